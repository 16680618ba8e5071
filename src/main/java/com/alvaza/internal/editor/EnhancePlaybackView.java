/*
 * Plays a list of media and audio objects on a GL surface by building an EnhanceVideoEditor on
 * demand and handing it this view's SurfaceRenderer. Callers queue objects with addMediaObject and
 * addAudioObject, then call start, pause or seekTo; before an editor has started, these calls make
 * startEditor create and prepare one, and record what should happen next in pending flags.
 * onEditorStart, driven by the editor's start callback, then applies the pending seek, start or
 * pause. Editor callbacks push the video size to the renderer and report errors and stops to the
 * PlaybackListener. A self-reposting runnable reports progress while playing, and reset tears the
 * editor down under the view's lock.
 */
package com.alvaza.internal.editor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.MediaObject2;
import com.alvaza.internal.editor.modal.MediaObjectBase;
import com.alvaza.internal.editor.modal.MediaTrack;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.internal.view.GL2ViewBase;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 内部实现增强类，也可供其它地方使用<br>
 */
public class EnhancePlaybackView extends GL2ViewBase implements AudioEnabler {
    /**
     * 视频播放状态回调
     */
    public interface PlaybackListener {
        /**
         * 开始回调
         *
         * @param view PlaybackView
         */
        void onStart(EnhancePlaybackView view);

        /**
         * 播放进度回调
         *
         * @param view     PlaybackView
         * @param position 当前位置
         */
        void onProgress(EnhancePlaybackView view, int position);

        /**
         * 错误回调
         *
         * @param view      PlaybackView
         * @param errorCode 错误码
         * @param arg0      附加参数
         * @return 是否处理
         */
        boolean onError(EnhancePlaybackView view, int errorCode, int arg0);

        /**
         * 播放结束回调
         *
         * @param view PlaybackView
         */
        void onStop(EnhancePlaybackView view);

    }

    /**
     * Set through setOnPlaybackListener; cleared by reset when it is asked to drop all listeners.
     */
    protected PlaybackListener playbackListener;

    /**
     * Created in initView and handed to each new editor in startEditor; stays null in edit mode
     * and after destroy.
     */
    private SurfaceRenderer renderer;
    /**
     * Created by startEditor and released and nulled by reset; null means there is no editor to
     * forward calls to.
     */
    private EnhanceVideoEditor editor;

    /**
     * The inner listeners built in the constructor forward editor callbacks to this view and are
     * attached to every editor that startEditor creates.
     */
    private EnhanceVideoEditor.EditorStartListener startListener;
    private EnhanceVideoEditor.EditorStopListener editorStopListener;
    private EnhanceVideoEditor.InfoListener infoListener;

    private EnhanceVideoEditor.AudioDataListener audioDataListener;
    private EnhanceVideoEditor.ErrorListener errorListener;
    private EnhanceVideoEditor.ExtraDrawListener extraDrawListener;

    /**
     * Stored here and passed to the renderer directly by its setter; seekCompleteListener only
     * reaches an editor when startEditor next builds one.
     */
    private SurfaceRenderer.RendererStateListener rendererStateListener;
    private EnhanceVideoEditor.SeekCompleteListener seekCompleteListener;


    /**
     * Reported by the editor through videoSizeListener; zero until the first report arrives.
     */
    protected int videoWidth;
    protected int videoHeight;

    /**
     * Passed to editor.prepare; the setter's doc gives 0 as no fixed ratio.
     */
    private float fixedAspectRatio = 0;
    /**
     * Upper bound for the processing size, capped to the longer screen side by setMaximumWH; the
     * default 720 is passed to the editor unchanged.
     */
    private int maxWH = 720;
    private int swDecoderSize = 409600;
    private boolean calcSquare = true;
    /**
     * A value of zero or below makes getPreviewFrameRate fall back to defaultPreviewFrameRate.
     */
    private int previewFrameRate = 0;

    private EnhanceVideoEditor.MediaStatusListener mediaStatusListener;

    /**
     * Filled by addMediaObject only while no editor has started; recycled and nulled by release.
     */
    private EnhanceVideoEditor.MediaObjectList mediaObjects;
    /**
     * Kept across editors so each new editor from startEditor receives every audio object added so
     * far.
     */
    private final ArrayList<AudioObject> audioObjects = new ArrayList<>();

    private Runnable progressRunnable;
    /**
     * Set on error or on an empty media list, and cleared by reset; when true, onEditorStopped
     * skips its final progress report.
     */
    protected boolean stopped;
    /**
     * True only between onEditorStart and the next reset; gates most calls that need a running
     * editor.
     */
    private boolean started;

    /**
     * True from the end of prepare until onEditorStart, so a second startEditor call cannot build
     * another editor while one is still preparing.
     */
    private boolean editorReady;

    private boolean autoRepeat;
    /**
     * Set by pause() when it had to build the editor, so onEditorStart seeks to 0 and pauses
     * instead of playing.
     */
    private boolean pauseAfterStart;

    /**
     * Set by startPlayback when the editor must be built first; onEditorStart clears it and calls
     * start() again.
     */
    private boolean startPending;

    /**
     * Interval in ms between progress callbacks; 16 gives about 62 reports per second while
     * playing.
     */
    private int progressDelayTime = 16;

    /**
     * -1 means no seek is waiting; seekTo before start stores its time here for onEditorStart.
     */
    private int pendingSeekPosition = -1;

    private int pendingSeekValue = 0;
    private boolean keepAspect;
    /**
     * True while reset tears the editor down, so a startEditor reached during teardown returns
     * without building a new editor.
     */
    private boolean releasing;

    private EnhanceVideoEditor.VideoSizeListener videoSizeListener;

    /**
     * Gates both requesting and abandoning audio focus, so neither happens unless a caller turned
     * it on.
     */
    private boolean requestFocus;

    private final AudioManager audioManager;


    /**
     * Copied to an editor only when startEditor creates it; setAudioEnabled does not touch a
     * running editor.
     */
    private boolean audioEnabled;


    public EnhancePlaybackView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }


    /**
     * The translucent flag goes to initView along with a 16-bit depth buffer and an 8-bit stencil
     * buffer.
     */
    public EnhancePlaybackView(Context context, AttributeSet attrs,
                               boolean translucent) {
        super(context, attrs);
        startListener = new EnhanceVideoEditor.EditorStartListener() {
            @Override
            public void onStart(EnhanceVideoEditor editor) {
                onEditorStart(editor);
            }
        };

        // Keeps the size for getVideoWidth/getVideoHeight and gives the renderer width divided by
        // height as a float, e.g. 1920x1080 gives about 1.78.
        videoSizeListener = new EnhanceVideoEditor.VideoSizeListener() {

            @Override
            public void onVideoSize(EnhanceVideoEditor illu, int videoWidth,
                                    int videoHeight) {
                EnhancePlaybackView.this.videoWidth = videoWidth;
                EnhancePlaybackView.this.videoHeight = videoHeight;
                if (renderer != null) {
                    renderer.setAspectRatio((float) EnhancePlaybackView.this.videoWidth / EnhancePlaybackView.this.videoHeight);
                }
            }
        };
        editorStopListener = new EnhanceVideoEditor.EditorStopListener() {
            @Override
            public void onStop(EnhanceVideoEditor editor) {
                onEditorStopped(editor);
            }
        };
        // Marks playback as over and stops the progress loop before handing the error on; returns
        // the listener's answer, or false when there is none.
        errorListener = new EnhanceVideoEditor.ErrorListener() {

            @Override
            public boolean onError(EnhanceVideoEditor effectVideoEditor,
                                   int errorCode, int arg0) {
                editorReady = false;
                stopped = true;

                removeCallbacks(progressRunnable);
                if (playbackListener != null)
                    return playbackListener.onError(EnhancePlaybackView.this,
                            errorCode, arg0);
                return false;
            }
        };
        // Reposts itself only while a listener is set and the editor is playing, so the loop ends
        // by itself on pause or stop; startPlayback posts the first run.
        progressRunnable = new Runnable() {

            @Override
            public void run() {
                if (playbackListener != null) {
                    playbackListener.onProgress(EnhancePlaybackView.this, getCurrentPosition());
                    if (isPlaying())
                        postDelayed(this, progressDelayTime);
                }
            }
        };
        // Inside a layout editor the GL setup is skipped, leaving renderer null.
        if (!isInEditMode())
            initView(translucent, 16, 8);
        // On Android M and later the service is looked up by class, otherwise by its string name.
        audioManager = (AudioManager) (EditorUtils.isAtLeastM() ? context.getSystemService(AudioManager.class) : context.getSystemService(Context.AUDIO_SERVICE));
    }

    /**
     * Default frame rate for preview: 30 when EditorUtils reports high frame rates as supported,
     * otherwise 20.
     */
    static int defaultPreviewFrameRate() {
        if (EditorUtils.isHighFrameRateSupported())
            return 30;
        return 20;
    }

    /**
     * all drops every listener and the progress runnable and releases shared editor state;
     * clearBaseParam drops pending start, seek and pause requests. The editor is stopped if
     * playing, cleaned up, released and nulled, in that order. Focus and keep-screen-on are
     * released in every case.
     */
    private void reset(boolean all, boolean clearBaseParam) {
        synchronized (this) {
            releasing = true;
            stopped = false;
            if (clearBaseParam) {
                pauseAfterStart = false;
                startPending = false;
                pendingSeekPosition = -1;
            }
            if (editor != null) {
                if (editor.isPlaying()) {
                    editor.stop();
                }
                editor.cleanup();
                editor.release();
                editor = null;
                removeCallbacks(progressRunnable);
                started = false;
                editorReady = false;
            }
            if (all) {
                progressRunnable = null;
                playbackListener = null;
                audioDataListener = null;
                extraDrawListener = null;

                mediaStatusListener = null;
                rendererStateListener = null;
                infoListener = null;
                EnhanceVideoEditor.releaseShared(5);
            }
            setKeepScreenOn(false);
            releasing = false;
            abandonAudioFocus();
        }
    }

    /**
     * Does nothing and returns false until an editor has started and a media list exists. The
     * editor is paused around setMedia and restarted in the finally block, so playback resumes
     * even if setMedia throws.
     */
    private boolean applyMedia(MediaObject2 pieceObject, MediaObject2 mediaObject, VisualM inMain, boolean isFast, boolean immediately) {
        synchronized (this) {
            if (started && editor != null && mediaObjects != null) {
                boolean newMedia = false;
                // A MediaTrack, or a VisualM with no parent, counts as new media and replaces its
                // entry in the list.
                if (mediaObject != null
                        && (mediaObject instanceof MediaTrack
                        || (mediaObject instanceof VisualM && (((VisualM) mediaObject).getParent() == null)))) {
                    // A foreground that already has a parent is dropped; otherwise it is prepared
                    // before use.
                    if (inMain != null) {
                        if (inMain.getParent() != null) {
                            inMain = null;
                        } else
                            inMain.prepare();
                    }
                    // A MediaTrack with no usable foreground falls back to its own main media,
                    // always as a fast animation.
                    if (inMain == null && mediaObject instanceof MediaTrack) {
                        inMain = ((MediaTrack) mediaObject).getMainMedia();
                        isFast = true;
                    }

                    mediaObjects.replaceMedia(mediaObject, inMain, isFast);
                    if (pieceObject == null) {
                        pieceObject = mediaObjects.findById(mediaObject.getId());
                    }
                    newMedia = true;
                }
                MediaObject2 newPiece = null;
                // The piece is passed on when the media is new, when either argument is null, or
                // when their ids differ; setPiece passes mediaObject as null, so its piece always
                // goes through. Only a known media object matching the piece's id sends null.
                if (newMedia || pieceObject == null || mediaObject == null
                        || mediaObject.getId() != pieceObject.getId()) {
                    newPiece = pieceObject;
                }

                boolean wasPlaying = editor.isPlaying();
                try {
                    if (wasPlaying)
                        editor.pause();
                    return editor
                            .setMedia(newPiece, mediaObject,
                                    inMain, isFast, immediately);
                } finally {
                    // After new media is set, a piece with a different id from the media is
                    // removed from the list; mediaObject is non-null whenever newMedia is true.
                    if (newMedia && newPiece != null && newPiece.getId() != mediaObject.getId())
                        mediaObjects.removeMedia(newPiece);
                    if (wasPlaying)
                        editor.start();
                }
            }
            return false;
        }
    }

    /**
     * Runs only when no editor is preparing, no teardown is running and a list exists.
     * reset(false, false) drops any old editor but keeps listeners and pending flags, so the
     * pending start, seek or pause survives into onEditorStart.
     */
    private void startEditor() {
        synchronized (this) {
            if (!editorReady && !releasing && mediaObjects != null) {
                if (mediaObjects.size() > 0) {
                    if (infoListener != null)
                        infoListener.onInfo(null, 2, 0, null);
                    reset(false, false);
                    editor = new EnhanceVideoEditor();
                    editor.setEditorStartListener(startListener);
                    editor.setVideoSizeListener(videoSizeListener);
                    editor.setEditorStopListener(editorStopListener);
                    editor.setErrorListener(errorListener);
                    editor.setInfoListener(infoListener);
                    editor.setSeekCompleteListener(seekCompleteListener);
                    editor.setMediaStatusListener(mediaStatusListener);
                    editor.setExtraDrawListener(extraDrawListener);
                    editor.setAudioEnabled(audioEnabled);
                    editor.setAudioDataListener(audioDataListener);
                    EnhanceVideoEditor.prepareMediaList(mediaObjects);
                    // Media objects go to the editor in list order, followed by every stored audio
                    // object.
                    for (int i = 0; i < mediaObjects.size(); i++) {
                        MediaObject2 object = (MediaObject2) mediaObjects.get(i);
                        editor.addMediaObject(object);
                    }
                    for (AudioObject audioObject :
                            audioObjects) {
                        editor.addAudioObject(audioObject);
                    }

                    editor.setRenderer(renderer);
                    editor.setMaximumWH(maxWH);
                    int previewFrameRate = getPreviewFrameRate();
                    editor.setSWDecoderSize(swDecoderSize);
                    // editorReady is set and started cleared after prepare, so playback commands
                    // wait for onEditorStart.
                    editor.prepare(autoRepeat, fixedAspectRatio, previewFrameRate, keepAspect, isCalcSquare());
                    editorReady = true;
                    started = false;
                } else {
                    editorReady = false;
                    stopped = true;

                    removeCallbacks(progressRunnable);
                    // No media objects to play
                    if (playbackListener != null)
                        playbackListener.onError(this, -275, 0);
                }
            }
        }
    }

    /**
     * Mirrors requestAudioFocus: nothing is abandoned unless focus requests are turned on.
     */
    private void abandonAudioFocus() {
        if (requestFocus)
            audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * Its argument becomes reset's all flag, while pending start, seek and pause requests are
     * always cleared.
     */
    private void stopInternal(boolean clearBaseParam) {
        reset(clearBaseParam, true);
    }

    /**
     * Without a started editor this marks the start as pending and builds one; onEditorStart calls
     * start() again, which then takes the second branch. changePlayer true skips focus,
     * keep-screen-on and progress scheduling. Exceptions are printed and swallowed.
     */
    private void startPlayback(boolean changePlayer) {
        try {
            if (!started || editor == null) {
                startPending = true;
                startEditor();
            } else {
                if (!changePlayer) {
                    requestAudioFocus();
                    setKeepScreenOn(true);
                    // Removing before posting keeps repeated start() calls from running two
                    // progress loops at once.
                    removeCallbacks(progressRunnable);
                    postDelayed(progressRunnable, progressDelayTime);
                    setVolumeStream(AudioManager.STREAM_MUSIC);
                }
                if (!isPlaying()) {
                    editor.start();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void setVolumeStream(int stream) {
        if (getContext() instanceof Activity)
            ((Activity) getContext()).setVolumeControlStream(stream);
    }

    /**
     * Returns false without asking the system when requests are off; startPlayback ignores the
     * result either way.
     */
    private boolean requestAudioFocus() {

        return requestFocus && audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * 释放资源
     */
    public void release() {
        // After release, started is false, so addMediaObject builds a fresh list for the next
        // playback.
        if (mediaObjects != null) {
            mediaObjects.recycle();
            mediaObjects.clear();
            mediaObjects = null;
        }
        if (audioObjects != null)
            audioObjects.clear();
        removeCallbacks(progressRunnable);
        // Passing false releases the editor but keeps the listeners, so the view can be refilled
        // and played again.
        stopInternal(false);

    }

    /**
     * 获取正在播放状态
     *
     * @return true - 播放中
     */
    public boolean isPlaying() {
        if (editor != null)
            return editor.isPlaying();
        return false;
    }

    /**
     * 正式销毁<br>
     */
    public void destroy() {
        // release has already reset the editor, so the last stopInternal(true) mainly drops
        // listeners and shared editor state before the renderer is let go.
        stopEditor();
        release();
        stopInternal(true);
        renderer = null;
    }

    /**
     * 获取当前影像对象播放状态
     *
     * @param mediaObject 影像对象（仅支持当前对象）
     * @return 状态值
     */
    public int getObjectStatus(MediaObjectBase mediaObject) {
        // Falls back to -4 when no editor has started.
        if (isEditorActive())
            return editor.getObjectStatus(mediaObject);
        return -4;
    }

    /**
     * 设置预览时视频帧率<br>
     *
     * @param frameRate 帧率 （<=0 使用默认）
     * @return 当前对象
     */
    public EnhancePlaybackView setPreviewFrameRate(int frameRate) {
        previewFrameRate = frameRate;
        return this;
    }

    /**
     * Before start, this builds the editor and stores the target for onEditorStart; repeated calls
     * during preparation overwrite it, so the last one wins.
     */
    public void seekTo(int time, int mode) {
        if (!started) {
            startEditor();
            pendingSeekPosition = time;
            pendingSeekValue = mode;

            return;
        }

        if (editor != null)
            editor.seekTo(time, mode);
    }


    /**
     * 编辑器停止
     *
     * @param effectVideoEditor 编辑器
     */
    protected void onEditorStopped(EnhanceVideoEditor effectVideoEditor) {
        // When playback ended normally, a final progress report equal to the duration comes before
        // onStop; after an error it is skipped.
        if (playbackListener != null) {
            if (!stopped)
                playbackListener.onProgress(this, getDuration());
            playbackListener.onStop(this);
        }
        removeCallbacks(progressRunnable);
        setVolumeStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    /**
     * 打开音频
     *
     * @param enabled true:开启
     */

    @Override
    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    @Override
    protected void initView(boolean translucent, int depth, int stencil) {
        // Throws if EnhanceVideoEditor has not been initialized, then sets up an OpenGL ES 3
        // context before creating the renderer.
        if (!EnhanceVideoEditor.isInitialized())
            throw new IllegalStateException("AlvaZa not initialized!");
        setEGLContextClientVersion(3);
        configureEGL(translucent, depth, stencil);
        renderer = new SurfaceRenderer(this);
        renderer.setEventListener(new SurfaceRenderer.RendererEventListener() {

            @Override
            public void onEvent(SurfaceRenderer view, int event, int arg1, Object obj) {
                if (infoListener != null) {
                    // Renderer events 1 and 2 are passed on as info codes 3 and 4 with the current
                    // editor, which may be null; other events are dropped.
                    switch (event) {
                        case 1:
                            infoListener.onInfo(editor, 3,
                                    arg1, obj);
                            break;
                        case 2:
                            infoListener.onInfo(editor, 4,
                                    arg1, obj);
                            break;
                        default:
                            break;
                    }
                }
            }

        });
        renderer.setRendererStateListener(rendererStateListener);
        setRenderer(renderer);
    }

    public boolean isCalcSquare() {
        return calcSquare;
    }

    /**
     * With clear, AudioObject entries are first collected and then removed from the media list, so
     * the list is not changed while being iterated, and stored audio objects are emptied. The new
     * object is stored for future editors, forwarded to a live editor, and false is returned when
     * no editor exists.
     */
    public synchronized boolean addAudioObject(AudioObject audioObject, boolean clear) {
        if (clear) {
            if (mediaObjects != null) {
                ArrayList<MediaObject2> deleteList = new ArrayList<>();
                for (Iterator iterator = mediaObjects.iterator(); iterator.hasNext(); ) {
                    MediaObject2 mediaObject = (MediaObject2) iterator.next();
                    if (mediaObject instanceof AudioObject)
                        deleteList.add(mediaObject);
                }
                for (MediaObject2 mediaObject :
                        deleteList) {
                    mediaObjects.removeMedia(mediaObject);
                }
            }
            if (audioObjects != null)
                audioObjects.clear();
        }
        if (audioObject != null && audioObjects != null)
            audioObjects.add(audioObject);
        if (editor != null)
            return editor.addAudioObject(audioObject, clear);
        return false;
    }

    /**
     * 添加影像对象，可调用多次<br>
     * Added only before playing
     *
     * @param mediaObject 影像对象
     * @return true:成功
     */
    @Override
    public synchronized boolean addMediaObject(MediaObject2 mediaObject) {
        // Objects are accepted only before an editor has started; afterwards the call returns
        // false and the object is not stored.
        if (!started && mediaObject != null) {
            if (mediaObjects == null)
                mediaObjects = new EnhanceVideoEditor.MediaObjectList();
            return mediaObjects.addMedia(mediaObject);
        }
        return false;
    }

    /**
     * 设置回放（导出）视频数据
     *
     * @param piece       MediaObject
     * @param pipMain     前景
     * @param isFastPhoto 前景图片是否为快速动画
     * @param immediately 立即生效
     * @return true:设置成功
     */
    public boolean setMedia(MediaTrack piece, VisualM pipMain, boolean isFastPhoto, boolean immediately) {
        // Each setMedia overload goes through applyMedia with no separate piece, so the piece is
        // looked up by the media's id.
        return applyMedia(null, piece, pipMain, isFastPhoto, immediately);
    }

    public boolean setMedia(MediaTrack MediaTrack, boolean immediately) {
        return setMedia(MediaTrack, null, false, immediately);
    }

    /**
     * 设置回放（导出）图片、视频数据
     *
     * @param mediaObject MediaObject
     * @param inMain      前景
     * @param isFastPhoto 前景图片是否为快速动画
     * @param immediately 立即生效
     * @return true:设置成功
     */
    public boolean setMedia(VisualM mediaObject, VisualM inMain, boolean isFastPhoto, boolean immediately) {
        return applyMedia(null, mediaObject, inMain, isFastPhoto, immediately);
    }

    public boolean setMedia(VisualM mediaObject, boolean immediately) {
        return applyMedia(null, mediaObject, null, false, immediately);
    }


    /**
     * Pauses playback. Call start() to resume.
     */
    public void pause() {
        // Before start, this builds the editor and sets pauseAfterStart so onEditorStart seeks to
        // 0 and pauses. Once started, it pauses now and clears pauseAfterStart. A started view
        // with a null editor returns without touching the flag.
        boolean editor_start = false;
        if (!started) {
            startEditor();
            editor_start = true;
        } else {
            if (editor == null)
                return;
            editor.pause();
            removeCallbacks(progressRunnable);
            setKeepScreenOn(false);
        }
        pauseAfterStart = editor_start;

    }

    /**
     * Starts or resumes playback.
     */
    public void start() {

        startPlayback(false);
    }


    @Override
    protected void finalize() throws Throwable {
        // destroy runs when the object is collected; RuntimeExceptions from it are ignored, and
        // super.finalize runs in every case.
        try {
            destroy();
        } catch (RuntimeException e) {
        } finally {
            super.finalize();
        }
    }

    /**
     * 是否自动重复播放
     *
     * @return 自动重复
     */
    public boolean getAutoRepeat() {
        return autoRepeat;
    }

    /**
     * Gets the current playback position.
     *
     * @return the current position in milliseconds
     */
    public int getCurrentPosition() {
        // Reports 0 until onEditorStart, even while an editor is preparing.
        if (started && editor != null)
            return editor.getCurrentPosition();
        return 0;
    }

    /**
     * Gets the duration of the file.
     *
     * @return the duration in milliseconds
     */
    public int getDuration() {
        // Unlike getCurrentPosition, this asks any existing editor, started or not.
        if (editor != null)
            return editor.getDuration();
        return 0;
    }

    /**
     * Gets editor.
     *
     * @return the editor
     */
    public EnhanceVideoEditor getEditor() {
        return editor;
    }

    /**
     * 获取进度精度（ms）
     *
     * @return 进度精度
     */
    public int getGetProgressDelayTime() {
        return progressDelayTime;
    }

    public int getMaximumＷＨ() {
        return maxWH;
    }

    /**
     * 获取预览时视频帧速率<br>
     *
     * @return 帧率
     */
    public int getPreviewFrameRate() {
        // For example, 0 or -1 gives 30 or 20, and 24 stays 24.
        return previewFrameRate <= 0 ? defaultPreviewFrameRate() : previewFrameRate;
    }

    /**
     * 获取当前软解码大小<br>
     *
     * @return 软解码大小
     */
    public int getSWDecoderSize() {
        return swDecoderSize;
    }


    public EnhanceVideoEditor getVideoEditor() {

        return editor;
    }


    public int getVideoHeight() {
        return videoHeight;
    }


    public int getVideoWidth() {

        return videoWidth;
    }

    /**
     * Stops a started editor without releasing it, and always ends the progress loop,
     * keep-screen-on and the music volume stream.
     */
    public void stopEditor() {

        if (started && editor != null)
            editor.stop();
        removeCallbacks(progressRunnable);
        setKeepScreenOn(false);
        setVolumeStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    /**
     * 编辑器是否在运行
     *
     * @return whether is running
     */
    public boolean isEditorRunning() {
        if (started && editor != null)
            return editor.isRunning();
        return false;
    }

    /**
     * Sets audio data callback listener.
     *
     * @param audioDataListener the audio data listener
     */
    public void setAudioDataCallbackListener(
            EnhanceVideoEditor.AudioDataListener audioDataListener) {
        this.audioDataListener = audioDataListener;
        if (editor != null)
            editor.setAudioDataListener(audioDataListener);
    }

    /**
     * 设置是否自动重复播放,默认不重复播放；
     *
     * @param autoRepeat true: 一直播下去
     */
    public void setAutoRepeat(boolean autoRepeat) {
        // A started editor gets the change at once; otherwise it is applied through
        // editor.prepare.
        this.autoRepeat = autoRepeat;
        if (started && editor != null)
            editor.setAutoRepeat(autoRepeat);

    }

    /**
     * 设置影视背景需要{@link #setViewBackgroundColor(int)} 这里设置没有用。
     *
     * @param drawable the drawable
     */
    @Override
    public void setBackground(Drawable drawable) {
    }

    /**
     * 设置影视背景
     *
     * @param color  the Color
     */
    @Override
    public void setBackgroundColor(int color) {
        if (renderer != null)
            renderer.setBackgroundColor(color);
    }

    public void setCalcSquare(boolean calcSquare) {
        this.calcSquare = calcSquare;
    }

    /**
     * 设置编辑器外部绘图监听器
     *
     * @param ExtraDrawListener VideoEditor.ExtraDrawListener
     */
    @Override
    public void setExtraDrawListener(EnhanceVideoEditor.ExtraDrawListener ExtraDrawListener) {
        this.extraDrawListener = ExtraDrawListener;
    }

    /**
     * 设画面比例（宽/高）
     *
     * @param fixedAspectRatio 固定比例，0 无固定比例
     */
    public void setFixedAspectRatio(float fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    public void setLayoutMode(int mode) {

        if (renderer != null)
            renderer.setLayoutMode(mode);
    }

    /**
     * 设置最大宽高值，用于对处理对象进行一定程度的缩放,不超过屏幕最大边
     *
     * @param maximumＷＨ 最大宽高值
     */
    public void setMaximumWH(int maximumＷＨ) {
        // The cap is the longer screen side: on a 1080x2340 screen a request of 4000 becomes 2340
        // and 720 stays 720. The renderer gets it now, the editor at the next startEditor.
        int max = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = Resources.getSystem().getDisplayMetrics().heightPixels;
        if (max < height)
            max = height;
        maxWH = Math.min(maximumＷＨ, max);
        if (renderer != null)
            renderer.setMaximumWH(maxWH);
    }


    /**
     * 媒体对象状态改变回调
     *
     * @param mediaStatusListener listener
     */
    public void setMediaObjectStatusUpdatedListener(EnhanceVideoEditor.MediaStatusListener mediaStatusListener) {
        this.mediaStatusListener = mediaStatusListener;
    }

    public void setOnInfoListener(EnhanceVideoEditor.InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setOnPlaybackListener(PlaybackListener onPlaybackListener) {
        this.playbackListener = onPlaybackListener;
    }

    public void setOnSeekCompleteListener(
            EnhanceVideoEditor.SeekCompleteListener seekCompleteListener) {
        this.seekCompleteListener = seekCompleteListener;
    }

    /**
     * 设置渲染监听
     *
     * @param rendererStateListener RendererStateListener
     */
    public void setRendererStateListener(
            SurfaceRenderer.RendererStateListener rendererStateListener) {
        this.rendererStateListener = rendererStateListener;
        // The renderer is updated at once, since initView ran before any listener could be set.
        if (renderer != null)
            renderer.setRendererStateListener(rendererStateListener);
    }

    /**
     * 是否请求获取语音焦点
     *
     * @param request true:请求
     */
    public void setRequestAudioFocus(boolean request) {
        this.requestFocus = request;
    }

    /**
     * Sets software decoding size
     *
     * @param swDecoderSize software decoding size
     */
    public void setSWDecoderSize(int swDecoderSize) {
        // Goes to a live editor at once and to later editors through startEditor.
        this.swDecoderSize = swDecoderSize;
        if (editor != null)
            editor.setSWDecoderSize(swDecoderSize);
    }


    /**
     * 设置视图背景
     *
     * @param Color the Color
     */
    public void setViewBackgroundColor(int Color) {
        if (renderer != null)
            renderer.setViewBackgroundColor(Color);

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        super.surfaceCreated(surfaceHolder);
        if (editor != null)
            editor.isRunning();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Playback is paused and the renderer told the surface is gone before the base class tears
        // the surface down.
        if (editor != null && editor.isPlaying())
            editor.pause();
        if (renderer != null)
            renderer.setSurfaceDestroyed(true);
        super.surfaceDestroyed(surfaceHolder);
    }

    public EnhancePlaybackView setKeepAspect(boolean bEnable) {
        keepAspect = bEnable;
        return this;
    }

    /**
     * started is set first so the seekTo calls below reach the editor instead of starting another
     * one. A pending seek wins and cancels a pending pause: seekTo(1000, 0) then pause() before
     * start ends at 1000 and plays only if a start is pending. With nothing pending, playback is
     * placed at 0. If both a start and a pause are pending, playback starts and then pauses at 0.
     */
    protected void onEditorStart(
            EnhanceVideoEditor editor) {
        synchronized (this) {
            started = true;
            editorReady = false;
            if (pendingSeekPosition >= 0) {
                seekTo(pendingSeekPosition, pendingSeekValue);
                pendingSeekPosition = -1;
                pendingSeekValue = 0;
                pauseAfterStart = false;
            } else if (!pauseAfterStart && !startPending) {
                seekTo(0, 0);
            }
            if (startPending) {
                startPending = false;
                start();
            }
            if (pauseAfterStart) {
                seekTo(0, 0);
                pause();
            }
            if (playbackListener != null)
                playbackListener.onStart(this);
        }
    }

    public boolean isEditorActive() {
        return started && editor != null;
    }

    public boolean setPiece(MediaTrack piece, boolean immediately) {
        return applyMedia(piece, null, null, false, immediately);
    }


    /**
     * Focus gain does nothing; a transient loss, or a change of 0, pauses only while playing. A
     * full loss pauses and gives the focus up, and any other value is ignored.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    return;
                // Lost focus for a short time
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (!isPlaying())
                        return;
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (isPlaying())
                        pause();
                    abandonAudioFocus();
                    return;
                case 0:
                    if (!isPlaying())
                        return;
                    break;
                default:
                    return;
            }
            pause();
        }
    };


}
