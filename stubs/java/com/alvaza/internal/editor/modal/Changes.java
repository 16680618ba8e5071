package com.alvaza.internal.editor.modal;

/** Stand-in for the AlvaZa engine's change mask of an item (bits marked since the last sync). */
public class Changes {
    private long mask;

    public void mark(long bits) {
        mask |= bits;
    }
}
