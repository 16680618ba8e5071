/*
 * Shares one Retrofit setup for the login module. Callers chain setters for interceptors,
 * timeouts, logging and the base URL, then build() assembles an OkHttp client and a Retrofit
 * instance from them. create() returns interface proxies that look up the Retrofit of the latest
 * build() on every call, so a service obtained earlier follows later rebuilds. Bodies declared as
 * String go out verbatim as JSON, other bodies go through Gson, and return types are adapted to
 * RxJava 2.
 */
package com.bravotra.loginandpay.network;

import android.util.Log;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 登录模块的网络客户端：init 时配置一次，build 之后各仓库用 create 取接口
 */
public class HttpClient {

    private static HttpClient instance;

    /**
     * Read only inside build(), so interceptors added afterwards apply from the next build();
     * adding the same interceptor twice makes it run twice.
     */
    private final List<Interceptor> interceptors = new ArrayList<>();
    /**
     * Timeouts are in seconds, 30 unless set.
     */
    private long connectTimeout = 30L;
    private long readTimeout = 30L;
    private boolean logEnabled;
    private String baseUrl;
    /**
     * Null until the first build(), then replaced by each later build().
     */
    private Retrofit retrofit;

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public HttpClient addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public HttpClient setConnectTimeout(long seconds) {
        this.connectTimeout = seconds;
        return this;
    }

    public HttpClient setReadTimeout(long seconds) {
        this.readTimeout = seconds;
        return this;
    }

    public HttpClient setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public HttpClient setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * Each call makes a fresh client and Retrofit; calls already made keep the old client, and
     * later calls use the new one.
     */
    public HttpClient build() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS);
        // Custom interceptors run in the order added and before the logger, which therefore logs
        // the request as they left it.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (logEnabled) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // Only exchanges that produce a response are logged; when proceed throws,
                    // nothing is printed.
                    Response response = chain.proceed(chain.request());
                    Log.d("HttpClient", chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                    return response;
                }
            });
        }
        // Retrofit rejects a null base URL, so setBaseUrl must come before build().
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(new Converter.Factory() {
                    // 已拼好的JSON字符串原样作为请求体
                    @Override
                    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
                        // Retrofit tries converter factories in the order they were added.
                        // Returning null passes non-String bodies on to Gson, while String bodies
                        // stop here and are not re-encoded as a quoted JSON string.
                        if (type != String.class) {
                            return null;
                        }
                        return new Converter<String, RequestBody>() {
                            @Override
                            public RequestBody convert(String value) {
                                return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), value);
                            }
                        };
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return this;
    }

    /**
     * The repositories are process singletons that create their api once; the returned api goes
     * through the Retrofit of the latest build(), so a later init (or added interceptor) reaches them.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        // The proxy reads the retrofit field at call time, so any method call made before the
        // first build() fails on a null Retrofit.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                try {
                    return method.invoke(retrofit.create(service), args);
                } catch (InvocationTargetException e) {
                    // Rethrows the underlying exception so callers see it directly instead of the
                    // reflection wrapper.
                    throw e.getCause();
                }
            }
        });
    }
}
