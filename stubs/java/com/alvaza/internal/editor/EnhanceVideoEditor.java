package com.alvaza.internal.editor;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.alvaza.CoreHelper;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.MediaObject2;
import com.alvaza.internal.editor.modal.MediaObjectBase;
import com.alvaza.internal.editor.modal.VisualM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the AlvaZa engine's editor core. It holds media and a playback clock and reports
 * to its listeners; it renders and decodes nothing. Like the engine it is usable only once the
 * engine is initialised, which the refused licence never allows (isInitialized is false).
 */
public class EnhanceVideoEditor {

    public interface AudioDataListener {
        boolean audioEncodeAndTransmit(byte[] data);

        boolean audioMixEncodeAndTransmit(int type, byte[] data, float weight, int offset, int len);
    }

    public interface EditorStartListener {
        void onStart(EnhanceVideoEditor editor);
    }

    public interface EditorStopListener {
        void onStop(EnhanceVideoEditor editor);
    }

    public interface ErrorListener {
        boolean onError(EnhanceVideoEditor editor, int errorCode, int arg0);
    }

    public interface InfoListener {
        boolean onInfo(EnhanceVideoEditor editor, int what, int extra, Object obj);
    }

    public interface VideoSizeListener {
        void onVideoSize(EnhanceVideoEditor editor, int videoWidth, int videoHeight);
    }

    public interface SeekCompleteListener {
        void onSeekComplete(EnhanceVideoEditor editor);
    }

    public interface MediaStatusListener {
    }

    public interface ExtraDrawListener {
    }

    public static class Dimension {
        public int width;
        public int height;

        public Dimension(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** The editor's media, in order. */
    public static class MediaObjectList implements Iterable<MediaObject2> {
        private final List<MediaObject2> items = new ArrayList<>();

        public boolean addMedia(MediaObject2 media) {
            return media != null && items.add(media);
        }

        public boolean removeMedia(MediaObject2 media) {
            return items.remove(media);
        }

        public void replaceMedia(MediaObject2 media, VisualM inMain, boolean fast) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == media.getId()) {
                    items.set(i, media);
                    return;
                }
            }
            items.add(media);
        }

        public MediaObject2 findById(int id) {
            for (MediaObject2 m : items) {
                if (m.getId() == id) {
                    return m;
                }
            }
            return null;
        }

        public MediaObject2 get(int index) {
            return items.get(index);
        }

        public int size() {
            return items.size();
        }

        @Override
        public Iterator<MediaObject2> iterator() {
            return items.iterator();
        }

        public void clear() {
            items.clear();
        }

        public void recycle() {
            items.clear();
        }
    }

    private final MediaObjectList media = new MediaObjectList();
    private final List<AudioObject> audio = new ArrayList<>();
    private EditorStartListener startListener;
    private EditorStopListener stopListener;
    private ErrorListener errorListener;
    private SeekCompleteListener seekCompleteListener;
    private boolean prepared;
    private boolean playing;
    private long basePosition;
    private long playingSince;

    public static boolean isInitialized() {
        return CoreHelper.isInitialized();
    }

    public static void prepareMediaList(MediaObjectList list) {
    }

    public static void releaseShared(int flags) {
    }

    /** Snapshot of a media file; the stand-in engine cannot decode one. */
    public static boolean getSnapShot(String path, Bitmap bitmap, int time, boolean exact) {
        return false;
    }

    public void setEditorStartListener(EditorStartListener l) { startListener = l; }
    public void setEditorStopListener(EditorStopListener l) { stopListener = l; }
    public void setErrorListener(ErrorListener l) { errorListener = l; }
    public void setInfoListener(InfoListener l) { }
    public void setVideoSizeListener(VideoSizeListener l) { }
    public void setSeekCompleteListener(SeekCompleteListener l) { seekCompleteListener = l; }
    public void setMediaStatusListener(MediaStatusListener l) { }
    public void setExtraDrawListener(ExtraDrawListener l) { }
    public void setAudioDataListener(AudioDataListener l) { }
    public void setAudioEnabled(boolean enabled) { }
    public void setAutoRepeat(boolean repeat) { }
    public void setRenderer(SurfaceRenderer renderer) { }
    public void setMaximumWH(int max) { }
    public void setSWDecoderSize(int size) { }

    public boolean addMediaObject(MediaObject2 object) {
        return media.addMedia(object);
    }

    public boolean addAudioObject(AudioObject object) {
        return addAudioObject(object, false);
    }

    public boolean addAudioObject(AudioObject object, boolean clear) {
        if (clear) {
            audio.clear();
        }
        return object != null && audio.add(object);
    }

    public boolean setMedia(MediaObject2 piece, MediaObject2 media, VisualM inMain, boolean fast, boolean immediately) {
        if (media != null) {
            this.media.replaceMedia(media, inMain, fast);
        }
        return media != null || piece != null;
    }

    public void prepare(boolean autoRepeat, float aspectRatio, int frameRate, boolean keepAspect, boolean calcSquare) {
        if (!isInitialized()) {
            if (errorListener != null) {
                errorListener.onError(this, -1, 0);
            }
            return;
        }
        prepared = true;
        if (startListener != null) {
            startListener.onStart(this);
        }
    }

    public void start() {
        if (prepared && !playing) {
            playingSince = SystemClock.elapsedRealtime();
            playing = true;
        }
    }

    public void pause() {
        basePosition = getCurrentPosition();
        playing = false;
    }

    public void stop() {
        pause();
        basePosition = 0;
        if (stopListener != null) {
            stopListener.onStop(this);
        }
    }

    public void cancel() {
        stop();
    }

    public void seekTo(int time, int mode) {
        basePosition = time;
        playingSince = SystemClock.elapsedRealtime();
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(this);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isRunning() {
        return prepared;
    }

    public int getCurrentPosition() {
        return (int) (basePosition + (playing ? SystemClock.elapsedRealtime() - playingSince : 0));
    }

    public int getDuration() {
        return 0;
    }

    public int getObjectStatus(MediaObjectBase object) {
        return media.items.contains(object) ? 0 : -1;
    }

    public void cleanup() {
        media.clear();
        audio.clear();
    }

    public void release() {
        cleanup();
        prepared = false;
        playing = false;
    }
}
