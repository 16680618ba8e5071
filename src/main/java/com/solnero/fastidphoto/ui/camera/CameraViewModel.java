/*
 * Backs the camera screen. Each public ClickGuard command forwards one button action to the
 * CameraView that CameraActivity registers with setView. savePicture wraps ImageUtils' photo
 * compression in a Flowable and hands the saved path or the error to the caller's consumers.
 */
package com.solnero.fastidphoto.ui.camera;

import android.content.Context;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import com.solnero.fastidphoto.base.rx.SchedulerTransformer;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;
import com.solnero.fastidphoto.base.ui.throttle.OnClickAction;
import com.solnero.fastidphoto.utils.ImageUtils;

public class CameraViewModel extends BaseViewModel<CameraView> {


    /**
     * getView() must already return the activity, which CameraActivity.initView ensures by calling
     * setView(this) before any tap.
     */
    public ClickGuard takePicCommand = new ClickGuard<>(new OnClickAction() {
        @Override
        public void onAction() {
            getView().takePic();
        }
    });

    public ClickGuard switchCameraCommand = new ClickGuard<>(new OnClickAction() {
        @Override
        public void onAction() {
            getView().switchC();
        }
    });

    public ClickGuard albumCommand = new ClickGuard<>(new OnClickAction() {
        @Override
        public void onAction() {
            getView().album();
        }
    });


    public ClickGuard switchFlashCommand = new ClickGuard<>(new OnClickAction() {
        @Override
        public void onAction() {
            getView().switchF();
        }
    });


    public ClickGuard backCommand = new ClickGuard<>(new OnClickAction() {
        @Override
        public void onAction() {
            getView().back();
        }
    });

    /**
     * w is the screen width, h the picture's display height and topHeight the height capture
     * computes. The Flowable's path goes to newPath and any failure to onError, and the
     * subscription is registered through addDisposable.
     */
    void savePicture(Context context, int cameraId, byte[] data, int w, int h, int topHeight, Consumer<String> newPath, Consumer<Throwable> onError) {
        addDisposable(Flowable.fromCallable(ImageUtils.saveCompressedPhoto(context, cameraId, data, w, h, topHeight))
                .compose(new SchedulerTransformer<>())
                .subscribe(newPath, onError));

    }


}
