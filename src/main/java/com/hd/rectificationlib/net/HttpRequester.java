package com.hd.rectificationlib.net;

import android.os.Handler;
import android.os.Looper;

import com.hd.rectificationlib.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Runs one request on OkHttp's threads and answers on the main thread. A path is joined to
 * AppConfig.getBaseUrl(); a non-2xx status or a transport error goes to onError.
 */
public class HttpRequester {
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void get(RequestCallback callback, String url) {
        send(new Request.Builder().url(AppConfig.getBaseUrl() + url).get().build(), callback);
    }

    public void postJson(RequestCallback callback, String url, String json) {
        send(new Request.Builder().url(AppConfig.getBaseUrl() + url)
                .post(RequestBody.create(JSON, json)).build(), callback);
    }

    /**
     * Sends the non-null params as form fields and the file as the "file" part.
     */
    public void postForm(RequestCallback callback, String url, String filePath, Map<String, String> params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        File file = new File(filePath);
        body.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        send(new Request.Builder().url(AppConfig.getBaseUrl() + url).post(body.build()).build(), callback);
    }

    private void send(Request request, final RequestCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int status = response.code();
                final String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                mainHandler.post(() -> {
                    if (status < 200 || status >= 300) {
                        callback.onError("HTTP " + status);
                        return;
                    }
                    try {
                        callback.onSuccess(text);
                    } catch (JSONException e) {
                        callback.onError(e.getMessage());
                    }
                });
            }
        });
    }

    public interface RequestCallback {
        void onSuccess(String response) throws JSONException;

        void onError(String message);
    }
}
