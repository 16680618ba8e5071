/*
 * Mirrors the recorder timeline onto background music. Each seekTo places every prepared player
 * inside its music's timeline window, seeks it on large drift and loops it by duration. setPaused
 * and reset rebase that timing. setRecorder hands the recorder to the players only when sync is
 * enabled.
 */
package com.alvaza.recorder;

import com.alvaza.Music;
import com.alvaza.recorder.modal.TrackController;
import com.alvaza.utils.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one MusicPlayer per Music, matched by identity, and follows the recorder clock in
 * milliseconds. Every method that touches the players is synchronized.
 */
class MusicController implements TrackController {
    private final List<MusicPlayer> players = new ArrayList<>();
    private long currentTime;
    private boolean paused;

    private RecorderPreviewUtil previewUtil;

    public MusicController() {

    }

    public void setPreviewUtil(RecorderPreviewUtil previewUtil) {
        this.previewUtil = previewUtil;
    }

    /**
     * A Music already held by reference counts as success without adding a second player; if
     * preparing the new one throws IOException, it is released and false is returned.
     */
    public synchronized boolean addMusic(Music music) {
        for (MusicPlayer player : players) {
            if (player.getMusic() == music) {
                return true;
            }
        }

        MusicPlayer player = new MusicPlayer();
        try {
            player.setMusic(music);
            this.players.add(player);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
        }

        return false;
    }

    public synchronized boolean removeMusic(Music music) {
        for (int i = 0; i < players.size(); i++) {
            MusicPlayer player = players.get(i);
            if (player.getMusic() == music) {
                player.stopPlayback();
                player.release();
                players.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only when there were no players to stop.
     */
    public synchronized boolean clear() {
        if (players.size() > 0) {
            for (MusicPlayer player : players) {
                player.stopPlayback();
                player.release();
            }
            players.clear();
            return true;
        }
        return false;
    }

    /**
     * Applies only to players present now; players added later are not updated here.
     */
    synchronized void setRecorder(Recorder recorder) {
        for (MusicPlayer player : players) {
            player.setRecorder(RecorderHolder.instance().isSyncEnabled() ? recorder : null);
        }
    }

    public synchronized void seekTo(long pts) {
        if (paused) return;

        currentTime = pts;

        for (MusicPlayer player : players) {
            if (!player.isPrepared()) continue;

            // The first seek after preparation only marks the player started and seekable. Outside
            // real-time mode it also stores pts as the offset, making that moment time zero of the
            // music timeline.
            if (!player.started) {
                player.started = true;
                player.setSeekable(true);
                if (!RecorderHolder.instance().isRealTime()) {
                    player.offset = pts;
                }
            } else {
                int timelinePts = (int) (currentTime - player.offset);

                if (timelinePts >= player.getStartTime() && timelinePts <= player.getEndTime()) {
                    // Loops within the music: start 2000 ms, duration 10000 ms and timelinePts
                    // 15000 give (15000 - 2000) % 10000 = 3000.
                    int musicPts = (timelinePts - player.getStartTime()) % player.getDuration();
                    if (player.isSeekable()) {
                        if (Math.abs(player.getPosition() - musicPts) > 1000) {
                            Log.d("RecorderCore(Music)", "Player seek, current:" + player
                                    .getPosition() + ", update pts:" + musicPts);
                            player.seekTo(musicPts);
                            // Seekable returns to true only when the player is started again, so
                            // each start allows one correction of more than 1000 ms of drift.
                            player.setSeekable(false);
                        }
                    }
                    if (!player.isPlaying()) {
                        player.pause();
                    }
                } else {
                    if (player.isPlaying()) {
                        player.play();
                    }
                }
            }

        }
    }

    /**
     * Clears started but not offset; the next seekTo re-registers each player and, outside
     * real-time mode, replaces the offset.
     */
    public synchronized void reset() {
        currentTime = 0;
        paused = false;
        for (MusicPlayer player : players) {
            player.started = false;
        }
    }

    @Override
    public synchronized void setPaused(boolean paused, boolean reset) {
        this.paused = paused;


        if (paused) {
            for (MusicPlayer player : players) {
                if (player.isPlaying()) {
                    player.play();
                }
            }
        } else {
            // paused was already set to false above, so the seekTo below is not skipped and
            // re-registers every prepared player at the holder's current time.
            if (reset) {
                for (MusicPlayer player : players) {
                    player.started = false;
                    player.offset = 0;
                    currentTime = 0;
                }
                long time = RecorderHolder.instance().getCurrentTime();
                seekTo(time);
            } else {
                for (MusicPlayer player : players) {
                    if (!player.isPlaying()) {
                        player.pause();
                    }
                }
            }

        }

    }

    @Override
    public synchronized void setRate(double rate) {
        for (MusicPlayer player : players) {
            // Players get the reciprocal, e.g. rate 2.0 becomes 0.5.
            player.setRate(1 / rate);
        }
    }
}
