package com.solnero.fastidphoto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solnero.fastidphoto.binding.ViewInfoBinding;

/**
 * The binding CustomToggleButton names for view_excel_toggle_button: the mapper builds this one,
 * which binds the layout as ViewInfoBinding does.
 */
public class ViewExcelToggleButtonBinding extends ViewInfoBinding {

    public ViewExcelToggleButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
