/*
 * Holds the close image, progress bar, toolbar, title text and CustomWebView of a layout rooted at
 * a LinearLayout, with the root private behind getRoot. inflate creates the layout detached,
 * optionally adds it to a parent, then calls bind. bind looks up the five ids in order and throws
 * a NullPointerException naming the first one not found. When all are found, it casts the root and
 * builds the instance through the private constructor.
 */
package com.bravotra.loginandpay.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bravotra.loginandpay.R;
import com.bravotra.loginandpay.ui.CustomWebView;
import com.bravotra.loginandpay.ui.PressedImageView;

public final class WebActivityBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PressedImageView closeImage;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Typed as the androidx.appcompat Toolbar, so R.id.toolbar must be declared with that class.
     * An android.widget.Toolbar with this id would throw ClassCastException in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    /**
     * Typed CustomWebView, so the view declared as R.id.webView must be that class or a subclass.
     */
    @NonNull
    public final CustomWebView webView;

    private WebActivityBinding(@NonNull LinearLayout rootView, @NonNull PressedImageView ivClose,
            @NonNull ProgressBar progressbar, @NonNull Toolbar toolbar,
            @NonNull TextView tvTitle, @NonNull CustomWebView webView) {
        this.rootView = rootView;
        this.closeImage = ivClose;
        this.progressBar = progressbar;
        this.toolbar = toolbar;
        this.titleText = tvTitle;
        this.webView = webView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root that bind casts to
        // LinearLayout. parent only supplies LayoutParams, and a non-null parent is needed only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.loginlib_activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and its descendants in the order below. If both progressbar
     * and tv_title are missing, the message names progressbar, because the block is left at the
     * first null.
     */
    @NonNull
    public static WebActivityBinding bind(@NonNull View rootView) {
        // On the first missing view, id holds its resource id for the error message.
        int id;
        missingId: {
            id = R.id.iv_close;
            PressedImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.progressbar;
            ProgressBar progressbar = rootView.findViewById(id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.webView;
            CustomWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all five lookups succeed, so a root of another
            // type throws ClassCastException rather than the missing-view error.
            return new WebActivityBinding((LinearLayout) rootView, ivClose, progressbar, toolbar,
                    tvTitle, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
