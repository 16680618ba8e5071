package com.alvaza.models;

/** Stand-in for the AlvaZa engine's Watermark settings (the stand-in engine reads none). */
public class Watermark {
}
