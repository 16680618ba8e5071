/*
 * Holds typed references to an edit menu layout's three option containers and its submit button,
 * filled once by a subclass through the protected constructor.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EditMenuBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LinearLayout thirdLayout;

  /**
   * Parameters are the first, second and third layout, then the button; subclasses pass them in
   * that order.
   */
  protected EditMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout,
      Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.submitButton = submitButton;
  }
}
