package com.alvaza.recorder.modal;

/** Stand-in for the AlvaZa recorder's audio settings. */
public class AudioConfig {
    private int sampleRate = 44100;
    private int bitsPerSample = 16;

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }
}
