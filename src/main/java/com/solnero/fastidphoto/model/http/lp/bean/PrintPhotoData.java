/*
 * Response that adds one photo_image string to the BaseResp fields.
 */
package com.solnero.fastidphoto.model.http.lp.bean;

public class PrintPhotoData extends BaseResp {

    private String photo_image;

    public String getPhoto_image() {
        return photo_image;
    }

    public void setPhoto_image(String photo_image) {
        this.photo_image = photo_image;
    }
}
