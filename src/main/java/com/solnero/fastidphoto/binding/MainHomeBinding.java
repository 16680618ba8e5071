/*
 * Holds typed references to the home screen's views, plus a slot for the HomeViewModel. The views
 * are a Banner with its IndicatorView, a loading ProgressBar, a status view, search and top
 * layouts, a TabLayout with a ViewPager, a custom text and a LottieAnimationView. A subclass fills
 * the final fields once through the protected constructor and writes the view model slot from its
 * setter.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.solnero.fastidphoto.ui.HomeViewModel;
import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.IndicatorView;

public abstract class MainHomeBinding extends ViewDataBinding {

    /**
     * Read by the subclass on each binding pass to find the loading flag. Null is allowed and
     * hides the progress bar.
     */
    protected HomeViewModel viewModel;
    @NonNull
  public final Banner bannerView;

    @NonNull
  public final IndicatorView indicatorView;

    @NonNull
  public final ProgressBar loadingBar;

    @NonNull
  public final LinearLayout topLayout;

    @NonNull
  public final View statusView;

    @NonNull
  public final TabLayout tabLayout;

    @NonNull
  public final LinearLayout searchLayout;

    @NonNull
  public final TextView customText;

    @NonNull
  public final ViewPager viewPager;

    @NonNull
  public final LottieAnimationView vipButton;

  protected MainHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner bannerView, IndicatorView indicatorView, ProgressBar loadingBar,
      LinearLayout topLayout, View statusView, TabLayout tabLayout, LinearLayout searchLayout,
      TextView customText, ViewPager viewPager, LottieAnimationView vipButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.indicatorView = indicatorView;
    this.loadingBar = loadingBar;
    this.topLayout = topLayout;
    this.statusView = statusView;
    this.tabLayout = tabLayout;
    this.searchLayout = searchLayout;
    this.customText = customText;
    this.viewPager = viewPager;
    this.vipButton = vipButton;
  }
}
