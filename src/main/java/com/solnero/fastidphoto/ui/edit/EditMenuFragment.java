/*
 * Shows the edit menu and forwards its four taps to whoever hosts it, through EditMenuListener.
 * onCreate resolves the host once. onViewCreated attaches this fragment as the click handler of
 * the three option layouts and the submit button. onClick maps the tapped view id to one listener
 * method.
 */
package com.solnero.fastidphoto.ui.edit;

import android.os.Bundle;
import android.view.View;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseFragment;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.binding.EditMenuBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class EditMenuFragment extends BaseFragment<EditMenuBinding, BaseViewModel> implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_menu;
    }

    private EditMenuListener listener;

    /**
     * The parent fragment wins over the activity when both implement EditMenuListener; if neither
     * does, listener stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getParentFragment() instanceof EditMenuListener) {
            listener = (EditMenuListener) getParentFragment();
        } else if (getActivity() instanceof EditMenuListener) {
            listener = (EditMenuListener) getActivity();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewDataBinding().firstLayout.setOnClickListener(this);
        getViewDataBinding().thirdLayout.setOnClickListener(this);
        getViewDataBinding().secondLayout.setOnClickListener(this);
        getViewDataBinding().submitButton.setOnClickListener(this);
    }

    /**
     * Clicks are told apart by view id, so a new option needs both a listener registration in
     * onViewCreated and a case here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_beauty_face:
                listener.openBeauty();
                break;
            case R.id.ll_change_background:
                listener.openBackground();
                break;
            case R.id.ll_change_clothes:
                listener.openClothes();
                break;
            case R.id.submit_button:
                listener.submit();
                break;
            default:
                break;
        }
        // Reported for every click, including ids the switch ignores, after the listener call
        // returns.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface EditMenuListener{
        void openBeauty();
        void openBackground();
        void openClothes();
        void submit();
    }
}
