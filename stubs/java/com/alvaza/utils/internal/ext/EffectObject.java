package com.alvaza.utils.internal.ext;

import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.utils.internal.caption.CaptionHost;

import java.util.List;

/** Stand-in for the AlvaZa engine's caption side of a player/exporter. */
public class EffectObject {

    public void fastCaptionLite(CaptionLiteObject object) {
    }

    public void removeCaption(CaptionHost host, CaptionExtObject object, List<CaptionSeo> seos) {
    }

    public void updateCaption(CaptionHost host, CaptionExtObject object, List<CaptionSeo> seos, VisualM insertAt, boolean focus) {
    }
}
