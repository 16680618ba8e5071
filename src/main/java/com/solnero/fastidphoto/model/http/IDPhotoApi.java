/*
 * Retrofit endpoints for the ID-photo service, each returning a Flowable of the parsed response.
 * The two photo uploads take a ready-made multipart body, the spec and clothes changes send
 * url-encoded form fields, and the clothes catalogue is a plain GET.
 */
package com.solnero.fastidphoto.model.http;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface IDPhotoApi {

    @POST("/api/v4/idphoto/make-photo")
    Flowable<ResponseBeanNew> makePhoto(@Body MultipartBody body);

    @POST("/api/v4/idphoto/make-custom-photo")
    Flowable<ResponseBeanNew> makeCustomPhoto(@Body MultipartBody body);

    /**
     * Here photo_spec is a String, while changeClothes sends photo_spec as an int.
     */
    @FormUrlEncoded
    @POST("/api/v4/idphoto/change-spec")
    Flowable<ResponseBeanNew> changeSpecification(@Field("source_id") int source_id,
                                                  @Field("photo_spec") String photo_spec);

    @GET("/api/v4/idphoto/clothes")
    Flowable<ClothesBean> getClothes();

    @FormUrlEncoded
    @POST("/api/v4/idphoto/change-clothes")
    Flowable<ClothesChangeResult> changeClothes(@Field("photo_spec") int photo_spec,
                                                @Field("image_base64") String image_base64,
                                                @Field("clothes") String clothes);
}
