/*
 * Keeps the offset between server UTC seconds and the local clock, so that getServerTime returns
 * server-aligned seconds. init fetches the server time once and registers a receiver for
 * time-change and connectivity broadcasts. A time change forces a resync. A connectivity change
 * resyncs only while no sync has succeeded since the last reset. Failures are ignored, so the
 * offset keeps its last value, which starts at 0. LoginSdk must hold its application before init
 * is called.
 */
package com.bravotra.loginandpay.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.functions.Consumer;

import com.bravotra.loginandpay.core.LoginSdk;
import com.bravotra.loginandpay.model.entity.TimeStamp;
import com.bravotra.loginandpay.model.repository.AccountRepository;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class TimeSync {
    /**
     * In seconds, so that getServerTime returns local seconds plus this value.
     */
    private static Long timeOffset = 0L;
    private static final AccountRepository repository = AccountRepository.getInstance();

    /**
     * Cleared only by a successful sync, and set again when the device time changes.
     */
    private static boolean needsSync = true;

    public static void init() {
        syncTime();
        registerTimeReceivers();
    }

    private static void registerTimeReceivers() {
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        LoginSdk.getInstance().getApplication().registerReceiver(timeChangeReceiver, timeFilter);
    }

    private static final BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) return;

            String action = intent.getAction();
            if (action == null || action.isEmpty()) {
                return;
            }

            if (action.equals(Intent.ACTION_TIME_CHANGED)) {
                needsSync = true;
                syncTime();
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null result means there is no active network, so no sync is attempted.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                if (networkInfo != null && needsSync) {
                    syncTime();
                }
            }
        }
    };

    public static void syncTime() {
        repository.getTimestamp()
            .subscribe(new Consumer<TimeStamp>() {
                @Override
                public void accept(TimeStamp timeStamp) throws Exception {
                    // Example: the server reports 1000 while local time is 990 s, which gives an
                    // offset of 10, so getServerTime returns local time + 10.
                    updateOffset(Long.valueOf(timeStamp.getUtctime()));
                    needsSync = false;
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
          /*
          不处理异常.
           */
                }
            });
    }

    private static void updateOffset(Long serverTime) {
        // Integer division truncates milliseconds, so the offset can be off by up to one second.
        timeOffset = serverTime - (System.currentTimeMillis() / 1000L);
    }

    public static long getServerTime() {
        return (System.currentTimeMillis() / 1000L) + timeOffset;
    }
}
