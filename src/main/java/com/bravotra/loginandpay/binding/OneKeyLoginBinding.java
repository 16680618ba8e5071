/*
 * Collects the eleven child views of an already inflated login layout into public final fields and
 * keeps the searched root private behind getRoot. Instances come only from the static bind method,
 * which calls findViewById once per id in a fixed order. The first lookup that returns null leaves
 * the labelled block and throws a NullPointerException naming that id. When every lookup succeeds,
 * the root is cast to ConstraintLayout and all views go to the private constructor, so no field is
 * ever null.
 */
package com.bravotra.loginandpay.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.ui.PressedImageView;

public final class OneKeyLoginBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrier2;

    @NonNull
    public final View dividerLeft;

    @NonNull
    public final View dividerRight;

    /**
     * From R.id.group_other_login. A ConstraintLayout Group applies its visibility to every view
     * it references, so changing it changes that whole set.
     */
    @NonNull
    public final Group otherLoginGroup;

    @NonNull
    public final ImageView oneKeyQuitImage;

    @NonNull
    public final PressedImageView phoneLoginImage;

    @NonNull
    public final PressedImageView qqLoginImage;

    @NonNull
    public final PressedImageView wechatLoginImage;

    @NonNull
    public final TextView loginUserTipsText;

    @NonNull
    public final TextView tvOtherLogin;

    @NonNull
    public final TextView tvTopBaseLine;

    /**
     * The parameters keep id-based names such as ivOneKeyQuit, while the fields use renamed ones,
     * so these assignments map ids to fields. The argument order must match the call in bind.
     */
    private OneKeyLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier2,
            @NonNull View dividerLeft, @NonNull View dividerRight,
            @NonNull Group groupOtherLogin, @NonNull ImageView ivOneKeyQuit,
            @NonNull PressedImageView ivPhoneLogin, @NonNull PressedImageView ivQqLogin,
            @NonNull PressedImageView ivWechatLogin, @NonNull TextView tvLoginuserTips,
            @NonNull TextView tvOtherLogin, @NonNull TextView tvTopBaseLine) {
        this.rootView = rootView;
        this.barrier2 = barrier2;
        this.dividerLeft = dividerLeft;
        this.dividerRight = dividerRight;
        this.otherLoginGroup = groupOtherLogin;
        this.oneKeyQuitImage = ivOneKeyQuit;
        this.phoneLoginImage = ivPhoneLogin;
        this.qqLoginImage = ivQqLogin;
        this.wechatLoginImage = ivWechatLogin;
        this.loginUserTipsText = tvLoginuserTips;
        this.tvOtherLogin = tvOtherLogin;
        this.tvTopBaseLine = tvTopBaseLine;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * findViewById searches rootView and all its descendants, so each id may sit at any depth.
     * Lookups run in the order below, and only the first absent id is reported: if divider_left
     * and group_other_login were both missing, id would still hold R.id.divider_left when the
     * block is left.
     */
    @NonNull
    public static OneKeyLoginBinding bind(@NonNull View rootView) {
        // On the first missing view, id holds its resource id for the error message.
        int id;
        missingId: {
            id = R.id.barrier2;
            // findViewById is generic, so assigning its result to Barrier inserts a cast. A view
            // with this id but of another type fails here with ClassCastException, not with the
            // missing-view error.
            Barrier barrier2 = rootView.findViewById(id);
            if (barrier2 == null) {
                break missingId;
            }

            id = R.id.divider_left;
            View dividerLeft = rootView.findViewById(id);
            if (dividerLeft == null) {
                break missingId;
            }

            id = R.id.divider_right;
            View dividerRight = rootView.findViewById(id);
            if (dividerRight == null) {
                break missingId;
            }

            id = R.id.group_other_login;
            Group groupOtherLogin = rootView.findViewById(id);
            if (groupOtherLogin == null) {
                break missingId;
            }

            id = R.id.iv_one_key_quit;
            ImageView ivOneKeyQuit = rootView.findViewById(id);
            if (ivOneKeyQuit == null) {
                break missingId;
            }

            id = R.id.iv_phone_login;
            PressedImageView ivPhoneLogin = rootView.findViewById(id);
            if (ivPhoneLogin == null) {
                break missingId;
            }

            id = R.id.iv_qq_login;
            PressedImageView ivQqLogin = rootView.findViewById(id);
            if (ivQqLogin == null) {
                break missingId;
            }

            id = R.id.iv_wechat_login;
            PressedImageView ivWechatLogin = rootView.findViewById(id);
            if (ivWechatLogin == null) {
                break missingId;
            }

            id = R.id.tv_loginuser_tips;
            TextView tvLoginuserTips = rootView.findViewById(id);
            if (tvLoginuserTips == null) {
                break missingId;
            }

            id = R.id.tv_other_login;
            TextView tvOtherLogin = rootView.findViewById(id);
            if (tvOtherLogin == null) {
                break missingId;
            }

            id = R.id.tv_top_baseLine;
            TextView tvTopBaseLine = rootView.findViewById(id);
            if (tvTopBaseLine == null) {
                break missingId;
            }

            // This cast runs only after every lookup has succeeded. A root that is not a
            // ConstraintLayout therefore throws ClassCastException here instead of the
            // missing-view error.
            return new OneKeyLoginBinding((ConstraintLayout) rootView, barrier2, dividerLeft,
                    dividerRight, groupOtherLogin, ivOneKeyQuit, ivPhoneLogin, ivQqLogin,
                    ivWechatLogin, tvLoginuserTips, tvOtherLogin, tvTopBaseLine);
        }
        // getResourceName turns the int id into its full package:type/entry name, which makes the
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
