/*
 * Actions the camera screen's buttons invoke through the view model.
 */
package com.solnero.fastidphoto.ui.camera;

public interface CameraView {

    void album();

    void switchF();

    void switchC();

    void back();

    void takePic();
}
