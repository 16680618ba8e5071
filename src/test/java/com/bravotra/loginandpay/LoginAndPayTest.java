/*
 * Drives the login and pay library against a local server: guest login and refresh, phone login
 * with a wrong then a right SMS code, logout, one-key login falling back to the phone screen, QQ
 * and WeChat sign-in, an Alipay VIP order and WeChat pay results. Tests follow screens by taking
 * each next started intent, answer WeChat with hand-built intents, and wait on callbacks by
 * polling the main looper. Callback results land in the shared events list in arrival order, and
 * tests assert on their positions.
 */
package com.bravotra.loginandpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;


import com.bravotra.loginandpay.callback.listener.AuthListener;
import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.callback.listener.UserListener;
import com.bravotra.loginandpay.core.LoginSdk;
import com.bravotra.loginandpay.core.PayManager;
import com.bravotra.loginandpay.core.WebActivity;
import com.bravotra.loginandpay.listener.PayResultListener;
import com.bravotra.loginandpay.model.AppChannel;
import com.bravotra.loginandpay.model.LoginAction;
import com.bravotra.loginandpay.model.LoginError;
import com.bravotra.loginandpay.model.LoginType;
import com.bravotra.loginandpay.model.entity.UserInfo;
import com.bravotra.loginandpay.ui.PhoneLoginActivity;
import com.bravotra.loginandpay.ui.ThirdLoginActivity;
import com.bravotra.loginandpay.util.SpUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.solnero.fastidphoto.wxapi.WXEntryActivity;
import com.solnero.fastidphoto.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;
import localserver.WithLocalServer;

/** L1–L6: the login and pay library against the local server. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndPayTest extends WithLocalServer {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each listener appends one line here, so a test can check both what happened and in what
     * order.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Up to 200 rounds, each advancing the main looper by 100 ms and sleeping 20 ms so background
     * work can finish; fails if done is still false after about 4 seconds of wall time.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * A session listener that logs success with the username, or error with the LoginError.
     */
    private SessionListener session() {
        return new SessionListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                events.add("success " + userInfo.getUsername());
            }

            @Override
            public void onError(LoginError loginError, String s) {
                events.add("error " + loginError);
            }
        };
    }

    /**
     * Waits for the first event, which is either the guest's success or an error.
     */
    private void guestLogin() throws InterruptedException {
        LoginSdk.getInstance().loginVirtual(session());
        await(() -> !events.isEmpty());
    }

    /**
     * Takes the next started intent, checks that it targets the expected screen, and builds that
     * screen from the same intent so its extras arrive.
     */
    private Activity start(Class<? extends Activity> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(View view) throws InterruptedException {
        // the library's click debouncer ignores taps within 500 ms (wall clock) of the last one
        Thread.sleep(600);
        view.performClick();
    }

    @Test
    public void guestLoginThenRefreshKeepsTheUser() throws Exception {
        guestLogin();
        // The guest user the library saved must be the one the session reported.
        UserInfo saved = SpUtil.getUserInfo();
        assertEquals("success " + saved.getUsername(), events.get(0));
        assertEquals(LoginType.VIRTUAL, SpUtil.getLoginType());
        assertTrue(saved.isLogin());

        UserInfo[] refreshed = new UserInfo[1];
        LoginSdk.getInstance().refreshUserInfo(new UserListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUserInfo(UserInfo info) {
                refreshed[0] = info;
            }
        });
        await(() -> refreshed[0] != null);
        // Refresh must return the same user, still without VIP.
        assertEquals(saved.getUsername(), refreshed[0].getUsername());
        assertFalse(refreshed[0].isUserVip());
    }

    @Test
    public void phoneLoginRefusesAWrongCodeThenLogsIn() throws Exception {
        // The login entry first opens ThirdLoginActivity, and the phone icon there leads on to
        // PhoneLoginActivity.
        LoginSdk.getInstance().loginOrBind(app, LoginAction.LOGIN, session());
        ThirdLoginActivity third = (ThirdLoginActivity) start(ThirdLoginActivity.class);
        click(third.findViewById(R.id.iv_phone_login));
        PhoneLoginActivity phone = (PhoneLoginActivity) start(PhoneLoginActivity.class);

        String number = "13800138000";
        ((android.widget.EditText) phone.findViewById(R.id.et_phone)).setText(number);
        click(phone.findViewById(R.id.tv_get_code));
        // The local server records each code it sends under the number, so the test can read the
        // real code.
        await(() -> LocalServer.current().smsCodes.containsKey(number));
        ((android.widget.CheckBox) phone.findViewById(R.id.cb_auth)).setChecked(true);

        ((android.widget.EditText) phone.findViewById(R.id.et_code)).setText("000000");
        // 000000 is not the code the server sent, so login must fail without saving a user.
        click(phone.findViewById(R.id.tv_login));
        await(() -> !events.isEmpty());
        assertEquals("error " + LoginError.PHONE_LOGIN_ERROR, events.get(0));
        assertNull(SpUtil.getUserInfo());

        ((android.widget.EditText) phone.findViewById(R.id.et_code)).setText(LocalServer.current().smsCodes.get(number));
        // Retrying with the server's code on the same screen logs in, stores the phone login type
        // and closes the screen.
        click(phone.findViewById(R.id.tv_login));
        await(() -> events.size() == 2);
        assertEquals(LoginType.PHONE, SpUtil.getLoginType());
        assertEquals("success " + SpUtil.getUserInfo().getUsername(), events.get(1));
        assertTrue(phone.isFinishing());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        guestLogin();
        // Brings a WebActivity up so that one is running while logout proceeds.
        Robolectric.buildActivity(WebActivity.class).setup();
        LoginSdk.getInstance().logout(new AuthListener() {
            @Override
            public void onStart() {
                events.add("logged out");
            }

            @Override
            public void onFailure(LoginError loginError, String errorMsg) {
                events.add("failed");
            }
        });
        // Two events: the guest's success, then the logout's onStart.
        await(() -> events.size() == 2);
        assertEquals("logged out", events.get(1));
        assertNull(SpUtil.getUserInfo());
        assertEquals(LoginType.NONE, SpUtil.getLoginType());
        // After logout the user LiveData holds a user that is not logged in, not null.
        assertFalse(LoginSdk.getInstance().getUserLiveData().getValue().isLogin());
    }

    @Test
    public void oneKeyLoginFallsBackToThePhoneScreen() throws Exception {
        LoginSdk.getInstance().loginOrBind(app, LoginAction.LOGIN, session());
        ThirdLoginActivity third = (ThirdLoginActivity) start(ThirdLoginActivity.class);
        // no saved login type: the main button is the one-key login, and the policy must be agreed
        click(third.findViewById(R.id.rl_login));
        // Accepting the policy in the latest dialog is what lets the flow go on to the phone
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_ok).performClick();
        start(PhoneLoginActivity.class);
        // The login chooser closes once it hands over.
        assertTrue(third.isFinishing());
    }

    /** What WeChat hands back to the app's callback screen: its answer, checksummed as the SDK checks it. */
    private Intent wechatAnswers(Class<? extends Activity> screen, BaseResp resp) {
        Bundle extras = new Bundle();
        // The response writes its own fields into the extras the callback screen reads.
        resp.toBundle(extras);
        return new Intent(app, screen).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 1, "com.tencent.mm"));
    }

    @Test
    public void qqReportsNotInstalledThenWechatSignsIn() throws Exception {
        LoginSdk.getInstance().loginOrBind(app, LoginAction.LOGIN, session());
        ThirdLoginActivity third = (ThirdLoginActivity) start(ThirdLoginActivity.class);
        // Choosing QQ makes it the main button's target; QQ is not installed here, so the tap
        // reports QQ_AUTH_FAILED before the click returns, and no wait is needed.
        click(third.findViewById(R.id.iv_qq_login));
        ((CheckBox) third.findViewById(R.id.cb_auth)).setChecked(true);
        click(third.findViewById(R.id.rl_login));
        assertEquals("error " + LoginError.QQ_AUTH_FAILED, events.get(0));

        click(third.findViewById(R.id.iv_wechat_login));
        ((CheckBox) third.findViewById(R.id.cb_auth)).setChecked(true);
        // The main button now starts WeChat auth, and its answer is then delivered as WeChat would
        // send it, through WXEntryActivity with a code.
        click(third.findViewById(R.id.rl_login));
        SendAuth.Resp allowed = new SendAuth.Resp();
        allowed.code = "wx-code";
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswers(WXEntryActivity.class, allowed)).setup();
        // Sign-in ends when the chooser finishes.
        await(third::isFinishing);
        assertEquals("success " + SpUtil.getUserInfo().getUsername(), events.get(1));
        assertEquals(LoginType.WECHAT, SpUtil.getLoginType());
    }

    @Test
    public void vipPayWithAlipayEndsUnpaid() throws Exception {
        guestLogin();
        // Registers the Alipay package with the package manager so the library finds Alipay
        // installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app.getPackageManager()).installPackage(alipay);
        // The pay observer is registered against this running activity.
        WebActivity owner = Robolectric.buildActivity(WebActivity.class).setup().get();

        PayManager.getInstance().observePayResult(owner, new PayResultListener() {
            @Override
            public void onPaySuccess(String orderNo, AppChannel appChannel) {
                events.add("paid " + orderNo);
            }

            @Override
            public void onPayFailed(String orderNo, AppChannel appChannel) {
                events.add("unpaid " + orderNo);
            }
        });
        // Events are the guest's success, then the order number from the order callback, then the
        // pay result, so three events mark the end.
        PayManager.getInstance().startPay(AppChannel.ZFB, "BAFF77227FEA1347AA81AB82EA97C7D5", orderNo -> events.add("order " + orderNo));
        await(() -> events.size() == 3);
        String orderNo = events.get(1).substring("order ".length());
        assertEquals("unpaid " + orderNo, events.get(2));
        // The user's first order on the server must keep status 1, and the user must not be VIP.
        assertEquals(1, LocalServer.current().ordersOf(SpUtil.getUserInfo().getUsername()).get(0).status);
        assertFalse(SpUtil.getUserInfo().isUserVip());
        assertNotNull(orderNo);
    }

    @Test
    public void wechatPayCancelOrFailureReachesThePayObserversAsUnpaid() {
        List<Object> results = new ArrayList<>();
        // observeForever records every value posted under this key whatever the lifecycle.
        LiveEventBus.get("WeChatLiveBusPayCode").observeForever(results::add);
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswers(WXPayEntryActivity.class, cancelled)).setup().get();
        // Idling delivers the value the entry screen posted to the bus.
        shadowOf(Looper.getMainLooper()).idle();
        // A cancel is reported as false, and the entry screen closes itself.
        assertEquals(Collections.singletonList(false), results);
        assertTrue(entry.isFinishing());
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswers(WXPayEntryActivity.class, failed)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A communication failure is also reported as false, after the first one.
        assertEquals(Arrays.asList(false, false), results);
    }
}
