package com.alvaza.utils.internal;

import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AlvaZa engine's ordered layers of visuals. */
public class LayerManager {
    private final List<VisualM> visuals = new ArrayList<>();

    public VisualM getFirstVisual() {
        return visuals.isEmpty() ? null : visuals.get(0);
    }

    public void reset() {
        visuals.clear();
    }
}
