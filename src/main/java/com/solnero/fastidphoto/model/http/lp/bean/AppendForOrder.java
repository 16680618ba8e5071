/*
 * Carries the photo specification and image details attached to an order. getInstance copies the
 * title, size text, pixel text and background colour list from an IDSize, then adds the output
 * width, height and image URL. OrderListResp.OrderInfo rebuilds this object from an order's
 * userinfo JSON with a default Gson, so these field names are the JSON keys.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import com.solnero.fastidphoto.model.idsize.IDSize;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AppendForOrder {

    private String tt;
    private String sz;
    private String px;
    private String url;
    private int width;
    private int height;
    private String ws;
    /**
     * LinkedHashMap keeps entries in insertion order when they are iterated or serialized.
     */
    private LinkedHashMap<String, String> bc;
    private List<String> colors;

    /**
     * Private, so code here creates instances through getInstance; Gson can still build them by
     * reflection for OrderInfo.getAppendForOrder.
     */
    private AppendForOrder() {
    }

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public String getSz() {
        return sz;
    }

    public void setSz(String sz) {
        this.sz = sz;
    }

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public List<String> getColors() {
        return colors;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWs() {
        return ws;
    }

    public void setWs(String ws) {
        this.ws = ws;
    }

    public LinkedHashMap<String, String> getBc() {
        return bc;
    }

    public void setBc(LinkedHashMap<String, String> bc) {
        this.bc = bc;
    }


    /**
     * selectColor only decides whether the colour list is shared or copied; its value is not
     * stored. Example: with -1, colors is the same list object as size.getBgcolor(), so a later
     * edit to either list shows in both. With 0, colors is an independent ArrayList with the same
     * entries. The ArrayList copy constructor throws on a null list, while -1 would keep that
     * null. ws and bc are not set here and stay null.
     */
    public static AppendForOrder getInstance(IDSize size, int width, int height, String imgUrl, int selectColor) {
        AppendForOrder appendForOrder = new AppendForOrder();
        appendForOrder.setPx(size.getPixel());
        appendForOrder.setSz(size.getSize());
        appendForOrder.setTt(size.getTitle());

        if (selectColor == -1) {
            appendForOrder.setColors(size.getBgcolor());
        } else {
            List<String> list = new ArrayList<>(size.getBgcolor());
            appendForOrder.setColors(list);
        }


        appendForOrder.setWidth(width);
        appendForOrder.setHeight(height);
        appendForOrder.setUrl(imgUrl);
        return appendForOrder;
    }

    @Override
    public String toString() {
        return "AppendForOrder{" +
                "tt='" + tt + '\'' +
                ", sz='" + sz + '\'' +
                ", px='" + px + '\'' +
                ", url='" + url + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", ws='" + ws + '\'' +
                ", bc=" + bc +
                ", colors=" + colors +
                '}';
    }
}
