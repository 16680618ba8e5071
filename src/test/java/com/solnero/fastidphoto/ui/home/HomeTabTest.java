/*
 * Runs the home tab from MainActivity against the local server. The size lists of five categories
 * are checked, tapping a size is expected to open the camera, searching by name is expected to
 * keep a history, and the custom size dialog is checked for which values enable its next button.
 * The helpers find HomeFragment, then the SizeListFragment for a category number, then read the
 * titles shown in its adapter. Taps are preceded by a one-second sleep because a tap within a
 * second of an earlier one is dropped. The list and search results are measured and laid out so
 * their rows exist as views before they are clicked.
 */
package com.solnero.fastidphoto.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.adapter.BaseBindingAdapter;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.ui.MainActivity;
import com.solnero.fastidphoto.ui.camera.CameraActivity;
import com.solnero.fastidphoto.ui.dialog.CustomSizeDialog;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.WithLocalServer;

/** H1–H3 and the camera step of C1, from MainActivity (where the consent leads) with the local server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends WithLocalServer {

    private static MainActivity startMain() {
        // An explicit intent is given so the activity starts with a real component rather than
        // Robolectric's default one.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    private static HomeFragment home(MainActivity main) {
        // Returns the first HomeFragment attached to the activity, or fails with an
        // AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    private static RecyclerView sizeList(HomeFragment home, int type) {
        // Each category list is a child fragment of HomeFragment, told apart by its type argument.
        // Its root view is the RecyclerView itself.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof SizeListFragment && f.requireArguments().getInt("type") == type) {
                return (RecyclerView) f.requireView();
            }
        }
        throw new AssertionError("no size list " + type);
    }

    @SuppressWarnings("unchecked")
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Titles are read in adapter order, so the comparisons below also check the order of the
        // sizes.
        for (IDSize size : ((BaseBindingAdapter<IDSize, ?>) list.getAdapter()).getItems()) {
            titles.add(size.getTitle());
        }
        return titles;
    }

    @Test
    public void homeTabListsTheServerSizesByCategoryAndTapOpensTheCamera() throws Exception {
        MainActivity main = startMain();
        HomeFragment home = home(main);
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("一寸", "二寸", "英语四六级", "护照"),
                Arrays.asList("一寸", "二寸", "小一寸", "小二寸"),
                Arrays.asList("护照", "港澳通行证"),
                Arrays.asList("英语四六级", "教师资格证"),
                Arrays.asList("结婚证"));
        // Categories are numbered 1 to 5 and their expected titles sit at index type minus 1. Each
        // list is filled from the server asynchronously, so the test waits for at least one item.
        for (int type = 1; type <= 5; type++) {
            RecyclerView list = sizeList(home, type);
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            assertEquals(expected.get(type - 1), titles(list));
        }

        // With these permissions already granted, the tap is not stopped by a permission request
        // before the camera opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView regular = sizeList(home, 2);
        // 720 by 1280 with EXACTLY gives the list a real size, so its first rows are created as
        // children.
        regular.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        regular.layout(0, 0, 720, 1280);
        Thread.sleep(1000); // the size tap has the same app-wide one-second guard
        // Child 1 is the second row of category 2, the two-inch size, which EditParams is then
        // expected to hold along with category 2.
        regular.getChildAt(1).performClick();
        // not logged in yet: the gate signs in as a guest on the server, then the camera opens
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("二寸", EditParams.getInstance().getIdSize().getTitle());
        assertEquals(2, EditParams.getInstance().getCurrentType());
    }

    @Test
    public void searchFindsASizeByNameAndKeepsTheHistory() throws Exception {
        MainActivity main = startMain();
        HomeFragment home = home(main);
        RecyclerView passports = sizeList(home, 3);
        // Waiting for a list to fill ensures the sizes are stored before the search queries them.
        waitFor(() -> passports.getAdapter().getItemCount() > 0); // the sizes are now in Room
        Thread.sleep(1000); // the one-second tap guard is app-wide: an earlier test's tap may be recent
        home.requireView().findViewById(R.id.top_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.search_edittext)).setText("港澳");
        RecyclerView results = search.findViewById(R.id.search_result_recycleview);
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("港澳通行证"), titles(results));
        results.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 720, 1280);
        Thread.sleep(1000); // a tap within a second of the last one (the search bar) is dropped
        results.getChildAt(0).performClick();
        // After the result is tapped, the history preference is expected to hold exactly that
        // title.
        assertEquals("港澳通行证", SpUtils.getString("searchHistory"));

        // A fresh SearchActivity built from the same intent is expected to show the stored history
        // right away.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView history = again.findViewById(R.id.recyclerview_history);
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_contain).getVisibility());
        assertEquals(Arrays.asList("港澳通行证"), ((BaseBindingAdapter<String, ?>) history.getAdapter()).getItems());
    }

    @Test
    public void customSizeDialogAcceptsAValidSizeAndRefusesAnOutOfRangeOne() {
        MainActivity main = startMain();
        home(main).requireView().findViewById(R.id.tv_custom).performClick();
        // The dialog is shown through a fragment transaction, so the looper is idled before it is
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((CustomSizeDialog) main.getSupportFragmentManager().findFragmentByTag("dialog")).requireView();
        EditText width = dialog.findViewById(R.id.width_edittext);
        EditText height = dialog.findViewById(R.id.height_edittext);
        View next = dialog.findViewById(R.id.next_button);

        // 35 by 45 is narrower than high and expected to be accepted.
        width.setText("35");
        height.setText("45");
        assertTrue(next.isEnabled());

        width.setText("50"); // wider than high
        assertFalse(next.isEnabled());
        assertEquals("宽度不能大于高度", ((TextView) dialog.findViewById(R.id.tip_textview)).getText().toString());

        // With a height of 95 and the width still 50, the button stays disabled and the error row
        // becomes visible.
        height.setText("95");
        assertFalse(next.isEnabled());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.error_linearlayout).getVisibility());

        width.setText("40");
        height.setText("80"); // 0.5 < 3:5
        assertFalse(next.isEnabled());
    }
}
