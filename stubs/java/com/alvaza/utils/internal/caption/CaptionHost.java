package com.alvaza.utils.internal.caption;

import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AlvaZa engine's holder of overlay objects (captions, doodles). */
public class CaptionHost {
    private final List<VisualM> objects = new ArrayList<>();

    public void addObject(VisualM object, boolean refresh) {
        if (!objects.contains(object)) {
            objects.add(object);
        }
    }

    public void removeObject(VisualM object, boolean refresh) {
        objects.remove(object);
    }
}
