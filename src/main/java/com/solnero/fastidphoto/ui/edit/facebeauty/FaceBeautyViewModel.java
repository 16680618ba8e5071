/*
 * Holds the selected beauty tab index as LiveData that the fragment both writes and observes.
 */
package com.solnero.fastidphoto.ui.edit.facebeauty;

import androidx.lifecycle.MutableLiveData;

import com.solnero.fastidphoto.base.ui.BaseViewModel;

public class FaceBeautyViewModel extends BaseViewModel {

    MutableLiveData<Integer> tabIndex = new MutableLiveData<>();
}
