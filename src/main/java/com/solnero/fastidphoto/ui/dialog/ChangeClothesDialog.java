/*
 * Shows an animated confirmation dialog of Lottie icons. Its behaviour depends on an integer
 * status read from the arguments, which startAnimation can replace. The first icon loops from
 * onViewCreated. Once startAnimation turns looping off and that animation ends, the close button
 * and the second and third icons appear, and the third icon plays. The close button sets confirmed
 * before dismissing. Tapping the second icon with status 1 clears confirmed and dismisses.
 * onDismiss then either clears the EditActivity changeClothesCommonDialog field or calls the
 * activity's onBackPressed.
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
import com.solnero.fastidphoto.binding.LottieIconsTextBaseBinding;
import com.solnero.fastidphoto.ui.edit.EditActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 类描述：换衣确认弹框
 */
public class ChangeClothesDialog extends BaseDialogFragment<LottieIconsTextBaseBinding, BaseViewModel> {
    private int status;
    private boolean confirmed = false; // 标记是否确认了

    public ChangeClothesDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt("status");
        }
    }

    /**
     * Reads the view binding, so it must run after onViewCreated. The passed status replaces the
     * argument value for all later checks and clicks. Turning looping off lets the current pass of
     * the first icon finish, which fires onAnimationEnd below. Each call registers another
     * listener on that icon.
     */
    public void startAnimation(int status) {
        this.status = status;
        getViewDataBinding().iconOne.loop(false);
        getViewDataBinding().closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before dismiss so that onDismiss skips onBackPressed.
                confirmed = true;  // 点击X也接受不套用换衣
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        getViewDataBinding().iconOne.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Swaps the looping icon and text for the final state. The close button and second
                // icon become tappable, and the third icon starts its own animation.
                getViewDataBinding().closeImage.setVisibility(View.VISIBLE);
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
        // Status 1 gives cancelable and canceled-on-outside-touch. Status 0 gives neither. Any
        // other value, for example 2, gives cancelable true but canceled-on-outside-touch false.
        return status == 1;
    }

    @Override
    protected boolean isDialogCancelable() {
        return status != 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the first icon looping and hides everything else. startAnimation later stops this
        // loop to reveal the final state.
        getViewDataBinding().iconOne.setVisibility(View.VISIBLE);
        getViewDataBinding().iconOne.playAnimation();
        getViewDataBinding().iconOne.loop(true);
        getViewDataBinding().iconThree.setVisibility(View.INVISIBLE);
        getViewDataBinding().iconTwo.setVisibility(View.INVISIBLE);
        getViewDataBinding().closeImage.setVisibility(View.INVISIBLE);
        final ChangeClothesDialog dialog = ChangeClothesDialog.this;
        getViewDataBinding().iconTwo.setOnClickListener(v-> dialog.onConfirmClick(v));
    }

    private void onConfirmClick(View view) {
        // Only status 1 reacts here. Clearing confirmed sends onDismiss down the onBackPressed
        // path, so this click leaves the screen while the close button keeps it. For any other
        // status the click is only tracked.
        if (status == 1) {
            confirmed = false;
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static ChangeClothesDialog newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        ChangeClothesDialog retryDialog = new ChangeClothesDialog();
        retryDialog.setArguments(args);
        return retryDialog;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. It fixes the window width to the dp_280 dimension in pixels and
        // lets the height follow the content.
        getDialog().getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.dp_280), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With confirmed set (close button), the activity's changeClothesCommonDialog field is
        // cleared and the screen stays. Without it, status 1 leaves the screen and other statuses
        // do nothing more.
        super.onDismiss(dialog);
        // 如果不是用户确认的换衣，得去自动退出界面
        if (confirmed) {
            ((EditActivity)getActivity()).changeClothesCommonDialog = null;
            return;
        }
        // getActivity() returns null once the fragment is detached, so the back press is skipped
        // then.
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
        return R.layout.dialog_common_changeclothes;
    }
}
