package com.solnero.fastidphoto.wxapi;

import com.bravotra.loginandpay.core.BaseWXEntryActivity;

/**
 * 微信 success fail cancel 回调
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
