/*
 * Checks that moving the forehead slider of FaceShapeFragment writes into the FaceInfo its
 * callback supplies and reports the change, and that the confirm button reaches the host activity
 * as a ProcessCallback. Host owns the face and counts both kinds of call.
 */
package com.bravotra.beauty.face2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.bravotra.beauty.R;
import com.bravotra.beauty.frame.ProcessCallback;
import com.bravotra.beauty.model.FaceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** X4: the face-shape panel reaches its host activity (ProcessCallback) and the face callback it is given. */
@RunWith(RobolectricTestRunner.class)
public class FaceShapePanelTest {

    public static class Host extends FragmentActivity implements ProcessCallback {
        /**
         * A full set of 106 points, as FaceInfo gives no adjustment with fewer.
         */
        final FaceInfo face = new FaceInfo(0, 1f, null, points());
        int changes;
        int processed;

        public void onProcessed() { processed++; }

        FaceShapeFragment panel() {
            FaceShapeFragment panel = new FaceShapeFragment();
            // The listener must be set before the first slider move, since each change goes
            // through it.
            panel.setListener(new FaceShapeFragment.FaceCallback() {
                public FaceInfo getParams() { return face; }
                public void onParamsChanged() { changes++; }
                public int getFaceCount() { return 1; }
                public void onSwitchFace() { }
            });
            return panel;
        }
    }

    static PointF[] points() {
        PointF[] points = new PointF[106];
        for (int i = 0; i < points.length; i++) {
            // Spreads the points along the diagonal from (0, 0) towards (1, 1).
            points[i] = new PointF(i / 106f, i / 106f);
        }
        return points;
    }

    @Test
    public void foreheadSliderReachesTheHostAndTheFaceAdjustment() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        FaceShapeFragment panel = host.panel();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();

        panel.findView(R.id.btn_forehead).performClick();
        assertEquals(View.VISIBLE, panel.findView(R.id.rl_forehead).getVisibility());
        SeekBar bar = panel.findView(R.id.bar_forehead);
        // Calls the slider's listener directly as a user move to progress 75, which must come out
        // as a forehead value of 0.5 and exactly one change.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 75, true);
        assertEquals(1, host.changes);
        assertEquals(0.5f, host.face.getExtraAdjustment().getForehead(), 1e-6);

        // Confirm is routed to the host because the host implements ProcessCallback.
        panel.findView(R.id.btn_sure).performClick();
        assertEquals(1, host.processed);
    }
}
