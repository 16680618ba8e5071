/*
 * Shows a dialog of Lottie icons. Its cancel rules and dismiss behaviour come from an integer
 * status, set through the newInstance arguments or replaced by startAnimation. onViewCreated shows
 * only the first icon. startAnimation turns that icon's looping off, and when it ends, the
 * listener reveals the second and third icons and plays the third. While status is 1, tapping the
 * second icon dismisses, and any dismissal then calls the activity's onBackPressed.
 */
package com.solnero.fastidphoto.ui.dialog;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseDialogFragment;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.binding.LottieIconsBaseBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommonDialog extends BaseDialogFragment<LottieIconsBaseBinding, BaseViewModel> {
   private int status;
    public CommonDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt("status");
        }
    }

    /**
     * Needs the view binding, so call it after onViewCreated. The passed status overrides the
     * argument value, and each call adds another listener to the first icon.
     */
    public void startAnimation(int status) {
        this.status = status;
       getViewDataBinding().iconOne.loop(false);
       getViewDataBinding().iconOne.addAnimatorListener(new Animator.AnimatorListener() {
           @Override
           public void onAnimationStart(Animator animation) {
           }

           @Override
           public void onAnimationEnd(Animator animation) {
               // Reveals the second icon, which is the only element given a click handler here,
               // and starts the third icon's animation.
               getViewDataBinding().iconThree.setVisibility(View.VISIBLE);
               getViewDataBinding().iconOne.setVisibility(View.INVISIBLE);
               getViewDataBinding().iconTwo.setVisibility(View.VISIBLE);
               getViewDataBinding().textView.setVisibility(View.INVISIBLE);
               getViewDataBinding().iconThree.playAnimation();
           }

           @Override
           public void onAnimationCancel(Animator animation) {

           }

           @Override
           public void onAnimationRepeat(Animator animation) {
           }
       });
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Status 1 makes the dialog cancelable and canceled on outside touch. Status 0 gives
        // neither. Any other value, for example 2, is cancelable but ignores outside taps.
        return status == 1;
    }

    @Override
    protected boolean isDialogCancelable() {
        return status != 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getViewDataBinding().iconOne.setVisibility(View.VISIBLE);
        getViewDataBinding().iconThree.setVisibility(View.INVISIBLE);
        getViewDataBinding().iconTwo.setVisibility(View.INVISIBLE);
        final CommonDialog dialog = CommonDialog.this;
        getViewDataBinding().iconTwo.setOnClickListener(v-> dialog.onConfirmClick(v));
    }

    private void onConfirmClick(View view) {
        // For any status other than 1, the click is only recorded for tracking and the dialog
        // stays open.
        if ( status == 1) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static CommonDialog newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        CommonDialog retryDialog = new CommonDialog();
        retryDialog.setArguments(args);
        return retryDialog;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume: the width comes from the dp_280 dimension and the height wraps
        // the content.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.dp_280), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // With status 1, the host screen is left after any dismissal, whether it came from the
        // second icon, Back or an outside tap.
        if (status == 1 && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    protected float getWidthRatio() {
        return 0.5f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }
}
