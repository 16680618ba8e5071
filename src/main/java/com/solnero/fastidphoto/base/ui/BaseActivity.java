/*
 * Base class for data-bound screens. onCreate inflates a shell layout, adds a toolbar described by
 * getToolBarConfig into its title slot when one is given, inflates the subclass layout from
 * getLayoutId into its content slot, and binds a ViewModel chosen by the second type argument.
 * Each instance joins ActivityLifecycleTracker and the rectification library's ActivityStack on
 * create, and leaves the tracker on destroy. Bars are styled through ImmersionBar and resources
 * are pinned to a font scale of 1. Shared helpers cover dialogs, the update prompt, customer
 * service, the keyboard, touch blocking, channel login and the VIP watermark.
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
import androidx.annotation.Nullable;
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
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.app.base.ActivityResultHelper;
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
import java.lang.reflect.Type;

public abstract class BaseActivity<DB extends ViewDataBinding, VM extends BaseViewModel>
        extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {
    private Toolbar mToolbar;
    private TextView mTitle;
    private DB mDataBinding;
    private VM mViewModel;
    public TextView rightText;
    public ActivityResultHelper activityResultLauncher=new ActivityResultHelper();
    /**
     * 是否自动登陆
     */
    protected boolean isAutoLogin=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating the activity, so the app restarts at
        // SplashActivity and this page finishes. The rest of onCreate still runs, so the layout
        // and registrations are also set up for the finishing instance.
        if (savedInstanceState != null) {
            Log.e("yl","异常启动");
            ActivityNavigator.getInstance().startAndFinish(BaseActivity.this, SplashActivity.class);
        }
        setContentView(R.layout.activity_base);
        // The toolbar is built first because initStatusBar picks its branch by whether mToolbar
        // exists. The binding is inflated last, into the shell set just above.
        initBaseView();
        ActivityLifecycleTracker.INSTANCE.push(this);
        com.hd.rectificationlib.base.ActivityStack.getInstance().push(this);
        activityResultLauncher.register(this);

    }
    protected void hideNavigationBar() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);
    }
    private void initBaseView() {
        initToolBar();
        initStatusBar();
        performDataBinding();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start, so the navigation bar is hidden again each time the page comes
        // back.
        hideNavigationBar();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    protected void initStatusBar() {
        // With no toolbar, the status bar is made transparent and content draws under it. With a
        // toolbar, fitsSystemWindows is off and the toolbar is pushed down by a top margin equal
        // to the status bar height, e.g. 72 px, so it sits just below the bar.
        if (mToolbar == null) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.white)
                    .transparentStatusBar()
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.white)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .init();
            int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams();
            params.setMargins(0, statusBarHeight, 0, 0);
            mToolbar.setLayoutParams(params);
        }
    }
    protected void initStatusBar(@ColorRes int res) {
        if (mToolbar == null) {
            ImmersionBar.with(this)
                    .statusBarColor(res)
                    .transparentStatusBar()
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(res)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false)
                    .init();
            int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams();
            params.setMargins(0, statusBarHeight, 0, 0);
            mToolbar.setLayoutParams(params);
        }
    }

    private void initToolBar() {
        // A null config, the default, means no toolbar, so mTitle, rightText and mToolbar stay
        // null. Only subclasses that return a config may use the right-text setters, which do not
        // check for null.
        ToolBarConfig config = getToolBarConfig();
        if (config != null) {
            FrameLayout titleParent = findViewById(R.id.title);
            LayoutInflater.from(this).inflate(R.layout.toolbar_layout, titleParent, true);
            mTitle = findViewById(R.id.tv_base_title);
            rightText = findViewById(R.id.right_text);
            mToolbar = findViewById(R.id.toolbar);
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                // The built-in action bar title is turned off so that only tv_base_title shows the
                // text.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            int navRes = config.getNavigationIconRes();

            mTitle.setText(config.getTitle());

            // A value of 0 means no navigation icon and no back handling. Otherwise clicks call
            // onNavClick, which finishes the page unless a subclass overrides it.
            if (navRes != 0) {
                mToolbar.setNavigationIcon(navRes);
                mToolbar.setNavigationOnClickListener(v -> {
                    onNavClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

    private void performDataBinding() {
        //初始化Databinding跟ViewModel绑定
        FrameLayout contentView = findViewById(R.id.content);
        // The subclass layout is inflated with attachToParent true, so it lands inside the shell's
        // content frame.
        if (contentView != null) {
            //绑定ViewDataBinding
            mDataBinding = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutId(), contentView, true);
            //获取viewModel对象,这里是通过泛型获取ViewModel对象通用写法
            mViewModel = providerViewModel();
            // The ViewModel is null when the subclass passes BaseViewModel itself; then no binding
            // variable is set.
            if (mViewModel != null) {
                //约定使用BR中的viewModel映射xml中的viewModel变量
                mDataBinding.setVariable(getBindingVariable(), mViewModel);
                //必须设置,否则视图不会更新
                mDataBinding.executePendingBindings();
            }
        }
    }

    /**
     * ViewModel对应的绑定变量ID,子类可以重写修改
     *
     * @return variableId
     */
    protected int getBindingVariable() {
        // Subclasses return the BR id of the layout's ViewModel variable. setVariable returns
        // false and binds nothing for an id the layout does not declare.
        return 0;
    }

    /**
     * 约定BaseView通过泛型获取ViewModel实例对象
     *
     * @return VM
     */
    @SuppressWarnings("unchecked")
    private VM providerViewModel() {
        // Reads the type arguments of the runtime class's direct superclass, so the concrete
        // activity must extend BaseActivity directly and give both arguments. params[1] is the VM
        // argument. The ViewModel is scoped to this activity and survives configuration changes.
        Type genType = this.getClass().getGenericSuperclass();
        if (genType != null) {
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
            Class cls = (Class) params[1];
            if (cls != BaseViewModel.class) {
                return (VM) ViewModelProviders.of(this).get(cls);
            }
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A menu is inflated only when a config supplies a non-zero menu resource. Toolbar item
        // clicks then reach onMenuItemClick.
        if (getToolBarConfig() != null) {
            int menuRes = getToolBarConfig().getMenuRes();
            if (menuRes != 0) {
                getMenuInflater().inflate(menuRes, menu);
                getToolbar().setOnMenuItemClickListener(this);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public VM getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        SensorsDataAutoTrackHelper.trackMenuItem(item);
        // Returning false leaves the click unconsumed; subclasses override this to handle items.
        return false;
    }

    protected void onNavClick() {
        finish();
    }

    protected ToolBarConfig getToolBarConfig() {
        return null;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * 获取Activity XML布局文件ID
     *
     * @return reId
     */
    protected abstract int getLayoutId();

    /**
     * 获取ViewDataBinding
     *
     * @return ViewDataBinding
     */
    protected DB getViewDataBinding() {
        return mDataBinding;
    }

    /**
     * 页面名字
     *
     * @return name
     */
    public abstract String getPageName();

    public TextView getmTitle() {
        return mTitle;
    }

    public void setmTitle(TextView mTitle) {
        this.mTitle = mTitle;
    }

    protected void setToolBarTitle(CharSequence title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    protected void setToolBarTitle(int res) {
        setToolBarTitle(getString(res));
    }

    protected void setToolBarRightTextVisible(boolean visible) {
        if (visible) {
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
        }
    }

    protected void setToolBarRightTextListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    /**
     * Does nothing when no view has focus, because the window token is taken from the focused
     * view.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showDialog(DialogFragment dialogFragment, String dialogTag) {
        if (dialogFragment == null) {
            return;
        }
        // A fragment that is already added cannot be shown again, so it is removed first. show
        // then adds it again under dialogTag.
        if (dialogFragment.isAdded()) {
            // 如果已经添加到了fragmentManager中，那么先移除
            getSupportFragmentManager().beginTransaction().remove(dialogFragment).commit();
        }
        dialogFragment.show(getSupportFragmentManager(), dialogTag);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A scaled font is reset through getResources before the base class handles the new
        // configuration.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public Resources getResources() {
        // Every resource lookup passes through here, so text ignores the system font-size setting.
        // For example, a scale of 1.3 is written back as 1 and the display metrics are updated.
        Resources res = super.getResources();
        if (null != res) {
            Configuration newConfig = res.getConfiguration();
            //非默认值
            if (newConfig != null && newConfig.fontScale != 1) {
                //还原文字大小
                newConfig.fontScale = 1;
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    private void setFontToDefault() {
        Resources res = super.getResources();
        if (null != res) {
            Configuration newConfig = res.getConfiguration();
            //非默认值
            if (newConfig != null && newConfig.fontScale != 1) {
                //还原文字大小
                newConfig.fontScale = 1;
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
    }
    /**
     * 更新升级
     */
    public void showUpdateDialog() {
        //加载布局
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_updata, null);
        //初始化Dialog
        final Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        // Because setCancelable(false) is called below, the back key and outside taps do not close
        // the dialog; only its buttons can.
        dialog.setContentView(view);
        // 设置Dialog位置
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // 设置不能取消
        dialog.setCancelable(false);

        TextView closeTextView = view.findViewById(R.id.later_tip);
        TextView installTextView = view.findViewById(R.id.install_now);
        TextView textview = view.findViewById(R.id.version_textview);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Version, notes and install URL are read from SpUtils. When a value is empty, the version
        // text or the list is left unset.
        final String installURL = SpUtils.getString("installURL");
        final String updateContent = SpUtils.getString("UpdateContent");
        final String AppVersion = SpUtils.getString("AppVersion");
        if (!TextUtils.isEmpty(AppVersion)) {
            // "\r|\n" is a regex matching either line-break character, so "2.1.0\n" is shown as
            // "V2.1.0".
            textview.setText("V" + AppVersion.replaceAll("\r" + "|" + "\n", ""));

        }
        if (!TextUtils.isEmpty(updateContent)) {
            //设置文字
            StringItemAdapter stringItemAdapter = new StringItemAdapter();
            // Each line of the notes becomes one row of the list. For example, "Fix crash\nFaster
            // export" gives two rows.
            String[] split = updateContent.split("\n");
            stringItemAdapter.addAll(split);
            recyclerView.setAdapter(stringItemAdapter);
        }

        //设置关闭事件
        closeTextView.setOnClickListener(new View.OnClickListener() {
            // The later button saves the offered AppVersion under "UpdataNextAgainVersion", then
            // closes the dialog.
            @Override
            public void onClick(View v) {
                // 暂时不更新
                SpUtils.putString("UpdataNextAgainVersion", SpUtils.getString("AppVersion"));
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        installTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no install URL, the click is only tracked and the dialog stays open.
                // Otherwise the saved version is cleared and the dialog closes.
                if (!TextUtils.isEmpty(installURL)) {
                    SpUtils.putString("UpdataNextAgainVersion", "");
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is fixed to the dp_270 dimension and the height wraps the content. Both are
        // set after setContentView and before show.
        lp.width = getResources().getDimensionPixelSize(R.dimen.dp_270);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();

    }

    /**
     * 链接设备客服
     */
    public void callService() {

        String text = "在线客服";
        String appPackageName = getPackageName();

        // The WebConfig parcelable, holding the title text above and the customer-service URL,
        // goes under the "open_activity" key for WebViewActivity to read.
        ActivityNavigator.getInstance().startWithParcelable(this, WebViewActivity.class, new WebConfig(text, UrlConfig.INSTANCE.getCustomerServiceUrl()));
    }

    /**
     * 设置窗口是否可触摸
     */
    protected void setCanTouchable(boolean canTouch) {
        if (getActivity() == null) {
            return;
        }
        if (canTouch) {
            // 可操作
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            // 不可操作
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public AppCompatActivity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The page is removed from the tracker before super.onDestroy, so the logged stack no
        // longer lists it.
        ActivityLifecycleTracker.INSTANCE.remove(this);
        super.onDestroy();
        Log.e("InanTag", this.getClass().getSimpleName() + ": onDestroy()" + "\n" + ActivityLifecycleTracker.INSTANCE.stackNames());
    }

    /**
     * vivo login 功能
     *
     */
    public boolean isVivoAndNoLogin(){
        try {
            // Reads SENSORS_CHANNEL from the manifest meta-data. Only when it equals "vivo" in any
            // letter case and the user has no other-login binding does the method start bind
            // login, set isAutoLogin and return true. In every other case, including a failed
            // package lookup, it returns false.
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData.getString("SENSORS_CHANNEL").equalsIgnoreCase("vivo")&&!UserManager.getInstance().isOtherLogin()) {
                // vivo渠道且未关联渠道身份时，自动拉起登录授权
                LoginHelper.INSTANCE.startBindLogin(this);
                isAutoLogin=true;
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
   }
    /**
     * 更新 会员水印
     */
    public void changeMarkView(ImageView markView){
        if (markView==null) return;
        // Valid VIP users get INVISIBLE rather than GONE, so the watermark's space stays in the
        // layout; all other users see the watermark.
        markView.setVisibility(UserManager.getInstance().getUserInfo().isVipValid()?View.INVISIBLE:View.VISIBLE);
    }
}
