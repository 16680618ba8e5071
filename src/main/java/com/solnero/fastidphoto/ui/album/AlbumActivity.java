/*
 * Shows the saved ID photos as pages of a ViewPager and lets the user print, edit, export or
 * delete the current one, or open the camera for another size. Each change of the view model's
 * photos LiveData rebuilds photosForShow (only entries with isshow set) and one
 * PhotoPreviewFragment per entry. Those two lists stay index-aligned with the pager's current
 * item, which every action reads. The busy LiveData switches between the empty layout and the
 * content and also drives the toolbar menu. Print and edit look up the IDSize whose title matches
 * the current photo in mIDSizes, fill the EditParams singleton from the photo, then start the next
 * activity.
 */
package com.solnero.fastidphoto.ui.album;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.base.manager.ActivityLifecycleTracker;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.LogSwitch;
import com.solnero.fastidphoto.base.permission.PermissionRequestHelper;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.binding.AlbumBindingBase;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.print.CartPrintItem;
import com.solnero.fastidphoto.ui.MainActivity;
import com.solnero.fastidphoto.ui.PermissionExplainBean;
import com.solnero.fastidphoto.ui.camera.CameraActivity;
import com.solnero.fastidphoto.ui.dialog.AlertDialog;
import com.solnero.fastidphoto.ui.dialog.PermissionExplainDialog;
import com.solnero.fastidphoto.ui.edit.EditActivity;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.image.BitmapTiler;
import com.solnero.fastidphoto.ui.print.CartActivity;
import com.solnero.fastidphoto.ui.print.PrintCartHolder;
import com.solnero.fastidphoto.utils.CameraHelper;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.solnero.fastidphoto.utils.PermissionUtils;
import com.solnero.permissionmanager.PermissionSettings;
import com.solnero.repository.database.photo.Photo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class AlbumActivity extends BaseActivity<AlbumBindingBase, AlbumViewModel> implements AlbumActions {
    /**
     * One preview fragment per entry of photosForShow, in the same order; the pager adapter serves
     * its pages straight from this list.
     */
    private List<PhotoPreviewFragment> fragments = new ArrayList<>();
    /**
     * Every photo from the last photos update, hidden ones included; it is only rebuilt there, so
     * deletions leave it unchanged.
     */
    private List<Photo> photoEntities = new ArrayList<>();
    /**
     * Photos whose isshow flag is set, index-aligned with fragments and with the pager position.
     */
    private List<Photo> photosForShow= new ArrayList<>();
    /**
     * True when the current photo has no origin path or has the custom-size title; it hides the
     * left button and the finish menu item.
     */
    private Boolean isOriginPathEmpty = false;
    private AlbumPagerAdapter albumStatePagerAdapter = new AlbumPagerAdapter(getSupportFragmentManager(), 0);
    /**
     * Records which action asked for a size: 0 for print, 1 for edit, -1 before either. The
     * selectedSize observer and getIDSizeByTitle branch on it.
     */
    private int mClickPosition = -1;
    /**
     * Sizes from the size search, appended on every sizeSearchResults change and searched by title
     * when printing or editing.
     */
    private List<IDSize> mIDSizes = new ArrayList<>();

    class AlbumPagerAdapter extends FragmentStatePagerAdapter {
        public AlbumPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        /**
         * Reporting every page as POSITION_NONE makes notifyDataSetChanged drop and recreate all
         * pages. Removals and rebuilt lists then show at once, and the pager keeps no stale
         * fragments at their old positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    protected ToolBarConfig getToolBarConfig() {
        return new ToolBarConfig()
                .setNavigationIconRes(R.mipmap.icom_close_while)
                .setTitle("我的证件照")
                .setMenuRes(R.menu.edit_toolbar_menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem finish = menu.findItem(R.id.finish);
        // The finish item is hidden while busy, meaning nothing is shown. Otherwise it is shown
        // only when the current photo has an origin path. While busy has no value yet, the item
        // keeps its previous state.
        if (getViewModel().busy.getValue() != null) {
            if (getViewModel().busy.getValue()) {
                finish.setVisible(false);
            } else {
                finish.setVisible(!isOriginPathEmpty);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public String getPageName() {
        return getString(R.string.my_id_photo);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every toolbar menu item triggers export before the base class handles the click.
        export();
        return super.onMenuItemClick(item);
    }

    @Override
    protected int getBindingVariable() {
        return 4;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is attached before the observers are registered, so the first photos update
        // has a pager to notify.
        initViewPager();
        initViewModel();
        // 加载尺寸搜索数据
        getViewModel().loadSizeSearch();
    }

    /**
     * Registers the LiveData observers and the print button handler, then asks the view model to
     * load the photos.
     */
    private void initViewModel() {
        getViewModel().setView(this);
        // 使 toolbar 的标题获得焦点以便滚动显示
        getmTitle().setSelected(true);
        getViewModel().sizeSearchResults.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleSizeResults((List<IDSize>) o);
            }
            public void handleSizeResults(List<IDSize> sizeEntities) {
                // 处理搜索结果
                Log.e("yl", "onChanged");
                // Results accumulate across changes, because the list is never cleared here.
                mIDSizes.addAll(sizeEntities);

            }
        });
        getViewModel().photos.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handlePhotos((List<Photo>) o);
            }
            public void handlePhotos(List<Photo> photoEntityList) {
                // The album counts as empty when the list is empty or no photo has isshow set. For
                // example, three photos that are all hidden give empty = true.
                boolean empty = true;
                boolean isshow = false;
                for (int i = 0; i < photoEntityList.size(); i++) {
                    if (photoEntityList.get(i).isshow) {
                        isshow = true;
                    }
                }
                if (!photoEntityList.isEmpty()&&isshow) {
                    empty = false;
                }
                // Old fragments are dropped on every update. busy is set before the rebuild, so
                // its observer shows the empty layout when nothing is visible.
                fragments.clear();
                getViewModel().busy.setValue(empty);
                if (!empty) {
                    photoEntities.clear();
                    photosForShow.clear();
                    photoEntities.addAll(photoEntityList);
                    for (int i = 0; i < photoEntities.size(); i++) {
                        if (photoEntityList.get(i).isshow) {
                            photosForShow.add(photoEntityList.get(i));
                        }
                    }
                    for (Photo entity : photosForShow) {

                        PhotoPreviewFragment fragment = PhotoPreviewFragment.newInstance(entity);
                        fragments.add(fragment);
                    }
                    // The total comes from the adapter, which already reflects the new fragments
                    // because getCount reads the list directly. The current page number is the
                    // pager index plus one.
                    getViewDataBinding().countText.setText(String.format(Locale.CHINA, "/%d张", albumStatePagerAdapter.getCount()));
                    getViewDataBinding().currentText.setText(String.format(Locale.CHINA, "%d", getViewDataBinding().pager.getCurrentItem() + 1));
                    // The title and left button follow the first visible photo here;
                    // onPageSelected keeps them updated for later pages.
                    setToolBarTitle(photosForShow.get(0).title);
                    if (TextUtils.isEmpty(photosForShow.get(0).originPath) || TextUtils.equals(photosForShow.get(0).title, "自定义尺寸")) {
                        isOriginPathEmpty = true;
                        getViewDataBinding().leftButton.setVisibility(View.INVISIBLE);
                    } else {
                        isOriginPathEmpty = false;
                        getViewDataBinding().leftButton.setVisibility(View.VISIBLE);
                    }
                    // The pages are refreshed first. Invalidating the menu then makes
                    // onPrepareOptionsMenu read the new isOriginPathEmpty.
                    albumStatePagerAdapter.notifyDataSetChanged();
                    invalidateOptionsMenu();
                }
            }
        });
        getViewModel().busy.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleBusy((Boolean) o);
            }
            public void handleBusy(Boolean isBusy) {
                // A null value is ignored. True shows the empty layout, hides the content and
                // loads the hot sizes that gotoMoreSize later reads.
                if(isBusy != null) {
                    getViewDataBinding().emptyRootLayout.setVisibility(isBusy ? View.VISIBLE : View.GONE);
                    getViewDataBinding().contentLayout.setVisibility(isBusy ? View.GONE : View.VISIBLE);
                    if (isBusy) {
                        getViewModel().loadHotSizes();
                    }
                    invalidateOptionsMenu();
                }
            }
        });
        getViewModel().deleteResult.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleDeleteResult((Boolean) o);
            }
            public void handleDeleteResult(Boolean success) {
                if (success != null) {
                    if (success) {
                        ToastUtils.showToast("已保存到手机相册");
                    } else {
                        ToastUtils.showToast("导出照片失败");
                    }
                }
            }
        });
        getViewModel().selectedSize.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleSelectedSize((IDSize) o);
            }
            public void handleSelectedSize(IDSize idSize) {
                // Routes a chosen size to the action recorded in mClickPosition; while it is still
                // -1, nothing happens.
                if (mClickPosition == 0) {
                    Photo entity = photosForShow.get(getViewDataBinding().pager.getCurrentItem());
                    toPrint(entity,idSize);

                }else if(mClickPosition == 1){
                    toEditActivity(idSize);
                }

            }
        });
        getViewModel().loadPhotos();
        getViewDataBinding().printButton.setOnClickListener(view -> {
            // Marks this as a print request so later size lookups go to toPrint.
            mClickPosition = 0;
            H_App.getInstance().setInitDone(true);
            // The shared cart is cleared first, so the print flow below leaves exactly one item in
            // it.
            PrintCartHolder.getInstance().getCartItems().clear();
            Photo entity = photosForShow.get(getViewDataBinding().pager.getCurrentItem());
            // A custom-size photo has no entry in mIDSizes, so its IDSize is built here from the
            // photo's own pixel size, a fixed list of six background colours and a tile count.
            if(TextUtils.equals(entity.title,"自定义尺寸")){
                ArrayList<String> bgColor = new ArrayList<>();
                bgColor.add("白");
                bgColor.add("蓝");
                bgColor.add("红");
                bgColor.add("蓝色渐变");
                bgColor.add("红色渐变");
                bgColor.add("灰色渐变");
                String sizePX = entity.width + "*" +entity.height + " px";
                // Millimetres are the pixel sizes divided by 11.811 and rounded. For example,
                // 413*531 px gives 34.97 and 44.96, shown as 35*45 mm.
                String sizeMM =  Math.round((float)entity.width/(float)11.811) + "*" + Math.round((float)entity.height/(float)11.811) + " mm";
                int count = BitmapTiler.getTileCountForSize(entity.width, entity.height);
                // The tile count goes in as a string; toPrint later parses it back as the print
                // count.
                IDSize idSize = new IDSize(bgColor, "0", count + "", sizePX, "", sizeMM, new ArrayList<>(), "自定义尺寸", "");
                toPrint(entity,idSize);
            }else{
                // Named sizes are looked up in mIDSizes. If no entry matches, or the search has
                // not returned yet, nothing happens.
                getIDSizeByTitle(entity.title);

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Finds the sizes whose title equals the given one and runs print or edit according to
     * mClickPosition. Each matching entry triggers the action, because the loop does not stop at
     * the first hit.
     */
    private void getIDSizeByTitle(String title) {
        // 使用for循环进行遍历
        if (mIDSizes != null && !mIDSizes.isEmpty()) {
            Log.e("yl", "" + mIDSizes.size());
            for (IDSize idSize : mIDSizes) {
                if (idSize.getTitle().equals(title)) {
                    if (mClickPosition == 0) {
                        toPrint(photosForShow.get(getViewDataBinding().pager.getCurrentItem()), idSize);
                    } else if (mClickPosition == 1) {
                        toEditActivity(idSize);
                    }


                }
            }
        }




    }
    /**
     * Loads the photo's settings into the EditParams singleton, turns the photo into one cart item
     * keyed by its background colour, and opens CartActivity.
     */
    private void toPrint(Photo entity, IDSize idSize){
        EditParams.getInstance().reset()
                .setIdSize(idSize)
                .setOriginPath(entity.originPath)
                .setResPath(entity.resPath)
                .setHttpUrl(entity.httpUrl)
                .setClothesId(entity.clothesId)
                .setSelectedBgColor(entity.bgColor)
                .setDressing(entity.isDressing)
                .setBeautiful(entity.isBeautiful)
                .setResPathClothes(entity.resPathClothes)
                .setApiclothesId(entity.apiclothesId)
                .setWidth(entity.width)
                .setHeight(entity.height)
                .setBlur(entity.blur)
                .setColorLevel(entity.colorLevel)
                .setCheekThinning(entity.cheekingLevel)
                .setCurrentType(entity.currentType)
                .setCurrentPosition(entity.currentPosition)
                .setSourceId(entity.source_id);
        CartPrintItem cartItem = new CartPrintItem();
        cartItem.setZZFW(false);
        cartItem.setIdSize(idSize);
        cartItem.setCurrentBgColor(entity.bgColor);
        // indexOf returns -1 when the photo's colour is not in the size's colour list.
        cartItem.setCurrentBgColorIndext(idSize.getBgcolor().indexOf(entity.bgColor));
        // The size's count must be a numeric string; otherwise parseInt throws
        // NumberFormatException.
        cartItem.setPdCount(Integer.parseInt(idSize.getCount()));
        LinkedHashMap<String,String> images = new LinkedHashMap<>();
        LinkedHashMap<String,String> composeImages = new LinkedHashMap<>();
        // Each map holds a single entry under the photo's background colour: the plain image path
        // in one and pbPath in the other.
        images.put(entity.bgColor,entity.path);
        composeImages.put(entity.bgColor,entity.pbPath);
        cartItem.setImages(images);
        cartItem.setComposeImages(composeImages);
        PrintCartHolder.getInstance().getCartItems().add(cartItem);
        ActivityNavigator.getInstance().startWithInt(getActivity(), CartActivity.class, 1);
    }

    @Override
    protected void onNavClick() {
        onBackPressed();
    }

    /**
     * Back does not call super; it only delegates to ActivityLifecycleTracker with MainActivity as
     * the argument.
     */
    @Override
    public void onBackPressed() {
        ActivityLifecycleTracker.INSTANCE.finishOtherActivities(MainActivity.class);
    }

    private void initViewPager() {
        // 设置Adapter
        getViewDataBinding().pager.setAdapter(albumStatePagerAdapter);
        // 设置监听
        getViewDataBinding().pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the title, page counter, arrow buttons and left button in step with the
                // page. The second button is hidden on the first page and the third on the last.
                setToolBarTitle(photosForShow.get(position).title);
                getViewDataBinding().currentText.setText(String.format(Locale.CHINA, "%d", position + 1));
                getViewDataBinding().secondImageButton.setVisibility(position != 0 ? View.VISIBLE : View.INVISIBLE);
                getViewDataBinding().thirdImageButton.setVisibility(position != getViewDataBinding().pager.getAdapter().getCount()-1 ? View.VISIBLE : View.INVISIBLE);
                if (TextUtils.isEmpty(photosForShow.get(position).originPath) || TextUtils.equals(photosForShow.get(position).title, "自定义尺寸")) {
                    isOriginPathEmpty = true;
                    getViewDataBinding().leftButton.setVisibility(View.INVISIBLE);
                } else {
                    isOriginPathEmpty = false;
                    getViewDataBinding().leftButton.setVisibility(View.VISIBLE);
                }
                invalidateOptionsMenu();
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void next() {
        if (fragments.isEmpty()) return;
        // ViewPager clamps the target index, so on the last page this leaves the pager where it
        // is; pre behaves the same on the first page.
        getViewDataBinding().pager.setCurrentItem(getViewDataBinding().pager.getCurrentItem() + 1);
    }

    @Override
    public void pre() {
        if (fragments.isEmpty()) return;
        getViewDataBinding().pager.setCurrentItem(getViewDataBinding().pager.getCurrentItem() - 1);
    }

    @Override
    public void more() {
        // Taps are only acted on when CommonUtils.isOneSecondElapsed returns true.
        boolean canClick = CommonUtils.isOneSecondElapsed();
        if (canClick) {
            checkGotoMoreSize();
        }
    }

    /**
     * Runs once the permissions are held, wrapped in the login requirement. It presets EditParams
     * with the first hot size, type 1 and position 0, then opens the camera. If the hot-size list
     * is absent or empty, the exception is caught and only printed.
     */
    public void gotoMoreSize() {
        PermissionRequestHelper.requireLogin(getActivity(), () -> {
            if (CameraHelper.isCameraAvailable()) {

                try {
                    List<IDSize> idSizes = getViewModel().hotSizes.getValue();
                    EditParams.getInstance().reset();
                    EditParams.getInstance().setIdSize(idSizes.get(0));
                    EditParams.getInstance().setCurrentType(1);
                    EditParams.getInstance().setCurrentPosition(0);
                    ActivityNavigator.getInstance().start(getActivity(), CameraActivity.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtils.showToast(
                        "需要设置读取内存卡"
                                + "、" + "读取设备状态"
                                + "以及" + "相机" + "的权限");
            }


            // Returns null to satisfy the login callback's return type.
            return null;
        });
    }

    /**
     * The first time this is called, it only stores the flag. Each later call opens the app's
     * settings page.
     */
    public void gotoMoreNeverAsk() {
        boolean asked = SpUtils.getBoolean("never_ask_permission", false);
        if (asked) {
            PermissionSettings.openAppDetailsSettings(getActivity());
        } else {
            SpUtils.putBoolean("never_ask_permission", true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper ignores request codes other than 0, so other requests only reach the base
        // class.
        PhotoPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void delete() {
        if (fragments.isEmpty()) return;
        new AlertDialog.Builder()
                .setTitle("删除后照片无法恢复，是否继续?")
                .setNegativeTextColor(getResources().getColor(R.color.red_FE4674))
                .setNegativeText("删除")
                .setNegativeListener(view -> {
                    // Captured before removal, so the photo deleted is the one that was on screen.
                    int currentItem = getViewDataBinding().pager.getCurrentItem();
                    PhotoPreviewFragment fragment = fragments.get(currentItem);
                    fragments.remove(currentItem);
                    photosForShow.remove(currentItem);
                    // The pager is notified before the position is read again, because it may move
                    // its current item when the count shrinks. For example, deleting the last of
                    // three pages leaves position 1.
                    albumStatePagerAdapter.notifyDataSetChanged();
                    getViewDataBinding().countText.setText(String.format(Locale.CHINA, "/%d张", albumStatePagerAdapter.getCount()));
                    if (fragments.isEmpty()) {
                        // With the last visible photo gone, busy switches the screen to the empty
                        // layout.
                        getViewModel().busy.setValue(true);
                    } else {
                        int position = getViewDataBinding().pager.getCurrentItem();
                        Photo photo = photosForShow.get(position);
                        setToolBarTitle(photo.title);
                        getViewDataBinding().currentText.setText(String.format(Locale.CHINA, "%d", position + 1));
                        getViewDataBinding().secondImageButton.setVisibility(position != 0 ? View.VISIBLE : View.INVISIBLE);
                        getViewDataBinding().thirdImageButton.setVisibility(position != albumStatePagerAdapter.getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
                        isOriginPathEmpty = TextUtils.isEmpty(photo.originPath) || TextUtils.equals(photo.title, "自定义尺寸");
                        getViewDataBinding().leftButton.setVisibility(isOriginPathEmpty ? View.INVISIBLE : View.VISIBLE);
                        invalidateOptionsMenu();
                    }
                    // The view model's delete runs after the UI update, for the photo captured
                    // above.
                    getViewModel().deletePhoto(fragment.getPhoto());
                })
                .show()
                .show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void edit() {
        if (photosForShow.isEmpty()) return;
        new AlertDialog.Builder()
                .setTitle("编辑/修图按次收费,是否继续?")
                .setNegativeTextColor(getResources().getColor(R.color.green_0DBF61))
                .setNegativeText("继续")
                .setNegativeListener(new AlertDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(View view) {
                        Photo photo = photosForShow.get(getViewDataBinding().pager.getCurrentItem());
                        // Editing is refused for a dressed photo without a clothes image path, or
                        // when source_id is 0.
                        if((photo.isDressing && TextUtils.isEmpty(photo.resPathClothes))||photo.source_id == 0){
                            ToastUtils.showToast(getString(R.string.string_albumactivity_error_toast));
                        }else{
                            // Marks this as an edit request so the size lookup opens the editor.
                            mClickPosition = 1;
                            getIDSizeByTitle(photo.title);
                        }

                    }
                })
                .show()
                .show(getSupportFragmentManager(), "dialog");
    }
    /**
     * Fills EditParams the same way toPrint does, for the current page, then opens EditActivity
     * instead of the cart.
     */
    private void toEditActivity(IDSize idSize) {
        Photo photo = photosForShow.get(getViewDataBinding().pager.getCurrentItem());
        int currentType = photo.currentType;
        int currentPosition = photo.currentPosition;
        LogSwitch.log(String.valueOf(photo));
        EditParams.getInstance().reset()
                .setIdSize(idSize)
                .setOriginPath(photo.originPath)
                .setResPath(photo.resPath)
                .setHttpUrl(photo.httpUrl)
                .setClothesId(photo.clothesId)
                .setSelectedBgColor(photo.bgColor)
                .setDressing(photo.isDressing)
                .setBeautiful(photo.isBeautiful)
                .setResPathClothes(photo.resPathClothes)
                .setApiclothesId(photo.apiclothesId)
                .setWidth(photo.width)
                .setHeight(photo.height)
                .setBlur(photo.blur)
                .setColorLevel(photo.colorLevel)
                .setCheekThinning(photo.cheekingLevel)
                .setCurrentType(currentType)
                .setCurrentPosition(currentPosition)
                .setSourceId(photo.source_id);
        ActivityNavigator.getInstance().start(this, EditActivity.class);
    }

    @Override
    public void export() {
        if (fragments.isEmpty()) return;
        // Works on the photo of the page currently shown.
        Photo photo = photosForShow.get(getViewDataBinding().pager.getCurrentItem());
        getViewModel().deleteFilesAsync(photo);
    }

    /**
     * If any of the three permissions is missing, a dialog explains the missing ones before the
     * request is made. Otherwise the helper is called directly and, since all permissions are
     * held, goes on to gotoMoreSize.
     */
    private void checkGotoMoreSize() {
        if (!PermissionUtils.hasPermissions(getActivity(), "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
            List<PermissionExplainBean> items = new ArrayList<>();
            items.add(new PermissionExplainBean(R.mipmap.icon_camera, getString(R.string.camera_permission), getString(R.string.camera_permission_explain), Manifest.permission.CAMERA));
            items.add(new PermissionExplainBean(R.mipmap.icon_read_write, getString(R.string.read_write_permission), getString(R.string.read_write_permission_explain), Manifest.permission.READ_EXTERNAL_STORAGE));
            for (int i = 0; i < items.size(); i++) {
                // Drops entries that are already granted; i-- keeps the index on the element that
                // shifted into the removed slot. Write storage has no entry of its own.
                if (checkSelfPermission(items.get(i).getPermission()) != PackageManager.PERMISSION_DENIED) {
                    items.remove(i--);
                }
            }
            new PermissionExplainDialog.Builder()
                    .setTitle(getString(R.string.camera_function))
                    .setItems(items)
                    .setListener(new PermissionExplainDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            PhotoPermissionHelper.requestMoreSizePermissions(AlbumActivity.this);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    })
                    .show()
                    .show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            PhotoPermissionHelper.requestMoreSizePermissions(this);
        }
    }
}
