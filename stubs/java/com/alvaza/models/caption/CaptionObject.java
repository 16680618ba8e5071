package com.alvaza.models.caption;

/** Stand-in for the AlvaZa engine's caption (the stand-in engine draws no captions). */
public class CaptionObject {
}
