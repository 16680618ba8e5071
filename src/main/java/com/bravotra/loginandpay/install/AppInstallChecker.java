/*
 * Reports whether WeChat or Alipay is installed by asking the PackageManager for each app's
 * package info.
 */
package com.bravotra.loginandpay.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App Install Checker
 *
 */
public class AppInstallChecker {

    public static Boolean isWechatInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static Boolean isAlipayInstalled(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    /**
     * A NameNotFoundException means the package is absent; it is logged and mapped to false, so
     * the boxed Boolean results above are never null.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
            if (info != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            installed = false;
        }
        return installed;
    }
}
