/*
 * Wraps a response that carries one order. It reuses OrderInfo.OrderlistBean, so a single order
 * has the same fields, VIP amount adjustment and express string-to-int parsing as an entry in a
 * paged list.
 */
package com.solnero.fastidphoto.model.order;

import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;

public class OrderInfoSingle extends BaseResp {

    /**
     * order : {"orderno":"1911051129361gid3mq0kwpse","amount":105,"ordertime":1572943776,"paytime":1572943776,"productid":6,"order_type":2,"order_vip":0,"photo_image":"0a9cdf38-6666-4fed-96b3-af4e7b11da30","photo_spec":"","photo_bk":"cb35fff0-9f43-46df-868b-c60aaf30a0df","status":6,"paymethod":"","softname":"","express":{"express_no":"","express_name":"","express_time":"","express_status":""},"address":{"contact_name":"","contact_mobile":"","address_city":"","address_detail":""},"photos":[{"photo_id":"b3112e7f-2fad-4248-931d-cb6ec33c4d3a","photo_image":"b3112e7f-2fad-4248-931d-cb6ec33c4d3a","photo_spec":"0a9cdf38-6666-4fed-96b3-af4e7b11da30","photo_bk":"cb35fff0-9f43-46df-868b-c60aaf30a0df","photo_clothes":0,"photo_bk_type":0,"photo_print":3}]}
     */

    private OrderInfo.OrderlistBean order;

    /**
     * Returns the stored bean itself, or null until one is set, so changes made through its
     * setters change this response.
     */
    public OrderInfo.OrderlistBean getOrder() {
        return order;
    }

    public void setOrder(OrderInfo.OrderlistBean order) {
        this.order = order;
    }
}
