/*
 * Empty view model that only fills CancelOrderDialog's view-model type slot.
 */
package com.solnero.fastidphoto.ui.preview;

import com.solnero.fastidphoto.base.ui.BaseViewModel;

public class CancelOrderViewModel extends BaseViewModel<Object> {

}
