/*
 * Drives the print screen's data and payment flow for a PrintView. It loads the address list and a
 * notice, creates an order and hands it to the view for Alipay or WeChat Pay, polls the order
 * state, and reports payment tracking. Results reach the screen through LiveData, with payResult
 * set to 1 for success and -1 for failure, and through the PrintCartHolder singleton, which
 * receives the default address choice and supplies the order that pay reads back. orderNo is
 * written by pay and queryOrderState and read by trackPayment. setLoading4 pairs the base loading
 * flag with blocking or allowing touches on the view.
 */
package com.solnero.fastidphoto.ui.print;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;
import com.solnero.fastidphoto.base.ui.throttle.OnClickAction;
import com.solnero.fastidphoto.model.http.lp.ABTestRepository;
import com.solnero.fastidphoto.model.http.lp.AddressRepository;
import com.solnero.fastidphoto.model.http.lp.CommonTransformer;
import com.solnero.fastidphoto.model.http.lp.LoginAndPayRepository;
import com.solnero.fastidphoto.model.http.lp.bean.AddressBaseBean;
import com.solnero.fastidphoto.model.http.lp.bean.AppendForOrder;
import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.model.http.lp.bean.NoticeBean;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.utils.NumberFormatUtils;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdCurrency;
import com.solnero.sensors.bean.HdPaidPlatform;

import java.util.concurrent.TimeUnit;

public class PrintPresenter extends BaseViewModel<PrintView> {

    /**
     * Page Return
     */
    public ClickGuard backCommand = new ClickGuard<>(new OnClickAction() {
        @Override
        public void onAction() {
            getView ( ). back ();

        }
    });

    public MutableLiveData<AddressBaseBean> addressList= new MutableLiveData<>();

    public MutableLiveData<NoticeBean> noticeData= new MutableLiveData<>();

    public void loadAddresses() {
        setLoading4(true);

        addDisposable(AddressRepository.getInstance().getAddressList()
                .compose(new CommonTransformer<AddressBaseBean>())
                .subscribe(new Consumer<AddressBaseBean>() {
                    @Override
                    public void accept(AddressBaseBean result) throws Exception {
                        setLoading4(false);

                        // Takes the first address with is_default 1 and stores its id. If no
                        // address is the default, the index is set to -1 and the first address's
                        // id goes to setSelectedPage. An empty list skips the loop and leaves both
                        // untouched. The loop runs before the isSuccess check, so the result needs
                        // a non-null address list even when it reports failure.
                        for (int i = 0; i < result.getAddress().size(); i++) {
                            AddressBaseBean.AddressBean foot = result.getAddress().get(i);
                            if (foot.getIs_default() == 1) {
                                Log.e("yang", "getAddressList position " + foot.getId());
                                PrintCartHolder.getInstance().setSelectedIndex(foot.getId());
                                break;
                            } else {
                                if (i == result.getAddress().size() - 1) {
                                    Log.e("yang", "no default -1");
                                    PrintCartHolder.getInstance().setSelectedIndex(-1);
                                    PrintCartHolder.getInstance().setSelectedPage(result.getAddress().get(0).getId());
                                }
                            }

                        }



                        // The holder's LiveData gets null on a failed result, but addressList
                        // receives the result either way.
                        if(result.isSuccess()){
                            PrintCartHolder.getInstance().getAddressLiveData().setValue(result);
                        }else{
                            PrintCartHolder.getInstance().getAddressLiveData().setValue(null);
                        }
                        addressList.setValue((result));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On error only the holder's LiveData is cleared; addressList keeps its
                        // previous value.
                        setLoading4(false);
                        PrintCartHolder.getInstance().getAddressLiveData().setValue(null);

                    }
                }));
    }


    /**
     * The order payload comes from the EditParams singleton's current size, width, height and URL,
     * plus orderType.
     */
    void pay(String payType, float price, int orderType) {
        setLoading4(true);
        final EditParams editParams = EditParams.getInstance();
        AppendForOrder foot = AppendForOrder.getInstance(editParams.getIdSize(), editParams.getWidth(), editParams.getHeight(), editParams.getHttpUrl(), orderType);
        addDisposable(LoginAndPayRepository.getInstance().payNew(foot, payType, price)
                .compose(new CommonTransformer<BaseResp>())
                .subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp baseResp) throws Exception {
                        // On success the order number and order object are read from
                        // PrintCartHolder, not from baseResp, and any payType other than exactly
                        // "alipay" goes to WeChat Pay.
                        if (baseResp.isSuccess()) {
                            orderNo = PrintCartHolder.getInstance().getOrder().getOrderno();
                            if ("alipay".equals(payType)) { // alpay pay
                                getView().requestAliPay(PrintCartHolder.getInstance().getOrder());
                            } else { // weixin pay
                                getView().requestWeChatPay(PrintCartHolder.getInstance().getOrder());
                            }

                        } else {
                            payResult.setValue(-1);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setLoading4(false);
                        payResult.setValue(-1);
                    }
                })
        );
    }

    /**
     * 1 means paid; -1 means failed or not confirmed.
     */
    public MutableLiveData<Integer> payResult = new MutableLiveData<>();

    /**
     * Last order number seen; it stays empty until pay succeeds or an order query fails.
     */
    private String orderNo = "";

    public void queryOrderState(String orderId) {
        setLoading4(true);
        // Polls the order state. repeatWhen re-subscribes 2 s after each completion, take(5) caps
        // the run at five responses, takeUntil stops at the first success, and lastElement emits
        // the final response. For example, fail, fail, success ends after three calls with 1,
        // while five failures end with -1.
        addDisposable(LoginAndPayRepository.getInstance().getOrderState(orderId).compose(new CommonTransformer<BaseResp>())
                .repeatWhen(flowable -> flowable.delay(2000L, TimeUnit.MILLISECONDS))
                .take(5L)
                .takeUntil((Predicate<BaseResp>) baseResp -> baseResp.isSuccess())
                .lastElement()
                .subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp s) throws Exception {
                        if (s.isSuccess()) {
                            payResult.setValue(1);
                        } else {
                            payResult.setValue(-1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        payResult.setValue(-1);
                        // Only this error path stores orderId into orderNo.
                        orderNo = orderId;
                    }
                }));
    }


    /**
     * Touches are blocked while loading and allowed again when loading clears, so an attached view
     * is required.
     */
    public void setLoading4(boolean loading) {
        setLoading(loading);
        getView().setCanTouchable(!loading);
    }



    /**
     * 101 is tracked as Alipay; the default 100, and any other value, is tracked as WeChat Pay.
     */
    private int payType = 100;

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * A paid value of 1000 records a successful payment and anything else a failed one. The price
     * is rounded with roundToFloat, and the fixed "9999" argument is passed unchanged.
     */
    public void trackPayment(int paid, double price_num) {
        if (paid == 1000) {
            if (payType == 101) {
                TrackingHelper.trackSinglePayment(orderNo, HdPaidPlatform.Alipay, HdCurrency.CNY, NumberFormatUtils.roundToFloat(price_num), "9999", true, new HdContextProperties());
            } else {
                TrackingHelper.trackSinglePayment(orderNo, HdPaidPlatform.WeChatPay, HdCurrency.CNY, NumberFormatUtils.roundToFloat(price_num), "9999", true, new HdContextProperties());
            }
        } else {
            if (payType == 101) {
                TrackingHelper.trackSinglePayment(orderNo, HdPaidPlatform.Alipay, HdCurrency.CNY, NumberFormatUtils.roundToFloat(price_num), "9999", false, new HdContextProperties());
            } else {
                TrackingHelper.trackSinglePayment(orderNo, HdPaidPlatform.WeChatPay, HdCurrency.CNY, NumberFormatUtils.roundToFloat(price_num), "9999", false, new HdContextProperties());
            }
        }
    }


    /**
     * Unlike the other loads, this one leaves the loading state alone; noticeData gets null on a
     * null result or an error.
     */
    protected void loadNotice() {

        addDisposable(ABTestRepository.getInstance().getNoticeData()
                .compose(new CommonTransformer<NoticeBean>())
                .subscribe(new Consumer<NoticeBean>() {
                    @Override
                    public void accept(NoticeBean result) throws Exception {
                        if (result != null) {
                            noticeData.setValue(result);
                        } else {
                            noticeData.setValue(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        noticeData.setValue(null);
                    }
                }));
    }

}
