/*
 * OkHttp interceptor that rebuilds each request with a productid header before passing it down the
 * chain.
 */
package com.bravotra.loginandpay.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上产品标识头
 */
public class ProductHeaderInterceptor implements Interceptor {

    private final String productId;

    public ProductHeaderInterceptor(String productId) {
        this.productId = productId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // A null id sends the request unchanged; header() replaces any existing productid value
        // instead of adding a second one.
        if (productId != null) {
            builder.header("productid", productId);
        }
        return chain.proceed(builder.build());
    }
}
