/*
 * Abstract holder for eleven views (four ImageViews, three RelativeLayouts, a LinearLayout and
 * three TextViews), each stored once as a public final field. The constructor takes no model and
 * does no binding; it forwards the component, root and slot count to ViewDataBinding and assigns
 * the fields. ServiceItemsBinding must pass the views in this parameter order, which does not
 * follow the mapped slot numbers.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ServiceItemsBaseBinding extends ViewDataBinding {
  public final ImageView compressImg;

  public final ImageView formatImg;

  public final ImageView marryImg;

  public final ImageView vipPayImg;

  public final RelativeLayout compressLayout;

  public final RelativeLayout formatLayout;

  public final LinearLayout highLayout;

  public final RelativeLayout marryLayout;

  public final TextView compressText;

  public final TextView formatText;

  public final TextView marryText;

  protected ServiceItemsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView compressImg, ImageView formatImg, ImageView marryImg, ImageView vipPayImg,
      RelativeLayout compressLayout, RelativeLayout formatLayout, LinearLayout highLayout,
      RelativeLayout marryLayout, TextView compressText, TextView formatText, TextView marryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compressImg = compressImg;
    this.formatImg = formatImg;
    this.marryImg = marryImg;
    this.vipPayImg = vipPayImg;
    this.compressLayout = compressLayout;
    this.formatLayout = formatLayout;
    this.highLayout = highLayout;
    this.marryLayout = marryLayout;
    this.compressText = compressText;
    this.formatText = formatText;
    this.marryText = marryText;
  }
}
