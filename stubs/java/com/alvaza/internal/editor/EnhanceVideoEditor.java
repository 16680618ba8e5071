package com.alvaza.internal.editor;

/** Stand-in for the AlvaZa engine's editor core (placeholder; members added as callers need). */
public class EnhanceVideoEditor {
}
