/*
 * Reads a Lottie composition JSON from an app asset, a file or a stream and builds an
 * AEFragmentInfo listing its image layers with the progress ranges in which each is visible. When
 * custom texts are given, every keyframe after each matched "ReplaceableText" layer's focus is
 * first moved so that the focus ends at the requested time, and the composition's end frame is
 * stretched to match. All load overloads funnel into buildInfo, either on a ThreadPoolUtils
 * background task that reports to an AEFragmentListener, or directly with failures thrown as
 * InvalidArgumentException. buildInfo is synchronized because shiftLayers keeps its per-pass state
 * in the static shiftedLayers list.
 */
package com.alvaza.utils;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AECustomTextInfo;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.AETextFocusTimeLine;
import com.alvaza.models.internal.FragmentLayer;
import com.alvaza.models.internal.InternalFragmentInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：AE模块的精华提取
 */

public class AEFragmentUtils {

    /**
     * Scratch list of layers already moved in the current custom-text pass. buildInfo creates it
     * lazily and clears it before each pass, and shiftLayers reads and extends it. Being static,
     * it is only touched while the buildInfo lock is held.
     */
    private static List<Layer> shiftedLayers;

    /**
     * 加载AE片段
     *
     * @param context  资源上下文，不加载assets资源时可以为null
     * @param fragment ae片段信息文件路径
     * @param listener 加载结果回调
     */
    public static void load(Context context, String fragment, final AEFragmentListener listener) throws InvalidArgumentException {
        if (fragment.startsWith("asset")) {
            if (context == null) {
                // A missing context throws the unchecked IllegalArgumentException, not the
                // declared InvalidArgumentException.
                throw new IllegalArgumentException("Asset resource need context."); //加载assets资源，context不能为null
            }
            fragment = fragment.replaceFirst("asset:///", "");
            fragment = fragment.replaceFirst("asset://", "");
            try {
                // The asset is opened here on the caller's thread; only parsing moves to the
                // background task.
                InputStream stream = context.getAssets().open(fragment);
                load(stream, listener);
            } catch (IOException e) {
                throw new InvalidArgumentException("AE fragment asset resource invalid.", e);
            }
        } else {
            load(fragment, listener);
        }
    }

    /**
     * Opens the path as a file and hands the stream to the async loader, so a missing or
     * unreadable file fails here, before any background work starts.
     */
    public static void load(String fragment, final AEFragmentListener listener) throws InvalidArgumentException {
        try {
            InputStream stream = new FileInputStream(fragment);
            load(stream, listener);
        } catch (IOException e) {
            throw new InvalidArgumentException("AE fragment resource invalid.", e);
        }
    }

    /**
     * Parses on a background task with no custom texts and no target duration, so timing is left
     * as authored. The result or an error reaches listener from onEnd.
     */
    public static void load(final InputStream stream, final AEFragmentListener listener) throws InvalidArgumentException {
        if (stream == null) {
            throw new InvalidArgumentException("null stream");
        }
        try {
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                // State handed from onBackground to onEnd.
                AEFragmentInfo info;
                private int errorCode;
                private String errorMessage;

                @Override
                public void onBackground() {
                    try {
                        // A null result and any thrown exception, such as the
                        // IllegalStateException from the reflection helpers, both end as error
                        // code -9 with the same message.
                        info = buildInfo(stream, null, 0);
                        if (info == null) {
                            errorCode = -9;
                            errorMessage = "Invalid AE fragment.";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCode = -9;
                        errorMessage = "Invalid AE fragment.";
                    }

                }

                @Override
                public void onEnd() {
                    // With a null listener the result is dropped without notice.
                    if (listener != null) {
                        if (info != null) {
                            listener.onLoadComplete(info);
                        } else {
                            listener.onLoadFailed(errorCode, errorMessage);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown by executeEx itself. Errors inside onBackground are caught
            // there and reported through the listener instead.
            throw new InvalidArgumentException("Invalid AE frament", e);
        }
    }

    /**
     * Blocking load with no custom texts, so there is no retiming, and a durationInSec of 0 leaves
     * the end frame unchanged.
     */
    public static AEFragmentInfo loadSync(String fragment) throws InvalidArgumentException {
        return loadSync(fragment, null, 0f);
    }

    /**
     * Blocking load from a file path; customTexts and durationInSec go on to buildInfo. This
     * overload owns the stream it opens and closes it in finally, whether parsing succeeded or
     * threw.
     */
    public static AEFragmentInfo loadSync(String fragment, List<AECustomTextInfo> customTexts, float durationInSec) throws InvalidArgumentException {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(fragment);
            return loadSync(stream, customTexts, durationInSec);
        } catch (IOException e) {
            // Only the message of the IOException is kept; the cause is not attached.
            throw new InvalidArgumentException(e.getMessage());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * load ae fragment from stream.
     *
     * @param stream inputStream
     * @return valid `AEFragmentInfo`.
     */
    public static AEFragmentInfo loadSync(InputStream stream) throws InvalidArgumentException {
        return loadSync(stream, null, 0);
    }

    /**
     * Blocking load. The caller keeps ownership of stream, which is not closed here. Any failure,
     * a null result included, comes out as InvalidArgumentException with "Invalid AE fragment.",
     * and the original cause is printed but not attached.
     */
    public static AEFragmentInfo loadSync(InputStream stream, List<AECustomTextInfo> customTexts,
                                          float durationInSec) throws InvalidArgumentException {
        if (stream == null) {
            throw new InvalidArgumentException("null stream");
        }
        try {
            AEFragmentInfo info = buildInfo(stream, customTexts, durationInSec);
            if (info == null) {
                throw new InvalidArgumentException("Invalid AE fragment.");
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            throw new InvalidArgumentException("Invalid AE fragment.");
        }
    }

    /**
     * Parses the stream, retimes it when custom texts are given, then collects image layers.
     * Returns null when Lottie yields no composition.
     */
    private static synchronized AEFragmentInfo buildInfo(InputStream stream, List<AECustomTextInfo> customTexts,
                                            float durationInSec) {
        InternalFragmentInfo info = null;
        // Parse errors surface as a null value from the LottieResult rather than as an exception,
        // which leads to the null return.
        LottieComposition composition = LottieCompositionFactory.fromJsonInputStreamSync(stream, null).getValue();
        if (composition != null) {
            info = new InternalFragmentInfo(composition);
            List<FragmentLayer> layers = new ArrayList<>();
            float maxShiftTime = 0;
            // Retiming happens only with at least one custom text; otherwise maxShiftTime stays 0.
            if (customTexts != null && customTexts.size() > 0) {
                List<AETextFocusTimeLine> timeLines = findTextTimeLines(composition);
                // Pairing is by index in the sorted timeline order, and texts or timelines beyond
                // the shorter list are ignored.
                int count = customTexts.size() < timeLines.size() ? customTexts.size() : timeLines.size();
                for (int i = 0; i < count; i++) {
                    if (shiftedLayers == null) {
                        shiftedLayers = new ArrayList<>();
                    }
                    // Cleared for each text, so every pass may move a same-named layer again with
                    // its own offset.
                    shiftedLayers.clear();
                    AECustomTextInfo custom = customTexts.get(i);
                    AETextFocusTimeLine timeLine = timeLines.get(i);
                    // Gap between the wanted end, custom.getEndTime() times composition.getFrameRate(), and
                    // the current end frame, plus one. For example, with getFrameRate() = 30, end time 2 and
                    // end frame 40, the offset is 60 - 40 + 1 = 21.
                    float offset = composition.getFrameRate() * custom.getEndTime() - timeLine.getEndFrame() + 1;
                    float startFrame = timeLine.getStartFrame();
                    // Moves every keyframe, in every layer and recursively through pre-comps, that
                    // lies after the focused text's start frame. Frames at or before startFrame
                    // stay put.
                    for (Layer layer : composition.getLayers()) {
                        shiftLayers(layer, startFrame, offset);
                    }
                    // The timelines are moved by the same rule, so the next iteration computes its
                    // offset from an already shifted end frame. For example, with offset 21 and
                    // startFrame 10, a later timeline from 50 to 90 becomes 71 to 111.
                    for (AETextFocusTimeLine t : timeLines) {
                        if (t.getStartFrame() > startFrame) {
                            t.setStartFrame(t.getStartFrame() + offset);
                        }
                        if (t.getEndFrame() > startFrame) {
                            t.setEndFrame(t.getEndFrame() + offset);
                        }
                    }
                    // Only the largest requested end time sets the new length, not their sum.
                    maxShiftTime = Math.max(maxShiftTime, custom.getEndTime());
                }

            }
            // Guarded so that a non-positive getStartFrame() gives 0 instead of a division. The value is
            // negated and passed as the starting offset of every top-level layer.
            float startDuration = composition.getStartFrame() > 0 ? composition.getStartFrame() / composition.getDurationFrames() : 0;

            // New length in frames: the larger of the last custom end time and durationInSec,
            // times the frame rate. For example, 30 fps and 5 s give 150 frames. A zero result
            // leaves the authored end.
            float duration = composition.getFrameRate() * Math.max(maxShiftTime, durationInSec);
            if (duration > 0) {
                // Writes the private end frame so that later getDurationFrames calls, which
                // inProgress and outProgress divide by, use the new length. For example, a
                // visibility end at frame 90 is 0.75 of a 120-frame composition but 0.6 after
                // stretching to 150.
                setFloat(composition, "endFrame", composition.getStartFrame() + duration);
            }
            for (Layer layer : composition.getLayers()) {
                // Top-level layers start with the composition's start as a negative progress
                // offset and with no limit (0).
                findDeepLayers(layer, -startDuration, 0, composition.getImages(), layers);
            }
            // The duration passed here is read after the end-frame change above.
            info.setLayers(layers, composition.getDurationFrames());
        }
        return info;
    }

    /**
     * Walks the layer tree depth-first and appends one FragmentLayer per image refId, with one
     * timeline for each distinct progress range the image is shown in. parentStart is the sum of
     * the enclosing start offsets as progress. limit, when above 0, is the smallest enclosing
     * pre-comp out point. Layers that are neither image nor pre-comp are skipped.
     */
    private static void findDeepLayers(Layer parent, float parentStart, float limit, Map<String, LottieImageAsset> assets,
                                       List<FragmentLayer> layers) {
        if (parent.getLayerType() == Layer.LayerType.IMAGE) {
            // getDuration is in milliseconds, so this is the composition length in seconds; for
            // example, 4000 ms gives 4.0.
            float duration = composition(parent).getDuration() / 1000f;
            float start = inProgress(parent);
            float end = outProgress(parent);
            // The clip to limit happens before parentStart is added. For example, inProgress 0.1,
            // outProgress 0.5, limit 0.4 and parentStart 0.2 give start 0.3 and end 0.6.
            if (limit > 0) {
                end = Math.min(limit, end);
            }
            // start is clamped into 0..1, while end is only capped at 1.
            start = Math.max(0, Math.min(1, start + parentStart));
            end = Math.min(1, end + parentStart);
            //过滤重复时间段图片层
            for (FragmentLayer layer : layers) {
                // An image reused under one refId stays a single FragmentLayer: an identical range
                // is dropped, and a new range is appended as another timeline. The float
                // comparison is exact, so ranges that differ only by rounding count as distinct.
                if (layer.getRefId().equals(refId(parent))) {
                    for (AEFragmentInfo.TimeLine t : layer.getTimeLine()) {
                        FragmentLayer.FrameTimeLine f = (FragmentLayer.FrameTimeLine) t;
                        if (f.getStart() == start && f.getEnd() == end) {
                            return;//重复，过滤
                        }
                    }
                    layer.addTimeLine(new FragmentLayer.FrameTimeLine(start, end, duration));
                    return;
                }
            }
            // First use of this refId. Bounds come from the image asset's pixel size and are left
            // unset if no asset has that id.
            FragmentLayer layer = new FragmentLayer(name(parent), refId(parent), duration);
            layer.addTimeLine(new FragmentLayer.FrameTimeLine(start, end, duration));
            LottieImageAsset assetImage = assets.get(refId(parent));
            if (assetImage != null) {
                layer.setBounds(new RectF(0, 0, assetImage.getWidth(), assetImage.getHeight()));
            }
            layers.add(layer);
        } else if (parent.getLayerType() == Layer.LayerType.PRE_COMP) {
            // Offsets accumulate through nested pre-comps, so a child's times include every
            // enclosing getStartProgress().
            parentStart += startProgress(parent);
            // The nearest pre-comp's out point becomes the limit when there is none yet; otherwise
            // the smaller wins, e.g. an outer 0.8 and an inner 0.6 give 0.6.
            if (limit > 0) {
                limit = Math.min(outProgress(parent), limit);
            } else {
                limit = outProgress(parent);
            }
            // Children come from the composition's pre-comp map keyed by this layer's refId; a
            // missing entry ends the branch.
            List<Layer> childLayers = composition(parent).getPrecomps(refId(parent));
            if (childLayers != null) {
                for (Layer child : childLayers) {
                    findDeepLayers(child, parentStart, limit, assets, layers);
                }
            }
        }
    }

    /**
     * Builds one focus timeline, in frames, for each distinctly named "ReplaceableText" image
     * layer, ordered by when each becomes visible. Each timeline ends where the next one's focus
     * starts, and the last ends where its own visibility ends. For example, focus starts of 10, 50
     * and 90 give timelines ending at 50, 90 and the last layer's own end; the first starts at 10
     * and the others at earliestKeyTime.
     */
    private static List<AETextFocusTimeLine> findTextTimeLines(LottieComposition composition) {
        List<AETextFocusTimeLine> times = new ArrayList<>();
        List<Layer> layers = new ArrayList<>();
        for (Layer layer : composition.getLayers()) {
            List<Layer> focusLayers = findReplaceableLayers(layer);
            layers.addAll(focusLayers);
        }
        //去重，同名图层只保留第一个
        for (int i = 0; i < layers.size() - 1; i++)
            for (int j = layers.size() - 1; j > i; j--) {
                // Scanning j downward lets remove(j) leave the indices still to be checked
                // unchanged. Of any duplicate names only the lowest index survives, the first
                // found depth-first.
                if (name(layers.get(j)).equals(name(layers.get(i)))) {
                    layers.remove(j);
                }
            }

        // Layers are ordered by the startFrame of their last keyframe in getInOutKeyframes() with startValue == 1, or 0 if
        // there is none. The float difference is truncated to int, so gaps under 1 compare as
        // equal and keep their list order, because the sort is stable.
        Collections.sort(layers, (Layer l1, Layer l2) -> {
            float k1 = 0;
            float k2 = 0;
            for (Keyframe<Float> f : inOut(l1)) {
                if (f.startValue == 1) {
                    k1 = f.startFrame;
                }
            }
            for (Keyframe<Float> f : inOut(l2)) {
                if (f.startValue == 1) {
                    k2 = f.startFrame;
                }
            }
            return (int) (k1 - k2);
        });

        // endTime stays 0 when the layer consulted has no keyframe with startValue 1.
        for (int i = 0; i < layers.size(); i++) {
            Layer layer = layers.get(i);
            float startTime = earliestKeyTime(layer);
            float endTime = 0;
            //lastOne
            if (i == layers.size() - 1) {
                // Uses the last matching keyframe, whereas visibleKeyframe takes the first.
                for (Keyframe<Float> f : inOut(layer)) {
                    if (f.startValue == 1) {
                        endTime = f.endFrame;
                    }
                }
            } else { // use next startTime.
                Layer nextLayer = layers.get(i + 1);
                for (Keyframe<Float> f : inOut(nextLayer)) {
                    if (f.startValue == 1) {
                        endTime = f.startFrame;
                    }
                }
            }
            // The first timeline starts at its startValue == 1 keyframe. The others start at
            // earliestKeyTime.
            if (i == 0) {
                for (Keyframe<Float> f : inOut(layer)) {
                    if (f.startValue == 1) {
                        startTime = f.startFrame;
                    }
                }
            }
            times.add(new AETextFocusTimeLine(startTime, endTime));
        }
        return times;
    }

    /**
     * Returns the image layers at or under layer whose name contains "replaceabletext" in any
     * letter case, e.g. "Title_ReplaceableText_1". Pre-comps are searched recursively in child
     * order.
     */
    private static List<Layer> findReplaceableLayers(Layer layer) {
        List<Layer> layers = new ArrayList<>();
        if (layer.getLayerType() == Layer.LayerType.IMAGE) {
            String end = name(layer).toLowerCase();
            if (end.contains("ReplaceableText".toLowerCase())) {
                layers.add(layer);
            }
        }
        if (layer.getLayerType() == Layer.LayerType.PRE_COMP) {
            List<Layer> childLayers = composition(layer).getPrecomps(refId(layer));
            if (childLayers != null) {
                for (Layer child : childLayers) {
                    layers.addAll(findReplaceableLayers(child));
                }
            }
        }
        return layers;
    }

    /**
     * Returns the smallest endFrame among the position, opacity, scale, rotation and path anchor keyframes
     * that end after the layer's startValue == 1 start. If none qualify, Collections.min throws
     * NoSuchElementException. The sync loaders report that as "Invalid AE fragment.", and the
     * async loader reports it as code -9.
     */
    private static float earliestKeyTime(Layer layer) {
        List<Float> times = new ArrayList<>();
        // The focus start is the startFrame of the last in/out keyframe with startValue 1, or 0
        // when there is none. For example, a focus start of 40, position keys ending at 30 and 60
        // and an opacity key ending at 55 give 55.
        float startTime = 0;
        for (Keyframe<Float> f : inOut(layer)) {
            if (f.startValue == 1) {
                startTime = f.startFrame;
            }
        }
        List<Keyframe<PointF>> positionKeys = transform(layer).getPosition().getKeyframes();
        if (positionKeys != null && positionKeys.size() > 0) {
            for (Keyframe<PointF> key : positionKeys) {
                if (key.endFrame > startTime) {
                    times.add(key.endFrame);
                }
            }
        }

        List<Keyframe<Integer>> opacityKeys = transform(layer).getOpacity().getKeyframes();
        if (opacityKeys != null && opacityKeys.size() > 0) {
            for (Keyframe<Integer> key : opacityKeys) {
                if (key.endFrame > startTime) {
                    times.add(key.endFrame);
                }
            }
        }
        // Scale and rotation may be absent and are checked for null before use.
        List<Keyframe<ScaleXY>> scaleKeys = transform(layer).getScale() == null ? null : transform(layer).getScale().getKeyframes();

        if (scaleKeys != null && scaleKeys.size() > 0) {
            for (Keyframe<ScaleXY> key : scaleKeys) {
                if (key.endFrame > startTime) {
                    times.add(key.endFrame);
                }
            }
        }
        if (transform(layer) != null && transform(layer).getRotation() != null) {
            List<Keyframe<Float>> rotationKeys = transform(layer).getRotation().getKeyframes();
            if (rotationKeys != null && rotationKeys.size() > 0) {
                for (Keyframe<Float> key : rotationKeys) {
                    if (key.endFrame > startTime) {
                        times.add(key.endFrame);
                    }
                }
            }
        }

        // Anchor keyframes count only when the anchor is an AnimatablePathValue; other anchor
        // kinds are skipped.
        AnimatableValue<PointF, PointF> anchorPoint = transform(layer).getAnchorPoint();
        if (anchorPoint instanceof AnimatablePathValue) {
            List<Keyframe<PointF>> anchorKeys = ((AnimatablePathValue) anchorPoint).getKeyframes();
            for (Keyframe<PointF> key : anchorKeys) {
                if (key.endFrame > startTime) {
                    times.add(key.endFrame);
                }
            }
        }
        return Collections.min(times);
    }

    /**
     * Adds offset to every start and end frame strictly after startFrame in the layer's in/out,
     * position, opacity, scale, rotation and path-anchor keyframes, then recurses into pre-comp
     * children. shiftedLayers must be non-null, which buildInfo ensures. For example, with
     * startFrame 40 and offset 21, a key from 30 to 60 becomes 30 to 81, and one from 40 to 50
     * becomes 40 to 71.
     */
    private static void shiftLayers(Layer layer, float startFrame, float offset) {
        // A layer named like one already moved in this pass takes that layer's frames through
        // copyLayerValues instead of being moved again, so each name is shifted at most once per
        // custom text.
        for (Layer shifted : shiftedLayers) {
            if (name(shifted).equals(name(layer))) {
                copyLayerValues(layer, shifted);
                return;
            }
        }
        // Recorded before its children are visited, so a child with the parent's name is copied,
        // not moved.
        shiftedLayers.add(layer);
        for (Keyframe<Float> f : inOut(layer)) {
            if (f.startFrame > startFrame) {
                setFloat(f, "startFrame", f.startFrame + offset);
            }
            if (f.endFrame > startFrame) {
                f.endFrame += offset;
            }
        }
        for (Keyframe<PointF> p : transform(layer).getPosition().getKeyframes()) {
            if (p.startFrame > startFrame) {
                setFloat(p, "startFrame", p.startFrame + offset);
            }
            if (p.endFrame > startFrame) {
                p.endFrame += offset;
            }
        }
        for (Keyframe<Integer> i : transform(layer).getOpacity().getKeyframes()) {
            if (i.startFrame > startFrame) {
                setFloat(i, "startFrame", i.startFrame + offset);
            }
            if (i.endFrame > startFrame) {
                i.endFrame += offset;
            }
        }
        if (transform(layer).getScale() != null && transform(layer).getScale().getKeyframes() != null) {
            for (Keyframe<ScaleXY> s : transform(layer).getScale().getKeyframes()) {
                if (s.startFrame > startFrame) {
                    setFloat(s, "startFrame", s.startFrame + offset);
                }
                if (s.endFrame > startFrame) {
                    s.endFrame += offset;
                }
            }
        }
        if (transform(layer).getRotation() != null && transform(layer).getRotation().getKeyframes() != null) {
            for (Keyframe<Float> r : transform(layer).getRotation().getKeyframes()) {
                if (r.startFrame > startFrame) {
                    setFloat(r, "startFrame", r.startFrame + offset);
                }
                if (r.endFrame > startFrame) {
                    r.endFrame += offset;
                }
            }
        }
        AnimatableValue<PointF, PointF> anchor = transform(layer).getAnchorPoint();
        if (anchor instanceof AnimatablePathValue) {
            List<Keyframe<PointF>> keys = ((AnimatablePathValue) anchor).getKeyframes();
            for (Keyframe<PointF> k : keys) {
                if (k.startFrame > startFrame) {
                    setFloat(k, "startFrame", k.startFrame + offset);
                }
                if (k.endFrame > startFrame) {
                    k.endFrame += offset;
                }
            }
        }
        // Child frames are compared against the same startFrame, so one threshold applies at every
        // nesting level.
        if (layer.getLayerType() == Layer.LayerType.PRE_COMP) {
            List<Layer> childLayers = composition(layer).getPrecomps(refId(layer));
            if (childLayers != null) {
                for (Layer child : childLayers) {
                    shiftLayers(child, startFrame, offset);
                }
            }
        }
    }

    /**
     * Copies keyframe frames index by index, up to the shorter list, from the layer moved earlier.
     * For getInOutKeyframes(), only startFrame is copied. Children are matched by position.
     */
    private static void copyLayerValues(Layer layer, Layer oldLayer) {
        // Pairing by index assumes both layers list their keyframes in the same order. Extra
        // keyframes on either side are left as they are.
        int fSize = Math.min(inOut(layer).size(), inOut(oldLayer).size());
        for (int i = 0; i < fSize; i++) {
            setFloat(inOut(layer).get(i), "startFrame", inOut(oldLayer).get(i).startFrame);
        }
        List<Keyframe<PointF>> positionKeys = transform(layer).getPosition().getKeyframes();
        List<Keyframe<PointF>> oldPositionKeys = transform(oldLayer).getPosition().getKeyframes();
        int pSize = Math.min(positionKeys.size(), oldPositionKeys.size());
        for (int i = 0; i < pSize; i++) {
            setFloat(positionKeys.get(i), "startFrame", oldPositionKeys.get(i).startFrame);
            positionKeys.get(i).endFrame = oldPositionKeys.get(i).endFrame;
        }
        List<Keyframe<Integer>> opacityKeys = transform(layer).getOpacity().getKeyframes();
        List<Keyframe<Integer>> oldOpacityKeys = transform(oldLayer).getOpacity().getKeyframes();
        int opacitySize = Math.min(opacityKeys.size(), oldOpacityKeys.size());
        for (int i = 0; i < opacitySize; i++) {
            setFloat(opacityKeys.get(i), "startFrame", oldOpacityKeys.get(i).startFrame);
            opacityKeys.get(i).endFrame = oldOpacityKeys.get(i).endFrame;
        }
        // Scale and rotation are copied only when both layers have them, and the path anchor only
        // when both anchors are AnimatablePathValue.
        if (transform(layer).getScale() != null && transform(oldLayer).getScale() != null) {
            List<Keyframe<ScaleXY>> scaleKeys = transform(layer).getScale().getKeyframes();
            List<Keyframe<ScaleXY>> oldScaleKeys = transform(oldLayer).getScale().getKeyframes();
            int scaleSize = Math.min(scaleKeys.size(), oldScaleKeys.size());
            for (int i = 0; i < scaleSize; i++) {
                setFloat(scaleKeys.get(i), "startFrame", oldScaleKeys.get(i).startFrame);
                scaleKeys.get(i).endFrame = oldScaleKeys.get(i).endFrame;
            }
        }
        if (transform(layer).getRotation() != null && transform(oldLayer).getRotation() != null) {
            List<Keyframe<Float>> rotationKeys = transform(layer).getRotation().getKeyframes();
            List<Keyframe<Float>> oldRotationKeys = transform(oldLayer).getRotation().getKeyframes();
            int roSize = Math.min(rotationKeys.size(), oldRotationKeys.size());
            for (int i = 0; i < roSize; i++) {
                setFloat(rotationKeys.get(i), "startFrame", oldRotationKeys.get(i).startFrame);
                rotationKeys.get(i).endFrame = oldRotationKeys.get(i).endFrame;
            }
        }
        AnimatableValue<PointF, PointF> anchor = transform(layer).getAnchorPoint();
        AnimatableValue<PointF, PointF> oldAnchor = transform(oldLayer).getAnchorPoint();
        if (anchor instanceof AnimatablePathValue && oldAnchor instanceof AnimatablePathValue) {
            List<Keyframe<PointF>> anchorKeys = ((AnimatablePathValue) anchor).getKeyframes();
            List<Keyframe<PointF>> oldAnchorKeys = ((AnimatablePathValue) oldAnchor).getKeyframes();
            int anchorSize = Math.min(anchorKeys.size(), oldAnchorKeys.size());
            for (int i = 0; i < anchorSize; i++) {
                setFloat(anchorKeys.get(i), "startFrame", oldAnchorKeys.get(i).startFrame);
                anchorKeys.get(i).endFrame = oldAnchorKeys.get(i).endFrame;
            }
        }
        // The layer's own type decides the recursion. oldLayer's children are fetched with its own
        // refId and paired by position.
        if (layer.getLayerType() == Layer.LayerType.PRE_COMP) {
            List<Layer> childLayers = composition(layer).getPrecomps(refId(layer));
            List<Layer> oldChildLayers = composition(oldLayer).getPrecomps(refId(oldLayer));
            if (childLayers != null && oldChildLayers != null) {
                int size = Math.min(childLayers.size(), oldChildLayers.size());
                for (int i = 0; i < size; i++) {
                    copyLayerValues(childLayers.get(i), oldChildLayers.get(i));
                }
            }
        }
    }

    // Lottie 3.4.0 keeps these Layer getters package-private and Keyframe.startFrame and the
    // composition's endFrame final or private, so they are reached by reflection.

    private static Object layerValue(Layer layer, String getter) {
        // The method is looked up again on every call. Failures become IllegalStateException,
        // which the loaders turn into "Invalid AE fragment.".
        try {
            Method method = Layer.class.getDeclaredMethod(getter);
            method.setAccessible(true);
            return method.invoke(layer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Lottie Layer." + getter, e);
        }
    }

    private static LottieComposition composition(Layer layer) {
        return (LottieComposition) layerValue(layer, "getComposition");
    }

    private static String refId(Layer layer) {
        return (String) layerValue(layer, "getRefId");
    }

    private static String name(Layer layer) {
        return (String) layerValue(layer, "getName");
    }

    @SuppressWarnings("unchecked")
    private static List<Keyframe<Float>> inOut(Layer layer) {
        return (List<Keyframe<Float>>) layerValue(layer, "getInOutKeyframes");
    }

    private static AnimatableTransform transform(Layer layer) {
        return (AnimatableTransform) layerValue(layer, "getTransform");
    }

    /** The layer's start offset as progress (0..1) of its composition. */
    private static float startProgress(Layer layer) {
        // invoke returns the primitive result boxed as a Float, which is unboxed here.
        return (Float) layerValue(layer, "getStartProgress");
    }

    /** Where the layer becomes visible, as progress (0..1) of its composition. */
    private static float inProgress(Layer layer) {
        // For example, a visibility keyframe starting at frame 30 in a 120-frame composition gives
        // 0.25. With no visibility keyframe the layer counts as visible from 0.
        Keyframe<Float> visible = visibleKeyframe(layer);
        return visible == null ? 0f : visible.startFrame / composition(layer).getDurationFrames();
    }

    /** Where the layer stops being visible, as progress (0..1) of its composition. */
    private static float outProgress(Layer layer) {
        Keyframe<Float> visible = visibleKeyframe(layer);
        // A missing keyframe or a null endFrame counts as visible to the end, 1; for example,
        // endFrame 90 of 120 gives 0.75.
        return visible == null || visible.endFrame == null ? 1f : visible.endFrame / composition(layer).getDurationFrames();
    }

    /**
     * Returns the first in/out keyframe whose startValue is 1, skipping null start values, or null
     * if there is none.
     */
    private static Keyframe<Float> visibleKeyframe(Layer layer) {
        for (Keyframe<Float> f : inOut(layer)) {
            if (f.startValue != null && f.startValue == 1) {
                return f;
            }
        }
        return null;
    }

    /**
     * Sets a field by name on target, using the nearest class in its hierarchy that declares it,
     * whatever its access modifier or final flag.
     */
    private static void setFloat(Object target, String fieldName, float value) {
        // Subclasses such as PathKeyframe inherit the field, so the class chain is searched.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                // Field.setFloat works only on float or double primitive fields; any other type
                // throws IllegalArgumentException, which is not caught here.
                field.setFloat(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Lottie field " + fieldName, e);
            }
        }
        // Reached when no class in the chain declares the field.
        throw new IllegalStateException("Lottie field " + fieldName + " not found");
    }

    /**
     * Callback for the async load. The loader reports either the built info or failure code -9
     * with "Invalid AE fragment.".
     */
    public interface AEFragmentListener {
        void onLoadComplete(AEFragmentInfo fragmentInfo);

        void onLoadFailed(int errorCode, String message);
    }
}
