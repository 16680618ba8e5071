/*
 * Walks an electronic-photo order from creation to cancellation. The test writes a solid-colour
 * PNG, registers it in the EditParams singleton as the blue-background photo of a one-inch size,
 * then calls LoginAndPayRepository.payNew. It checks the local server's order record, lists orders
 * through OrderRepository into OrderManager's cache, and cancels, checking both places empty. The
 * Android main-thread scheduler is swapped for the whole class so work handed to it runs inline
 * and blockingFirst can return.
 */
package com.solnero.fastidphoto.model.http.lp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.provider.Settings;

import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.idsize.IDSizeBg;
import com.solnero.fastidphoto.model.order.OrderInfo;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.order.OrderManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import localserver.LocalServer;
import localserver.WithLocalServer;

/** P2/O1/O3's data path: an e-photo order placed, uploaded, listed and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class EPhotoOrderTest extends WithLocalServer {

    /**
     * Trampoline runs main-thread work on the calling thread, since Robolectric's main looper
     * would otherwise hold it back.
     */
    @BeforeClass
    public static void mainThreadRunsInline() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /**
     * Restores the default handler so later test classes are not affected.
     */
    @AfterClass
    public static void resetMainThread() {
        RxAndroidPlugins.reset();
    }

    @Test
    public void orderIsCreatedListedAndCancelled() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        // 295 by 413 pixels, filled with one opaque colour by the next line.
        Bitmap bitmap = Bitmap.createBitmap(295, 413, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF438EDB);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Android's PNG encoder is lossless and ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IDSize size = new IDSize();
        size.setTitle("一寸");
        size.setIndex("1");
        LinkedHashMap<String, String> paths = new LinkedHashMap<>();
        // Keyed by IDSizeBg.BLUE; the server later records this photo's photo_bk as "blue".
        paths.put(IDSizeBg.BLUE, photo.getPath());
        EditParams.getInstance().setIdSize(size).setNormalPaths(paths);

        // as the pay screens do: init (the device id), then payNew; logged out, it registers a guest first
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        LoginAndPayRepository.getInstance().init(RuntimeEnvironment.getApplication());
        // The 9.9 amount reappears as the listed order's amount below.
        BaseResp uploaded = LoginAndPayRepository.getInstance().payNew(null, "weixinpay", 9.9f).blockingFirst();
        assertTrue(uploaded.isSuccess());
        // Read only after payNew, because the guest account is created during that call.
        String account = UserManager.getInstance().getUserInfo().getUsername();
        // payNew leaves the created order's response in EditParams, which gives the order number
        // to match.
        String orderno = EditParams.getInstance().getOrderResp().getOrderno();
        LocalServer.Order order = LocalServer.current().ordersOf(account).get(0);
        assertEquals(orderno, order.orderno);
        // Status 1 is what the server holds once the photos are uploaded.
        assertEquals(1, order.status);
        assertEquals("blue", order.photos.get(0).get("photo_bk"));

        // Called for its effect: the fetched list lands in OrderManager's electronic-order cache
        // read next.
        OrderRepository.getInstance().getE_PhotoOrderList().blockingFirst();
        List<OrderInfo.OrderlistBean> listed = OrderManager.getInstance().getElectronicOrder().getOrderlist();
        assertEquals(orderno, listed.get(0).getOrderno());
        // Float amounts are compared with a 0.001 tolerance.
        assertEquals(9.9f, listed.get(0).getAmount(), 0.001f);

        LoginAndPayRepository.getInstance().cancelOrder(orderno).blockingFirst();
        // Cancelling removes the order on the server and from the cached list checked next.
        assertTrue(LocalServer.current().ordersOf(account).isEmpty());
        assertTrue(OrderManager.getInstance().getElectronicOrder().getOrderlist().isEmpty());
    }
}
