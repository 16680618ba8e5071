/*
 * Abstract holder for a dialog binding's two views, a close ImageView and a content LinearLayout,
 * set once in the constructor and exposed as public final fields.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class CloseDialogBaseBinding extends ViewDataBinding {
  public final ImageView closeButton;

  public final LinearLayout contentLayout;

  protected CloseDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
  }
}
