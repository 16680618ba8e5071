/*
 * Paged order history response that adds a total order count, a page count and a list of orders to
 * BaseResp. Each OrderInfo is a Parcelable order record that also turns its raw fields into
 * display text: a status label, a date formatted from a seconds timestamp, a price with a ¥
 * prefix, and an AppendForOrder decoded from the JSON held in its userinfo field.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class OrderListResp extends BaseResp {


    private int ordercount;

    private int pagecount;

    private List<OrderInfo> orderlist;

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

    public List<OrderInfo> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<OrderInfo> orderlist) {
        this.orderlist = orderlist;
    }

    /**
     * writeToParcel and the Parcel constructor must handle the fields in exactly the same order,
     * because Parcel values are read back by position. A new field must be added at the same place
     * in both.
     */
    public static class OrderInfo implements Parcelable {

        /**
         * orderno：订单号
         * paymethod：支付方式
         * softname：软件名称
         * packname：商品名称
         * status：状态
         * amount：总额
         * ordertime：订单时间
         * paytime：支付时间
         * productid：商品id
         */
        private String orderno;
        private String paymethod;
        private String softname;
        private String packname;
        /**
         * Read by getStatusText, where 2 and 3 are the only values with labels of their own.
         */
        private int status;
        /**
         * Formatted to two decimal places by getPriceText.
         */
        private double amount;
        /**
         * Treated as seconds since the epoch, since getCreateDateText multiplies it by 1000 before
         * formatting; setOrdertime takes an int, which is widened to long.
         */
        private long ordertime;
        private long paytime;
        private int productid;
        private int packageid;
        /**
         * Holds JSON text rather than an object; getAppendForOrder parses it again on every call.
         */
        private String userinfo;
        private long refundtime;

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

        public String getPackname() {
            return packname;
        }

        public void setPackname(String packname) {
            this.packname = packname;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns the paid label for 2 and the refunded label for 3; any other value, including
         * the default 0, gets the pending-payment label.
         */
        public String getStatusText() {

            switch (status) {
                case 2:
                    return "已支付";
                case 3:
                    return "已退款";
                default:
                    return "待支付";
            }
        }

        public void setStatus(int status) {
            this.status = status;
        }


        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public long getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(int ordertime) {
            this.ordertime = ordertime;
        }

        public long getPaytime() {
            return paytime;
        }

        public void setPaytime(int paytime) {
            this.paytime = paytime;
        }

        public int getProductid() {
            return productid;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public int getPackageid() {
            return packageid;
        }

        public void setPackageid(int packageid) {
            this.packageid = packageid;
        }

        public String getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(String userinfo) {
            this.userinfo = userinfo;
        }

        public long getRefundtime() {
            return refundtime;
        }

        public void setRefundtime(int refundtime) {
            this.refundtime = refundtime;
        }


        /**
         * Example: ordertime 1 becomes 1000 milliseconds, one second after the epoch, printed in
         * the device's default time zone and locale with two spaces between the date and the time.
         * A new SimpleDateFormat is built on each call, so no formatter is shared between threads.
         * Any exception leaves the result null.
         */
        public String getCreateDateText() {
            String result = null;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            try {
                // format(Object) takes the boxed long product as milliseconds.
                result = format.format(ordertime * 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Example: amount 5.5 becomes ¥5.50. Locale.CHINA fixes the decimal separator as a period
         * whatever the device locale is. If formatting throws, the result stays null.
         */
        public String getPriceText() {
            String result = null;
            try {
                result = String.format(Locale.CHINA, "¥%1$.2f", amount);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Returns null when userinfo is null or empty, or when Gson cannot parse it, so callers
         * must check for null. JSON keys that match AppendForOrder field names such as tt, sz and
         * px are copied; Gson ignores unknown keys by default.
         */
        public AppendForOrder getAppendForOrder() {
            AppendForOrder value = null;
            if (!TextUtils.isEmpty(userinfo)) {
                Gson gson = new Gson();
                try {
                    value = gson.fromJson(userinfo, AppendForOrder.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return value;
        }


        /**
         * 0 means the Parcel contains no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderno);
            dest.writeString(this.paymethod);
            dest.writeString(this.softname);
            dest.writeString(this.packname);
            dest.writeInt(this.status);
            dest.writeDouble(this.amount);
            dest.writeLong(this.ordertime);
            dest.writeLong(this.paytime);
            dest.writeInt(this.productid);
            dest.writeInt(this.packageid);
            dest.writeString(this.userinfo);
            dest.writeLong(this.refundtime);
        }

        /**
         * Public no-arg constructor; every field starts as null or 0.
         */
        public OrderInfo() {
        }

        protected OrderInfo(Parcel in) {
            this.orderno = in.readString();
            this.paymethod = in.readString();
            this.softname = in.readString();
            this.packname = in.readString();
            this.status = in.readInt();
            this.amount = in.readDouble();
            this.ordertime = in.readLong();
            this.paytime = in.readLong();
            this.productid = in.readInt();
            this.packageid = in.readInt();
            this.userinfo = in.readString();
            this.refundtime = in.readLong();
        }

        /**
         * Android uses this to rebuild OrderInfo objects, singly or as arrays, from a Parcel, for
         * example when one is passed as an Intent extra.
         */
        public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
            @Override
            public OrderInfo createFromParcel(Parcel source) {
                return new OrderInfo(source);
            }

            @Override
            public OrderInfo[] newArray(int size) {
                return new OrderInfo[size];
            }
        };
    }
}
