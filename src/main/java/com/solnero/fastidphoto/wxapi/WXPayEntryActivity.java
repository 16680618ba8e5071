/*
 * Receives WeChat SDK responses for payment commands and relays the outcome to the app's event
 * buses, then closes. onCreate builds an IWXAPI with the app id from UserManager, and onNewIntent
 * feeds each new intent through that api, which calls back onResp. A pay response becomes a
 * WeChatResult on RxBus plus a boolean on the LiveEventBus channel "WeChatLiveBusPayCode". Any
 * other response type is posted unchanged to EventBus.
 */
package com.solnero.fastidphoto.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blankj.rxbus.RxBus;
import com.bravotra.loginandpay.core.BaseWXEntryActivity;
import com.bravotra.loginandpay.util.ToastUtil;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.model.http.lp.bean.WeChatResult;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseWXEntryActivity implements IWXAPIEventHandler {
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /**
     * Set in onCreate; onNewIntent dereferences it, so it depends on onCreate having run first.
     */
    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // super.onCreate has already handed the launching intent to onResp; the api is kept for
        // later intents.
        api = WXAPIFactory.createWXAPI(this, UserManager.getInstance().getWeChatAppId());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that
        // launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Incoming requests are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are translated. For example, errCode 0 posts a WeChatResult to RxBus
        // and true to the channel.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.e("InanTag","wechatPostEvent");
            WeChatResult weChatResult = new WeChatResult();
            weChatResult.setErrCode(resp.errCode);
            weChatResult.setType(resp.getType());
            weChatResult.setErrMsg(resp.errStr);
            // RxBus subscribers get the full code, type and error text whatever the outcome,
            // unlike the LiveEventBus boolean.
            RxBus.getDefault().post(weChatResult);
            Log.e("yang",".post(weChatResult)");

            // Codes other than 0 post false to LiveEventBus.
            if (resp.errCode == 0) {
                //支付成功
                LiveEventBus.get("WeChatLiveBusPayCode").post(true);
            } else if (resp.errCode == -4) {
                //失败
                LiveEventBus.get("WeChatLiveBusPayCode").post(false);
            } else if (resp.errCode == -2) {
                //取消支付
                LiveEventBus.get("WeChatLiveBusPayCode").post(false);
                // Cancellation (-2) is the only outcome that also shows a toast.
                ToastUtil.showToast(R.string.loginlib_pay_cancel);
            } else {
                LiveEventBus.get("WeChatLiveBusPayCode").post(false);
            }
        }

        else {
            // Other response types reach EventBus subscribers as the raw BaseResp.
            EventBus.getDefault().post(resp);
        }
        // Runs after both branches, so the activity closes after every response.
        finish();
    }
}
