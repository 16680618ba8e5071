package com.alvaza.internal.editor.modal;

/** Stand-in for the AlvaZa engine's media placed in the editor, known by its id. */
public abstract class MediaObject2 extends MediaObjectBase {
    private int id;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
