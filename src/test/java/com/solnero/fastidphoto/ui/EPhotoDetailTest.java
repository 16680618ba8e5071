package com.solnero.fastidphoto.ui;

import static localserver.WithLocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.binding.AbTestPayBinding;
import com.solnero.fastidphoto.binding.ActivityPreviewNewBinding;
import com.solnero.fastidphoto.binding.OrderDetailBaseBinding;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.idsize.SIZERepository;
import com.solnero.fastidphoto.ui.abtest.AbTestPayActivity;
import com.solnero.fastidphoto.ui.order.OrderManager;
import com.solnero.fastidphoto.ui.order.OrdersTabTest;
import com.solnero.fastidphoto.ui.preview.PreViewNewActivity;
import com.solnero.fastidphoto.ui.preview.PreviewCheckoutTest;
import com.solnero.repository.database.DB;
import com.solnero.repository.database.photo.Photo;
import com.solnero.repository.database.size.Size;

import localserver.LocalServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** P3: the e-photo order detail saves an order's photos into the album, paid or, for a VIP, at zero price. */
@RunWith(RobolectricTestRunner.class)
public class EPhotoDetailTest {

    /** With storage and camera at hand, opens the order's detail once it shows the order's size from Room. */
    private static OrderDetailBaseBinding detailOf(String orderno) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EPhotoDetailActivity.class).putExtra("intent", orderno);
        OrderDetailBaseBinding b = PreviewCheckoutTest.binding(Robolectric.buildActivity(EPhotoDetailActivity.class, intent).setup().get());
        waitFor(() -> "一寸".contentEquals(b.guigeTextview.getText()));
        return b;
    }

    /** Saving writes one Photo row of the order's size with its photo and sheet files. */
    private static void assertSavedIntoAlbum(OrderDetailBaseBinding b) throws Exception {
        waitFor(() -> b.getRoot().getContext().getString(R.string.string_save_to_album).equals(ShadowToast.getTextOfLatestToast()));
        List<Photo> photos = DB.getInstance().getAppDatabase().photoDao().getAll().blockingFirst();
        assertEquals(1, photos.size());
        assertEquals("一寸", photos.get(0).title);
        assertTrue(new File(photos.get(0).path).isFile() && new File(photos.get(0).pbPath).isFile());
    }

    @Test
    public void paidOrderDetailSavesPhotosIntoAlbum() throws Exception {
        UserInfo user = OrdersTabTest.signedIn();
        // the Home tab's sizes in Room, as after the app's start
        for (Size size : SIZERepository.getInstance().photoSpecs(2).blockingFirst().getData()) {
            SIZERepository.getInstance().insert(size).blockingGet();
        }
        String orderno = OrdersTabTest.order(user, 1);
        LocalServer.current().setOrderPaid(orderno);
        OrderDetailBaseBinding b = detailOf(orderno);
        assertEquals("保存到手机", b.payButton.getText().toString());
        b.payButton.performClick();
        assertSavedIntoAlbum(b);
    }

    /** T4 then P3: VIP bought from the Profile tab (the test marks its order paid) shows there, and saves an unpaid order at zero price. */
    @Test
    public void boughtVipShowsOnProfileAndSavesAnUnpaidOrderAtZeroPrice() throws Exception {
        OrdersTabTest.signedIn();
        String account = VipAndSettingsTest.libraryGuest().getUsername();
        String orderno = OrdersTabTest.order(UserManager.getInstance().getUserInfo(), 1);
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // the Home tab stores the sizes
        ViewPager tabs = main.findViewById(R.id.view_pager);
        tabs.setCurrentItem(3);
        View profile = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            profile = f instanceof ProfileFragment ? f.requireView() : profile;
        }
        profile.findViewById(R.id.vip_btn).performClick();
        Intent toVip = shadowOf(main).getNextStartedActivityForResult().intent;
        VipPaymentActivity vip = Robolectric.buildActivity(VipPaymentActivity.class, toVip).setup().get();
        ((RadioButton) vip.findViewById(R.id.rb_zfb)).setChecked(true);
        Thread.sleep(1100); // the buy button drops taps within a second
        vip.findViewById(R.id.btn_probation).performClick();
        waitFor(vip::isFinishing); // billing answers unpaid
        for (LocalServer.Order order : LocalServer.current().ordersOf(account)) {
            if (order.order_type == 0) { // the VIP order, no photos
                LocalServer.current().setOrderPaid(order.orderno);
            }
        }
        shadowOf(main).receiveResult(toVip, Activity.RESULT_CANCELED, null);
        View vipTime = profile.findViewById(R.id.vip_time);
        waitFor(() -> vipTime.getVisibility() == View.VISIBLE);

        tabs.setCurrentItem(2); // the order list the zero-price save reads its photos from
        waitFor(() -> OrderManager.getInstance().getElectronicOrder() != null);
        OrderDetailBaseBinding b = detailOf(orderno);
        b.payButton.performClick();
        assertSavedIntoAlbum(b);

        // every free save used: the next zero-price save is refused, nothing saved, and the save page tells the limit
        for (int i = 1; i < LocalServer.VIP_FREE_SAVES; i++) {
            OrdersTabTest.post(new OkHttpClient(), "api/v4/idphoto/payvirtualorder",
                    new FormBody.Builder().add("account", account).add("orderprice", "0").build());
        }
        String next = OrdersTabTest.order(UserManager.getInstance().getUserInfo(), 1);
        OrderDetailBaseBinding refused = detailOf(next);
        Activity detail = (Activity) refused.getRoot().getContext();
        refused.payButton.performClick();
        waitFor(() -> (detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
        assertTrue(LocalServer.current().ordersOf(account).stream().anyMatch(o -> o.orderno.equals(next) && o.status == 1));
        assertEquals(1, DB.getInstance().getAppDatabase().photoDao().getAll().blockingFirst().size());

        PreviewCheckoutTest.editedPhoto();
        Activity preview = Robolectric.buildActivity(PreViewNewActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PreviewCheckoutTest.<ActivityPreviewNewBinding>binding(preview).btnPrint.performClick(); // 保存电子照
        waitFor(() -> shadowOf(preview).peekNextStartedActivity() != null);
        AbTestPayBinding pay = PreviewCheckoutTest.binding(
                Robolectric.buildActivity(AbTestPayActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get());
        waitFor(() -> pay.vipLimitText.getVisibility() == View.VISIBLE);
        assertEquals("会员30天内最多可免费保存10次", pay.vipLimitText.getText().toString());
    }

    /** Opened without an order number while no order list is cached, the page leaves as a failed detail load does. */
    @Test
    public void detailWithoutAnOrderLeaves() throws Exception {
        OrdersTabTest.signedIn();
        OrderManager.getInstance().setElectronicOrder(null);
        assertTrue(Robolectric.buildActivity(EPhotoDetailActivity.class).setup().get().isFinishing());
    }
}
