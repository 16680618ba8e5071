package com.vallator.anim;

/**
 * One image of a template: the id layers refer to it by, and its file name under the template's
 * image folder.
 */
public class MediaAsset {
    private final String id;
    private final String path;

    public MediaAsset(String id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
