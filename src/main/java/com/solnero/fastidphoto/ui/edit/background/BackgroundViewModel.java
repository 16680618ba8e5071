/*
 * Holds the selected swatch index that BackgroundFragment both writes and observes.
 */
package com.solnero.fastidphoto.ui.edit.background;

import androidx.lifecycle.MutableLiveData;

import com.solnero.fastidphoto.base.ui.BaseViewModel;

public class BackgroundViewModel extends BaseViewModel {
    /**
     * Has no value until the fragment sets one; values 0 to 5 select a swatch.
     */
    MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
}
