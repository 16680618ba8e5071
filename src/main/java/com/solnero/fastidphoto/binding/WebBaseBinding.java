/*
 * Keeps the web view, the empty-state container and its refresh button of activity_web as final
 * fields; the protected constructor hands the binding component, root and local field count to
 * ViewDataBinding and then stores the three views.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of activity_web; the subclass finds them and passes them in.
 */
public abstract class WebBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.webkit.WebView webView;
    @NonNull
    public final android.widget.LinearLayout emptyContain;
    @NonNull
    public final android.widget.TextView refreshButton;

    protected WebBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.webkit.WebView webView
        , android.widget.LinearLayout emptyContain
        , android.widget.TextView refreshButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.emptyContain = emptyContain;
        this.refreshButton = refreshButton;
    }
}
