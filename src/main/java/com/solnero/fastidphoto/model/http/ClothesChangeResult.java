package com.solnero.fastidphoto.model.http;

/**
 * Clothes change result: the url of the dressed photo.
 */
public class ClothesChangeResult {

    private int code;
    private String photo_image;

    public int getCode() {
        return code;
    }

    public String getPhoto_image() {
        return photo_image;
    }
}
