package com.solnero.fastidphoto.model.http.lp.bean;

/**
 * WeChat pay callback result handed from WXPayEntryActivity to the pay screens.
 */
public class WeChatResult {

    private int errCode;
    private String errMsg;
    private int type;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
