package com.solnero.fastidphoto.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bravotra.beauty.SdkInitializer;
import com.bravotra.loginandpay.core.LoginConfig;
import com.bravotra.loginandpay.core.LoginSdk;
import com.bravotra.loginandpay.core.PayManager;
import com.nirvana.tools.core.AppUtils;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.HiddenApiBypass;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.domain.DomainUtils;
import com.solnero.fastidphoto.domain.UrlConfig;
import com.solnero.fastidphoto.model.http.lp.bean.Product;
import com.solnero.fastidphoto.utils.ImageSaver;
import com.solnero.repository.database.DB;
import com.solnero.sensors.SensorsTrackerFactory;

/**
 * The application class the code calls; Hilt's generated Hilt_BaseApplication extends it.
 * onCreate runs the initialisers, once per process.
 */
public class H_App extends Application {

    private static H_App instance;
    /** Device advertising id; empty where none is read. */
    public static String oaid = "";

    /** A pay result waiting for its screen; -1 when none. */
    public int pendingState = -1;
    /** Set by CommonUtils.checkAppUpdate once it has run. */
    public boolean hasInitialized;
    private boolean initDone;

    public static H_App getInstance() {
        return instance;
    }

    public boolean isInitDone() {
        return initDone;
    }

    public void setInitDone(boolean initDone) {
        this.initDone = initDone;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SpUtils.init(this, getPackageName());
        DB.getInstance().init(this);
        ImageSaver.getInstance().init(this);
        HiddenApiBypass.getInstance().init(this);
        SensorsTrackerFactory.init(this);
        SdkInitializer.initialize(this, "", "", "", "", false);
        // Login and pay library: the app's host, product key and agreement pages. The app holds no
        // WeChat/QQ/one-key ids, so their placeholders stand until real ones are filled in.
        LoginSdk.init(this, new LoginConfig.Builder(getPackageName(), UrlConfig.INSTANCE.getBaseUrl(),
                Product.PRODUCT_INFO, Product.PRODUCT_INFO, "", "")
                .setStoreName(getString(R.string.app_name))
                .setWechatAppId("YOUR_WECHAT_APP_ID")
                .setThirdLoginAppId("YOUR_QQ_APP_ID")
                .enableOneKeyLogin()
                .setSdkInfo("YOUR_ONE_KEY_SDK_INFO")
                .setUserAgreementUrl(UrlConfig.INSTANCE.getUserAgreementUrl())
                .setPrivacyPolicyUrl(UrlConfig.INSTANCE.getPrivacyUrl())
                .build());
        PayManager.init(this);
        // Picks the usable API, video and H5 hosts; until it finishes DomainUrls keeps its defaults.
        DomainUtils.INSTANCE.startCheckDomain(String.valueOf(Product.PRODUCT_ID), AppUtils.getVersionName(this),
                Product.X_CREDITS, channel(), () -> Log.d("DomainCheck", "hosts checked"));
    }

    /** The channel the manifest's SENSORS_CHANNEL meta-data names. */
    private String channel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString("SENSORS_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
