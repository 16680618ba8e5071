/*
 * Captures mono PCM from the microphone on its own thread and hands each read buffer to a
 * Listener. The constructor builds the AudioRecord from an AudioConfig. startCapture starts
 * recording and the thread, and run reads until the recording flag drops, dropping a few leading
 * buffers before forwarding data. halt clears the flag, waits until run sets exited, then stops
 * and releases the AudioRecord. Both flags are shared by the caller and the capture thread and are
 * guarded by the AudioRecord's monitor.
 */
package com.alvaza.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.recorder.modal.AudioConfig;

class AudioRecorder extends Thread {
    private Listener listener;
    private int bufferSize = 0;
    private long startTime = 0;
    private boolean recording = false;
    private boolean exited = false;
    private int sampleRate = 44100;
    private long frameCount = 0;
    private long position = 0;
    private long lastReadTime = 0;
    private final AudioRecord audioRecord;

    public AudioRecorder(AudioConfig audioConfig, Listener listener) {
        int audioFormatSize;
        // Any sample width other than 8 bits falls back to 16-bit PCM.
        if (audioConfig.getBitsPerSample() == 8) {
            audioFormatSize = AudioFormat.ENCODING_PCM_8BIT;
        } else {
            audioFormatSize = AudioFormat.ENCODING_PCM_16BIT;
        }
        bufferSize = AudioRecord.getMinBufferSize(audioConfig.getSampleRate(), AudioFormat.CHANNEL_IN_MONO, audioFormatSize);

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER,
                audioConfig.getSampleRate(),
                AudioFormat.CHANNEL_IN_MONO, audioFormatSize, bufferSize);

        this.sampleRate = audioConfig.getSampleRate();

        this.listener = listener;
        // A null listener is rejected because run and halt call it without checks.
        if (null == listener) {
            throw new NullPointerException("Listener can`t null.");
        }
    }

    public void startCapture() {
        try {
            audioRecord.startRecording();
            startTime = System.currentTimeMillis();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        setRecording(true);
        start();
    }

    public void halt() {
        if (isRecording()) {
            setRecording(Boolean.FALSE);
            // Blocks until run has left its loop and set exited, so stop and release below never
            // run while a read is in progress.
            synchronized (audioRecord) {
                try {
                    while (!exited) {
                        audioRecord.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        listener.onStateChanged(false);
        if (null != audioRecord) {
            audioRecord.stop();
            audioRecord.release();
        }
    }

    private void setRecording(Boolean isRecording) {
        synchronized (audioRecord) {
            recording = isRecording;
        }
    }

    public boolean isRecording() {
        synchronized (audioRecord) {
            return recording;
        }
    }

    @Override
    public void run() {
        short[] audioBuffer = new short[bufferSize];
        int result = 0;

        synchronized (audioRecord) {
            // Wakes any halt() already waiting on the lock; it waits on until exited is set.
            audioRecord.notifyAll();
        }
        // Makes onStateChanged(true) fire only once, on the first forwarded buffer.
        boolean first = true;
        listener.onStateChanged(false);

        frameCount = 0;
        // Number of leading buffers dropped: with 3, the buffers counted 0 to 2 are discarded and
        // the one counted 3 is the first sent.
        int DEF_DIFF_TRIGGER_LEVEL = 3;
        while (isRecording()) {
            try {
                long readStartMs = 0, readEndMs;
                if (frameCount == 0) {
                    readStartMs = System.currentTimeMillis();
                    result = audioRecord.read(audioBuffer, 0, bufferSize);
                    readEndMs = System.currentTimeMillis();
                    long elapseTime = System.currentTimeMillis();
                    lastReadTime = (int) (elapseTime - startTime) * sampleRate / 1000;
                } else {
                    readStartMs = System.currentTimeMillis();
                    result = audioRecord.read(audioBuffer, 0, bufferSize);
                    readEndMs = System.currentTimeMillis();
                }
                // a read returning in under half the buffer's duration skips more leading frames
                if (readEndMs - readStartMs < result * 1000 / sampleRate / 2) {
                    // With 1024 samples at 44100 Hz, 1024 * 1000 / 44100 is 23, halved to 11, so a
                    // read faster than 11 ms raises the level; it is never lowered again during
                    // this capture.
                    DEF_DIFF_TRIGGER_LEVEL = 5;
                }
                if (result <= 0) {
                    LogUtil.e("AudioRecorder", frameCount + "Read PCM data failed! result = " + Integer.toString(result));
                    // A failed read ends the loop after this pass; the error callback fires only
                    // when no buffer has been counted yet.
                    setRecording(Boolean.FALSE);
                    listener.onStateChanged(false);
                    if (frameCount == 0) {
                        listener.onAudioError();
                    }
                }

            } catch (Exception e) {
                listener.onStateChanged(false);
                listener.onAudioError();
                String message = "AudioRecorder" + "Read PCM data failed! result = " + Integer.toString(result);
                Diagnostics.logger.report(message);
                EditorLog.d("AudioRecorder", message);
            }


            // Buffers are counted only while the listener reports recording, so the skip window
            // counts from then.
            if (listener.isRecording()) {
                if (frameCount != 0 && frameCount >= DEF_DIFF_TRIGGER_LEVEL) {
                    if (first) {
                        first = false;
                        listener.onStateChanged(true);
                    }
                    listener.onAudioData(audioBuffer, result);
                }
                frameCount++;
            }
        }

        // Publishes the exit under the same monitor halt waits on, waking it.
        synchronized (audioRecord) {
            exited = true;
            audioRecord.notifyAll();
        }

    }

    public interface Listener {
        void onStateChanged(boolean idle);

        void onAudioData(short[] data, int length);

        boolean isRecording();

        void onAudioError();
    }
}
