/*
 * Feeds a Recorder from the GL renderer and from audio sources. Renderer callbacks drive the video
 * path: onRendererReady initializes on first use and begins a frame encode, onFrameRendered draws
 * the background color and transmits the frame while recording, and onRendererReleased stops and
 * flushes. setOutput starts recording, or sets startPending so initialize starts it once the GL
 * side exists. When built with a view, starting also launches an AudioRecorder whose buffers go to
 * the recorder; without a view, only recorder.start runs.
 */
package com.alvaza.recorder;

import android.opengl.EGL14;
import android.os.SystemClock;

import com.alvaza.VirtualVideoView;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.SurfaceRenderer;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.internal.view.GL2ViewBase;
import com.alvaza.recorder.api.IRecorderSourceCustom;

import java.nio.ByteBuffer;

class SourceCustomRecorder implements EnhanceVideoEditor.AudioDataListener,
        SurfaceRenderer.RendererStateListener, IRecorderSourceCustom,
        AudioRecorder.Listener {

    private final Recorder recorder;
    private int backgroundColor = 0xff000000;
    private VirtualVideoView videoView;

    private final boolean hasView;
    private boolean startPending;
    private boolean initialized;
    private int width;
    private int height;
    private GL2ViewBase glView;

    private AudioRecorder audioRecorder;

    SourceCustomRecorder(boolean recordPlayback) {
        recorder = new Recorder(2);
        // On a Recorder error, microphone capture is halted, which waits for its thread to exit,
        // and dropped so a later startAudio can create a new one.
        recorder.setErrorCallback(new Recorder.ErrorCallback() {

            @Override
            public void onError(int code, final String message) {
                if (audioRecorder != null) {
                    audioRecorder.halt();
                    audioRecorder = null;
                }
            }
        });
        // True when the second constructor received a view; this selects microphone capture in
        // setOutput and initialize.
        hasView = recordPlayback;
    }

    public SourceCustomRecorder(VirtualVideoView videoView) {
        this(null != videoView);
        if (null != videoView)
            videoView.getInternalView().setRendererStateListener(this);
        this.videoView = videoView;
        if (null != videoView)
            videoView.getInternalView().setAudioDataCallbackListener(this);
    }

    @Override
    public boolean initialize(GL2ViewBase glView, int width, int height) {
        this.glView = glView;
        this.width = width;
        this.height = height;
        configureRecorder();
        if (null != glView) {
            // EGL14.eglGetCurrentContext returns the calling thread's context, so this must run on
            // a thread whose render context is current.
            initialized = recorder.initialize(EGL14.eglGetCurrentContext());
            recorder.setSize(width, height);
            // Reports 1 on success and -1 on failure to the holder.
            RecorderHolder.instance().setState(initialized ? 1 : -1, null);

            // Completes a setOutput call that arrived before initialization.
            if (initialized && startPending) {
                if (hasView) {
                    startAudio();
                } else {
                    try {
                        recorder.start();
                    } catch (RecorderException e) {
                        RecorderHolder.instance().reportError(e.getCode(), e.getMessage());
                    }
                }

                startPending = false;
            }

        }
        return initialized;
    }

    @Override
    public boolean videoEncodeAndTransmitBegin() {
        return recorder.beginVideoEncode();
    }

    @Override
    public boolean videoEncodeAndTransmitEnd() {
        // Draws the background color last taken in onFrameRendered, then sends the frame stamped
        // with elapsedRealtimeNanos; returns true even when not recording.
        recorder.drawBackground(backgroundColor);
        if (recorder.isRecording()) {
            long nano = SystemClock.elapsedRealtimeNanos();
            recorder.transmitVideoFrame(null, nano);
        }
        return true;
    }

    @Override
    public boolean audioEncodeAndTransmit(byte[] data) {
        return recorder.isRecording() && recorder.sendAudio(data) >= 0;
    }

    @Override
    public boolean audioMixEncodeAndTransmit(int type, byte[] data, float weight, int offset, int len) {
        // Only positive types are mixed; a type of zero or below, or not recording, returns false
        // without calling the recorder.
        return recorder.isRecording()
                && type > 0
                && recorder.mixAudio(type, data, weight, offset, len) >= 0;
    }

    private void configureRecorder() {
        RecorderHolder.instance().getConfig().setSize(width, height);
        recorder.setRenderer(null);
    }

    public void setOutput(String path, String format, double fps) throws RecorderException {
        recorder.setOutput(path, format, fps);

        // The output is stored first so that the pending start in initialize uses it.
        if (!initialized) {
            startPending = true;
            return;
        }

        if (hasView) {
            startAudio();
        } else {
            recorder.start();
        }

    }


    private void startAudio() {
        recorder.setAudioPaused(false);
        recorder.setAudioEnabled(true);
        // A capture is created only when the config has audio and none exists. A RuntimeException
        // or RecorderException rolls back: audio is disabled, the recorder stopped, the capture
        // halted and error -3 reported.
        if (RecorderHolder.instance().getConfig().getAudioConfig() != null
                && audioRecorder == null) {
            try {
                this.audioRecorder = new AudioRecorder(RecorderHolder.instance().getConfig().getAudioConfig(), this);
                audioRecorder.startCapture();
                recorder.start();
            } catch (RuntimeException | RecorderException e) {
                recorder.setAudioEnabled(false);
                recorder.stop(false);
                if (audioRecorder != null) {
                    audioRecorder.halt();
                }
                audioRecorder = null;

                RecorderHolder.instance().reportError(-3, "Audio recorder start failed," + e.getMessage());
                Diagnostics.logger.report(e);
            }
        } else {
            // With a capture already running, only the recorder is started; with no audio config
            // and no capture, nothing starts here.
            if (audioRecorder != null && audioRecorder.isRecording()) {
                try {
                    recorder.start();
                } catch (RecorderException e) {
                    RecorderHolder.instance().reportError(-4, "Audio recorder start failed," + e.getMessage());
                }
            }
        }

    }

    @Override
    public boolean isRecording() {
        return recorder != null && recorder.isRecording();
    }

    public boolean stopRecording() {
        // Capture is halted first, and halt waits for its thread, so no audio buffer reaches the
        // recorder after stop.
        if (audioRecorder != null) {
            audioRecorder.halt();
            audioRecorder = null;
        }

        return recorder != null && recorder.stop(true);
    }

    @Override
    public void recycle() {
        stopRecording();

        if (glView != null) {
            // Flush and teardown are queued to the GL thread; clearing glView right after means a
            // second recycle does not queue them again.
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Same monitor as releaseRecorder, so release cannot run in the middle of
                    // flush and teardown.
                    synchronized (SourceCustomRecorder.this) {
                        if (recorder != null) {
                            recorder.flush();

                            recorder.uninitializeTransmit();
                        }
                    }

                }
            });
            glView = null;
        }
        if (videoView != null) {
            videoView.getInternalView().setAudioDataCallbackListener(null);
        }
    }

    void releaseRecorder() {
        synchronized (this) {
            if (recorder != null) {
                recorder.release();
            }
        }

        if (videoView != null) {
            videoView.getInternalView().setAudioDataCallbackListener(null);
        }
    }

    @Override
    public void onRendererCreated(SurfaceRenderer renderer) {
    }

    @Override
    public void onStateChanged(boolean idle) {
        // Passes AudioRecorder's state flag straight to the recorder.
        recorder.setAudioActive(idle);
    }

    @Override
    public void onAudioError() {
        // Runs on the capture thread after a failed read. Dropping the reference below lets a
        // later startAudio create a new capture.
        recorder.setAudioPaused(true);
        recorder.setAudioEnabled(false);
        recorder.stop(false);
        String message = "Audio recorder start failed,";
        RecorderHolder.instance().reportError(-3, message);
        audioRecorder = null;
    }

    @Override
    public void onAudioData(short[] data, int length) {
        int ret = recorder.audioEncodeAndTransmit(data, length);
        // Zero or negative results are only logged; the buffer is not retried.
        if (ret <= 0) {
            EditorLog.w("SourceCustomRecorder", "Audio encode failed," + ErrorCode.fromCode(ret).message);
        }
    }

    @Override
    public int onRendererReady(SurfaceRenderer renderer) {
        // Initializes lazily from the renderer callback, then opens the frame encode that
        // onFrameRendered closes.
        if (!initialized) {
            initialize(renderer.getGLView(), renderer.getWidth(), renderer.getHeight());
        }
        videoEncodeAndTransmitBegin();
        return 0;
    }

    @Override
    public void onRendererChanged(SurfaceRenderer renderer, int width, int height) {

    }

    @Override
    public void onFrameRendered(SurfaceRenderer renderer, long timestamp) {
        backgroundColor = renderer.getBackgroundColor();
        videoEncodeAndTransmitEnd();
    }

    @Override
    public void onRendererReleased(SurfaceRenderer renderer) {
        // Stops while the renderer still exists, then flushes and tears down the transmit path on
        // this callback's thread.
        if (recorder.isRecording()) {
            stopRecording();
        }
        recorder.flush();

        recorder.uninitializeTransmit();
        glView = null;
    }

    @Override
    public void onVideoData(int id, int timestamp, ByteBuffer frame) {
        recorder.encodeVideoFrame(1, frame, 1.0f, timestamp, id);
    }
}
