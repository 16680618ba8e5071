/*
 * Drives a face-reshaping panel of fourteen sliders grouped into seven panels that a radio menu
 * switches between. Each slider drag turns progress into a signed value in [-1, 1], writes it into
 * the FaceInfo that the FaceCallback listener supplies, and then tells the listener the parameters
 * changed. syncSeekBars works in the opposite direction: it pulls the listener's current FaceInfo
 * and moves every bar to match. A held contrast button resets the values and restores them on
 * release, the reduction button resets them for good, and the confirm button reports completion to
 * the hosting ProcessCallback. Sliders have no effect until a listener is set and returns a
 * non-null FaceInfo.
 */
package com.bravotra.beauty.face2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bravotra.beauty.R;
import com.bravotra.beauty.frame.ProcessCallback;
import com.bravotra.beauty.model.FaceInfo;
import com.bravotra.beauty.widget.ExtSeekBar3;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Fills in the initViews, getLayoutId and getIndex hooks that BaseFragment declares, and keeps all
 * slider state in the single params reference it shares with the listener.
 */
public class FaceShapeFragment extends BaseFragment{

    /**
     * The owner supplies this through setListener. getParams provides the FaceInfo the sliders
     * edit in place, onParamsChanged fires after every edit, reset or restore, getFaceCount
     * decides whether the switch-face button is shown, and onSwitchFace is called before the bars
     * are re-synced.
     */
    public interface FaceCallback{
        FaceInfo getParams();
        void onParamsChanged();
        int getFaceCount();
        void onSwitchFace();
    }

    /**
     * Optional, and every use is null-checked; while it is null, syncSeekBars returns before
     * touching params or any bar.
     */
    private FaceCallback listener;

    /**
     * Set in onAttach by casting the attaching Context, so a context that does not implement
     * ProcessCallback fails there with a ClassCastException.
     */
    private ProcessCallback host;

    /**
     * Captures the host when the fragment is attached, before any view work, so getIndex can reach
     * it later.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (ProcessCallback) context;
    }

    /**
     * May be called before or after initViews; a call made after initViews changes nothing on
     * screen until syncSeekBars runs again, for example from onHiddenChanged or a direct call by
     * the owner.
     */
    public void setListener(FaceCallback listener) {
        this.listener = listener;
    }

    /**
     * Seven panels, one per menu entry; showPanel keeps at most one of them visible.
     */
    private RelativeLayout faceShapeLayout;
    private RelativeLayout chinLayout;
    private RelativeLayout foreheadLayout;
    private RelativeLayout noseLayout;
    private RelativeLayout smileLayout;
    private RelativeLayout eyeLayout;
    private RelativeLayout mouthLayout;

    /**
     * Fourteen sliders, each bound in initViews to one FaceInfo setter and read back in
     * syncSeekBars through the matching getter.
     */
    private ExtSeekBar3 faceShapeBar;
    private ExtSeekBar3 chinWidthBar;
    private ExtSeekBar3 chinHeightBar;
    private ExtSeekBar3 foreheadBar;
    private ExtSeekBar3 noseWidthBar;
    private ExtSeekBar3 noseHeightBar;
    private ExtSeekBar3 smileBar;
    private ExtSeekBar3 eyeTiltBar;
    private ExtSeekBar3 eyeDistanceBar;
    private ExtSeekBar3 eyeWidthBar;
    private ExtSeekBar3 eyeHeightBar;
    private ExtSeekBar3 mouthUpperBar;
    private ExtSeekBar3 mouthLowerBar;
    private ExtSeekBar3 mouthWidthBar;
    private ImageView switchFaceView;

    /**
     * This is null until syncSeekBars obtains it from the listener. The slider handlers check for
     * null, as do the contrast and reset handlers.
     */
    private FaceInfo params;

    /**
     * Used only by onContrastTouch, which keeps this one instance and reuses it on every press: it
     * holds the user's values while the contrast button is held, so they can be copied back on
     * release.
     */
    private final FaceInfo original = new FaceInfo(0, 1f, null, null);

    /**
     * The confirm button works through getIndex, which notifies the host; the returned index is
     * discarded.
     */
    private void onSureClick(View v) {
        getIndex();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Runs once the layout is inflated. It looks up every view, installs the menu, slider and
     * button handlers, and calls syncSeekBars last so that the bars start at the listener's
     * current values when a listener is already set.
     */
    @Override
    public void initViews(View view) {
        findView(R.id.btn_sure).setOnClickListener(v -> {
            onSureClick(v);
        });
        // Only checked-change events alter panel visibility, so the panels keep the visibility set
        // in the layout until the first check change.
        RadioGroup menu = (RadioGroup) findView(R.id.rg_menu);
        menu.setOnCheckedChangeListener((group, checkedId) -> {
            onMenuChecked(group, checkedId);
        });

        faceShapeLayout = (RelativeLayout) findView(R.id.rl_face_shape);
        chinLayout = (RelativeLayout) findView(R.id.rl_chin);
        foreheadLayout = (RelativeLayout) findView(R.id.rl_forehead);
        noseLayout = (RelativeLayout) findView(R.id.rl_nose);
        smileLayout = (RelativeLayout) findView(R.id.rl_smile);
        eyeLayout = (RelativeLayout) findView(R.id.rl_eye);
        mouthLayout = (RelativeLayout) findView(R.id.rl_mouth);

        faceShapeBar = (ExtSeekBar3) findView(R.id.bar_face_shape);
        chinWidthBar = (ExtSeekBar3) findView(R.id.bar_chin_w);
        chinHeightBar = (ExtSeekBar3) findView(R.id.bar_chin_h);
        foreheadBar = (ExtSeekBar3) findView(R.id.bar_forehead);
        noseWidthBar = (ExtSeekBar3) findView(R.id.bar_nose_w);
        noseHeightBar = (ExtSeekBar3) findView(R.id.bar_nose_h);
        smileBar = (ExtSeekBar3) findView(R.id.bar_smile);
        eyeTiltBar = (ExtSeekBar3) findView(R.id.eye_tilt);
        eyeDistanceBar = (ExtSeekBar3) findView(R.id.eye_distance);
        eyeWidthBar = (ExtSeekBar3) findView(R.id.eye_size_w);
        eyeHeightBar = (ExtSeekBar3) findView(R.id.eye_size_h);
        mouthUpperBar = (ExtSeekBar3) findView(R.id.mouth_upper);
        mouthLowerBar = (ExtSeekBar3) findView(R.id.mouth_lower);
        mouthWidthBar = (ExtSeekBar3) findView(R.id.mouth_width);

        // All fourteen bars get the same left value before their handlers are attached.
        faceShapeBar.setLeftValue(.5f);
        chinWidthBar.setLeftValue(.5f);
        chinHeightBar.setLeftValue(.5f);
        foreheadBar.setLeftValue(.5f);
        noseWidthBar.setLeftValue(.5f);
        noseHeightBar.setLeftValue(.5f);
        smileBar.setLeftValue(.5f);

        eyeTiltBar.setLeftValue(.5f);
        eyeDistanceBar.setLeftValue(.5f);
        eyeWidthBar.setLeftValue(.5f);
        eyeHeightBar.setLeftValue(.5f);
        mouthUpperBar.setLeftValue(.5f);
        mouthLowerBar.setLeftValue(.5f);
        mouthWidthBar.setLeftValue(.5f);

        // Progress is mapped to [-1, 1] around the bar's midpoint
        faceShapeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser test filters out the calls that syncSeekBars triggers through
                // setProgress, so moving a bar from code never writes back into params. The two
                // halves are scaled separately: with getMax() of 100, x is 50; progress 75 gives
                // (75-50)/(100-50) = 0.5, progress 25 gives (25-50)/50 = -0.5, and progress 50
                // takes the else branch and gives 0.
                if (fromUser && params != null) {
                    float value = 0;
                    float x = .5f * seekBar.getMax();
                    if (progress > x) {
                        value = (progress - x) / (seekBar.getMax() - x);
                    }else{
                        value = (progress - x) / x;
                    }
                    params.setFaceWidth(value);
                    // Every progress step notifies the listener, so it sees the value change
                    // continuously during a drag, not only at the end.
                    notifyParamsChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Recorded once, when the drag ends, rather than on each progress step.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        chinWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same half-by-half mapping as the face shape bar. With an odd getMax() such as
                // 101, x is 50.5 and falls between two integer steps, so progress 50 gives about
                // -0.0099, progress 51 gives about 0.0099, and no position maps exactly to 0.
                if (fromUser && params != null) {
                    float value = 0;
                    float x = .5f * seekBar.getMax();
                    if (progress > x) {
                        value = (progress - x) / (seekBar.getMax() - x);
                    }else{
                        value = (progress - x) / x;
                    }
                    params.setChinWidth(value);
                    notifyParamsChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        chinHeightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same mapping, with the result passed to setChinHeight; the ends of the bar
                // always give exactly -1 at progress 0 and 1 at getMax().
                if (fromUser && params != null) {
                    float value = 0;
                    float x = .5f * seekBar.getMax();
                    if (progress > x) {
                        value = (progress - x) / (seekBar.getMax() - x);
                    }else{
                        value = (progress - x) / x;
                    }
                    params.setChinHeight(value);
                    notifyParamsChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        foreheadBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && params != null) {
                    float value = 0;
                    float x = .5f * seekBar.getMax();
                    if (progress > x) {
                        value = (progress - x) / (seekBar.getMax() - x);
                    }else{
                        value = (progress - x) / x;
                    }
                    params.setNoseSlant(value);
                    notifyParamsChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        noseWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same conversion; x is a float, so both divisions are done in float and the
                // quotient is not truncated to an integer.
                if (fromUser && params != null) {
                    float value = 0;
                    float x = .5f * seekBar.getMax();
                    if (progress > x) {
                        value = (progress - x) / (seekBar.getMax() - x);
                    }else{
                        value = (progress - x) / x;
                    }
                    params.setNoseWidth(value);
                    notifyParamsChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        noseHeightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same conversion, with the result passed to setNoseHeight.
                if (fromUser && params != null) {
                    float value = 0;
                    float x = .5f * seekBar.getMax();
                    if (progress > x) {
                        value = (progress - x) / (seekBar.getMax() - x);
                    }else{
                        value = (progress - x) / x;
                    }
                    params.setNoseHeight(value);
                    notifyParamsChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        smileBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same conversion, with the result passed to setSmile.
                if (fromUser && params != null) {
                    float value = 0;
                    float x = .5f * seekBar.getMax();
                    if (progress > x) {
                        value = (progress - x) / (seekBar.getMax() - x);
                    }else{
                        value = (progress - x) / x;
                    }
                    params.setSmile(value);
                    notifyParamsChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        eyeTiltBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same conversion, with the result passed to setEyeSlant.
                if (fromUser && params != null) {
                    float value = 0;
                    float x = .5f * seekBar.getMax();
                    if (progress > x) {
                        value = (progress - x) / (seekBar.getMax() - x);
                    }else{
                        value = (progress - x) / x;
                    }
                    params.setEyeSlant(value);
                    notifyParamsChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        eyeDistanceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same conversion, with the result passed to setEyeDistance.
                if (fromUser && params != null) {
                    float value = 0;
                    float x = .5f * seekBar.getMax();
                    if (progress > x) {
                        value = (progress - x) / (seekBar.getMax() - x);
                    }else{
                        value = (progress - x) / x;
                    }
                    params.setEyeDistance(value);
                    notifyParamsChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        eyeWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same conversion, with the result passed to setEyeWidth.
                if (fromUser && params != null) {
                    float value = 0;
                    float x = .5f * seekBar.getMax();
                    if (progress > x) {
                        value = (progress - x) / (seekBar.getMax() - x);
                    }else{
                        value = (progress - x) / x;
                    }
                    params.setEyeWidth(value);
                    notifyParamsChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        eyeHeightBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same conversion, with the result passed to setEyeHeight.
                if (fromUser && params != null) {
                    float value = 0;
                    float x = .5f * seekBar.getMax();
                    if (progress > x) {
                        value = (progress - x) / (seekBar.getMax() - x);
                    }else{
                        value = (progress - x) / x;
                    }
                    params.setEyeHeight(value);
                    notifyParamsChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        mouthUpperBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same conversion, with the result passed to setLipUpper.
                if (fromUser && params != null) {
                    float value = 0;
                    float x = .5f * seekBar.getMax();
                    if (progress > x) {
                        value = (progress - x) / (seekBar.getMax() - x);
                    }else{
                        value = (progress - x) / x;
                    }
                    params.setLipUpper(value);
                    notifyParamsChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        mouthLowerBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same conversion, with the result passed to setLipLower.
                if (fromUser && params != null) {
                    float value = 0;
                    float x = .5f * seekBar.getMax();
                    if (progress > x) {
                        value = (progress - x) / (seekBar.getMax() - x);
                    }else{
                        value = (progress - x) / x;
                    }
                    params.setLipLower(value);
                    notifyParamsChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        mouthWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same conversion, with the result passed to setMouthWidth; this is the last of
                // the fourteen slider handlers.
                if (fromUser && params != null) {
                    float value = 0;
                    float x = .5f * seekBar.getMax();
                    if (progress > x) {
                        value = (progress - x) / (seekBar.getMax() - x);
                    }else{
                        value = (progress - x) / x;
                    }
                    params.setMouthWidth(value);
                    notifyParamsChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        // syncSeekBars shows or hides this button according to getFaceCount.
        switchFaceView = (ImageView) findView(R.id.switch_face);
        switchFaceView.setOnClickListener(v -> {
            onSwitchFaceClick(v);
        });

        // Uses a touch listener rather than a click listener because onContrastTouch has to react
        // to both the press and the release.
        findView(R.id.contrast).setOnTouchListener((v, event) -> {
            return onContrastTouch(v, event);
        });

        findView(R.id.reduction).setOnClickListener(v -> {
            onReductionClick(v);
        });

        // If listener is still null at this point, syncSeekBars returns at once and the bars keep
        // their layout defaults.
        syncSeekBars();
    }

    /**
     * Switches the visible panel first, then records the menu selection for analytics.
     */
    private void onMenuChecked(RadioGroup group, int checkedId) {
        showPanel(checkedId);
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * The listener is told first so that syncSeekBars, which calls getParams again, shows whatever
     * the listener returns after the switch; syncing first would keep showing the values from
     * before it.
     */
    private void onSwitchFaceClick(View v) {
        notifySwitchFace();
        syncSeekBars();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Press-and-hold comparison. On ACTION_DOWN the current values go into original and params is
     * reset; on ACTION_UP or ACTION_CANCEL they are copied back. Each of these steps re-syncs the
     * bars and notifies the listener. Returning true consumes the gesture, which lets the view
     * receive the later UP or CANCEL; returning false while params is null means the rest of that
     * gesture is not delivered. Other actions such as ACTION_MOVE are consumed with no change.
     */
    private boolean onContrastTouch(View v, MotionEvent event) {
        if (params == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The copy must come before the reset; in the other order original would hold the
            // already-reset values and the release could not bring back the user's settings.
            original.copyFrom(params);
            params.reset();
            syncSeekBars();
            notifyParamsChanged();
        }else if(event.getAction() == MotionEvent.ACTION_UP ||event.getAction() == MotionEvent.ACTION_CANCEL){
            params.copyFrom(original);
            syncSeekBars();
            notifyParamsChanged();
        }
        return true;
    }

    /**
     * Unlike the contrast touch, this reset is kept. When params is null, only the analytics click
     * is recorded.
     */
    private void onReductionClick(View v) {
        if (params != null) {
            params.reset();
            syncSeekBars();
            notifyParamsChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.veliteuisdk_fragment_five_sensed;
    }

    /**
     * Hides all seven panels, then shows the one that matches the checked button. An id that
     * matches none, such as -1 from a cleared RadioGroup, leaves every panel hidden.
     */
    private void showPanel(int checkedId) {
        faceShapeLayout.setVisibility(View.GONE);
        chinLayout.setVisibility(View.GONE);
        foreheadLayout.setVisibility(View.GONE);
        noseLayout.setVisibility(View.GONE);
        smileLayout.setVisibility(View.GONE);
        eyeLayout.setVisibility(View.GONE);
        mouthLayout.setVisibility(View.GONE);

        if (checkedId == R.id.btn_face_shape) {
            faceShapeLayout.setVisibility(View.VISIBLE);
        }else if (checkedId == R.id.btn_chin) {
            chinLayout.setVisibility(View.VISIBLE);
        }else if (checkedId == R.id.btn_forehead) {
            foreheadLayout.setVisibility(View.VISIBLE);
        }else if (checkedId == R.id.btn_nose) {
            noseLayout.setVisibility(View.VISIBLE);
        }else if (checkedId == R.id.btn_smile) {
            smileLayout.setVisibility(View.VISIBLE);
        }else if (checkedId == R.id.btn_eye) {
            eyeLayout.setVisibility(View.VISIBLE);
        }else if (checkedId == R.id.btn_mouth) {
            mouthLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null-safe relay, called before the bars are re-synced for the newly chosen face.
     */
    private void notifySwitchFace(){
        if (listener != null) {
            listener.onSwitchFace();
        }
    }

    /**
     * Null-safe relay shared by every slider, reset and restore path.
     */
    private void notifyParamsChanged(){
        if (listener != null) {
            listener.onParamsChanged();
        }
    }

    /**
     * Pulls the listener's current FaceInfo into params and moves every bar to match it. It may be
     * called before initViews: params is still refreshed, but chinHeightBar is assigned in
     * initViews together with the other views, so its null check stops before any bar is touched.
     * The setProgress calls reach the slider handlers with fromUser false, so they neither write
     * into params nor notify the listener.
     */
    public void syncSeekBars() {
        if (listener == null) {
            return;
        }
        params = listener.getParams();
        if (chinHeightBar == null || params == null) {
            return;
        }

        // Values in [-1, 0) fill the lower half of the bar, [0, 1] the upper part
        if (params.getFaceWidth() >= 0) {
            // This inverts the slider mapping on the assumption that the midpoint is 50, which
            // holds when getMax() is 100. 0.5 gives 0.5*(100-50)+50 = 75 and -0.5 gives -0.5*50+50
            // = 25. The int cast truncates, so 1/3 gives 66.67, which lands on 66, and that
            // position reads back as 0.32.
            faceShapeBar.setProgress((int) (params.getFaceWidth() * (faceShapeBar.getMax() - 50) + 50));
        }else{
            faceShapeBar.setProgress((int) (params.getFaceWidth() * 50 + 50));
        }
        if (params.getChinWidth() >= 0) {
            chinWidthBar.setProgress((int) (params.getChinWidth() * (chinWidthBar.getMax() - 50) + 50));
        }else{
            chinWidthBar.setProgress((int) (params.getChinWidth() * 50 + 50));
        }
        if (params.getChinHeight() >= 0) {
            chinHeightBar.setProgress((int) (params.getChinHeight() * (chinHeightBar.getMax() - 50) + 50));
        }else{
            chinHeightBar.setProgress((int) (params.getChinHeight() * 50 + 50));
        }
        if (params.getNoseSlant() >= 0) {
            foreheadBar.setProgress((int) (params.getNoseSlant() * (foreheadBar.getMax() - 50) + 50));
        }else{
            foreheadBar.setProgress((int) (params.getNoseSlant() * 50 + 50));
        }
        if (params.getNoseWidth() >= 0) {
            noseWidthBar.setProgress((int) (params.getNoseWidth() * (noseWidthBar.getMax() - 50) + 50));
        }else{
            noseWidthBar.setProgress((int) (params.getNoseWidth() * 50 + 50));
        }
        if (params.getNoseHeight() >= 0) {
            noseHeightBar.setProgress((int) (params.getNoseHeight() * (noseHeightBar.getMax() - 50) + 50));
        }else{
            noseHeightBar.setProgress((int) (params.getNoseHeight() * 50 + 50));
        }
        if (params.getSmile() >= 0) {
            smileBar.setProgress((int) (params.getSmile() * (smileBar.getMax() - 50) + 50));
        }else{
            smileBar.setProgress((int) (params.getSmile() * 50 + 50));
        }
        if (params.getEyeSlant() >= 0) {
            eyeTiltBar.setProgress((int) (params.getEyeSlant() * (eyeTiltBar.getMax() - 50) + 50));
        }else{
            eyeTiltBar.setProgress((int) (params.getEyeSlant() * 50 + 50));
        }
        if (params.getEyeDistance() >= 0) {
            eyeDistanceBar.setProgress((int) (params.getEyeDistance() * (eyeDistanceBar.getMax() - 50) + 50));
        }else{
            eyeDistanceBar.setProgress((int) (params.getEyeDistance() * 50 + 50));
        }
        if (params.getEyeWidth() >= 0) {
            eyeWidthBar.setProgress((int) (params.getEyeWidth() * (eyeWidthBar.getMax() - 50) + 50));
        }else{
            eyeWidthBar.setProgress((int) (params.getEyeWidth() * 50 + 50));
        }
        if (params.getEyeHeight() >= 0) {
            eyeHeightBar.setProgress((int) (params.getEyeHeight() * (eyeHeightBar.getMax() - 50) + 50));
        }else{
            eyeHeightBar.setProgress((int) (params.getEyeHeight() * 50 + 50));
        }
        if (params.getLipUpper() >= 0) {
            mouthUpperBar.setProgress((int) (params.getLipUpper() * (mouthUpperBar.getMax() - 50) + 50));
        }else{
            mouthUpperBar.setProgress((int) (params.getLipUpper() * 50 + 50));
        }
        if (params.getLipLower() >= 0) {
            mouthLowerBar.setProgress((int) (params.getLipLower() * (mouthLowerBar.getMax() - 50) + 50));
        }else{
            mouthLowerBar.setProgress((int) (params.getLipLower() * 50 + 50));
        }
        if (params.getMouthWidth() >= 0) {
            mouthWidthBar.setProgress((int) (params.getMouthWidth() * (mouthWidthBar.getMax() - 50) + 50));
        }else{
            mouthWidthBar.setProgress((int) (params.getMouthWidth() * 50 + 50));
        }
        // The button appears only when the listener reports more than one face; a count of 0 or 1
        // hides it.
        switchFaceView.setVisibility(listener.getFaceCount() <= 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getIndex() {
        if (host != null) {
            host.onProcessed();
        }
        return 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            syncSeekBars();
        }
    }
}
