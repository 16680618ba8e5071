package com.alvaza.recorder.api;

import com.alvaza.recorder.modal.AudioConfig;
import com.alvaza.recorder.modal.VideoConfig2;

/** Stand-in for the AlvaZa recorder's configuration. */
public class RecorderConfig {
    private VideoConfig2 videoConfig = new VideoConfig2();
    private AudioConfig audioConfig = new AudioConfig();

    public VideoConfig2 getVideoConfiguration() {
        return videoConfig;
    }

    public AudioConfig getAudioConfig() {
        return audioConfig;
    }

    public void applyChange(RecorderConfig config) {
        if (config != null) {
            videoConfig = config.videoConfig;
            audioConfig = config.audioConfig;
        }
    }

    public int getVideoWidth() {
        return videoConfig.getWidth();
    }

    public int getVideoHeight() {
        return videoConfig.getHeight();
    }
}
