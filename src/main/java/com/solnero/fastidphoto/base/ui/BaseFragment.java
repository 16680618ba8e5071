/*
 * Base fragment that inflates a data-bound layout in onCreateView. In onViewCreated it creates a
 * fragment-scoped ViewModel from the second generic argument and binds it, so the binding exists
 * before the ViewModel, which stays null until then. Lifecycle and visibility changes go to the
 * analytics tracker, and checkAutoLogin asks the host activity to run its auto-login check.
 */
package com.solnero.fastidphoto.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<DB extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {

    /**
     * 当前活动是否自动登录
     */
    protected boolean isAutoLogin = false;

    private VM viewModel;
    private DB binding;

    /**
     * @return layout资源文件
     */
    protected abstract int getLayoutId();

    protected int getBindingVariable() {
        return 0;
    }

    private VM initViewModel() {
        ParameterizedType superType = (ParameterizedType) getClass().getGenericSuperclass();
        if (superType != null) {
            Class entityClass = (Class) superType.getActualTypeArguments()[1];
            if (entityClass != BaseViewModel.class)//防止没有指定ViewModel范型类型
                return (VM) new ViewModelProvider(this).get(entityClass);
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container for layout params but not attached, because the fragment
        // manager attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here rather than in onCreateView, so getViewModel returns null before
        // onViewCreated. A ViewModel type of BaseViewModel itself gives null and no bound
        // variable.
        viewModel = initViewModel();
        //初始化Databinding
        if (viewModel != null) {
            binding.setVariable(getBindingVariable(), viewModel);
            binding.executePendingBindings();
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    protected DB getViewDataBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    public boolean checkAutoLogin() {
        // The host must be a BaseActivity or the cast throws. Once set, isAutoLogin stays true on
        // later calls even if the activity check then returns false.
        if(((BaseActivity) getActivity()).isVivoAndNoLogin()){
            isAutoLogin = true;
            return isAutoLogin;
        }
        return isAutoLogin;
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
