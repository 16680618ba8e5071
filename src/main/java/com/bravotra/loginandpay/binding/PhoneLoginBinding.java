/*
 * Binds a layout rooted at a ScrollView, holding over thirty of its child views in public final
 * fields and the root in a private one returned by getRoot. Both inflate overloads end in the
 * three-argument form, which inflates the layout detached, optionally adds it to a parent and
 * passes the result to bind. bind looks up each id in a fixed order, stops at the first one not
 * found and throws a NullPointerException naming it. Only when every lookup succeeds is the root
 * cast to ScrollView and passed with all views to the private constructor, which assigns each
 * field once.
 */
package com.bravotra.loginandpay.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.ui.PressedImageView;
import com.bravotra.loginandpay.ui.PressedTextView;

public final class PhoneLoginBinding {
    /**
     * The same object bind received, cast to ScrollView. getRoot returns it directly.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Barrier barrierBottom;

    /**
     * From R.id.cb_auth. Most fields below are renamed from their ids, such as et_phone to
     * phoneEditText and tv_get_code to getCodeText, while some, such as llCode and vImg, keep the
     * id-based name.
     */
    @NonNull
    public final CheckBox authCheckBox;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final EditText codeEditText;

    @NonNull
    public final EditText imgCodeEditText;

    @NonNull
    public final EditText phoneEditText;

    @NonNull
    public final PressedImageView closeImage;

    @NonNull
    public final ImageView deleteCodeImage;

    @NonNull
    public final ImageView deleteImgCodeImage;

    @NonNull
    public final ImageView deletePhoneImage;

    @NonNull
    public final ImageView imageCodeImage;

    @NonNull
    public final PressedImageView onkeyLoginImage;

    @NonNull
    public final PressedImageView qqLoginImage;

    @NonNull
    public final PressedImageView wechatLoginImage;

    @NonNull
    public final LinearLayout linearAgreement;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LinearLayout llCode;

    @NonNull
    public final LinearLayout imgLayout;

    @NonNull
    public final LinearLayout llLoginPiker;

    @NonNull
    public final LinearLayout llPhone;

    /**
     * From R.id.page_bg. It must be a ConstraintLayout while the root is a ScrollView, so a
     * successful bind means this is a descendant and not the root itself.
     */
    @NonNull
    public final ConstraintLayout pageBgLayout;

    @NonNull
    public final TextView tv86Text;

    @NonNull
    public final TextView agreementText;

    @NonNull
    public final TextView tvCodeLabel;

    /**
     * From R.id.tv_get_code. The layout must declare this id with PressedTextView or a subclass,
     * or the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final PressedTextView getCodeText;

    @NonNull
    public final TextView imgText;

    @NonNull
    public final TextView loginText;

    @NonNull
    public final TextView loginTitleText;

    @NonNull
    public final TextView loginUserTipsText;

    @NonNull
    public final PressedTextView oneKeyLoginText;

    /**
     * Typed only as View, so any view class declared with R.id.v_img is accepted, as with divider1
     * and divider2.
     */
    @NonNull
    public final View vImg;

    /**
     * Private, so bind is the only way to build an instance. The 33 parameters are positional and
     * must match the order of the call in bind. Many share a type, so a swap would still compile
     * and silently put views in the wrong fields.
     */
    private PhoneLoginBinding(@NonNull ScrollView rootView, @NonNull Barrier barrierBottom,
            @NonNull CheckBox cbAuth, @NonNull View divider1, @NonNull View divider2,
            @NonNull EditText etCode, @NonNull EditText etImgCode, @NonNull EditText etPhone,
            @NonNull PressedImageView ivClose, @NonNull ImageView ivDeleteCode,
            @NonNull ImageView ivDeleteImgCode, @NonNull ImageView ivDeletePhone,
            @NonNull ImageView ivImageCode, @NonNull PressedImageView ivOnKeyLogin,
            @NonNull PressedImageView ivQqLogin, @NonNull PressedImageView ivWechatLogin,
            @NonNull LinearLayout linearAgreement, @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llCode, @NonNull LinearLayout llImg,
            @NonNull LinearLayout llLoginPiker, @NonNull LinearLayout llPhone,
            @NonNull ConstraintLayout pageBg, @NonNull TextView tv86, @NonNull TextView tvAgreement,
            @NonNull TextView tvCodeLabel, @NonNull PressedTextView tvGetCode,
            @NonNull TextView tvImg, @NonNull TextView tvLogin, @NonNull TextView tvLoginTitle,
            @NonNull TextView tvLoginuserTips, @NonNull PressedTextView tvOneKeyLogin,
            @NonNull View vImg) {
        this.rootView = rootView;
        this.barrierBottom = barrierBottom;
        this.authCheckBox = cbAuth;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.codeEditText = etCode;
        this.imgCodeEditText = etImgCode;
        this.phoneEditText = etPhone;
        this.closeImage = ivClose;
        this.deleteCodeImage = ivDeleteCode;
        this.deleteImgCodeImage = ivDeleteImgCode;
        this.deletePhoneImage = ivDeletePhone;
        this.imageCodeImage = ivImageCode;
        this.onkeyLoginImage = ivOnKeyLogin;
        this.qqLoginImage = ivQqLogin;
        this.wechatLoginImage = ivWechatLogin;
        this.linearAgreement = linearAgreement;
        this.bottomLayout = llBottom;
        this.llCode = llCode;
        this.imgLayout = llImg;
        this.llLoginPiker = llLoginPiker;
        this.llPhone = llPhone;
        this.pageBgLayout = pageBg;
        this.tv86Text = tv86;
        this.agreementText = tvAgreement;
        this.tvCodeLabel = tvCodeLabel;
        this.getCodeText = tvGetCode;
        this.imgText = tvImg;
        this.loginText = tvLogin;
        this.loginTitleText = tvLoginTitle;
        this.loginUserTipsText = tvLoginuserTips;
        this.oneKeyLoginText = tvOneKeyLogin;
        this.vImg = vImg;
    }

    /**
     * Returns the ScrollView passed to bind, which is the same object inflate produced.
     */
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root gets no LayoutParams from a parent and is returned
     * detached.
     */
    @NonNull
    public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, addView is called on parent, so parent must be non-null in that
     * case.
     */
    @NonNull
    public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself rather than
        // parent, and parent, when given, only supplies LayoutParams for that root. This keeps the
        // view handed to bind the ScrollView that bind casts.
        View root = inflater.inflate(R.layout.loginlib_activity_phone_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView. If a view is missing, the exception is thrown while the
        // root stays added to parent.
        return bind(root);
    }

    /**
     * Works on any already inflated view, because findViewById searches rootView and its
     * descendants. The order of the lookups below decides which id is reported when several are
     * missing, since the block is left at the first null. For example, if et_code and tv_login are
     * both absent, the message names et_code.
     */
    @NonNull
    public static PhoneLoginBinding bind(@NonNull View rootView) {
        // On the first missing view, id holds its resource id for the error message.
        int id;
        // Each null check below breaks out of this labelled block and skips the return. The
        // statements after the block therefore run only after a failed lookup.
        missingId: {
            id = R.id.barrier_bottom;
            // findViewById is generic, so this assignment inserts a cast to Barrier. A view with
            // this id but of another type throws ClassCastException here rather than the
            // missing-view error.
            Barrier barrierBottom = rootView.findViewById(id);
            if (barrierBottom == null) {
                break missingId;
            }

            id = R.id.cb_auth;
            CheckBox cbAuth = rootView.findViewById(id);
            if (cbAuth == null) {
                break missingId;
            }

            id = R.id.divider_1;
            View divider1 = rootView.findViewById(id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider_2;
            View divider2 = rootView.findViewById(id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.et_code;
            EditText etCode = rootView.findViewById(id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.et_img_code;
            EditText etImgCode = rootView.findViewById(id);
            if (etImgCode == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.iv_close;
            PressedImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_delete_code;
            ImageView ivDeleteCode = rootView.findViewById(id);
            if (ivDeleteCode == null) {
                break missingId;
            }

            id = R.id.iv_delete_img_code;
            ImageView ivDeleteImgCode = rootView.findViewById(id);
            if (ivDeleteImgCode == null) {
                break missingId;
            }

            id = R.id.iv_delete_phone;
            ImageView ivDeletePhone = rootView.findViewById(id);
            if (ivDeletePhone == null) {
                break missingId;
            }

            id = R.id.iv_image_code;
            ImageView ivImageCode = rootView.findViewById(id);
            if (ivImageCode == null) {
                break missingId;
            }

            id = R.id.iv_onkey_login;
            PressedImageView ivOnKeyLogin = rootView.findViewById(id);
            if (ivOnKeyLogin == null) {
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

            id = R.id.linear_agreement;
            LinearLayout linearAgreement = rootView.findViewById(id);
            if (linearAgreement == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = rootView.findViewById(id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_code;
            LinearLayout llCode = rootView.findViewById(id);
            if (llCode == null) {
                break missingId;
            }

            id = R.id.ll_img;
            LinearLayout llImg = rootView.findViewById(id);
            if (llImg == null) {
                break missingId;
            }

            id = R.id.ll_loginPiker;
            LinearLayout llLoginPiker = rootView.findViewById(id);
            if (llLoginPiker == null) {
                break missingId;
            }

            id = R.id.ll_phone;
            LinearLayout llPhone = rootView.findViewById(id);
            if (llPhone == null) {
                break missingId;
            }

            id = R.id.page_bg;
            ConstraintLayout pageBg = rootView.findViewById(id);
            if (pageBg == null) {
                break missingId;
            }

            id = R.id.tv_86;
            TextView tv86 = rootView.findViewById(id);
            if (tv86 == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView tvAgreement = rootView.findViewById(id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_code_label;
            TextView tvCodeLabel = rootView.findViewById(id);
            if (tvCodeLabel == null) {
                break missingId;
            }

            id = R.id.tv_get_code;
            PressedTextView tvGetCode = rootView.findViewById(id);
            if (tvGetCode == null) {
                break missingId;
            }

            id = R.id.tv_img;
            TextView tvImg = rootView.findViewById(id);
            if (tvImg == null) {
                break missingId;
            }

            id = R.id.tv_login;
            TextView tvLogin = rootView.findViewById(id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tv_login_title;
            TextView tvLoginTitle = rootView.findViewById(id);
            if (tvLoginTitle == null) {
                break missingId;
            }

            id = R.id.tv_loginuser_tips;
            TextView tvLoginuserTips = rootView.findViewById(id);
            if (tvLoginuserTips == null) {
                break missingId;
            }

            id = R.id.tv_one_key_login;
            PressedTextView tvOneKeyLogin = rootView.findViewById(id);
            if (tvOneKeyLogin == null) {
                break missingId;
            }

            id = R.id.v_img;
            View vImg = rootView.findViewById(id);
            if (vImg == null) {
                break missingId;
            }

            // Reached only when every lookup found a view. The ScrollView cast comes last, so a
            // root of another type fails with ClassCastException only after all ids were found.
            return new PhoneLoginBinding((ScrollView) rootView, barrierBottom, cbAuth, divider1,
                    divider2, etCode, etImgCode, etPhone, ivClose, ivDeleteCode, ivDeleteImgCode,
                    ivDeletePhone, ivImageCode, ivOnKeyLogin, ivQqLogin, ivWechatLogin,
                    linearAgreement, llBottom, llCode, llImg, llLoginPiker, llPhone, pageBg, tv86,
                    tvAgreement, tvCodeLabel, tvGetCode, tvImg, tvLogin, tvLoginTitle, tvLoginuserTips, tvOneKeyLogin, vImg);
        }
        // getResourceName yields the id's full package:type/entry name for the message. This line
        // is reached only through a break from the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
