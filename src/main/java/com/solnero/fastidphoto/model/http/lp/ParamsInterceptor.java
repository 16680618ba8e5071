/*
 * OkHttp interceptor that turns every form-encoded POST into a JSON POST and fills in the common
 * request fields. The form pairs are copied into a map, and deviceid, timestamp and productinfo
 * are added when missing. datasign is then computed over the resulting map, so it covers the added
 * fields too. Other methods and non-form bodies go through unchanged.
 */
package com.solnero.fastidphoto.model.http.lp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil;
import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;
import com.solnero.fastidphoto.model.http.lp.utils.TimeStampUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ParamsInterceptor implements Interceptor {

    private Gson mGson = new Gson();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if ("POST".equals(request.method())) {
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                Map<String, Object> params = new HashMap<>();
                for (int i = 0; i < formBody.size(); i++) {
                    String name = formBody.name(i);
                    String value = formBody.value(i);
                    // A repeated field name keeps only its last value, because the map replaces
                    // earlier entries.
                    params.put(name, value);
                }

                if (!params.containsKey("deviceid") || TextUtils.isEmpty((CharSequence) params.get("deviceid"))) {
                    params.put("deviceid", DeviceIdUtil.getInstance().getAndroidId());
                }

                // timestamp is left out, and so is not signed, when TimeStampUtil.invalid()
                // returns true.
                if (!params.containsKey("timestamp")&&!TimeStampUtil.invalid()) {
                    params.put("timestamp", TimeStampUtil.getServiceTime());
                }

                if (!params.containsKey("productinfo")) {
                    params.put("productinfo", "C9FAA61F0A2ADC305CD39E1C775DC1436961AEDC6E3AAD72D2FB04382C06213D");
                }
                // Signing happens after all additions; a datasign supplied by the caller is kept
                // as is and not checked.
                if (!params.containsKey("datasign")) {
                    String sign = MD5Utils.appendArgumentMapToMd5String(params);
                    String md5 = MD5Utils.md5(sign);
                    params.put("datasign", md5);
                }
                String json = mGson.toJson(params);
                // The form content type is replaced by a JSON body. For example,
                // account=a&orderno=b becomes a JSON object holding account, orderno, deviceid,
                // productinfo, datasign and, when available, timestamp.
                request = request.newBuilder().post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
            }
        }
        return chain.proceed(request);
    }
}
