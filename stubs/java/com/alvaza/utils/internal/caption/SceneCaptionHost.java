package com.alvaza.utils.internal.caption;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;

/** Stand-in for the AlvaZa engine's caption host of one scene: objects go into its group. */
public class SceneCaptionHost extends CaptionHost {
    private final MGroup group;

    public SceneCaptionHost(MGroup group) {
        this.group = group;
    }

    @Override
    public void addObject(VisualM object, boolean refresh) {
        super.addObject(object, refresh);
        if (!group.getItems().contains(object)) {
            group.getItems().add(object);
        }
    }

    @Override
    public void removeObject(VisualM object, boolean refresh) {
        super.removeObject(object, refresh);
        group.getItems().remove(object);
    }
}
