/*
 * Base screen for data-bound activities. onCreate installs a shared frame layout and may inflate a
 * toolbar into its title slot. It then styles the status and navigation bars, inflates the
 * subclass layout into the content slot and binds a ViewModel found from the second generic
 * argument. Subclasses supply the layout, binding variable id, toolbar config and page name. The
 * activity pushes itself onto two stacks on create and leaves the lifecycle tracker on destroy,
 * and getResources keeps text at font scale 1.0. Helpers cover dialogs, keyboard hiding, touch
 * blocking, an update prompt fed from saved preferences, a customer service page and a
 * channel-based auto-login check.
 */
package com.solnero.fastidphoto.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hd.rectificationlib.base.ActivityStack;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.manager.ActivityLifecycleTracker;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.base.ui.utils.WebConfig;
import com.solnero.fastidphoto.domain.UrlConfig;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.ui.StringItemAdapter;
import com.solnero.fastidphoto.ui.WebViewActivity;
import com.solnero.fastidphoto.ui.splash.SplashActivity;
import com.solnero.fastidphoto.utils.LoginHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity2<DB extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity
        implements Toolbar.OnMenuItemClickListener {

    /**
     * Null when performDataBinding finds no content frame; otherwise holds the binding of the
     * subclass layout.
     */
    private DB mDataBinding;
    /**
     * Null when the subclass leaves its ViewModel type as BaseViewModel itself.
     */
    private VM mViewModel;
    /**
     * This field and the close icon and both text views around it are set only in initToolBar when
     * getToolBarConfig returns non-null, and stay null otherwise.
     */
    private Toolbar mToolbar;
    private ImageView ivClose;
    public TextView rightText;
    private TextView mTitle;

    /**
     * Set to true by isVivoAndNoLogin once it starts the bind login; nothing in this class resets
     * it.
     */
    protected boolean isAutoLogin = false;

    /**
     * Read once in initToolBar during onCreate, so a subclass must set it in a field initializer
     * or before calling super.onCreate for the close button to show.
     */
    public Boolean isShowIvClose = false;

    /**
     * @return 布局文件
     */
    protected abstract int getLayoutId();

    /**
     * @return bindingVariable
     */
    protected int getBindingVariable() {
        // Subclasses return their generated binding variable id; performDataBinding passes it to
        // setVariable together with the ViewModel.
        return 0;
    }

    /**
     * @return ToolBar初始化参数
     */
    protected ToolBarConfig getToolBarConfig() {
        // Returning null skips the toolbar entirely, and initStatusBar then takes its transparent
        // status bar branch.
        return null;
    }


    //通过范型获取对应的ViewModel
    private VM providerViewModel() {
        // The type arguments are read from the direct superclass, so the concrete activity must
        // extend BaseActivity2 with concrete types. For class A extends BaseActivity2<ABinding,
        // AViewModel>, index 1 yields AViewModel.class. ViewModelProviders scopes the instance to
        // this activity, so it survives configuration changes.
        ParameterizedType superType = (ParameterizedType) getClass().getGenericSuperclass();
        if (superType != null) {
            Class modelClass = (Class) superType.getActualTypeArguments()[1];
            if (modelClass != BaseViewModel.class)//防止没有指定ViewModel范型类型
                return (VM) ViewModelProviders.of(this).get(modelClass);
        }
        return null;
    }

    /**
     * 返回页面名称。
     *
     * @return 页面名称。
     */
    public abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating this activity, so it starts the splash
        // screen and finishes this one. The rest of onCreate still runs, so the views are built
        // before the finish takes effect.
        if (savedInstanceState != null) {
            Log.e("dev","异常启动");
            ActivityNavigator.getInstance().startAndFinish(this,SplashActivity.class);
        }
        setContentView(R.layout.activity_base);
        // Must follow setContentView, because initBaseView looks up the title and content frames
        // from activity_base.
        initBaseView();
        // Paired with the remove in onDestroy, whose log prints the names the tracker still holds.
        ActivityLifecycleTracker.INSTANCE.push(this);
        ActivityStack.getInstance().push(this);
    }

    protected void hideNavigationBar(){
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Assigns the flags through the window layout params, replacing any systemUiVisibility
        // already set there; onStart reapplies them each time the activity becomes visible.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideNavigationBar();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 初始化底部导航栏、状态栏
     */
    protected void initStatusBar() {
        // Without a toolbar the status bar is made transparent so content runs under it. With one,
        // the window is not fitted to system windows and the toolbar gets a top margin equal to
        // the status bar height, so it sits just below the bar.
        if (mToolbar == null) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.black)
                    .transparentStatusBar()
                    .autoStatusBarDarkModeEnable(true, 0.2f)
                    .autoNavigationBarDarkModeEnable(true, 0.2f)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.black)
                    .autoStatusBarDarkModeEnable(true, 0.2f)
                    .autoNavigationBarDarkModeEnable(true, 0.2f)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .init();
            int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            mToolbar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same two branches as the no-argument version, but with the caller's colour and without
     * automatic dark-mode switching.
     */
    protected void initStatusBar(@ColorRes int color) {
        if (mToolbar == null) {
            ImmersionBar.with(this)
                    .statusBarColor(color)
                    .transparentStatusBar()
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(color)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .init();
            int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            mToolbar.setLayoutParams(layoutParams);
        }
    }

    /**
     * 初始化UI
     */
    private void initBaseView() {
        // Order matters: initToolBar sets mToolbar, which initStatusBar checks to choose its
        // branch and to apply the top margin.
        initToolBar();
        initStatusBar();
        performDataBinding();
    }

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {

        ToolBarConfig config = getToolBarConfig();
        if (config != null) {
            FrameLayout titleLayout = findViewById(R.id.title);
            // Attaches toolbar_layout inside the title frame, then finds its child views by id
            // from the activity.
            LayoutInflater.from(this).inflate(R.layout.toolbar_layout, titleLayout, true);
            mTitle = findViewById(R.id.tv_base_title);
            rightText = findViewById(R.id.right_text);
            ivClose = findViewById(R.id.iv_close);
            mToolbar = findViewById(R.id.toolbar);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close button acts like the back key, while the navigation icon below
                    // calls onNavClick, which finishes the activity by default.
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            if (isShowIvClose) {
                ivClose.setVisibility(View.VISIBLE);
            } else {
                ivClose.setVisibility(View.GONE);
            }
            // The action bar's own title is turned off so only the custom TextView shows the
            // config title.
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            mTitle.setText(config.getTitle());
            // Zero means no icon was configured, so no navigation click handler is attached
            // either.
            if (config.getNavigationIconRes() != 0) {
                mToolbar.setNavigationIcon(config.getNavigationIconRes());
                mToolbar.setNavigationOnClickListener(v -> {
                    onNavClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

    /**
     * 执行DataBinding
     */
    private void performDataBinding() {
        // If activity_base has no content frame, no binding or ViewModel is created and
        // getViewDataBinding returns null.
        FrameLayout contentLayout = findViewById(R.id.content);
        if (contentLayout == null) {
            return;
        }
        mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutId(), contentLayout, true);
        mViewModel = providerViewModel();
        // Without a ViewModel the layout is still inflated and attached, but no variable is bound.
        if (mViewModel == null) {
            return;
        }
        mDataBinding.setVariable(getBindingVariable(), mViewModel);
        // Applies the binding now so the views show ViewModel values before the first frame.
        mDataBinding.executePendingBindings();
    }

    /**
     * 初始化Menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // getToolBarConfig is called again here, so it should return the same config each time.
        // The menu is inflated only when a menu resource is set, and this activity then becomes
        // the toolbar's menu listener.
        if (getToolBarConfig() != null && getToolBarConfig().getMenuRes() != 0) {
            getMenuInflater().inflate(getToolBarConfig().getMenuRes(), menu);
            getToolbar().setOnMenuItemClickListener(this);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public VM getViewModel() {
        return mViewModel;
    }

    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        SensorsDataAutoTrackHelper.trackMenuItem(item);
        // Returning false reports the item as unhandled after the analytics call; subclasses
        // override this to handle items.
        return false;
    }

    protected void onNavClick() {
        finish();
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    protected DB getViewDataBinding() {
        return mDataBinding;
    }

    public TextView getmTitle() {
        return mTitle;
    }

    public void setmTitle(TextView mTitle) {
        this.mTitle = mTitle;
    }

    protected void setToolBarTitle(CharSequence title) {
        // No-op when no toolbar was built.
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    protected void setToolBarTitle(int resId) {
        setToolBarTitle(getString(resId));
    }

    protected void setToolBarRightTextVisible(boolean visible) {
        // rightText exists only when a toolbar config was given, so call this and the listener
        // setter below only in that case.
        if (visible) {
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
        }
    }

    protected void setToolBarRightTextListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }


    public void hideKeyboard() {
        // Uses the focused view's window token; if nothing has focus the keyboard is left as is.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 显示Dialog
     *
     * @param dialog Dialog
     */
    public void showDialog(DialogFragment dialog, String tag) {
        if (dialog == null) {
            return;
        }
        // A dialog that is already attached is removed first, so show can add it again under the
        // given tag.
        if (dialog.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(dialog).commit();
        }
        dialog.show(getSupportFragmentManager(), tag);
    }


    /**
     * 不跟随系统设置字体大小改变显示效果
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A non-default font scale triggers getResources, which resets it to 1.0 before the
        // superclass handles the change.
        if (newConfig.fontScale != 1f)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup through this activity resets fontScale to 1.0 on the shared
        // configuration, so text sizes ignore the system font size setting.
        Resources res = super.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            if (config != null && config.fontScale != 1.0f) {
                config.fontScale = 1.0f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    private void setFontToDefault() {
        // Performs the same reset as getResources without returning the Resources.
        Resources res = super.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            if (config != null && config.fontScale != 1.0f) {
                config.fontScale = 1.0f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
    }

    public void showUpdateDialog() {
        // Builds a non-cancelable, centred dialog from dialog_updata, filled from values saved
        // earlier under the installURL, UpdateContent and AppVersion keys.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_updata, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        final Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        TextView tvLuyin = view.findViewById(R.id.later_tip);
        TextView tvCenter = view.findViewById(R.id.install_now);
        TextView version_textview = view.findViewById(R.id.version_textview);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        final String installURL = SpUtils.getString("installURL");
        final String UpdateContent = SpUtils.getString("UpdateContent");
        final String AppVersion = SpUtils.getString("AppVersion");
        if (!TextUtils.isEmpty(AppVersion)) {
            // Line breaks are stripped and a V prefix is added, so a saved value of 2.1.0 followed
            // by a line break shows as V2.1.0.
            version_textview.setText("V" + AppVersion.replaceAll("\r|\n", ""));
        }
        if (!TextUtils.isEmpty(UpdateContent)) {
            StringItemAdapter stringItemAdapter = new StringItemAdapter();
            // Each newline-separated line becomes one list row, so two lines of notes give two
            // rows; with empty notes the list gets no adapter.
            stringItemAdapter.addAll(UpdateContent.split("\n"));
            recyclerview.setAdapter(stringItemAdapter);
        }
        tvLuyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击稍后再说,记住当前版本
                SpUtils.putString("UpdataNextAgainVersion", SpUtils.getString("AppVersion"));
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //安装
                if (!TextUtils.isEmpty(installURL)) {
                    // The remembered version is cleared and the dialog closed only when an install
                    // URL was saved; with an empty URL the button only records the click.
                    SpUtils.putString("UpdataNextAgainVersion", "");
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //让对话框显示到指定位置（大小通过运行时修改的方式来指定）
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is fixed to the dp_270 dimension and height wraps the content; both are applied to
        // the dialog window before show.
        lp.width = getResources().getDimensionPixelSize(R.dimen.dp_270);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    public void callService() {
        getPackageName();
        // Opens the web view screen with a WebConfig holding the online customer service title and
        // the URL from UrlConfig.
        ActivityNavigator.getInstance().startWithParcelable(this, WebViewActivity.class,
                new WebConfig("在线客服", UrlConfig.INSTANCE.getCustomerServiceUrl()));
    }

    /**
     * 设置是否允许页面交互
     *
     * @param canTouchable true允许页面交互，false禁止页面交互。
     */
    protected void setCanTouchable(boolean canTouchable) {
        if (getActivity() == null) {
            return;
        }

        // FLAG_NOT_TOUCHABLE makes the whole window ignore touch events until the flag is cleared
        // again.
        if (canTouchable) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

    }

    @Override
    protected void onDestroy() {
        // Leaves the tracker before super.onDestroy, so the logged stack names no longer include
        // this activity.
        ActivityLifecycleTracker.INSTANCE.remove(this);
        super.onDestroy();
        Log.e("TraceTag", getClass().getSimpleName() + ": onDestroy()" +"\n" + ActivityLifecycleTracker.INSTANCE.stackNames());

    }

    public boolean isVivoAndNoLogin() {
        try {
            // Reads the SENSORS_CHANNEL meta-data string from the manifest. If it matches the
            // channel literal, ignoring case, and isOtherLogin reports no login, it starts the
            // bind login, sets isAutoLogin and returns true. Any other channel, an existing login
            // or a package-not-found error yields false.
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            String packageName =
                    appInfo.metaData.getString("SENSORS_CHANNEL");
            if (packageName.equalsIgnoreCase("vivo")) {
                //未登录账号选择自动登录
                if (!UserManager.getInstance().isOtherLogin()) {
                    LoginHelper.INSTANCE.startBindLogin(this);
                    isAutoLogin = true;
                    return true;
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void changeMarkView(ImageView ivLogo) {
        if (ivLogo == null) return;
        // Valid VIP users get INVISIBLE, which hides the mark but keeps its layout space; all
        // other users see it.
        if (UserManager.getInstance().getUserInfo().isVipValid()) {
            ivLogo.setVisibility(View.INVISIBLE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
        }
    }
}
