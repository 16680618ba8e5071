package com.alvaza.recorder;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Stand-in for the AlvaZa recorder's keyed controls: one control C (made by create) per key K.
 */
abstract class ControllerBase<K, E extends C, C> {
    protected final RecorderPreviewUtil previewUtil;
    private final Map<Object, C> controls = new IdentityHashMap<>();

    ControllerBase(RecorderPreviewUtil previewUtil) {
        this.previewUtil = previewUtil;
    }

    protected abstract C create(K key) throws IOException;

    /** The key's control, made on first use; null when it cannot be made. */
    @SuppressWarnings("unchecked")
    synchronized C getOrCreate(Object key) {
        C control = controls.get(key);
        if (control == null) {
            try {
                control = create((K) key);
                controls.put(key, control);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return control;
    }

    synchronized boolean detach(Object key) {
        return controls.remove(key) != null;
    }

    synchronized boolean clearAll() {
        boolean had = !controls.isEmpty();
        controls.clear();
        return had;
    }
}
