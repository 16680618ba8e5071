package com.alvaza.internal.editor.modal;

/** Stand-in for the AlvaZa engine's track (a piece holding its main visual). */
public class MediaTrack extends MediaObject2 {
    private VisualM mainMedia;

    public VisualM getMainMedia() {
        return mainMedia;
    }

    @Override
    public M copy() {
        MediaTrack copy = new MediaTrack();
        copy.setId(getId());
        copy.mainMedia = mainMedia;
        return copy;
    }
}
