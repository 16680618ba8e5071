/*
 * Drives the order payment and photo-saving screen. searchSizes fills a shared size catalog that
 * the background SavePhotosTask later searches. Zero-price payment, or a direct save request,
 * leads to SavePhotosTask. It downloads each order photo, saves it plain and as a tiled print
 * layout, and records both in the local photo database. The result is reported through saveResult.
 * payOrder and repayOrder create or reuse a server order, hand it to the view's Alipay or WeChat
 * launcher, and keep currentOrderNo for trackPayResult. Failures go out as payResultState -1 or a
 * null orderDetail.
 */
package com.solnero.fastidphoto.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.model.http.lp.CommonTransformer;
import com.solnero.fastidphoto.model.http.lp.LoginAndPayRepository;
import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.idsize.IDSizePhotoNameUtil;
import com.solnero.fastidphoto.model.idsize.SIZERepository;
import com.solnero.fastidphoto.model.order.OrderInfo.OrderlistBean;
import com.solnero.fastidphoto.model.order.OrderInfo.OrderlistBean.PhotosBean;
import com.solnero.fastidphoto.model.order.OrderInfoSingle;
import com.solnero.fastidphoto.ui.image.BitmapTiler;
import com.solnero.fastidphoto.ui.order.OrderManager;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import io.reactivex.functions.Consumer;

public class OrderPayViewModel extends PaymentViewModel{

    public MutableLiveData<Boolean> saveResult = new MutableLiveData<>();
    public MutableLiveData<OrderInfoSingle> orderDetail = new MutableLiveData<>();
    public MutableLiveData<IDSize> idSize = new MutableLiveData<>();
    /**
     * Locked on itself because SavePhotosTask reads it on its background thread while subscribe
     * callbacks append to it.
     */
    private List<IDSize> sizeList = new ArrayList<>();

    /**
     * Each call appends to sizeList without clearing it, so repeated calls add duplicate entries.
     * findSizeByIndex returns the first match.
     */
    public void searchSizes() {
        addDisposable(SIZERepository.getInstance()
            .getSizeSearch()
            .subscribe(new Consumer() {
                @Override
                public void accept(Object idSizes) throws Exception {
                    List<IDSize> sizes = (List<IDSize>) idSizes;
                    addSizes(sizes);
                }
            }, new Consumer() {
                @Override
                public void accept(Object throwable) throws Exception {
                    handleError((Throwable) throwable);
                }
            }));
    }

    /**
     * Only prints the stack trace. No LiveData reports the failure, so sizeList and idSize keep
     * their earlier contents.
     */
    private void handleError(Throwable throwable) throws Exception{
        throwable.printStackTrace();
    }

    private void addSizes(List<IDSize> idSizes) throws Exception{
        synchronized (sizeList) {
            sizeList.addAll(idSizes);
        }
    }

    /**
     * get idsize by index of orderInfo api.
     */
    private IDSize findSizeByIndex(String index) {
        synchronized (sizeList) {
            for (IDSize size : sizeList) {
                if (size.getIndex().equals(index)) {
                    return size;
                }
            }
        }
        // This is also reached before searchSizes has delivered anything. The save then fails
        // unless the order is a custom size.
        return null;
    }

    /**
     * Publishes the size for this spec through idSize. On error only the trace is printed and
     * idSize keeps its previous value.
     */
    public void loadIdSize(int spec) {
        addDisposable(SIZERepository.getInstance()
            .getIDSizeBySpec(spec)
            .subscribe(new Consumer() {
                @Override
                public void accept(Object idSize) throws Exception {
                    IDSize idSize_ = (IDSize) idSize;
                    setIdSize(idSize_);
                }
            }, new Consumer() {
                @Override
                public void accept(Object throwable) throws Exception {
                    handleError((Throwable) throwable);
                }
            }));
    }

    private void setIdSize(IDSize idSize_) throws Exception {
        idSize.setValue(idSize_);
    }


    /**
     * Uses setLoading2 rather than setLoading. On success the loading state stays on through
     * savePhotosByOrderNo until SavePhotosTask.onSaveFinished clears it.
     */
    public void payZeroVip(final String orderNo) {
        setLoading2(true);
        addDisposable(LoginAndPayRepository.getInstance()
            .payWithZeroVip(orderNo)
            .compose(new CommonTransformer())
            .subscribe(new Consumer() {
                @Override
                public void accept(Object result) throws Exception {
                    BaseResp baseResp = (BaseResp) result;
                    handlePayZeroResult(baseResp, orderNo);
                }
            }, new Consumer() {
                @Override
                public void accept(Object throwable) throws Exception {
                    handlePayZeroError((Throwable) throwable);
                }
            }));
    }

    /**
     * Hides loading but posts nothing to saveResult, so observers never get a false result for a
     * network error here.
     */
    private void handlePayZeroError(Throwable throwable) throws Exception{
        setLoading2(false);
    }

    /**
     * A non-success response clears loading and reports false. Success starts the photo save
     * instead.
     */
    private void handlePayZeroResult(BaseResp baseResp, String orderNo) throws Exception {
        if (baseResp.isSuccess()) {
            savePhotosByOrderNo(orderNo);
        } else {
            setLoading2(false);
            saveResult.setValue(false);
        }
    }

    protected void savePhotosFromOrder(OrderlistBean orderPhotos) {
        setLoading2(true);
        new SavePhotosTask().execute(orderPhotos);
    }

    /**
     * Does not turn loading on itself. It relies on the caller, such as payZeroVip, having done
     * so, yet it still clears loading on the not-found path.
     */
    public void savePhotosByOrderNo(String orderNo) {
        // Reads OrderManager's cached electronic order list, so that list must already be loaded.
        // The first order whose number equals orderNo is used.
        List<OrderlistBean> orderlist = OrderManager.getInstance().getElectronicOrder().getOrderlist();
        OrderlistBean bean = null;
        for (OrderlistBean b : orderlist) {
            if (b.getOrderno().equals(orderNo)) {
                bean = b;
                break;
            }
        }
        if (bean != null) {
            new SavePhotosTask().execute(bean);
        } else {
            setLoading2(false);
            saveResult.setValue(false);
        }
    }

    /**
     * doInBackground runs the blocking downloads and database insert off the main thread.
     * onPostExecute runs on the main thread, which is where saveResult.setValue is called.
     */
    private class SavePhotosTask extends AsyncTask<OrderlistBean, Void, Boolean> {

        /**
         * Only the first order passed in is used. A photo that fails to download aborts with
         * false. Files saved for earlier photos stay on disk, but no database rows are written for
         * them.
         */
        boolean savePhotos(OrderlistBean... saveData) {
            try {
                WeakReference<Context> contextRef = new WeakReference<>(H_App.getInstance());
                IDSize size = findSizeByIndex(saveData[0].getPhoto_spec());
                List<PhotosBean> photos = saveData[0].getPhotos();
                String dirString = ImageSaver.getInstance().getBaseDir();
                LinkedHashMap<String, String> normalPhotos = new LinkedHashMap<>();
                LinkedHashMap<String, String> pbPhotos = new LinkedHashMap<>();
                for (int i = 0; i < photos.size(); i++) {
                    PhotosBean photosBean = photos.get(i);
                    // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the file
                    // is not resized. The blocking get can throw the ExecutionException or
                    // InterruptedException caught below.
                    File image = Glide.with(H_App.getInstance()).asFile().load(photosBean.getPhoto_image()).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    if (image != null && image.exists()) {
                        // Element 0 names the plain photo and element 1 names the tiled print
                        // layout.
                        String[] fileNames = IDSizePhotoNameUtil.newFileName();
                        Bitmap srcBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                        Bitmap resultBitmap = BitmapTiler.tileBitmaps(srcBitmap);
                        String sizeTitle = "";
                        if (size != null) {
                            sizeTitle = size.getTitle();
                        }
                        String normal = GradientImageUtils.saveBitmap(srcBitmap,  dirString, fileNames[0],sizeTitle);
                        String pb = GradientImageUtils.saveBitmap(resultBitmap,  dirString, fileNames[1],sizeTitle);
                        // Both maps are keyed by this color label. If two photos share a
                        // background label, the later one replaces the earlier one, so at most one
                        // row per color is inserted, in first-seen order.
                        String label = GradientImageUtils.getColorLabel(photosBean.getPhoto_bk());
                        // An empty path means that save produced nothing, and the color is left
                        // out of that map.
                        if (!TextUtils.isEmpty(normal)) {
                            normalPhotos.put(label, normal);
                        }
                        if (!TextUtils.isEmpty(pb)) {
                            pbPhotos.put(label, pb);
                        }

                        // Asks the media scanner to index both new files so they appear in the
                        // gallery. The reference points at the application object.
                        if (contextRef.get() != null) {
                            contextRef.get().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(pb))));
                            contextRef.get().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(normal))));
                        }

                    } else {
                        return false;
                    }
                }

                //自定义
                int wPx, hPx;
                // An empty photo list skips the loop and then throws IndexOutOfBoundsException at
                // this get(0). Only the three caught types become false. If the first photo
                // carries the custom-size name, the catalog is bypassed and an IDSize is built
                // from its pixel size.
                PhotosBean photosBean = saveData[0].getPhotos().get(0);
                if (TextUtils.equals(photosBean.getPhoto_name(), "自定义尺寸")) {
                    // 11.811 px per mm is 300 dpi (300 / 25.4). For example, 413 x 579 px gives
                    // round(34.97) = 35 and round(49.02) = 49, which is "35*49 mm" and "413*579
                    // px".
                    float pxPerMm = 11.811F;
                    wPx = photosBean.getPhoto_width();
                    hPx = photosBean.getPhoto_height();
                    int wMm = Math.round(wPx / pxPerMm);
                    int hMm = Math.round(hPx / pxPerMm);
                    String mmString = wMm + "*" + hMm + " mm";
                    String pxString = wPx + "*" + hPx + " px";
                    // Six fixed background color names offered for a custom size.
                    ArrayList<String> colorList = new ArrayList<>();
                    colorList.add("白");
                    colorList.add("蓝");
                    colorList.add("红");
                    colorList.add("蓝色渐变");
                    colorList.add("红色渐变");
                    colorList.add("灰色渐变");
                    List<String> undoneList = new ArrayList<>();
                    // The count slot holds the tile count as a string because insertPhotos parses
                    // it back with Integer.parseInt into pbCount.
                    IDSize idSize = new IDSize(colorList, "0", BitmapTiler.getTileCountForSize(wPx, hPx) + "", pxString, "", mmString, undoneList, photosBean.getPhoto_name(), "");
                    size = idSize;
                }

                // Null here means the size is not custom and the spec was not found in sizeList.
                // The files are already saved but are not recorded.
                if (size == null) {
                    return false;
                }
                // Every inserted row gets the first photo's width and height.
                insertPhotos(size, normalPhotos, pbPhotos, false, photosBean.getPhoto_width(), photosBean.getPhoto_height());
            } catch (ExecutionException e) {
                e.printStackTrace();
                return false;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            } catch (OutOfMemoryError outOfMemoryError) {
                outOfMemoryError.printStackTrace();
                return false;
            }
            return true;
        }


        @Override
        protected Boolean doInBackground(OrderlistBean... orderlistBeans) {
            return savePhotos(orderlistBeans);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onSaveFinished(aBoolean);
        }

        /**
         * Reloads orders, then posts the result, then hides loading, all on the main thread.
         */
        protected void onSaveFinished(Boolean success) {
            loadOrders();
            saveResult.setValue(success);
            setLoading2(false);
        }
    }

    /**
     * Stores one photo per background color, with the print layout image of the same color when there is one.
     */
    private void insertPhotos(IDSize idSize, LinkedHashMap<String, String> normalPhotos, LinkedHashMap<String, String> pbPhotos, boolean plusPb, int photoWidth, int photoHeight) {
        List<Photo> insertData = new ArrayList<>();
        Set<Map.Entry<String, String>> entrySet = normalPhotos.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            Photo photo = new Photo();
            photo.bgColor = entry.getKey();
            photo.title = idSize.getTitle();
            // getCount must parse as an integer. Catalog sizes with a non-numeric count throw
            // NumberFormatException here.
            photo.pbCount = Integer.parseInt(idSize.getCount());
            photo.width = photoWidth;
            photo.height = photoHeight;
            photo.createTime = System.currentTimeMillis();
            photo.path = entry.getValue();
            // When the tiled save for this color produced nothing, pbPath keeps the Photo default.
            if (pbPhotos.containsKey(entry.getKey())) {
                photo.pbPath = pbPhotos.get(entry.getKey());
            }
            insertData.add(photo);
        }
        // Called from savePhotos, so this single batch insert runs on the task's background
        // thread.
        DB.getInstance().getAppDatabase().photoDao().insert(insertData);
    }

    /**
     * Needs a logged-in user, because the username and token come from UserManager. A failed call
     * and an unsuccessful response both post null to orderDetail, so observers must treat null as
     * failure.
     */
    protected void loadOrderDetail(final String orderNo) {
        setLoading2(true);
        addDisposable(LoginAndPayRepository.getInstance()
            .getOrderDetailDataFromOrderNo(UserManager.getInstance().getUserInfo().getUsername(), UserManager.getInstance().getUserInfo().getUsertoken(),orderNo)
            .compose(new CommonTransformer())
            .subscribe(new Consumer() {
                @Override
                public void accept(Object result) throws Exception {
                    OrderInfoSingle singleOrder = (OrderInfoSingle) result;
                    handleOrderDetail(singleOrder);
                }
            }, new Consumer() {
                @Override
                public void accept(Object throwable) throws Exception {
                    handleOrderDetailError((Throwable) throwable);
                }
            }));
    }

    private void handleOrderDetailError(Throwable throwable) throws Exception {
        setLoading2(false);
        orderDetail.setValue(null);
    }

    private void handleOrderDetail(OrderInfoSingle singleOrder) throws Exception {
        if (singleOrder.isSuccess()) {
            orderDetail.setValue(singleOrder);
        } else {
            orderDetail.setValue(null);
        }
        setLoading2(false);
    }

    /**
     * Shows loading and blocks touches. After success they stay that way while the view launches
     * the payment SDK. Any payType other than "alipay" goes to WeChat.
     */
    public void payOrder(final String orderNo, final String payType, float amtToPay){
        setLoading(true);
        getView().setCanTouchable(false);
        addDisposable(LoginAndPayRepository.getInstance()
            .payWithOrderNO(orderNo, payType, amtToPay)
            .compose(new CommonTransformer())
        .subscribe(new Consumer() {
            @Override
            public void accept(Object appOrderResp) throws Exception {
                AppOrderResp resp = (AppOrderResp) appOrderResp;
                handlePayOrderResult(resp, payType);
            }
        }, new Consumer() {
            @Override
            public void accept(Object throwable) throws Exception {
                handlePayOrderError((Throwable) throwable);
            }
        }));
    }



    private void handlePayOrderError(Throwable throwable) throws Exception {
        setLoading(false);
        getView().setCanTouchable(true);
        payResultState.setValue(-1);
    }

    private void handlePayOrderResult(AppOrderResp orderResp, String payType) throws Exception {
        // Set before checking success, so trackPayResult reports the server's order number even
        // after a failed response.
        currentOrderNo = orderResp.getOrderno();
        if (orderResp.isSuccess()) {
            if ("alipay".equals(payType)) {
                getView().requestAliPay(orderResp);
            } else {
                getView().requestWeChatPay(orderResp);
            }
        } else {
            setLoading(false);
            getView().setCanTouchable(true);
            payResultState.setValue(-1);
        }
    }

    /**
     * reorderpay returns only a BaseResp. The order handed to the payment SDK comes from
     * OrderManager.getAppOrderResp, which must already hold the order being repaid.
     */
    void repayOrder(final String orderNo, final String payType, float amtToPay){
        setLoading(true);
        getView().setCanTouchable(false);
        addDisposable(LoginAndPayRepository.getInstance()
            .reorderpay(orderNo, payType, amtToPay)
            .compose(new CommonTransformer())
        .subscribe(new Consumer() {
            @Override
            public void accept(Object result) throws Exception {
                BaseResp result_ = (BaseResp) result;
                handleRepayResult(result_, orderNo, payType);
            }
        }, new Consumer() {
            @Override
            public void accept(Object throwable) throws Exception {
                handleRepayError((Throwable) throwable, orderNo);
            }
        }));
    }

    /**
     * With no server order available, currentOrderNo falls back to the order number passed in.
     */
    private void handleRepayError(Throwable throwable, String orderNo) throws Exception {
        setLoading(false);
        getView().setCanTouchable(true);
        currentOrderNo = orderNo;
        payResultState.setValue(-1);
    }

    private void handleRepayResult(BaseResp baseResp, String orderNo, String payType) throws Exception {
        if (baseResp.isSuccess()) {
            // Both currentOrderNo and the SDK request come from OrderManager's stored order
            // response, not from this BaseResp.
            currentOrderNo = OrderManager.getInstance().getAppOrderResp().getOrderno();
            if ("alipay".equals(payType)) {
                getView().requestAliPay(OrderManager.getInstance().getAppOrderResp());
            } else {
                getView().requestWeChatPay(OrderManager.getInstance().getAppOrderResp());
            }
        } else {
            setLoading(false);
            getView().setCanTouchable(true);
            currentOrderNo = orderNo;
            payResultState.setValue(-1);
        }
    }

    /**
     * A resultCode of 1000 is tracked as success and any other value as failure. The platform is
     * Alipay when the inherited maxSelectCount equals 101 and WeChatPay otherwise. The amount is
     * rounded to a float, and the order number is currentOrderNo from the last pay or repay call.
     */
    public void trackPayResult(int resultCode, double amtToPay) {
        if (resultCode == 1000) {
            if (maxSelectCount == 101)
                TrackingHelper.trackSinglePayment(currentOrderNo, HdPaidPlatform.Alipay, HdCurrency.CNY, NumberFormatUtils.roundToFloat(amtToPay), "9999", true,
                new HdContextProperties());
            else
                TrackingHelper.trackSinglePayment(currentOrderNo, HdPaidPlatform.WeChatPay, HdCurrency.CNY, NumberFormatUtils.roundToFloat(amtToPay), "9999", true,
                new HdContextProperties());

        } else {
            if (maxSelectCount == 101)
                TrackingHelper.trackSinglePayment(currentOrderNo, HdPaidPlatform.Alipay, HdCurrency.CNY, NumberFormatUtils.roundToFloat(amtToPay), "9999", false,
                new HdContextProperties());
            else
                TrackingHelper.trackSinglePayment(currentOrderNo, HdPaidPlatform.WeChatPay, HdCurrency.CNY, NumberFormatUtils.roundToFloat(amtToPay), "9999", false,
                new HdContextProperties());

        }
    }

}
