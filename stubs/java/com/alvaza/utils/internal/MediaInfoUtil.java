package com.alvaza.utils.internal;

import android.media.MediaMetadataRetriever;

import com.alvaza.BaseVirtual;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.util.List;

/** Stand-in for the AlvaZa engine's media probing. */
public final class MediaInfoUtil {
    private MediaInfoUtil() {
    }

    /** Length in seconds, or a negative value when the file cannot be read. */
    public static float getMediaInfo(String path, VideoConfig config, boolean variableFrameRate) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? -1f : Integer.parseInt(ms) / 1000f;
        } catch (RuntimeException e) {
            return -1f;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Fits size to the first scene's first media (keeping size's longer side) and answers the
     * frame rate to export at.
     */
    public static float getMediaObjectOutSize(List<Scene> scenes, float defaultFps, BaseVirtual.Size size, boolean hwSpeedPlay) {
        if (scenes != null && !scenes.isEmpty() && !scenes.get(0).getAllMedia().isEmpty()) {
            MediaObject media = scenes.get(0).getAllMedia().get(0);
            int max = Math.max(size.width, size.height);
            float ratio = media.getWidth() / (float) media.getHeight();
            if (ratio >= 1) {
                size.set(max, Math.round(max / ratio));
            } else {
                size.set(Math.round(max * ratio), max);
            }
        }
        return defaultFps;
    }
}
