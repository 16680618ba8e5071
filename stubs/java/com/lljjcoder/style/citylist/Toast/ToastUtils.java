package com.lljjcoder.style.citylist.Toast;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for com.lljjcoder citypicker's ToastUtils (the library is not served by a registry). */
public class ToastUtils {
    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
