/*
 * Typed front end over ControllerBase for media objects: getOrCreate and detach cast to Object to
 * reach the base class's untyped versions, and create builds a MediaObjectEx with the preview util
 * and the current fill mode.
 */
package com.alvaza.recorder;

import com.alvaza.models.MediaObject;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;

import java.io.IOException;

public class MediaObjectController extends ControllerBase<MediaObject, MediaObjectEx, RecorderMediaObjectCtrl> {

    /**
     * Set by getOrCreate just before the base lookup, so that create, if the base calls it, sees
     * the mode for that call.
     */
    private boolean fillMode;

    MediaObjectController(RecorderPreviewUtil previewUtil) {
        super(previewUtil);
    }

    @Override
    protected RecorderMediaObjectCtrl create(MediaObject o) throws IOException {
        return new MediaObjectEx(previewUtil, o, fillMode);
    }

    RecorderMediaObjectCtrl getOrCreate(MediaObject object, boolean fillMode) {
        this.fillMode = fillMode;
        return getOrCreate((Object) object);
    }

    boolean detach(MediaObject mediaObject) {
        return detach((Object) mediaObject);
    }

    boolean detachAll() {
        return clearAll();
    }

}
