package com.solnero.sensors;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Local track log: one file per day under files/track_log, one JSON line per event.
 */
public class TrackLogger {

    private final Gson gson = new Gson();
    private File logDir;

    void init(Context context) {
        logDir = new File(context.getFilesDir(), "track_log");
    }

    synchronized void log(String event, Map<String, Object> properties) {
        if (logDir == null || (!logDir.exists() && !logDir.mkdirs())) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        try (FileWriter writer = new FileWriter(new File(logDir, day + ".log"), true)) {
            writer.write(time + " " + event + " " + gson.toJson(properties) + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The log files, newest first; empty before init or before the first event.
     */
    public File[] getTrackLog() {
        File[] files = logDir == null ? null : logDir.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, (a, b) -> b.getName().compareTo(a.getName()));
        return files;
    }

    /**
     * The text of one log file; empty when the path is missing or unreadable.
     */
    public String getTrackLogDetail(String path) {
        if (path == null) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
