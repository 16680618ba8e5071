/*
 * Base dialog that inflates a data-bound layout, binds a ViewModel found from its second generic
 * argument, and sizes and styles its window from overridable hooks. onCreateView builds the
 * binding and ViewModel. onStart, once the dialog window exists, applies cancel rules, back-key
 * handling, gravity, dim, width and height. The defaults are 80% of screen width, wrapped height,
 * centre gravity, half dim, and cancelling by outside touch or back. Showing goes through a
 * transaction that allows state loss, dismissal notifies an optional callback, and lifecycle hooks
 * forward to the analytics fragment tracker.
 */
package com.solnero.fastidphoto.base.ui;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

import java.lang.reflect.ParameterizedType;

/**
 * 封装指定模板的Dialog
 */
public abstract class BaseDialogFragment<DB extends ViewDataBinding, VM extends BaseViewModel>
        extends DialogFragment {

    private DB binding;

    private VM viewModel;

    /**
     * 返回布局ID
     */
    public abstract int getLayoutId();

    /**
     * dialog的宽，默认为屏幕80%大小
     */
    protected int getDialogWidth() {
        // Measures the display and scales it by getWidthRatio, so a 1080-pixel-wide screen gives
        // 1080 × 0.8 = 864 pixels; this needs an attached activity.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return (int) (dm.widthPixels * getWidthRatio());
    }

    /**
     * dialog的高，默认为自适应内容
     */
    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected float getWidthRatio() {
        return 0.8F;
    }

    protected float getDimAmount() {
        return 0.5F;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    protected boolean isDialogCancelable() {
        return true;
    }

    protected DB getViewDataBinding() {
        return binding;
    }

    protected VM getViewModel() {
        return viewModel;
    }

    protected int getBindingVariable() {
        return 0;
    }

    /**
     * -1 means keep the theme's animations; any other value is written into the window params in
     * onCreateView.
     */
    protected int getWindowAnimations() {
        return -1;
    }

    public interface DismissCallback {
        void onDismissed();
    }

    /**
     * Optional; it stays null until setDismissCallback is called, and onDismiss skips it when
     * null.
     */
    private DismissCallback dismissCallback;

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style value 1 is DialogFragment.STYLE_NO_TITLE, so the dialog window has no title bar;
        // the current theme is kept.
        this.setStyle(1, this.getTheme());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart because the dialog and its window exist by then, and reapplied on
        // every start.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
            getDialog().setCancelable(isDialogCancelable());
            // The back key is consumed when isDialogCancelable() is false, so the dialog stays open.
            // Other keys pass through.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return !isDialogCancelable();
                    }
                    return false;
                }
            });
            Window window = getDialog().getWindow();
            if (window != null) {
                // A fully transparent background lets the inflated layout draw its own shape
                // instead of the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = getGravity();
                params.dimAmount = getDimAmount();
                params.width = getDialogWidth();
                params.height = getDialogHeight();
                window.setAttributes(params);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getWindowAnimations() != -1 && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            if (params != null)
                params.windowAnimations = getWindowAnimations();//如果返回windowAnimations不为-1则将其设置到dialog的windowParams.windowAnimations中。
        }
        // Inflated without a parent, because the dialog window becomes its container.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), null, false);

        // Null when the ViewModel type is BaseViewModel itself, and the root is then returned
        // without a bound variable.
        viewModel = initViewModel();
        if (viewModel == null)
            return binding.getRoot();
        binding.setVariable(getBindingVariable(), viewModel);
        binding.executePendingBindings();
        return binding.getRoot();
    }

    private VM initViewModel() {
        // The concrete dialog must extend BaseDialogFragment directly with concrete type
        // arguments; index 1 is the ViewModel class, scoped to this fragment.
        ParameterizedType superType = (ParameterizedType) getClass().getGenericSuperclass();
        if (superType != null) {
            Class modelClass = (Class) superType.getActualTypeArguments()[1];
            if (modelClass != BaseViewModel.class)//防止没有指定ViewModel范型类型
                return (VM) ViewModelProviders.of(this).get(modelClass);
        }
        return null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment itself instead of calling the superclass show, and commits allowing
        // state loss, so showing after the host has saved its state does not throw.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the superclass dismissal handling, and only when a callback was set.
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }

    protected int getGravity() {
        return Gravity.CENTER;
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
