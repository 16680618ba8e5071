package com.solnero.fastidphoto.model.http.lp.utils;

import android.net.Uri;
import android.text.TextUtils;

public class URLUtil {

    //取出url的 scheme://host/ 部分，取不到时返回空串
    public static String getDomain(String url) {
        String domain = "";
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                domain = Uri.parse(url).getScheme() + "://" + Uri.parse(url).getHost() + "/";
                if (url.contains(domain)) {
                    return domain;
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

}
