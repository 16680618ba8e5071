/*
 * Runs the orders tab of MainActivity against a local server, with orders created through the
 * server's own HTTP API rather than through the app. A static sign-in helper, also used by other
 * test classes, reuses or starts the server, points the app at it and installs a fresh guest. The
 * order helper chains three posts whose answers feed each other: the order parameters give a pay
 * pack, the pay pack gives an order number, and the upload attaches one white photo to that
 * number. The tab test waits on fragment lookups and server state because loading and server calls
 * finish later.
 */
package com.solnero.fastidphoto.ui.order;

import static localserver.WithLocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.order.OrderInfo;
import com.solnero.fastidphoto.model.order.OrderInfoSingle;
import com.solnero.fastidphoto.ui.EPhotoDetailActivity;
import com.solnero.fastidphoto.ui.MainActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** O1–O4: the orders tab lists, cancels, pays (unpaid) and opens orders made on the server. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTabTest {
    /**
     * The base URL and server handle are static, so every test here, and callers from other
     * classes, reuse one server while it stays current.
     */
    private static String base;
    private static LocalServer server;
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new guest, so orders from an earlier test don't show in this one's
        // lists.
        user = signedIn();
    }

    /** Test set-up: the class's server, the app pointed at it, a signed-in guest. */
    public static UserInfo signedIn() throws Exception {
        // The server restarts only when none was started here or another server has become current
        // since; base is updated with it so post() targets the live one.
        if (server == null || LocalServer.current() != server) {
            base = LocalServer.start();
            server = LocalServer.current();
        }
        // This runs on every call, even when the server is reused, so the app points at this
        // server whatever ran before.
        LocalServer.pointApp();
        UserInfo user = LocalServer.current().guest(UserInfo.class);
        UserManager.getInstance().setUserInfo(user);
        return user;
    }

    @Test
    public void tabListsCancelsPaysAndOpensOrders() throws Exception {
        // Type 1 makes an e-photo order and type 3 a print order, one for each page of the tab.
        String ephoto = order(user, 1);
        String print = order(user, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitFor(() -> page(main, "冲印版订单") != null && page(main, "电子版订单") != null);
        OrderFragment2 ePage = page(main, "电子版订单");
        OrderFragment2 printPage = page(main, "冲印版订单");
        // Each page must list exactly its own order; both counts are read through initViewModel.
        waitFor(() -> ePage.initViewModel().getItemCount() == 1 && printPage.initViewModel().getItemCount() == 1);

        // pay from the list: billing answers unpaid, the order stays unpaid
        ePage.onPayWithOptions(ephoto, 10f, false, false, null, false);
        // The test pays 10.0 with Alipay; the local billing answers unpaid, so either the
        // payment-failed or the payment-cancelled toast is accepted.
        ePage.onCheckout("alipay", 10f);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()) || "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // Status 1 is the unpaid state on the server, and every order of the user must still hold
        // it.
        for (LocalServer.Order o : LocalServer.current().ordersOf(user.getUsername())) assertEquals(1, o.status);

        // open a row: the e-photo detail screen
        ePage.onDelete(0);
        // onDelete(0) on the first row is what starts the detail screen here; its intent is only
        // inspected, never run.
        assertEquals(EPhotoDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // cancel: the order leaves the server and the page shows its empty state
        ePage.onPay(ephoto, 10f, false, null);
        // The test needs both one order left on the server and the empty layout visible, because
        // the server change and the page refresh land at different times.
        waitFor(() -> LocalServer.current().ordersOf(user.getUsername()).size() == 1
                && ePage.getView().findViewById(R.id.top_layout).getVisibility() == View.VISIBLE);
        assertEquals(print, LocalServer.current().ordersOf(user.getUsername()).get(0).orderno);
    }

    /**
     * Searches the top-level fragments for OrderFragment, then its child pages for the one whose
     * "type" argument equals the page title. It returns null while the pages are not attached yet,
     * which callers wait out.
     */
    private static OrderFragment2 page(MainActivity main, String type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (p.getArguments() != null && type.equals(p.getArguments().getString("type"))) return (OrderFragment2) p;
                }
            }
        }
        return null;
    }

    /** The API's sample order (express not filled yet, photo_spec an id) reads as the app's order list reads it. */
    @Test
    public void sampleOrderWithEmptyExpressAndTextSpecReads() {
        // The express fields arrive as empty strings and the top-level photo_spec is empty too,
        // while the photo's own spec is a text id.
        String sample = "{\"code\":10000,\"order\":{\"orderno\":\"1911051129361gid3mq0kwpse\",\"photo_spec\":\"\","
                + "\"express\":{\"express_no\":\"\",\"express_name\":\"\",\"express_time\":\"\",\"express_status\":\"\"},"
                + "\"photos\":[{\"photo_id\":\"b3112e7f\",\"photo_spec\":\"0a9cdf38-6666-4fed-96b3-af4e7b11da30\",\"photo_print\":3}]}}";
        OrderInfo.OrderlistBean order = new Gson().fromJson(sample, OrderInfoSingle.class).getOrder();
        // An empty express_status string must read as 0 rather than make Gson fail.
        assertEquals(0, order.getExpress().getExpress_status());
        assertEquals("0a9cdf38-6666-4fed-96b3-af4e7b11da30", order.getPhotos().get(0).getPhoto_spec());
    }

    /** Test set-up: an unpaid order of the given type with one photo, made through the server's API. */
    public static String order(UserInfo user, int type) throws Exception {
        // A plain client is built for each order, so the order is made the way a direct API client
        // would make it.
        OkHttpClient http = new OkHttpClient();
        // The answer's paypack string is passed on unchanged as orderpackinfo in the next post.
        com.google.gson.JsonObject pack = post(http, "api/v4/payorderparm", new FormBody.Builder()
                .add("productid", "653").add("orderprice", "10").add("packageid", "9999").build());
        String orderno = post(http, "api/v4/payapporder", new FormBody.Builder().add("account", user.getUsername())
                .add("orderpackinfo", pack.get("paypack").getAsString()).add("paymethod", "alipay").build())
                .get("orderno").getAsString();
        // A plain white 295×413 bitmap serves as the single photo; its contents are never checked.
        Bitmap photo = Bitmap.createBitmap(295, 413, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFFFFFFF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The fields use indexed photos[0][...] names for the one photo; photo_print is sent
        // empty, and the upload's answer is discarded.
        post(http, "api/v4/idphoto/order-photo/multi-upload", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("account", user.getUsername()).addFormDataPart("usertoken", user.getUsertoken())
                .addFormDataPart("orderno", orderno).addFormDataPart("order_type", "" + type)
                .addFormDataPart("photo_clothes", "0").addFormDataPart("photos[0][photo_spec]", "1")
                .addFormDataPart("photos[0][photo_bk]", "#FFFFFF").addFormDataPart("photos[0][photo_print]", "")
                .addFormDataPart("photos[0][photo_image]", "p.png",
                        RequestBody.create(MediaType.get("image/png"), png.toByteArray())).build());
        return orderno;
    }

    public static com.google.gson.JsonObject post(OkHttpClient http, String path, RequestBody body) throws Exception {
        // The path is appended straight to base. The response is closed by try-with-resources
        // after its body is read, and a body that is not a JSON object makes getAsJsonObject throw
        // IllegalStateException.
        try (okhttp3.Response r = http.newCall(new Request.Builder().url(base + path).post(body).build()).execute()) {
            return com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }
}
