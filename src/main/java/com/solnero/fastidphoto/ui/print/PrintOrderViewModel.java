/*
 * Drives the print order screens: it fetches the size list, an order's detail, a photo's print
 * data and receipt confirmation, and starts payment for print orders. Every request is registered
 * with addDisposable, and its result lands in one of the public LiveData fields or in the
 * inherited payResultState, where -1 marks a failed payment start. The payment methods lock touch
 * and show loading. On success they pass an AppOrderResp to the view's Alipay or WeChat request.
 * currentOrderNo records which order a later reportPayResult call reports.
 */
package com.solnero.fastidphoto.ui.print;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.solnero.fastidphoto.model.http.lp.CommonTransformer;
import com.solnero.fastidphoto.model.http.lp.LoginAndPayRepository;
import com.solnero.fastidphoto.model.http.lp.OrderRepository;
import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.model.http.lp.bean.PrintPhotoData;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.idsize.SIZERepository;
import com.solnero.fastidphoto.model.order.OrderInfo;
import com.solnero.fastidphoto.model.print.PrintOrderItem;
import com.solnero.fastidphoto.ui.PaymentViewModel;
import com.solnero.fastidphoto.ui.order.OrderManager;
import com.solnero.fastidphoto.utils.NumberFormatUtils;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdCurrency;
import com.solnero.sensors.bean.HdPaidPlatform;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class PrintOrderViewModel extends PaymentViewModel {

    /**
     * Within this class each field is written only from a request's callbacks; loadOrderDetail and
     * confirmReceive also return their field so callers can observe it directly.
     */
    public MutableLiveData<PrintOrderItem> orderDetail = new MutableLiveData<>();
    public MutableLiveData<BaseResp> confirmResult = new MutableLiveData<>();
    public MutableLiveData<PrintPhotoData> printPhotoData = new MutableLiveData<>();
    public MutableLiveData<List<IDSize>> sizeList = new MutableLiveData<>();

    /**
     * Fetches the size list without a loading indicator; errors are only printed, leaving sizeList
     * without a value.
     */
    public void loadSizes() {

        this.addDisposable(SIZERepository.getInstance().getSizeSearch().subscribe(new Consumer<List<IDSize>>() {
            public void accept(List<IDSize> list) throws Exception {
                PrintOrderViewModel.this.sizeList.setValue(list);
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable th) throws Exception {
                th.printStackTrace();
            }
        }));
    }

    public void loadPrintPhotoData(String id) {
        setLoading2(true);
        this.addDisposable(OrderRepository.getInstance().getPrintPhotoData(id).compose(new CommonTransformer()).subscribe(new Consumer<PrintPhotoData>() {
            public void accept(PrintPhotoData base) throws Exception {
                setLoading2(false);
                // A failed reply and an error both post null, so observers see null for any kind
                // of failure.
                printPhotoData.setValue(base.isSuccess() ? base : null);

            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable error) throws Exception {
                setLoading2(false);
                printPhotoData.setValue(null);
            }
        }));
    }

    /**
     * Takes the order number from PrintCartHolder's order, so setOrder must have run or this
     * throws before any request starts. Returns orderDetail at once; the value arrives later.
     */
    public MutableLiveData<PrintOrderItem> loadOrderDetail() {
        setLoading2(true);
        this.addDisposable(OrderRepository.getInstance().getOrderDetailFromOrderNo(PrintCartHolder.getInstance().getOrder().getOrderno()).compose(new CommonTransformer()).subscribe(new Consumer<PrintOrderItem>() {
            public void accept(PrintOrderItem base) throws Exception {
                setLoading2(false);
                if (base.isSuccess()) {
                    orderDetail.setValue(base);

                } else {
                    orderDetail.setValue(null);
                }
            }
        }, new Consumer<Throwable>() {
            // Errors only clear loading; unlike a failed reply, which posts null in the branch
            // above, they leave orderDetail unchanged, so observers see no update.
            public void accept(Throwable error) throws Exception {
                setLoading2(false);
            }
        }));
        return orderDetail;
    }

    /**
     * Like loadOrderDetail, returns confirmResult immediately; a failed reply posts null, while a
     * thrown error only clears loading.
     */
    public MutableLiveData<BaseResp> confirmReceive(String orderNo) {
        setLoading2(true);
        this.addDisposable(OrderRepository.getInstance().confirmReceive(orderNo).compose(new CommonTransformer()).subscribe(new Consumer<BaseResp>() {
            @Override
            public void accept(BaseResp base) throws Exception {
                setLoading2(false);
                confirmResult.setValue(base.isSuccess() ? base : null);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable base) throws Exception {
                setLoading2(false);
            }
        }));
        return confirmResult;
    }

    /**
     * Requests payment for an existing order number with the given channel and amount. Only the
     * error consumer clears loading and re-enables touch here; the success path leaves both as
     * they are.
     */
    void payOrder(final String orderNo, final String payType, final float amount) {
        this.setLoading(true);
        getView().setCanTouchable(false);

        this.addDisposable(LoginAndPayRepository.getInstance().payWithOrderNO(orderNo, payType, amount)
                .compose(new CommonTransformer())
                .subscribe(new Consumer<AppOrderResp>() {
                    public void accept(AppOrderResp appOrderResp) throws Exception {
                        handleResp(appOrderResp);
                    }

                    public void handleResp(final AppOrderResp appOrderResp) throws Exception {
                        // currentOrderNo is first taken from the reply, then reset to the
                        // requested orderNo if the reply reports failure, so a failed reply is
                        // still reported against the order that was requested.
                        currentOrderNo = appOrderResp.getOrderno();
                        if (appOrderResp.isSuccess()) {
                            // Stored so loadOrderDetail can later fetch this order's detail.
                            PrintCartHolder.getInstance().setOrder(appOrderResp);
                            // 调起支付
                            if ("alipay".equals(payType)) {
                                getView().requestAliPay(appOrderResp);
                            } else {
                                getView().requestWeChatPay(appOrderResp);
                            }
                        } else {
                            currentOrderNo = orderNo;
                            payResultState.setValue(-1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        setLoading(false);
                        getView().setCanTouchable(true);
                        currentOrderNo = orderNo;
                        payResultState.setValue(-1);
                    }
                }));
    }

    /**
     * Re-pays an order, but the reply is a plain BaseResp, so the order passed to the view comes
     * from OrderManager's stored AppOrderResp, which must already be set.
     */
    void reorderPay(final String orderNo, final String payType, final float amount) {
        this.setLoading(true);
        getView().setCanTouchable(false);
        this.addDisposable(LoginAndPayRepository.getInstance().reorderpay(orderNo, payType, amount).compose(new CommonTransformer())
                .subscribe(new Consumer<BaseResp>() {
                    public void accept(BaseResp baseResp) throws Exception {
                        handleResult(baseResp);
                    }

                    public void handleResult(BaseResp baseResp) throws Exception {
                        if (baseResp.isSuccess()) {
                            // currentOrderNo comes from OrderManager's stored order rather than
                            // the request, so it can differ from orderNo.
                            currentOrderNo = OrderManager.getInstance().getAppOrderResp().getOrderno();
                            // 调起支付
                            if ("alipay".equals(payType)) {
                                getView().requestAliPay(OrderManager.getInstance().getAppOrderResp());
                            } else {
                                getView().requestWeChatPay(OrderManager.getInstance().getAppOrderResp());
                            }
                        } else {
                            currentOrderNo = orderNo;
                            payResultState.setValue(-1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        setLoading(false);
                        getView().setCanTouchable(true);
                        currentOrderNo = orderNo;
                        payResultState.setValue(-1);
                    }
                }));
    }

    /**
     * Sends one payment tracking event: payResult 1000 reports success and any other value
     * failure, and maxSelectCount 101 picks the Alipay platform, with anything else giving
     * WeChatPay. The amount is rounded through NumberFormatUtils.roundToFloat, and the event goes
     * against currentOrderNo, so a payment method should have set it first. With reload, the
     * inherited loadOrders runs afterwards.
     */
    public void reportPayResult(int payResult, final double amount, boolean reload) {
        if (payResult == 1000) {
            if (this.maxSelectCount == 101) {
                TrackingHelper.trackSinglePayment(this.currentOrderNo, HdPaidPlatform.Alipay, HdCurrency.CNY, NumberFormatUtils.roundToFloat(amount), "9999", true, new HdContextProperties());
            } else {
                TrackingHelper.trackSinglePayment(this.currentOrderNo, HdPaidPlatform.WeChatPay, HdCurrency.CNY, NumberFormatUtils.roundToFloat(amount), "9999", true, new HdContextProperties());
            }
        } else {
            if (this.maxSelectCount == 101) {
                TrackingHelper.trackSinglePayment(this.currentOrderNo, HdPaidPlatform.Alipay, HdCurrency.CNY, NumberFormatUtils.roundToFloat(amount), "9999", false, new HdContextProperties());
            } else {
                TrackingHelper.trackSinglePayment(this.currentOrderNo, HdPaidPlatform.WeChatPay, HdCurrency.CNY, NumberFormatUtils.roundToFloat(amount), "9999", false, new HdContextProperties());

            }        }
        if (reload) {
            loadOrders();
        }
    }

    /**
     * Pairs the loading indicator with the touch lock, so the view is untouchable exactly while
     * loading is shown; the payment methods set both by hand instead.
     */
    @Override
    public void setLoading2(boolean b) {
        setLoading(b);
        getView().setCanTouchable(!b);
    }

    /**
     * Same request as reorderPay, but on success it also cancels orderNo before starting payment
     * with OrderManager's stored order. Unlike the other payment methods, a failure here leaves
     * currentOrderNo untouched.
     */
    void reorderPayAndCancel(final String orderNo, final String payType, final float amount) {
        this.setLoading(true);
        getView().setCanTouchable(false);
        this.addDisposable(LoginAndPayRepository.getInstance().reorderpay(orderNo, payType, amount).compose(new CommonTransformer())
                .subscribe(new Consumer<BaseResp>() {
                          public void accept(BaseResp baseResp) throws Exception {
                              handleResult(baseResp);
                          }

                          public void handleResult(BaseResp baseResp) throws Exception {
                              if (baseResp.isSuccess()) {
                                  // cancelOrder only starts its own request, so payment is
                                  // requested without waiting for the cancel to finish; its
                                  // handlers later clear loading and re-enable touch.
                                  cancelOrder(orderNo);
                                  currentOrderNo = OrderManager.getInstance().getAppOrderResp().getOrderno();
                                  // 调起支付
                                  if ("alipay".equals(payType)) {
                                      getView().requestAliPay(OrderManager.getInstance().getAppOrderResp());
                                  } else {
                                      getView().requestWeChatPay(OrderManager.getInstance().getAppOrderResp());
                                  }
                              } else {
                                  payResultState.setValue(-1);
                              }
                          }
                      },
                        new Consumer<Throwable>() {
                            public void accept(Throwable th) throws Exception {
                                handleError(th);
                            }

                            public void handleError(Throwable th) throws Exception {
                                setLoading(false);
                                getView().setCanTouchable(true);
                                payResultState.setValue(-1);
                            }
                        }));
    }


    /**
     * Cancels an order; the raw Consumers cast the reply to OrderInfo and the error to Throwable
     * before handing off.
     */
    public void cancelOrder(String orderNo) {
        setLoading2(true);
        addDisposable(LoginAndPayRepository.getInstance().cancelOrder(orderNo).compose(new CommonTransformer()).subscribe(new Consumer() {
            public final void accept(Object obj) throws Exception {
                PrintOrderViewModel.this.handleCancelResult((OrderInfo) obj);
            }
        }, new Consumer() {
            public final void accept(Object obj) throws Exception {
                PrintOrderViewModel.this.handleCancelError((Throwable) obj);
            }
        }));
    }

    /**
     * On success, filters the order list and stores the reply as OrderManager's print order; a
     * failed reply skips the store. Both cases end by clearing loading and re-enabling touch.
     */
    private void handleCancelResult(OrderInfo resp) throws Exception {
        if (resp.isSuccess()) {
            List<OrderInfo.OrderlistBean> orderList = resp.getOrderlist();
            if (orderList != null) {
                List<OrderInfo.OrderlistBean> orderListBeans = new ArrayList<>();
                if (orderList != null && orderList.size() > 0) {
                    for (int i = 0; i < orderList.size(); i++) {
                        // Drops entries with spec "0" that have no photos or whose first photo has
                        // no name.
                        if (TextUtils.equals(orderList.get(i).getPhoto_spec(), "0") && (orderList.get(i).getPhotos().isEmpty() || TextUtils.isEmpty(orderList.get(i).getPhotos().get(0).getPhoto_name()))) {
                            orderListBeans.add(orderList.get(i));
                        }
                    }
                }
                // Matches are collected first and removed afterwards, so the list isn't modified
                // while it is indexed. For example, entries A (spec "0", no photos), B (spec "0",
                // first photo named) and C (spec "3") leave B and C.
                orderList.removeAll(orderListBeans);
                resp.setOrderlist(orderList);
            }
            OrderManager.getInstance().setPrintOrder(resp);
        }
        setLoading(false);
        getView().setCanTouchable(true);
    }

    /**
     * Only releases the loading state and touch lock; the error itself is not reported.
     */
    private void handleCancelError(Throwable th) throws Exception {
        setLoading(false);
        getView().setCanTouchable(true);
    }
}
