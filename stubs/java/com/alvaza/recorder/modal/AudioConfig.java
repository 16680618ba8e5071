package com.alvaza.recorder.modal;

/** Stand-in for the AlvaZa recorder's audio settings. */
public class AudioConfig {
    private int sampleRate = 44100;
    private int bitsPerSample = 16;
    private int channels = 1;

    public int getSampleRate() {
        return sampleRate;
    }

    public AudioConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public int getChannels() {
        return channels;
    }
}
