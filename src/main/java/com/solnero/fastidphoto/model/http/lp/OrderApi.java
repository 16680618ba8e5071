/*
 * Retrofit contract for listing and inspecting the user's photo orders. Every call is a
 * form-encoded POST carrying account and usertoken, so ParamsInterceptor signs these requests like
 * the other forms.
 */
package com.solnero.fastidphoto.model.http.lp;

import io.reactivex.Flowable;

import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.model.http.lp.bean.PrintPhotoData;
import com.solnero.fastidphoto.model.order.OrderInfo;
import com.solnero.fastidphoto.model.print.PrintOrderItem;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OrderApi {
    /**
     * Takes the same fields as getPrint_PhotoOrder and differs only in path; OrderRepository calls
     * both with "0", "2" and 99.
     */
    @FormUrlEncoded
    @POST("/api/v4/idphoto/orders/online")
    Flowable<OrderInfo> getE_PhotoOrder(@Field("account") String account, @Field("usertoken") String usertoken,
                                          @Field("querytype") String querytype,
                                          @Field("ifname") String ifname, @Field("pagesize") int pagesize);


    @FormUrlEncoded
    @POST("/api/v4/idphoto/orders/print")
    Flowable<OrderInfo> getPrint_PhotoOrder(@Field("account") String account, @Field("usertoken") String usertoken,
                                              @Field("querytype") String querytype,
                                              @Field("ifname") String ifname, @Field("pagesize") int pagesize);

    /**
     * The order is identified only by its number; account and usertoken name the user.
     */
    @FormUrlEncoded
    @POST("/api/v4/idphoto/order-express/confirm")
    Flowable<BaseResp> confirmReceive(@Field("account") String account,
                                        @Field("usertoken") String usertoken,
                                        @Field("orderno") String orderno);

    /**
     * Posts to the same path as LogAndPayApi.getOrderDetailDataFromOrderNo, but parses the reply
     * as PrintOrderItem.
     */
    @FormUrlEncoded
    @POST("/api/v4/idphoto/order-data")
    Flowable<PrintOrderItem> getOrderDetailFromOrderNo(@Field("account") String account,
                                                         @Field("usertoken") String usertoken,
                                                         @Field("orderno") String orderno);

    /**
     * Looks the photo up by photo_id instead of by orderno.
     */
    @FormUrlEncoded
    @POST("/api/v4/idphoto/order/compose-photo")
    Flowable<PrintPhotoData> getPrintPhotoData(@Field("account") String account,
                                                 @Field("usertoken") String usertoken,
                                                 @Field("photo_id") String photo_id);
}
