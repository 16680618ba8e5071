/*
 * Lets the presenter ask the clothes page to clear its selection.
 */
package com.solnero.fastidphoto.ui.edit.clothes;

public interface ClothesView {

    public void clearSelection();

}
