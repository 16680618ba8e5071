/*
 * Adds no members to BaseViewModel and uses Object as its view type.
 */
package com.solnero.fastidphoto.ui;

import com.solnero.fastidphoto.base.ui.BaseViewModel;

public class PlaceholderViewModel extends BaseViewModel<Object> {
}
