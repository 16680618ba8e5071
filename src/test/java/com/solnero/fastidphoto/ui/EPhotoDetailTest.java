package com.solnero.fastidphoto.ui;

import static localserver.WithLocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.binding.OrderDetailBaseBinding;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.idsize.SIZERepository;
import com.solnero.fastidphoto.ui.order.OrdersTabTest;
import com.solnero.fastidphoto.ui.preview.PreviewCheckoutTest;
import com.solnero.repository.database.DB;
import com.solnero.repository.database.photo.Photo;
import com.solnero.repository.database.size.Size;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** P3: the e-photo order detail of an order the test set paid saves its photos into the album. */
@RunWith(RobolectricTestRunner.class)
public class EPhotoDetailTest {

    @Test
    public void paidOrderDetailSavesPhotosIntoAlbum() throws Exception {
        UserInfo user = OrdersTabTest.signedIn();
        // the Home tab's sizes in Room, as after the app's start
        for (Size size : SIZERepository.getInstance().photoSpecs(2).blockingFirst().getData()) {
            SIZERepository.getInstance().insert(size).blockingGet();
        }
        String orderno = OrdersTabTest.order(user, 1);
        LocalServer.current().setOrderPaid(orderno);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EPhotoDetailActivity.class).putExtra("intent", orderno);
        EPhotoDetailActivity detail = Robolectric.buildActivity(EPhotoDetailActivity.class, intent).setup().get();
        OrderDetailBaseBinding b = PreviewCheckoutTest.binding(detail);
        waitFor(() -> "一寸".contentEquals(b.guigeTextview.getText()));
        assertEquals("保存到手机", b.payButton.getText().toString());
        b.payButton.performClick();
        waitFor(() -> detail.getString(R.string.string_save_to_album).equals(ShadowToast.getTextOfLatestToast()));
        List<Photo> photos = DB.getInstance().getAppDatabase().photoDao().getAll().blockingFirst();
        assertEquals(1, photos.size());
        assertEquals("一寸", photos.get(0).title);
        assertTrue(new File(photos.get(0).path).isFile() && new File(photos.get(0).pbPath).isFile());
    }
}
