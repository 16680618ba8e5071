/*
 * Checks that each layout named in PAIRS inflates into its paired binding class with every public
 * View field filled, and that the camera binding wires its view model. Binding classes that are
 * absent, and layouts whose custom views are absent, are skipped by reflection; at least 40 pairs
 * must still bind. If the generated DataBinderMapperImpl is present, inflation goes through
 * DataBindingUtil, which also tests that the mapper picks the paired class. Otherwise each binding
 * is built from its (DataBindingComponent, View) constructor. All inflation uses a context themed
 * with AppTheme.
 */
package com.solnero.fastidphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ContextThemeWrapper;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.binding.CameraBinding;
import com.solnero.fastidphoto.ui.camera.CameraView;
import com.solnero.fastidphoto.ui.camera.CameraViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/** The layouts FastidPhotoDataBinderMapper names, bound by the binding classes it pairs them with. */
@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {
    /** layout, binding class: the mapper's table. */
    private static final String PAIRS = "activity_ab_test_pay PayDialogBinding activity_about_app AboutBinding " +
            "activity_addaddress AddressEditBinding activity_addresslist AddressListBinding " +
            "activity_album AlbumBinding activity_c CameraBinding activity_cart PrintOrderBinding " +
            "activity_compress CompressBinding activity_compress_suc AlbumSaveBinding " +
            "activity_convert_suc FormatBinding activity_edit EditBinding " +
            "activity_ephoto_detail OrderDetailBinding2 activity_format_convert FormatSelectBinding " +
            "activity_guide ActivityGuideBinding activity_login ActivityLoginBinding " +
            "activity_logout ActivityLogoutBinding2 activity_main ActivityMainBinding2 " +
            "activity_preview_new PreviewBindingImpl activity_print_orderdetail OrderDetailBindingImpl " +
            "activity_search SearchBindingImpl activity_setting MenuBindingImpl " +
            "activity_splash ContainerClickBindingImpl activity_sys_permission PermissionSettingBindingImpl " +
            "activity_tutorial BannerDialogBinding activity_vip_payment VipActivityBinding " +
            "activity_web WebViewBinding address_edit_recycleview_content AddressItemBinding " +
            "dialog_add_print PrintSettingBinding dialog_alert MessageDialogBinding " +
            "dialog_cancelorder PreviewItemBinding dialog_checkout PayDialogBinding2 " +
            "dialog_checkout_print CloseGetBinding dialog_common LottieIconsBinding " +
            "dialog_common_changeclothes LottieIconsTextBinding dialog_course CameraGalleryBinding " +
            "dialog_customsize SizeSettingsBinding dialog_detainment ImageGetBinding " +
            "dialog_pb_preview ProgressDialogBinding dialog_psermission_explain PermissionBinding " +
            "dialog_updata UpdateDialogBindingImpl dialog_vip_stay VipPurchaseBindingImpl " +
            "fragment_chose_backgrdound FilterPreviewBindingImpl fragment_dressing BeautyTabBindingImpl " +
            "fragment_edit_menu EditMenuBindingImpl fragment_facabeauty FaceBeautyBindingImpl " +
            "fragment_main MainHomeBindingImpl fragment_more_size RecyclerBindingImpl " +
            "fragment_order OrderPageBinding fragment_photos PrintImageBinding fragment_profile MineBinding " +
            "fragment_shootingu_torial CloseDialogBinding fragment_specification EditTabBinding " +
            "fragment_tools ServiceItemsBinding fragment_viewpage_order PhotoPagerBinding " +
            "grid_item_main TitleContentItemBinding grid_item_main1 TitleContentBinding " +
            "item_ab_test_pay ImageBinding item_history ContentTextBinding item_hot ContentTextItemBinding " +
            "item_img_msg TitleValueBinding item_permission_explain IconTitleExplainBinding " +
            "list_item_clothes ClothesImageBinding list_item_main_splict TextRelativeBinding " +
            "list_item_more_size IdSizeBinding list_item_order OrderInfoBinding " +
            "list_item_specification RemarkItemBinding main_recycleview_item ProductItemBinding " +
            "order_recycleview_item OrderItemBinding permission_denied_layout EmptyStateBinding " +
            "print_order_detail PrintItemBinding print_recycleview_content PrintContentItemBinding " +
            "print_recycleview_content_zntj ZntjItemBinding print_recycleview_foot EmptyBinding " +
            "print_recycleview_head AddPrintBinding updata_recycleview_item ItemSizeBinding " +
            "view_excel_toggle_button com.solnero.fastidphoto.databinding.ViewExcelToggleButtonBinding " +
            "view_tab_item LottieIconBinding ";

    /**
     * Wrapping the application in AppTheme lets layouts that use theme attributes resolve them as
     * they do on the screens.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * Each layout whose binding class is in the build inflates to its binding class with every view
     * field set (a wrong tag, id or view type throws). Through DataBindingUtil once the mapper is in
     * the build; until then through the binding's constructor as the mapper calls it.
     */
    @Test
    public void everyMapperLayoutBindsItsViews() throws Exception {
        // Decided once: either every pair goes through the mapper or every pair goes through the
        // constructor.
        boolean viaMapper = present("androidx.databinding.DataBinderMapperImpl");
        // Splitting on single spaces gives layout, class, layout, class and so on; pairs are read
        // at i and i+1, so an odd count would overrun the array.
        String[] p = PAIRS.trim().split(" ");
        // Counts only the pairs actually checked; skipped pairs do not count toward the floor of
        // 40.
        int bound = 0;
        for (int i = 0; i < p.length; i += 2) {
            // A bare name gets the binding package prefix, so "CameraBinding" becomes
            // com.solnero.fastidphoto.binding.CameraBinding; the one dotted entry,
            // ViewExcelToggleButtonBinding, is used as written.
            String name = p[i + 1].contains(".") ? p[i + 1] : "com.solnero.fastidphoto.binding." + p[i + 1];
            // Absent binding classes are skipped rather than failed.
            if (!present(name)) {
                continue;
            }
            // The static R.layout field is looked up by its layout name; a name with no such field
            // throws NoSuchFieldException and fails the test.
            int layout = R.layout.class.getField(p[i]).getInt(null);
            ViewDataBinding binding;
            try {
                if (viaMapper) {
                    // A null parent with attach false inflates a detached root, and the mapper
                    // picks the binding class for this layout id.
                    binding = DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, false);
                } else {
                    // The plain inflate builds the view tree, and the binding's constructor then
                    // looks up its views in that root.
                    View root = LayoutInflater.from(context).inflate(layout, null, false);
                    binding = (ViewDataBinding) Class.forName(name).getConstructor(DataBindingComponent.class, View.class)
                            .newInstance(null, root);
                }
            } catch (InflateException e) {
                // a custom view class of the layout is not in the build yet
                Throwable cause = e;
                // The innermost cause is what shows whether a class was missing.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                // Only a missing class is skipped; any other inflation failure, such as a bad tag
                // or id, is rethrown.
                if (cause instanceof ClassNotFoundException) {
                    continue;
                }
                throw e;
            }
            // The layout name is the failure message, so a mismatch names the layout that the
            // mapper bound to the wrong class.
            assertEquals(p[i], name, binding.getClass().getName());
            // getFields returns only public fields, which is where binding classes expose their
            // views; each View-typed one must be non-null.
            for (Field f : binding.getClass().getFields()) {
                if (View.class.isAssignableFrom(f.getType())) {
                    assertNotNull(p[i] + "." + f.getName(), f.get(binding));
                }
            }
            // Applies any set variables, so nothing may remain pending afterwards.
            binding.executePendingBindings();
            assertTrue(p[i], !binding.hasPendingBindings());
            bound++;
        }
        // The floor keeps the test from passing when nearly every pair is skipped.
        assertTrue("bound " + bound, bound >= 40);
    }

    /** The camera screen's view model (variable 4) wires the shutter on executePendingBindings. */
    @Test
    public void viewModelVariableWiresItsViews() {
        // The layout is inflated directly and handed to the constructor, with no mapper involved.
        View root = LayoutInflater.from(context).inflate(R.layout.activity_c, null, false);
        CameraBinding binding = new CameraBinding(null, root);
        CameraViewModel viewModel = new CameraViewModel();
        String[] called = new String[1];
        // The proxy records the name of the last CameraView method called and returns null. A
        // method with a primitive return type would throw on that null.
        viewModel.setView((CameraView) Proxy.newProxyInstance(CameraView.class.getClassLoader(),
                new Class<?>[] {CameraView.class}, (proxy, method, args) -> {
                    called[0] = method.getName();
                    return null;
                }));
        // setVariable returns true only if the binding accepts id 4 for this value.
        assertTrue(binding.setVariable(4, viewModel));
        binding.executePendingBindings();
        binding.shutterButton.performClick();
        // The click must reach the view model, which must call takePic on its view.
        assertEquals("takePic", called[0]);
    }

    /**
     * Class.forName also initialises the class; only ClassNotFoundException maps to false, and
     * other linkage errors propagate.
     */
    private static boolean present(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
