/*
 * Picks the view-binding class for a root view inflated from one of this module's 77 layouts, and
 * answers the reverse lookups the data-binding runtime asks of a mapper. A static table turns each
 * R.layout id into a dense index from 1 to 77. getDataBinder reads that index and the root view's
 * tag, then hands both to one of two switch methods, split at index 50, which check the tag
 * against the expected "layout/<name>_0" string before constructing the binding. getLayoutId goes
 * the other way, from tag string to R.layout id, through a map built on first use, and
 * convertBrIdToString names five variable ids. Layouts or ids this mapper does not hold give null
 * or 0 rather than an error, and collectDependencies returns three further mappers that cover
 * them.
 */
package com.solnero.fastidphoto;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.solnero.common.CommonDataBinderMapper;
import com.solnero.fastidphoto.binding.AboutBinding;
import com.solnero.fastidphoto.binding.ActivityGuideBinding;
import com.solnero.fastidphoto.binding.ActivityLoginBinding;
import com.solnero.fastidphoto.binding.ActivityLogoutBinding2;
import com.solnero.fastidphoto.binding.ActivityMainBinding2;
import com.solnero.fastidphoto.binding.PreviewBindingImpl;
import com.solnero.fastidphoto.binding.OrderDetailBindingImpl;
import com.solnero.fastidphoto.binding.SearchBindingImpl;
import com.solnero.fastidphoto.binding.MenuBindingImpl;
import com.solnero.fastidphoto.binding.ContainerClickBindingImpl;
import com.solnero.fastidphoto.binding.PermissionSettingBindingImpl;
import com.solnero.fastidphoto.binding.BannerDialogBinding;
import com.solnero.fastidphoto.binding.VipActivityBinding;
import com.solnero.fastidphoto.binding.WebViewBinding;
import com.solnero.fastidphoto.binding.AddressItemBinding;
import com.solnero.fastidphoto.binding.PrintSettingBinding;
import com.solnero.fastidphoto.binding.MessageDialogBinding;
import com.solnero.fastidphoto.binding.PreviewItemBinding;
import com.solnero.fastidphoto.binding.PayDialogBinding2;
import com.solnero.fastidphoto.binding.CloseGetBinding;
import com.solnero.fastidphoto.binding.LottieIconsBinding;
import com.solnero.fastidphoto.binding.LottieIconsTextBinding;
import com.solnero.fastidphoto.binding.CameraGalleryBinding;
import com.solnero.fastidphoto.binding.SizeSettingsBinding;
import com.solnero.fastidphoto.binding.ImageGetBinding;
import com.solnero.fastidphoto.binding.ProgressDialogBinding;
import com.solnero.fastidphoto.binding.PermissionBinding;
import com.solnero.fastidphoto.binding.UpdateDialogBindingImpl;
import com.solnero.fastidphoto.binding.VipPurchaseBindingImpl;
import com.solnero.fastidphoto.binding.FilterPreviewBindingImpl;
import com.solnero.fastidphoto.binding.BeautyTabBindingImpl;
import com.solnero.fastidphoto.binding.EditMenuBindingImpl;
import com.solnero.fastidphoto.binding.FaceBeautyBindingImpl;
import com.solnero.fastidphoto.binding.MainHomeBindingImpl;
import com.solnero.fastidphoto.binding.RecyclerBindingImpl;
import com.solnero.fastidphoto.binding.OrderPageBinding;
import com.solnero.fastidphoto.binding.PrintImageBinding;
import com.solnero.fastidphoto.binding.MineBinding;
import com.solnero.fastidphoto.binding.CloseDialogBinding;
import com.solnero.fastidphoto.binding.EditTabBinding;
import com.solnero.fastidphoto.binding.ServiceItemsBinding;
import com.solnero.fastidphoto.binding.PhotoPagerBinding;
import com.solnero.fastidphoto.binding.TitleContentBinding;
import com.solnero.fastidphoto.binding.TitleContentItemBinding;
import com.solnero.fastidphoto.binding.ImageBinding;
import com.solnero.fastidphoto.binding.ContentTextBinding;
import com.solnero.fastidphoto.binding.ContentTextItemBinding;
import com.solnero.fastidphoto.binding.TitleValueBinding;
import com.solnero.fastidphoto.binding.IconTitleExplainBinding;
import com.solnero.fastidphoto.binding.ClothesImageBinding;
import com.solnero.fastidphoto.binding.TextRelativeBinding;
import com.solnero.fastidphoto.binding.IdSizeBinding;
import com.solnero.fastidphoto.binding.OrderInfoBinding;
import com.solnero.fastidphoto.binding.RemarkItemBinding;
import com.solnero.fastidphoto.binding.ProductItemBinding;
import com.solnero.fastidphoto.binding.OrderItemBinding;
import com.solnero.fastidphoto.binding.EmptyStateBinding;
import com.solnero.fastidphoto.binding.PrintItemBinding;
import com.solnero.fastidphoto.binding.PrintContentItemBinding;
import com.solnero.fastidphoto.binding.ZntjItemBinding;
import com.solnero.fastidphoto.binding.EmptyBinding;
import com.solnero.fastidphoto.binding.AddPrintBinding;
import com.solnero.fastidphoto.binding.ItemSizeBinding;
import com.solnero.fastidphoto.binding.ViewInfoBinding;
import com.solnero.fastidphoto.databinding.ViewExcelToggleButtonBinding;
import com.solnero.fastidphoto.binding.LottieIconBinding;
import com.solnero.fastidphoto.binding.AddressEditBinding;
import com.solnero.fastidphoto.binding.AddressListBinding;
import com.solnero.fastidphoto.binding.AlbumBinding;
import com.solnero.fastidphoto.binding.CameraBinding;
import com.solnero.fastidphoto.binding.PrintOrderBinding;
import com.solnero.fastidphoto.binding.CompressBinding;
import com.solnero.fastidphoto.binding.AlbumSaveBinding;
import com.solnero.fastidphoto.binding.FormatBinding;
import com.solnero.fastidphoto.binding.EditBinding;
import com.solnero.fastidphoto.binding.OrderDetailBinding2;
import com.solnero.fastidphoto.binding.FormatSelectBinding;
import com.solnero.fastidphoto.binding.PayDialogBinding;
import com.solnero.permissionmanager.PermissionDataBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and filled once when its class loads, so any
 * number of instances behave the same and need no setup call.
 */
public class FastidPhotoDataBinderMapper extends DataBinderMapper {
    /**
     * Maps an R.layout id to a dense index from 1 to 77 that selects a case in the two switch
     * methods. SparseIntArray.get returns 0 for a missing key, so 0 has to mean "not a layout of
     * this module", which is why no layout is given index 0.
     */
    private static final SparseIntArray layoutIds;

    static {
        // Capacity 77 matches the number of puts below, so the array does not grow while the block
        // runs.
        SparseIntArray sparseIntArray = new SparseIntArray(77);
        // The field is assigned before the puts, so the first put goes through the local and the
        // rest through the field; both name the same array.
        layoutIds = sparseIntArray;
        // Indexes follow the alphabetical order of the layout names and run without gaps. A new
        // layout needs three matching edits: an index here, a case in the batch method that index
        // falls into, and a tag entry in InnerLayoutIdLookup; leaving one out makes one of the
        // lookups miss it.
        sparseIntArray.put(R.layout.activity_ab_test_pay, 1);
        layoutIds.put(R.layout.activity_about_app, 2);
        layoutIds.put(R.layout.activity_addaddress, 3);
        layoutIds.put(R.layout.activity_addresslist, 4);
        layoutIds.put(R.layout.activity_album, 5);
        layoutIds.put(R.layout.activity_c, 6);
        layoutIds.put(R.layout.activity_cart, 7);
        layoutIds.put(R.layout.activity_compress, 8);
        layoutIds.put(R.layout.activity_compress_suc, 9);
        layoutIds.put(R.layout.activity_convert_suc, 10);
        layoutIds.put(R.layout.activity_edit, 11);
        layoutIds.put(R.layout.activity_ephoto_detail, 12);
        layoutIds.put(R.layout.activity_format_convert, 13);
        layoutIds.put(R.layout.activity_guide, 14);
        layoutIds.put(R.layout.activity_login, 15);
        layoutIds.put(R.layout.activity_logout, 16);
        layoutIds.put(R.layout.activity_main, 17);
        layoutIds.put(R.layout.activity_preview_new, 18);
        layoutIds.put(R.layout.activity_print_orderdetail, 19);
        layoutIds.put(R.layout.activity_search, 20);
        layoutIds.put(R.layout.activity_setting, 21);
        layoutIds.put(R.layout.activity_splash, 22);
        layoutIds.put(R.layout.activity_sys_permission, 23);
        layoutIds.put(R.layout.activity_tutorial, 24);
        layoutIds.put(R.layout.activity_vip_payment, 25);
        layoutIds.put(R.layout.activity_web, 26);
        layoutIds.put(R.layout.address_edit_recycleview_content, 27);
        layoutIds.put(R.layout.dialog_add_print, 28);
        layoutIds.put(R.layout.dialog_alert, 29);
        layoutIds.put(R.layout.dialog_cancelorder, 30);
        layoutIds.put(R.layout.dialog_checkout, 31);
        layoutIds.put(R.layout.dialog_checkout_print, 32);
        layoutIds.put(R.layout.dialog_common, 33);
        layoutIds.put(R.layout.dialog_common_changeclothes, 34);
        layoutIds.put(R.layout.dialog_course, 35);
        layoutIds.put(R.layout.dialog_customsize, 36);
        layoutIds.put(R.layout.dialog_detainment, 37);
        layoutIds.put(R.layout.dialog_pb_preview, 38);
        layoutIds.put(R.layout.dialog_psermission_explain, 39);
        layoutIds.put(R.layout.dialog_updata, 40);
        layoutIds.put(R.layout.dialog_vip_stay, 41);
        layoutIds.put(R.layout.fragment_chose_backgrdound, 42);
        layoutIds.put(R.layout.fragment_dressing, 43);
        layoutIds.put(R.layout.fragment_edit_menu, 44);
        layoutIds.put(R.layout.fragment_facabeauty, 45);
        layoutIds.put(R.layout.fragment_main, 46);
        layoutIds.put(R.layout.fragment_more_size, 47);
        layoutIds.put(R.layout.fragment_order, 48);
        layoutIds.put(R.layout.fragment_photos, 49);
        layoutIds.put(R.layout.fragment_profile, 50);
        layoutIds.put(R.layout.fragment_shootingu_torial, 51);
        layoutIds.put(R.layout.fragment_specification, 52);
        layoutIds.put(R.layout.fragment_tools, 53);
        layoutIds.put(R.layout.fragment_viewpage_order, 54);
        layoutIds.put(R.layout.grid_item_main, 55);
        layoutIds.put(R.layout.grid_item_main1, 56);
        layoutIds.put(R.layout.item_ab_test_pay, 57);
        layoutIds.put(R.layout.item_history, 58);
        layoutIds.put(R.layout.item_hot, 59);
        layoutIds.put(R.layout.item_img_msg, 60);
        layoutIds.put(R.layout.item_permission_explain, 61);
        layoutIds.put(R.layout.list_item_clothes, 62);
        layoutIds.put(R.layout.list_item_main_splict, 63);
        layoutIds.put(R.layout.list_item_more_size, 64);
        layoutIds.put(R.layout.list_item_order, 65);
        layoutIds.put(R.layout.list_item_specification, 66);
        layoutIds.put(R.layout.main_recycleview_item, 67);
        layoutIds.put(R.layout.order_recycleview_item, 68);
        layoutIds.put(R.layout.permission_denied_layout, 69);
        layoutIds.put(R.layout.print_order_detail, 70);
        layoutIds.put(R.layout.print_recycleview_content, 71);
        layoutIds.put(R.layout.print_recycleview_content_zntj, 72);
        layoutIds.put(R.layout.print_recycleview_foot, 73);
        layoutIds.put(R.layout.print_recycleview_head, 74);
        layoutIds.put(R.layout.updata_recycleview_item, 75);
        layoutIds.put(R.layout.view_excel_toggle_button, 76);
        // Index 77 is the highest. getDataBinder sends 51 to 77 to the second batch method, and an
        // index of 101 or more would fall into a batch that has no method and would get null.
        layoutIds.put(R.layout.view_tab_item, 77);
    }

    /**
     * Builds the binding for indexes 1 to 50. Each case accepts only the exact tag string for its
     * layout, "layout/<name>_0", and otherwise throws IllegalArgumentException naming the layout
     * and the tag it received, so a root whose tag does not fit the id it was looked up with is
     * rejected rather than bound. The component and view are passed unchanged to every binding
     * constructor. An index with no case here gives null.
     */
    private final ViewDataBinding createFirstBatchBinding(DataBindingComponent dataBindingComponent, View view, int i, Object obj) {
        switch (i) {
            // Example: for R.layout.activity_ab_test_pay, layoutIds gives 1, (1 - 1) / 50 = 0
            // picks this method, and a root tagged "layout/activity_ab_test_pay_0" yields a
            // PayDialogBinding.
            case 1:
                // equals is called on the literal, so a tag that is not a String just fails the
                // test and reaches the throw instead of causing a ClassCastException.
                if ("layout/activity_ab_test_pay_0".equals(obj)) {
                    return new PayDialogBinding(dataBindingComponent, view);
                }
                // The message builds the received tag in by string concatenation, which calls
                // toString on it, so the exception shows what the view actually carried.
                throw new IllegalArgumentException("The tag for activity_ab_test_pay is invalid. Received: " + obj);
            case 2:
                if ("layout/activity_about_app_0".equals(obj)) {
                    return new AboutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_about_app is invalid. Received: " + obj);
            case 3:
                if ("layout/activity_addaddress_0".equals(obj)) {
                    return new AddressEditBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_addaddress is invalid. Received: " + obj);
            case 4:
                if ("layout/activity_addresslist_0".equals(obj)) {
                    return new AddressListBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_addresslist is invalid. Received: " + obj);
            case 5:
                if ("layout/activity_album_0".equals(obj)) {
                    return new AlbumBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_album is invalid. Received: " + obj);
            case 6:
                if ("layout/activity_c_0".equals(obj)) {
                    return new CameraBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_c is invalid. Received: " + obj);
            case 7:
                if ("layout/activity_cart_0".equals(obj)) {
                    return new PrintOrderBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_cart is invalid. Received: " + obj);
            case 8:
                if ("layout/activity_compress_0".equals(obj)) {
                    return new CompressBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_compress is invalid. Received: " + obj);
            case 9:
                if ("layout/activity_compress_suc_0".equals(obj)) {
                    return new AlbumSaveBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_compress_suc is invalid. Received: " + obj);
            case 10:
                if ("layout/activity_convert_suc_0".equals(obj)) {
                    return new FormatBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_convert_suc is invalid. Received: " + obj);
            case 11:
                if ("layout/activity_edit_0".equals(obj)) {
                    return new EditBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_edit is invalid. Received: " + obj);
            case 12:
                if ("layout/activity_ephoto_detail_0".equals(obj)) {
                    return new OrderDetailBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_ephoto_detail is invalid. Received: " + obj);
            case 13:
                if ("layout/activity_format_convert_0".equals(obj)) {
                    return new FormatSelectBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_format_convert is invalid. Received: " + obj);
            case 14:
                if ("layout/activity_guide_0".equals(obj)) {
                    return new ActivityGuideBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + obj);
            case 15:
                if ("layout/activity_login_0".equals(obj)) {
                    return new ActivityLoginBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + obj);
            case 16:
                if ("layout/activity_logout_0".equals(obj)) {
                    return new ActivityLogoutBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_logout is invalid. Received: " + obj);
            // Example: a root tagged "layout/activity_main_0" comes from R.layout.activity_main,
            // which gets index 17 and batch (17 - 1) / 50 = 0, and so is given an
            // ActivityMainBinding2.
            case 17:
                if ("layout/activity_main_0".equals(obj)) {
                    return new ActivityMainBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + obj);
            case 18:
                if ("layout/activity_preview_new_0".equals(obj)) {
                    return new PreviewBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_preview_new is invalid. Received: " + obj);
            case 19:
                if ("layout/activity_print_orderdetail_0".equals(obj)) {
                    return new OrderDetailBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_print_orderdetail is invalid. Received: " + obj);
            case 20:
                if ("layout/activity_search_0".equals(obj)) {
                    return new SearchBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + obj);
            case 21:
                if ("layout/activity_setting_0".equals(obj)) {
                    return new MenuBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + obj);
            case 22:
                if ("layout/activity_splash_0".equals(obj)) {
                    return new ContainerClickBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + obj);
            case 23:
                if ("layout/activity_sys_permission_0".equals(obj)) {
                    return new PermissionSettingBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_sys_permission is invalid. Received: " + obj);
            case 24:
                if ("layout/activity_tutorial_0".equals(obj)) {
                    return new BannerDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + obj);
            case 25:
                if ("layout/activity_vip_payment_0".equals(obj)) {
                    return new VipActivityBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_vip_payment is invalid. Received: " + obj);
            case 26:
                if ("layout/activity_web_0".equals(obj)) {
                    return new WebViewBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + obj);
            case 27:
                if ("layout/address_edit_recycleview_content_0".equals(obj)) {
                    return new AddressItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for address_edit_recycleview_content is invalid. Received: " + obj);
            case 28:
                if ("layout/dialog_add_print_0".equals(obj)) {
                    return new PrintSettingBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_add_print is invalid. Received: " + obj);
            case 29:
                if ("layout/dialog_alert_0".equals(obj)) {
                    return new MessageDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_alert is invalid. Received: " + obj);
            case 30:
                if ("layout/dialog_cancelorder_0".equals(obj)) {
                    // Binding class names do not follow the layout names; here dialog_cancelorder
                    // gets PreviewItemBinding. Only this switch decides which class a layout
                    // receives, so renaming or swapping a class must be done in its case.
                    return new PreviewItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_cancelorder is invalid. Received: " + obj);
            case 31:
                if ("layout/dialog_checkout_0".equals(obj)) {
                    return new PayDialogBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_checkout is invalid. Received: " + obj);
            case 32:
                if ("layout/dialog_checkout_print_0".equals(obj)) {
                    return new CloseGetBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_checkout_print is invalid. Received: " + obj);
            case 33:
                if ("layout/dialog_common_0".equals(obj)) {
                    return new LottieIconsBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + obj);
            case 34:
                if ("layout/dialog_common_changeclothes_0".equals(obj)) {
                    return new LottieIconsTextBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_common_changeclothes is invalid. Received: " + obj);
            case 35:
                if ("layout/dialog_course_0".equals(obj)) {
                    return new CameraGalleryBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_course is invalid. Received: " + obj);
            case 36:
                if ("layout/dialog_customsize_0".equals(obj)) {
                    return new SizeSettingsBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_customsize is invalid. Received: " + obj);
            case 37:
                if ("layout/dialog_detainment_0".equals(obj)) {
                    return new ImageGetBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_detainment is invalid. Received: " + obj);
            case 38:
                if ("layout/dialog_pb_preview_0".equals(obj)) {
                    return new ProgressDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_pb_preview is invalid. Received: " + obj);
            case 39:
                if ("layout/dialog_psermission_explain_0".equals(obj)) {
                    return new PermissionBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_psermission_explain is invalid. Received: " + obj);
            case 40:
                if ("layout/dialog_updata_0".equals(obj)) {
                    return new UpdateDialogBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_updata is invalid. Received: " + obj);
            case 41:
                if ("layout/dialog_vip_stay_0".equals(obj)) {
                    return new VipPurchaseBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_vip_stay is invalid. Received: " + obj);
            case 42:
                if ("layout/fragment_chose_backgrdound_0".equals(obj)) {
                    return new FilterPreviewBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_chose_backgrdound is invalid. Received: " + obj);
            case 43:
                if ("layout/fragment_dressing_0".equals(obj)) {
                    return new BeautyTabBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_dressing is invalid. Received: " + obj);
            case 44:
                if ("layout/fragment_edit_menu_0".equals(obj)) {
                    return new EditMenuBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_menu is invalid. Received: " + obj);
            case 45:
                if ("layout/fragment_facabeauty_0".equals(obj)) {
                    return new FaceBeautyBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_facabeauty is invalid. Received: " + obj);
            case 46:
                if ("layout/fragment_main_0".equals(obj)) {
                    return new MainHomeBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + obj);
            case 47:
                if ("layout/fragment_more_size_0".equals(obj)) {
                    return new RecyclerBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_more_size is invalid. Received: " + obj);
            case 48:
                if ("layout/fragment_order_0".equals(obj)) {
                    return new OrderPageBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order is invalid. Received: " + obj);
            case 49:
                if ("layout/fragment_photos_0".equals(obj)) {
                    return new PrintImageBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_photos is invalid. Received: " + obj);
            // Case 50 is the last index this method handles, since (50 - 1) / 50 = 0; index 51
            // already goes to the second method.
            case 50:
                if ("layout/fragment_profile_0".equals(obj)) {
                    return new MineBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + obj);
            // Only an index outside 1 to 50 reaches here. getDataBinder sends this method only
            // indexes whose batch is 0, so for the current table this branch is not taken.
            default:
                return null;
        }
    }

    /**
     * Same contract as createFirstBatchBinding, for indexes 51 to 77: an exact tag match builds
     * the binding, any other tag throws IllegalArgumentException, and an index with no case gives
     * null.
     */
    private final ViewDataBinding createSecondBatchBinding(DataBindingComponent dataBindingComponent, View view, int i, Object obj) {
        switch (i) {
            // Case 51 is the first index here, since (51 - 1) / 50 = 1.
            case 51:
                if ("layout/fragment_shootingu_torial_0".equals(obj)) {
                    return new CloseDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_shootingu_torial is invalid. Received: " + obj);
            case 52:
                if ("layout/fragment_specification_0".equals(obj)) {
                    return new EditTabBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_specification is invalid. Received: " + obj);
            case 53:
                if ("layout/fragment_tools_0".equals(obj)) {
                    return new ServiceItemsBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_tools is invalid. Received: " + obj);
            case 54:
                if ("layout/fragment_viewpage_order_0".equals(obj)) {
                    return new PhotoPagerBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_viewpage_order is invalid. Received: " + obj);
            case 55:
                if ("layout/grid_item_main_0".equals(obj)) {
                    return new TitleContentItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for grid_item_main is invalid. Received: " + obj);
            case 56:
                if ("layout/grid_item_main1_0".equals(obj)) {
                    return new TitleContentBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for grid_item_main1 is invalid. Received: " + obj);
            case 57:
                if ("layout/item_ab_test_pay_0".equals(obj)) {
                    return new ImageBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_ab_test_pay is invalid. Received: " + obj);
            case 58:
                if ("layout/item_history_0".equals(obj)) {
                    return new ContentTextBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + obj);
            case 59:
                if ("layout/item_hot_0".equals(obj)) {
                    return new ContentTextItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_hot is invalid. Received: " + obj);
            case 60:
                if ("layout/item_img_msg_0".equals(obj)) {
                    return new TitleValueBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_img_msg is invalid. Received: " + obj);
            case 61:
                if ("layout/item_permission_explain_0".equals(obj)) {
                    return new IconTitleExplainBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_permission_explain is invalid. Received: " + obj);
            case 62:
                if ("layout/list_item_clothes_0".equals(obj)) {
                    return new ClothesImageBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_clothes is invalid. Received: " + obj);
            case 63:
                if ("layout/list_item_main_splict_0".equals(obj)) {
                    return new TextRelativeBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_main_splict is invalid. Received: " + obj);
            case 64:
                if ("layout/list_item_more_size_0".equals(obj)) {
                    return new IdSizeBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_more_size is invalid. Received: " + obj);
            case 65:
                if ("layout/list_item_order_0".equals(obj)) {
                    return new OrderInfoBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_order is invalid. Received: " + obj);
            case 66:
                if ("layout/list_item_specification_0".equals(obj)) {
                    return new RemarkItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for list_item_specification is invalid. Received: " + obj);
            case 67:
                if ("layout/main_recycleview_item_0".equals(obj)) {
                    return new ProductItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for main_recycleview_item is invalid. Received: " + obj);
            case 68:
                if ("layout/order_recycleview_item_0".equals(obj)) {
                    return new OrderItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for order_recycleview_item is invalid. Received: " + obj);
            case 69:
                if ("layout/permission_denied_layout_0".equals(obj)) {
                    return new EmptyStateBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for permission_denied_layout is invalid. Received: " + obj);
            case 70:
                if ("layout/print_order_detail_0".equals(obj)) {
                    return new PrintItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for print_order_detail is invalid. Received: " + obj);
            case 71:
                if ("layout/print_recycleview_content_0".equals(obj)) {
                    return new PrintContentItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for print_recycleview_content is invalid. Received: " + obj);
            case 72:
                if ("layout/print_recycleview_content_zntj_0".equals(obj)) {
                    return new ZntjItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for print_recycleview_content_zntj is invalid. Received: " + obj);
            case 73:
                if ("layout/print_recycleview_foot_0".equals(obj)) {
                    return new EmptyBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for print_recycleview_foot is invalid. Received: " + obj);
            case 74:
                if ("layout/print_recycleview_head_0".equals(obj)) {
                    return new AddPrintBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for print_recycleview_head is invalid. Received: " + obj);
            case 75:
                if ("layout/updata_recycleview_item_0".equals(obj)) {
                    return new ItemSizeBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for updata_recycleview_item is invalid. Received: " + obj);
            case 76:
                if ("layout/view_excel_toggle_button_0".equals(obj)) {
                    // ViewExcelToggleButtonBinding is the only class in either switch imported
                    // from the databinding subpackage rather than from binding; moving or renaming
                    // it means changing that import.
                    return new ViewExcelToggleButtonBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_excel_toggle_button is invalid. Received: " + obj);
            // Index 77 gives (77 - 1) / 50 = 1, so it still belongs to this batch; the batch holds
            // 27 layouts and has room up to index 100.
            case 77:
                if ("layout/view_tab_item_0".equals(obj)) {
                    return new LottieIconBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_tab_item is invalid. Received: " + obj);
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // i is an R.layout id, not an index; the lookup turns it into the index from 1 to 77, or 0
        // when the layout is not in the table.
        int layoutIndex = layoutIds.get(i);
        // A layout this mapper does not know gives null rather than an exception, so the caller
        // can treat it as "not handled here" and try other mappers.
        if (layoutIndex <= 0) {
            return null;
        }
        // The tag is read only after the index check, so roots of layouts that are not in the
        // table are never required to carry one.
        Object tag = view.getTag();
        // A known layout whose root has no tag is an error, unlike an unknown layout id, because
        // the switch cases cannot check the root without a tag.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Layouts are dispatched in batches of 50
        int batch = (layoutIndex - 1) / 50;
        // Example: R.layout.fragment_profile gives index 50 and (50 - 1) / 50 = 0, so the first
        // method runs; R.layout.fragment_shootingu_torial gives index 51 and 50 / 50 = 1, so the
        // second runs.
        if (batch == 0) {
            return createFirstBatchBinding(dataBindingComponent, view, layoutIndex, tag);
        }
        if (batch == 1) {
            return createSecondBatchBinding(dataBindingComponent, view, layoutIndex, tag);
        }
        // Only an index of 101 or more could give a batch above 1, and layoutIds holds none, so
        // this line is not reached with the current table.
        return null;
    }

    /**
     * Variant that takes an array of root views. It never builds a binding: it returns null when
     * the array is null or empty, when the layout id is not in layoutIds, or when the first view
     * has a tag, and throws only when the layout is known and the first view's tag is null.
     * Example: a known layout with views[0] tagged "layout/activity_main_0" gives null.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBingComponent, View[] views, int i) {
        // The checks run left to right and stop at the first true one, so views[0] is read only
        // after the array is known to be non-null and non-empty, and the layout lookup runs before
        // any view is touched.
        if (views == null || views.length == 0 || layoutIds.get(i) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Returns further mappers for layouts and variable ids this one does not hold, in a fixed
     * order: the library base-adapters mapper, then the common module's, then the permission
     * module's. The list and the mappers in it are created anew on each call, so a caller may keep
     * or change the result.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 fits the three adds exactly.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(3);
        // DataBinderMapperImpl here is the class from androidx.databinding.library.baseAdapters,
        // as the import shows, not a class of this module.
        arrayList.add(new DataBinderMapperImpl());
        arrayList.add(new CommonDataBinderMapper());
        arrayList.add(new PermissionDataBinderMapper());
        return arrayList;
    }

    /**
     * Gives the name for a variable id; any id other than 0 to 4 finds no entry, and
     * SparseArray.get then returns null, so callers must allow for a null name.
     */
    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // The first access to InnerBrLookup loads it and runs its static block, so the name table
        // is built on the first lookup rather than when this mapper class loads.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Tag to layout id, for a root tag such as "layout/activity_main_0". 0 for a tag of no layout
     * of this module.
     */
    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        // A null tag returns 0 at once and skips loading InnerLayoutIdLookup; HashMap would also
        // accept null as a key and simply miss, so the result would be 0 in both cases.
        if (tag == null) {
            return 0;
        }
        // The first use of InnerLayoutIdLookup runs its static block, which builds the 77-entry
        // map once for the life of the class.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null test comes before unboxing, because unboxing a null Integer would throw
        // NullPointerException. Example: "layout/activity_main_0" gives R.layout.activity_main,
        // while a tag that is not in the map gives 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    /** Names of the variable ids the binding classes use as literals (see setVariable). */
    private static class InnerBrLookup {
        /**
         * Capacity 5 matches the five entries; SparseArray keeps its keys sorted and finds them by
         * binary search, so the ids 0 to 4 sit in a five-slot array.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(5);

        static {
            // Each key must stay paired with its name, since convertBrIdToString returns whatever
            // name is stored at the id it is given; changing a key here changes the answer for
            // that id.
            sKeys.put(0, "_all");
            sKeys.put(1, "idSize");
            sKeys.put(2, "clickListener");
            sKeys.put(3, "orderInfo");
            sKeys.put(4, "viewModel");
        }
    }

    /**
     * Reverse of the tag check in the switch methods: it maps the same "layout/<name>_0" strings
     * to R.layout ids and holds the same 77 layouts as layoutIds. Being a nested class, it is
     * loaded, and its map built, only when getLayoutId first reaches it.
     */
    private static class InnerLayoutIdLookup {
        /**
         * With initial capacity 77, HashMap rounds its table up to 128 slots, and with the default
         * load factor of 0.75 it resizes only past 96 entries, so the 77 puts below do not cause a
         * resize.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(77);

        static {
            // Each key must equal the literal its switch case compares against character for
            // character, and each value must be the layout given that case's index in layoutIds; a
            // typo in one place makes one direction of lookup miss while the other still works.
            sKeys.put("layout/activity_ab_test_pay_0", R.layout.activity_ab_test_pay);
            sKeys.put("layout/activity_about_app_0", R.layout.activity_about_app);
            sKeys.put("layout/activity_addaddress_0", R.layout.activity_addaddress);
            sKeys.put("layout/activity_addresslist_0", R.layout.activity_addresslist);
            sKeys.put("layout/activity_album_0", R.layout.activity_album);
            sKeys.put("layout/activity_c_0", R.layout.activity_c);
            sKeys.put("layout/activity_cart_0", R.layout.activity_cart);
            sKeys.put("layout/activity_compress_0", R.layout.activity_compress);
            sKeys.put("layout/activity_compress_suc_0", R.layout.activity_compress_suc);
            sKeys.put("layout/activity_convert_suc_0", R.layout.activity_convert_suc);
            sKeys.put("layout/activity_edit_0", R.layout.activity_edit);
            sKeys.put("layout/activity_ephoto_detail_0", R.layout.activity_ephoto_detail);
            sKeys.put("layout/activity_format_convert_0", R.layout.activity_format_convert);
            sKeys.put("layout/activity_guide_0", R.layout.activity_guide);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_logout_0", R.layout.activity_logout);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_preview_new_0", R.layout.activity_preview_new);
            sKeys.put("layout/activity_print_orderdetail_0", R.layout.activity_print_orderdetail);
            sKeys.put("layout/activity_search_0", R.layout.activity_search);
            sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
            sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
            sKeys.put("layout/activity_sys_permission_0", R.layout.activity_sys_permission);
            sKeys.put("layout/activity_tutorial_0", R.layout.activity_tutorial);
            sKeys.put("layout/activity_vip_payment_0", R.layout.activity_vip_payment);
            sKeys.put("layout/activity_web_0", R.layout.activity_web);
            sKeys.put("layout/address_edit_recycleview_content_0", R.layout.address_edit_recycleview_content);
            sKeys.put("layout/dialog_add_print_0", R.layout.dialog_add_print);
            sKeys.put("layout/dialog_alert_0", R.layout.dialog_alert);
            sKeys.put("layout/dialog_cancelorder_0", R.layout.dialog_cancelorder);
            sKeys.put("layout/dialog_checkout_0", R.layout.dialog_checkout);
            sKeys.put("layout/dialog_checkout_print_0", R.layout.dialog_checkout_print);
            sKeys.put("layout/dialog_common_0", R.layout.dialog_common);
            sKeys.put("layout/dialog_common_changeclothes_0", R.layout.dialog_common_changeclothes);
            sKeys.put("layout/dialog_course_0", R.layout.dialog_course);
            sKeys.put("layout/dialog_customsize_0", R.layout.dialog_customsize);
            sKeys.put("layout/dialog_detainment_0", R.layout.dialog_detainment);
            sKeys.put("layout/dialog_pb_preview_0", R.layout.dialog_pb_preview);
            sKeys.put("layout/dialog_psermission_explain_0", R.layout.dialog_psermission_explain);
            sKeys.put("layout/dialog_updata_0", R.layout.dialog_updata);
            sKeys.put("layout/dialog_vip_stay_0", R.layout.dialog_vip_stay);
            sKeys.put("layout/fragment_chose_backgrdound_0", R.layout.fragment_chose_backgrdound);
            sKeys.put("layout/fragment_dressing_0", R.layout.fragment_dressing);
            sKeys.put("layout/fragment_edit_menu_0", R.layout.fragment_edit_menu);
            sKeys.put("layout/fragment_facabeauty_0", R.layout.fragment_facabeauty);
            sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
            sKeys.put("layout/fragment_more_size_0", R.layout.fragment_more_size);
            sKeys.put("layout/fragment_order_0", R.layout.fragment_order);
            sKeys.put("layout/fragment_photos_0", R.layout.fragment_photos);
            sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
            sKeys.put("layout/fragment_shootingu_torial_0", R.layout.fragment_shootingu_torial);
            sKeys.put("layout/fragment_specification_0", R.layout.fragment_specification);
            sKeys.put("layout/fragment_tools_0", R.layout.fragment_tools);
            sKeys.put("layout/fragment_viewpage_order_0", R.layout.fragment_viewpage_order);
            sKeys.put("layout/grid_item_main_0", R.layout.grid_item_main);
            sKeys.put("layout/grid_item_main1_0", R.layout.grid_item_main1);
            sKeys.put("layout/item_ab_test_pay_0", R.layout.item_ab_test_pay);
            sKeys.put("layout/item_history_0", R.layout.item_history);
            sKeys.put("layout/item_hot_0", R.layout.item_hot);
            sKeys.put("layout/item_img_msg_0", R.layout.item_img_msg);
            sKeys.put("layout/item_permission_explain_0", R.layout.item_permission_explain);
            sKeys.put("layout/list_item_clothes_0", R.layout.list_item_clothes);
            sKeys.put("layout/list_item_main_splict_0", R.layout.list_item_main_splict);
            sKeys.put("layout/list_item_more_size_0", R.layout.list_item_more_size);
            sKeys.put("layout/list_item_order_0", R.layout.list_item_order);
            sKeys.put("layout/list_item_specification_0", R.layout.list_item_specification);
            sKeys.put("layout/main_recycleview_item_0", R.layout.main_recycleview_item);
            sKeys.put("layout/order_recycleview_item_0", R.layout.order_recycleview_item);
            sKeys.put("layout/permission_denied_layout_0", R.layout.permission_denied_layout);
            sKeys.put("layout/print_order_detail_0", R.layout.print_order_detail);
            sKeys.put("layout/print_recycleview_content_0", R.layout.print_recycleview_content);
            sKeys.put("layout/print_recycleview_content_zntj_0", R.layout.print_recycleview_content_zntj);
            sKeys.put("layout/print_recycleview_foot_0", R.layout.print_recycleview_foot);
            sKeys.put("layout/print_recycleview_head_0", R.layout.print_recycleview_head);
            sKeys.put("layout/updata_recycleview_item_0", R.layout.updata_recycleview_item);
            sKeys.put("layout/view_excel_toggle_button_0", R.layout.view_excel_toggle_button);
            // Last of 77 puts, the same count as in layoutIds; the two tables must list the same
            // layouts.
            sKeys.put("layout/view_tab_item_0", R.layout.view_tab_item);
        }
    }
}
