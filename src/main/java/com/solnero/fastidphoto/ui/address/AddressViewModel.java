/*
 * Sends address create, update and delete requests through AddressRepository and, after each
 * success, reloads the full address list into one shared MutableLiveData. Each write turns the
 * loading state on; on success it stays on until loadAddressList clears it, so the spinner covers
 * both the write and the reload. A failed response or an error posts null to the same LiveData.
 * loadAddressList also chooses the selected address in PrintCartHolder and hands it this LiveData,
 * which EditAddressActivity observes.
 */
package com.solnero.fastidphoto.ui.address;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;

import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;
import com.solnero.fastidphoto.base.ui.throttle.OnClickAction;
import com.solnero.fastidphoto.model.http.lp.AddressRepository;
import com.solnero.fastidphoto.model.http.lp.CommonTransformer;
import com.solnero.fastidphoto.model.http.lp.bean.AddressBaseBean;
import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.ui.print.PrintCartHolder;
import com.solnero.fastidphoto.ui.print.PrintView;

public class AddressViewModel extends BaseViewModel<PrintView> {

    /**
     * Shared by all four operations: it holds the list result on success and null on any failure,
     * so observers cannot tell which call produced a given value.
     */
    public MutableLiveData<AddressBaseBean> addressLiveData = new MutableLiveData<>();

    /**
     * Invoked through ClickGuard, and forwards to back() on the attached PrintView.
     */
    public ClickGuard backCommand = new ClickGuard<>(new OnClickAction() {
        @Override
        public void onAction() {
            getView().back();
        }
    });

    /**
     * Returns addressLiveData at once, before the request finishes; the value arrives later
     * through it. isDefault is passed to the repository unchanged.
     */
    public MutableLiveData<AddressBaseBean> saveAddress(String name, String phone, String address, String addressDetail, int isDefault) {
        setLoading(true);
        addDisposable(AddressRepository.getInstance().saveNewAddress(name, phone, address, addressDetail, isDefault)
                .compose(new CommonTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object baseResp) throws Exception {
                        handleResponse((BaseResp) baseResp);
                    }

                    private void handleResponse(BaseResp response) throws Exception {
                        // On success the loading flag is not cleared here; loadAddressList sets it
                        // again and clears it once the list arrives.
                        if (response.isSuccess()) {
                            loadAddressList();
                        } else {
                            setLoading(false);
                            // Posting null lets observers end a waiting state even though no list
                            // was fetched. LiveData.setValue must run on the main thread, so these
                            // callbacks need to be delivered there.
                            addressLiveData.setValue(null);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                        // Loading is cleared first and null is then posted, the same as for an
                        // unsuccessful response.
                        addressLiveData.setValue(null);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                        setLoading(false);
                    }
                }));

        return addressLiveData;
    }

    /**
     * Follows the same flow as saveAddress, with ID naming the address to change.
     */
    public MutableLiveData<AddressBaseBean> updateAddress2(String name, String phone, String address, String addressDetail, int isDefault, int ID) {
        setLoading(true);
        addDisposable(AddressRepository.getInstance().updateAddress(name, phone, address, addressDetail, isDefault, ID)
                .compose(new CommonTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object baseResp) throws Exception {
                        handleResponse((BaseResp) baseResp);
                    }

                    private void handleResponse(BaseResp response) throws Exception {
                        if (response.isSuccess()) {
                            loadAddressList();
                        } else {
                            setLoading(false);
                            addressLiveData.setValue(null);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                        addressLiveData.setValue(null);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                        setLoading(false);
                    }
                }));

        return addressLiveData;
    }


    /**
     * Follows the same flow again; a successful delete reloads the list, so observers stop seeing
     * the removed entry.
     */
    public MutableLiveData<AddressBaseBean> deleteAddress(int ID) {
        setLoading(true);
        addDisposable(AddressRepository.getInstance().deletedAddress(ID)
                .compose(new CommonTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object baseResp) throws Exception {
                        handleResponse((BaseResp) baseResp);
                    }

                    private void handleResponse(BaseResp response) throws Exception {
                        if (response.isSuccess()) {
                            loadAddressList();
                        } else {
                            setLoading(false);
                            addressLiveData.setValue(null);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                        addressLiveData.setValue(null);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                        setLoading(false);
                    }
                }));

        return addressLiveData;
    }

    public void loadAddressList() {
        // Runs on its own or after a successful write; in the second case loading is already on
        // and simply stays on.
        setLoading(true);
        addDisposable(AddressRepository.getInstance().getAddressList()
                .compose(new CommonTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleAddressList((AddressBaseBean) o);

                    }

                    private void handleAddressList(AddressBaseBean response) throws Exception {
                        // Loading ends before the result is posted, and a failed response posts
                        // null.
                        setLoading(false);
                        addressLiveData.setValue(response.isSuccess() ? response : null);
                        if (response.isSuccess()) {
                            // The loop stops at the first entry whose is_default is 1 and selects
                            // its id. For example, ids 7, 9 and 12 with flags 0, 1 and 0 select 9
                            // at i = 1. If every flag is 0, the last pass (i = 2) sets the index
                            // to -1 and the page to the first id, 7. An empty list skips the loop
                            // and leaves the holder's selection unchanged.
                            for (int i = 0; i < response.getAddress().size(); i++) {
                                AddressBaseBean.AddressBean addressBean = response.getAddress().get(i);
                                if (addressBean.getIs_default() == 1) {//默认地址
                                    Log.e("yang", "getAddressList position " + addressBean.getId());
                                    // setSelectedIndex receives an address id here, not a list
                                    // index.
                                    PrintCartHolder.getInstance().setSelectedIndex(addressBean.getId());
                                    break;
                                } else if (i == response.getAddress().size() - 1) {//没有默认的地址 选中第一个
                                    Log.e("yang", "no default -1");

                                    PrintCartHolder.getInstance().setSelectedIndex(-1);
                                    PrintCartHolder.getInstance().setSelectedPage(response.getAddress().get(0).getId());
                                }
                            }
                        }
                        // Runs for failed responses as well, so PrintCartHolder receives this
                        // LiveData even while it holds null; the error callback below never calls
                        // it.
                        PrintCartHolder.getInstance().setAddressLiveData(addressLiveData);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleError((Throwable) throwable);
                        addressLiveData.setValue(null);
                    }

                    private void handleError(Throwable throwable) throws Exception {
                        setLoading(false);
                    }
                }));

    }
}
