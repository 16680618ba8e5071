/*
 * Walks a first start. It starts the local server and points the app at it, then checks what the
 * application start has already set up: a writable SpUtils store, Photo, Size and HotSize tables
 * in the database, and an H_App instance. SplashActivity must show the consent dialog tagged
 * "policy"; agreeing starts MainActivity and finishes the splash. MainActivity, built from that
 * Intent, must have four pager pages and four tab views. Tapping the last tab selects it, moves
 * the pager to page 3 and shows a ProfileFragment.
 */
package com.solnero.fastidphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.ui.MainActivity;
import com.solnero.fastidphoto.ui.splash.SplashActivity;
import com.solnero.repository.database.DB;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

/** S1: launcher → consent → MainActivity with its four tabs, H_App initialised. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLeadsThroughConsentToTheTabHost() throws Exception {
        LocalServer.start();
        LocalServer.pointApp();
        // A write followed by a read shows the preferences store was already opened by the app's
        // start.
        SpUtils.putString("start_probe", "ok");
        assertEquals("ok", SpUtils.getString("start_probe"));
        Set<String> tables = new HashSet<>();
        // sqlite_master lists every table in the file; null means no bind arguments.
        try (Cursor c = DB.getInstance().getAppDatabase().query("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        // containsAll tolerates extra tables besides the three entity tables.
        assertTrue(tables.containsAll(java.util.Arrays.asList("Photo", "Size", "HotSize")));
        assertNotNull(H_App.getInstance());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment policy = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("policy");
        assertNotNull("consent dialog shown", policy);
        // The button id comes from the rectification library's R, since the dialog's layout lives
        // there.
        policy.getDialog().findViewById(com.hd.rectificationlib.R.id.agreenView).performClick();
        // The click's effects are posted to the main looper; idling runs them before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Closing the controller at the end of the block ends this MainActivity's lifecycle.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup()) {
            androidx.viewpager.widget.ViewPager pager = main.get().findViewById(R.id.view_pager);
            assertEquals(4, pager.getAdapter().getCount());
            android.widget.LinearLayout tabs = main.get().findViewById(R.id.tab_layout);
            assertEquals(4, tabs.getChildCount());
            // The first tab starts selected before any tap.
            assertTrue(tabs.getChildAt(0).isSelected());
            tabs.getChildAt(3).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tabs.getChildAt(3).isSelected());
            // Index 3 is the fourth tab, so the tap on tab 3 drives the pager to the matching
            // page.
            assertEquals(3, pager.getCurrentItem());
            assertTrue(((androidx.viewpager.widget.PagerAdapter) pager.getAdapter()) instanceof androidx.fragment.app.FragmentPagerAdapter);
            // getItem(3) builds the page fragment for the last tab, which must be the profile
            // screen.
            assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3) instanceof com.solnero.fastidphoto.ui.ProfileFragment);
        }
        LocalServer.stop();
    }
}
