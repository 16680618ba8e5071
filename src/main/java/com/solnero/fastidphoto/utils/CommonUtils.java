/*
 * Static helpers for unit conversion, timestamp formatting, clipboard copy, two time-gap checks
 * and a one-time reset of stored update fields. Each gap check keeps its own last-call time in a
 * static field, so calling one does not affect the other.
 */
package com.solnero.fastidphoto.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * description: 通用工具类
 */
public class CommonUtils {

    private static long lastOneSecondCheck = 0L;
    private static long lastShortCheck = 0L;

    /**
     * 将 dp 值转换为 px 值
     *
     * @param context 上下文
     * @param dp      dp 值
     * @return px 值
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }


    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 格式化时间
     */
    public static String formatTimestamp(String timestamp, String format) {
        if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The timestamp is taken as whole seconds, and appending "000" turns it into milliseconds,
        // so "1500" becomes 1500000 ms. A non-numeric string throws NumberFormatException.
        return sdf.format(new Date(Long.valueOf(timestamp + "000")));
    }

    /**
     * 复制到剪贴板
     */
    public static void copyToClipboard(String text, Context context) {
        ClipData clipData = ClipData.newPlainText("text", text);
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context, R.string.string_copy_toase, Toast.LENGTH_SHORT).show();
    }

    public static boolean isOneSecondElapsed() {
        long current = System.currentTimeMillis();
        boolean elapsed = (current - lastOneSecondCheck) >= 1000;
        // The last-call time is updated even when the check fails, so calls 600 ms apart all
        // return false after the first one. The first call returns true because the field starts
        // at 0.
        lastOneSecondCheck = current;
        return elapsed;
    }

    public static boolean isShortDelayElapsed() {
        long current = System.currentTimeMillis();
        boolean elapsed = (current - lastShortCheck) >= 300;
        lastShortCheck = current;
        return elapsed;
    }

    public synchronized static void checkAppUpdate(Context mContext) {
        // Class-level synchronization plus this flag let the body run once per application
        // instance.
        if (H_App.getInstance().hasInitialized) {
            return;
        }
        SpUtils.putString("AppVersion", "");
        SpUtils.putString("UpdateContent", "");
        SpUtils.putString("installURL", "");

        Log.e("appdev", "startUpdateService");

        H_App.getInstance().hasInitialized = true;

        mContext.getExternalFilesDir(null);

    }

}
