package com.alvaza.models;

/** Stand-in for the AlvaZa engine's VideoConfig settings (the stand-in engine reads none). */
public class VideoConfig {
}
