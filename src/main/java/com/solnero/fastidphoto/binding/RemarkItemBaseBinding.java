/*
 * Base binding that exposes a RelativeLayout container and three TextViews as public final fields.
 * The constructor takes sizeText before titleText, the reverse of the field order, so subclasses
 * must pass views by parameter position.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RemarkItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView remarkText;

  protected RemarkItemBaseBinding(Object bindingComponent, View root, int localFieldCount
    , RelativeLayout container
    , TextView sizeText
    , TextView titleText
    , TextView remarkText
  ) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.sizeText = sizeText;
    this.remarkText = remarkText;
  }
}
