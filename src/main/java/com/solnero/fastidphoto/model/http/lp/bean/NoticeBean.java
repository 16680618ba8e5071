package com.solnero.fastidphoto.model.http.lp.bean;

/**
 * Notice text shown before printing; data is empty when there is none.
 */
public class NoticeBean extends BaseResp {

    private String data;

    public String getData() {
        return data;
    }
}
