/*
 * Abstract holder for the nineteen views that MineBinding maps out of its layout, each kept as a
 * public final field so callers can reach them without lookups. It also holds a protected
 * ProfileViewModel that MineBinding's setViewModel writes and its executeBindings reads. The
 * constructor only stores the views; it binds no data and sets no listeners, and it passes the
 * observable-slot count straight to ViewDataBinding.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.ui.ProfileViewModel;

public abstract class MineBaseBinding extends ViewDataBinding {
  public final FrameLayout imgFrame;

  public final ImageFilterView avatarView;

  public final ImageView avatarVipView;

  public final ImageView redDotView;

  public final RelativeLayout menu1Layout;

  public final RelativeLayout menu2Layout;

  public final RelativeLayout menu3Layout;

  public final RelativeLayout menu4Layout;

  public final RelativeLayout menu6Layout;

  public final RelativeLayout menu7Layout;

  public final RelativeLayout settingMenuLayout;

  public final TextView onekeyLoginText;

  public final ProgressBar progressBar;

  public final RelativeLayout topLayout;

  public final ScrollView scrollView;

  public final TextView versionText;

  public final TextView userIdText;

  public final ImageView vipButton;

  public final TextView vipTimeText;

  /**
   * Null until setViewModel is called; executeBindings treats a null model like a false loading
   * flag, which hides progressBar.
   */
  protected ProfileViewModel viewModel;

  /**
   * Each argument must be the view of the matching type from the mapped bindings array, in the
   * order MineBinding's private constructor casts them; for example, bindings[1] becomes
   * progressBar.
   */
  protected MineBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout imgFrame, ImageFilterView avatarView, ImageView avatarVipView,
      ImageView redDotView, RelativeLayout menu1Layout, RelativeLayout menu2Layout,
      RelativeLayout menu3Layout, RelativeLayout menu4Layout, RelativeLayout menu6Layout,
      RelativeLayout menu7Layout, RelativeLayout settingMenuLayout, TextView onekeyLoginText,
      ProgressBar progressBar, RelativeLayout topLayout, ScrollView scrollView, TextView versionText,
      TextView userIdText, ImageView vipButton, TextView vipTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgFrame = imgFrame;
    this.avatarView = avatarView;
    this.avatarVipView = avatarVipView;
    this.redDotView = redDotView;
    this.menu1Layout = menu1Layout;
    this.menu2Layout = menu2Layout;
    this.menu3Layout = menu3Layout;
    this.menu4Layout = menu4Layout;
    this.menu6Layout = menu6Layout;
    this.menu7Layout = menu7Layout;
    this.settingMenuLayout = settingMenuLayout;
    this.onekeyLoginText = onekeyLoginText;
    this.progressBar = progressBar;
    this.topLayout = topLayout;
    this.scrollView = scrollView;
    this.versionText = versionText;
    this.userIdText = userIdText;
    this.vipButton = vipButton;
    this.vipTimeText = vipTimeText;
  }
}
