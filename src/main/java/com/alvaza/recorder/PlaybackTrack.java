/*
 * Plays one source on a RecordMediaPlayer tied to a TimelineState and keeps it aligned with the
 * recorder clock in milliseconds. Each seekTo maps recorder time into the track's start-to-end
 * window, seeks the player when forced or when it has drifted, and loops by the player's duration.
 * When a time parameter is set and speed is infinite, a second mapping may seek again. Visibility
 * changes, reset and setPaused deactivate the timeline or clear the offset, so the next seek
 * rebases timing.
 */
package com.alvaza.recorder;

import com.alvaza.internal.editor.utils.EditorLog;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.TimeParamUtils;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.recorder.modal.TimelineState;

import java.io.IOException;

class PlaybackTrack implements Track {
    private final String tag;
    private RecordMediaPlayer player;
    private long startOffset;
    private long endTime;
    private long currentTime;
    private boolean paused;

    private final RecorderPreviewUtil previewUtil;
    private boolean visible = true;
    private float speed;
    private final TimelineState timeline;
    private AEFragmentInfo.FlexibleTimeParam timeParam;

    public PlaybackTrack(String tag, RecorderPreviewUtil previewUtil, String source, TimelineState timeline, int pattern, boolean mute) throws IOException {
        this.previewUtil = previewUtil;
        this.tag = tag;
        this.timeline = timeline;
        this.timeline.setActive(false);
        previewUtil.attach(timeline, pattern);


        // Without a source no player exists, so every later player use checks for null and only
        // the timeline is driven.
        if (null != source) {
            player = new RecordMediaPlayer(previewUtil);
            player.setDataSource(source);
            player.setAudible(!mute);
            player.setTimeline(timeline);

            player.setAutoPlay(false);
            player.play();
        }
    }

    public void setRange(float start, float end) {
        // Seconds to milliseconds, e.g. 1.25 gives 1250; an end of zero or less means no end.
        this.startOffset = (int) (start * 1000);
        this.endTime = (int) (end * 1000);
        if (endTime <= 0) {
            endTime = Long.MAX_VALUE;
        }
    }

    private float getSpeed() {
        return speed;
    }

    public PlaybackTrack setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public PlaybackTrack setTimeParam(AEFragmentInfo.FlexibleTimeParam param) {
        timeParam = param;
        return this;
    }

    @Override
    public void seekTo(long pts) {
        seekTo(pts, true);
    }

    private void seekTo(long pts, boolean force) {
        // Public seeks are ignored while paused; setPaused passes force false so it can re-seek
        // during a reset anyway.
        if (paused && force) return;

        currentTime = pts;
        // An invisible track only records the time and, if its timeline is still active, releases
        // it through resumePlayback.
        if (!visible) {
            if (timeline.isActive()) {
                resumePlayback();
            }
            return;
        }

        // On the first visible seek after deactivation, seeking is re-enabled and, outside
        // real-time mode, pts becomes the track's time zero.
        if (!timeline.isActive()) {
            timeline.setActive(true);
            if (player != null && player.isPrepared()) {
                player.setSeekable(true);
                if (!RecorderHolder.instance().isRealTime()) {
                    player.offset = pts;
                }
            }

        }
        if (player != null && player.isPrepared()) {
            int timelinePts = (int) (currentTime - player.offset);

            if (timelinePts >= startOffset && timelinePts <= endTime) {

                // Loops within the source: startOffset 1000, duration 4000 and timelinePts 10000
                // give 9000 % 4000 = 1000.
                int videoPts = (int) ((timelinePts - startOffset) % player.getDuration());

                if (player.isSeekable()) {
                    // Forced seeks always move the player; the unforced seek from a reset moves it
                    // only at 200 ms or more of drift. Seekable is then cleared either way.
                    if (force || Math.abs(player.getPosition() - videoPts) >= 200) {
                        EditorLog.d(tag, "Player seek, current:" + player.getPosition() + ", update pts:" + videoPts
                                + ",speed:" + player.getRate() + ",duration:" + player.getDuration());
                        player.seekTo(videoPts);
                    }
                    player.setSeekable(false);
                }

                // While recording, pause() is called only once the preview time passes the
                // player's duration by more than 200 ms.
                if (force && !player.isPlaying()) {
                    if (RecorderCore.isRecording()) {
                        if (previewUtil != null && previewUtil.getTime() > player.getDuration() + 200)
                            player.pause();
                    } else {
                        player.pause();
                    }

                }


            } else if (player.isPlaying()) {
                player.play();
            }
        }

        if (player != null && timeParam != null && Float.isInfinite(getSpeed())) {
            float fpts = TimeParamUtils.computeProgress2(timeParam, player.getDuration() / 1000f, getSpeed(), (currentTime - startOffset) / 1000f);
            // The computed value scales the duration in ms, e.g. 0.25 of 8000 gives 2000; the seek
            // happens only beyond 500 ms of difference.
            int seekTime = (int) (fpts * player.getDuration());
            if (Math.abs(seekTime - player.getPosition()) > 500) {
                player.seekTo(seekTime);
            }
        }


    }


    @Override
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        timeline.clear();
        timeline.reset();
    }

    @Override
    public void setPaused(boolean paused, boolean reset) {
        this.paused = paused;


        if (player != null && player.isPrepared()) {
            // The offset is zeroed and seeking re-enabled so the unforced seek below can realign
            // the player to the holder's current time.
            if (reset) {
                player.offset = 0;
                player.setSeekable(true);
                long time = RecorderHolder.instance().getCurrentTime();
                seekTo(time, false);
            }

            if (paused) {
                player.play();
            } else {
                player.pause();
            }
        }
    }

    @Override
    public void reset() {
        // Deactivating the timeline makes the next visible seek re-register the player's offset.
        timeline.setActive(false);
        currentTime = 0;
        paused = false;
        if (player != null) {
            player.seekTo(0);
            player.pause();
        }

    }

    public void resumePlayback() {
        timeline.setActive(false);

        if (player != null && player.isPlaying()) {
            player.play();
        }
    }

    @Override
    public void setRate(double rate) {
        if (player != null) {
            // The player gets the reciprocal, e.g. rate 2.0 becomes 0.5.
            player.setRate(1 / rate);
        }
    }

    @Override
    public void setVisibility(boolean visible) {
        this.visible = visible;
        if (!visible) {
            timeline.setActive(false);
        }
    }

    @Override
    public boolean isVisibility() {
        return visible;
    }
}
