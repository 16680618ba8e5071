/*
 * Pays for print orders from the cart against the local server and follows each order into its
 * detail screen. Set-up signs in a guest, fixes the device id, initialises the login-and-pay
 * repository with the application and stores one default address, id 7, on the server. payFromCart
 * builds a two-row cart, unticks one row, pays through the checkout sheet and returns the intent
 * of the next screen. The checks read the order the server stored, the fields of the last upload,
 * and the shipping and payment states the server is switched to.
 */
package com.solnero.fastidphoto.ui.print;

import static localserver.WithLocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.model.http.lp.LoginAndPayRepository;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.idsize.IDSizeType;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.order.OrdersTabTest;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** R1: paying in the cart uploads the print order (unpaid) and opens its detail; R3: confirm receipt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintOrderFlowTest {
    private UserInfo user;

    /** Test set-up: the device id (as the preview screen inits it), a signed-in guest with one default address. */
    @Before
    public void setUp() throws Exception {
        user = OrdersTabTest.signedIn();
        // The same fixed ANDROID_ID the preview tests use.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        LoginAndPayRepository.getInstance().init(RuntimeEnvironment.getApplication());
        // Map.of is immutable, so the entry is copied into a HashMap; id 7 is later expected as
        // the upload's address_id, and is_default 1 marks it the default.
        Map<String, Object> address = new HashMap<>(Map.of("id", 7, "is_default", 1, "contact_name", "张三",
                "contact_mobile", "13800000000", "address_city", "北京,北京,东城区", "address_detail", "科技园1号"));
        LocalServer.current().addressesOf(user.getUsername()).add(address);
    }

    /** The cart with a white row and a blue row, the blue one unticked, paid by Alipay; returns the next screen. */
    private Intent payFromCart() throws Exception {
        H_App.getInstance().setInitDone(true);
        EditParams.getInstance().reset();
        // Only the file's path goes to the cart; the blank bitmap's pixels are never checked.
        Bitmap photo = Bitmap.createBitmap(295, 413, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "print.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LinkedHashMap<String, String> images = new LinkedHashMap<>();
        images.put("白", file.getPath());
        images.put("蓝", file.getPath());
        // The holder is cleared first, since fillCart only appends and the singleton outlives a
        // single test.
        PrintCartHolder.getInstance().getCartItems().clear();
        CartFlowTest.fillCart(images);
        CartFlowTest.fillCart(images);
        // The second item switches to blue, giving the white and blue rows the payment then
        // filters.
        PrintCartHolder.getInstance().getCartItems().get(1).setCurrentBgColor("蓝");

        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // GONE means the address request returned the set-up address, which paying needs.
        waitFor(() -> cart.findViewById(R.id.address_empty_textview).getVisibility() == View.GONE);
        RecyclerView rows = cart.findViewById(R.id.recyclerView_print);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Adapter position 2 holds the blue row here; clicking its checkbox unticks it.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.checkbox).performClick();
        cart.findViewById(R.id.pay_linearlayout).performClick();
        // Idling commits the checkout fragment so its views exist before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Only a fragment tagged "checkout" gets the clicks, Alipay first and then submit.
        for (Fragment f : cart.getSupportFragmentManager().getFragments()) {
            if (f.getTag() != null && f.getTag().startsWith("checkout")) {
                f.requireView().findViewById(R.id.alipay_layout).performClick();
                f.requireView().findViewById(R.id.submit_button).performClick();
            }
        }
        // The test peeks until a next screen appears, then takes it off the queue and returns it.
        waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        return shadowOf(cart).getNextStartedActivity();
    }

    @Test
    public void payUploadsUnpaidPrintOrderAndOpensItsDetail() throws Exception {
        Intent next = payFromCart();
        assertEquals(PrintOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        LocalServer.Order order = LocalServer.current().ordersOf(user.getUsername()).get(0);
        // 3 is the print order type; status stays 1 because the local billing answers unpaid.
        assertEquals(3, order.order_type);
        assertEquals(1, order.status);
        assertEquals("alipay", order.paymethod);
        assertEquals(1, order.photos.size()); // the ticked white row alone
        // White is sent as IDSizeType's colour parameter, not as its name.
        assertEquals(IDSizeType.getColorParam("白"), order.photos.get(0).get("photo_bk"));
        // The address id arrives as the string "7" among the multi-upload's form fields.
        assertEquals("7", LocalServer.current().lastFields.get("idphoto/order-photo/multi-upload").get("address_id"));
    }

    @Test
    public void confirmReceiptChangesServerOrderState() throws Exception {
        Intent next = payFromCart();
        LocalServer.Order order = LocalServer.current().ordersOf(user.getUsername()).get(0);
        // The server marks the order shipped; the wait below expects a tracking number of "YD"
        // plus the order number.
        LocalServer.current().setOrderShipped(order.orderno);
        PrintOrderDetailActivity detail = Robolectric.buildActivity(PrintOrderDetailActivity.class, next).setup().get();
        TextView trackingNo = detail.findViewById(R.id.package_no_textview);
        waitFor(() -> ("YD" + order.orderno).contentEquals(trackingNo.getText()));
        TextView confirm = detail.findViewById(R.id.commit_buttom);
        confirm.performClick();
        // express_status 2 on the server's own order object shows the receipt was confirmed.
        waitFor(() -> Integer.valueOf(2).equals(order.express.get("express_status")));
        waitFor(() -> detail.getString(R.string.string_received).contentEquals(confirm.getText())); // the answer lands after the server's change
    }

    /** A paid order's state closes the cart on its detail, so the cart can't be paid again. */
    @Test
    public void paidOrderClosesTheCartOnItsDetail() throws Exception {
        LinkedHashMap<String, String> images = new LinkedHashMap<>();
        images.put("白", "file:///w.jpg");
        PrintCartHolder.getInstance().getCartItems().clear();
        CartFlowTest.fillCart(images);
        // A type 3 order is made through the API and then marked paid on the server.
        String orderno = OrdersTabTest.order(user, 3);
        LocalServer.current().setOrderPaid(orderno);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        cart.getViewModel().queryOrderState(orderno); // as the cart's return from WeChat or Alipay does
        // Once the queried state reads as paid, the cart finishes and opens the order's detail.
        waitFor(cart::isFinishing);
        assertEquals(PrintOrderDetailActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }
}
