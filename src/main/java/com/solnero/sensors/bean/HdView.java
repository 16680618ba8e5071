/*
 * Carries a page view event's title and name, each set by its own setter and not read back here.
 */
package com.solnero.sensors.bean;

/**
 * Page view event.
 */
public class HdView {

    private String hd_title;
    private String hd_name;

    public void setHd_title(String hd_title) {
        this.hd_title = hd_title;
    }

    public void setHd_name(String hd_name) {
        this.hd_name = hd_name;
    }

}
