/*
 * Serializes an Agreementinfo into a JSON object for Gson. write hands each value to
 * writeAgreementInfo, which emits the object's four fields under snake_case keys, and read passes
 * the reader on to readAgreementInfo.
 */
package com.solnero.fastidphoto.ui.image;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.solnero.fastidphoto.model.http.lp.AlipaySignRequestBean;

import java.io.IOException;

public class AgreementInfoAdapter extends TypeAdapter<AlipaySignRequestBean.Agreementinfo> {
    @Override
    public void write(JsonWriter out, AlipaySignRequestBean.Agreementinfo value) throws IOException {
        writeAgreementInfo(out, value);
    }

    @Override
    public AlipaySignRequestBean.Agreementinfo read(JsonReader in) throws IOException {
        return readAgreementInfo(in);
    }

    /**
     * 序列化
     */
    public void writeAgreementInfo(JsonWriter writer, AlipaySignRequestBean.Agreementinfo agreementinfo) throws IOException {
        // Keys go out in a fixed order inside one object, and agreementinfo must be non-null
        // because its fields are read directly.
        writer.beginObject();
        //属性
        writer.name("is_trial_period").value(agreementinfo.is_trial_period);
        // Each value(...) call picks the JsonWriter overload that matches the field's declared
        // type.
        writer.name("trial_period_days").value(agreementinfo.trial_period_days);
        writer.name("period_value").value(agreementinfo.period_value);
        writer.name("renew_price").value(agreementinfo.renew_price);
        writer.endObject();
    }

    /**
     * 反序列化
     */
    public AlipaySignRequestBean.Agreementinfo readAgreementInfo(JsonReader reader) throws IOException{
        return null;
    }
}
