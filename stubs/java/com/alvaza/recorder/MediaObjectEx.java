package com.alvaza.recorder;

import com.alvaza.models.MediaObject;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;

import java.io.IOException;

/** Stand-in for the AlvaZa recorder's live media overlay. */
class MediaObjectEx extends RecorderMediaObjectCtrl {
    MediaObjectEx(RecorderPreviewUtil previewUtil, MediaObject media, boolean fillMode) throws IOException {
        if (media == null) {
            throw new IOException("No media");
        }
    }
}
