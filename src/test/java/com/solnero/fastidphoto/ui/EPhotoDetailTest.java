package com.solnero.fastidphoto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.ui.order.OrdersTabTest;
import com.solnero.repository.database.DB;
import com.solnero.repository.database.photo.Photo;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.List;

/** P3: an unpaid e-photo order offers payment; once the server says paid, the detail screen saves its photos. */
@RunWith(RobolectricTestRunner.class)
public class EPhotoDetailTest {

    @Test
    public void paidOrderSavesItsPhotosIntoTheAlbum() throws Exception {
        UserInfo user = OrdersTabTest.signedIn();
        String orderno = OrdersTabTest.order(user, 1);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EPhotoDetailActivity.class).putExtra("intent", orderno);

        EPhotoDetailActivity unpaid = Robolectric.buildActivity(EPhotoDetailActivity.class, intent).setup().get();
        TextView unpaidButton = unpaid.findViewById(R.id.pay_button);
        OrdersTabTest.waitFor(() -> "立即支付".equals(unpaidButton.getText().toString()));

        LocalServer.current().setOrderPaid(orderno);
        EPhotoDetailActivity paid = Robolectric.buildActivity(EPhotoDetailActivity.class, intent).setup().get();
        TextView button = paid.findViewById(R.id.pay_button);
        OrdersTabTest.waitFor(() -> "保存到手机".equals(button.getText().toString()));
        button.performClick();
        OrdersTabTest.waitFor(() -> !DB.getInstance().getAppDatabase().photoDao().getAll().blockingFirst().isEmpty());
        List<Photo> photos = DB.getInstance().getAppDatabase().photoDao().getAll().blockingFirst();
        assertEquals(1, photos.size());
        assertTrue(new File(photos.get(0).path).isFile());
        assertTrue(new File(photos.get(0).pbPath).isFile());
    }
}
