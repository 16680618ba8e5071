/*
 * Builds and sends the ID-photo requests. The two upload calls put their own fields into an
 * insertion-ordered map and pass it to uploadForm. uploadForm appends device, time and product
 * fields, signs them, and packs them with the photo into a multipart body. The other three calls
 * go straight to the API.
 */
package com.solnero.fastidphoto.model.http;

import com.solnero.fastidphoto.model.http.lp.bean.Product;
import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil;
import com.solnero.fastidphoto.model.http.lp.utils.MD5Utils;
import com.solnero.fastidphoto.model.http.lp.utils.TimeStampUtil;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The ID-photo calls of the edit screen: cut-out to a spec, custom size, size change, clothes.
 */
public class IDPhotoRepository extends BaseRepository {

    /**
     * Created once per repository from the base class's client builder.
     */
    private IDPhotoApi api = retrofitManager.create(IDPhotoApi.class);

    public Flowable<ResponseBeanNew> getIDPhotoNew(File file, String spec) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("photo_spec", spec);
        return api.makePhoto(uploadForm(file, fields));
    }

    public Flowable<ResponseBeanNew> getIDPhotoCustomOrMarriageCertificate(File file, String width, String height, String requestId) {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("photo_width", width);
        fields.put("photo_height", height);
        fields.put("request_id", requestId);
        return api.makeCustomPhoto(uploadForm(file, fields));
    }

    public Flowable<ResponseBeanNew> changeSpecification(int sourceId, String spec) {
        return api.changeSpecification(sourceId, spec);
    }

    public Flowable<ClothesBean> getClothes() {
        return api.getClothes();
    }

    public Flowable<ClothesChangeResult> changeClothes(int spec, String imageBase64, String clothes) {
        return api.changeClothes(spec, imageBase64, clothes);
    }

    /**
     * The photo plus its text fields, signed like the order upload form: datasign covers every
     * text field.
     */
    private MultipartBody uploadForm(File file, Map<String, Object> fields) {
        // Mutates the caller's map, so each caller builds a fresh one. For getIDPhotoNew the map
        // ends as photo_spec, deviceid, timestamp, productinfo, giving four text parts; the custom
        // call ends with six.
        fields.put("deviceid", DeviceIdUtil.getInstance().getAndroidId());
        fields.put("timestamp", "" + TimeStampUtil.getServiceTime());
        fields.put("productinfo", Product.PRODUCT_INFO);
        // Signed before the loop and before datasign is added, so the signature covers only the
        // text fields, not itself or the photo.
        String datasign = MD5Utils.md5(MD5Utils.appendArgumentMapToMd5String(fields));
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            // String.valueOf turns a null value into the text null rather than skipping the part.
            form.addFormDataPart(field.getKey(), String.valueOf(field.getValue()));
        }
        form.addFormDataPart("datasign", datasign);
        // Always labelled image/png and named after the file, whatever the file holds.
        form.addFormDataPart("photo_image", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        return form.build();
    }
}
