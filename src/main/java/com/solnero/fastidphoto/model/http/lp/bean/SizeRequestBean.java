/*
 * Builds a signed request that carries a tab number and a page size alongside the inherited
 * product, device and time fields.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

public class SizeRequestBean extends RequestBean {

    private int tab;
    private int page_size;

    public SizeRequestBean(){
        super();
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    /**
     * tab and page_size are primitives, so if their setters were never called they are signed as 0
     * rather than left out.
     */
    public void buildDataSign() {
        Map<String, Object> params = new HashMap<>();
        params.put("productinfo", productinfo);
        params.put("deviceid", deviceid);
        params.put("timestamp", timestamp);
        params.put("tab", tab);
        params.put("page_size", page_size);
        this.datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(params));
    }
}
