/*
 * Holds typed references to a face beauty panel's description text, its FaceBeautySeekBar and a
 * TabLayout. A subclass sets them once through the protected constructor, and no variable is
 * declared.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.solnero.fastidphoto.ui.edit.facebeauty.FaceBeautySeekBar;

public abstract class FaceBeautyBinding extends ViewDataBinding {
  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final FaceBeautySeekBar seekBar;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Argument order is description, then seek bar, then tabs.
   */
  protected FaceBeautyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView descriptionText, FaceBeautySeekBar seekBar, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
    this.seekBar = seekBar;
    this.tabLayout = tabLayout;
  }
}
