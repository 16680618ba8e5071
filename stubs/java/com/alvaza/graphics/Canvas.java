package com.alvaza.graphics;

/** Stand-in for the AlvaZa engine's drawing surface handed to custom draw items: wraps android.graphics.Canvas. */
public class Canvas {
}
