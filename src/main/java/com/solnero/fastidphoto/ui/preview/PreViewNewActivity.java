/*
 * Shows the finished ID photo and its print layout for the size and background colour held in the
 * shared EditParams singleton. The user can switch colour, send the photo to print, or go on to a
 * paid save. initData builds up to six colour buttons from the size's colour list, loads the
 * matching images and observes the A/B-test result, and setListener then attaches the colour and
 * print handlers. Switching colour writes the new colour back into EditParams and reloads both
 * images. The print button fills PrintCartHolder and opens the cart, while save either reuses a
 * cached, unexpired A/B-test result or has the view model fetch one, and both paths open the pay
 * screen.
 */
package com.solnero.fastidphoto.ui.preview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.app.H_App;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.binding.ActivityPreviewNewBinding;
import com.solnero.fastidphoto.model.http.lp.bean.ABTestBean;
import com.solnero.fastidphoto.model.http.lp.bean.AppOrderResp;
import com.solnero.fastidphoto.model.http.lp.utils.TimeStampUtil;
import com.solnero.fastidphoto.model.print.CartPrintItem;
import com.solnero.fastidphoto.ui.PayView;
import com.solnero.fastidphoto.ui.abtest.AbTestPayActivity;
import com.solnero.fastidphoto.ui.abtest.AbTestPayBean;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.print.CartActivity;
import com.solnero.fastidphoto.ui.print.PrintCartHolder;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.solnero.fastidphoto.utils.Constants;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class PreViewNewActivity extends BaseActivity<ActivityPreviewNewBinding, PreviewViewModel>
        implements CompoundButton.OnCheckedChangeListener, PayView {

    /**
     * Dressed image path for the current colour when dressing or beautifying is on, otherwise the
     * empty string; it is handed to the pay screen.
     */
    private String beautifulPath;

    /**
     * Undressed image path for the current colour, taken from the normal paths in both initData
     * and radioButtonChangePhoto.
     */
    private String nobeautifulPath;

    private EditParams mEditor = EditParams.getInstance();

    /**
     * Set in initData from the dressing and beautifying flags. It decides whether a colour change
     * loads dressed or normal paths, and it is copied into every cart item.
     */
    private Boolean isZZFW = true;

    /**
     * Keeps the six buttons in layout order, so index i matches entry i of the size's colour list.
     */
    private final ArrayList<RadioButton> radioButtons = new ArrayList<>();

    /**
     * onCheckedChanged writes this. The preselecting setChecked in initData runs before
     * listeners are attached, so initData sets it to the preselected index itself.
     */
    private int currentPosition;

    @Override
    protected int getBindingVariable() {
        return 4;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_new;
    }

    @Override
    protected ToolBarConfig getToolBarConfig() {
        return new ToolBarConfig().setTitle("").setNavigationIconRes(
                R.mipmap.icom_close_while);
    }

    @Override
    public String getPageName() {
        return getString(R.string.preview);
    }

    @Override
    protected void onNavClick() {
        onBackPressed();
    }

    //系统自带的返回键，
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackingHelper.trackView("预览效果", "");
        // Without complete editing data there is nothing to show, so the activity closes before
        // any view setup runs.
        if (!EditParams.getInstance().hasAllData()) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        // 设置标题
        initTitle();
        //初始化数据
        initData();
        //初始化ViewModel
        initViewModel();
        //设置监听器
        setListener();

        changeMarkView(getViewDataBinding().photoMarkView);
        changeMarkView(getViewDataBinding().composeMarkView);

    }

    private void initTitle() {
        // 设置标题
        setToolBarTitle(EditParams.getInstance().getIdSize().getTitle().concat(" - ").concat(
                "预览效果"));
    }

    /**
     * Registers the six buttons, shows one per colour of the current size and checks the one
     * matching the saved colour. It then loads the preview images and starts observing the
     * A/B-test result.
     */
    private void initData() {
        radioButtons.add(getViewDataBinding().radioButton1);
        radioButtons.add(getViewDataBinding().radioButton2);
        radioButtons.add(getViewDataBinding().radioButton3);
        radioButtons.add(getViewDataBinding().radioButton4);
        radioButtons.add(getViewDataBinding().radioButton5);
        radioButtons.add(getViewDataBinding().radioButton6);

        // The colour list must hold at most six entries, one per button. Buttons past its size
        // keep their layout visibility.
        for (int i = 0; i < EditParams.getInstance().getIdSize().getBgcolor().size(); i++) {
            radioButtons.get(i).setVisibility(View.VISIBLE);
            if (TextUtils.equals(EditParams.getInstance().getBgColor(),
                    EditParams.getInstance().getIdSize().getBgcolor().get(i))) {
                radioButtons.get(i).setChecked(true);
                currentPosition = i;
            }

            // Each known colour name maps to a background drawable, and an unlisted name leaves
            // the layout's background. Red uses a separate drawable for one specific size title.
            switch (EditParams.getInstance().getIdSize().getBgcolor().get(i)) {
                case "白":
                    radioButtons.get(i).setBackgroundResource(R.drawable.id_bg_white);
                    break;
                case "蓝":
                    radioButtons.get(i).setBackgroundResource(R.drawable.id_bg_blue);
                    break;
                case "红":
                    if (TextUtils.equals(EditParams.getInstance().getIdSize().getTitle(), "结婚证")) {
                        radioButtons.get(i).setBackgroundResource(R.drawable.id_bg_red_wed);
                    } else {
                        radioButtons.get(i).setBackgroundResource(R.drawable.id_bg_red);
                    }
                    break;
                // Both of these names share one drawable.
                case "渐变蓝":
                case "蓝色渐变":
                    radioButtons.get(i).setBackgroundResource(R.drawable.id_bg_blue_gradual);
                    break;
                case "红色渐变":
                    radioButtons.get(i).setBackgroundResource(R.drawable.id_bg_red_gradual);
                    break;
                case "灰色渐变":
                    radioButtons.get(i).setBackgroundResource(R.drawable.id_bg_gray_gradual);
                    break;
            }
        }

        isZZFW = EditParams.getInstance().isDressing() || EditParams.getInstance().isBeautiful();

        String imgUrl;
        String pbImgUrl;

        // Chooses the preview source by the saved colour name: dressed paths when dressing or
        // beautifying is on, normal paths otherwise.
        if (mEditor.isDressing() || mEditor.isBeautiful()) {
            imgUrl = mEditor.getDressedPaths().get(mEditor.getBgColor());
            pbImgUrl = mEditor.getDressedPbPaths().get(mEditor.getBgColor());
            beautifulPath = mEditor.getDressedPaths().get(mEditor.getBgColor());

        } else {
            imgUrl = mEditor.getNormalPaths().get(mEditor.getBgColor());
            pbImgUrl = mEditor.getNormalPbPaths().get(mEditor.getBgColor());
            beautifulPath = "";
        }

        nobeautifulPath = mEditor.getNormalPaths().get(mEditor.getBgColor());

        Glide.with(getViewDataBinding().photoImageView)
                .load(imgUrl)
                .into(getViewDataBinding().photoImageView);
        Glide.with(getViewDataBinding().composeImageView)
                .load(pbImgUrl)
                .into(getViewDataBinding().composeImageView);

        // Runs when fetchAbTest delivers a result. A bean with a non-empty URL is cached as JSON
        // under abTestBean so that save can reuse it, and then the pay screen opens with the
        // current paths, colour and size. Any other result shows an error toast.
        getViewModel().abTestResult.observe(this, abTestBean -> {
            if (abTestBean != null && !TextUtils.isEmpty(abTestBean.getUrl())) {
                Gson gson = new Gson();
                SpUtils.putString("abTestBean", gson.toJson(abTestBean));
                AbTestPayBean payBean = new AbTestPayBean();
                payBean.setBeautifulPath(beautifulPath);
                payBean.setNoBeautifulPath(nobeautifulPath);
                payBean.setCurrentBgColor(mEditor.getBgColor());
                payBean.setIdSize(EditParams.getInstance().getIdSize());

                ActivityNavigator.getInstance().startWithParcelable(getActivity(),
                        AbTestPayActivity.class, payBean);
            } else {
                ToastUtils.showToast(getResources().getString(R.string.string_add_address_error6));
            }
        });
    }

    /**
     * Gives the view model this activity both for its repository and as its PayView, through which
     * save and setCanTouchable are reached.
     */
    private void initViewModel() {
        getViewModel().initRepository(this);
        getmTitle().setSelected(true);
        getViewModel().loading.setValue(false);
        getViewModel().setView(this);
    }

    protected void setListener() {
        getViewDataBinding().radioButton1.setOnCheckedChangeListener(this);
        getViewDataBinding().radioButton2.setOnCheckedChangeListener(this);
        getViewDataBinding().radioButton3.setOnCheckedChangeListener(this);
        getViewDataBinding().radioButton4.setOnCheckedChangeListener(this);
        getViewDataBinding().radioButton5.setOnCheckedChangeListener(this);
        getViewDataBinding().radioButton6.setOnCheckedChangeListener(this);

        getViewDataBinding().printButton.setOnClickListener(v -> {
            // A tap is acted on only when CommonUtils reports that a second has passed; otherwise
            // it is only tracked.
            if (CommonUtils.isOneSecondElapsed()) {
                TrackingHelper.trackClick("", "预览效果", "", "", "马上冲印");
                H_App.getInstance().setInitDone(true);
                // The cart is cleared first, so it ends up holding the current photo plus, for
                // sizes listed in Constants.sizeNames, one suggested item.
                PrintCartHolder.getInstance().getCartItems().clear();
                //添加当前打印项
                CartPrintItem cartPrintItem = new CartPrintItem();
                cartPrintItem.setZZFW(isZZFW);
                cartPrintItem.setIdSize(mEditor.getIdSize());
                cartPrintItem.setCurrentBgColor(mEditor.getBgColor());
                cartPrintItem.setCurrentBgColorIndext(currentPosition);
                cartPrintItem.setPdCount(mEditor.getPbCount());
                cartPrintItem.setImages(mEditor.getNormalPaths());
                cartPrintItem.setComposeImages(mEditor.getNormalPbPaths());
                cartPrintItem.setDressingImages(mEditor.getDressedPaths());
                cartPrintItem.setDressingComposeImages(mEditor.getDressedPbPaths());
                PrintCartHolder.getInstance().getCartItems().add(cartPrintItem);

                //开启智能推荐，

                for (int i = 0; i < Constants.sizeNames.length; i++) {
                    if (TextUtils.equals(Constants.sizeNames[i],
                            mEditor.getIdSize().getTitle())) {
                        CartPrintItem suggestedItem = new CartPrintItem();
                        suggestedItem.setZNTJ(true);
                        suggestedItem.setZZFW(isZZFW);
                        suggestedItem.setIdSize(mEditor.getIdSize());
                        // The suggestion takes the other of blue and red: blue becomes red, while
                        // red and any other colour, such as white, become blue.
                        if (TextUtils.equals(mEditor.getBgColor(), "蓝")) {
                            suggestedItem.setCurrentBgColor("红");
                        } else if (TextUtils.equals(mEditor.getBgColor(), "红")) {
                            suggestedItem.setCurrentBgColor("蓝");
                        } else {
                            suggestedItem.setCurrentBgColor("蓝");
                        }
                        // currentPosition is the user's selected index, the same one given to the
                        // main item.
                        suggestedItem.setCurrentBgColorIndext(currentPosition);
                        suggestedItem.setPdCount(mEditor.getPbCount());
                        suggestedItem.setImages(mEditor.getNormalPaths());
                        suggestedItem.setComposeImages(mEditor.getNormalPbPaths());
                        suggestedItem.setDressingImages(mEditor.getDressedPaths());
                        suggestedItem.setDressingComposeImages(mEditor.getDressedPbPaths());
                        PrintCartHolder.getInstance().getCartItems().add(suggestedItem);
                        break;
                    }
                }

                ActivityNavigator.getInstance().start(getActivity(), CartActivity.class);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
        // Only the newly checked button acts; the callback for the unchecked button is only
        // tracked. The image switch runs before currentPosition is updated.
        if (ischecked) {
            switch (buttonView.getId()) {
                case R.id.radio_button1:
                    radioButtonChangePhoto(0);
                    currentPosition = 0;
                    break;
                case R.id.radio_button2:
                    radioButtonChangePhoto(1);
                    currentPosition = 1;
                    break;
                case R.id.radio_button3:
                    radioButtonChangePhoto(2);
                    currentPosition = 2;
                    break;
                case R.id.radio_button4:
                    radioButtonChangePhoto(3);
                    currentPosition = 3;
                    break;
                case R.id.radio_button5:
                    radioButtonChangePhoto(4);
                    currentPosition = 4;
                    break;
                case R.id.radio_button6:
                    radioButtonChangePhoto(5);
                    currentPosition = 5;
                    break;
                default:
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    public void change() {

    }

    @Override
    public void pay() {

    }

    @Override
    public void saveAll() {

    }

    /**
     * Reached through PayView. A cached A/B-test bean whose timestamp is still ahead of server
     * time opens the pay screen directly, and an expired or absent bean triggers fetchAbTest,
     * which the observer in initData handles. For example, with timestamp 1000 and server time
     * 1200, timeDiff is -200 and a fresh fetch is made.
     */
    @Override
    public void save() {
        TrackingHelper.trackClick("", "预览效果", "", "", "保存电子照");
        // The print path sets this flag to true and the save path sets it to false.
        H_App.getInstance().setInitDone(false);

        String json = SpUtils.getString("abTestBean");
        if (json != null && !TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            ABTestBean abTestBean = gson.fromJson(json, ABTestBean.class);
            long timeDiff = abTestBean.getAb_test_type_data().getTimetamp() - TimeStampUtil.getServiceTime();
            if (timeDiff < 0) {
                getViewModel().fetchAbTest();
            } else {
                if (!TextUtils.isEmpty(abTestBean.getUrl())) {
                    SpUtils.putString("abTestBean", gson.toJson(abTestBean));
                    AbTestPayBean payBean = new AbTestPayBean();
                    payBean.setBeautifulPath(beautifulPath);
                    payBean.setNoBeautifulPath(nobeautifulPath);
                    payBean.setCurrentBgColor(mEditor.getBgColor());
                    payBean.setIdSize(EditParams.getInstance().getIdSize());
                    ActivityNavigator.getInstance().startWithParcelable(getActivity(),
                            AbTestPayActivity.class, payBean);
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.string_add_address_error6));
                }
            }
        } else {
            getViewModel().fetchAbTest();
        }
    }

    @Override
    public void requestAliPay(AppOrderResp respBody) {

    }

    @Override
    public void requestWeChatPay(AppOrderResp weChatOrderResp) {

    }

    /**
     * false adds FLAG_NOT_TOUCHABLE so the window ignores all touches; true clears the flag again.
     */
    @Override
    public void setCanTouchable(boolean canTouchable) {
        if (canTouchable) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Stores the colour at position in EditParams, then reloads both images. Dressed or normal
     * paths are picked by isZZFW from load time, while beautifulPath is recomputed from the
     * current dressing and beautifying flags.
     */
    public void radioButtonChangePhoto(int position) {
        String imgUrl;
        String pbImgUrl;
        // position must be smaller than the size of the colour list. The print button and the pay
        // screen later read the colour saved here.
        mEditor.setBgColor(mEditor.getIdSize().getBgcolor().get(position));
        if (!isZZFW) {
            imgUrl = mEditor.getNormalPaths().get(mEditor.getBgColor());
            pbImgUrl = mEditor.getNormalPbPaths().get(mEditor.getBgColor());
        } else {
            imgUrl = mEditor.getDressedPaths().get(mEditor.getBgColor());
            pbImgUrl = mEditor.getDressedPbPaths().get(mEditor.getBgColor());
        }

        if (mEditor.isDressing() || mEditor.isBeautiful()) {
            beautifulPath = mEditor.getDressedPaths().get(mEditor.getBgColor());
        } else {
            beautifulPath = "";
        }

        nobeautifulPath = mEditor.getNormalPaths().get(mEditor.getBgColor());

        Glide.with(getViewDataBinding().photoImageView)
                .load(imgUrl)
                .into(getViewDataBinding().photoImageView);
        Glide.with(getViewDataBinding().composeImageView)
                .load(pbImgUrl)
                .into(getViewDataBinding().composeImageView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also runs after the early finish in onCreate, so the shared editing state is
        // cleared whenever the screen goes away.
        EditParams.getInstance().clearAllAsync();
    }
}
