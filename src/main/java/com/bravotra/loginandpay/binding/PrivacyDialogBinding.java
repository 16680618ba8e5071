package com.bravotra.loginandpay.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravotra.loginandpay.R;

/**
 * View references for loginlib_dialog_privacy. llContent has no id lookup: it is the root view
 * itself, so llContent and getRoot return the same object.
 */
public final class PrivacyDialogBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvAgreement;

    @NonNull
    public final TextView tvPrivacyCancel;

    @NonNull
    public final TextView tvPrivacyOk;

    private PrivacyDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
            @NonNull TextView tvAgreement, @NonNull TextView tvPrivacyCancel,
            @NonNull TextView tvPrivacyOk) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.tvAgreement = tvAgreement;
        this.tvPrivacyCancel = tvPrivacyCancel;
        this.tvPrivacyOk = tvPrivacyOk;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loginlib_dialog_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the three text views in order and stops at the first missing one. Its resource name
     * goes into the exception thrown after the block.
     */
    @NonNull
    public static PrivacyDialogBinding bind(@NonNull View rootView) {
        // On the first missing view, id holds its resource id for the error message.
        int id;
        missingId: {
            // The root doubles as llContent. Casting here, before any lookup, means a root that is
            // not a LinearLayout throws ClassCastException even when every id is present.
            LinearLayout llContent = (LinearLayout) rootView;
            id = R.id.tvAgreement;
            TextView tvAgreement = rootView.findViewById(id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_privacy_cancel;
            TextView tvPrivacyCancel = rootView.findViewById(id);
            if (tvPrivacyCancel == null) {
                break missingId;
            }

            id = R.id.tv_privacy_ok;
            TextView tvPrivacyOk = rootView.findViewById(id);
            if (tvPrivacyOk == null) {
                break missingId;
            }

            return new PrivacyDialogBinding((LinearLayout) rootView, llContent, tvAgreement,
                    tvPrivacyCancel, tvPrivacyOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
