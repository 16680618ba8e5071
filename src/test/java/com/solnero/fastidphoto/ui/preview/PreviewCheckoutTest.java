/*
 * Opens the preview screen over EditParams filled as the edit step leaves them, then follows its
 * save and print buttons. Each test starts from a signed-in guest and solid-colour PNGs in the
 * cache directory, a small and a large one per background colour, with blue chosen. The shown
 * pixel, the checkout price and the cart item can all be traced back to that setup. A reflective
 * helper reaches each screen's data binding to read and click its views, and the save flow builds
 * the checkout from the intent the preview started.
 */
package com.solnero.fastidphoto.ui.preview;

import static localserver.WithLocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import java.lang.reflect.Method;
import androidx.appcompat.app.AppCompatActivity;

import androidx.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.binding.ActivityPreviewNewBinding;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.order.OrdersTabTest;
import com.solnero.fastidphoto.ui.print.CartActivity;
import com.solnero.fastidphoto.ui.print.PrintCartHolder;


import android.provider.Settings;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.binding.AbTestPayBinding;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.ui.EPhotoDetailActivity;
import com.solnero.fastidphoto.ui.abtest.AbTestPayActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import com.solnero.fastidphoto.model.idsize.IDSize;

/** P1, P2, P4: the preview screen, save through the A/B checkout, and print from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewCheckoutTest {
    /**
     * BLUE both paints the blue files and is the pixel value the preview test expects, so one
     * constant serves both.
     */
    private static final int BLUE = 0xFF438EDB;

    @Before
    public void setUp() throws Exception {
        OrdersTabTest.signedIn();
        editedPhoto();
    }

    /** EditParams as EditActivity leaves it for the preview: one file per colour, blue chosen; the device has an id. */
    public static void editedPhoto() throws Exception {
        // reset() clears whatever an earlier test left in the singleton before the new size and
        // paths go in.
        EditParams p = EditParams.getInstance().reset();
        p.setIdSize(new IDSize(new ArrayList<>(Arrays.asList("白", "蓝", "红")), "1", "8", "", "", "",
                new ArrayList<>(), "一寸", ""));
        // LinkedHashMap keeps the colours in IDSize order (white, blue, red), so blue sits at
        // index 1, as the print test expects.
        LinkedHashMap<String, String> normal = new LinkedHashMap<>(), pb = new LinkedHashMap<>();
        int[] colours = {0xFFFFFFFF, BLUE, 0xFFF00001};
        for (int i = 0; i < 3; i++) {
            String c = p.getIdSize().getBgcolor().get(i);
            // The normal files are 295×413, matching the width and height set below; the pb files
            // are a larger 1200×800.
            normal.put(c, png("n" + i, colours[i], 295, 413));
            pb.put(c, png("p" + i, colours[i], 1200, 800));
        }
        p.setWidth(295).setHeight(413);
        // The chosen colour, blue, names the second entry of both maps; the dressed paths reuse
        // the same maps.
        p.setNormalPaths(normal).setNormalPbPaths(pb).setBgColor("蓝").setPbCount(8);
        p.setDressedPaths(normal).setDressedPbPaths(pb);
        // An empty cached A/B result makes save fetch it from the server, as the save test relies
        // on.
        SpUtils.putString("abTestBean", "");
        // Gives the device a fixed ANDROID_ID through Robolectric's settings store.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    /**
     * Fills a w×h bitmap with one colour, writes it as a PNG to the cache directory and returns
     * the path; each call needs its own name, or files overwrite each other.
     */
    private static String png(String name, int colour, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private ActivityPreviewNewBinding preview() throws Exception {
        return binding(Robolectric.buildActivity(PreViewNewActivity.class).setup().get());
    }

    /**
     * Walks up from the activity's class to the ancestor whose direct superclass is
     * AppCompatActivity and calls that ancestor's declared getViewDataBinding through reflection.
     * The activity must descend from such a base and the base must declare the method, or
     * getDeclaredMethod throws. The cast to T is unchecked, so a wrong binding type fails only
     * where the caller uses it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T binding(Activity a) throws Exception {
        Class<?> c = a.getClass();
        while (c.getSuperclass() != AppCompatActivity.class) c = c.getSuperclass();
        Method m = c.getDeclaredMethod("getViewDataBinding");
        // Access is opened before invoke so the call works even when the method is not public.
        m.setAccessible(true);
        return (T) m.invoke(a);
    }

    @Test
    public void previewShowsChosenColourWithWatermark() throws Exception {
        ActivityPreviewNewBinding b = preview();
        Activity a = (Activity) b.getRoot().getContext();
        waitFor(() -> b.photoImageView.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) b.photoImageView.getDrawable()).getBitmap();
        // A pixel near the corner reading BLUE shows the blue file was loaded rather than the
        // first colour's.
        assertEquals(BLUE, shown.getPixel(5, 5));
        // The second radio button stands for the second colour, blue.
        assertTrue(b.radioButton2.isChecked());
        assertEquals(View.VISIBLE, b.photoMarkView.getVisibility());
        assertEquals(View.VISIBLE, b.composeMarkView.getVisibility());
    }

    @Test
    public void saveOpensCheckoutWhosePriceFollowsOptionsAndPayLeavesOrderUnpaid() throws Exception {
        ActivityPreviewNewBinding b = preview();
        Activity a = (Activity) b.getRoot().getContext();
        assertEquals("保存电子照", b.btnPrint.getText().toString());
        b.btnPrint.performClick(); // save: no cached A/B result, so it is fetched from the server
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The checkout screen is built from the exact intent the preview started, so it gets the
        // same extras.
        AbTestPayActivity pay = Robolectric.buildActivity(AbTestPayActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        AbTestPayBinding p = binding(pay);
        // reset() leaves the photo counted as beautified (the default beauty levels), so dressing starts ticked
        assertEquals("￥12.88", p.totalPriceText.getText().toString());
        p.dressingCheck.setChecked(false);
        // Unticking dressing takes 6.00 off, from 12.88 to 6.88, and ticking multi-background adds
        // 6.00 back, so the order should be worth 12.88.
        assertEquals("￥6.88", p.totalPriceText.getText().toString());
        p.multiBgCheck.setChecked(true);
        assertEquals("￥12.88", p.totalPriceText.getText().toString());

        // Alipay is chosen before pay; the local server answers unpaid, so the app shows the
        // cancel toast and still opens the e-photo detail.
        p.alipayButton.performClick();
        p.payButton.performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(EPhotoDetailActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(pay.getString(R.string.string_pay_cancel), ShadowToast.getTextOfLatestToast());
        // The user's first order carries the last price shown, 12.88, and stays at status 1.
        LocalServer.Order order = LocalServer.current().ordersOf(UserManager.getInstance().getUserInfo().getUsername()).get(0);
        assertEquals(1, order.status);
        assertEquals(12.88f, order.amount, 0.001f);
    }

    @Test
    public void printOpensCartWithThePhoto() throws Exception {
        ActivityPreviewNewBinding b = preview();
        Activity a = (Activity) b.getRoot().getContext();
        // Print is expected to put the current photo into the shared cart before CartActivity
        // starts.
        b.printButton.performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("蓝", PrintCartHolder.getInstance().getCartItems().get(0).getCurrentBgColor());
        // The colour index is 1 because blue is the second key in the maps.
        assertEquals(1, PrintCartHolder.getInstance().getCartItems().get(0).getCurrentBgColorIndext());
        assertEquals(EditParams.getInstance().getNormalPaths(), PrintCartHolder.getInstance().getCartItems().get(0).getImages());
    }
}
