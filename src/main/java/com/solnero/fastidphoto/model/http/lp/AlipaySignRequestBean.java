/*
 * Request body for the sign-agreement call taken by LogAndPayApi.payalipayappsignagreement. It
 * carries the inherited productinfo, deviceid, timestamp and datasign fields, plus an account,
 * agreement terms and a payload of app id, platform and os. buildDataSign hashes all of these into
 * datasign, so it must run after every setter and before the bean is sent; any later change leaves
 * datasign stale. Because the bean travels as a JSON body rather than a form, ParamsInterceptor
 * does not re-sign it.
 */
package com.solnero.fastidphoto.model.http.lp;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solnero.fastidphoto.model.http.lp.bean.RequestBean;
import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;
import com.solnero.fastidphoto.ui.image.AgreementInfoAdapter;

import java.util.HashMap;
import java.util.Map;

public class AlipaySignRequestBean extends RequestBean {
    private String account;
    private Agreementinfo agreementinfo;
    private Sensorspayload sensorspayload;

    public AlipaySignRequestBean() {
    }



    public void setProductInfo(String productInfo) {
        this.productinfo = productInfo;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAgreementinfo(Agreementinfo agreementinfo) {
        this.agreementinfo = agreementinfo;
    }

    public void setSensorspayload(Sensorspayload sensorspayload) {
        this.sensorspayload = sensorspayload;
    }

    /**
     * Nested objects are signed as their JSON text: agreementinfo goes through a Gson with
     * AgreementInfoAdapter registered, and sensorspayload goes through a default Gson. The
     * signature therefore depends on exactly the strings those serializers produce.
     */
    public void buildDataSign() {
        Map<String, Object> param = new HashMap<>();
        param.put("productinfo", productinfo);
        param.put("deviceid", deviceid);
        param.put("timestamp", timestamp);
        param.put("account", account);

        Gson gson2 = new GsonBuilder()
                .registerTypeAdapter(Agreementinfo.class, new AgreementInfoAdapter())
                .create();
        param.put("agreementinfo", gson2.toJson(agreementinfo));
        Gson gson22 = new Gson();
        param.put("sensorspayload", gson22.toJson(sensorspayload));

        // The MD5 of the joined parameter string becomes datasign; the source string is also
        // written to the log under the tag yl.
        String source = MD5Utils.appendArgumentMapToMd5String(param);
        Log.e("yl", source);
        String sing = MD5Utils.md5(source);
        datasign = sing;

    }

    /**
     * When signing, Gson builds this type's JSON through AgreementInfoAdapter instead of
     * reflecting over these fields.
     */
    public static class Agreementinfo {
        public int is_trial_period;
        public int trial_period_days;
        public int period_value;
        public float renew_price;

        public void setIs_trial_period(int is_trial_period) {
            this.is_trial_period = is_trial_period;
        }

        public void setTrial_period_days(int trial_period_days) {
            this.trial_period_days = trial_period_days;
        }

        public void setPeriod_value(int period_value) {
            this.period_value = period_value;
        }

        public void setRenew_price(float renew_price) {
            this.renew_price = renew_price;
        }

        @Override
        public String toString() {
            return "Agreementinfo{" +
                    "is_trial_period=" + is_trial_period +
                    ", trial_period_days=" + trial_period_days +
                    ", period_value=" + period_value +
                    ", renew_price=" + renew_price +
                    '}';
        }
    }

    /**
     * Default Gson serializes these private fields by name and omits nulls. For example, ("a",
     * null, "android") is signed as {"hd_app_id":"a","os":"android"}.
     */
    public static class Sensorspayload  {
        private String hd_app_id;
        private String hd_app_platform;
        private String os;

        public Sensorspayload(String hd_app_id, String hd_app_platform, String os) {
            this.hd_app_id = hd_app_id;
            this.hd_app_platform = hd_app_platform;
            this.os = os;
        }

        @Override
        public String toString() {
            return "Sensorspayload{" +
                    "hd_app_id='" + hd_app_id + '\'' +
                    ", hd_app_platform='" + hd_app_platform + '\'' +
                    ", os='" + os + '\'' +
                    '}';
        }
    }


}
