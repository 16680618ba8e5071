/*
 * Base for the fragments here. onCreateView inflates the layout named by getLayoutId, keeps it in
 * rootView and passes it to initViews, so subclasses wire up their views there. The lifecycle and
 * visibility callbacks call the superclass first and then report to the Sensors Data analytics
 * helpers.
 */
package com.bravotra.beauty.face2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

public abstract class BaseFragment extends Fragment {

    /**
     * Holds BaseFragment's own name in every subclass, because it reads the class literal rather
     * than getClass().
     */
    protected String tag = BaseFragment.class.getName();

    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Works only once onCreateView has set rootView; an earlier call throws NullPointerException.
     * The result type is inferred at the call site, so asking for the wrong view type fails there
     * with ClassCastException.
     */
    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    public abstract void initViews(View rootView);

    public abstract int getLayoutId();

    /**
     * Default result; AdjustFragment and FaceFragment override it to notify their host and return
     * 0.
     */
    public int getIndex() {
        return -1;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
