/*
 * Holds typed references to a dialog layout's views: a title, a content container, six
 * RelativeLayout pages and four text labels. It binds no variables and keeps no state beyond these
 * final fields. A subclass fills the fields once through the protected constructor after it maps
 * the inflated tree.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final RelativeLayout pageFive;

  @NonNull
  public final RelativeLayout pageFour;

  @NonNull
  public final RelativeLayout pageOne;

  @NonNull
  public final RelativeLayout pageSix;

  @NonNull
  public final RelativeLayout pageThree;

  @NonNull
  public final RelativeLayout pageTwo;

  @NonNull
  public final TextView titleText;

  /**
   * Argument order differs from field declaration order, with the title first and the labels last.
   * Subclasses must pass views in this order, because each argument goes to the field of the same
   * name.
   */
  protected DialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, LinearLayout contentLayout, RelativeLayout pageOne,
      RelativeLayout pageTwo, RelativeLayout pageThree, RelativeLayout pageFour,
      RelativeLayout pageFive, RelativeLayout pageSix, TextView labelOne, TextView labelTwo,
      TextView labelThree, TextView labelFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.pageOne = pageOne;
    this.pageTwo = pageTwo;
    this.pageThree = pageThree;
    this.pageFour = pageFour;
    this.pageFive = pageFive;
    this.pageSix = pageSix;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }
}
