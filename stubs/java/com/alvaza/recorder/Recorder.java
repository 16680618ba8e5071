package com.alvaza.recorder;

import android.opengl.EGLContext;

import com.alvaza.internal.editor.SurfaceRenderer;

import java.nio.ByteBuffer;

/**
 * Stand-in for the AlvaZa recorder's encoder (a device-bound engine part). It has no encoder:
 * initialize answers false, start throws RecorderException and nothing is ever recording.
 */
public class Recorder {

    public interface ErrorCallback {
        void onError(int code, String message);
    }

    private ErrorCallback errorCallback;

    public Recorder(int type) {
    }

    public void setErrorCallback(ErrorCallback callback) {
        this.errorCallback = callback;
    }

    public boolean initialize(EGLContext context) {
        return false;
    }

    public void setSize(int width, int height) {
    }

    public void setRenderer(SurfaceRenderer renderer) {
    }

    public void setOutput(String path, String format, double fps) throws RecorderException {
        if (path == null) {
            throw new RecorderException(-1, "No output path");
        }
    }

    public void start() throws RecorderException {
        RecorderException e = new RecorderException(ErrorCode.UNAVAILABLE.code, "No encoder in the stand-in engine");
        if (errorCallback != null) {
            errorCallback.onError(e.getCode(), e.getMessage());
        }
        throw e;
    }

    public boolean stop(boolean wait) {
        return false;
    }

    public boolean isRecording() {
        return false;
    }

    public boolean beginVideoEncode() {
        return false;
    }

    public void drawBackground(int color) {
    }

    public void transmitVideoFrame(ByteBuffer frame, long nanoTime) {
    }

    public int encodeVideoFrame(int type, ByteBuffer frame, float scale, int timestamp, int id) {
        return ErrorCode.NOT_INITIALIZED.code;
    }

    public int sendAudio(byte[] data) {
        return ErrorCode.NOT_INITIALIZED.code;
    }

    public int mixAudio(int type, byte[] data, float weight, int offset, int len) {
        return ErrorCode.NOT_INITIALIZED.code;
    }

    public int audioEncodeAndTransmit(short[] data, int length) {
        return ErrorCode.NOT_INITIALIZED.code;
    }

    public void setAudioActive(boolean active) {
    }

    public void setAudioEnabled(boolean enabled) {
    }

    public void setAudioPaused(boolean paused) {
    }

    public void flush() {
    }

    public void uninitializeTransmit() {
    }

    public void release() {
    }
}
