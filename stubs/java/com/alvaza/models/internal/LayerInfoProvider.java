package com.alvaza.models.internal;

import com.alvaza.models.AEFragmentInfo;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the AlvaZa engine's lookup of a template's layers by asset id. */
public class LayerInfoProvider {
    private final Map<String, AEFragmentInfo.LayerInfo> layers = new HashMap<>();

    public LayerInfoProvider(AEFragmentInfo info) {
        if (info != null) {
            for (AEFragmentInfo.LayerInfo layer : info.getLayers()) {
                layers.put(layer.getRefId(), layer);
            }
        }
    }

    public AEFragmentInfo.LayerInfo getLayerInfo(String id) {
        return layers.get(id);
    }
}
