package com.alvaza.utils.internal.caption;

import com.alvaza.BaseVirtual;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionSeo;

/** Stand-in for the AlvaZa engine's maker of placed captions (the stand-in places no visual). */
public final class CaptionSeoFactory {
    private CaptionSeoFactory() {
    }

    public static CaptionSeo create(CaptionExtObject object, BaseVirtual.Size previewSize, boolean export) {
        return new CaptionSeo();
    }
}
