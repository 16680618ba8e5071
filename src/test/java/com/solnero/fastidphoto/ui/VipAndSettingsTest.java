/*
 * Covers the VIP purchase screen, the Profile tab's account display, the Toolbox
 * marriage-certificate entry and logging out, each test starting from a guest session made through
 * the login library. await polls a condition by advancing the paused main looper in 100 ms steps
 * and sleeping briefly so background threads can progress, then asserts it. libraryGuest is
 * package-visible and static so other test classes can sign in the same way.
 */
package com.solnero.fastidphoto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bravotra.loginandpay.core.LoginSdk;
import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.model.LoginError;
import com.bravotra.loginandpay.model.entity.UserInfo;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.ui.setting.SettingActivity;

import localserver.WithLocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** T4: the VIP screen's price and an unpaid purchase; T1: Toolbox marriage size; U1: the Profile tab; U3: log-out through ExitDialog. */
@RunWith(RobolectricTestRunner.class)
public class VipAndSettingsTest extends WithLocalServer {

    /**
     * At most 200 rounds: about 20 seconds of looper time and 4 seconds of real sleep before
     * giving up.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The final assertion turns a timeout into a test failure instead of a silent pass.
        assertTrue(done.getAsBoolean());
    }

    private UserInfo guest;

    @Before
    public void guestLogin() throws InterruptedException {
        guest = libraryGuest();
    }

    /** A guest session of the login library, its user stored for the app as the start does. */
    static UserInfo libraryGuest() throws InterruptedException {
        // A one-slot array lets the anonymous listener hand back its result, since it cannot
        // assign to a local variable.
        UserInfo[] guest = new UserInfo[1];
        LoginSdk.getInstance().loginVirtual(new SessionListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                guest[0] = userInfo;
            }

            // Errors are ignored here; await below then times out and fails the test.
            @Override
            public void onError(LoginError loginError, String s) {
            }
        });
        await(() -> guest[0] != null);
        // The library's user is converted to the app's user type before UserManager stores it.
        UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(guest[0]));
        return guest[0];
    }

    @Test
    public void vipScreenShowsTheServersPriceAndAPurchaseEndsUnpaid() throws Exception {
        // Registers this package as installed before the screen is built, ahead of choosing the
        // rb_zfb payment option.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        VipPaymentActivity vip = Robolectric.buildActivity(VipPaymentActivity.class).setup().get();
        TextView wx = vip.findViewById(R.id.rb_wx);
        // Waits until the price fetched from the server appears, containing 35.
        await(() -> wx.getText().toString().contains("35"));

        ((RadioButton) vip.findViewById(R.id.rb_zfb)).setChecked(true);
        // Waits more than a second because a tap within a second of the previous one is dropped.
        Thread.sleep(1100);
        vip.findViewById(R.id.btn_probation).performClick();
        // The purchase ends unpaid: the screen closes and the user is still not a VIP.
        await(vip::isFinishing);
        assertFalse(UserManager.getInstance().getUserInfo().isVipValid());
    }

    @Test
    public void profileTabShowsTheServersGuestAccount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View profile = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) {
                profile = f.requireView();
            }
        }
        // The label uses a full-width colon before the guest's uid.
        assertEquals("ID：" + guest.getUid(), ((TextView) profile.findViewById(R.id.tv_get_userId)).getText().toString());
        // The VIP expiry row stays hidden for a guest without VIP.
        assertEquals(View.GONE, profile.findViewById(R.id.vip_time).getVisibility());
    }

    @Test
    public void toolboxMarriageEntryOpensTheCameraWithThatSize() throws Exception {
        // Storage and camera permissions plus a fake camera let the camera screen be started
        // without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToolboxFragment) {
                f.requireView().findViewById(R.id.lin_marry).performClick();
            }
        }
        // The start is awaited because the click's handling may finish only after the looper runs.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(com.solnero.fastidphoto.ui.camera.CameraActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The click also leaves the marriage-certificate size in EditParams for the camera flow.
        assertEquals("结婚证", com.solnero.fastidphoto.ui.edit.EditParams.getInstance().getIdSize().getTitle());
    }

    @Test
    public void exitDialogLogsOutToAGuestSession() throws Exception {
        // Marks the session as a non-guest login so the logout row is shown.
        UserManager.getInstance().setOrtherLogin(true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = settings.findViewById(R.id.login_out);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(exit.findViewById(R.id.exit_confirm));
        exit.findViewById(R.id.exit_confirm).performClick();
        await(settings::isFinishing);
        // After logout the user is no longer an other-login one but is still logged in, as a
        // guest.
        assertFalse(UserManager.getInstance().isOtherLogin());
        assertTrue(UserManager.getInstance().isLogin());
    }
}
