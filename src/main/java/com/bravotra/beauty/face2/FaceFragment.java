/*
 * Edits a FaceInfo supplied by a FaceCallback through one seek bar whose target depends on the
 * callback's mode, and calls onParamsChanged after each change. syncViews fetches params from the
 * callback again and refreshes the progress, the title and the face-switch button. It runs when
 * the views are built and each time the fragment is shown. A press-and-hold control temporarily
 * clears eyes and lift for comparison. A reset button clears them for good, the switch button asks
 * the callback to reset, and confirm calls the host's onProcessed through getIndex.
 */
package com.bravotra.beauty.face2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravotra.beauty.R;
import com.bravotra.beauty.frame.ProcessCallback;
import com.bravotra.beauty.model.FaceInfo;
import com.bravotra.beauty.widget.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FaceFragment extends BaseFragment {

    private ExtSeekBar2 seekBar;

    private ImageView switchFace;

    public interface FaceCallback {
        int getCount();

        FaceInfo getParams();
        String getTitle();

        int getMode();

        void resetParams();

        void onParamsChanged();

    }

    private FaceCallback callback;
    /**
     * Scratch copy used only by the press-and-hold comparison; every press overwrites its starting
     * contents with copyFrom before anything reads them.
     */
    private final FaceInfo originalParams = new FaceInfo(0, 1.0f, null, null);
    /**
     * The callback's own object, taken in syncViews and edited in place, so edits reach the
     * callback without copying; it stays null until syncViews runs with a callback set.
     */
    private FaceInfo params;

    private ProcessCallback host;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        host = (ProcessCallback) context;
    }

    /**
     * Set this before the views are built so the first sync fills them; otherwise they fill the
     * next time the fragment is shown.
     */
    public void setCallback(FaceCallback callback) {
        this.callback = callback;
    }

    private void onSureClicked(View view) {
        getIndex();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void initViews(View rootView) {
        findView(R.id.btn_sure).setOnClickListener(v -> onSureClicked(v));
        seekBar = findView(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is false for the calls caused by syncViews' own setProgress, so those
                // are skipped and nothing is written back.
                if (!fromUser || params == null || callback == null) {
                    return;
                }
                // mode 0 adjusts the eyes, mode 1 the face lift
                int mode = callback.getMode();
                // Progress becomes a 0..1 fraction, e.g. 60 with max 100 gives 0.6; a mode other
                // than 0 or 1 leaves params unchanged.
                if (mode == 0) {
                    params.setBigEyes(progress * 1f / seekBar.getMax());
                    callback.onParamsChanged();
                } else if (mode == 1) {
                    params.setFaceLift(progress * 1f / seekBar.getMax());
                    callback.onParamsChanged();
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
        switchFace = findView(R.id.switch_face);
        switchFace.setOnClickListener(v -> onSwitchFaceClicked(v));
        findView(R.id.contrast).setOnTouchListener((v, event) -> onContrastTouch(v, event));
        findView(R.id.reduction).setOnClickListener(v -> onReductionClicked(v));
        syncViews();
    }

    private void onSwitchFaceClicked(View view) {
        resetFace();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // While pressed, shows the face without adjustments; restores them on release
    private boolean onContrastTouch(View view, MotionEvent event) {
        // Saves the current values before clearing them, so the release branch can restore exactly
        // what the user had.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            originalParams.copyFrom(params);
            params.resetEyesAndLift();
            syncViews();
            notifyChanged();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            params.copyFrom(originalParams);
            syncViews();
            notifyChanged();
        }
        // Returning true consumes the down event, which is what lets the following UP or CANCEL
        // event reach this listener.
        return true;
    }

    private void onReductionClicked(View view) {
        params.resetEyesAndLift();
        syncViews();
        notifyChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.veliteuisdk_fragment_face;
    }

    private void resetFace() {
        if (callback == null) {
            return;
        }
        callback.resetParams();
    }

    private void notifyChanged() {
        if (callback != null) {
            callback.onParamsChanged();
        }
    }

    public void syncViews() {
        if (callback == null) {
            return;
        } else {
            // Fetched on every sync, so a different object returned by the callback is used from
            // then on.
            params = callback.getParams();
        }

        if (seekBar == null || params == null) {
            return;
        }
        int mode = callback.getMode();
        if (mode == 0) {
            // The cast truncates, e.g. 0.666 with max 100 gives progress 66.
            seekBar.setProgress((int) (seekBar.getMax() * params.getBigEyes()));
        } else if (mode == 1) {
            seekBar.setProgress((int) (seekBar.getMax() * params.getFaceLift()));
        }
        ((TextView) findView(R.id.tv_title)).setText(callback.getTitle());
        // The switch button shows only when the callback's count is above one, e.g. a count of 2
        // shows it and a count of 1 hides it.
        switchFace.setVisibility(callback.getCount() > 1 ? View.VISIBLE : View.GONE);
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
            syncViews();
        }
    }
}
