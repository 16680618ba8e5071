/*
 * Tracks the offset between server and device clocks in seconds. save stores serverTime minus the
 * local epoch seconds in SpUtils, and getServiceTime adds that stored offset to the local clock to
 * estimate server time.
 */
package com.solnero.fastidphoto.model.http.lp.utils;

import android.util.Log;

import com.solnero.fastidphoto.base.ui.utils.SpUtils;

public class TimeStampUtil {

    //服务器时间
    private static long mServerTime;

    private static final String KEY_DEVIATION_TIME = "deviationTime";

    public static boolean invalid(){
        // mServerTime lives only in memory and is 0 until save runs in this process, so invalid
        // returns false before that. The offset itself persists in SpUtils.
        if (mServerTime == 0) {
            return false;
        }
        if(getDeviationTime() < 100 || getDeviationTime() > -100){
            return true;
        }
        return false;
    }
    public static void save(Long serverTime){
        mServerTime=serverTime;
        // Example: a serverTime of 1000 with a local clock of 990 s stores 10, and later
        // getServiceTime returns local seconds + 10.
        long deviationTime =mServerTime - System.currentTimeMillis() / 1000;
        Log.e("yl","获取差值："+(deviationTime));
        SpUtils.putLong(KEY_DEVIATION_TIME,deviationTime);
    }
    public static long getServiceTime(){
        Log.e("yl","本地差值："+getDeviationTime());
        return System.currentTimeMillis()/1000+getDeviationTime();
    }

    public static long getDeviationTime() {
        return SpUtils.getLong(KEY_DEVIATION_TIME);
    }
}
