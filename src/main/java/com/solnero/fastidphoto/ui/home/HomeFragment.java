/*
 * Drives the home screen for ID-photo sizes: a rotating banner, a search bar, a VIP entry, a
 * custom-size dialog and five tabbed size lists, each leading toward the camera or the gallery. A
 * banner tap sets pendingAction and asks HomeViewModel for hot sizes. The hotSizes observer then
 * takes the first size into selectedSize and starts the camera or storage permission flow. Those
 * flows show a PermissionExplainDialog when permissions are missing and hand off to
 * HomePermissionHelper, which requests them and calls back onSizeSelected or pickImageFromGallery.
 * Both fill the shared EditParams singleton and open CameraActivity, or, once onActivityResult
 * receives the gallery result, EditActivity.
 */
package com.solnero.fastidphoto.ui.home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.google.android.material.tabs.TabLayout;
import com.solnero.common.util.NetworkUtil;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.GalleryUtils;
import com.solnero.fastidphoto.base.permission.PermissionRequestHelper;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.BaseFragment;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.binding.MainHomeBinding;
import com.solnero.fastidphoto.model.http.lp.bean.UserInfo;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.ui.HomeViewModel;
import com.solnero.fastidphoto.ui.PermissionExplainBean;
import com.solnero.fastidphoto.ui.VipPaymentActivity;
import com.solnero.fastidphoto.ui.camera.CameraActivity;
import com.solnero.fastidphoto.ui.dialog.CustomSizeDialog;
import com.solnero.fastidphoto.ui.dialog.PermissionExplainDialog;
import com.solnero.fastidphoto.ui.edit.EditActivity;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.search.SearchActivity;
import com.solnero.fastidphoto.utils.CameraUtils;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.solnero.fastidphoto.utils.Constants;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.solnero.permissionmanager.PermissionSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.to.aboomy.banner.HolderCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

public class HomeFragment extends BaseFragment<MainHomeBinding, HomeViewModel> {

    /** 热门尺寸加载完成后要执行的操作 */
    private int pendingAction = -1; // 0 = 图库（READ_EXTERNAL_STORAGE），1 = 相机（CAMERA）
    // -1 = nothing pending: the hot sizes stay in the LiveData (and Room re-emits them on every
    // table change), so a value delivered again after the flow has started must not restart it.

    /**
     * 当前选中要处理的证件照尺寸
     */
    private IDSize selectedSize;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected int getBindingVariable() {
        return 4;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CommonUtils.checkAppUpdate(H_App.getInstance());

        // Views are wired before the observers attach. observeViewModel uses
        // getViewLifecycleOwner, which exists only once the fragment's view has been created, so
        // the observers are registered here and not in onCreate.
        setupBanner();
        setupClickListeners();
        setupTabs();
        observeViewModel();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports a page view each time this fragment is marked visible, so coming back to the
        // home tab is tracked again.
        if (isVisibleToUser)
            TrackingHelper.trackView("首页", "");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground asks for user info again while nobody is logged in, so a
        // login finished elsewhere can be picked up; a logged-in user triggers no fetch.
        if (!UserManager.getInstance().isLogin()) {
            getViewModel().fetchUserInfo();
        }
    }

    /**
     * Both observers are tied to the view lifecycle, so they stop at onDestroyView and are
     * registered fresh when the view is recreated, without stacking duplicates.
     */
    private void observeViewModel() {
        // 用户信息观察
        getViewModel().userInfo.observe(getViewLifecycleOwner(), new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {

            }
        });

        // 热门尺寸列表观察
        getViewModel().hotSizes.observe(getViewLifecycleOwner(),
                new Observer<List<IDSize>>() {
                    @Override
                    public void onChanged(List<IDSize> hotSizes) {
                        // An empty list leaves pendingAction untouched, so the requested flow
                        // waits for the next non-empty emission; with nothing pending, any
                        // emission is ignored. Example: after a banner tap sets 1, the list [A, B]
                        // makes A the selected size and opens the camera permission flow.
                        if (!hotSizes.isEmpty() && pendingAction != -1) {
                            selectedSize = hotSizes.get(0);
                            // The value is copied before it is cleared, so the branch below still
                            // knows which flow was asked for.
                            int action = pendingAction;
                            pendingAction = -1;
                            // 0 takes the gallery path, where selectedSize is read later in
                            // onActivityResult; any other value goes to the camera with the chosen
                            // size.
                            if (action == 0) {
                                requestStoragePermission();
                            } else {
                                requestCameraPermission(selectedSize);
                            }
                        }
                    }
                });
    }

    /**
     * The three drawable IDs are the pages, but the holder below picks the image from the position
     * and not from the data object, so the list order and the if-chain must stay in step.
     */
    private void setupBanner() {
        // 图片资源列表
        List<Integer> bannerData = Arrays.asList(R.mipmap.home_banner_01,
                R.mipmap.home_banner_02,
                R.mipmap.home_banner_03);

        ((MainHomeBinding) getViewDataBinding()).bannerView.setHolderCreator(new HolderCreator() {
                    @Override
                    public View createView(Context context, int position, Object data) {
                        View view = View.inflate(context, R.layout.main_banner, null);
                        ImageView imageView = view.findViewById(R.id.imageview);
                        // Positions 0 and 1 map to banners 01 and 02; every other position falls
                        // through to banner 03.
                        if (position == 0)
                            imageView.setImageResource(R.mipmap.home_banner_01);
                        else if (position == 1)
                            imageView.setImageResource(R.mipmap.home_banner_02);
                        else
                            imageView.setImageResource(R.mipmap.home_banner_03);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap on any banner image starts the hot-size camera flow
                                // through initViewModel, and only then is the tap reported to
                                // analytics.
                                initViewModel();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        return view;
                    }
                })
                .setIndicator(((MainHomeBinding) getViewDataBinding()).indicatorView// 指示器样式
                        .setIndicatorStyle(0)
                        .setIndicatorRatio(1.f)
                        .setIndicatorRadius(2.5f)
                        .setIndicatorSpacing(1.f)
                        .setIndicatorSelectedRatio(3.f)
                        .setIndicatorSelectedRadius(2.5f)
                        .setIndicatorColor(getResources().getColor(R.color.while_000C37))
                        .setIndicatorSelectorColor(getResources().getColor(R.color.blue_2A57F6))
                , false)
                .setAutoTurningTime(2500L)
                .setPages(bannerData);
    }

    /**
     * Sets the camera action first and then asks for hot sizes, so the hotSizes observer finds
     * pendingAction at 1 when the list arrives and calls requestCameraPermission with the first
     * size. EditParams is reset before loading, so edit state from an earlier flow is not carried
     * into this one.
     */
    public void initViewModel() {
        pendingAction = 1;
        if (getViewModel() != null) {
            EditParams.getInstance().reset();
            getViewModel().loadHotSizes();
        } else {
            // Without a view model no sizes can be loaded, so the user is told to restart;
            // pendingAction stays at 1.
            ToastUtils.showToast("数据异常，请重启");
        }

    }

    private void setupClickListeners() {
        // 搜索栏点击
        ((MainHomeBinding) getViewDataBinding()).topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation and its tracking event happen only when
                // CommonUtils.isOneSecondElapsed() returns true; the auto-track call below runs
                // for every tap, gated or not.
                if (CommonUtils.isOneSecondElapsed()) {
                    TrackingHelper.trackClick(null, "首页", null, null, "搜索框");
                    ActivityNavigator.getInstance().start(getActivity(), SearchActivity.class);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // VIP 图标点击
        ((MainHomeBinding) getViewDataBinding()).vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isOneSecondElapsed()) {
                    // The source label is stored under track_key before VipPaymentActivity starts.
                    // The activity is started for result with request code 17 and the argument
                    // "main".
                    SpUtils.putString("track_key", "首页_icon_免费试用VIP");
                    ActivityNavigator.getInstance().startForResult(getActivity(), VipPaymentActivity.class, "main",
                            17);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 自定义尺寸按钮点击
        ((MainHomeBinding) getViewDataBinding()).customText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the search and VIP buttons, this tap is not gated by isOneSecondElapsed.
                // The dialog reports a unit type and two numbers, and the listener turns them into
                // a custom IDSize, stores it in EditParams and moves on to the camera permission
                // flow.
                TrackingHelper.trackClick("", "首页", "", "", "自定义尺寸");
                ((BaseActivity) getActivity()).showDialog(
                        CustomSizeDialog.initViewModel().setListener(new CustomSizeDialog.OnSizeConfirmListener() {
                            @Override
                            public void onConfirm(int type, int width, int height) {
                                // Background colour names passed as the first IDSize argument; a
                                // new list is built for each confirmation.
                                ArrayList<String> colorList = new ArrayList<>();
                                colorList.add("白");
                                colorList.add("蓝");
                                colorList.add("红");
                                colorList.add("蓝色渐变");
                                colorList.add("红色渐变");
                                colorList.add("灰色渐变");

                                // EditParams is reset first and written afterwards, so the reset
                                // cannot undo the indices and the IDSize stored below.
                                EditParams.getInstance().reset();
                                IDSize idSize;
                                // 1 mm 按 11.811 px 换算
                                if (type == 0) {
                                    // Type 0 means the dialog numbers are millimetres. For 35*45
                                    // mm, Math.round(413.385)=413 and Math.round(531.495)=531, so
                                    // the size reads "413*531 px" and "35*45 mm".
                                    idSize = new IDSize(colorList, "0", "" + 5,
                                            Math.round(width * 11.811F) + "*" + Math.round(height * 11.811F) + " px", "",
                                            width + "*" + height + " mm", new ArrayList<>(), "自定义尺寸", "");

                                    // EditParams always receives pixels: firstIndex is the width
                                    // and secondIndex the height, for example 413 and 531 for
                                    // 35*45 mm.
                                    EditParams.getInstance().setSecondIndex(Math.round(height * 11.811F));
                                    EditParams.getInstance().setFirstIndex(Math.round(width * 11.811F));
                                } else {
                                    // Any other type means pixels, converted back to millimetres
                                    // only for the label. 413*531 px gives 413/11.811=34.97 and
                                    // 531/11.811=44.96, which round to "35*45 mm".
                                    idSize = new IDSize(colorList, "0", "" + 5,
                                            width + "*" + height + " px", "",
                                            Math.round(width / 11.811F) + "*" + Math.round(height / 11.811F) + " mm", new ArrayList<>(), "自定义尺寸", "");

                                    // Pixel input is stored unchanged as the width and height
                                    // indices.
                                    EditParams.getInstance().setSecondIndex(height);
                                    EditParams.getInstance().setFirstIndex(width);
                                }
                                EditParams.getInstance().setIdSize(idSize);
                                // Goes straight to the camera flow with the new size. selectedSize
                                // is not changed, so a later gallery result still uses the last
                                // hot size.
                                requestCameraPermission(idSize);
                            }
                        }), "dialog"
                );

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Serves the five SizeListFragments and their titles by position. The two lists are indexed in
     * parallel, so they must match in length and order.
     */
    private class HomePagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        HomePagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments, List<String> titles) {
            super(fm, behavior);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Builds one size-list page for each type from 1 to 5, titles each page with the view model's
     * name for that type, and binds the pages to the tab layout.
     */
    private void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SizeListFragment.newInstance(1));
        fragments.add(SizeListFragment.newInstance(2));
        fragments.add(SizeListFragment.newInstance(3));
        fragments.add(SizeListFragment.newInstance(4));
        fragments.add(SizeListFragment.newInstance(5));

        List<String> titles = new ArrayList<>();
        titles.add(getViewModel().getSizeTypeName(1));
        titles.add(getViewModel().getSizeTypeName(2));
        titles.add(getViewModel().getSizeTypeName(3));
        titles.add(getViewModel().getSizeTypeName(4));
        titles.add(getViewModel().getSizeTypeName(5));

        // Behavior 0 is FragmentStatePagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT, so the pages
        // receive setUserVisibleHint calls. The offscreen limit of 5 keeps all five pages alive.
        HomePagerAdapter adapter = new HomePagerAdapter(getChildFragmentManager(), 0, fragments, titles);
        ((MainHomeBinding) getViewDataBinding()).viewPager.setAdapter(adapter);
        ((MainHomeBinding) getViewDataBinding()).viewPager.setOffscreenPageLimit(5);

        ((MainHomeBinding) getViewDataBinding()).tabLayout
                .setupWithViewPager(((MainHomeBinding) getViewDataBinding()).viewPager, true);

        // setupWithViewPager has just created one tab per page, so tab 0 exists. It gets the
        // selected-style view at once because the listener below fires only on later selections.
        // Its text is set to "热门" directly and not taken from the tab title.
        TabLayout.Tab tabAt = ((MainHomeBinding) getViewDataBinding()).tabLayout.getTabAt(0);
        TextView tabSelected = new TextView(getActivity());
        // applyDimension with COMPLEX_UNIT_PX returns 19 unchanged, so the selected tab text is 19
        // sp.
        tabSelected.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 19, getResources().getDisplayMetrics()));
        tabSelected.setGravity(Gravity.CENTER);
        tabSelected.setTextColor(getResources().getColor(R.color.pink_4583FF));
        tabSelected.setText("热门");
        tabAt.setCustomView(tabSelected);

        ((MainHomeBinding) getViewDataBinding()).tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection builds a new styled TextView that copies the tab's title text;
                // the analytics call then receives this listener and the tab.
                TextView tabSelected = new TextView(getActivity());
                tabSelected.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 19, getResources().getDisplayMetrics()));
                tabSelected.setGravity(Gravity.CENTER);
                tabSelected.setTextColor(getResources().getColor(R.color.pink_4583FF));
                tabSelected.setText(tab.getText());
                tab.setCustomView(tabSelected);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view returns the tab to its default title style, so only the
                // selected tab carries the 19 sp coloured text.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });


    }


    // ========================================================================
    // 权限请求
    // ========================================================================

    /**
     * 相机权限请求入口
     */
    private void requestCameraPermission(IDSize idSize) {
        // The camera flow checks storage and camera permissions together. If any of them is
        // missing, an explain dialog lists them and its confirm button continues to
        // HomePermissionHelper.takePhoto, which makes the system request; if all are granted, it
        // continues directly.
        if (!PermissionUtils.hasSelfPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
            // 显示权限说明弹窗
            List<PermissionExplainBean> explainBeans = new ArrayList<>();
            explainBeans.add(new PermissionExplainBean(R.mipmap.icon_camera, getString(R.string.camera_permission), getString(R.string.camera_permission_explain), Manifest.permission.CAMERA));
            explainBeans.add(new PermissionExplainBean(R.mipmap.icon_read_write, getString(R.string.read_write_permission), getString(R.string.read_write_permission_explain), Manifest.permission.READ_EXTERNAL_STORAGE));
            // Runs from the end so that remove(i) never shifts an entry not yet visited. Any entry
            // whose permission is already granted is dropped, so only denied ones remain. Storage
            // is checked through READ_EXTERNAL_STORAGE alone.
            for (int i = explainBeans.size() - 1; i >= 0; i--) {
                if (requireContext().checkSelfPermission(explainBeans.get(i).getPermission()) != PackageManager.PERMISSION_DENIED) {
                    explainBeans.remove(i);
                }
            }
            PermissionExplainDialog.Builder builder = new PermissionExplainDialog.Builder();
            builder.setTitle(getString(R.string.camera_function))
                    .setItems(explainBeans)
                    .setListener(new PermissionExplainDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            HomePermissionHelper.takePhoto(HomeFragment.this, idSize);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    })
                    .show()
                    .show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            HomePermissionHelper.takePhoto(HomeFragment.this, idSize);
        }
    }

    /**
     * 存储权限请求入口
     */
    private void requestStoragePermission() {
        // Same pattern for the gallery: a single read-write entry is shown with no per-permission
        // filtering, and both the confirm button and an existing grant lead to
        // HomePermissionHelper.pickImage.
        if (!PermissionUtils.hasSelfPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            List<PermissionExplainBean> explainBeans = new ArrayList<>();
            explainBeans.add(new PermissionExplainBean(R.mipmap.icon_read_write, getString(R.string.read_write_permission), getString(R.string.read_write_permission_explain)));
            PermissionExplainDialog.Builder builder = new PermissionExplainDialog.Builder();
            builder.setTitle(getString(R.string.read_write_function))
                    .setItems(explainBeans)
                    .setListener(new PermissionExplainDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            HomePermissionHelper.pickImage(HomeFragment.this);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    })
                    .show()
                    .show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            HomePermissionHelper.pickImage(HomeFragment.this);
        }
    }

    /**
     * Called by HomePermissionHelper once camera and storage permissions are held. Inside the
     * requireLogin block, a usable camera and a logged-in user store the size in EditParams with
     * type 1 and position 0, then open CameraActivity. If the user is not logged in, the
     * login-and-pay flow starts and user info is refreshed. If CameraUtils.canOpenCamera() returns
     * false, nothing happens.
     */
    public void onSizeSelected(IDSize idSize) {
        PermissionRequestHelper.requireLogin((AppCompatActivity) getActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (CameraUtils.canOpenCamera()) {
                    if (UserManager.getInstance().isLogin()) {
                        EditParams.getInstance().setIdSize(idSize);
                        EditParams.getInstance().setCurrentType(1);
                        EditParams.getInstance().setCurrentPosition(0);
                        ActivityNavigator.getInstance().start(getActivity(), CameraActivity.class);
                    } else {
                        getViewModel().initLoginAndPay(getActivity());
                        getViewModel().fetchUserInfo();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Gallery counterpart of onSizeSelected, without the camera check. A logged-in user gets an
     * ACTION_PICK for images with request code 100, which onActivityResult matches; otherwise the
     * login flow starts and user info is refreshed.
     */
    public void pickImageFromGallery() {
        PermissionRequestHelper.requireLogin((AppCompatActivity) getActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (UserManager.getInstance().isLogin()) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 100);
                    } catch (ActivityNotFoundException anf) {
                        anf.printStackTrace();
                        Toast.makeText(getActivity(), "找不到应用", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    getViewModel().initLoginAndPay(getActivity());
                    getViewModel().fetchUserInfo();
                }
                return null;
            }
        });
    }

    // ========================================================================
    // 权限回调
    // ========================================================================

    void onCameraPermissionDenied() {
        // Reached only after a denial for which the system would show no rationale. Camera and
        // storage share the never_ask_permission key: the first such denial only sets it, and any
        // later one from either flow opens the app's settings screen.
        boolean neverAskAgain = SpUtils.getBoolean("never_ask_permission", false);
        if (neverAskAgain) {
            PermissionSettings.openAppDetailsSettings(getActivity());
        } else {
            SpUtils.putBoolean("never_ask_permission", true);
        }
    }

    /**
     * Same rule and the same shared key as the camera case.
     */
    void onStoragePermissionDenied() {
        boolean neverAskAgain = SpUtils.getBoolean("never_ask_permission", false);
        if (neverAskAgain) {
            PermissionSettings.openAppDetailsSettings(getActivity());
        } else {
            SpUtils.putBoolean("never_ask_permission", true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every result; the helper ignores request codes other than 5 and 6.
        HomePermissionHelper.onPermissionsResult(HomeFragment.this, requestCode, grantResults);
    }

    /**
     * 处理图库选图结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the gallery pick with request code 100 is handled. A missing Intent ends it early,
        // and so does a URI that GalleryUtils cannot turn into a path.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode != 100) {
            return;
        }
        String filePath = GalleryUtils.getPathFromUri(getActivity(), data.getData());
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showToast("选择图片失败");
            return;
        }
        // The network check comes before the file check, so EditActivity is not opened while
        // offline.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getResources().getString(R.string.string_Internet_error));
            return;
        }
        File file = new File(filePath);
        boolean exists = file.exists();
        // EditParams is reset and refilled as a file capture with selectedSize, type 1 and
        // position 0, the same type and position the camera path sets, before EditActivity opens.
        if (exists) {
            EditParams.getInstance()
                    .reset()
                    .setIdSize(selectedSize)
                    .setCameraFacing(Constants.CaptureSource.File)
                    .setOriginPath(filePath)
                    .setCurrentType(1)
                    .setCurrentPosition(0);
            ActivityNavigator.getInstance().start(getActivity(), EditActivity.class);
        } else {
            ToastUtils.showToast("照片已损坏");
        }
    }


}
