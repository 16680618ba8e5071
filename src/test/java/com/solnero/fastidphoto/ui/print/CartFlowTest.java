/*
 * Builds the print cart screen over items put straight into the PrintCartHolder singleton. It
 * checks the total as prints and extra items are added, the refusal to pay without an address, and
 * how the server's notice dialog routes links. fillCart is also used by the print-order tests; it
 * appends one item per call and sets the same size on EditParams, so callers that need a known
 * cart clear the holder first. The local server from WithLocalServer supplies the guest, the empty
 * address list and the notice.
 */
package com.solnero.fastidphoto.ui.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.print.CartPrintItem;
import com.solnero.fastidphoto.ui.edit.EditParams;

import localserver.LocalServer;
import localserver.WithLocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/** R1: the cart total follows the counts and an added print; pay without an address is refused. */
@RunWith(RobolectricTestRunner.class)
public class CartFlowTest extends WithLocalServer {

    /** Test set-up: one print of a 一寸 photo in white in the cart, as print from the preview leaves it. */
    static void fillCart(LinkedHashMap<String, String> images) {
        // The size offers white and blue, which should match the keys callers put in the image
        // map.
        IDSize size = new IDSize(new ArrayList<>(Arrays.asList("白", "蓝")), "1", "8", "295x413", "",
                "25x35mm", new ArrayList<>(), "一寸", "1");
        CartPrintItem item = new CartPrintItem();
        item.setIdSize(size);
        item.setCurrentBgColor("白");
        item.setImages(images);
        item.setDressingImages(images);
        // One print of an eight-photo sheet; with only this item the cart shows ¥20.00 in the test
        // below.
        item.setPrintCount(1);
        item.setPdCount(8);
        // Appended, not replaced: two calls give two items.
        PrintCartHolder.getInstance().getCartItems().add(item);
        EditParams.getInstance().setIdSize(size);
    }

    @Test
    public void totalFollowsCountsAndAddedPrintAndPayNeedsAnAddress() throws Exception {
        UserManager.getInstance().setUserInfo(LocalServer.current().guest(UserInfo.class));
        LinkedHashMap<String, String> images = new LinkedHashMap<>();
        images.put("白", "file:///w.jpg");
        images.put("蓝", "file:///b.jpg");
        fillCart(images);

        // The holder must be filled before the screen is built, which is why fillCart runs first.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        TextView total = cart.findViewById(R.id.totalPrice_textview);
        assertEquals("¥20.00", total.getText().toString());

        RecyclerView rows = cart.findViewById(R.id.recyclerView_print);
        // Without a measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The plus button on the row at adapter position 1 raises that item's print count.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.add_imageview).performClick();
        assertEquals("¥25.00", total.getText().toString()); // 2 x 20 - 15

        // The cut-down link opens a dialog fragment tagged "dialog"; idling the main looper
        // commits it, so requireView works.
        cart.findViewById(R.id.cutdown_string).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View add = ((DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("dialog")).requireView();
        ((RadioButton) add.findViewById(R.id.radiobutton_2)).setChecked(true);
        add.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, PrintCartHolder.getInstance().getCartItems().size());
        assertEquals("¥30.00", total.getText().toString()); // 3 x 20 - 2 x 15

        // The test waits for the address request to come back empty, so the pay click is judged
        // with no address.
        waitFor(() -> cart.findViewById(R.id.address_empty_textview).getVisibility() == View.VISIBLE);
        cart.findViewById(R.id.pay_linearlayout).performClick();
        assertEquals(cart.getString(R.string.string_addressempty), ShadowToast.getTextOfLatestToast());
        // Any fragment whose tag starts with "checkout" would be passed to assertNull and fail the
        // test, so this proves no checkout sheet opened.
        for (androidx.fragment.app.Fragment f : cart.getSupportFragmentManager().getFragments()) {
            assertNull(f.getTag() != null && f.getTag().startsWith("checkout") ? f : null);
        }
    }

    /** The server's notice keeps links to its own site in the dialog (with the pay bridge); others open outside. */
    @Test
    public void noticeLinksToOtherSitesOpenOutside() throws Exception {
        UserManager.getInstance().setUserInfo(LocalServer.current().guest(UserInfo.class));
        // The cart shows the notice URL set on the server in a dialog when it starts.
        LocalServer.current().notice = "https://notice.example/n.html";
        LinkedHashMap<String, String> images = new LinkedHashMap<>();
        images.put("白", "file:///w.jpg");
        fillCart(images);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.web_view);
        // The client is taken from the shadow so its URL handling can be called directly.
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A link on the notice's own host is handled in place: it returns true, loads in the
        // WebView and starts nothing else.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://notice.example/more.html"));
        assertEquals("https://notice.example/more.html", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(cart).getNextStartedActivity());
        // A link to another host also returns true, but the WebView keeps its last URL and an
        // ACTION_VIEW intent for the link is started instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/pay.html"));
        assertEquals("https://notice.example/more.html", shadowOf(web).getLastLoadedUrl());
        Intent out = shadowOf(cart).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://elsewhere.example/pay.html", out.getDataString());
    }
}
