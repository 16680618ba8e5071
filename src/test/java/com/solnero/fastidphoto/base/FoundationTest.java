/*
 * Checks base helpers inside the Robolectric app process, relying on the app's own start having
 * opened the stores. SpUtils must round-trip each value type and return null for an unknown key.
 * ActivityLifecycleTracker's stack must keep only the lowest matching screen on
 * finishOtherActivities. PermissionUtils must follow the shadow's grants and treat results as
 * grant codes. A TrackingHelper click must land as a single file in the sensors track log. ScreenA
 * and ScreenB are empty activities that differ only by class.
 */
package com.solnero.fastidphoto.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;


import com.solnero.fastidphoto.base.manager.ActivityLifecycleTracker;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.base.ui.utils.WebConfig;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.solnero.sensors.SensorsTrackerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

import permissions.dispatcher.PermissionUtils;

/** The rules the screens rest on: preferences, the activity stack, permission checks, the track log. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    /**
     * Two empty classes give the tracker two types to tell apart.
     */
    public static class ScreenA extends Activity {
    }

    public static class ScreenB extends Activity {
    }

    @Test
    public void spUtilsReadsBackWhatItWrites() {
        // The app's own start (H_App) has opened the store.
        SpUtils.putString("UpdataNextAgainVersion", "2.3.0");
        SpUtils.putBoolean("never_ask_permission", true);
        SpUtils.putInt("tabTagSP", 1);
        SpUtils.putLong("deviation_time", 42L);
        // The object is stored under "web" and read back as a WebConfig, whose URL must match.
        SpUtils.putObject("web", new WebConfig("客服", "https://example.invalid/kf"));
        assertEquals("2.3.0", SpUtils.getString("UpdataNextAgainVersion"));
        assertTrue(SpUtils.getBoolean("never_ask_permission", false));
        assertEquals(1, SpUtils.getInt("tabTagSP", 0));
        assertEquals(42L, SpUtils.getLong("deviation_time"));
        assertEquals("https://example.invalid/kf", SpUtils.getObject("web", WebConfig.class).getUrl());
        // A key that was never written reads back as null.
        assertEquals(null, SpUtils.getString("missing"));
    }

    @Test
    public void backToFinishesEveryOtherScreen() {
        // Created only, not resumed; the tracker stack is filled by the explicit pushes below.
        Activity main = Robolectric.buildActivity(ScreenA.class).create().get();
        Activity detail = Robolectric.buildActivity(ScreenB.class).create().get();
        Activity secondMain = Robolectric.buildActivity(ScreenA.class).create().get();
        // Pushed bottom to top: main(A), detail(B), secondMain(A).
        ActivityLifecycleTracker.INSTANCE.push(main);
        ActivityLifecycleTracker.INSTANCE.push(detail);
        ActivityLifecycleTracker.INSTANCE.push(secondMain);
        // The stack is process-wide: screens of earlier tests may stand below these three.
        assertTrue(ActivityLifecycleTracker.INSTANCE.stackNames().endsWith("ScreenA, ScreenB, ScreenA]"));

        // With the stack [main A, detail B, secondMain A], only main is left unfinished, so the
        // second ScreenA is finished even though its class matches.
        ActivityLifecycleTracker.INSTANCE.finishOtherActivities(ScreenA.class);

        assertFalse(main.isFinishing());
        assertTrue(detail.isFinishing());
        assertTrue(secondMain.isFinishing());
    }

    @Test
    public void permissionChecksFollowTheGrants() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh app holds no runtime grants, so CAMERA starts out denied.
        assertFalse(PermissionUtils.hasSelfPermissions(app, Manifest.permission.CAMERA));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils.hasSelfPermissions(app, Manifest.permission.CAMERA));
        // Every listed permission must be granted; READ_EXTERNAL_STORAGE was never granted, so the
        // check fails.
        assertFalse(PermissionUtils.hasSelfPermissions(app, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE));
        // Arguments are grant results: 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so any
        // -1 gives false.
        assertTrue(PermissionUtils.verifyPermissions(0, 0));
        assertFalse(PermissionUtils.verifyPermissions(0, -1));
        // With no results at all the check returns false.
        assertFalse(PermissionUtils.verifyPermissions());
    }

    @Test
    public void trackedEventsLandInTheTrackLog() {
        // The last argument becomes the event's hd_name, which is checked in the log text below.
        TrackingHelper.trackClick("登录", "登录页", "Success", "登录模块", "验证码登录");
        File[] logs = SensorsTrackerFactory.getSensorsTracker().getTrackLogger().getTrackLog();
        // This single call must leave exactly one log file.
        assertEquals(1, logs.length);
        String log = SensorsTrackerFactory.getSensorsTracker().getTrackLogger().getTrackLogDetail(logs[0].getAbsolutePath());
        // The log text is the failure message, so a mismatch shows what was written.
        assertTrue(log, log.contains("HdClick") && log.contains("\"hd_name\":\"验证码登录\"") && log.contains("Button"));
    }
}
