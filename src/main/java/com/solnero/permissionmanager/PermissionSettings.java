/*
 * Opens the system app-details settings screen for this app. If starting that activity throws, it
 * shows a toast naming a settings path instead, picked by API level and ROM, and logs the
 * exception.
 */
package com.solnero.permissionmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.solnero.permissionmanager.util.RomUtil;

public class PermissionSettings {

    public static void openAppDetailsSettings(Context context) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme with this app's package name targets this app's own details
            // page.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            // This default path stays in effect when no ROM check matches, for example a device
            // that is neither OPPO nor vivo.
            String appDetailsSettingsPath = context.getString(R.string.app_details_settings_path);
            // Below API 23 only the legacy OPPO check changes the path. From API 23 on, isOppo
            // selects the OPPO path and isVivo the vivo path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //只处理 oppo
                if (RomUtil.isOppoLegacy()) {
                    appDetailsSettingsPath = context.getString(R.string.app_details_settings_path_oppo);
                }
            } else {
                // OPPO is tested before vivo, so a device that passes both checks gets the OPPO
                // path.
                if (RomUtil.isOppo()) {
                    appDetailsSettingsPath = context.getString(R.string.app_details_settings_path_oppo);
                } else if (RomUtil.isVivo()) {
                    //只处理 vivo
                    appDetailsSettingsPath = context.getString(R.string.app_details_settings_path_vivo);
                }
            }
            // The fallback opens nothing; it only tells the user where to navigate.
            Toast.makeText(context, appDetailsSettingsPath, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
