package com.alvaza.recorder;

import android.media.MediaMetadataRetriever;
import android.os.SystemClock;

import com.alvaza.recorder.modal.TimelineState;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the AlvaZa recorder's media player. It plays no sound: it reads the file's length
 * on prepare and keeps a position clock. As the engine's callers use it, play() holds playback
 * and pause() lets it run.
 */
public class RecordMediaPlayer {
    protected String tag = "RecorderCore(Player)";
    public long offset;

    private String dataSource;
    private boolean autoPlay = true;
    private boolean prepared;
    private boolean running;
    private boolean seekable;
    private int trimStart;
    private int trimEnd;
    private int duration;
    private double rate = 1d;
    private long basePosition;
    private long runningSince;
    private OnInfoListener infoListener;
    private OnCompletionListener completionListener;
    private OnPreparedListener preparedListener;
    private OnErrorListener errorListener;

    public RecordMediaPlayer() {
    }

    public RecordMediaPlayer(RecorderPreviewUtil previewUtil) {
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || !new File(path).exists()) {
            throw new IOException("Media not found: " + path);
        }
        dataSource = path;
    }

    protected void native_setMixFactor(float factor) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Trim in seconds; an end of 0 keeps the file's end. */
    public void setTrim(float start, float end) {
        trimStart = (int) (start * 1000);
        trimEnd = (int) (end * 1000);
    }

    public void prepare() throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String length = null;
        try {
            retriever.setDataSource(dataSource);
            length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            throw new IOException("Cannot read media: " + dataSource, e);
        } finally {
            retriever.release();
        }
        int full = length == null ? 0 : Integer.parseInt(length);
        int end = trimEnd > 0 ? Math.min(trimEnd, full) : full;
        duration = end - trimStart;
        if (duration <= 0) {
            if (errorListener != null) {
                errorListener.onError(this, 1, 0);
            }
            throw new IOException("Media has no length: " + dataSource);
        }
        prepared = true;
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
        if (autoPlay) {
            pause();
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** Holds playback. */
    public void play() {
        basePosition = getPosition();
        running = false;
    }

    /** Lets playback run. */
    public void pause() {
        if (!running) {
            runningSince = SystemClock.elapsedRealtime();
            running = true;
        }
    }

    public boolean isPlaying() {
        return running;
    }

    public int getPosition() {
        long position = basePosition;
        if (running) {
            position += (long) ((SystemClock.elapsedRealtime() - runningSince) * rate);
        }
        if (duration > 0 && position >= duration) {
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
            position %= duration;
        }
        return (int) position;
    }

    public int getDuration() {
        return duration;
    }

    public void seekTo(int position) {
        basePosition = position;
        runningSince = SystemClock.elapsedRealtime();
    }

    public void setSeekable(boolean seekable) {
        this.seekable = seekable;
    }

    public boolean isSeekable() {
        return seekable;
    }

    public void setRate(double rate) {
        basePosition = getPosition();
        runningSince = SystemClock.elapsedRealtime();
        this.rate = rate;
    }

    public double getRate() {
        return rate;
    }

    public void setAudible(boolean audible) {
    }

    public void setTimeline(TimelineState timeline) {
    }

    public void setRecorder(Recorder recorder) {
    }

    public void stop() {
        play();
        basePosition = 0;
    }

    public void stopPlayback() {
        stop();
        prepared = false;
    }

    public void release() {
        stopPlayback();
        infoListener = null;
        completionListener = null;
        preparedListener = null;
        errorListener = null;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }
}
