package com.alvaza.internal.editor.modal;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AlvaZa engine's group of visual items drawn together. */
public class MGroup {
    private final List<VisualM> items = new ArrayList<>();

    public List<VisualM> getItems() {
        return items;
    }
}
