/*
 * Loads the photo order list and publishes it through the orderInfo LiveData. loadOrders sets the
 * view model's loading flag and shows the view's loading state, then subscribes to the repository
 * request. A successful response has unusable custom orders removed, is stored in OrderManager and
 * is published. A failed response or an error publishes null. The view's loading state is cleared
 * in both paths.
 */
package com.solnero.fastidphoto.ui.order;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.model.http.lp.CommonTransformer;
import com.solnero.fastidphoto.model.http.lp.LoginAndPayRepository;
import com.solnero.fastidphoto.model.http.lp.OrderRepository;
import com.solnero.fastidphoto.model.http.lp.utils.NetWorkErrorHandler;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.order.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class OrderPresenter extends BaseViewModel<OrderView> {
    public MutableLiveData<OrderInfo> orderInfo = new MutableLiveData<>();
    public MutableLiveData<List<IDSize>> orderList = new MutableLiveData<>();

    public void init(Context context) {
        // Hands the context to the login and pay repository.
        LoginAndPayRepository.getInstance().init(context);
    }

    public void loadOrders(){
        // The view treats true as finished loading, so the false passed on the next line shows
        // loading while the model's own flag is set true.
        setLoading(true);
        getView().setLoading(false);
        addDisposable(OrderRepository.getInstance().getE_PhotoOrderList()
                .compose(new CommonTransformer())
                .subscribe(new Consumer() {

                    @Override
                    public void accept(Object o) throws Exception {
                        onOrderLoaded((OrderInfo) o);
                    }

                    public void onOrderLoaded(OrderInfo orderInfoN) throws Exception {
                        // Clears the view's loading state before the response is checked.
                        getView().setLoading(true);
                        if (orderInfoN.isSuccess()){
                            List<OrderInfo.OrderlistBean> mOrderlistBeans = orderInfoN.getOrderlist();
                            if (mOrderlistBeans != null){
                                // Matches are collected first and removed after the loop, so
                                // indices stay valid while scanning. Example: of [spec "0" with no
                                // photos, spec "2", spec "0" with a named photo], only the first
                                // is removed.
                                List<OrderInfo.OrderlistBean> beansRemove = new ArrayList<>();
                                if (!mOrderlistBeans.isEmpty()){
                                    for (int i = 0;i < mOrderlistBeans.size();i++){
                                        // Drops orders with spec "0" and no photos or an empty
                                        // first photo name.
                                        if (TextUtils.equals(mOrderlistBeans.get(i).getPhoto_spec(),"0") && (mOrderlistBeans.get(i).getPhotos().isEmpty() || TextUtils.isEmpty(mOrderlistBeans.get(i).getPhotos().get(0).getPhoto_name()))){
                                            beansRemove.add(mOrderlistBeans.get(i));
                                        }
                                    }
                                }
                                mOrderlistBeans.removeAll(beansRemove);
                                orderInfoN.setOrderlist(mOrderlistBeans);
                            }
                            // Only successful responses reach OrderManager. A failed response
                            // leaves its earlier value in place.
                            OrderManager.getInstance().setPrintOrder(orderInfoN);
                            orderInfo.setValue(orderInfoN);
                        }else {
                            // Null tells observers that the load failed.
                            orderInfo.setValue(null);
                        }
                        setLoading(false);
                    }
                },new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        setLoading(false);
                        getView().setLoading(true);
                        // Error reporting is delegated before null is published.
                        NetWorkErrorHandler.handle(throwable);
                        orderInfo.setValue(null);
                    }
                }));
    }
}
