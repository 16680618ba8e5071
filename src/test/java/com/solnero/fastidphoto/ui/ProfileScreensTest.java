/*
 * Drives profile and settings screens against a local server started once for the class, with
 * LocalServer.pointApp sending the app's requests to it. Most tests click a menu row, take the
 * Intent the app queued through next(), launch that activity with Robolectric, and read the URL
 * its WebView loaded through loaded(), which searches the window for the first WebView. The update
 * test works through stored preferences (installURL and AppVersion), and the track-log test writes
 * one click event before opening the log screen.
 */
package com.solnero.fastidphoto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravotra.loginandpay.core.WebActivity;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.domain.UrlConfig;
import com.solnero.fastidphoto.ui.setting.SettingActivity;
import com.solnero.fastidphoto.ui.setting.SysPermissionActivity;
import com.solnero.fastidphoto.utils.TrackingHelper;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** H4 update check; U3 delete account, U4 permissions, U5 about, U6 service pages, U8 track log; L6 WebActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    /**
     * Base address returned by start, used to build the expected page URLs.
     */
    private static String server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Start must come before pointApp, which directs the app to the running server.
        server = LocalServer.start();
        LocalServer.pointApp();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    /** Starts the screen the app asked for last, with the app's Intent. */
    public static <T extends Activity> T next(Class<T> type) {
        // Taking the Intent removes it from the queue, so successive calls return successive
        // started screens.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checking the target class first makes a wrong screen fail here rather than during setup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String loaded(Activity activity) {
        return shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * Depth-first search in child order; returns the first WebView found, or null when there is
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The condition ends the loop at once for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void updateCheckClearsAStaleDownloadThenAboutOffersAStoredOne() throws Exception {
        // An empty file stands for a downloaded package, its path stored as installURL.
        File apk = new File(app.getFilesDir(), "new.apk");
        assertTrue(apk.createNewFile());
        SpUtils.putString("installURL", apk.getPath());
        // Starting the main screen runs the update check this test relies on, before About is
        // opened.
        Robolectric.buildActivity(MainActivity.class).setup();
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        // With that state, About reports being on the latest version.
        assertEquals("已是最新版本", ((TextView) about.findViewById(R.id.textview_nowverison2)).getText().toString());

        // Both values are stored again so the second About screen finds a pending update.
        SpUtils.putString("installURL", apk.getPath());
        SpUtils.putString("AppVersion", "2.0\n");
        about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        assertEquals("发现新版本", ((TextView) about.findViewById(R.id.textview_nowverison2)).getText().toString());
        about.findViewById(R.id.menu_relativelayout3).performClick();
        // The stored "2.0\n" is shown as "V2.0", without the trailing newline.
        assertEquals("V2.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.version_textview)).getText().toString());

        Thread.sleep(1000); // a tap within a second of the last (app-wide) one is dropped
        about.findViewById(R.id.menu_relativelayout4).performClick();
        WebActivity page = next(WebActivity.class);
        assertEquals(about.getString(R.string.loginlib_user_agreement_), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The agreement address is built the same way the app builds it, with the false argument.
        assertEquals(UrlConfig.INSTANCE.getAgreementUrl(app, false), loaded(page));
    }

    @Test
    public void deleteAccountOpensTheServersLogoutPage() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.menu_logout).performClick();
        // The logout page address is the server base plus its fixed path.
        assertEquals(server + "/user/account_login_out.html", loaded(next(LogoutActivity.class)));
    }

    @Test
    public void permissionScreenShowsGrantsAndOpensAllFilesAccess() {
        // Only the camera is granted, so the next checks expect camera on and album off.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // the all-files status needs an external volume, which Robolectric has none of until one is added
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        SysPermissionActivity screen = Robolectric.buildActivity(SysPermissionActivity.class).setup().get();
        assertEquals("已开启", ((TextView) screen.findViewById(R.id.tv_camera_is)).getText().toString());
        assertEquals("未开启", ((TextView) screen.findViewById(R.id.tv_album_is)).getText().toString());
        // The resulting Intent opens the all-files access settings for this app's own package.
        screen.findViewById(R.id.menu_ma_to_setting).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void serviceChatAndFeedbackOpenTheirPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View profile = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfileFragment) {
                profile = f.requireView();
            }
        }
        // Customer service, chat and feedback rows each open a WebViewActivity; each next() call
        // consumes the Intent the preceding click queued.
        profile.findViewById(R.id.menu_relativelayout2).performClick();
        assertEquals(UrlConfig.INSTANCE.getCustomerServiceUrl(), loaded(next(WebViewActivity.class)));
        profile.findViewById(R.id.menu_relativelayout4).performClick();
        WebViewActivity chat = next(WebViewActivity.class);
        assertEquals("在线客服", chat.getPageName());
        // Only the prefix is checked because the URL ends with a package id.
        assertTrue(loaded(chat).startsWith(server + "/tools/qiyukf/?package_id="));
        profile.findViewById(R.id.menu_relativelayout6).performClick();
        assertEquals(UrlConfig.INSTANCE.getFeedbackUrl(), loaded(next(WebViewActivity.class)));
    }

    @Test
    public void trackLogListsTheLogAndShowsItsEvents() {
        // Records exactly one click event so the log screen lists one entry.
        TrackingHelper.trackClick("", "我的页", "", "", "立即登录");
        LogActivity log = Robolectric.buildActivity(LogActivity.class).setup().get();
        ListView list = log.findViewById(R.id.listView);
        // The ListView creates its item views only when populated, which the item click needs.
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        String shown = ((TextView) next(LogDetailActivity.class).findViewById(R.id.fileContent)).getText().toString();
        // The shown text is the failure message, so a mismatch prints what the screen held.
        assertTrue(shown, shown.contains("\"hd_name\":\"立即登录\""));
    }
}
