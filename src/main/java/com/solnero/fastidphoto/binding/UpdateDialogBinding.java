/*
 * Holds typed references to an update dialog's views: a container, a version text, a RecyclerView,
 * a later tip text, an install button and a bottom view. A subclass sets each final field once
 * through the protected constructor, and no variable is declared.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class UpdateDialogBinding extends ViewDataBinding {
  @NonNull
  public final View bottomView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView installButton;

  @NonNull
  public final TextView laterTipText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView versionText;

  /**
   * Parameters are in alphabetical field order, not layout order.
   */
  protected UpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomView, LinearLayout containerLayout, TextView installButton,
      TextView laterTipText, RecyclerView recyclerView, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.containerLayout = containerLayout;
    this.installButton = installButton;
    this.laterTipText = laterTipText;
    this.recyclerView = recyclerView;
    this.versionText = versionText;
  }
}
