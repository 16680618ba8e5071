package com.alvaza.utils;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.a.a.a_2;
import com.a.a.b.a.AnimatablePathValue;
import com.a.a.b.a.AnimatableValue;
import com.a.a.b.b.Layer;
import com.a.a.f.Keyframe;
import com.a.a.f.ScaleXY;
import com.a.a.i;
import com.a.a.j;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：AE模块的精华提取
 */

public class AEFragmentUtils {

    /**
     * Holds the layers already moved during one custom-text pass. It is cleared before each pass
     * so that every layer name is moved once per pass.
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
        // Any path starting with "asset" is read from the app assets through the context, so the
        // context is required only for this branch.
        if (fragment.startsWith("asset")) {
            if (context == null) {
                throw new IllegalArgumentException("Asset resource need context."); //加载assets资源，context不能为null
            }
            fragment = fragment.replaceFirst("asset:///", "");
            fragment = fragment.replaceFirst("asset://", "");
            try {
                InputStream stream = context.getAssets().open(fragment);
                load(stream, listener);
            } catch (IOException e) {
                throw new InvalidArgumentException("AE fragment asset resource invalid.", e);
            }
        } else {
            load(fragment, listener);
        }
    }

    public static void load(String fragment, final AEFragmentListener listener) throws InvalidArgumentException {
        try {
            InputStream stream = new FileInputStream(fragment);
            load(stream, listener);
        } catch (IOException e) {
            throw new InvalidArgumentException("AE fragment resource invalid.", e);
        }
    }

    /**
     * Parsing runs on a pool thread. The listener gets either the info or code -9, and a null
     * listener gets nothing.
     */
    public static void load(final InputStream stream, final AEFragmentListener listener) throws InvalidArgumentException {
        if (stream == null) {
            throw new InvalidArgumentException("null stream");
        }
        try {
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                AEFragmentInfo info;
                private int errorCode;
                private String errorMessage;

                @Override
                public void onBackground() {
                    try {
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
            // A failure to submit the task surfaces here, not through the listener.
            throw new InvalidArgumentException("Invalid AE frament", e);
        }
    }

    public static AEFragmentInfo loadSync(String fragment) throws InvalidArgumentException {
        return loadSync(fragment, null, 0f);
    }

    public static AEFragmentInfo loadSync(String fragment, List<AECustomTextInfo> customTexts, float durationInSec) throws InvalidArgumentException {
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(fragment);
            return loadSync(stream, customTexts, durationInSec);
        } catch (IOException e) {
            throw new InvalidArgumentException(e.getMessage());
        } finally {
            // The stream is closed whether parsing succeeds or fails. A close error is only
            // printed.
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

    private static AEFragmentInfo buildInfo(InputStream stream, List<AECustomTextInfo> customTexts,
                                            float durationInSec) {
        InternalFragmentInfo info = null;
        i composition = (i) j.a(stream, null).a();
        if (composition != null) {
            info = new InternalFragmentInfo(composition);
            List<FragmentLayer> layers = new ArrayList<>();
            float maxShiftTime = 0;
            if (customTexts != null && customTexts.size() > 0) {
                List<AETextFocusTimeLine> timeLines = findTextTimeLines(composition);
                // Only as many custom texts as found timelines are applied, and the surplus on
                // either side is ignored.
                int count = customTexts.size() < timeLines.size() ? customTexts.size() : timeLines.size();
                for (int i = 0; i < count; i++) {
                    if (shiftedLayers == null) {
                        shiftedLayers = new ArrayList<>();
                    }
                    shiftedLayers.clear();
                    AECustomTextInfo custom = customTexts.get(i);
                    AETextFocusTimeLine timeLine = timeLines.get(i);
                    // Gap between the wanted end, custom.getEndTime() times composition.g(), and
                    // the current end frame, plus one. For example, with g() = 30, end time 2 and
                    // end frame 40, the offset is 60 - 40 + 1 = 21.
                    float offset = composition.g() * custom.getEndTime() - timeLine.getEndFrame() + 1;
                    float startFrame = timeLine.getStartFrame();
                    for (Layer layer : composition.h()) {
                        shiftLayers(layer, startFrame, offset);
                    }
                    // Later timelines are moved by the same offset, so the next iteration reads
                    // frames that already include this shift. Frames at or before startFrame stay
                    // where they are.
                    for (AETextFocusTimeLine t : timeLines) {
                        if (t.getStartFrame() > startFrame) {
                            t.setStartFrame(t.getStartFrame() + offset);
                        }
                        if (t.getEndFrame() > startFrame) {
                            t.setEndFrame(t.getEndFrame() + offset);
                        }
                    }
                    maxShiftTime = Math.max(maxShiftTime, custom.getEndTime());
                }

            }
            // Guarded so that a non-positive e() gives 0 instead of a division. The value is
            // negated and passed as the starting offset of every top-level layer.
            float startDuration = composition.e() > 0 ? composition.e() / composition.l() : 0;

            // The longest custom end time and durationInSec both count, whichever is larger. If no
            // custom texts are given and durationInSec is 0, the duration stays 0 and the
            // composition is left unchanged.
            float duration = composition.g() * Math.max(maxShiftTime, durationInSec);
            if (duration > 0) {
                composition.a(duration);
            }
            for (Layer layer : composition.h()) {
                findDeepLayers(layer, -startDuration, 0, composition.k(), layers);
            }
            info.setLayers(layers, composition.a());
        }
        return info;
    }

    private static void findDeepLayers(Layer parent, float parentStart, float limit, Map<String, a_2> assets,
                                       List<FragmentLayer> layers) {
        if (parent.m() == Layer.LayerType.IMAGE) {
            float duration = parent.a().d() / 1000f;
            float start = parent.d();
            float end = parent.e();
            // A limit of 0 or less leaves end uncapped.
            if (limit > 0) {
                end = Math.min(limit, end);
            }
            // Start is clamped to [0, 1], while end is only capped at 1. For example, parentStart
            // -0.1 and start 0.05 give a start of 0.
            start = Math.max(0, Math.min(1, start + parentStart));
            end = Math.min(1, end + parentStart);
            //过滤重复时间段图片层
            for (FragmentLayer layer : layers) {
                if (layer.getRefId().equals(parent.i())) {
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
            FragmentLayer layer = new FragmentLayer(parent.h(), parent.i(), duration);
            layer.addTimeLine(new FragmentLayer.FrameTimeLine(start, end, duration));
            a_2 assetImage = assets.get(parent.i());
            if (assetImage != null) {
                layer.setBounds(new RectF(0, 0, assetImage.a(), assetImage.b()));
            }
            layers.add(layer);
        } else if (parent.m() == Layer.LayerType.PRE_COMP) {
            // Offsets accumulate through nested pre-comps, so a child's times include every
            // enclosing c().
            parentStart += parent.c();
            if (limit > 0) {
                limit = Math.min(parent.e(), limit);
            }
            List<Layer> childLayers = parent.a().b(parent.i());
            if (childLayers != null) {
                for (Layer child : childLayers) {
                    findDeepLayers(child, parentStart, limit, assets, layers);
                }
            }
        }
    }

    private static List<AETextFocusTimeLine> findTextTimeLines(i composition) {
        List<AETextFocusTimeLine> times = new ArrayList<>();
        List<Layer> layers = new ArrayList<>();
        for (Layer layer : composition.h()) {
            List<Layer> focusLayers = findReplaceableLayers(layer);
            layers.addAll(focusLayers);
        }
        //去重，同名图层只保留第一个
        for (int i = 0; i < layers.size() - 1; i++)
            for (int j = layers.size() - 1; j > i; j--) {
                if (layers.get(j).h().equals(layers.get(i).h())) {
                    layers.remove(j);
                }
            }

        // Layers are ordered by the startFrame of their last keyframe in f() with a == 1, or 0 if
        // there is none. The float difference is truncated to int, so gaps under 1 compare as
        // equal and keep their list order, because the sort is stable.
        Collections.sort(layers, (Object l1, Object l2) -> {
            float k1 = 0;
            float k2 = 0;
            for (Keyframe<Float> f : ((Layer) l1).f()) {
                if (f.a == 1) {
                    k1 = f.startFrame;
                }
            }
            for (Keyframe<Float> f : ((Layer) l2).f()) {
                if (f.a == 1) {
                    k2 = f.startFrame;
                }
            }
            return (int) (k1 - k2);
        });

        for (int i = 0; i < layers.size(); i++) {
            Layer layer = layers.get(i);
            float startTime = earliestKeyTime(layer);
            float endTime = 0;
            //lastOne
            if (i == layers.size() - 1) {
                for (Keyframe<Float> f : layer.f()) {
                    if (f.a == 1) {
                        endTime = f.endFrame;
                    }
                }
            } else { // use next startTime.
                Layer nextLayer = layers.get(i + 1);
                for (Keyframe<Float> f : nextLayer.f()) {
                    if (f.a == 1) {
                        endTime = f.startFrame;
                    }
                }
            }
            // The first timeline starts at its a == 1 keyframe. The others start at
            // earliestKeyTime.
            if (i == 0) {
                for (Keyframe<Float> f : layer.f()) {
                    if (f.a == 1) {
                        startTime = f.startFrame;
                    }
                }
            }
            times.add(new AETextFocusTimeLine(startTime, endTime));
        }
        return times;
    }

    private static List<Layer> findReplaceableLayers(Layer layer) {
        List<Layer> layers = new ArrayList<>();
        if (layer.m() == Layer.LayerType.IMAGE) {
            String end = layer.h().toLowerCase();
            // Name matching ignores case. Only IMAGE layers count, while PRE_COMP layers are
            // searched recursively.
            if (end.contains("ReplaceableText".toLowerCase())) {
                layers.add(layer);
            }
        }
        if (layer.m() == Layer.LayerType.PRE_COMP) {
            List<Layer> childLayers = layer.a().b(layer.i());
            if (childLayers != null) {
                for (Layer child : childLayers) {
                    layers.addAll(findReplaceableLayers(child));
                }
            }
        }
        return layers;
    }

    /**
     * Returns the smallest endFrame among the position, e(), scale, d() and path anchor keyframes
     * that end after the layer's a == 1 start. If none qualify, Collections.min throws
     * NoSuchElementException. The sync loaders report that as "Invalid AE fragment.", and the
     * async loader reports it as code -9.
     */
    private static float earliestKeyTime(Layer layer) {
        List<Float> times = new ArrayList<>();
        float startTime = 0;
        for (Keyframe<Float> f : layer.f()) {
            if (f.a == 1) {
                startTime = f.startFrame;
            }
        }
        List<Keyframe<PointF>> positionKeys = layer.q().a().a();
        if (positionKeys != null && positionKeys.size() > 0) {
            for (Keyframe<PointF> key : positionKeys) {
                if (key.endFrame > startTime) {
                    times.add(key.endFrame);
                }
            }
        }

        List<Keyframe<Integer>> keys = layer.q().e().a();
        if (keys != null && keys.size() > 0) {
            for (Keyframe<Integer> key : keys) {
                if (key.endFrame > startTime) {
                    times.add(key.endFrame);
                }
            }
        }
        List<Keyframe<ScaleXY>> scaleKeys = layer.q().c().a();

        if (scaleKeys != null && scaleKeys.size() > 0) {
            for (Keyframe<ScaleXY> key : scaleKeys) {
                if (key.endFrame > startTime) {
                    times.add(key.endFrame);
                }
            }
        }
        if (layer.q() != null && layer.q().d() != null) {
            List<Keyframe<Float>> keys2 = layer.q().d().a();
            if (keys2 != null && keys2.size() > 0) {
                for (Keyframe<Float> key : keys2) {
                    if (key.endFrame > startTime) {
                        times.add(key.endFrame);
                    }
                }
            }
        }

        AnimatableValue<PointF, PointF> anchorPoint = layer.q().b();
        if (anchorPoint instanceof AnimatablePathValue) {
            List<Keyframe<PointF>> keys3 = ((AnimatablePathValue) anchorPoint).a();
            for (Keyframe<PointF> key : keys3) {
                if (key.endFrame > startTime) {
                    times.add(key.endFrame);
                }
            }
        }
        return Collections.min(times);
    }

    /**
     * Moves every keyframe frame strictly after startFrame by offset, on this layer and
     * recursively on its pre-comp children.
     */
    private static void shiftLayers(Layer layer, float startFrame, float offset) {
        // A layer whose name matches one already moved in this pass copies that layer's frames
        // instead of being moved again. This keeps same-named layers in step and stops a double
        // shift.
        for (Layer shifted : shiftedLayers) {
            if (shifted.h().equals(layer.h())) {
                copyLayerValues(layer, shifted);
                return;
            }
        }
        shiftedLayers.add(layer);
        for (Keyframe<Float> f : layer.f()) {
            if (f.startFrame > startFrame) {
                f.startFrame += offset;
            }
            if (f.endFrame > startFrame) {
                f.endFrame += offset;
            }
        }
        for (Keyframe<PointF> p : layer.q().a().a()) {
            if (p.startFrame > startFrame) {
                p.startFrame += offset;
            }
            if (p.endFrame > startFrame) {
                p.endFrame += offset;
            }
        }
        for (Keyframe<Integer> i : layer.q().e().a()) {
            if (i.startFrame > startFrame) {
                i.startFrame += offset;
            }
            if (i.endFrame > startFrame) {
                i.endFrame += offset;
            }
        }
        if (layer.q().c() != null && layer.q().c().a() != null) {
            for (Keyframe<ScaleXY> s : layer.q().c().a()) {
                if (s.startFrame > startFrame) {
                    s.startFrame += offset;
                }
                if (s.endFrame > startFrame) {
                    s.endFrame += offset;
                }
            }
        }
        if (layer.q().d() != null && layer.q().d().a() != null) {
            for (Keyframe<Float> r : layer.q().d().a()) {
                if (r.startFrame > startFrame) {
                    r.startFrame += offset;
                }
                if (r.endFrame > startFrame) {
                    r.endFrame += offset;
                }
            }
        }
        AnimatableValue<PointF, PointF> anchor = layer.q().b();
        if (anchor instanceof AnimatablePathValue) {
            List<Keyframe<PointF>> keys = ((AnimatablePathValue) anchor).a();
            for (Keyframe<PointF> k : keys) {
                if (k.startFrame > startFrame) {
                    k.startFrame += offset;
                }
                if (k.endFrame > startFrame) {
                    k.endFrame += offset;
                }
            }
        }
        if (layer.m() == Layer.LayerType.PRE_COMP) {
            List<Layer> childLayers = layer.a().b(layer.i());
            if (childLayers != null) {
                for (Layer child : childLayers) {
                    shiftLayers(child, startFrame, offset);
                }
            }
        }
    }

    /**
     * Copies keyframe frames index by index, up to the shorter list, from the layer moved earlier.
     * For f(), only startFrame is copied. Children are matched by position.
     */
    private static void copyLayerValues(Layer layer, Layer oldLayer) {
        int fSize = Math.min(layer.f().size(), oldLayer.f().size());
        for (int i = 0; i < fSize; i++) {
            layer.f().get(i).startFrame = oldLayer.f().get(i).startFrame;
        }
        List<Keyframe<PointF>> list1 = layer.q().a().a();
        List<Keyframe<PointF>> list2 = oldLayer.q().a().a();
        int pSize = Math.min(list1.size(), list2.size());
        for (int i = 0; i < pSize; i++) {
            list1.get(i).startFrame = list2.get(i).startFrame;
            list1.get(i).endFrame = list2.get(i).endFrame;
        }
        List<Keyframe<Integer>> list3 = layer.q().e().a();
        List<Keyframe<Integer>> list4 = oldLayer.q().e().a();
        int opacitySize = Math.min(list3.size(), list4.size());
        for (int i = 0; i < opacitySize; i++) {
            list3.get(i).startFrame = list4.get(i).startFrame;
            list3.get(i).endFrame = list4.get(i).endFrame;
        }
        List<Keyframe<ScaleXY>> list5 = layer.q().c().a();
        List<Keyframe<ScaleXY>> list6 = oldLayer.q().c().a();
        int scaleSize = Math.min(list5.size(), list6.size());
        for (int i = 0; i < scaleSize; i++) {
            list5.get(i).startFrame = list6.get(i).startFrame;
            list5.get(i).endFrame = list6.get(i).endFrame;
        }
        List<Keyframe<Float>> list7 = layer.q().d().a();
        List<Keyframe<Float>> list8 = oldLayer.q().d().a();
        int roSize = Math.min(list7.size(), list8.size());
        for (int i = 0; i < roSize; i++) {
            list7.get(i).startFrame = list8.get(i).startFrame;
            list7.get(i).endFrame = list8.get(i).endFrame;
        }
        AnimatableValue<PointF, PointF> anchor = layer.q().b();
        AnimatableValue<PointF, PointF> oldAnchor = oldLayer.q().b();
        if (anchor instanceof AnimatablePathValue && oldAnchor instanceof AnimatablePathValue) {
            List<Keyframe<PointF>> keys1 = ((AnimatablePathValue) anchor).a();
            List<Keyframe<PointF>> keys2 = ((AnimatablePathValue) oldAnchor).a();
            int anchorSize = Math.min(keys1.size(), keys2.size());
            for (int i = 0; i < anchorSize; i++) {
                keys1.get(i).startFrame = keys2.get(i).startFrame;
                keys1.get(i).endFrame = keys2.get(i).endFrame;
            }
        }
        if (layer.m() == Layer.LayerType.PRE_COMP) {
            List<Layer> childLayers = layer.a().b(layer.i());
            List<Layer> oldChildLayers = oldLayer.a().b(oldLayer.i());
            if (childLayers != null && oldChildLayers != null) {
                int size = Math.min(childLayers.size(), oldChildLayers.size());
                for (int i = 0; i < size; i++) {
                    copyLayerValues(childLayers.get(i), oldChildLayers.get(i));
                }
            }
        }
    }

    public interface AEFragmentListener {
        void onLoadComplete(AEFragmentInfo fragmentInfo);

        void onLoadFailed(int errorCode, String message);
    }
}
