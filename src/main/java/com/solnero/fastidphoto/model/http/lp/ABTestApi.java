/*
 * Declares the two Retrofit GET endpoints that ABTestRepository calls: one takes arbitrary query
 * parameters and the other takes none.
 */
package com.solnero.fastidphoto.model.http.lp;

import io.reactivex.Flowable;

import com.solnero.fastidphoto.model.http.lp.bean.ABTestBean;
import com.solnero.fastidphoto.model.http.lp.bean.NoticeBean;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface ABTestApi {

    /**
     * Each map entry is appended to the URL as its own query parameter.
     */
    @GET("/wap_pay/ab_test")
    Flowable<ABTestBean> abTest(@QueryMap Map<String,String> map);

    @GET("/notice/get_data/")
    Flowable<NoticeBean> getNoticeData();



}
