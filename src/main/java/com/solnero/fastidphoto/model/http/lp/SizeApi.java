package com.solnero.fastidphoto.model.http.lp;

import b.a.d_2;

import com.solnero.fastidphoto.model.http.lp.bean.HotSizeRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.HotSizeResp;
import com.solnero.fastidphoto.model.http.lp.bean.SizeRequestBean;
import com.solnero.fastidphoto.model.http.lp.bean.SizeResp;

import f.c.a_2;
import f.c.o;

public interface SizeApi {

    /**
     * Both endpoints share the same versioned path prefix; the request bean is the body that
     * carries the signature fields.
     */
    @o(a = "/api/v4/idphoto/photo-specs")
    d_2<SizeResp> photoSpecs(@a_2 SizeRequestBean requestBean);


    /**
     * HotSizeRequestBean signs only productinfo, deviceid and timestamp, so this call takes no
     * per-call fields.
     */
    @o(a = "/api/v4/idphoto/sensors/spec-clicks")
    d_2<HotSizeResp> specClicks(@a_2 HotSizeRequestBean requestBean);
}
