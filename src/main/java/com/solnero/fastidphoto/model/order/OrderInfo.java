/*
 * Holds one page of order records from the server, on top of the fields BaseResp supplies: the
 * totals ordercount and pagecount, plus a list of OrderlistBean entries. Each entry carries
 * payment, timing and photo identifiers, and nests ExpressBean, AddressBean and a list of
 * PhotosBean, whose field names match the keys in the sample JSON quoted in the comments. Most
 * members are plain accessors. The exceptions are getAmountOrigin, which derives a second price
 * from amount, and the ExpressBean getters, which turn stored strings into ints. OrderInfoSingle
 * reuses OrderlistBean for a response that carries one order.
 */
package com.solnero.fastidphoto.model.order;

import android.text.TextUtils;

import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;

import java.util.List;

public class OrderInfo extends BaseResp{
    /**
     * 订单总数
     */
    private int ordercount;
    /**
     * 总页数
     */

    private int pagecount;
    /**
     * 每页数据
     */

    private List<OrderlistBean> orderlist;

    public int getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(int ordercount) {
        this.ordercount = ordercount;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    /**
     * Returns the stored list itself, or null when none was set, so callers that add or remove
     * entries change this response's contents.
     */
    public List<OrderlistBean> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderlistBean> orderlist) {
        this.orderlist = orderlist;
    }

    /**
     * One order in the page, read and written only through the accessors below. order_vip has a
     * setter but no plain getter and is exposed only as the boolean isOrder_vip.
     */
    public static class OrderlistBean {
        /**
         * orderno : 1910301406055dye3kxh1qon
         * paymethod : wechat
         * status : 6
         * amount : 910.5
         * ordertime : 1572416768
         * paytime : 1572416768
         * productid : 3
         * order_type : 0
         * photo_image : b540f697-e466-4083-971a-f8a589cbb38e
         * photo_spec : 570e72a10b8a42898ebb8692a614a06e
         * photo_bk : 40120894-24d4-425f-bdf3-4ce6b8d0ba14
         * express : {"express_no":"","express_name":"","express_time":"","express_status":""}
         * photos : [{"photo_id":"849eaadf-e014-4253-92f1-a4d4d476c476","photo_image":"7255390e-912a-4da1-b1dd-b7c9bac8383e","photo_spec":"570e72a10b8a42898ebb8692a614a06e","photo_bk":"849eaadf-e014-4253-92f1-a4d4d476c476","photo_bk_type":1,"photo_clothes":1,"photo_print":1}]
         */

        private String orderno;
        private String paymethod;
        private String softname;
        private int status;
        /**
         * Keeps 0 on a newly built bean until setIs_overdue or incoming data sets another value.
         */
        private int is_overdue = 0;
        /**
         * Stored as a float, so fractional prices such as 910.5 in the sample are kept.
         * getAmountOrigin works on this same value.
         */
        private float amount;
        private int ordertime;
        private int paytime;
        private int productid;
        private int order_type;
        /**
         * Only the value 1 is treated as true by isOrder_vip. Any other number, including the
         * default 0, is false.
         */
        private int order_vip;
        private String photo_image;
        private String photo_spec;
        private String photo_bk;
        /**
         * The nested objects and the photo list stay null until set, and the accessors return them
         * as stored without creating defaults.
         */
        private ExpressBean express;
        private AddressBean address;
        private List<PhotosBean> photos;

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getPaymethod() {
            return paymethod;
        }

        public void setPaymethod(String paymethod) {
            this.paymethod = paymethod;
        }

        public String getSoftname() {
            return softname;
        }

        public void setSoftname(String softname) {
            this.softname = softname;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_overdue() {
            return is_overdue;
        }

        public void setIs_overdue(int is_overdue) {
            this.is_overdue = is_overdue;
        }

        /**
         * Returns amount unchanged unless isOrder_vip is true. In that case it adds 5 when amount
         * is an exact multiple of 5 and 7 otherwise. Examples: a VIP order with amount 25 gives
         * 30; one with 22.5 gives 29.5, because 22.5 % 5 is 2.5; a non-VIP order with 910.5 gives
         * 910.5.
         */
        public float getAmountOrigin() {
            if (isOrder_vip()){
                // This is a float remainder, so 0 == amount % 5 holds for values like 10.0 or
                // 105.0. Any fractional part, such as the .5 in 910.5 (remainder 0.5), makes it
                // fail, so such amounts take the +7 branch.
                if (0==amount%5){
                    return amount+5;
                }else {
                    return amount + 7f;
                }
            }else {
                return amount;
            }
        }

        /**
         * Raw stored price with no adjustment, in contrast to getAmountOrigin.
         */
        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public int getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(int ordertime) {
            this.ordertime = ordertime;
        }

        public int getPaytime() {
            return paytime;
        }

        public void setPaytime(int paytime) {
            this.paytime = paytime;
        }

        public int getProductid() {
            return productid;
        }

        /**
         * Compares order_vip with 1 exactly, so 0, 2 or negative values all read as false.
         * getAmountOrigin depends on this check.
         */
        public boolean isOrder_vip() {
            return 1 == order_vip;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        /**
         * Stores the raw int. The value is only observable again through isOrder_vip and toString.
         */
        public void setOrder_vip(int order_vip) {
            this.order_vip = order_vip;
        }

        public String getPhoto_image() {
            return photo_image;
        }

        public void setPhoto_image(String photo_image) {
            this.photo_image = photo_image;
        }

        public String getPhoto_spec() {
            return photo_spec;
        }

        public void setPhoto_spec(String photo_spec) {
            this.photo_spec = photo_spec;
        }

        public String getPhoto_bk() {
            return photo_bk;
        }

        public void setPhoto_bk(String photo_bk) {
            this.photo_bk = photo_bk;
        }

        public ExpressBean getExpress() {
            return express;
        }

        public void setExpress(ExpressBean express) {
            this.express = express;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public void setPhotos(List<PhotosBean> photos) {
            this.photos = photos;
        }

        @Override
        public String toString() {
            // Lists every field of the order. The nested express and address objects print in
            // Object's default form because their classes do not override toString, and the photos
            // list prints each PhotosBean element the same way.
            return "OrderlistBean{" +
                    "orderno='" + orderno + '\'' +
                    ", paymethod='" + paymethod + '\'' +
                    ", softname='" + softname + '\'' +
                    ", status=" + status +
                    ", is_overdue=" + is_overdue +
                    ", amount=" + amount +
                    ", ordertime=" + ordertime +
                    ", paytime=" + paytime +
                    ", productid=" + productid +
                    ", order_type=" + order_type +
                    ", order_vip=" + order_vip +
                    ", photo_image='" + photo_image + '\'' +
                    ", photo_spec='" + photo_spec + '\'' +
                    ", photo_bk='" + photo_bk + '\'' +
                    ", express=" + express +
                    ", address=" + address +
                    ", photos=" + photos +
                    '}';
        }

        /**
         * Shipping details for an order. express_time and express_status arrive as numbers, or as
         * empty strings before shipping (read as 0).
         */
        public static class ExpressBean {
            /**
             * express_no :
             * express_name :
             * express_time :
             * express_status :
             */

            private String express_no;
            private String express_name;
            /**
             * Held as Strings; only the int accessors below read or write them, converting on
             * every call.
             */
            private String express_time;
            private String express_status;

            public String getExpress_no() {
                return express_no;
            }

            public void setExpress_no(String express_no) {
                this.express_no = express_no;
            }

            public String getExpress_name() {
                return express_name;
            }

            public void setExpress_name(String express_name) {
                this.express_name = express_name;
            }

            public int getExpress_time() {
                // TextUtils.isEmpty is true for both null and "", so an unset field also reads as
                // 0. Any other non-numeric text, such as "abc" or "12.5", makes Integer.parseInt
                // throw NumberFormatException.
                return TextUtils.isEmpty(express_time) ? 0 : Integer.parseInt(express_time);
            }

            public void setExpress_time(int express_time) {
                // Stores the decimal text of the int. For example, setExpress_time(0) stores "0",
                // and a later getExpress_time returns 0 by parsing rather than through the
                // empty-string branch.
                this.express_time = String.valueOf(express_time);
            }

            public int getExpress_status() {
                // Same conversion as getExpress_time: null or empty gives 0, digits are parsed,
                // and anything else throws NumberFormatException.
                return TextUtils.isEmpty(express_status) ? 0 : Integer.parseInt(express_status);
            }

            public void setExpress_status(int express_status) {
                // Round-trips with getExpress_status: setting 3 stores "3", which reads back as 3.
                this.express_status = String.valueOf(express_status);
            }
        }

        /**
         * Contact and delivery fields for an order, all plain strings with no parsing or checks.
         * The single-order sample shows every one of them as an empty string.
         */
        public static class AddressBean {

            private String contact_name;
            private String contact_mobile;
            private String address_city;
            private String address_detail;

            public String getContact_name() {
                return contact_name;
            }

            public void setContact_name(String contact_name) {
                this.contact_name = contact_name;
            }

            public String getContact_mobile() {
                return contact_mobile;
            }

            public void setContact_mobile(String contact_mobile) {
                this.contact_mobile = contact_mobile;
            }

            public String getAddress_city() {
                return address_city;
            }

            public void setAddress_city(String address_city) {
                this.address_city = address_city;
            }

            public String getAddress_detail() {
                return address_detail;
            }

            public void setAddress_detail(String address_detail) {
                this.address_detail = address_detail;
            }
        }

        /**
         * One photo attached to an order. photo_spec is a String, as at the order level.
         */
        public static class PhotosBean {
            /**
             * photo_id : 849eaadf-e014-4253-92f1-a4d4d476c476
             * photo_image : 7255390e-912a-4da1-b1dd-b7c9bac8383e
             * photo_spec : 570e72a10b8a42898ebb8692a614a06e
             * photo_bk : 849eaadf-e014-4253-92f1-a4d4d476c476
             * photo_bk_type : 1
             * photo_clothes : 1
             * photo_print : 1
             */

            private String photo_id;
            private String photo_image;
            private String photo_spec;
            private String photo_bk;
            /**
             * photo_bk_type, photo_clothes and photo_print are kept as raw ints exactly as
             * received. Nothing in this class interprets their values.
             */
            private int photo_bk_type;
            private int photo_clothes;
            private int photo_print;

            /**
             * photo_width, photo_height and photo_name have no initializer, so they read as 0, 0
             * and null until assigned.
             */
            private int photo_width;
            private int photo_height;

            private String photo_name;

            public String getPhoto_id() {
                return photo_id;
            }

            public void setPhoto_id(String photo_id) {
                this.photo_id = photo_id;
            }

            public String getPhoto_image() {
                return photo_image;
            }

            public void setPhoto_image(String photo_image) {
                this.photo_image = photo_image;
            }

            public String getPhoto_spec() {
                return photo_spec;
            }

            public void setPhoto_spec(String photo_spec) {
                this.photo_spec = photo_spec;
            }

            public String getPhoto_bk() {
                return photo_bk;
            }

            public void setPhoto_bk(String photo_bk) {
                this.photo_bk = photo_bk;
            }

            public int getPhoto_bk_type() {
                return photo_bk_type;
            }

            public void setPhoto_bk_type(int photo_bk_type) {
                this.photo_bk_type = photo_bk_type;
            }

            public int getPhoto_clothes() {
                return photo_clothes;
            }

            public void setPhoto_clothes(int photo_clothes) {
                this.photo_clothes = photo_clothes;
            }

            public int getPhoto_print() {
                return photo_print;
            }

            public void setPhoto_print(int photo_print) {
                this.photo_print = photo_print;
            }

            public int getPhoto_width() {
                return photo_width;
            }

            public void setPhoto_width(int photo_width) {
                this.photo_width = photo_width;
            }

            public int getPhoto_height() {
                return photo_height;
            }

            public void setPhoto_height(int photo_height) {
                this.photo_height = photo_height;
            }

            public String getPhoto_name() {
                return photo_name;
            }

            public void setPhoto_name(String photo_name) {
                this.photo_name = photo_name;
            }
        }
    }
}
