package com.alvaza.models.caption;

/** Stand-in for the AlvaZa engine's light caption, bound to an engine object while shown. */
public class CaptionLiteObject {

    public void bindInternalObject(Object object) {
    }
}
