package com.solnero.fastidphoto.model.http;

import java.util.List;

/**
 * ID-photo result: the image url, its size as [width, height] in pixels and the source id that
 * later size changes refer to.
 */
public class ResponseBeanNew {

    private int code;
    private String photo_image;
    private List<Integer> photo_size;
    private int source_id;

    public int getCode() {
        return code;
    }

    public String getPhoto_image() {
        return photo_image;
    }

    public List<Integer> getPhoto_size() {
        return photo_size;
    }

    public int getSource_id() {
        return source_id;
    }
}
