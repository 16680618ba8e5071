/*
 * Holds the eighteen child views of a layout rooted at a ScrollView in public final fields and
 * keeps the root private behind getRoot. The inflate overloads inflate the layout detached,
 * optionally add it to a parent, and pass it to bind. bind resolves each id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. When every lookup succeeds, it
 * casts the root to ScrollView and hands everything to the private constructor, so each field is
 * assigned once and is never null.
 */
package com.bravotra.loginandpay.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.ui.PressedImageView;
import com.bravotra.loginandpay.ui.PressedTextView;

public final class ThirdLoginBinding {
    /**
     * The view passed to bind, cast to ScrollView. It is the search root, not one of the looked-up
     * children.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Barrier barrierBottom;

    @NonNull
    public final CheckBox authCheckBox;

    /**
     * ImageFilterView comes from the ConstraintLayout utils package and extends ImageView. This
     * one is found through R.id.ifv_loginLogo, and thirdLogo below through R.id.ifv_thirdLogo.
     */
    @NonNull
    public final ImageFilterView loginLogo;

    @NonNull
    public final ImageFilterView thirdLogo;

    @NonNull
    public final PressedImageView closeImage;

    @NonNull
    public final PressedImageView onkeyLoginImage;

    @NonNull
    public final PressedImageView phoneLoginImage;

    @NonNull
    public final PressedImageView qqLoginImage;

    @NonNull
    public final PressedImageView wechatLoginImage;

    @NonNull
    public final LinearLayout linearAgreement;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LinearLayout llLoginPiker;

    @NonNull
    public final ConstraintLayout pageBgLayout;

    /**
     * From R.id.rl_login and typed ConstraintLayout, so the layout must declare that id on a
     * ConstraintLayout or the typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout loginRootLayout;

    @NonNull
    public final TextView agreementText;

    @NonNull
    public final TextView loginText;

    @NonNull
    public final TextView loginUserTipsText;

    /**
     * Unlike most fields, this one keeps its id-based name. PhoneLoginBinding exposes the same id,
     * tv_one_key_login, as oneKeyLoginText.
     */
    @NonNull
    public final PressedTextView tvOneKeyLogin;

    /**
     * The parameters are positional and must follow the order of the call in bind. Several share a
     * type, such as the five PressedImageViews and the two ConstraintLayouts, so a swap would
     * compile but bind the wrong views.
     */
    private ThirdLoginBinding(@NonNull ScrollView rootView, @NonNull Barrier barrierBottom,
            @NonNull CheckBox cbAuth, @NonNull ImageFilterView ifvLoginLogo,
            @NonNull ImageFilterView ifvThirdLogo, @NonNull PressedImageView ivClose,
            @NonNull PressedImageView ivOnkeyLogin, @NonNull PressedImageView ivPhoneLogin,
            @NonNull PressedImageView ivQqLogin, @NonNull PressedImageView ivWechatLogin,
            @NonNull LinearLayout linearAgreement, @NonNull LinearLayout llBottom,
            @NonNull LinearLayout llLoginPiker, @NonNull ConstraintLayout pageBg,
            @NonNull ConstraintLayout rlLogin, @NonNull TextView tvAgreement,
            @NonNull TextView tvLogin, @NonNull TextView tvLoginuserTips,
            @NonNull PressedTextView tvOneKeyLogin) {
        this.rootView = rootView;
        this.barrierBottom = barrierBottom;
        this.authCheckBox = cbAuth;
        this.loginLogo = ifvLoginLogo;
        this.thirdLogo = ifvThirdLogo;
        this.closeImage = ivClose;
        this.onkeyLoginImage = ivOnkeyLogin;
        this.phoneLoginImage = ivPhoneLogin;
        this.qqLoginImage = ivQqLogin;
        this.wechatLoginImage = ivWechatLogin;
        this.linearAgreement = linearAgreement;
        this.bottomLayout = llBottom;
        this.llLoginPiker = llLoginPiker;
        this.pageBgLayout = pageBg;
        this.loginRootLayout = rlLogin;
        this.agreementText = tvAgreement;
        this.loginText = tvLogin;
        this.loginUserTipsText = tvLoginuserTips;
        this.tvOneKeyLogin = tvOneKeyLogin;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the returned root carries no parent LayoutParams and is
     * not attached anywhere.
     */
    @NonNull
    public static ThirdLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThirdLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root rather than parent, which is
        // what bind must cast to ScrollView. parent only supplies LayoutParams.
        View root = inflater.inflate(R.layout.loginlib_activity_third_login, parent, false);
        // addView is called on parent only here, so a non-null parent is required when
        // attachToParent is true. If bind then throws, the root stays added.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and its descendants. When several ids are absent, only the
     * first in the order below is reported: with both cb_auth and tv_login missing, id holds
     * R.id.cb_auth when the block is left.
     */
    @NonNull
    public static ThirdLoginBinding bind(@NonNull View rootView) {
        // On the first missing view, id holds its resource id for the error message.
        int id;
        missingId: {
            id = R.id.barrier_bottom;
            // Assigning the generic findViewById result to Barrier inserts a cast. A view with
            // this id but of another type throws ClassCastException here instead of the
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

            id = R.id.ifv_loginLogo;
            ImageFilterView ifvLoginLogo = rootView.findViewById(id);
            if (ifvLoginLogo == null) {
                break missingId;
            }

            id = R.id.ifv_thirdLogo;
            ImageFilterView ifvThirdLogo = rootView.findViewById(id);
            if (ifvThirdLogo == null) {
                break missingId;
            }

            id = R.id.iv_close;
            PressedImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_onkey_login;
            PressedImageView ivOnkeyLogin = rootView.findViewById(id);
            if (ivOnkeyLogin == null) {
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

            id = R.id.ll_loginPiker;
            LinearLayout llLoginPiker = rootView.findViewById(id);
            if (llLoginPiker == null) {
                break missingId;
            }

            id = R.id.page_bg;
            // page_bg and rl_login are both typed ConstraintLayout. If the ids were swapped in the
            // layout, both lookups would still succeed and the two fields would hold each other's
            // views.
            ConstraintLayout pageBg = rootView.findViewById(id);
            if (pageBg == null) {
                break missingId;
            }

            id = R.id.rl_login;
            ConstraintLayout rlLogin = rootView.findViewById(id);
            if (rlLogin == null) {
                break missingId;
            }

            id = R.id.tv_agreement;
            TextView tvAgreement = rootView.findViewById(id);
            if (tvAgreement == null) {
                break missingId;
            }

            id = R.id.tv_login;
            TextView tvLogin = rootView.findViewById(id);
            if (tvLogin == null) {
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

            // Reached only when all eighteen lookups succeeded. The ScrollView cast of the root is
            // done last, so a root of another type fails only after every child was found.
            return new ThirdLoginBinding((ScrollView) rootView, barrierBottom, cbAuth, ifvLoginLogo,
                    ifvThirdLogo, ivClose, ivOnkeyLogin, ivPhoneLogin, ivQqLogin, ivWechatLogin,
                    linearAgreement, llBottom, llLoginPiker, pageBg, rlLogin, tvAgreement, tvLogin,
                    tvLoginuserTips, tvOneKeyLogin);
        }
        // getResourceName gives the full package:type/entry name of the failing id. Only a break
        // from the block above reaches this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
