/*
 * Turns a clear-clothes click into a call to clearSelection on the view that
 * ClothesFragment.bindPresenter set. The call happens only when ClickThrottle allows the click.
 */
package com.solnero.fastidphoto.ui.edit.clothes;

import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;
import com.solnero.fastidphoto.base.ui.throttle.OnClickAction;
import com.solnero.fastidphoto.utils.ClickThrottle;

public class ClothesPresenter extends BaseViewModel<ClothesView> {



   public ClickGuard clickHandler = new ClickGuard<>(new OnClickAction() {
       @Override
       public void onAction() {
           if (ClickThrottle.isClickAllowed()) {

               getView().clearSelection();

           }
       }
   });



}
