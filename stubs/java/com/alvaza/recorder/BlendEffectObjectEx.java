package com.alvaza.recorder;

import com.alvaza.models.BlendEffectObject;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;

import java.io.File;
import java.io.IOException;

/** Stand-in for the AlvaZa recorder's live blend effect; the stand-in only checks its file. */
class BlendEffectObjectEx extends RecorderBlendEffectCtrl {
    BlendEffectObjectEx(RecorderPreviewUtil previewUtil, BlendEffectObject effect) throws IOException {
        if (effect == null || effect.getPath() == null || !new File(effect.getPath()).exists()) {
            throw new IOException("Blend effect file not found");
        }
    }
}
