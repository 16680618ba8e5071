/*
 * Package-side view of RecorderConfig: its getters read the video settings from
 * getVideoConfiguration and derive a few maxima, and the overrides of base methods only delegate
 * to super.
 */
package com.alvaza.recorder;

import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.modal.AudioConfig;
import com.alvaza.recorder.modal.VideoConfig2;

class RecorderConfigImpl extends RecorderConfig {

    @Override
    public VideoConfig2 getVideoConfiguration() {
        return super.getVideoConfiguration();
    }

    @Override
    public AudioConfig getAudioConfig() {
        return super.getAudioConfig();
    }

    @Override
    public void applyChange(RecorderConfig config) {
        super.applyChange(config);
    }

    void setSize(int width, int height) {
        VideoConfig2 videoConfig = getVideoConfiguration();
        // Writes into the VideoConfig2 returned by the getter rather than replacing it.
        videoConfig.setSize(width, height);
    }

    public float getQuality() {
        return getVideoConfiguration().getQuality();
    }

    public int getFrameRate() {
        return getVideoConfiguration().getFrameRate();
    }

    public int getKeyFrameRate() {
        return getVideoConfiguration().getKeyFrameRate();
    }

    @Override
    public int getVideoWidth() {
        return getVideoConfiguration().getWidth();
    }

    @Override
    public int getVideoHeight() {
        return getVideoConfiguration().getHeight();
    }

    public int getMaxFrameRate() {
        // Larger of the two rates, e.g. 30 and 60 give 60.
        return Math.max(getFrameRate(), getKeyFrameRate());
    }

    public int getMaxDimension() {
        // Longer side, e.g. 1280 x 720 gives 1280.
        return Math.max(getVideoWidth(), getVideoHeight());
    }
}
