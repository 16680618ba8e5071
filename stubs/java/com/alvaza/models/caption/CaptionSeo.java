package com.alvaza.models.caption;

import com.alvaza.internal.editor.modal.VisualM;

/** Stand-in for the AlvaZa engine's placed caption: the visual it is inserted at. */
public class CaptionSeo {
    private VisualM insertAt;

    public VisualM getInsertAt() {
        return insertAt;
    }

    public void recycle() {
        insertAt = null;
    }
}
