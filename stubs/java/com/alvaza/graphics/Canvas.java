package com.alvaza.graphics;

/** Stand-in for the AlvaZa engine's drawing surface handed to custom draw items: wraps android.graphics.Canvas. */
public class Canvas {
    private final android.graphics.Canvas canvas;

    public Canvas(android.graphics.Canvas canvas) {
        this.canvas = canvas;
    }

    public android.graphics.Canvas getCanvas() {
        return canvas;
    }
}
