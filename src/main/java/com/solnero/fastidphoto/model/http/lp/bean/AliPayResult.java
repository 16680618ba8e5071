/*
 * Wraps Alipay's result map, keeping only resultStatus; a null map, or one without that key,
 * leaves the status null.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import java.util.Map;

/**
 * Alipay's raw result map: resultStatus "9000" means paid.
 */
public class AliPayResult {

    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
