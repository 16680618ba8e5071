/*
 * Runs one-time app setup through a lazily created singleton. The first init call sets LogSwitch,
 * gives ToastUtils its context and, on Android 9 and later, marks the platform's hidden-API
 * warning as already shown. Later calls do nothing because of the static initialized flag.
 */
package com.solnero.fastidphoto.base.permission;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HiddenApiBypass {
    private static HiddenApiBypass instance;

    private static boolean initialized;

    private HiddenApiBypass() {
    }

    public static HiddenApiBypass getInstance() {
        if (instance == null) {
            instance = new HiddenApiBypass();
        }
        return instance;
    }

    public void init(Context context) {
        if (!initialized) {

            LogSwitch.setDebug(false);
            // ToastUtils keeps only a weak reference, so toasts stop once this context is
            // garbage-collected.
            ToastUtils.setContext(context);
            hideHiddenApiWarning();
            initialized = true;
        }

    }

    /**
     * 安卓9.0禁用非SDK类 使用反射时底部会显示一个友情提示框，这里反射屏蔽掉
     */
    private static void hideHiddenApiWarning() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class<?> cls = Class.forName("android.content.pm.PackageParser$Package");
                Constructor<?> constructor = cls.getDeclaredConstructor(String.class);
                constructor.setAccessible(true);

                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
                method.setAccessible(true);
                // currentActivityThread is static, so invoke takes a null receiver and returns the
                // process's current ActivityThread.
                Object activityThread = method.invoke(null);
                Field mHiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                // Setting this flag to true makes the framework treat its hidden-API notice as
                // already displayed. Any reflection failure is only printed, and init still marks
                // itself initialized.
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
