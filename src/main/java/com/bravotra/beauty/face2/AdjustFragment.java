/*
 * Binds a seek bar to one AdjustItem as a fraction from 0 to 1 and reports completion to the
 * hosting activity. User drags write the value through setValue. syncViews copies the item's value
 * and title into the views when they are built and again each time the fragment is shown. The
 * confirm button goes through getIndex, which calls the host's onProcessed.
 */
package com.bravotra.beauty.face2;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravotra.beauty.R;
import com.bravotra.beauty.frame.ProcessCallback;
import com.bravotra.beauty.widget.ExtSeekBar2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AdjustFragment extends BaseFragment {

    private ExtSeekBar2 seekBar;
    private AdjustItem item;

    public interface AdjustItem {
        String getTitle();

        void setValue(float value);

        float getValue();
    }

    /**
     * Set from the context in onAttach, so the attaching activity must implement ProcessCallback
     * or the cast throws ClassCastException.
     */
    private ProcessCallback host;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        host = (ProcessCallback) context;
    }

    /**
     * The views do not change yet; the new item appears at the next syncViews, which runs from
     * initViews or when the fragment becomes visible.
     */
    public void setItem(AdjustItem item) {
        this.item = item;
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
                // syncViews' own setProgress also fires this callback, with fromUser false, so
                // this check stops the sync from writing a truncated value back to the item.
                if (!fromUser || item == null) {
                    return;
                }
                // Normalises progress to 0..1, e.g. progress 35 with a max of 100 gives 0.35.
                item.setValue(progress * 1f / seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        syncViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.veliteuisdk_fragment_adjust;
    }

    private void syncViews() {
        if (seekBar == null || item == null) {
            return;
        }
        // The cast truncates toward zero, e.g. value 0.357 with max 100 gives progress 35.
        seekBar.setProgress((int) (seekBar.getMax() * item.getValue()));
        if (item != null) {
            ((TextView) findView(R.id.tv_title)).setText(item.getTitle());
        }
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
