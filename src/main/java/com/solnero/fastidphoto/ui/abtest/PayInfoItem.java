package com.solnero.fastidphoto.ui.abtest;

/**
 * One title/value row of the checkout's order summary (PayItemAdapter).
 */
public class PayInfoItem {
    private final String title;
    private final String value;

    public PayInfoItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
