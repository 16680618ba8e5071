/*
 * Shows one image in a rendered preview so faces can be found, picked and beautified, and exports
 * a snapshot with a solid or two-color gradient background. newInstance supplies the image path
 * and starting color. onViewCreated wires the views and then calls initEngine, which creates the
 * face processor and posts buildPreview so it runs once the container has been measured. The image
 * is the last media of the shared scene, and a gradient layer, when one exists, sits at index 0,
 * so the methods below look the image up from the end. The public methods that use the scene
 * assume buildPreview has already created it.
 */
package com.bravotra.beauty;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bravotra.beauty.face.FaceDetectManager;
import com.bravotra.beauty.frame.FrameFaceProcessor;
import com.bravotra.beauty.model.FaceBeautyState;
import com.bravotra.beauty.model.FaceInfo;
import com.bravotra.beauty.widget.DragMediaView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;

public class BeautyPreviewFragment extends Fragment {

    private VirtualVideoView videoView;
    private VirtualVideo virtualVideo;
    private DragMediaView dragView;

    private String imagePath;
    /**
     * Starting background color from the arguments; buildPreview passes 0 to the scene as
     * Integer.MIN_VALUE rather than as 0.
     */
    private int defaultColor;
    /**
     * Set when the scene is first created; later rebuilds reapply the background color only while
     * this is true.
     */
    private boolean hasBackground;
    private ViewGroup previewContainer;
    private Scene scene;

    /**
     * Last gradient built by applyBackgroundColors; a one-color call still captures it but does
     * not use it.
     */
    private Bitmap gradientBitmap;

    private FrameFaceProcessor faceDetector;
    private FaceInfo selectedFace;
    private FaceBeautyState beautyParams;

    /**
     * Fitted image rectangle in 0..1 container fractions, saved by buildPreview so restoreFaceRect
     * can undo drags.
     */
    private final RectF faceRect = new RectF();

    private OnFaceCountListener faceCountListener;
    private OnFaceSelectedListener faceSelectedListener;

    private DragMediaView.DrawCallback drawFaceListener;

    /**
     * Counts detection results with no faces; it only grows, so once it passes 3 each later empty
     * result shows a toast and does not retry.
     */
    private int noFaceCount = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_beauty, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            imagePath = getArguments().getString("image_path_key");
            defaultColor = getArguments().getInt("default_color_key");
        }

        // A missing or empty path still notifies the tracking helper, then throws, so view
        // creation fails.
        if (TextUtils.isEmpty(imagePath)) {
            IllegalArgumentException exception = new IllegalArgumentException("Image path should not be empty!");
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            throw exception;
        }

        initViews(view);

        // Must follow initViews, because postBackground posts to previewContainer.
        initEngine();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleans up the view and engine first, then releases the shared detector singleton that
        // initEngine initialized.
        if (null != videoView) {
            videoView.cleanUp();
            videoView = null;
        }
        if (null != virtualVideo) {
            virtualVideo.release();
            virtualVideo = null;
        }

        FaceDetectManager.getInstance().release();
    }

    public void setFaceCountListener(OnFaceCountListener faceCountListener) {
        this.faceCountListener = faceCountListener;
    }

    public void setFaceSelectedListener(OnFaceSelectedListener faceSelectedListener) {
        this.faceSelectedListener = faceSelectedListener;
    }

    public void setDrawFaceListener(DragMediaView.DrawCallback drawFaceListener) {
        this.drawFaceListener = drawFaceListener;
    }

    /**
     * Works only after onViewCreated, because dragView is set in initViews.
     */
    public void setDrawFace(boolean draw) {
        dragView.setDrawFace(draw);
    }

    /**
     * Works only after initEngine has created the processor.
     */
    public ArrayList<FaceInfo> getFaces() {
        return faceDetector.getFaces();
    }

    public FaceInfo getSelectedFace() {
        return selectedFace;
    }

    public void setSelectedFace(FaceInfo face) {
        this.selectedFace = face;
    }

    public FaceBeautyState getBeautyParams() {
        return beautyParams;
    }

    /**
     * One color gives a solid background and two give a vertical gradient; an empty or longer
     * array only shows a toast.
     */
    public void setBackgroundColors(int[] colors) {
        if (colors.length <= 0 || 2 < colors.length) {
            Toast.makeText(getContext(), "Parameter color's length must be in [1, 2]!", Toast.LENGTH_SHORT).show();
            return;
        }
        applyBackgroundColors(colors);
    }

    private void initViews(View view) {
        previewContainer = view.findViewById(R.id.rl_video);
        videoView = view.findViewById(R.id.virtual_video);
        dragView = view.findViewById(R.id.drag_media_view);
        // Turns dragging off; the drag view still reports face selection and rectangle changes.
        dragView.setDraggable(false);
        dragView.setListener(new DragMediaView.DragListener() {
            final RectF tempRect = new RectF();

            @Override
            public ArrayList<FaceInfo> getFaces() {
                if (null != faceDetector)
                    return faceDetector.getFaces();
                return null;
            }

            // Converts the rectangle from container pixels to fractions and moves the image there,
            // e.g. left 270 in a 1080-wide container gives 0.25.
            @Override
            public boolean onRectChanged(RectF rect) {
                int width = previewContainer.getWidth();
                int height = previewContainer.getHeight();
                tempRect.set(rect.left / width, rect.top / height, rect.right / width, rect.bottom / height);
                MediaObject media = scene.getAllMedia().get(scene.getAllMedia().size() - 1);
                media.setShowRectF(tempRect);
                media.refresh();
                return true;
            }

            @Override
            public void onFaceSelected(FaceInfo face) {
                selectedFace = face;
                if (null != faceSelectedListener) {
                    faceSelectedListener.onFaceSelected(face);
                }
            }

            @Override
            public void onDragFinished() {
            }
        });
        // Reads the field at this moment, so setDrawFaceListener has to be called before the view
        // is created for it to reach the drag view.
        dragView.setDrawFaceListener(drawFaceListener);
    }

    private void initEngine() {
        FaceDetectManager.getInstance().init(getContext());

        beautyParams = new FaceBeautyState();
        faceDetector = new FrameFaceProcessor();
        faceDetector.setCallback(this::onFacesDetected);

        // Deferred so the container's width and height are known when the fit rectangle is
        // computed.
        postBackground(defaultColor);
    }

    /**
     * Acts only when the drag view reports faces: a single face is selected automatically; with
     * none it retries up to three times and then shows a toast; any count other than one repaints
     * the drag view. The count listener is called on every callback.
     */
    private void onFacesDetected() {
        if (dragView.hasDetectedFaces()) {
            ArrayList<FaceInfo> faces = faceDetector.getFaces();
            if (faces.size() == 1) {
                selectedFace = faces.get(0);
            } else {
                if (faces.size() <= 0) {
                    noFaceCount++;
                    if (noFaceCount > 3) {
                        Toast.makeText(getContext(), "No face is detected!", Toast.LENGTH_SHORT).show();
                    } else {
                        redetectFaces();
                    }
                }

                dragView.invalidate();
            }
        }
        if (null != faceCountListener) {
            faceCountListener.onFaceCountChanged(faceDetector.getFaces().size());
        }
    }

    private void postBackground(int color) {
        previewContainer.post(() -> buildPreview(color));
    }

    /**
     * Fits the image inside the container, centered. For a 1080x1920 container (ratio 0.5625) and
     * a square image (ratio 1), height = (1.778 - 1) / 2 = 0.389, so the rectangle runs from top
     * 0.219 to bottom 0.781. The image spans full width and 0.5625 of the height.
     */
    private void buildPreview(int color) {
        try {
            MediaObject imageObject = new MediaObject(getContext(), imagePath);
            imageObject.setExtraDrawListener(faceDetector);
            if (null == scene) {
                scene = VirtualVideo.createScene();
                scene.setBackground(color == 0 ? Integer.MIN_VALUE : color);
                hasBackground = true;
            } else {
                // A rebuild clears every media, including any gradient layer, so only the new
                // image stays in the scene.
                scene.getAllMedia().clear();
                if (hasBackground)
                    scene.setBackground(color == 0 ? Integer.MIN_VALUE : color);
            }

            scene.addMedia(imageObject);
            RectF showRect;
            float preRatio = 1.0f * previewContainer.getWidth() / previewContainer.getHeight();
            float imgRatio = 1.0f * imageObject.getWidth() / imageObject.getHeight();
            // When the container is wider than the image, the image fills the full height and is
            // centered horizontally.
            if (preRatio > imgRatio) {
                float width = (preRatio - imgRatio) / 2;
                showRect = new RectF(width / preRatio, 0f, (width + imgRatio) / preRatio, 1f);
            } else {
                float height = (1 / preRatio - 1 / imgRatio) / 2;
                showRect = new RectF(0f, height * preRatio, 1f, (height + 1 / imgRatio) * preRatio);
            }

            imageObject.setShowRectF(showRect);
            // The drag view gets the same rectangle in container pixels.
            dragView.setData(new RectF(showRect.left * previewContainer.getWidth(), showRect.top * previewContainer.getHeight(),
                    showRect.right * previewContainer.getWidth(), showRect.bottom * previewContainer.getHeight()));
            faceRect.set(showRect);

            Log.d("ZXF", "width2 = " + videoView.getWidth() + ", height2 = " + videoView.getHeight() + ", rectF = " + showRect + ", asp = " + preRatio + ", mediaAsp = " + imgRatio);
            if (null == virtualVideo)
                virtualVideo = new VirtualVideo();
            // Both the view and the engine are reset before the scene is added again and rebuilt,
            // so a second call does not stack scenes.
            videoView.reset();
            virtualVideo.reset();

            videoView.setPreviewAspectRatio(preRatio);
            virtualVideo.setPreviewAspectRatio(preRatio);
            virtualVideo.addScene(scene);
            virtualVideo.build(videoView);

        } catch (InvalidArgumentException | InvalidStateException e) {
            // On engine errors the trace is printed and the preview is left unbuilt.
            e.printStackTrace();
        }
    }

    /**
     * Puts the image and the drag view back on the fitted rectangle that buildPreview saved.
     */
    public void restoreFaceRect() {
        MediaObject media = scene.getAllMedia().get(scene.getAllMedia().size() - 1);
        if (null != media) {
            dragView.setData(new RectF(faceRect.left * previewContainer.getWidth(), faceRect.top * previewContainer.getHeight(),
                    faceRect.right * previewContainer.getWidth(), faceRect.bottom * previewContainer.getHeight()));
            media.setShowRectF(faceRect);
            media.refresh();
        }
    }

    /**
     * Restores the fitted rectangle, sets the processor's timestamp to -1 and refreshes the image,
     * which has the processor as its extra draw listener.
     */
    public void redetectFaces() {
        if (null != faceDetector) {
            restoreFaceRect();
            faceDetector.setTimestamp(-1L);
            scene.getAllMedia().get(scene.getAllMedia().size() - 1).refresh();
        }
    }

    /**
     * Builds the image's full filter list: one skin filter from the smooth, whiten and ruddy
     * levels, then each face's adjustment and extra adjustment in face order, skipping nulls. The
     * list is passed whole to changeFilterList.
     */
    public void applyBeautyFilters() {
        MediaObject media = scene.getAllMedia().get(scene.getAllMedia().size() - 1);
        ArrayList<VisualFilterConfig> configs = new ArrayList<>();

        //Beauty parameters
        VisualFilterConfig.SkinBeauty skin = new VisualFilterConfig.SkinBeauty(beautyParams.getSmoothLevel());
        skin.setWhitening(beautyParams.getWhitenLevel());
        skin.setRuddy(beautyParams.getRuddyLevel());
        configs.add(skin);

        //Face parameters
        ArrayList<FaceInfo> faces = beautyParams.getFaces();
        if (null != faces && faces.size() > 0) {
            VisualFilterConfig.FaceAdjustment face;
            VisualFilterConfig.FaceAdjustmentExtra extra;
            for (FaceInfo faceInfo : faces) {
                face = faceInfo.getAdjustment();
                if (null != face)
                    configs.add(face);
                extra = faceInfo.getExtraAdjustment();
                if (null != extra)
                    configs.add(extra);
            }
        }

        try {
            media.changeFilterList(configs);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders on a pool thread; captureSnapshot posts the result back to the main thread.
     */
    public void generateSnapshot(@Nullable int[] colors, OnSnapshotListener listener) {
        ThreadPoolUtils.executeEx(() -> captureSnapshot(colors, listener));
    }

    /**
     * Renders a copy of the scene, so background changes here do not touch the live preview. The
     * output bitmap takes the image's own width and height.
     */
    private void captureSnapshot(@Nullable int[] colors, OnSnapshotListener listener) {
        VirtualVideo snapshot = new VirtualVideo();
        Scene cloneScene = scene.copy();
        snapshot.addScene(cloneScene);

        MediaObject image = cloneScene.getAllMedia().get(cloneScene.getAllMedia().size() - 1);
        // Clears the copy's show rectangle, so the preview's fit is not applied to the export.
        image.setShowRectF(null);

        // With null colors the copy keeps the preview's background. Otherwise any leading layer is
        // removed when more than one media exists. One color then sets a solid background, and two
        // insert an image-sized gradient at index 0.
        if (null != colors) {
            if (1 == colors.length) {
                if (1 < cloneScene.getAllMedia().size())
                    cloneScene.getAllMedia().remove(0);
                cloneScene.setBackground(colors[0]);
            } else {
                if (1 < cloneScene.getAllMedia().size())
                    cloneScene.getAllMedia().remove(0);
                try {
                    Bitmap bg = createGradientBitmap(image.getWidth(), image.getHeight(), colors);
                    MediaObject mediaObject = new MediaObject(bg);
                    cloneScene.getAllMedia().add(0, mediaObject);
                    bg.recycle(); //释放掉基础图片
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }


        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        boolean success = snapshot.getSnapshot(getContext(), 1f, result, true);
        snapshot.release();

        // The listener is called on the main thread whether the snapshot succeeded or failed.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (null != listener) {
                if (success)
                    listener.onSnapshot(result);
                else
                    listener.onSnapshotFailed("VirtualVideo generate snapshot failure!");
            }
        });
    }

    /**
     * Draws a top-to-bottom gradient; with null positions the colors are spaced evenly. ARGB_4444
     * stores each pixel in two bytes.
     */
    private Bitmap createGradientBitmap(int width, int height, @NonNull int[] colors) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint mPaint = new Paint();
        mPaint.setShader(new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0F, 0.0F, (float) width, (float) height, mPaint);
        return bitmap;
    }

    /**
     * A gradient bitmap sized to the container is built on the calling thread. A pool thread then
     * edits the scene under its lock, and the preview is rebuilt on the UI thread.
     */
    private void applyBackgroundColors(int[] colors) {
        final boolean gradient = 2 == colors.length;
        int width = previewContainer.getWidth();
        int height = previewContainer.getHeight();

        if (gradient) {
            gradientBitmap = createGradientBitmap(width, height, colors);
        }
        final Bitmap bitmap = gradientBitmap;
        final Scene targetScene = scene;

        ThreadPoolUtils.executeEx(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (targetScene) {
                        // Two media means a gradient layer plus the image, so the old layer is
                        // removed before a new one is added or a solid color is set.
                        if (2 == targetScene.getAllMedia().size())
                            targetScene.getAllMedia().remove(0);

                        if (gradient) {
                            MediaObject gradientObject = new MediaObject(bitmap);
                            targetScene.getAllMedia().add(0, gradientObject);
                            bitmap.recycle();
                        } else {
                            targetScene.setBackground(colors[0]);
                        }
                    }
                    // The engine rebuild touches the views, so it runs on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                videoView.reset();
                                virtualVideo.reset();
                                virtualVideo.addScene(scene);
                                virtualVideo.build(videoView);
                            } catch (InvalidStateException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any failure in the background work is only printed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both callbacks arrive on the main thread; onSnapshot receives an ARGB_8888 bitmap sized to
     * the image.
     */
    public interface OnSnapshotListener {
        void onSnapshot(Bitmap shot);

        void onSnapshotFailed(String message);
    }

    public interface OnFaceCountListener {
        /**
         * Callback function triggered after face detection.
         *
         * @param count the number of recognized faces
         */
        void onFaceCountChanged(int count);
    }

    public interface OnFaceSelectedListener {
        /**
         * Callback function triggered when the face is selected.
         *
         * @param face the selected face
         */
        void onFaceSelected(FaceInfo face);
    }

    /**
     * These argument keys must match the ones onViewCreated reads.
     */
    public static BeautyPreviewFragment newInstance(String path, int color) {
        Bundle args = new Bundle();
        args.putString("image_path_key", path);
        args.putInt("default_color_key", color);
        BeautyPreviewFragment fragment = new BeautyPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * sca 自动埋点相关的代码
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle override below calls super and then reports the event to the tracking
        // helper.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


}
