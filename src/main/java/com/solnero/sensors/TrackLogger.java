/*
 * Appends events to one file per local day and reads them back. init sets the directory, and log
 * writes one timestamped JSON line per event. getTrackLog lists the files, and getTrackLogDetail
 * returns one file's text. log is synchronized, so concurrent events never interleave within a
 * line.
 */
package com.solnero.sensors;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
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
    /**
     * Null until init. Until then, log drops events and getTrackLog returns an empty array.
     */
    private File logDir;

    void init(Context context) {
        logDir = new File(context.getFilesDir(), "track_log");
    }

    synchronized void log(String event, Map<String, Object> properties) {
        // The folder is created on first use. If it is missing and mkdirs fails, the event is
        // dropped silently.
        if (logDir == null || (!logDir.exists() && !logDir.mkdirs())) {
            return;
        }
        Date now = new Date();
        // The day follows the device's local time zone, so a new file starts at local midnight.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        // Opened in append mode with UTF-8. Each call opens and closes the file, so nothing stays
        // open between events.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(logDir, day + ".log"), true), "UTF-8")) {
            writer.write(time + " " + event + " " + gson.toJson(properties) + "\n");
        } catch (IOException e) {
            // A write failure is only printed, and the caller never learns that the event was
            // lost.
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
        // Names are yyyy-MM-dd.log, so string order is date order. Comparing b to a reverses it,
        // which puts the newest day first.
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
        try (FileInputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoded as UTF-8 to match the encoding log writes with.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
