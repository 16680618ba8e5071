package com.alvaza.models;

/** Stand-in for the AlvaZa engine's DewatermarkObject settings (the stand-in engine reads none). */
public class DewatermarkObject {
}
