/*
 * Retrofit interface for two POST endpoints: one sends a SizeRequestBean and emits a SizeResp, the
 * other sends a HotSizeRequestBean and emits a HotSizeResp.
 */
package com.solnero.fastidphoto.model.http.lp;

import io.reactivex.Flowable;

import com.solnero.fastidphoto.model.http.lp.bean.HotSizeRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.HotSizeResp;
import com.solnero.fastidphoto.model.http.lp.bean.SizeRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.SizeResp;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SizeApi {

    @POST("/api/v4/idphoto/photo-specs")
    Flowable<SizeResp> photoSpecs(@Body SizeRequestBean requestBean);


    /**
     * Call buildDataSign on the HotSizeRequestBean body before posting it, or datasign stays null.
     */
    @POST("/api/v4/idphoto/sensors/spec-clicks")
    Flowable<HotSizeResp> specClicks(@Body HotSizeRequestBean requestBean);
}
