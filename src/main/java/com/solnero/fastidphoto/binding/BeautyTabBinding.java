/*
 * Declares the view fields of a tab panel's data binding and a slot for a ClothesPresenter item.
 * The subclass that maps the inflated layout passes each view to the protected constructor, which
 * stores them once. Callers can then reach the frame, default image, content layout, two
 * RecyclerViews and the TabLayout without looking them up.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solnero.fastidphoto.ui.edit.clothes.ClothesPresenter;

public abstract class BeautyTabBinding extends ViewDataBinding {

    /**
     * Bound item, written by the subclass setter and read on each binding pass; it may be null.
     */
    protected ClothesPresenter beautyItem;
    @NonNull
  public final FrameLayout frameLayout;

    @NonNull
  public final ImageView defaultImage;

    @NonNull
  public final LinearLayout contentLayout;

    @NonNull
  public final RecyclerView menRecycler;

    @NonNull
  public final RecyclerView womenRecycler;

    @NonNull
  public final TabLayout tabLayout;

  protected BeautyTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, ImageView defaultImage, LinearLayout contentLayout,
      RecyclerView menRecycler, RecyclerView womenRecycler, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.defaultImage = defaultImage;
    this.contentLayout = contentLayout;
    this.menRecycler = menRecycler;
    this.womenRecycler = womenRecycler;
    this.tabLayout = tabLayout;
  }
}
