package com.alvaza.internal.editor.modal;

/** Stand-in for the AlvaZa engine's base of items the editor tracks by status. */
public abstract class MediaObjectBase extends M {
}
