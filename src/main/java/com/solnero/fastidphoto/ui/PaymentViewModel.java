/*
 * View model for the payment and result screen. The three ClickGuard commands forward clicks to
 * the PayView. checkOrderState and checkMemberVip poll the backend for a payment outcome and post
 * it to payResultState. loadOrders fetches the photo order list, filters it, and publishes it to
 * orderResult. setLoading2 keeps the loading state and the view's touch lock in step.
 */
package com.solnero.fastidphoto.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.loginandpay.callback.listener.UserListener;
import com.bravotra.loginandpay.core.LoginSdk;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;
import com.solnero.fastidphoto.base.ui.throttle.OnClickAction;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.model.http.lp.CommonTransformer;
import com.solnero.fastidphoto.model.http.lp.LoginAndPayRepository;
import com.solnero.fastidphoto.model.http.lp.OrderRepository;
import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.model.http.lp.bean.MemprofileResp;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.NetWorkErrorHandler;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.order.OrderInfo;
import com.solnero.fastidphoto.ui.order.OrderManager;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PaymentViewModel extends BaseViewModel<PayView> {
    public MutableLiveData<OrderInfo> orderResult = new MutableLiveData<>();//订单结果
    public MutableLiveData<Bitmap> photoBitmap = new MutableLiveData<>();
    public MutableLiveData<Bitmap> resultBitmap = new MutableLiveData<>();

    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public MutableLiveData<Boolean> refreshState = new MutableLiveData<>();
    public MutableLiveData<Integer> payResultState = new MutableLiveData<>();//  1:成功 -1:失败

    /**
     * This is set to the order number whose check produced the latest payResultState value.
     */
    public String currentOrderNo = "";

    private List<String> pendingPaths = new ArrayList<>();
    /**
     * The default limit is 100, and setMaxSelectCount replaces it.
     */
    protected int maxSelectCount = 100;

    public void setMaxSelectCount(int k) {
        this.maxSelectCount = k;
    }

    /**
     * Each command runs its action against getView(), so a view must be attached when the command
     * fires.
     */
    public ClickGuard saveCommand = new ClickGuard<>(new OnClickAction() {
        @Override
        public void onAction() {
            getView().save();
        }
    });

    public ClickGuard saveAllCommand = new ClickGuard<>(new OnClickAction() {
        @Override
        public void onAction() {
            getView().saveAll();
        }
    });

    public ClickGuard payCommand = new ClickGuard<>(new OnClickAction() {
        @Override
        public void onAction() {
            getView().pay();
        }
    });

    private void recycleBitmap(Bitmap bitmap) {
        // Null bitmaps and bitmaps that are already recycled are skipped, so calling this twice is
        // harmless.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onCleared() {
        // The bitmaps are released inside a try block so that an exception here cannot stop
        // super.onCleared() from running.
        try {
            if (null != photoBitmap.getValue()) {
                recycleBitmap(photoBitmap.getValue());
            }

            if (null != resultBitmap.getValue()) {
                recycleBitmap(resultBitmap.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCleared();
    }

    public void setLoading2(boolean loading) {
        setLoading(loading);
        // Touches are blocked while loading and allowed again when loading ends. Both calls in
        // loadOrders go through here so that the two states stay paired.
        getView().setCanTouchable(!loading);
    }

    public void checkOrderState(final String orderNo) {
        addDisposable(LoginAndPayRepository.getInstance().getOrderStateNew(orderNo)
                .compose(new CommonTransformer())
                .repeatWhen(new Function<Flowable<Object>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Flowable<Object> flowable) throws Exception {
                        return flowable.delay(2000L, TimeUnit.MILLISECONDS);
                    }
                }).take(5L).filter(new Predicate<BaseResp>() {
                    @Override
                    public boolean test(BaseResp resp) throws Exception {
                        return resp.isSuccess();
                    }
                }).take(1).subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp resp) throws Exception {
                        if (resp.isSuccess()) {
                            currentOrderNo = orderNo;
                            payResultState.setValue(1);
                        } else {
                            currentOrderNo = orderNo;
                            payResultState.setValue(-1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failure in the request or the transformer ends polling and posts -1
                        // for this order.
                        currentOrderNo = orderNo;
                        payResultState.setValue(-1);
                    }
                }));
    }

    public void checkMemberVip(final String orderNo) {
        // The user comes from UserManager, so a user must already be stored there. A null user
        // would throw at getUsername().
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        addDisposable(LoginAndPayRepository.getInstance().getMemberProfile(userInfo.getUsername(), userInfo.getUsertoken()).compose(new CommonTransformer())
                .repeatWhen(new Function<Flowable<Object>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(Flowable<Object> flowable) throws Exception {
                        return flowable.delay(2000L, TimeUnit.MILLISECONDS);
                    }
                }).take(5L)
                .filter(new Predicate<MemprofileResp>() {
                    @Override
                    public boolean test(MemprofileResp resp) throws Exception {
                        return resp.getUserinfo().isVipValid();
                    }
                }).take(1).subscribe(new Consumer<MemprofileResp>() {
                    @Override
                    public void accept(MemprofileResp resp) throws Exception {
                        if (resp.getUserinfo().isVipValid()) {
                            // The refreshed profile, which now holds a valid VIP, replaces the
                            // stored user before success is posted.
                            UserManager.getInstance().setUserInfo(resp.getUserinfo());
                            currentOrderNo = orderNo;
                            payResultState.setValue(1);
                        } else {
                            currentOrderNo = orderNo;
                            payResultState.setValue(-1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        payResultState.setValue(-1);
                    }
                }));
    }

    public void loginWithOtherAccount() {
        // The user info comes from the login SDK. onUserInfo stores the converted user and posts
        // 1. onStart clears the stored flag, unlocks touches, and posts -1.
        LoginSdk.getInstance().refreshUserInfo(new UserListener() {
            @Override
            public void onUserInfo(com.bravotra.loginandpay.model.entity.UserInfo info) {
                UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(info));
                payResultState.setValue(1);
            }

            @Override
            public void onStart() {
                SpUtils.putBoolean("orther_login_in", false);
                getView().setCanTouchable(true);
                payResultState.setValue(-1);
            }
        });
    }

    protected void loadOrders() {
        // Touches are locked until one of the callbacks below calls setLoading2(false).
        setLoading2(true);
        addDisposable(OrderRepository.getInstance().getE_PhotoOrderList().compose(new CommonTransformer()).subscribe(new Consumer<OrderInfo>() {
            @Override
            public void accept(OrderInfo info) throws Exception {
                if (info.isSuccess()) {
                    List<OrderInfo.OrderlistBean> orderlist = info.getOrderlist();
                    // A null order list skips filtering, and info is stored and published
                    // unchanged.
                    if (orderlist != null) {
                        // Drop orders with photo spec "0" whose first photo has no name
                        List<OrderInfo.OrderlistBean> sObj = new ArrayList<>();
                        if (!orderlist.isEmpty()) {
                            for (int i = 0; i < orderlist.size(); i++) {
                                // A spec "0" order with no photos is dropped too.
                                if (TextUtils.equals(orderlist.get(i).getPhoto_spec(), "0") && (orderlist.get(i).getPhotos().isEmpty() || TextUtils.isEmpty(orderlist.get(i).getPhotos().get(0).getPhoto_name()))) {
                                    sObj.add(orderlist.get(i));
                                }
                            }
                        }
                        // Matches are collected first and removed afterwards, so the list is never
                        // changed while the loop is indexing it.
                        orderlist.removeAll(sObj);
                        info.setOrderlist(orderlist);
                    }
                    // The filtered orders are stored in OrderManager before observers are
                    // notified.
                    OrderManager.getInstance().setPrintOrder(info);
                    orderResult.setValue(info);
                } else {
                    // A response that is not successful posts null, so observers can tell a failed
                    // load from an empty list.
                    orderResult.setValue(null);
                }
                setLoading2(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                setLoading2(false);
                // On error the lock is released first, then the error handler runs, then null is
                // posted, as in the unsuccessful case.
                NetWorkErrorHandler.handle(e);
                orderResult.setValue(null);
            }
        }));
    }
}
