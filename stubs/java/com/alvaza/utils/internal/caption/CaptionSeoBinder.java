package com.alvaza.utils.internal.caption;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.caption.CaptionSeo;

/** Stand-in for the AlvaZa engine's binding of a placed caption to a scene's group. */
public class CaptionSeoBinder {
    public void bind(MGroup group, CaptionSeo seo) {
        if (seo.getInsertAt() != null && !group.getItems().contains(seo.getInsertAt())) {
            group.getItems().add(seo.getInsertAt());
        }
    }
}
