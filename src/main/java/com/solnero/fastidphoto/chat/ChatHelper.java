/*
 * Opens the customer service chat by starting WebViewActivity through ActivityNavigator, with a
 * parcelable WebConfig carrying the page title and UrlConfig's customer service url; callers
 * supply only a Context.
 */
package com.solnero.fastidphoto.chat;

import android.content.Context;

import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.ui.utils.WebConfig;
import com.solnero.fastidphoto.domain.UrlConfig;
import com.solnero.fastidphoto.ui.WebViewActivity;

/**
 * In-app chat: the customer service page in the app's web screen.
 */
public class ChatHelper {

    public static void openChat(Context context) {
        ActivityNavigator.getInstance().startWithParcelable(context, WebViewActivity.class,
                new WebConfig("在线客服", UrlConfig.INSTANCE.getCustomerServiceUrl()));
    }
}
