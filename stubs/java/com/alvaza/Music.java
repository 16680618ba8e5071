package com.alvaza;

/** Stand-in for the AlvaZa engine's background music item: a file, its trim and timeline (seconds) and mix level (0..100). */
public class Music {
    private final String musicPath;
    private float trimStart;
    private float trimEnd;
    private float timelineStart;
    private float timelineEnd;
    private int mixFactor = 100;

    public Music(String musicPath) {
        this.musicPath = musicPath;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public float getTrimStart() {
        return trimStart;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    public float getTimelineStart() {
        return timelineStart;
    }

    public float getTimelineEnd() {
        return timelineEnd;
    }

    public int getMixFactor() {
        return mixFactor;
    }
}
