/*
 * Singleton over OrderApi for order lists and details, with credentials read from UserManager. Its
 * main flow loads electronic-photo orders, logging in a virtual user first when nobody is logged
 * in. It then removes orders that have no generated photo, stores the filtered list in
 * OrderManager, and returns the print-order list request. Callers therefore receive print orders
 * from the Flowable, while the electronic orders are handed over through OrderManager as a side
 * effect.
 */
package com.solnero.fastidphoto.model.http.lp;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.core.LoginSdk;
import com.bravotra.loginandpay.model.LoginError;
import com.solnero.fastidphoto.model.http.BaseRepository;
import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.model.http.lp.bean.PrintPhotoData;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.DeviceIdUtil;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.order.OrderInfo;
import com.solnero.fastidphoto.model.print.PrintOrderItem;
import com.solnero.fastidphoto.ui.order.OrderManager;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;

public class OrderRepository extends BaseRepository {

    private OrderApi api = retrofitManager.create(OrderApi.class);

    /**
     * Set when the singleton is built, refreshed at the start of getE_PhotoOrderList and again
     * after a virtual login; the print-order request reads it.
     */
    UserInfo userInfo_app=UserManager.getInstance().getUserInfo();

    private static OrderRepository instance;

    private OrderRepository() {}

    public static synchronized OrderRepository getInstance() {
        if (instance == null) {
            instance = new OrderRepository();
        }
        return instance;
    }

    public void init(Context context) {
        DeviceIdUtil.getInstance().init(context);
    }

    /**
     * Credentials come from UserManager at call time, not from userInfo_app.
     */
    public Flowable<PrintOrderItem> getOrderDetailFromOrderNo(String orderNo) {

        return api.getOrderDetailFromOrderNo(UserManager.getInstance().getUserInfo().getUsername(),
                UserManager.getInstance().getUserInfo().getUsertoken(), orderNo);
    }

    public Flowable<PrintPhotoData> getPrintPhotoData(String photoId) {

        return api.getPrintPhotoData(UserManager.getInstance().getUserInfo().getUsername(),
                UserManager.getInstance().getUserInfo().getUsertoken(), photoId);
    }


    /**
     * The suppression covers the raw generic array created two lines below.
     */
    @SuppressWarnings("unchecked")
    public  Flowable<OrderInfo> getE_PhotoOrderList() {
        userInfo_app = UserManager.getInstance().getUserInfo();
        Flowable<OrderInfo>[] loginFlow = new Flowable[1];

        // When a user is logged in, electronic orders are requested directly with the stored
        // credentials.
        if (UserManager.getInstance().isLogin()){

            loginFlow[0]=api.getE_PhotoOrder(userInfo_app.getUsername(), userInfo_app.getUsertoken(), "0", "2", 99);
        }else{
            // The list is requested once the virtual login has answered.
            loginFlow[0]=Flowable.<com.bravotra.loginandpay.model.entity.UserInfo>create(emitter -> LoginSdk.getInstance().loginVirtual(new SessionListener() {
                @Override
                public void onSuccess(com.bravotra.loginandpay.model.entity.UserInfo userInfo) {
                    // The SDK user is converted and saved first, so that userInfo_app holds the
                    // new credentials for the print-order request later in the chain.
                    UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(userInfo));
                    userInfo_app=UserManager.getInstance().getUserInfo();
                    emitter.onNext(userInfo);
                    emitter.onComplete();

                }

                @Override
                public void onError(LoginError loginError, String message) {

                    // A login failure becomes an error, so neither order request is made.
                    emitter.onError(new Throwable("login failed"));
                }
            }), BackpressureStrategy.LATEST).flatMap(userInfo -> api.getE_PhotoOrder(userInfo.getUsername(), userInfo.getUsertoken(), "0", "2", 99));


        }

         // Runs on the electronic-order reply whichever branch produced it. A failed reply ends
         // the chain with an error; a successful one is filtered, stored in OrderManager and
         // replaced by the print-order request.
         loginFlow[0]=loginFlow[0].flatMap(new Function<OrderInfo, Publisher<OrderInfo>>() {
            @Override
            public Publisher<OrderInfo> apply(OrderInfo orderInfo) throws Exception {

                if (orderInfo.isSuccess()) {
                    List<OrderInfo.OrderlistBean> orderlistBeans = orderInfo.getOrderlist();
                    if (orderlistBeans != null) {
                        List<OrderInfo.OrderlistBean> removeBeans = new ArrayList<>();
                        if (!orderlistBeans.isEmpty()) {
                            //找出尚未生成照片的电子照订单并移除
                            for (int i = 0; i < orderlistBeans.size(); i++) {
                                // Example: given orders A (photo_spec "0", no photos), B
                                // (photo_spec "0", first photo_image set) and C (another spec, no
                                // photos), only A is removed, leaving [B, C].
                                if (TextUtils.equals(orderlistBeans.get(i).getPhoto_spec(),"0")){
                                    if (orderlistBeans.get(i).getPhotos().isEmpty() || TextUtils.isEmpty(orderlistBeans.get(i).getPhotos().get(0).getPhoto_image())) {
                                        removeBeans.add(orderlistBeans.get(i));
                                    }
                                }
                            }
                        }
                        // Removal happens after the loop, so the indexed loop never sees the list
                        // shrink under it.
                        orderlistBeans.removeAll(removeBeans);
                    }
                    // A null list is written back as null and is still stored in OrderManager.
                    orderInfo.setOrderlist(orderlistBeans);
                    OrderManager.getInstance().setElectronicOrder(orderInfo);
                    return api.getPrint_PhotoOrder(userInfo_app.getUsername(), userInfo_app.getUsertoken(), "0", "2", 99);
                } else {
                    return Flowable.error(new Throwable("get order failed"));
                }


            }
        });


        return  loginFlow[0];
    }

    public Flowable<BaseResp> confirmReceive(String orderNo) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        return api.confirmReceive(userInfo.getUsername(), userInfo.getUsertoken(), orderNo);
    }


}
