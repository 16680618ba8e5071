package com.alvaza.internal.editor.modal;

/** Stand-in for the AlvaZa engine's base of every timeline item. */
public abstract class M {
    public abstract M copy();
}
