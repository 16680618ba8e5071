/*
 * Static wrapper over one private preferences file; init must run before any other method, since
 * each one uses sp directly. UserInfo is kept as Java-serialised bytes in Base64 text, and login
 * types as enum names. Writes use apply(), so they reach disk asynchronously while reads see them
 * at once.
 */
package com.bravotra.loginandpay.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bravotra.loginandpay.model.LoginType;
import com.bravotra.loginandpay.model.entity.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 登录模块的本地存储：用户信息（序列化后Base64）、登录方式和若干字符串
 */
public class SpUtil {

    public static final String KEY_APP_NAME = "key_app_name";
    public static final String KEY_LOGIN_ID = "key_login_id";
    private static final String KEY_USER_INFO = "key_user_info";
    private static final String KEY_LOGIN_TYPE = "key_login_type";
    private static final String KEY_LAST_LOGIN_TYPE = "key_last_login_type";

    /**
     * Null until init, and shared by the whole process.
     */
    private static SharedPreferences sp;

    public static void init(Application application) {
        sp = application.getSharedPreferences("loginlib_sp", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * null 清除已保存的用户
     */
    public static void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            sp.edit().remove(KEY_USER_INFO).apply();
            return;
        }
        // If UserInfo or anything it holds cannot be serialised, the exception is printed and the
        // previously saved user stays in place.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(userInfo);
            oos.close();
            sp.edit().putString(KEY_USER_INFO, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static UserInfo getUserInfo() {
        String value = sp.getString(KEY_USER_INFO, null);
        if (value == null) {
            return null;
        }
        try {
            // Bad Base64, a stored form that no longer matches the class, or a wrong type all end
            // in null rather than an exception.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            return (UserInfo) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 当前登录方式；非 NONE 时同时记为上次登录方式（退出登录后仍保留）
     */
    public static void saveLoginType(LoginType loginType) {
        // For example, saving a login of type X and then NONE leaves the current type NONE and the
        // last type X; a null loginType throws on name().
        SharedPreferences.Editor editor = sp.edit().putString(KEY_LOGIN_TYPE, loginType.name());
        if (loginType != LoginType.NONE) {
            editor.putString(KEY_LAST_LOGIN_TYPE, loginType.name());
        }
        editor.apply();
    }

    public static LoginType getLoginType() {
        // valueOf throws if the stored name matches no LoginType constant.
        return LoginType.valueOf(sp.getString(KEY_LOGIN_TYPE, LoginType.NONE.name()));
    }

    public static LoginType getLastLoginType() {
        return LoginType.valueOf(sp.getString(KEY_LAST_LOGIN_TYPE, LoginType.NONE.name()));
    }
}
