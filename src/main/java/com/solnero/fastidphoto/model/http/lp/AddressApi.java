/*
 * Retrofit contract for the current user's delivery addresses. Every call is a form-encoded POST
 * that carries account and usertoken beside the address fields, and each returns a Flowable of the
 * parsed reply.
 */
package com.solnero.fastidphoto.model.http.lp;

import io.reactivex.Flowable;

import com.solnero.fastidphoto.model.http.lp.bean.AddressBaseBean;
import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.model.http.lp.bean.LoginResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddressApi {

    /**
     * Posts to the same path as updateAddress; the only difference is that no address_id field is
     * sent.
     */
    @FormUrlEncoded
    @POST("/api/v4/idphoto/user-address/update")
    Flowable<BaseResp> addAddress(@Field("account") String account,@Field("usertoken") String usertoken, @Field("contact_name") String contact_name,
                                     @Field("contact_mobile") String contact_mobile,@Field ("address_city") String address_city,
                                     @Field("address_detail") String address_detail,@Field("is_default") int is_default);


    /**
     * address_id names the stored address to overwrite; the other fields are sent as given.
     */
    @FormUrlEncoded
    @POST("/api/v4/idphoto/user-address/update")
    Flowable<BaseResp> updateAddress(@Field("account") String account, @Field("usertoken") String usertoken, @Field("contact_name") String contact_name,
                                    @Field("contact_mobile") String contact_mobile,@Field ("address_city") String address_city,
                                    @Field("address_detail") String address_detail,@Field("is_default") int is_default
                                    , @Field("address_id") int address_id);

    @FormUrlEncoded
    @POST("/api/v4/idphoto/user-address")
    Flowable<AddressBaseBean> getAddress(@Field("account") String account, @Field("usertoken") String usertoken);

    @FormUrlEncoded
    @POST("/api/v4/idphoto/user-address/delete")
    Flowable<BaseResp> deleteAddress(@Field("account") String account, @Field("usertoken") String usertoken, @Field("address_id") int address_id);

    /**
     * Unlike the other write calls, this reply is parsed as LoginResp rather than BaseResp.
     */
    @FormUrlEncoded
    @POST("/api/v4/idphoto/user-address/set-default")
    Flowable<LoginResp> setDefaultAddress(@Field("account") String account, @Field("usertoken") String usertoken, @Field("address_id") int address_id);


}
