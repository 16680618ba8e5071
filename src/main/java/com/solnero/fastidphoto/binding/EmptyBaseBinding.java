/*
 * Base binding with no view fields; it only forwards the binding component, root view and
 * observed-field count to ViewDataBinding.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyBaseBinding extends ViewDataBinding {
  protected EmptyBaseBinding(Object bindingComponent, View root, int localFieldCount
  ) {
    super(bindingComponent, root, localFieldCount);
  }

}
