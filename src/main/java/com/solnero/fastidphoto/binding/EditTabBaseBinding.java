/*
 * Abstract holder for a RecyclerView and a TabLayout, fixed at construction and exposed as public
 * final fields, plus a protected ClothesPresenter slot that the subclass fills through
 * setViewModel.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solnero.fastidphoto.ui.edit.clothes.ClothesPresenter;

public abstract class EditTabBaseBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final TabLayout tabLayout;

  protected ClothesPresenter viewModel;

  protected EditTabBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }
}
