package com.vallator.anim;

/**
 * One image of a template: the id layers refer to it by, and its file name under the template's
 * image folder.
 */
public class MediaAsset {
    private String id;
    private String path;

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
