package com.alvaza.internal.editor.modal;

/** Stand-in for the AlvaZa engine's quad (four corner points) an item can be mapped to. */
public class Quad2 {
}
