/*
 * Typed front end over ControllerBase for blend effects: getOrCreate and detach pass the effect to
 * the base class's untyped versions, whose create hook builds a BlendEffectObjectEx bound to the
 * preview util, and detachAll maps to clearAll.
 */
package com.alvaza.recorder;

import com.alvaza.models.BlendEffectObject;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;

import java.io.IOException;

class BlendEffectController extends ControllerBase<BlendEffectObject, BlendEffectObjectEx, RecorderBlendEffectCtrl> {

    BlendEffectController(RecorderPreviewUtil previewUtil) {
        super(previewUtil);
    }

    @Override
    protected RecorderBlendEffectCtrl create(BlendEffectObject effect) throws IOException {
        return new BlendEffectObjectEx(previewUtil, effect);
    }

    RecorderBlendEffectCtrl getOrCreate(BlendEffectObject effect) {
        // The Object cast picks the ControllerBase overload; without it this method would call
        // itself.
        return getOrCreate((Object) effect);
    }

    boolean detach(BlendEffectObject effect) {
        return detach((Object) effect);
    }

    boolean detachAll() {
        return clearAll();
    }
}
