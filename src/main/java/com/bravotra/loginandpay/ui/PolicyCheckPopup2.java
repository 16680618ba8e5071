/*
 * Runs an action only after the user agrees to the policy. show() calls onConfirm straight away
 * when checked is true; otherwise it opens a dialog whose OK button confirms and whose Cancel
 * button only closes it. oneKey only chooses which agreement text the dialog shows.
 */
package com.bravotra.loginandpay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.binding.PrivacyDialogBinding;

/**
 * 登录前的协议确认：已勾选时直接确认，未勾选时弹窗请用户同意
 */
public class PolicyCheckPopup2 {

    public interface PolicyCheckListener {
        void onConfirm();
    }

    private final Activity activity;
    private final boolean oneKey;
    private final boolean checked;
    private final PolicyCheckListener listener;

    public PolicyCheckPopup2(Activity activity, boolean oneKey, boolean checked, PolicyCheckListener listener) {
        this.activity = activity;
        this.oneKey = oneKey;
        this.checked = checked;
        this.listener = listener;
    }

    public void show() {
        // On this path, onConfirm runs synchronously inside show() and no dialog is created.
        if (checked) {
            listener.onConfirm();
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.loginlib_loading_dialog);
        PrivacyDialogBinding binding = PrivacyDialogBinding.inflate(LayoutInflater.from(activity));
        binding.tvAgreement.setText(oneKey ? R.string.loginlib_policy_check_onekey : R.string.loginlib_policy_check);
        // Declining, whether by Cancel or by dismissing the dialog any other way, gives the caller
        // no callback.
        binding.tvPrivacyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.tvPrivacyOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onConfirm, so the listener runs while it is
                // already closing.
                dialog.dismiss();
                listener.onConfirm();
            }
        });
        dialog.setContentView(binding.getRoot());
        dialog.show();
    }
}
