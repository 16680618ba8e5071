/*
 * Adds nothing to BaseViewModel; its type parameter is plain Object.
 */
package com.solnero.fastidphoto.ui;

import com.solnero.fastidphoto.base.ui.BaseViewModel;

public class DefaultViewModel extends BaseViewModel<Object> {
}
