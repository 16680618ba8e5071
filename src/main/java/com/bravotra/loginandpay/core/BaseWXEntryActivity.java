/*
 * Receives callbacks from the WeChat SDK, sends each response on to the rest of the SDK, then
 * closes itself. onCreate hands the launching intent to the shared IWXAPI held by LoginSdk's
 * WechatHelper, which calls back onReq or onResp on this activity. Being abstract, it must be
 * subclassed by a concrete entry activity.
 */
package com.bravotra.loginandpay.core;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.util.ToastUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调Activity基类
 */
public abstract class BaseWXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoginSdk must already hold a WechatHelper at this point, because its api is the one
        // registered with the app id.
        LoginSdk.getInstance().wechatHelper.getApi().handleIntent(getIntent(), this);
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Pay results go to LiveEventBus key "WeChatLiveBusPayCode" as true/false. Any other pay
        // errCode posts false. All other response types, login authorisation included, go
        // through EventBus to WechatHelper.WeChatCallBack.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == 0) {
                Toast.makeText(this, "用户同意", Toast.LENGTH_SHORT).show();
                LiveEventBus.get("WeChatLiveBusPayCode").post(true);
            } else if (baseResp.errCode == -4) {
                Toast.makeText(this, "用户拒绝", Toast.LENGTH_SHORT).show();
                LiveEventBus.get("WeChatLiveBusPayCode").post(false);
            } else if (baseResp.errCode == -2) {
                Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
                LiveEventBus.get("WeChatLiveBusPayCode").post(false);
                // A cancelled payment shows two toasts: the literal one above and then the
                // localized cancel string.
                ToastUtil.showToast(R.string.loginlib_pay_cancel);
            } else {
                LiveEventBus.get("WeChatLiveBusPayCode").post(false);
            }
        } else {
            EventBus.getDefault().post(baseResp);
        }

        // The activity finishes after every response, whatever its type, so it never stays on
        // screen.
        finish();
    }
}
