package com.solnero.fastidphoto.model.print;

import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.model.order.OrderInfo;

/**
 * One print order as the order-data call returns it.
 */
public class PrintOrderItem extends BaseResp {

    private OrderInfo.OrderlistBean order;

    public OrderInfo.OrderlistBean getOrder() {
        return order;
    }
}
