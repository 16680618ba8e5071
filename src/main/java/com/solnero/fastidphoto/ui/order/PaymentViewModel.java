/*
 * Drives the order and payment screen: it asks LoginAndPayRepository to cancel, pay, re-pay or
 * zero-price an order. It hands payment requests to the view as Alipay or WeChat Pay calls and
 * reports outcomes through its LiveData fields. Each payment call sets the inherited
 * currentOrderNo, which onPayResult later reads for payment tracking, and setLoading2 brackets
 * requests to block touches. A zero-price order runs payWithZeroVip2, then saveOrderPhotos, then
 * PhotoSaveTask, which downloads the order's photos, saves plain and tiled copies, inserts Photo
 * rows and then either reloads orders or cancels the pending one. searchSizes fills sizeList,
 * which a save uses to match the order's size spec.
 */
package com.solnero.fastidphoto.ui.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.bravotra.loginandpay.callback.listener.SessionListener;
import com.bravotra.loginandpay.core.LoginSdk;
import com.bravotra.loginandpay.model.LoginError;
import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.model.http.lp.CommonTransformer;
import com.solnero.fastidphoto.model.http.lp.LoginAndPayRepository;
import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.idsize.IDSizePhotoNameUtil;
import com.solnero.fastidphoto.model.idsize.SIZERepository;
import com.solnero.fastidphoto.model.order.OrderInfo;
import com.solnero.fastidphoto.ui.image.BitmapTiler;
import com.solnero.fastidphoto.utils.GradientImageUtils;
import com.solnero.fastidphoto.utils.ImageSaver;
import com.solnero.fastidphoto.utils.NumberFormatUtils;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.solnero.repository.database.DB;
import com.solnero.repository.database.photo.Photo;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdCurrency;
import com.solnero.sensors.bean.HdPaidPlatform;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import io.reactivex.functions.Consumer;

/**
 * The superclass shares this simple name in another package, so it has to be written fully
 * qualified. getView, currentOrderNo, payResultState, maxSelectCount, loadOrders, setLoading and
 * addDisposable are not declared here and come from it.
 */
public class PaymentViewModel extends com.solnero.fastidphoto.ui.PaymentViewModel {
    /**
     * Set by fetchUserInfo; it holds null after a failed virtual login, so observers must handle
     * null.
     */
    public MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();
    /**
     * Changes only when the repository returns a non-empty list; otherwise the previous value
     * stays.
     */
    public MutableLiveData<List<IDSize>> hotSizes = new MutableLiveData<>();
    public MutableLiveData<List<IDSize>> searchResults = new MutableLiveData<>();
    /**
     * Grows on every searchSizes result and is never cleared here, so repeated searches append
     * duplicates. It is locked on its own monitor because PhotoSaveTask reads it off the main
     * thread through findSizeByIndex.
     */
    public List<IDSize> sizeList = new ArrayList<>();
    /**
     * Set by onSaveFinished to whether PhotoSaveTask stored every photo and inserted the records.
     */
    public MutableLiveData<Boolean> saveResult = new MutableLiveData<>();
    /**
     * Mirrors setLoading2 so observers can show progress.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * Set to true after a successful cancel and local order reset, and to false on a server-side
     * failure or a request error.
     */
    public MutableLiveData<Boolean> cancelResult = new MutableLiveData<>();


    /**
     * Order number from the last payWithZeroVip2 call; onSaveFinished cancels it when reorder is
     * false. A second zero-price call before the save task ends overwrites both this and the
     * reorder flag.
     */
    private String pendingOrderNo;

    /**
     * 是否要重新下单
     */
    private boolean reorder;


    /**
     * Cancels the order on the server and, on success, prunes the returned order list before
     * storing the whole response as the print order in OrderManager. Example: three orders where
     * one has photo_spec "0" and an empty first photo name leaves two. If the returned list is
     * null, the response is stored unchanged.
     */
    public void cancelOrder2(String orderNo) {
        setLoading2(true);
        addDisposable(LoginAndPayRepository.getInstance()
                .cancelOrder(orderNo)
                .compose(new CommonTransformer())
                .subscribe(new Consumer<OrderInfo>() {
                    @Override
                    public void accept(OrderInfo orderInfo) throws Exception {
                        if (orderInfo.isSuccess()) {
                            List<OrderInfo.OrderlistBean> orderlistBeans = orderInfo.getOrderlist();
                            if (orderlistBeans != null) {
                                List<OrderInfo.OrderlistBean> list = new ArrayList<>();
                                if (!orderlistBeans.isEmpty()) {
                                    for (int i = 0; i < orderlistBeans.size(); i++) {
                                        // An order with no photos is dropped too. Matches are
                                        // collected first and removed after the loop, so indices
                                        // do not shift while iterating.
                                        if (TextUtils.equals(orderlistBeans.get(i).getPhoto_spec(), "0") && (orderlistBeans.get(i).getPhotos().isEmpty() || TextUtils.isEmpty(orderlistBeans.get(i).getPhotos().get(0).getPhoto_name()))) {
                                            list.add(orderlistBeans.get(i));
                                        }
                                    }
                                }
                                // Removes the collected entries from the same list object the
                                // response holds, which is then set back on it.
                                orderlistBeans.removeAll(list);
                                orderInfo.setOrderlist(orderlistBeans);
                            }
                            /**
                             * 重新设置本地订单
                             */
                            OrderManager.getInstance().setPrintOrder(orderInfo);

                            cancelResult.setValue(true);
                        } else {

                                cancelResult.setValue(false);
                        }
                        // Loading is cleared after either branch; the error consumer clears it
                        // separately.
                        setLoading2(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setLoading2(false);
                        cancelResult.setValue(false);
                    }
                }));
    }

    /**
     * Asks the server to re-pay orderNo with the given pay type and amount. On success, the
     * request passed to the view is the AppOrderResp that OrderManager currently holds, not this
     * response, so OrderManager must already hold it. On failure or error, payResultState becomes
     * -1 and currentOrderNo falls back to orderNo, so tracking still names the order.
     */
    public void repayOrder(String orderNo, String payType, float money) {
        setLoading2(true);
        addDisposable(LoginAndPayRepository.getInstance()
                .reorderpay(orderNo, payType, money)
                .compose(new CommonTransformer())
                .subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp appOrderResp) throws Exception {

                        if (appOrderResp.isSuccess()) {
                            // The tracked order number comes from OrderManager's stored response,
                            // not from the number passed in.
                            currentOrderNo = OrderManager.getInstance().getAppOrderResp().getOrderno();

                            /**
                             *目前就只有两个支付方式，如果这里需要适配更多支付平台的话就要进行修改
                             */
                            if ("alipay".equals(payType)) {
                                // Any payType other than "alipay", including an empty string, is
                                // sent to WeChat Pay.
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
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setLoading2(false);

                        currentOrderNo = orderNo;

                            payResultState.setValue(-1);
                    }
                }));
    }

    /**
     * Pays an existing order. Unlike repayOrder, it uses the AppOrderResp returned by this call,
     * both for currentOrderNo and for the request handed to the view.
     */
    public void payOrder(String orderNo, String payType, float money) {
        setLoading2(true);

        addDisposable(LoginAndPayRepository.getInstance()
                .payWithOrderNO(orderNo, payType, money)
                .compose(new CommonTransformer())
                .subscribe(new Consumer<AppOrderResp>() {
                    @Override
                    public void accept(AppOrderResp appOrderResp) throws Exception {
                        if (appOrderResp.isSuccess()) {
                            // The server's order number replaces the requested one, so onPayResult
                            // tracks what the server returned.
                            currentOrderNo = appOrderResp.getOrderno();
                            /**
                             *目前就只有两个支付方式，如果这里需要适配更多支付平台的话就要进行修改
                             */
                            if ("alipay".equals(payType)) {
                                getView().requestAliPay(appOrderResp);
                            } else {
                                getView().requestWeChatPay(appOrderResp);
                            }
                        } else {
                            // On a non-success response the requested number is kept for tracking
                            // and -1 is reported.
                            currentOrderNo = orderNo;

                            payResultState.setValue(
                                    -1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path clears loading before reporting -1.
                        setLoading2(false);
                        currentOrderNo = orderNo;

                        payResultState.setValue(
                                -1);
                    }
                }));

    }

    /**
     * 重新下单并支付，成功后取消原订单
     */
    public void reorderAndPay(String orderNo, String item, float money) {
        // Sends the same request as repayOrder, but on success it first cancels the old orderNo
        // through cancelOrder2, then starts payment with the order OrderManager holds.
        setLoading2(true);
        addDisposable(LoginAndPayRepository.getInstance()
                .reorderpay(orderNo, item, money)
                .compose(new CommonTransformer())
                .subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp appOrderResp) throws Exception {

                        if (appOrderResp.isSuccess()) {

                            // This call is not awaited. It sets loading on and later off by
                            // itself, and its result arrives afterwards on cancelResult while
                            // payment is already starting.
                            cancelOrder2(orderNo);
                            currentOrderNo = OrderManager.getInstance().getAppOrderResp().getOrderno();
                            /**
                             *目前就只有两个支付方式，如果这里需要适配更多支付平台的话就要进行修改
                             */
                            if ("alipay".equals(item)) {
                                getView().requestAliPay(OrderManager.getInstance().getAppOrderResp());
                            } else {
                                getView().requestWeChatPay(OrderManager.getInstance().getAppOrderResp());
                            }
                        } else {
                            // Falls back to this method's orderNo, so failure tracking reports
                            // it.
                            currentOrderNo = orderNo;

                            payResultState.setValue(
                                    -1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setLoading2(false);
                        currentOrderNo = orderNo;

                        payResultState.setValue(
                                -1);
                    }
                }));
    }

    /**
     * 零元购
     */
    public void payWithZeroVip2(String orderNo, boolean reorder) {
        // Kept in fields because onSaveFinished, which runs after the background save, uses them
        // to choose between reloading orders and cancelling pendingOrderNo.
        pendingOrderNo = orderNo;
        this.reorder = reorder;
        setLoading2(true);
        addDisposable(LoginAndPayRepository.getInstance()
                .payWithZeroVip(orderNo)
                .compose(new CommonTransformer())
                .subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp baseResp) throws Exception {
                        // Only a successful zero-price payment leads to saving photos; loading
                        // stays on until the save task finishes.
                        if (baseResp.isSuccess()) {
                            saveOrderPhotos(orderNo);
                        } else {
                            // A non-success response only clears loading; no toast, saveResult or
                            // cancel follows.
                            setLoading2(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The toast text names re-ordering or payment according to the reorder
                        // flag.
                        ToastUtils.showToast((reorder ? "重新下单" : "支付") + "失败");
                        setLoading2(false);
                    }
                }));
    }

    /**
     * Updates the superclass loading state, stops the view from taking touches while loading, and
     * publishes the flag. LiveData.setValue must run on the main thread, so callers must be on it.
     */
    @Override
    public void setLoading2(boolean isLoading) {
        setLoading(isLoading);
        getView().setCanTouchable(!isLoading);
        this.isLoading.setValue(isLoading);

    }

    /**
     * Needs to run before the request methods here, which all use this same repository singleton.
     */
    public void initRepository(Context context) {
        LoginAndPayRepository.getInstance().init(context);
    }

    /**
     * Logs in virtually through LoginSdk, converts the SDK's user type into the app's UserInfo,
     * and stores it in UserManager. It then publishes the stored value, not the converted object
     * directly.
     */
    public void fetchUserInfo() {
        LoginSdk.getInstance().loginVirtual(new SessionListener() {
            @Override
            public void onSuccess(com.bravotra.loginandpay.model.entity.UserInfo info) {
                UserManager.getInstance().setUserInfo(UserManager.getInstance().convertClass(info));
                userInfo.setValue(UserManager.getInstance().getUserInfo());
            }

            @Override
            public void onError(LoginError error, String message) {
                userInfo.setValue(null);
                // The error path publishes null and shows a network-timeout toast.
                ToastUtils.showToast("网络连接超时，请检查您的网络状态，稍后重试");
            }
        });
    }

    public void loadHotSizes() {
        addDisposable(SIZERepository.getInstance().getHotSize()
                .subscribe(new Consumer<List<IDSize>>() {
                    @Override
                    public void accept(List<IDSize> idSizeList) throws Exception {
                        if (idSizeList != null && !idSizeList.isEmpty()) {
                            hotSizes.setValue(idSizeList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only printed; hotSizes keeps its previous value.
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Publishes each result and also appends it to sizeList, where findSizeByIndex later looks up
     * sizes.
     */
    public void searchSizes() {
        addDisposable(SIZERepository.getInstance().getSizeSearch()
                .subscribe(new Consumer<List<IDSize>>() {
                    @Override
                    public void accept(List<IDSize> idSizeList) throws Exception {
                        searchResults.setValue(idSizeList);
                        // Uses the same lock as findSizeByIndex, which reads the list from the
                        // save task's thread.
                        synchronized (sizeList) {
                            sizeList.addAll(idSizeList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Looks up the order by exact order number in OrderManager's electronic order list and saves
     * its photos in the background. If nothing matches, only loading is cleared: no saveResult is
     * set, and no cancel or reload follows.
     */
    public void saveOrderPhotos(String orderNo) {
        OrderInfo orderInfo = OrderManager.getInstance().getElectronicOrder();
        OrderInfo.OrderlistBean bean = null;
        for (OrderInfo.OrderlistBean orderlistBean : orderInfo.getOrderlist()) {
            if (orderlistBean.getOrderno().equals(orderNo)) {
                bean = orderlistBean;
                break;
            }
        }
        if (bean != null) {
            // Each call makes a new task instance, since an AsyncTask can be executed only once.
            new PhotoSaveTask().execute(bean);
        } else {
            setLoading2(false);
        }
    }

    /**
     * 根据index返回尺寸，找不到返回null
     */
    private IDSize findSizeByIndex(String id) {
        // A linear search that returns the first size whose index equals id. TextUtils.equals
        // treats two nulls as equal, and when repeated searches add duplicates, the earliest entry
        // wins.
        synchronized (sizeList) {
            for (IDSize size : sizeList) {
                if (TextUtils.equals(size.getIndex(), id)) {
                    return size;
                }
            }
        }
        return null;
    }

    /**
     * Builds one Photo row per entry of paths, keyed by color label, and adds the tiled path only
     * when pbPaths has the same label. All rows go into the database in one insert.
     * idSize.getCount() must be a decimal integer string, or parseInt throws
     * NumberFormatException.
     */
    private void savePhotoRecords(IDSize idSize, LinkedHashMap<String, String> paths, LinkedHashMap<String, String> pbPaths, boolean
            isFail, int pixelSizeW, int pixelSizeH) {
        List<Photo> photoes = new ArrayList<>();
        Iterator<Map.Entry<String, String>> iterator = paths.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            Photo photo = new Photo();
            photo.bgColor = entry.getKey();
            photo.title = idSize.getTitle();
            photo.pbCount = Integer.parseInt(idSize.getCount());
            photo.width = pixelSizeW;
            photo.height = pixelSizeH;
            // Each row reads the clock separately, so rows from one order can differ by a few
            // milliseconds.
            photo.createTime = System.currentTimeMillis();
            photo.path = entry.getValue();
            String colorName = entry.getKey();
            if (pbPaths.containsKey(colorName)) {
                photo.pbPath = pbPaths.get(colorName);
            }
            photoes.add(photo);
        }
        DB.getInstance().getAppDatabase().photoDao().insert(photoes);
    }

    /**
     * A result of 1000 counts as success and anything else as failure. Either way, one payment
     * event is tracked with currentOrderNo, CNY, and the amount rounded by
     * NumberFormatUtils.roundToFloat; orders are then reloaded.
     */
    public void onPayResult(int result, double money) {

        if (result == 1000) {

            /**
             * 1、判断支付方式为支付宝还是微信
             * 2、订单状态为成功
             * 3、所用的货币为人民币
             * 4、支付金额
             * 5、固定传入 "9999"
             * 6、是否成功：成功
             * 7、扩展属性：没有扩展属性就传入空的 HdContextProperties 对象
             * */
            if (maxSelectCount == 101) {
                // A maxSelectCount of 101 records Alipay as the platform; any other value records
                // WeChat Pay.
                TrackingHelper.trackSinglePayment(currentOrderNo, HdPaidPlatform.Alipay, HdCurrency.CNY, NumberFormatUtils.roundToFloat
                        (money), "9999", true, new HdContextProperties());
            } else {
                TrackingHelper.trackSinglePayment(currentOrderNo, HdPaidPlatform.WeChatPay, HdCurrency.CNY, NumberFormatUtils.roundToFloat(money), "9999", true, new HdContextProperties());
            }
        } else {
            /**
             * 1、判断支付方式为支付宝还是微信
             * 2、订单状态为失败
             * 3、所用的货币为人民币
             * 4、支付金额
             * 5、固定传入 "9999"
             * 6、是否成功：失败
             * 7、扩展属性：没有扩展属性就传入空的 HdContextProperties 对象
             * */
            if (maxSelectCount == 101) {
                TrackingHelper.trackSinglePayment(currentOrderNo, HdPaidPlatform.Alipay, HdCurrency.CNY, NumberFormatUtils.roundToFloat(money), "9999", false, new HdContextProperties());
            } else {
                TrackingHelper.trackSinglePayment(currentOrderNo, HdPaidPlatform.WeChatPay, HdCurrency.CNY, NumberFormatUtils.roundToFloat(money), "9999", false, new HdContextProperties());
            }
        }
        // Orders are reloaded after tracking in both the success and failure cases.
        loadOrders();
    }

    /**
     * doInBackground runs savePhotos off the main thread. onPostExecute runs on the main thread,
     * which lets onSaveFinished set LiveData values directly.
     */
    private class PhotoSaveTask extends AsyncTask<OrderInfo.OrderlistBean, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(OrderInfo.OrderlistBean... orderlistBeans) {
            return savePhotos(orderlistBeans);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onSaveFinished(aBoolean);
        }

        /**
         * Uses only the first order bean, and takes the size and pixel dimensions from its first
         * photo. It returns true only when every photo downloaded and the records were inserted.
         * The caught exceptions and errors all end in false.
         */
        protected Boolean savePhotos(OrderInfo.OrderlistBean... orderlistBeans) {
            try {
                WeakReference<Context> context = new WeakReference<>(H_App.getInstance());
                // This is null when sizeList lacks the spec, for example before searchSizes has
                // returned.
                IDSize oldSize = findSizeByIndex(orderlistBeans[0].getPhoto_spec());
                OrderInfo.OrderlistBean.PhotosBean photosBean = orderlistBeans[0].getPhotos().get(0);

                // In the fallback, a 413 by 579 px photo gives 413/11.811≈34.97→35 and
                // 579/11.811≈49.02→49, so "35*49 mm" and "413*579 px". The count comes from
                // BitmapTiler's tile count and is later parsed as pbCount.
                if (oldSize == null) {

                    // 像素换算成毫米
                    String size = Math.round(photosBean.getPhoto_width() / 11.811f) +
                            "*" + Math.round(photosBean.getPhoto_height() / 11.811f) + " mm";

                    String pxSize = photosBean.getPhoto_width() + "*" + photosBean.getPhoto_height() + " px";
                    ArrayList<String> colors = new ArrayList<>();
                    colors.add("白");
                    colors.add("蓝");
                    colors.add("红");
                    colors.add("蓝色渐变");
                    colors.add("红色渐变");
                    colors.add("灰色渐变");
                    oldSize = new IDSize(colors,
                            "0",
                            "" + BitmapTiler.getTileCountForSize(photosBean.getPhoto_width(),
                                    photosBean.getPhoto_height()),
                            pxSize, "",
                            size,
                            new ArrayList<>(),
                            photosBean.getPhoto_name(),
                            "");
                }

                List<OrderInfo.OrderlistBean.PhotosBean> photosBeanList = orderlistBeans[0].getPhotos();
                String baseDir = ImageSaver.getInstance().getBaseDir();
                LinkedHashMap<String, String> colorPaths = new LinkedHashMap<>();
                LinkedHashMap<String, String> pbPaths = new LinkedHashMap<>();

                for (int i = 0; i < photosBeanList.size(); i++) {
                    OrderInfo.OrderlistBean.PhotosBean bean = photosBeanList.get(i);
                    // get() blocks this background thread until Glide delivers the file. Download
                    // failures surface as ExecutionException or InterruptedException and are
                    // caught below.
                    File file = com.bumptech.glide.Glide.with(H_App.getInstance()).asFile().load(bean.getPhoto_image()).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    if (null != file && file.exists()) {
                        // names[0] names the plain copy and names[1] the tiled copy.
                        String[] names = IDSizePhotoNameUtil.newFileName();
                        Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());
                        Bitmap bBitmap = BitmapTiler.tileBitmaps(b);//模拟相纸
                        String normalPath = GradientImageUtils.saveBitmap(b, baseDir, names[0], oldSize.getTitle());
                        String pbPath = GradientImageUtils.saveBitmap(bBitmap, baseDir, names[1], oldSize.getTitle());
                        // Paths are keyed by color label, so when two photos share a background
                        // color, only the later photo's paths are kept.
                        String colorName = GradientImageUtils.getColorLabel(bean.getPhoto_bk());
                        if (!TextUtils.isEmpty(normalPath)) {
                            colorPaths.put(colorName, normalPath);
                        }
                        if (!TextUtils.isEmpty(pbPath)) {
                            pbPaths.put(colorName, pbPath);
                        }
                        // The app context is held weakly; if it is gone, the media-scanner
                        // broadcasts for both saved files are skipped.
                        if (context.get() != null) {
                            context.get().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                    Uri.fromFile(new File(pbPath))));
                            context.get().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                    Uri.fromFile(new File(normalPath))));
                        }
                    } else {
                        // A missing file stops the whole save: files written for earlier photos
                        // stay on disk, but no records are inserted.
                        return false;
                    }
                }
                photosBean = orderlistBeans[0].getPhotos().get(0);
                // A custom-size order always gets a size built from its first photo, even when
                // sizeList already held a size for its spec.
                if (TextUtils.equals(photosBean.getPhoto_name(), "自定义尺寸")) {
                    // 像素换算成毫米
                    String size = Math.round(photosBean.getPhoto_width() / 11.811f) +
                            "*" + Math.round(photosBean.getPhoto_height() / 11.811f) + " mm";

                    String pxSize = photosBean.getPhoto_width() + "*" + photosBean.getPhoto_height() + " px";
                    ArrayList<String> colors = new ArrayList<>();
                    colors.add("白");
                    colors.add("蓝");
                    colors.add("红");
                    colors.add("蓝色渐变");
                    colors.add("红色渐变");
                    colors.add("灰色渐变");
                    oldSize = new IDSize(colors,
                            "0",
                            "" + BitmapTiler.getTileCountForSize(photosBean.getPhoto_width(),
                                    photosBean.getPhoto_height()),
                            pxSize, "",
                            size,
                            new ArrayList<>(),
                            photosBean.getPhoto_name(),
                            "");
                }

                if (oldSize == null) {
                    return false;
                } else {
                    // Every color's record uses the first photo's pixel width and height.
                    savePhotoRecords(oldSize, colorPaths, pbPaths, false, photosBean.getPhoto_width(), photosBean.getPhoto_height());
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
                return false;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        /**
         * When reorder is true, orders are reloaded; otherwise pendingOrderNo is cancelled through
         * cancelOrder2. This happens whether or not the save succeeded, and before saveResult is
         * set and loading is cleared.
         */
        protected void onSaveFinished(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (reorder) {
                loadOrders();
            } else {
                cancelOrder2(pendingOrderNo);
            }
            saveResult.setValue(aBoolean);
            setLoading2(false);
        }
    }
}
