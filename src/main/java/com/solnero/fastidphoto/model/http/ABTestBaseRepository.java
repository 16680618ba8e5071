package com.solnero.fastidphoto.model.http;

import com.solnero.common.http.HttpClientBuilder;
import com.solnero.fastidphoto.domain.UrlConfig;

/**
 * Base of the repositories that talk to the H5 host (A/B test, notice).
 */
public class ABTestBaseRepository {

    protected HttpClientBuilder retrofitManager = new HttpClientBuilder(UrlConfig.INSTANCE.getH5BaseUrl());
}
