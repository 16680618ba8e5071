package com.alvaza.internal.editor;

import com.alvaza.internal.editor.modal.MediaObject2;

/** Stand-in for the AlvaZa editor's contract of a playback view that takes media and audio. */
public interface AudioEnabler {
    void setAudioEnabled(boolean enabled);

    boolean addMediaObject(MediaObject2 mediaObject);

    void setExtraDrawListener(EnhanceVideoEditor.ExtraDrawListener listener);
}
