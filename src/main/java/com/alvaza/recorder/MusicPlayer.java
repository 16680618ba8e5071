/*
 * Binds one Music to a RecordMediaPlayer. setMusic opens the file, applies mix factor and trim,
 * prepares and calls play. The timeline getters turn the music's seconds into milliseconds for
 * MusicController's window checks. initListeners registers wrappers on the base player that
 * forward each event to a typed listener field, passing this MusicPlayer.
 */
package com.alvaza.recorder;

import com.alvaza.Music;

import java.io.IOException;

final class MusicPlayer extends RecordMediaPlayer {

    private PreparedListener preparedListener;
    private ErrorListener errorListener;
    private InfoListener infoListener;
    private CompletionListener completionListener;
    private Music music;
    /**
     * Owned by MusicController: set on the first seek after preparation and cleared by its reset
     * and by setPaused(false, true).
     */
    boolean started;

    public MusicPlayer() {
        super();
        tag = "RecorderCore(Music)";

        initListeners();
    }

    public int getStartTime() {
        // Seconds to milliseconds, truncated: 1.5 gives 1500.
        return (int) (music.getTimelineStart() * 1000);
    }

    public int getEndTime() {
        int endTime = (int) (music.getTimelineEnd() * 1000);
        // A non-positive end means no end, so the window stays open.
        if (endTime <= 0) endTime = Integer.MAX_VALUE;
        return endTime;
    }

    public Music getMusic() {
        return music;
    }

    public MusicPlayer setMusic(Music music) throws IOException {
        this.music = music;
        setDataSource(music.getMusicPath());
        // The mix factor is divided by 100, e.g. 80 becomes 0.8f.
        native_setMixFactor(music.getMixFactor() / 100f);
        setAutoPlay(false);
        setTrim(music.getTrimStart(), music.getTrimEnd());
        // Any IOException from these steps propagates, and MusicController then releases the
        // player.
        prepare();
        play();
        return this;
    }

    @Override
    public final void release() {
        super.release();
        // Listeners are dropped after the base release, so the wrappers forward nothing
        // afterwards.
        preparedListener = null;
        errorListener = null;
        infoListener = null;
        completionListener = null;
    }

    private void initListeners() {
        super.setOnInfoListener(new OnInfoListener() {
            @Override
            public boolean onInfo(RecordMediaPlayer mp, int what, int extra) {
                if (infoListener != null) {
                    return infoListener.onInfo(MusicPlayer.this, what, extra);
                }
                return false;
            }
        });

        super.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(RecordMediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion(MusicPlayer.this);
                }
            }
        });

        super.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(RecordMediaPlayer mp) {
                if (preparedListener != null) {
                    preparedListener.onPrepared(MusicPlayer.this);
                }
            }
        });

        super.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(RecordMediaPlayer mp, int what, int extra) {
                if (errorListener != null) {
                    errorListener.onError(MusicPlayer.this, what, extra);
                }
                return false;
            }
        });
    }

    public interface InfoListener {
        boolean onInfo(MusicPlayer mp, int what, int extra);
    }

    public interface PreparedListener {
        void onPrepared(MusicPlayer mp);
    }

    public interface ErrorListener {
        boolean onError(MusicPlayer mp, int what, int extra);
    }

    public interface CompletionListener {
        void onCompletion(MusicPlayer mp);
    }
}
