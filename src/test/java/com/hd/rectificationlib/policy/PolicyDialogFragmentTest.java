/*
 * Shows PolicyDialogFragment twice in a bare FragmentActivity and reads the "PolicyView"
 * preferences to check the "agreed" flag. The first tap on disagree only shows a toast and keeps
 * the dialog. A second tap dismisses it and leaves the flag false. A fresh dialog then takes an
 * agree tap, which dismisses it and stores true.
 */
package com.hd.rectificationlib.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.hd.rectificationlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** X3: disagreeing takes two taps and stores nothing; agreeing stores the flag and closes. */
@RunWith(RobolectricTestRunner.class)
public class PolicyDialogFragmentTest {

    @Test
    public void disagreeTwiceClosesAndAgreeStoresTheFlag() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The preference file and key read here are the ones the agree tap writes; they are
        // checked after each dismissal.
        SharedPreferences prefs = activity.getSharedPreferences("PolicyView", Context.MODE_PRIVATE);

        PolicyDialogFragment first = show(activity);
        first.getView().findViewById(R.id.disAgreenView).performClick();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isAdded());
        first.getView().findViewById(R.id.disAgreenView).performClick();
        // Idling lets the posted dismissal transaction run; without it, isAdded would still report
        // the dialog attached.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isAdded());
        assertFalse(prefs.getBoolean("agreed", false));

        // A new instance is needed because the first was removed from the fragment manager.
        PolicyDialogFragment second = show(activity);
        second.getView().findViewById(R.id.agreenView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isAdded());
        assertTrue(prefs.getBoolean("agreed", false));
    }

    private static PolicyDialogFragment show(FragmentActivity activity) {
        PolicyDialogFragment dialog = new PolicyDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "policy");
        // Idling runs the show transaction, so getView() is non-null when the caller looks up the
        // buttons.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
