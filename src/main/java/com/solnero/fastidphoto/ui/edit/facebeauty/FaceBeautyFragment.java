/*
 * Edits five face beauty values through one shared seek bar, with a tab layout choosing which
 * value the bar controls. The tab index lives in the view model's LiveData. An observer of that
 * index moves the bar to the stored value and swaps the label. A drag by the user turns the bar
 * position into a fraction of 1 and writes it to the field for the current tab and to the
 * BeautyParams singleton. It then reports the value to the registered listener. Index 0 is blur, 1
 * color, 2 red, 3 eye and 4 cheek thinning, and the observer, applyProgress and notifyParamChanged
 * must keep that same mapping.
 */
package com.solnero.fastidphoto.ui.edit.facebeauty;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseFragment;
import com.solnero.fastidphoto.binding.FaceBeautyBinding;
import com.solnero.fastidphoto.model.facebeauty.BeautyParams;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class FaceBeautyFragment extends BaseFragment<FaceBeautyBinding,FaceBeautyViewModel> {

    /**
     * Callback for the host screen: level is the tab index 0–4 and params is the new value as
     * progress divided by 100.
     */
    public interface OnBeautyParamChangeListener {
        void onParamChanged(int level, float params);
    }

    /**
     * Copies read once from the singleton when the fragment is built; the observer shows these on
     * tab changes, and applyProgress updates them together with the singleton.
     */
    private float blurLevel = BeautyParams.getInstance().getBlurLevel();
    private float colorLevel = BeautyParams.getInstance().getColorLevel();
    private float beautyRed = BeautyParams.getInstance().getBeautyRed();
    private float beautyEye = BeautyParams.getInstance().getBeautyEye();
    private float cheekThinning = BeautyParams.getInstance().getCheekThinning();
    /**
     * May be null, in which case drags still reach BeautyParams but nobody is told.
     */
    private OnBeautyParamChangeListener listener;
    /**
     * Last tab the user picked; restoreLevels re-posts it so the bar is redrawn from the fields.
     */
    private int selectedTab;

    public void setListener(OnBeautyParamChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_facabeauty;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
    }

    private void initViewModel() {
        getViewDataBinding().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is used directly as the switch index below, so tab order in the
                // layout decides which value each tab edits.
                selectedTab = tab.getPosition();
                getViewModel().tabIndex.setValue(selectedTab);

                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Bound to the view lifecycle owner, so it stops with the view. Each index sets the bar to
        // the stored value times 100 and swaps the label; indexes outside 0–4 change nothing.
        getViewModel().tabIndex.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if(integer == null){
                    return;
                }
                switch (integer){
                    case 0:
                        // The cast truncates, e.g. 0.357 becomes 35.
                        int newProgress = (int)(blurLevel*100);
                        getViewDataBinding().seekBar.setProgress(newProgress);
                        getViewDataBinding().descriptionText.setText(R.string.beauty_skin);
                        break;
                    case 1:
                        getViewDataBinding().seekBar.setProgress((int)(colorLevel *100));
                        getViewDataBinding().descriptionText.setText(R.string.beauty_white);
                        break;
                    case 2:
                        getViewDataBinding().seekBar.setProgress((int)(beautyRed *100));
                        getViewDataBinding().descriptionText.setText(R.string.beauty_red);
                        break;
                    case 3:
                        getViewDataBinding().seekBar.setProgress((int)(beautyEye *100));
                        getViewDataBinding().descriptionText.setText(R.string.beauty_eye);
                        break;
                    case 4:
                        getViewDataBinding().seekBar.setProgress((int)(cheekThinning *100));
                        getViewDataBinding().descriptionText.setText(R.string.thin_face);
                        break;
                }
            }
        });
        // Seeds the first tab so the bar and label show the blur value before any tab event
        // arrives.
        getViewModel().tabIndex.setValue(0);

        // setProgress calls from the observer also reach onProgressChanged with fromUser false and
        // are ignored, so switching tabs never writes values back.
        getViewDataBinding().seekBar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                if(!fromUser){
                    return;
                }
                // Progress 42 becomes 0.42f; this must run before notifyParamChanged, which reads
                // the fields it updates.
                applyProgress(progress * 1.0f /100);
                notifyParamChanged();
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * Stores the fraction in the field and singleton setter chosen by the current tab; with no
     * view model or no index set it does nothing.
     */
    private void applyProgress(float newProgress) {
        if (getViewModel() == null || getViewModel().tabIndex.getValue() == null) {
            return;
        }
        switch (getViewModel().tabIndex.getValue()) {
            case 0:
                blurLevel = newProgress;
                BeautyParams.getInstance().setBlurLevel(this.blurLevel);
                break;
            case 1:
                colorLevel = newProgress;
                BeautyParams.getInstance().setColorLevel(this.colorLevel);
                break;
            case 2:
                beautyRed = newProgress;
                BeautyParams.getInstance().setBeautyRed(this.beautyRed);
                break;
            case 3:
                beautyEye = newProgress;
                BeautyParams.getInstance().setBeautyEye(this.beautyEye);
                break;
            case 4:
                cheekThinning = newProgress;
                BeautyParams.getInstance().setCheekThinning(this.cheekThinning);
                break;

        }
    }

    /**
     * Sends the current tab index and the just-stored field value to the listener, skipping the
     * call when none is set.
     */
    private void notifyParamChanged() {
        if (getViewModel() == null || getViewModel().tabIndex.getValue() == null) {
            return;
        }

        switch (getViewModel().tabIndex.getValue()) {
            case 0:
                if (listener != null) {
                    listener.onParamChanged(0, blurLevel);
                }
                break;
            case 1:
                if (listener != null) {
                    listener.onParamChanged(1, colorLevel);
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onParamChanged(2, beautyRed);
                }
                break;
            case 3:
                if (listener != null) {
                    listener.onParamChanged(3, beautyEye);
                }
                break;
            case 4:
                if (listener != null) {
                    listener.onParamChanged(4, cheekThinning);
                }
                break;
        }
    }

    /**
     * Sets the eye field from beautyLevel and cheek thinning from beautyEyeThin without touching
     * BeautyParams, then posts the selected tab again; LiveData notifies even for an equal value,
     * so the bar reloads if one of those tabs is showing.
     */
    public void restoreLevels(float beautyLevel, float beautyEyeThin) {
        this.beautyEye = beautyLevel;
        this.cheekThinning = beautyEyeThin;
        getViewModel().tabIndex.setValue(selectedTab);
    }
}
