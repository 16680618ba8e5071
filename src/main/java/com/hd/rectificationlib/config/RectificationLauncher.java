/*
 * Chained entry point for the library. create wraps an activity, and each setter writes straight
 * into the static AppConfig rather than into the launcher. start then opens
 * RectificationEditDataActivity from that activity, so the setters should run before start.
 */
package com.hd.rectificationlib.config;

import android.app.Activity;
import android.content.Intent;

import com.hd.rectificationlib.RectificationEditDataActivity;

import java.lang.ref.WeakReference;

public class RectificationLauncher {
    /**
     * Static, so setCallback on any launcher replaces the single callback shared by all of them.
     */
    public static  FinishCallback callback;
    /**
     * Held weakly so the launcher does not keep the activity alive; start throws
     * NullPointerException if the activity has already been collected.
     */
    private WeakReference<Activity> activityRef;


    private RectificationLauncher(Activity context) {
        this.activityRef = new WeakReference<>(context);
    }

    public static RectificationLauncher create(Activity context) {
        return new RectificationLauncher(context);
    }

    public RectificationLauncher setBaseUrl(String baseUrl){
        if(!baseUrl.substring(baseUrl.length()-1).equals("/")){
            AppConfig.setBaseUrl(baseUrl+"/");
        }else{
            AppConfig.setBaseUrl(baseUrl);
        }
        return this;
    }

    public RectificationLauncher setConfig(LoginType loginType){
        AppConfig.setLoginType(loginType);
        return this;
    }

    public RectificationLauncher setCredentials(String appKey,String appSecret,String userToken,String account){
        AppConfig.setAppKey(appKey);
        AppConfig.setAppSecret(appSecret);
        AppConfig.setUserToken(userToken);
        AppConfig.setAccount(account);
        return this;
    }

    public void start() {
        Intent intent = new Intent(activityRef.get(), RectificationEditDataActivity.class);
        activityRef.get().startActivity(intent);
    }

    public RectificationLauncher setCallback(FinishCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface FinishCallback{
        void onFinish();
    }


    public enum LoginType{
        WE_CHAT,PHONE_NUMBER,QQ;
    }


}
