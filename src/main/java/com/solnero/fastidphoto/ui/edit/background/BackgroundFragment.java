/*
 * Shows a row of background-colour swatches for the current ID size and tracks which one is
 * selected. The allowed colour names come from the fragment arguments or from EditParams, and each
 * name makes its matching swatch visible. The selection lives in BackgroundViewModel.selectedIndex
 * (0 to 5). Taps and the saved EditParams colour both write that index, and one observer enlarges
 * the chosen swatch and shrinks the previous one. The observer notifies ColorListener only after
 * the user has tapped a swatch.
 */
package com.solnero.fastidphoto.ui.edit.background;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseFragment;
import com.solnero.fastidphoto.binding.FragmentChoseBackgroundBinding;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class BackgroundFragment extends BaseFragment<FragmentChoseBackgroundBinding, BackgroundViewModel> implements View.OnClickListener {
    /**
     * Time of the last accepted tap in milliseconds; 0 means no tap has been accepted yet.
     */
    private long lastClickTime;
    private ArrayList<String> colorNames = new ArrayList<>();
    /**
     * Stays false until the first accepted tap, so the index restored from EditParams resizes a
     * swatch without calling the listener. Once true it is never reset here.
     */
    public  Boolean colorPicked = false;
    /**
     * The swatch currently drawn at the selected height, so the observer can shrink it before
     * enlarging the next one.
     */
    private ImageView selectedView;
    /**
     * Guards updateBackground so it only touches the binding between onViewCreated and
     * onDestroyView.
     */
    private boolean viewCreated = false;
    private ColorListener listener;

    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            colorNames = EditParams.getInstance().getIdSize().getBgcolor();
            if (viewCreated) {
                updateBackground();
            }
        }
    }

    /**
     * Receives the colour name of a swatch the user picked. Both 渐变蓝 and 蓝色渐变 are reported as
     * 蓝色渐变.
     */
    public interface ColorListener {
        void onColorSelected(String color);
    }

    /**
     * Returns an instance without arguments, so onCreate reads the colours from EditParams.
     */
    public static BackgroundFragment initViewModel() {
        return new BackgroundFragment();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments take priority. If they lack "tag_bgs", getStringArrayList returns null and
        // onViewCreated exits early.
        if (getArguments() != null) {
            colorNames = getArguments().getStringArrayList("tag_bgs");
        } else {
            try {
                colorNames = EditParams.getInstance().getIdSize().getBgcolor();
            } catch (Exception e) {
                // Falls back to a single 白 entry when reading EditParams throws.
                colorNames.add("白");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chose_backgrdound;
    }

    @Override
    protected int getBindingVariable() {
        return 4;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no colours, viewCreated stays false and no observer or click listeners are set. A
        // later visibility change will therefore not redraw this view.
        if (colorNames == null || colorNames.size() ==0){
            return;
        }
        viewCreated = true;
        setupViews();

    }

    private void setupViews() {
        // Only shows swatches and never hides them. Names outside the six known ones are ignored.
        for (String colorName : colorNames) {
            switch (colorName) {
                case "白":
                    getViewDataBinding().ivWhite.setVisibility(View.VISIBLE);

                    break;
                case "蓝":
                    getViewDataBinding().ivBlue.setVisibility(View.VISIBLE);
                    break;
                case "红":
                    getViewDataBinding().ivRed.setVisibility(View.VISIBLE);
                    break;
                case "渐变蓝":
                case "蓝色渐变":
                    getViewDataBinding().ivBlueGradual.setVisibility(View.VISIBLE);
                    break;
                case "红色渐变":
                    getViewDataBinding().ivRedGradual.setVisibility(View.VISIBLE);
                    break;
                case "灰色渐变":
                    getViewDataBinding().ivGrayGradual.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        getViewModel().selectedIndex.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Restores the previous swatch to the small height before another is enlarged.
                if (selectedView != null) {
                    resizeSelected(selectedView,false);
                }
                switch (integer) {
                    case 0:
                    // Any index outside 1 to 5 selects the white swatch.
                    default:
                        selectedView = getViewDataBinding().ivWhite;

                        if (listener != null && colorPicked) {
                            listener.onColorSelected("白");
                        }

                        break;

                    case 1:
                        selectedView = getViewDataBinding().ivBlue;
                        if (listener != null && colorPicked) {
                            listener.onColorSelected("蓝");
                        }

                        break;
                    case 2:
                        selectedView = getViewDataBinding().ivRed;

                        if (listener != null && colorPicked) {
                            listener.onColorSelected("红");
                        }

                        break;
                    case 3:
                        selectedView = getViewDataBinding().ivBlueGradual;

                        if (listener != null && colorPicked) {
                            listener.onColorSelected("蓝色渐变");
                        }

                        break;
                    case 4:
                        selectedView = getViewDataBinding().ivRedGradual;
                        if (listener != null && colorPicked) {
                            listener.onColorSelected("红色渐变");
                        }

                        break;
                    case 5:
                        selectedView = getViewDataBinding().ivGrayGradual;
                        if (listener != null && colorPicked) {
                            listener.onColorSelected("灰色渐变");
                        }

                        break;
                }
                resizeSelected(selectedView,true);
            }
        });

        int index = 0;
        // Maps the saved colour name to a swatch index; an unknown name leaves 0 (white).
        // Switching on a String throws NullPointerException if getSelectedBgColor returns null.
        switch (EditParams.getInstance().getSelectedBgColor()) {
            case "白":
                index = 0;
                break;
            case "蓝":
                index = 1;
                break;
            case "红":
                index = 2;
                break;
            case "渐变蓝":
            case "蓝色渐变":
                index = 3;
                break;
            case "红色渐变":
                index = 4;
                break;
            case "灰色渐变":
                index = 5;
                break;
            default:
                break;
        }

        // Publishes the index. Because LiveData delivers the latest value to an active observer,
        // the matching swatch is enlarged without calling the listener while colorPicked is false.
        switch (index) {
            case 0:
                getViewModel().selectedIndex.setValue(0);
                break;
            case 1:
                getViewModel().selectedIndex.setValue(1);
                break;
            case 2:
                getViewModel().selectedIndex.setValue(2);
                break;
            case 3:

                getViewModel().selectedIndex.setValue(3);
                break;
            case 4:

                getViewModel().selectedIndex.setValue(4);
                break;
            case 5:
                getViewModel().selectedIndex.setValue(5);
                break;
            default:
                getViewModel().selectedIndex.setValue(0);
                break;
        }

        getViewDataBinding().ivWhite.setOnClickListener(this);


        getViewDataBinding().ivBlue.setOnClickListener(this);


        getViewDataBinding().ivRed.setOnClickListener(this);

        getViewDataBinding().ivBlueGradual.setOnClickListener(this);

        getViewDataBinding().ivRedGradual.setOnClickListener(this);

        getViewDataBinding().ivGrayGradual.setOnClickListener(this);
    }

    /**
     * Runs when the page becomes visible again with a possibly different colour list. It hides all
     * six swatches first so colours no longer allowed disappear, then shows the current ones and
     * reselects the saved colour. The observer and click listeners from setupViews stay in place.
     */
    private void updateBackground() {
        getViewDataBinding().ivBlue.setVisibility(View.GONE);
        getViewDataBinding().ivRed.setVisibility(View.GONE);
        getViewDataBinding().ivBlueGradual.setVisibility(View.GONE);
        getViewDataBinding().ivRedGradual.setVisibility(View.GONE);
        getViewDataBinding().ivGrayGradual.setVisibility(View.GONE);
        getViewDataBinding().ivWhite.setVisibility(View.GONE);
        // colorNames can be null here if EditParams returned null, which would make this loop
        // throw.
        for (String colorName : colorNames) {
            switch (colorName) {
                case "白":
                    getViewDataBinding().ivWhite.setVisibility(View.VISIBLE);

                    break;
                case "蓝":
                    getViewDataBinding().ivBlue.setVisibility(View.VISIBLE);
                    break;
                case "红":
                    getViewDataBinding().ivRed.setVisibility(View.VISIBLE);
                    break;
                case "渐变蓝":
                case "蓝色渐变":
                    getViewDataBinding().ivBlueGradual.setVisibility(View.VISIBLE);
                    break;
                case "红色渐变":
                    getViewDataBinding().ivRedGradual.setVisibility(View.VISIBLE);
                    break;
                case "灰色渐变":
                    getViewDataBinding().ivGrayGradual.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        int index = 0;
        switch (EditParams.getInstance().getSelectedBgColor()) {
            case "白":
                index = 0;
                break;
            case "蓝":
                index = 1;
                break;
            case "红":
                index = 2;
                break;
            case "渐变蓝":
            case "蓝色渐变":
                index = 3;
                break;
            case "红色渐变":
                index = 4;
                break;
            case "灰色渐变":
                index = 5;
                break;
            default:
                break;
        }

        // If the user has tapped before, colorPicked is still true, so this restore also calls the
        // listener.
        switch (index) {
            case 0:
                getViewModel().selectedIndex.setValue(0);
                break;
            case 1:
                getViewModel().selectedIndex.setValue(1);
                break;
            case 2:
                getViewModel().selectedIndex.setValue(2);
                break;
            case 3:

                getViewModel().selectedIndex.setValue(3);
                break;
            case 4:

                getViewModel().selectedIndex.setValue(4);
                break;
            case 5:
                getViewModel().selectedIndex.setValue(5);
                break;
            default:
                getViewModel().selectedIndex.setValue(0);
                break;
        }

    }

    // 防止双击
    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        long clickInterval = curClickTime - lastClickTime;
        // Debounces taps to 500 ms measured from the last accepted tap. For example, with an
        // accepted tap at 1000 ms, a tap at 1300 ms gives 300 and is ignored, and a tap at 1600 ms
        // gives 600 and is accepted. Ignored taps do not move lastClickTime.
        if (lastClickTime == 0 || clickInterval >= 500) {
            lastClickTime = curClickTime;
            switch (v.getId()) {
                case R.id.iv_white:
                    // colorPicked must be set before setValue, because setValue dispatches to the
                    // observer at once and the observer checks this flag.
                    colorPicked = true;
                    getViewModel().selectedIndex.setValue(0);
                    break;
                case R.id.iv_blue:
                    colorPicked = true;
                    getViewModel().selectedIndex.setValue(1);
                    break;
                case R.id.iv_red:
                    colorPicked = true;
                    getViewModel().selectedIndex.setValue(2);
                    break;
                case R.id.iv_blue_gradual:
                    colorPicked = true;
                    getViewModel().selectedIndex.setValue(3);

                    break;
                case R.id.iv_red_gradual:
                    colorPicked = true;
                    getViewModel().selectedIndex.setValue(4);

                    break;
                case R.id.iv_gray_gradual:
                    colorPicked = true;
                    getViewModel().selectedIndex.setValue(5);
                    break;
                default:
                    break;
            }
            // Click tracking is reported for both accepted and ignored taps.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
    }
    private void resizeSelected(ImageView imageView,boolean isSelected){
        // Assumes the swatch's parent is a LinearLayout; any other parent makes this cast throw
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) (imageView).getLayoutParams();
        // getResources needs an attached fragment, so the resize is skipped once the fragment is
        // detached.
        if (getActivity() != null) {
            // Only the height changes: dp_70 for the selected swatch and dp_50 for the others.
            if (isSelected){
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_70);
            }else{
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_50);
            }

            (imageView).setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops setUserVisibleHint from redrawing through a binding whose view is gone.
        viewCreated = false;
    }
}
