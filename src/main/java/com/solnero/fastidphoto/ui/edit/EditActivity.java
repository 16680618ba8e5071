/*
 * Runs the ID-photo editing screen, using the EditParams singleton for the photo's size, paths,
 * background colour and flags, and BeautyParams for slider levels. onCreate seeds the default
 * background and beauty levels, builds the tool pages that fit the size title, and then either
 * asks the view model to generate the photo or reuses a result path that already exists. Once a
 * result exists, initImageHeight sizes the preview and installs a new BeautyPreviewFragment.
 * EditHandler messages then start face detection and close loading dialogs after fixed delays.
 * Slider, clothes and background listeners feed changes back into the preview. makePhotos writes
 * plain and tiled files for every allowed background colour and then opens the preview screen.
 */
package com.solnero.fastidphoto.ui.edit;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bravotra.beauty.BeautyPreviewFragment;
import com.bravotra.beauty.model.FaceInfo;
import com.bravotra.beauty.widget.DragMediaView;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.binding.EditBaseBinding;
import com.solnero.fastidphoto.model.facebeauty.BeautyParams;
import com.solnero.fastidphoto.model.http.ClothesBean;
import com.solnero.fastidphoto.model.idsize.IDSizePhotoNameUtil;
import com.solnero.fastidphoto.ui.dialog.ChangeClothesDialog;
import com.solnero.fastidphoto.ui.dialog.CommonDialog;
import com.solnero.fastidphoto.ui.dialog.LoadingDialogFactory;
import com.solnero.fastidphoto.ui.edit.background.BackgroundFragment;
import com.solnero.fastidphoto.ui.edit.clothes.ClothesAdapter;
import com.solnero.fastidphoto.ui.edit.clothes.ClothesFragment;
import com.solnero.fastidphoto.ui.edit.facebeauty.FaceBeautyFragment;
import com.solnero.fastidphoto.ui.edit.specification.SpecificationFragment;
import com.solnero.fastidphoto.ui.image.BitmapTiler;
import com.solnero.fastidphoto.ui.preview.PreViewNewActivity;
import com.solnero.fastidphoto.utils.BitmapUtils;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.solnero.fastidphoto.utils.Constants;
import com.solnero.fastidphoto.utils.GradientImageUtils;
import com.solnero.fastidphoto.utils.ImageSaver;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements TouchControl through setCanTouchable. It listens to its own ViewPager so the tab
 * backgrounds follow the page that is selected.
 */
public class EditActivity extends BaseActivity<EditBaseBinding, EditPresenter> implements ViewPager.OnPageChangeListener, TouchControl {
    /**
     * Created in onCreate before any message can be sent. It receives delayed what-codes 0 to 4
     * from this class, which are handled in EditHandler.
     */
    private EditHandler myHandler;
    /**
     * Process-wide state shared with other screens. Every step here reads it or writes to it, and
     * onBackPressed resets it.
     */
    private final EditParams mEditor = EditParams.getInstance();
    /**
     * Reused by the background-change flow and by makePhotos. Each new dialog replaces the
     * reference, and handler cases 0 and 4 dismiss whichever dialog it holds at that moment.
     */
    private Dialog mDialog;
    /**
     * Stays null until the runnable posted by initImageHeight runs. Each later call to
     * initImageHeight swaps in a new instance, so listeners or levels applied to an older instance
     * do not carry over.
     */
    private BeautyPreviewFragment mBeautyFragment;
    /**
     * Page order depends on the size title. The radio-button listeners and onPageSelected
     * hard-code the positions that match each order.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Delay in milliseconds before message 2 closes the loading dialog after a successful
     * generation, which gives the preview time to appear first.
     */
    private final Long beautifulTime = 800L;

    @Override
    public String getPageName() {
        return getString(R.string.edit);
    }

    /**
     * Serves pages from the list it is given, by index. Because the adapter holds that same list,
     * clearing or refilling it changes what the pager shows.
     */
    private static class FragmentListAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragments;

        public FragmentListAdapter(List<Fragment> mFragments, FragmentManager fm, int behavior) {
            super(fm, behavior);
            this.fragments = mFragments;
        }

        @Override
        public Fragment getItem(final int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * When no size is ready the screen closes itself and returns no toolbar config. Otherwise the
     * title comes from the current IdSize.
     */
    @Override
    protected ToolBarConfig getToolBarConfig() {
        if (!mEditor.isSizeReady()) {
            finish();
            return null;
        }
        return new ToolBarConfig()
                .setTitle(mEditor.getIdSize().getTitle())
                .setNavigationIconRes(R.mipmap.icom_close_while);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Records where the photo came from: "拍照" for a camera capture, "导入" for a file, and "我的证件照"
     * when a result path already exists. initData sets it.
     */
    private String taskname = "拍照";

    /**
     * The close icon behaves like the back key, so it also resets the shared edit state.
     */
    @Override
    protected void onNavClick() {
        onBackPressed();
    }

    /**
     * Clears EditParams before leaving, so the next edit session starts without the previous paths
     * or flags.
     */
    @Override
    public void onBackPressed() {
        EditParams.getInstance().reset();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup is skipped when the activity is already finishing, so nothing below runs against
        // state that is not ready.
        if (isFinishing()) {
            return;
        }
        myHandler = new EditHandler();
        TrackingHelper.trackView("编辑证件照", "");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Chooses a default background only when none is set yet. "蓝" is preferred if the size
        // lists it; otherwise the first listed colour is used. For example, ["白","蓝"] gives "蓝"
        // and ["白","红"] gives "白". The list must not be empty when "蓝" is missing.
        if (TextUtils.isEmpty(mEditor.getBgColor())) {
            if (mEditor.getIdSize().getBgcolor().contains("蓝")) {
                mEditor.setBgColor("蓝");
            } else {
                mEditor.setBgColor(mEditor.getIdSize().getBgcolor().get(0));
            }
        }
        mEditor.setSelectedBgColor(mEditor.getBgColor());
        // Every creation overwrites the slider levels with these defaults. setBeautyDressData
        // later copies them into EditParams and the preview, so a photo opened for editing again
        // starts from these values rather than from earlier ones.
        BeautyParams.getInstance().setBlurLevel(0.3F);
        BeautyParams.getInstance().setColorLevel(0.4F);
        BeautyParams.getInstance().setBeautyRed(0.0F);
        BeautyParams.getInstance().setBeautyEye(0.3F);
        BeautyParams.getInstance().setCheekThinning(0.4F);
        // Pages are built first so the fragment fields exist, then initData may start generation,
        // and listeners are attached last.
        initView();
        initData();
        setListener();
    }

    private void initView() {
        initRadioButton();
        initViewpage();
    }

    /**
     * The tab bar is hidden for "结婚证", whose pager holds only the beauty page. For "自定义尺寸" the
     * specification tab is hidden and the backgrounds shift one place, because beauty becomes page
     * 0. These initial backgrounds match what onPageSelected sets for position 0.
     */
    private void initRadioButton() {
        //自定义不需要规格调节
        if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "结婚证")) {
            getViewDataBinding().tabGroup.setVisibility(View.GONE);
        } else {
            getViewDataBinding().tabGroup.setVisibility(View.VISIBLE);
            if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "自定义尺寸")) {
                getViewDataBinding().rbSpecification.setVisibility(View.GONE);
                getViewDataBinding().rbBeauty.setBackgroundResource(R.color.black);
                getViewDataBinding().rbClothes.setBackgroundResource(R.drawable.color_fff9f9f9_left_conner_10);
            } else {
                getViewDataBinding().rbSpecification.setVisibility(View.VISIBLE);
                getViewDataBinding().rbSpecification.setBackgroundResource(R.color.black);
                getViewDataBinding().rbBeauty.setBackgroundResource(R.drawable.color_fff9f9f9_left_conner_10);
                getViewDataBinding().rbClothes.setBackgroundResource(R.color.color_191A1E);
            }
            getViewDataBinding().rbBackground.setBackgroundResource(R.color.color_191A1E);
        }
    }

    /**
     * Called after any slider change and after face detection, and mBeautyFragment must already
     * exist. It copies BeautyParams into EditParams, then sets the beautiful flag when any level
     * is nonzero. Smoothing, whitening and ruddiness go into the preview's global parameters,
     * while eye and face-lift go only to the selected face. Filters are then reapplied.
     */
    private void setBeautyDressData() {
        // 同步美颜参数到EditParams
        mEditor.setBlur(BeautyParams.getInstance().getBlurLevel());
        mEditor.setColorLevel(BeautyParams.getInstance().getColorLevel());
        mEditor.setBeautyRed(BeautyParams.getInstance().getBeautyRed());
        mEditor.setBeautyEye(BeautyParams.getInstance().getBeautyEye());
        mEditor.setCheekThinning(BeautyParams.getInstance().getCheekThinning());
        // 判断是否美颜过
        mEditor.setBeautiful(mEditor.getBlur() != 0.0F || mEditor.getColorLevel2() != 0.0F ||
                mEditor.getBeautyRed2() != 0.0F || mEditor.getBeautyEye2() != 0.0F || mEditor.getCheekThinning2() != 0.0F);
        // 同步美颜参数到BeautyPreviewFragment
        mBeautyFragment.getBeautyParams().setSmoothLevel(mEditor.getBlur());
        mBeautyFragment.getBeautyParams().setWhitenLevel(mEditor.getColorLevel2());
        mBeautyFragment.getBeautyParams().setRuddyLevel(mEditor.getBeautyRed2());
        // When a face is tapped, its own stored eye and face-lift values are loaded back into
        // BeautyParams and the slider. Moving the slider then edits that face without resetting
        // it.
        mBeautyFragment.setFaceSelectedListener(new BeautyPreviewFragment.OnFaceSelectedListener() {
            @Override
            public void onFaceSelected(FaceInfo face) {
                mBeautyFragment.setSelectedFace(face);
                mBeautyFragment.setDrawFace(false);
                BeautyParams.getInstance().setBeautyEye(face.getBigEyes());
                BeautyParams.getInstance().setCheekThinning(face.getFaceLift());
                mFaceBeautyControlFragment.restoreLevels(face.getBigEyes(), face.getFaceLift());
            }
        });
        mBeautyFragment.setDrawFace(false);
        ArrayList<FaceInfo> faces = mBeautyFragment.getFaces();
        // With no detected faces, or none selected, eye and face-lift levels reach no face at all.
        if (null != faces && faces.size() != 0) {
            //更新单独一个人脸的美颜参数(大眼，瘦脸）
            FaceInfo selectedFace = mBeautyFragment.getSelectedFace();
            if (null != selectedFace) {
                mBeautyFragment.getBeautyParams().addFace(selectedFace);
                selectedFace.setBigEyes(mEditor.getBeautyEye2());
                selectedFace.setFaceLift(mEditor.getCheekThinning2());
            }
        }
        //更新滤镜参数
        mBeautyFragment.applyBeautyFilters();
    }

    //编辑页的美颜调节fragment
    private FaceBeautyFragment mFaceBeautyControlFragment;

    /**
     * Each call builds new tool fragments, wires their callbacks into this activity, and replaces
     * the pager contents.
     */
    private void initViewpage() {
        SpecificationFragment specificationFragment = new SpecificationFragment();
        //美颜fragment
        mFaceBeautyControlFragment = new FaceBeautyFragment();
        // Slider indices 0 to 4 map in order to blur, colour, red, eye and cheek-thinning. Any
        // other index changes nothing but still triggers a sync.
        mFaceBeautyControlFragment.setListener((index, value) -> {
            // 分析索引一一对应美颜参数
            if (index == 0) {
                BeautyParams.getInstance().setBlurLevel(value);
            } else if (index == 1) {
                BeautyParams.getInstance().setColorLevel(value);
            } else if (index == 2) {
                BeautyParams.getInstance().setBeautyRed(value);
            } else if (index == 3) {
                BeautyParams.getInstance().setBeautyEye(value);
            } else if (index == 4) {
                BeautyParams.getInstance().setCheekThinning(value);
            }
            setBeautyDressData();
        });
        ClothesFragment clothesFragment = new ClothesFragment();
        clothesFragment.setListener(new ClothesFragment.ClothesListener() {
            @Override
            public void onClearRequested() {
                mEditor.setClothesChanged(false);
                initImageHeight();
                getViewModel().loadPreviewBitmap(mEditor.getBgColor());
            }

            @Override
            public void onItemSelected(FrameLayout layout,
                                       ClothesAdapter clothesAdapter,
                                       ClothesBean.ManBean manBean,
                                       int position) {
                // Stores the tapped item so that handleResult, which runs when clothesResult
                // emits, can mark the selection and record the clothes name.
                showChangeClothesLoadingDialog();
                clothesAdapterActivity = clothesAdapter;
                selectPosition = position;
                manBeanClothes = manBean;
                frameLayoutActivity = layout;
                // Requests the clothes version of the current result, using the size index and the
                // item name.
                getViewModel().changeClothes(EditActivity.this, mEditor.getResPath(), mEditor.getIdSize().getIndex(), manBean.getName());
            }
        });
        BackgroundFragment backgroundFragment = BackgroundFragment.initViewModel();
        backgroundFragment.setListener(s -> {
            // Acts only when the background page is visible, is the current page (3 normally, 2
            // for "自定义尺寸") and colorPicked is set. Clearing colorPicked means one pick causes one
            // reload. For "结婚证" there is no background page, so this never runs.
            if (backgroundFragment.getUserVisibleHint() && getViewDataBinding().viewPager.getCurrentItem() == 3 && backgroundFragment.colorPicked ||
                    backgroundFragment.getUserVisibleHint() && getViewDataBinding().viewPager.getCurrentItem() == 2 && backgroundFragment.colorPicked && TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "自定义尺寸")) {
                backgroundFragment.colorPicked = false;
                //换背景，要更新脸蛋
                mDialog = LoadingDialogFactory.createLoadingDialog(this, "");
                mDialog.getWindow().setDimAmount(0.0F);
                mDialog.setCancelable(false);
                mDialog.show();
                getViewModel().loadPreviewBitmap(s);
                // The preview fragment receives the gradient for the new colour, so its background
                // matches the reloaded bitmap.
                mBeautyFragment.setBackgroundColors(GradientImageUtils.getGradientColors(s));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mDialog != null && mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                    }
                }, 900);
            }
        });
        // The list is cleared first so that a repeated call does not duplicate pages in the shared
        // list.
        fragments.clear();
        if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "结婚证")) {
            fragments.add(mFaceBeautyControlFragment);
        } else if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "自定义尺寸")) {
            fragments.add(mFaceBeautyControlFragment);
            fragments.add(clothesFragment);
            fragments.add(backgroundFragment);
        } else {
            fragments.add(specificationFragment);
            fragments.add(mFaceBeautyControlFragment);
            fragments.add(clothesFragment);
            fragments.add(backgroundFragment);
        }

        // 预加载相关界面
        FragmentListAdapter adapter = new FragmentListAdapter(fragments, getSupportFragmentManager(), 0);
        // With at most four pages, a limit of 3 keeps every page alive, so slider positions and
        // fragment listeners survive tab switches.
        getViewDataBinding().viewPager.setOffscreenPageLimit(3);
        getViewDataBinding().viewPager.setAdapter(adapter);
        getViewDataBinding().viewPager.addOnPageChangeListener(this);
        getViewDataBinding().viewPager.setScanScroll(false);
        // 默认进入第一个界面
        getViewDataBinding().viewPager.setCurrentItem(0);
    }

    private void setListener() {
        // The original photo is shown while the button is held and hidden again on release.
        // Returning true consumes the down event, which keeps the up event coming to this
        // listener.
        getViewDataBinding().btnCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        getViewDataBinding().ivOriginal.setVisibility(View.VISIBLE);
                        getViewDataBinding().layoutPhoto.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        getViewDataBinding().ivOriginal.setVisibility(View.INVISIBLE);
                        getViewDataBinding().layoutPhoto.setVisibility(View.VISIBLE);
                        break;

                }
                return true;
            }
        });
        // Switches on face outlines so a face can be tapped, which fires the face-selected
        // listener set in setBeautyDressData.
        getViewDataBinding().btnSelectFace.setOnClickListener(v -> {
            mBeautyFragment.setDrawFace(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The specification page exists only when the title is not "自定义尺寸", so only then does it
        // move to page 0.
        getViewDataBinding().rbSpecification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && !TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "自定义尺寸")) {
                Log.e("yl", "规格");
                TrackingHelper.trackClick("", "编辑证件照", "", "", "规格");
                getViewDataBinding().viewPager.setCurrentItem(0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        // Page targets depend on the title. "自定义尺寸" uses beauty 0, clothes 1 and background 2;
        // other sizes use 1, 2 and 3.
        getViewDataBinding().rbBeauty.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "自定义尺寸")) {
                    getViewDataBinding().viewPager.setCurrentItem(0);
                } else {
                    TrackingHelper.trackClick("", "编辑证件照", "", "", "美颜");
                    getViewDataBinding().viewPager.setCurrentItem(1);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        getViewDataBinding().rbClothes.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "自定义尺寸")) {
                    getViewDataBinding().viewPager.setCurrentItem(1);
                } else {
                    Log.e("yl", "换装");
                    TrackingHelper.trackClick("", "编辑证件照", "", "", "换装");
                    getViewDataBinding().viewPager.setCurrentItem(2);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        getViewDataBinding().rbBackground.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "自定义尺寸")) {
                    getViewDataBinding().viewPager.setCurrentItem(2);
                } else {
                    Log.e("yl", "背景");
                    TrackingHelper.trackClick("", "编辑证件照", "", "", "背景");
                    getViewDataBinding().viewPager.setCurrentItem(3);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    /**
     * Runs after layout so the photo area has a measured height. It fits the photo's aspect ratio
     * to the area's height first and to the width only if that overflows. Example: inner height
     * 1000 and size 295x413 give rate 1000/413 ≈ 2.421 and width ≈ 714. If the usable width is
     * 600, rate becomes 600/295 ≈ 2.034 and height becomes about 840.
     */
    private void initImageHeight() {
        getViewDataBinding().layoutPhoto.post(new Runnable() {
            @Override
            public void run() {

                DisplayMetrics metrics = CommonUtils.getDisplayMetrics2(EditActivity.this);

                float screenWidth = metrics.widthPixels;

                float paddingTop = getViewDataBinding().layoutPhotoArea.getPaddingTop();
                float paddingBottom = getViewDataBinding().layoutPhotoArea.getPaddingBottom();
                float imageHeight = getViewDataBinding().layoutPhotoArea.getHeight() - paddingTop - paddingBottom;

                float rate = imageHeight / mEditor.getHeight();

                float imageWidth = mEditor.getWidth() * rate;

                float maxWidth = screenWidth - getViewDataBinding().layoutPhotoArea.getPaddingLeft() -
                        getViewDataBinding().layoutPhotoArea.getPaddingRight();

                if (imageWidth >= maxWidth) {
                    rate = maxWidth / mEditor.getWidth();
                    imageHeight = mEditor.getHeight() * rate;
                    imageWidth = maxWidth;
                }

                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) getViewDataBinding().layoutPhoto.getLayoutParams();

                RelativeLayout.LayoutParams layoutParams2 =
                        (RelativeLayout.LayoutParams) getViewDataBinding().markView.getLayoutParams();

                layoutParams.width = Math.round(imageWidth);
                layoutParams.height = Math.round(imageHeight);
                layoutParams2.width = Math.round(imageWidth);
                layoutParams2.height = Math.round(imageHeight);

                getViewDataBinding().layoutPhoto.setLayoutParams(layoutParams);
                getViewDataBinding().markView.setLayoutParams(layoutParams2);
                // ivOriginal is given the same params instance as layoutPhoto, so the comparison
                // image takes exactly the same size.
                getViewDataBinding().ivOriginal.setLayoutParams(layoutParams);
                getViewDataBinding().ivOriginal.post(() -> {
                    Glide.with(EditActivity.this)
                            .load(EditParams.getInstance().getOriginPath())
                            .into(getViewDataBinding().ivOriginal);
                });
                changeMarkView(getViewDataBinding().markView);

                // The clothes result is shown when clothes were changed, and the plain result
                // otherwise.
                String pathToLoad = mEditor.isClothesChanged() ?
                        mEditor.getResPathClothes() : mEditor.getResPath();

                // Each call builds a new preview, using the first gradient colour of the current
                // background, and replaces the previous fragment in fragment_photo.
                mBeautyFragment = BeautyPreviewFragment.newInstance(pathToLoad, GradientImageUtils.getGradientColors(mEditor.getBgColor())[0]);
                getSupportFragmentManager()
                        .beginTransaction()
                        .setReorderingAllowed(false)
                        .replace(R.id.fragment_photo, mBeautyFragment)
                        .commit();
                // Set face drawing callback
                mBeautyFragment.setDrawFaceListener(new DragMediaView.DrawCallback() {
                    // A single Path is reused for every face and reset after drawing, so brackets
                    // from earlier faces do not pile up.
                    final Path path = new Path();

                    @Override
                    public void onDraw(Canvas canvas, Paint paint, RectF faceRect) {
                        // Corner brackets are 5 dp long with a 2 dp stroke. The rectangle itself
                        // is filled with a fully transparent colour, so only the green corners are
                        // visible.
                        final int cornerLength = CommonUtils.dpToPx(EditActivity.this, 5.0F);
                        final int strokeWidth = CommonUtils.dpToPx(EditActivity.this, 2f);
                        // Draw face rectangle
                        paint.setStrokeWidth(strokeWidth);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(Color.parseColor("#00000000"));
                        canvas.drawRect(faceRect, paint);

                        // Draw corner brackets
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(Color.parseColor("#0DBF61"));

                        // 左上角
                        path.moveTo(faceRect.left, faceRect.top + cornerLength);
                        // Each corner is an L shape made of two segments of cornerLength that meet
                        // at the rectangle's corner point.
                        path.lineTo(faceRect.left, faceRect.top);
                        path.lineTo(faceRect.left + cornerLength, faceRect.top);

                        // 左下角
                        path.moveTo(faceRect.left, faceRect.bottom - cornerLength);
                        path.lineTo(faceRect.left, faceRect.bottom);
                        path.lineTo(faceRect.left + cornerLength, faceRect.bottom);

                        // 右上角
                        path.moveTo(faceRect.right - cornerLength, faceRect.top);
                        path.lineTo(faceRect.right, faceRect.top);
                        path.lineTo(faceRect.right, faceRect.top + cornerLength);

                        // 右下角
                        path.moveTo(faceRect.right, faceRect.bottom - cornerLength);
                        path.lineTo(faceRect.right, faceRect.bottom);
                        path.lineTo(faceRect.right - cornerLength, faceRect.bottom);

                        canvas.drawPath(path, paint);
                        path.reset();
                    }
                });
                // Message 1 runs after 500 ms, by which time the committed fragment can be given
                // face detection.
                myHandler.sendEmptyMessageDelayed(1, 500);
            }
        });
    }

    /**
     * Attaches the view model, the toolbar's next button and the observers. It then either starts
     * generation or uses the existing result.
     */
    private void initData() {
        getViewModel().setView(this);
        setToolBarRightTextVisible(true);
        getmTitle().setSelected(true);
        setToolBarRightTextListener((View view) -> {
            TrackingHelper.trackClick("", "编辑证件照", "", "", "下一步");
            // The next button acts at most once per second, which prevents a double tap from
            // starting two exports.
            if (CommonUtils.isOneSecondElapsed()) {
                makePhotos();//生成最终图片
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        getViewModel().clothesResult.observe(this, (Observer<Boolean>) this::handleResult);

        getViewModel().loadClothes();

        // An empty result path means the photo still has to be generated from the origin image.
        // Otherwise the earlier result is reused directly.
        if (TextUtils.isEmpty(mEditor.getResPath())) {
            showLoadingDialog();
            if (mEditor.getCameraFacing() == Constants.CaptureSource.FontCamera) {
                taskname = "拍照";
            }
            if (mEditor.getCameraFacing() == Constants.CaptureSource.BackCamera) {
                taskname = "拍照";
            } else if (mEditor.getCameraFacing() == Constants.CaptureSource.File) {
                taskname = "导入";
            }
            //结婚证的逻辑
            if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "结婚证")) {
                // "结婚证" is generated as a custom photo from the size's pixel width and height
                // passed as strings. Other sizes are generated by size index.
                getViewModel().generateCustomPhoto(this, mEditor.getOriginPath(),
                        mEditor.getIdSize().getWidth() + "", mEditor.getIdSize().getHeight() + "", "2").observe(this, (Object o) -> {
                    boolean result = (boolean) o;
                    if (result) {
                        initImageHeight();
                        // On success, the preview is sized and installed, and message 2 closes the
                        // loading dialog after 800 ms. On failure, the loading dialog already on
                        // screen is switched to its failed state.
                        myHandler.sendEmptyMessageDelayed(2, beautifulTime);
                    } else {
                        showLoadFailedDialog();
                    }
                });
            } else {
                getViewModel().generateIdPhoto(this, mEditor.getOriginPath(), mEditor.getIdSize().getIndex()).observe(this, (Object o) -> {
                    boolean result = (boolean) o;
                    if (result) {
                        initImageHeight();
                        myHandler.sendEmptyMessageDelayed(2, beautifulTime);
                    } else {
                        showLoadFailedDialog();
                    }
                });
            }
        } else {
            taskname = "我的证件照";
            initImageHeight();
            getViewModel().loadPreviewBitmap(mEditor.getBgColor());
            // For a reused result the photo is shown immediately instead of waiting for the
            // face-count callback, as the generated path does.
            getViewDataBinding().layoutPhoto.setVisibility(View.VISIBLE);
        }
        // Receives results started by changeSpecification and handles them the same way as a first
        // generation.
        getViewModel().specificationResult.observe(this, (Object o) -> {
            boolean result = (boolean) o;
            if (result) {
                initImageHeight();
                myHandler.sendEmptyMessageDelayed(2, beautifulTime);
            } else {
                showLoadFailedDialog();
            }
        });
    }

    /**
     * Asks the server to redo the photo of this source at the new specification. The clothes flag
     * is cleared because the earlier clothes output no longer matches the new specification.
     */
    public void changeSpecification() {
        showLoadingDialog();
        mEditor.setClothesChanged(false);
        setToolBarTitle(mEditor.getIdSize().getTitle());
        // The outcome arrives through the specificationResult observer that initData registers, so
        // initData must already have run.
        getViewModel().updateSpecification(this, mEditor.getSourceId(), mEditor.getIdSize().getIndex());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Leaves the screen whenever the shared size is no longer ready, including on returning
        // from another screen.
        if (!mEditor.isSizeReady()) {
            finish();
        }
    }

    /**
     * Created lazily and reused for every loading phase. The clothes dialog below is dropped on
     * dismiss, so each clothes change gets a new one.
     */
    private CommonDialog loading;
    public ChangeClothesDialog changeClothesCommonDialog;

    private void showLoadingDialog() {
        if (loading == null) {
            loading = CommonDialog.newInstance(0);
        }
        showDialog(loading, "loading");
    }

    private void showChangeClothesLoadingDialog() {
        if (changeClothesCommonDialog == null) {
            changeClothesCommonDialog = ChangeClothesDialog.newInstance(0);
        }
        showDialog(changeClothesCommonDialog, "changeClothesCommonDialog");
    }


    private void dismissLoadingDialog() {
        if (loading != null && loading.isVisible()) {
            loading.dismiss();
        }
    }

    private void dismissChangeClothesLoadingDialog() {
        if (changeClothesCommonDialog != null && changeClothesCommonDialog.isVisible()) {
            changeClothesCommonDialog.dismiss();
            // Releasing the reference makes the next clothes change create a new dialog instead of
            // showing one already dismissed.
            changeClothesCommonDialog = null;
        }
    }

    /**
     * Reuses the dialog opened by showLoadingDialog, which must have been shown before any failure
     * is reported.
     */
    private void showLoadFailedDialog() {
        loading.startAnimation(1);
    }

    private void showChangeClothesLoadFailedDialog() {
        changeClothesCommonDialog.startAnimation(1);
    }

    /**
     * On success, selectPosition -1 marks the passed frame layout as selected; any other value
     * highlights that adapter row. The clothes name is recorded, initImageHeight reinstalls the
     * preview from the clothes path, and message 3 closes the dialog after 500 ms. On failure the
     * flag is cleared and the dialog shows its failed state.
     */
    private void handleResult(boolean isUpdateSuccess) {
        if (isUpdateSuccess) {
            if (selectPosition == -1) {
                frameLayoutActivity.setSelected(true);
            } else {
                frameLayoutActivity.setSelected(false);
                clothesAdapterActivity.setSelectedPosition(selectPosition);
            }
            mEditor.setClothesChanged(true);
            mEditor.setApiclothesId(manBeanClothes.getName());
            initImageHeight();
            myHandler.sendEmptyMessageDelayed(3, 500);
        } else {
            mEditor.setClothesChanged(false);
            showChangeClothesLoadFailedDialog();
        }
    }

    /**
     * For every allowed background colour, the plain result is rendered synchronously, while the
     * dressed version comes from an asynchronous preview snapshot. Each colour yields a single
     * image and a tiled sheet. All four maps are keyed by colour in list order.
     */
    private void makePhotos() {
        mDialog = LoadingDialogFactory.createLoadingDialog(this, "");
        mDialog.setCancelable(false);
        mDialog.show();
        mBeautyFragment.setDrawFace(false);
        Bitmap captured = BitmapFactory.decodeFile(mEditor.getResPath());
        // The plain result is scaled to the target pixel size from EditParams, so every saved file
        // shares one size.
        Bitmap original = BitmapUtils.scaleBitmap(captured, mEditor.getWidth(), mEditor.getHeight());

        // 创建OriPath的MAP(正常)
        LinkedHashMap<String, String> originalPathMap = new LinkedHashMap<>();

        // 创建OriPathPb的MAP(拼接)
        LinkedHashMap<String, String> originalPathPbMap = new LinkedHashMap<>();

        // 创建FullPath的MAP(正常)
        LinkedHashMap<String, String> fullPathMap = new LinkedHashMap<>();

        // 创建FullPathPb的MAP(拼接)
        LinkedHashMap<String, String> fullPathPbMap = new LinkedHashMap<>();

        String photosDir = ImageSaver.getInstance().getPhotosDir();
        List<String> bgColors = mEditor.getIdSize().getBgcolor();
        // An array is used so the callbacks can increment a shared counter. Only index 1 is used,
        // to count completed snapshots.
        int[] count = new int[2];
        for (int i = 0; i < bgColors.size(); i++) {
            // 创建OriPath
            String tempOriBgColor = bgColors.get(i);
            Bitmap originalWithGradient = GradientImageUtils.applyGradient(original, tempOriBgColor);

            Bitmap tmpOriBitmapPbAll = BitmapTiler.tileBitmaps(originalWithGradient);

            // Index 0 names the single photo and index 1 names the tiled sheet.
            String[] originalFileNames = IDSizePhotoNameUtil.newFileName();
            String oriPhotoPath = GradientImageUtils.saveBitmap(originalWithGradient, photosDir,
                    originalFileNames[0], mEditor.getIdSize().getTitle());


            String oriPhotoPathAll = GradientImageUtils.saveBitmap(tmpOriBitmapPbAll, photosDir,
                    originalFileNames[1], mEditor.getIdSize().getTitle());
            originalPathMap.put(tempOriBgColor, oriPhotoPath);
            originalPathPbMap.put(tempOriBgColor, oriPhotoPathAll);

            // 创建FullPath
            mBeautyFragment.generateSnapshot(GradientImageUtils.getGradientColors(tempOriBgColor), new BeautyPreviewFragment.OnSnapshotListener() {
                @Override
                public void onSnapshot(Bitmap bitmap) {
                    Bitmap captured = BitmapUtils.scaleBitmap(bitmap, mEditor.getWidth(), mEditor.getHeight());
                    Bitmap tmpOriBitmapPbAll = BitmapTiler.tileBitmaps(captured);
                    String[] fullFileNames = IDSizePhotoNameUtil.newFileName();
                    String fullPhotoPath = GradientImageUtils.saveBitmap(captured, photosDir, fullFileNames[0], mEditor.getIdSize().getTitle());
                    String fullPhotoPathAll = GradientImageUtils.saveBitmap(tmpOriBitmapPbAll, photosDir, fullFileNames[1], mEditor.getIdSize().getTitle());
                    fullPathMap.put(tempOriBgColor, fullPhotoPath);
                    fullPathPbMap.put(tempOriBgColor, fullPhotoPathAll);
                    count[1]++;
                    // The preview opens only after the last snapshot finishes. With three colours,
                    // the third callback moves on. A failed snapshot never counts, so the preview
                    // screen is not opened in that case.
                    if (count[1] == bgColors.size()) {
                        mDialog.dismiss();
                        // The sheet count is taken from the last scaled snapshot. Every snapshot
                        // has the same target size, so any of them gives the same count.
                        mEditor.setNormalPaths(originalPathMap).setNormalPbPaths(originalPathPbMap).setBgColor(mEditor.getBgColor()).setPbCount(BitmapTiler.getTileCount(captured));
                        // Dressed paths are stored only when the photo actually differs from the
                        // plain result, meaning clothes were changed or some beauty level is
                        // nonzero.
                        if (mEditor.isClothesChanged() || mEditor.isBeautiful()) {
                            mEditor.setDressedPaths(fullPathMap).setDressedPbPaths(fullPathPbMap);
                        }
                        ActivityNavigator.getInstance().start(getActivity(), PreViewNewActivity.class);
                    }
                }

                @Override
                public void onSnapshotFailed(String error) {
                    // 处理失败
                    myHandler.sendEmptyMessage(0);
                    mDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    protected int getBindingVariable() {
        return 4;
    }

    /**
     * Blocks or restores touch input for the whole window by setting or clearing the same window
     * flag bit 16.
     */
    @Override
    public void setCanTouchable(boolean can) {
        if (can) {
            getWindow().clearFlags(16);
        } else {
            getWindow().setFlags(16, 16);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    /**
     * The selected tab is drawn black, the tab before it gets the right-rounded background, the
     * tab after it gets the left-rounded one, and the rest stay plain. For "自定义尺寸" positions are
     * one lower because there is no specification page. In the other branch, any position above 2
     * is treated as the background page.
     */
    @Override
    public void onPageSelected(int position) {
        if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "自定义尺寸")) {
            if (position == 0) {
                getViewDataBinding().rbSpecification.setBackgroundResource(R.drawable.color_fff9f9f9_right_conner_10);
                getViewDataBinding().rbBeauty.setBackgroundResource(R.color.black);
                getViewDataBinding().rbClothes.setBackgroundResource(R.drawable.color_fff9f9f9_left_conner_10);
                getViewDataBinding().rbBackground.setBackgroundResource(R.color.color_191A1E);
            } else if (position == 1) {
                getViewDataBinding().rbSpecification.setBackgroundResource(R.color.color_191A1E);
                getViewDataBinding().rbBeauty.setBackgroundResource(R.drawable.color_fff9f9f9_right_conner_10);
                getViewDataBinding().rbClothes.setBackgroundResource(R.color.black);
                getViewDataBinding().rbBackground.setBackgroundResource(R.drawable.color_fff9f9f9_left_conner_10);
            } else if (position == 2) {
                getViewDataBinding().rbSpecification.setBackgroundResource(R.color.color_191A1E);
                getViewDataBinding().rbBeauty.setBackgroundResource(R.color.color_191A1E);
                getViewDataBinding().rbClothes.setBackgroundResource(R.drawable.color_fff9f9f9_right_conner_10);
                getViewDataBinding().rbBackground.setBackgroundResource(R.color.black);
            }
        } else {
            if (position == 0) {
                getViewDataBinding().rbSpecification.setBackgroundResource(R.color.black);
                getViewDataBinding().rbBeauty.setBackgroundResource(R.drawable.color_fff9f9f9_left_conner_10);
                getViewDataBinding().rbClothes.setBackgroundResource(R.color.color_191A1E);
                getViewDataBinding().rbBackground.setBackgroundResource(R.color.color_191A1E);
            } else if (position == 1) {
                getViewDataBinding().rbSpecification.setBackgroundResource(R.drawable.color_fff9f9f9_right_conner_10);
                getViewDataBinding().rbBeauty.setBackgroundResource(R.color.black);
                getViewDataBinding().rbClothes.setBackgroundResource(R.drawable.color_fff9f9f9_left_conner_10);
                getViewDataBinding().rbBackground.setBackgroundResource(R.color.color_191A1E);
            } else if (position == 2) {
                getViewDataBinding().rbSpecification.setBackgroundResource(R.color.color_191A1E);
                getViewDataBinding().rbBeauty.setBackgroundResource(R.drawable.color_fff9f9f9_right_conner_10);
                getViewDataBinding().rbClothes.setBackgroundResource(R.color.black);
                getViewDataBinding().rbBackground.setBackgroundResource(R.drawable.color_fff9f9f9_left_conner_10);
            } else {
                getViewDataBinding().rbSpecification.setBackgroundResource(R.color.color_191A1E);
                getViewDataBinding().rbBeauty.setBackgroundResource(R.color.color_191A1E);
                getViewDataBinding().rbClothes.setBackgroundResource(R.drawable.color_fff9f9f9_right_conner_10);
                getViewDataBinding().rbBackground.setBackgroundResource(R.color.black);
            }
        }
    }

    /**
     * Set by the clothes item callback and read by handleResult when the clothes request finishes.
     */
    private ClothesAdapter clothesAdapterActivity;
    private int selectPosition;
    private ClothesBean.ManBean manBeanClothes;
    private FrameLayout frameLayoutActivity;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Runs on the thread that created it, which is the main thread in onCreate. Codes: 0 reports a
     * failed export, 1 starts face detection, 2 closes the loading dialog, 3 closes the clothes
     * dialog, and 4 clears the view model's loading flag and closes mDialog.
     */
    class EditHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mDialog.dismiss();
                    ToastUtils.showToast("导出图片失败");
                    break;
                case 1:
                    // Detects faces again on the current preview. When more than one face is
                    // found, the first face is selected, its eye and face-lift levels are zeroed
                    // and the face picker button appears. Every count update syncs the levels into
                    // the preview and shows the photo.
                    mBeautyFragment.setDrawFace(true);
                    mBeautyFragment.redetectFaces();
                    mBeautyFragment.setFaceCountListener(new BeautyPreviewFragment.OnFaceCountListener() {
                        @Override
                        public void onFaceCountChanged(int count) {
                            if (count > 1) {
                                mBeautyFragment.setSelectedFace(mBeautyFragment.getFaces().get(0));
                                BeautyParams.getInstance().setBeautyEye(0.0f);
                                BeautyParams.getInstance().setCheekThinning(0.0f);
                                mFaceBeautyControlFragment.restoreLevels(0.0f, 0.0f);
                                getViewDataBinding().btnSelectFace.setVisibility(View.VISIBLE);
                            }
                            setBeautyDressData();
                            getViewDataBinding().layoutPhoto.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                case 2:
                    dismissLoadingDialog();
                    break;
                case 3:
                    dismissChangeClothesLoadingDialog();
                    break;
                case 4:
                    getViewModel().setLoading3(false);
                    mDialog.dismiss();
                    break;
            }
        }
    }
}
