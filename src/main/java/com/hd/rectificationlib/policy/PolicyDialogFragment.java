/*
 * Consent dialog that cannot be cancelled. It shows text with two tappable agreement titles, saves
 * agreement through PolicyPreferences, and reports each choice to the PolicyListener. Disagree
 * needs two taps within 2 seconds before the dialog closes. The lifecycle sets up the pieces in
 * order: onCreate sets the style, onCreateView builds the text and spans, onActivityCreated
 * creates the preferences that an agree tap uses, and onStart sizes the window. The other
 * lifecycle overrides pass each event to the Sensors Analytics FragmentTrackHelper. Without a
 * listener, taps still dismiss the dialog and save agreement, but they report nothing.
 */
package com.hd.rectificationlib.policy;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hd.rectificationlib.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PolicyDialogFragment extends DialogFragment implements View.OnClickListener {
    private PolicyCallbacks.PolicyListener listener;
    /**
     * Starts at 0, so the first disagree tap always shows the toast: the current time minus 0 is
     * far above 2000.
     */
    private long lastExitClickTime;
    private PolicyPreferences preferences;

    public void setListener(PolicyCallbacks.PolicyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE,
                android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        // Without this, the only way out of the dialog is the two buttons.
        getDialog().setCancelable(false);// 点击其他地方或返回不关闭
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow == null) {
            return;
        }
        // Transparent window background, so only the inflated layout's own background is drawn.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
        lp.gravity = Gravity.CENTER;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // The dialog takes 80% of the screen width; on a 1080-pixel-wide display that is
        // (int)(1080 * 0.8) = 864 pixels.
        lp.width = (int) (d.widthPixels * 0.8f);
        // The activity behind the dialog is dimmed at 70%.
        lp.dimAmount = 0.7f;
        dialogWindow.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.rectification_dialog_rules_layout, container, false);
        TextView contentText = view.findViewById(R.id.contentText);
        View disAgree = view.findViewById(R.id.disAgreenView);
        View agree = view.findViewById(R.id.agreenView);
        disAgree.setOnClickListener(this);
        agree.setOnClickListener(this);
        // The span offsets below are hard-coded positions in this exact text, so any edit to it
        // means recounting them.
        String tempText = "在使用本产品之前，请您阅读本产品相关的《用户协议》和《隐私协议》，" +
                "点击“同意”表示您已经完全清楚并接受各条款。";
        SpannableString spannableString = new SpannableString(tempText);
        int color = this.getResources().getColor(R.color.color_bule);
        // Offsets 20–23 are the four characters inside the first pair of brackets and 27–30 the
        // four inside the second; the end index is exclusive, so the brackets themselves stay
        // uncolored.
        spannableString.setSpan(new ForegroundColorSpan(color), 20, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), 27, 31, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Tapping the first title calls onUserAgreementClick, then records the tap for analytics.
        ClickableSpan clickableSpan_user = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onUserAgreementClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        spannableString.setSpan(clickableSpan_user, 20, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the second title calls onPrivacyPolicyClick, then records the tap for analytics.
        ClickableSpan clickableSpan_priv = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onPrivacyPolicyClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        spannableString.setSpan(clickableSpan_priv, 27, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan receives taps only when the TextView has LinkMovementMethod; without it,
        // both titles are just colored text.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(spannableString);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // Set only while an activity is attached; the agree branch of onClick uses it without
            // a null check.
            preferences = PolicyPreferences.create(getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.disAgreenView) {
            // Two taps count as an exit only within 2000 ms. For example, a tap at 10000 ms shows
            // the toast and stores 10000. A second tap at 11500 gives 1500, so the dialog closes
            // and onDisagree runs. A second tap at 13000 would give 3000 and show the toast again
            // instead.
            if (System.currentTimeMillis() - lastExitClickTime > 2000) {
                Toast.makeText(getActivity(), "再按一次退出应用", Toast.LENGTH_SHORT).show();
                lastExitClickTime = System.currentTimeMillis();
            } else {
                dismiss();
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        } else if (v.getId() == R.id.agreenView) {
            // Agreement is saved before the dialog closes and before onAgree, so onAgree reading
            // isAgreed already sees true.
            preferences.setAgreed(true);
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        }
        // Both buttons' taps are reported, including a first disagree tap that only shows the
        // toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * This override and those below forward the fragment's visibility and lifecycle events to
     * FragmentTrackHelper after the framework call.
     */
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
