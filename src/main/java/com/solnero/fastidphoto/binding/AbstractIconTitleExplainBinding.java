/*
 * Base binding for a row with an icon, a name and an explanation. A subclass maps the three views
 * from the inflated layout and hands them to the constructor, which stores them in public final
 * fields for other code to fill.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of item_permission_explain; the subclass finds them and passes them in.
 */
public abstract class AbstractIconTitleExplainBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView explainText;

    protected AbstractIconTitleExplainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iconView
        , android.widget.TextView nameText
        , android.widget.TextView explainText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.nameText = nameText;
        this.explainText = explainText;
    }
}
