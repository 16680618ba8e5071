/*
 * Abstract holder for six views (a ViewPager, a ProgressBar, a CommonTabLayout, a plain View, a
 * RelativeLayout container and a CustomToggleButton), stored once as public final fields. It also
 * holds a protected OrderPresenter that OrderPageBinding's setViewModel fills. The constructor
 * only assigns fields, and its argument order must match the casts in OrderPageBinding, where
 * bindings[1] becomes progressBar and bindings[6] the ViewPager.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.solnero.fastidphoto.ui.order.OrderPresenter;
import com.solnero.fastidphoto.ui.view.CustomToggleButton;

public abstract class OrderPageBaseBinding extends ViewDataBinding {
  public final ViewPager orderViewPager;

  public final ProgressBar progressBar;

  public final CommonTabLayout tabLayout;

  public final View statusView;

  public final RelativeLayout titleContainer;

  public final CustomToggleButton toggleButton;

  protected OrderPresenter viewModel;

  protected OrderPageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager orderViewPager, ProgressBar progressBar, CommonTabLayout tabLayout,
      View statusView, RelativeLayout titleContainer, CustomToggleButton toggleButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderViewPager = orderViewPager;
    this.progressBar = progressBar;
    this.tabLayout = tabLayout;
    this.statusView = statusView;
    this.titleContainer = titleContainer;
    this.toggleButton = toggleButton;
  }
}
