/*
 * Abstract holder for two TextViews and two ImageViews, assigned once by the constructor and
 * exposed as public final fields; unlike the other bases it declares no model field.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PrintImageBaseBinding extends ViewDataBinding {
  public final TextView dianziView;

  public final ImageView imgView;

  public final ImageView pbImgView;

  public final TextView printView;

  protected PrintImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dianziView, ImageView imgView, ImageView pbImgView, TextView printView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dianziView = dianziView;
    this.imgView = imgView;
    this.pbImgView = pbImgView;
    this.printView = printView;
  }
}
