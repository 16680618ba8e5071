/*
 * Holds print-flow state shared across screens in one process-wide instance: the cart list, the
 * current selection, an observable delivery address, a selected index and page, and the current
 * order. Callers read and change these through plain getters and setters. PrintOrderViewModel
 * stores a successful payment reply here with setOrder and later reads its order number in
 * loadOrderDetail, so setOrder has to run first.
 */
package com.solnero.fastidphoto.ui.print;

import androidx.lifecycle.MutableLiveData;

import com.solnero.fastidphoto.model.http.lp.bean.AddressBaseBean;
import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.print.CartPrintItem;

import java.util.ArrayList;

public class PrintCartHolder {

    private static volatile PrintCartHolder instance;

    public PrintCartHolder() {
    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock make
     * concurrent first calls create only one instance.
     */
    public static PrintCartHolder getInstance() {
        if (instance == null) {
            synchronized (PrintCartHolder.class) {
                if (instance == null) {
                    instance = new PrintCartHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Final and handed out by reference, so callers change the cart in place; unlike selectedItems
     * it can't be replaced.
     */
    private final ArrayList<CartPrintItem> cartItems = new ArrayList<>();
    private ArrayList<CartPrintItem> selectedItems = new ArrayList<>();
    private MutableLiveData<AddressBaseBean> addressLiveData = new MutableLiveData<>();
    private int selectedIndex = 0;
    private int selectedPage = 0;
    /**
     * Null until setOrder is called.
     */
    private AppOrderResp order;

    public ArrayList<CartPrintItem> getCartItems() {
        return cartItems;
    }

    public ArrayList<CartPrintItem> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(ArrayList<CartPrintItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public MutableLiveData<AddressBaseBean> getAddressLiveData() {
        return addressLiveData;
    }

    public void setAddressLiveData(MutableLiveData<AddressBaseBean> addressLiveData) {
        this.addressLiveData = addressLiveData;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedPage() {
        return selectedPage;
    }

    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
    }

    public AppOrderResp getOrder() {
        return order;
    }

    public void setOrder(AppOrderResp order) {
        this.order = order;
    }
}
