package com.vallator.anim;

import com.alvaza.models.AEFragmentInfo;

/**
 * Lets the host hand ImageAssetManager the content of an asset before it decodes the file itself.
 * The default answers null for every asset, so the file is decoded.
 */
public class ResourceHandler {

    /**
     * Content for a normal load, or null.
     */
    public Resource<?> resourceFor(MediaAsset asset) {
        return null;
    }

    /**
     * Content for a priority or preload, or null.
     */
    public Resource<?> backgroundResourceFor(MediaAsset asset) {
        return null;
    }

    /**
     * Drops whatever the handler keeps; called when the manager clears.
     */
    public void clear() {
    }

    /**
     * Loaded content of one asset with the layer it is drawn in.
     */
    public abstract static class Resource<T> {

        public abstract T getValue();

        public abstract AEFragmentInfo.LayerInfo getLayerInfo();

        /**
         * The resource must not be used after this.
         */
        public abstract void recycle();
    }
}
