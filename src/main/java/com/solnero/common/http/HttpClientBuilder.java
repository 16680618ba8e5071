package com.solnero.common.http;

import com.google.gson.Gson;
import com.solnero.fastidphoto.model.http.lp.ParamsInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for one base URL. Every instance sends through the same OkHttp client, which signs form
 * posts with ParamsInterceptor; addInterceptor adds to that client, so it reaches services that
 * were created earlier too.
 */
public class HttpClientBuilder {

    private static volatile OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ParamsInterceptor())
            .build();

    private final Retrofit retrofit;

    public HttpClientBuilder(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory(request -> client.newCall(request))
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static synchronized void addInterceptor(Interceptor interceptor) {
        client = client.newBuilder().addInterceptor(interceptor).build();
    }
}
