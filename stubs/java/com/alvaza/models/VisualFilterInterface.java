package com.alvaza.models;

/** Stand-in for the AlvaZa engine's marker of objects that take visual filters. */
public interface VisualFilterInterface {
}
