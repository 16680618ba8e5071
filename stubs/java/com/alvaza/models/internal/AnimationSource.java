package com.alvaza.models.internal;

/** Stand-in for the AlvaZa engine's description of an animation to turn into effects. */
public class AnimationSource {
}
