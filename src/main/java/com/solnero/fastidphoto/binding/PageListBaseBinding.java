/*
 * Abstract holder for five views (a FrameLayout, two LinearLayouts, a ProgressBar and a
 * RecyclerView), exposed as public final fields, plus a protected PaymentViewModel slot for a
 * subclass to fill. The constructor assigns each view once and passes the binding component, root
 * and observable-slot count to ViewDataBinding without further work.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.fastidphoto.ui.order.PaymentViewModel;

public abstract class PageListBaseBinding extends ViewDataBinding {
  public final FrameLayout contentFrame;

  public final LinearLayout topLayout;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final LinearLayout bottomLayout;

  protected PaymentViewModel viewModel;

  protected PageListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFrame, LinearLayout topLayout, ProgressBar progressBar,
      RecyclerView recyclerView, LinearLayout bottomLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.topLayout = topLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.bottomLayout = bottomLayout;
  }
}
