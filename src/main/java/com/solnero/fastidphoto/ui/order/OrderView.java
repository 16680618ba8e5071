/*
 * Callback the presenter uses to toggle the view's loading state.
 */
package com.solnero.fastidphoto.ui.order;

public interface OrderView {

    void setLoading(boolean isDismiss);//加载结束时为 true

}
