package com.alvaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.doodle.Doodle;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.modal.AnimationEffects;
import com.alvaza.internal.editor.modal.BlendVisualM;
import com.alvaza.internal.editor.modal.M;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.VisualFilterInterface;
import com.alvaza.models.Watermark;
import com.alvaza.models.caption.CaptionExtObject;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.models.caption.CaptionSeo;
import com.alvaza.models.internal.AnimationSource;
import com.alvaza.utils.internal.MediaInfoUtil;
import com.alvaza.utils.internal.RefreshOptions;
import com.alvaza.utils.internal.ext.EffectObject;
import com.alvaza.utils.internal.caption.CaptionSeoBinder;
import com.alvaza.utils.internal.caption.CaptionSeoFactory;
import com.alvaza.utils.internal.caption.CaptionHost;
import com.alvaza.utils.internal.caption.SceneCaptionHost;
import com.alvaza.utils.internal.LayerManager;
import com.alvaza.utils.internal.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * base virtual
 */
public abstract class BaseVirtual<E extends EffectObject> implements VisualFilterInterface {
    //INT

    /*
     * result success
     */
    public static int RESULT_SUCCESS = 0;

    /*
     * core error
     */
    public static final int RESULT_CORE_ERROR_UNKNOWN = -257;
    /**
     * 无法打开视频编码器
     */
    public static final int RESULT_CORE_ERROR_OPEN_VIDEO_ENCODER = -260;
    /**
     * 无法打开音频编码器
     */
    public static final int RESULT_CORE_ERROR_OPEN_AUDIO_ENCODER = -261;

    /**
     * 无法打开视频解码器
     */
    public static final int RESULT_CORE_ERROR_OPEN_VIDEO_DECODER = -262;
    /**
     * 无法打开音频解码器
     */
    public static final int RESULT_CORE_ERROR_OPEN_AUDIO_DECODER = -263;

    /**
     * 视频编码失败
     */
    public static final int RESULT_CORE_ERROR_ENCODE_VIDEO = -264;
    /**
     * 音频编码失败
     */
    public static final int RESULT_CORE_ERROR_ENCODE_AUDIO = -265;
    /**
     * 读取或解码视频失败
     */
    public static final int RESULT_CORE_ERROR_DECODE_VIDEO = -266;
    /**
     * 读取或解码音频失败
     */
    public static final int RESULT_CORE_ERROR_DECODE_AUDIO = -267;

    /**
     * 编码后写入文件出错
     */
    public static final int RESULT_CORE_ERROR_WRITE_FILE = -272;
    /**
     * 打开并读取图片失败
     */
    public static final int RESULT_CORE_ERROR_LOAD_IMAGE = -274;
    /**
     * 打开并读取视频失败
     */
    public static final int RESULT_CORE_ERROR_LOAD_VIDEO = -275;
    /**
     * 剩余磁盘空间不足，不足以编码。
     */
    public static final int RESULT_CORE_ERROR_LOW_DISK = -281;

    /**
     * 应用校验不通过。
     */
    public static final int RESULT_APPVERIFY_ERROR = -401;

    /**
     * The invalid operation code
     */
    public static final int WHAT_INVALID_OPERATION = -2;
    /**
     * The invalid param code
     */
    public static final int WHAT_INVALID_PARAM = -4;

    /**
     * There is no source data on editor
     */
    public static final int WHAT_EDITOR_NO_MEDIA = -9;
    /**
     * Editor has not ready
     */
    public static final int WHAT_EDITOR_NO_INITIALIZED = -10;
    /**
     * there is no source data on editor
     */
    public static final int RESULT_EDITOR_NO_MEDIA = WHAT_EDITOR_NO_MEDIA;

    /**
     * The code of export cancel
     */
    public static int WHAT_EXPORT_CANCEL = -8;
    /**
     * The error of core while Exporting
     */
    public static final int WHAT_CORE_API_CALL_FAILED = -7;

    public static final int WHAT_CODE_CORE_INTERNAL = -101;

    /**
     * Shares the value -401 with RESULT_APPVERIFY_ERROR.
     */
    public static final int WHAT_CODE_AUTH_FAILED = RESULT_APPVERIFY_ERROR;

    public static final int WHAT_CODE_BUILD_FAILED = -11;

    /**
     * the tag of player test fps
     */
    public static final int INFO_WHAT_PLAYBACK_FPS = 3;

    /**
     * the tag of player firstFrameOk
     */
    public static final int INFO_WHAT_PLAYBACK_FIRST_FRAME = 4;

    /**
     * the tag of player is preparing.
     */
    public static final int INFO_WHAT_PLAYBACK_PREPARING = 2;

    /**
     * the info code of video highlights
     */
    public static int INFO_WHAT_GET_VIDEO_HIGHTLIGHTS = 201;

    public static final int INFO_WHAT_RESTART_WHILE_AUTO_REPEAT = 202;

    public static final float CAPTION_STATIC_SHOW_MIN_DURATION = 2.0f;
    //value

    /**
     * the id of mv , default : 0
     */
    int mvId = 0;

    /**
     * the volume of media, default is 100
     */
    int volume = 100;

    /**
     * the aspectRatio for preview
     */
    float previewAspectRatio = 0f;

    boolean dirty = false;
    //LIST

    /**
     * The visual list
     */
    List<VisualM> visuals;

    /**
     * the list of effect am
     */
    List<AnimationEffects> secondaryEffects;

    /**
     * the list of effect am
     */
    List<AnimationEffects> primaryEffects;

    /**
     * the list of seo
     */
    List<SEO> seos;
    /**
     * The list for VisualM
     */
    List<VisualM> headVisuals = new ArrayList<>();

    /**
     * The helper for common build
     */
    EnhanceVideoEditor editor;

    /**
     * The helper for export build
     */
    EnhanceVideoEditor exportEditor;

    /**
     * These are the layers searched at steps 2 and 7 of resolveVisual.
     */
    LayerManager layers, spareLayers;
    /**
     * list of filter configs
     */
    List<VisualFilterConfig> filterConfigs;

    /**
     * the list of blendVisual
     */
    List<BlendVisualM> blendVisuals;

    List<M> mediaObjects;

    List<AnimationSource> secondarySources;

    List<AnimationSource> primarySources;
    /**
     * Built from captionExts by refreshCaptions and kept in the same order.
     */
    List<CaptionSeo> captionSeos;
    //BOOL
    boolean mvFilterEnabled;

    boolean titlingAndSpEffectOuter;

    BaseVirtualView baseView;
    E extVirtual;

    /**
     * Starts at 0x0 until a preview size is applied.
     */
    Size previewSize = new Size(0, 0);

    BaseVirtual() {
        // A missing core only logs an error; construction continues.
        if (!CoreHelper.isInitialized()) {
            LogUtil.e("BaseVirtual", "AlvaZa  not be initialized....");
        }
        mvId = 0;
        volume = 100;
        dirty = false;

        // All lists are created here, so none is null after construction.
        visuals = new ArrayList<>();
        filterConfigs = new ArrayList<>();
        mediaObjects = new ArrayList<>();
        secondaryEffects = new ArrayList<>();
        primaryEffects = new ArrayList<>();
        seos = new ArrayList<>();
        blendVisuals = new ArrayList<>();
        captionSeos = new ArrayList<>();
        secondarySources = new ArrayList<>();
        primarySources = new ArrayList<>();
        doodles = new ArrayList<>();
    }

    public int getCurrentMVId() {
        return mvId;
    }

    public void setPreviewAspectRatio(float aspectRatio) {
        previewAspectRatio = aspectRatio;
    }

    /**
     * Get snapshot of video, the operation may be slow, so we do not suggest it being called on The UI thread.
     *
     * @param srcPath the video file path
     * @param time    the time
     * @param bitmap  the result
     * @return true Success, or Failed
     */
    public static boolean getSnapShot(String srcPath, float time, Bitmap bitmap) {
        // time is in seconds and is truncated to whole milliseconds. For example, 1.2345 s becomes
        // 1234 ms.
        return EnhanceVideoEditor.getSnapShot(srcPath, bitmap, (int) (time * 1000), false);
    }

    /**
     * Get snapshot of video, the operation may be slow, so we do not suggest it being called on The UI thread.
     *
     * @param srcPath the video file path
     * @param time    the time
     * @param bitmap  the result
     * @param usHW    true to use hardware decode
     * @return true Success, or Failed
     */
    public static boolean getSnapShot(String srcPath, float time, Bitmap bitmap
            , boolean usHW) {
        // Same conversion as above: seconds are truncated to whole milliseconds.
        return EnhanceVideoEditor.getSnapShot(srcPath, bitmap, (int) (time * 1000), usHW);
    }


    public static boolean getSnapShot(String srcPath, String destPath, float time, int width, int height) {
        return AnimationUtil.saveSnapshot(srcPath, destPath, time, width, height);
    }

    /**
     * Get current video at time to bitmap.
     *
     * @param context    the context
     * @param time       current video time(unit: s)
     * @param bitmap     Return the result of bitmap, need to create and recycle manual.
     * @return true Success, false Failed
     * @see #getSnapshot(Context, float, Bitmap , boolean ,int)
     */
    public boolean getSnapshot(Context context, float time, final Bitmap bitmap) {
        // Defaults to no empty-bound removal, software decoding and a black background.
        return getSnapshot(context, time, bitmap, false);
    }

    /**
     * Get the current video at time to `bitmap`,so if expect to get a larger'bitmap,must to scale manual.
     *
     * @param context            the context
     * @param time               current video time(unit: s)
     * @param bitmap             Return the result
     * @param removeEmptyBounds true to removeEmptyAnimation, else do nothing
     * @param hw                 true use hardware decoder
     * @return true Success, false Failed
     * @see #getSnapshot(Context, float, Bitmap, boolean, int)
     */
    public synchronized boolean getSnapshot(Context context, float time, final Bitmap bitmap
            , boolean removeEmptyBounds, boolean hw) {
        // The five-argument abstract overload takes hw before removeEmptyBounds, which is the
        // reverse of this method's parameters.
        return getSnapshot(context, time, bitmap, hw, removeEmptyBounds, Color.BLACK);
    }

    public synchronized boolean getSnapshot(Context context, float time, final Bitmap bitmap
            , boolean removeEmptyBounds) {
        return getSnapshot(context, time, bitmap, removeEmptyBounds, Color.BLACK);
    }

    /**
     * Get the current video at time to `bitmap`,so if expect to get a larger'bitmap,must to scale manual.
     *
     * @param context            the context
     * @param time               current video time(unit: s)
     * @param bitmap             Return the result
     * @param removeEmptyBounds true to removeEmptyAnimation, else do nothing
     * @param backgroundColor    the background color of bitmap
     * @return true Success, false Failed
     */
    public synchronized boolean getSnapshot(Context context, float time, Bitmap bitmap,
                                            boolean removeEmptyBounds, int backgroundColor) {
        // Uses software decoding.
        return getSnapshot(context, time, bitmap, false, removeEmptyBounds, backgroundColor);
    }

    abstract boolean getSnapshot(Context context, float time, Bitmap bitmap
            , boolean hw
            , boolean removeEmptyBounds, int backgroundColor);

    /**
     * Get the {@link VisualM} to insert view
     *
     * @param layer the layer index
     * @return {@link VisualM}
     */
    public final VisualM getInsertAt(int layer) {
        // Returns the first visual after the given layer, never one of that layer's own.
        return resolveVisual(layer, false);
    }

    public void setEnableTitlingAndSpEffectOuter(boolean enable) {
        titlingAndSpEffectOuter = enable;
    }

    public boolean isEnableTitlingAndSpEffectOuter() {
        return titlingAndSpEffectOuter;
    }

    /*
     * Walks the layer chain starting at the given layer; with includeOwn set, the layer's own
     * first visual is returned when present, otherwise the next layer is tried.
     */
    final VisualM resolveVisual(int layer, boolean includeOwn) {
        // Walks the layers in a fixed order: 0 head visuals, 1 primary effects, 2 layers, 3
        // secondary effects, 4 seos, 5 media objects, 6 blend visuals, 7 spare layers. When
        // titlingAndSpEffectOuter is set, the order after layer 3 becomes 5, 6, 4, 7. With includeOwn
        // false, the starting layer's own visuals are skipped. The result is the first visual of
        // the next non-empty layer, or null if every later layer is empty or layer is outside
        // 0..7.
        if (layer == 0) {
            if (includeOwn && headVisuals.size() > 0)
                return headVisuals.get(0);
            return resolveVisual(1, true);
        } else if (layer == 1) {
            if (includeOwn && primaryEffects.size() > 0)
                return primaryEffects.get(0);
            return resolveVisual(2, true);
        } else if (layer == 2) {
            // Layer 2 is always reached with includeOwn true from layers 0 and 1, so layers must be
            // assigned before any lookup at or below layer 2.
            VisualM m = null;
            if (includeOwn)
                m = layers.getFirstVisual();
            if (m != null)
                return m;
            return resolveVisual(3, true);
        } else if (layer == 3) {
            if (includeOwn && secondaryEffects.size() > 0)
                return secondaryEffects.get(0);

            if (this.titlingAndSpEffectOuter) {
                return resolveVisual(5, true);
            } else {
                return resolveVisual(4, true);
            }

        } else if (layer == 5) {
            if (includeOwn) {
                // The first media object is cast to VisualM, so it must be one for this layer to
                // work as an anchor.
                if (mediaObjects != null && mediaObjects.size() > 0)
                    return (VisualM) mediaObjects.get(0);
            }
            return resolveVisual(6, true);
        } else if (layer == 6) {
            if (includeOwn && blendVisuals.size() > 0)
                return blendVisuals.get(0);

            if (titlingAndSpEffectOuter) {
                return resolveVisual(4, true);
            } else {
                return resolveVisual(7, true);
            }

        } else if (layer == 4) {
            if (includeOwn && seos.size() > 0)
                return seos.get(0);
            if (titlingAndSpEffectOuter) {
                return resolveVisual(7, true);
            } else {
                return resolveVisual(5, true);
            }

        }
        else if (layer == 7) {
            VisualM m = null;
            if (includeOwn)
                m = spareLayers.getFirstVisual();
            if (m != null)
                return m;
        }
        return null;
    }

    /**
     * Only the first config of each visual is added with the flag set. commitFilters runs once per
     * visual after all adds, including when there are no configs.
     */
    void applyFilterConfigs() {
        for (VisualM e : visuals) {
            for (int l = 0; l < filterConfigs.size(); l++) {
                VisualFilterConfig vfcg = filterConfigs.get(l);
                e.addFilter(vfcg.getId(), vfcg.build(), l == 0);
            }
            e.commitFilters();
        }
    }

    /**
     * Existing configs are always dropped first. A null list leaves no configs, and the list is
     * copied element by element, so later changes to configs are not seen here.
     */
    void setFilterConfigs(List<VisualFilterConfig> configs, boolean clear) throws InvalidArgumentException {
        filterConfigs.clear();
        for (int i = 0; configs != null && i < configs.size(); i++) {
            this.filterConfigs.add(configs.get(i));
        }
    }

    public BaseVirtual<E> setMVFilterEnabled(boolean enable) {
        mvFilterEnabled = enable;
        return this;
    }

    public boolean isMVFilterEnabled() {
        return mvFilterEnabled;
    }

    public E getExtVirtual() {
        return extVirtual;
    }

    //----------------Music-----------------

    /**
     * Create a {@link Music} with file path.
     *
     * @param filePath Absolute music file path
     * @return {@link Music}
     */
    public static Music createMusic(String filePath) {
        return new Music(filePath);
    }

    //----------------Caption-----------------

    /**
     * fast create caption
     */
    public void fastCaptionLite(CaptionLiteObject captionLiteObject) {
        extVirtual.fastCaptionLite(captionLiteObject);
    }

    /**
     * update subtitle preset
     *
     * @param subtitleObject {@link CaptionLiteObject}
     */
    public void updateSubtitleObject(CaptionLiteObject subtitleObject) {
        updateSubtitleObject(baseView, subtitleObject);
    }

    public abstract void updateSubtitleObject(BaseVirtualView view, CaptionLiteObject subtitleObject);

    /**
     * update the anim text
     *
     * @param subtitleObject    {@link CaptionObject}
     */
    public abstract void updateCaption(BaseVirtualView view, CaptionObject subtitleObject);

    /**
     * delete a anim text
     *
     * @param subtitleObject    {@link CaptionObject}
     */
    public abstract void deleteCaption(BaseVirtualView view, CaptionObject subtitleObject);

    /**
     * Transparent entries are kept ahead of all non-transparent ones; see addSubTemplate.
     */
    private final List<CaptionExtObject> captionExts = new ArrayList<>();

    /**
     * Duplicates by equals are ignored. Transparent objects go in front of the first
     * non-transparent entry, so transparent entries always form a prefix in insertion order.
     * Non-transparent objects, and transparent ones when no non-transparent entry exists, are
     * appended. The object must not be null.
     */
    public final BaseVirtual<E> addSubTemplate(CaptionExtObject object) {
        if (captionExts.contains(object)) {
            return this;
        }

        if (object.isTransparent()) {
            for (int i = 0; i < captionExts.size(); i++) {
                if (!captionExts.get(i).isTransparent()) {
                    captionExts.add(i, object);
                    return this;
                }
            }
        }
        captionExts.add(object);
        return this;
    }

    protected void fitPreview(BaseVirtualView ts) {
        // For example, 1280x720 gives a max of 1280 and a ratio of 1.777…. A zero height gives an
        // infinite or NaN ratio, so previewSize must be set first.
        ts.applyPreviewSize(previewSize.max(), previewSize.width * 1f / previewSize.height, false);
    }

    public final void updateCaptionExtObject(CaptionExtObject ceo, boolean focus) {
        if (ceo == null || baseView == null) {
            return;
        }

        // This must run before the prefix count below, so ceo's own position in captionExts is
        // counted.
        addSubTemplate(ceo);

        VisualM anchor = null;

        CaptionHost captionHost = captionHost(ceo);
        // With focus set, the existing caption is not removed and the anchor is always the first
        // visual after the seo layer.
        if (!focus) {
            extVirtual.removeCaption(captionHost, ceo, captionSeos);

            // Count the transparent prefix of captionExts, which includes ceo itself because
            // addSubTemplate ran above. With [T, T, N] the index is 1, so the anchor is
            // captionSeos.get(1). Math.max only matters if the prefix is empty. An index past the
            // end of captionSeos falls back to the anchor after the seo layer.
            if (ceo.isTransparent() && captionSeos.size() > 0) {
                int index = -1;
                for (int i = 0; i < captionExts.size(); i++) {
                    if (captionExts.get(i).isTransparent()) {
                        index++;
                    } else {
                        break;
                    }
                }
                if (index < captionSeos.size()) {
                    anchor = captionSeos.get(Math.max(0, index)).getInsertAt();
                }
            }
        }

        if (anchor == null) {
            // Falls back to the first visual after the seo layer.
            anchor = BaseVirtual.this.getInsertAt(4);
        }
        extVirtual.updateCaption(captionHost, ceo, captionSeos, anchor, focus);
    }

    /**
     * Captions applied to a scene are hosted in that scene's MGroup. All others go to the view's
     * ext virtual view, so baseView must be non-null here.
     */
    private CaptionHost captionHost(CaptionExtObject ceo) {
        Scene scene = ceo.getApplyScene();
        if (scene != null) {
            return new SceneCaptionHost(scene.getExtScene().getMGroup());
        }
        return baseView.getExtVirtualView();
    }

    public final void deleteSubtitleObject(CaptionExtObject object) {
        if (object == null || baseView == null) {
            return;
        }

        // The caption is removed from its host before being dropped from captionExts, while the
        // object is still known to the list.
        extVirtual.removeCaption(captionHost(object), object, captionSeos);
        captionExts.remove(object);
    }

    List<Doodle> doodles;

    public final boolean addDoodle(Doodle doodle) {
        if (doodles.contains(doodle)) {
            return false;
        }
        doodles.add(doodle);
        return true;
    }

    public final void updateDoodle(Doodle doodle) {
        if (doodle == null || baseView == null) {
            return;
        }
        doodle.setPreviewSize(baseView.getPreviewWidth(), baseView.getPreviewHeight());
        // addDoodle returns false for a doodle already present, so its object is added to the view
        // only once. The preview size, config and refresh are applied on every call.
        if (addDoodle(doodle)) {
            baseView.getExtVirtualView().addObject(doodle.getDoodleObject(), false);
        }
        doodle.refreshConfig(true);
        baseView.refresh();
    }

    public final void deleteDoodle(Doodle doodle) {
        if (doodle == null || baseView == null) {
            return;
        }
        // The doodle object is detached from the view before it is recycled.
        baseView.getExtVirtualView().removeObject(doodle.getDoodleObject(), false);
        doodle.recycle();
        doodles.remove(doodle);
        baseView.refresh();
    }

    void refreshCaptions(RefreshOptions options) {
        // captionSeos is rebuilt from captionExts in the same order. Index i in captionSeos
        // therefore matches index i in captionExts, which updateCaptionExtObject relies on.
        captionSeos.clear();

        final List<CaptionExtObject> captionExtObjects = captionExts;
        if (captionExtObjects != null && captionExtObjects.size() > 0) {
            for (CaptionExtObject ceo : captionExtObjects) {
                CaptionSeo captionSeo = CaptionSeoFactory.create(ceo,
                        previewSize, !options.isPreview());

                if (ceo.getApplyScene() != null) {
                    MGroup game = ceo.getApplyScene().getExtScene().getMGroup();
                    new CaptionSeoBinder().bind(game, captionSeo);
                }
                captionSeos.add(captionSeo);
            }
        }
    }

    public void updateEffects(BaseVirtualView ts) {
        // Old effects are removed from the view and recycled before the lists are cleared. This
        // way none stays attached once the new set is inserted.
        layers.reset();
        for (AnimationEffects ele : primaryEffects) {
            ts.removeEffect(ele, false);
            ele.recycle();
        }
        primaryEffects.clear();
        for (AnimationEffects ele : secondaryEffects) {
            ts.removeEffect(ele, false);
            ele.recycle();
        }
        secondaryEffects.clear();

        // The new effects are added to primaryEffects before insertion. This does not move the
        // anchor, because getInsertAt(1) skips layer 1's own list. Every primary effect uses the
        // same anchor, which is the first visual after that layer.
        final List<AnimationEffects> primaryEffect = toEffects(primarySources);
        if (primaryEffect.size() > 0) {
            primaryEffects.addAll(primaryEffect);
            for (AnimationEffects ee : primaryEffect) {
                ts.insertEffect(ee, BaseVirtual.this.getInsertAt(1), false, false);
            }
        }

        final List<AnimationEffects> secondaryEffect = toEffects(secondarySources);
        if (secondaryEffect.size() > 0) {
            secondaryEffects.addAll(secondaryEffect);
            for (AnimationEffects ee : secondaryEffect) {
                ts.insertEffect(ee, BaseVirtual.this.getInsertAt(3),
                        false, false);
            }
        }
        // The view is refreshed once, after both lists are inserted.
        ts.refresh();
    }

    private List<AnimationEffects> toEffects(List<AnimationSource> eff) {
        return AnimationUtil.toEffects(eff);
    }

    //-----------------Dewatermark Filter with MediaObject----------------//

    /**
     * add dewatermark with MediaObject.
     *
     * @param videoDewatermarkObject {@link DewatermarkObject}
     */
    public abstract void updateDewatermark(BaseVirtualView view, DewatermarkObject videoDewatermarkObject);

    public abstract void deleteDewatermark(BaseVirtualView view, DewatermarkObject videoDewatermarkObject);

    abstract void applyWatermark(Watermark watermark, EnhanceVideoEditor appendExport);

    public static float getMediaInfo(String pathFileName, VideoConfig config) {
        return getMediaInfo(pathFileName, config, false);
    }

    public static float getMediaInfo(String pathFileName, VideoConfig vc, boolean difVFr) {
        return MediaInfoUtil.getMediaInfo(pathFileName, vc, difVFr);
    }

    public static float getMediaObjectOutSize(List<Scene> scenes, float defaultFps, Size size) {
        // When either side is zero, the larger side is scaled by 9/16 into width and height is
        // cleared. For example, 1920x0 gives width round(1920 / 16 * 9) = 1080 and height 0, and
        // 0x0 stays 0x0. The passed Size is changed in place.
        if (size.width == 0 || size.height == 0) {
            //get export the width and height
            size.width = Math.max(size.width, size.height);
            size.width = Math.round(size.width / 16.0f * 9);
            size.height = 0;
        }
        return getMediaObjectOutSize(scenes, defaultFps, size, false, false);
    }

    public static float getMediaObjectOutSize(List<Scene> scenes, float defaultFps, Size size
            , boolean hwSpeedPlay, boolean minSize) {
        return MediaInfoUtil.getMediaObjectOutSize(scenes, defaultFps, size, hwSpeedPlay);
    }

    /**
     * Release need
     */
    public void release() {
        reset();
    }

    /**
     * Recycle the data source, but haven't released
     */
    public abstract void reset();

    /**
     * clear the data
     */
    void clearAll() {
        if (visuals != null)
            visuals.clear();

        filterConfigs.clear();

        if (mediaObjects != null)
            mediaObjects.clear();

        // Lite captions are unbound from their internal objects before the ext list is cleared.
        // Caption seos and doodles are recycled before their lists are emptied.
        for (CaptionExtObject ceo : captionExts) {
            for (CaptionLiteObject ae : ceo.getCaptionLiteList()) {
                ae.bindInternalObject(null);
            }
        }
        captionExts.clear();
        for (CaptionSeo seo : captionSeos) {
            seo.recycle();
        }
        captionSeos.clear();

        for (Doodle dodo : doodles) {
            dodo.recycle();
        }
        doodles.clear();
    }

    /**
     * cancel export
     */
    public void cancelExport() {
        if (exportEditor != null)
            exportEditor.cancel();
    }

    void releaseExportEditor() {
        // Nulling the editor makes a second release and a later cancelExport no-ops.
        if (exportEditor != null) {
            exportEditor.release();
            exportEditor = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // super.finalize runs even if release throws.
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    public BaseVirtual<E> copy() {
        int size = captionExts.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // size is read before the loop, so only the original entries are copied. [a, b]
                // becomes [a, b, a', b']. The copies are appended directly, so addSubTemplate's
                // transparent-first placement is not reapplied. The same instance is returned.
                captionExts.add(captionExts.get(i).copy());
            }
        }
        return this;
    }

    /**
     * Size with float
     */
    public static class SizeF implements Parcelable {

        private float width;
        private float height;

        public SizeF(float w, float h) {
            width = w;
            height = h;
        }

        public SizeF(SizeF size) {
            this.width = size.width;
            this.height = size.height;
        }

        protected SizeF(Parcel in) {
            width = in.readFloat();
            height = in.readFloat();
        }

        public static final Creator<SizeF> CREATOR = new Creator<SizeF>() {
            @Override
            public SizeF createFromParcel(Parcel in) {
                return new SizeF(in);
            }

            @Override
            public SizeF[] newArray(int size) {
                return new SizeF[size];
            }
        };

        /**
         * @return The width
         */
        public float getWidth() {
            return width;
        }

        /**
         * @return The height
         */
        public float getHeight() {
            return height;
        }

        /**
         * Set
         *
         * @param w The width
         * @param h the height
         */
        public void set(float w, float h) {
            this.width = w;
            this.height = h;
        }

        public float max() {
            return Math.max(width, height);
        }

        @Override
        public String toString() {
            return super.toString() + " w:" + width + ",h:" + height;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(width);
            dest.writeFloat(height);
        }
    }

    /**
     * The video size
     */
    public static class Size extends EnhanceVideoEditor.Dimension {

        public Size(int w, int h) {
            super(w, h);
        }

        public int getWidth() {
            return width;
        }


        public int getHeight() {
            return height;
        }

        /**
         * Set
         */
        public void set(int w, int h) {
            this.width = w;
            this.height = h;
        }

        public int max() {
            return Math.max(width, height);
        }

        /**
         * Returns the smaller side when both are positive, otherwise whichever side is positive,
         * and height when neither is. For example, 0x720 gives 720 and 0x0 gives 0.
         */
        public int min() {
            if (width > 0 && height > 0) {
                return Math.min(width, height);
            } else if (width > 0) {
                return width;
            } else {
                return height;
            }
        }

        @Override
        public String toString() {
            return "Size w:" + width + ",h:" + height;
        }
    }
}
