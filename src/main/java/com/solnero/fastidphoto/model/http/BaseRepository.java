package com.solnero.fastidphoto.model.http;

import com.google.gson.Gson;
import com.solnero.common.http.HttpClientBuilder;
import com.solnero.fastidphoto.domain.UrlConfig;

/**
 * Base of the app's repositories: Retrofit on the certificate API host, and a Gson.
 */
public class BaseRepository {

    protected HttpClientBuilder retrofitManager = new HttpClientBuilder(UrlConfig.INSTANCE.getBaseUrl());

    protected Gson gson = new Gson();
}
