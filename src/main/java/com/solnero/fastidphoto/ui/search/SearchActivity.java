/*
 * Runs a size search screen: typed text or a tapped hot or history term goes to
 * SearchViewModel.search, whose searchResults pick through showSection between history and hot
 * terms, the result list and the empty view. A tapped result moves to the front of the
 * comma-joined "searchHistory" preference, then permission checks through SearchPermissionHelper
 * and a login gate lead to EditParams being filled and CameraActivity opening. A bottom dialog
 * takes a custom size in millimetres or pixels, validates it live with JudgeCompliance and joins
 * the same path. The fields isCustomSize, selectedSize and tabSelectPosition carry state between
 * callbacks.
 */
package com.solnero.fastidphoto.ui.search;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.PermissionRequestHelper;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.adapter.BaseBindingAdapter;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.binding.SearchBinding;
import com.solnero.fastidphoto.model.http.lp.utils.UserManager;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.idsize.IDSizeType;
import com.solnero.fastidphoto.model.idsize.SIZERepository;
import com.solnero.fastidphoto.model.order.TabEntity;
import com.solnero.fastidphoto.ui.PermissionExplainBean;
import com.solnero.fastidphoto.ui.camera.CameraActivity;
import com.solnero.fastidphoto.ui.dialog.PermissionExplainDialog;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.ui.home.IdSizeAdapter;
import com.solnero.fastidphoto.utils.CameraHelper;
import com.solnero.fastidphoto.utils.PermissionUtils;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.solnero.permissionmanager.PermissionSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The generic parameters tie the activity to the SearchBinding views and the SearchViewModel.
 * getLayoutId and getBindingVariable are hooks for BaseActivity, and every other method reaches
 * views through getViewDataBinding and the model through getViewModel.
 */
public class SearchActivity extends BaseActivity<SearchBinding, SearchViewModel> {
    @Override
    protected int getBindingVariable() {
        return 4;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of these calls matters: the three init methods create
        // historyRecycleViewAdapter, mHotAdapter and moreSizeAdapter, and initData then sets click
        // listeners on each of them, so running initData earlier would dereference null adapters.
        initStatusView();
        initHistoryRcycleview();
        initHotRcycleview();
        initSearchResultRecycleView();
        initData();
        // The help button logs its click with TrackingHelper before it opens the static tips
        // dialog from showHelpDialog.
        getViewDataBinding().helpButton.setOnClickListener(v -> {
            TrackingHelper.trackClick(null, "搜索页", null, null, "小贴士");
            showHelpDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 初始化状态栏高度
     */
    private void initStatusView() {
        // The spacer view is resized to exactly the system status bar height, so the layout below
        // it starts under the status bar instead of behind it.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = getViewDataBinding().statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        getViewDataBinding().statusView.setLayoutParams(layoutParams);
    }
    /**
     * 历史记录
     */
    private HistoryAdapter historyRecycleViewAdapter;

    /**
     * History chips are built from the "searchHistory" preference, a single comma-joined string
     * with the most recent title first, as written by historyDataRecord.
     */
    private void initHistoryRcycleview() {
        String historyTitles=SpUtils.getString("searchHistory");
        // Vertical scrolling is switched off in this FlexboxLayoutManager, so the chips wrap onto
        // new rows and the list grows inside the page instead of scrolling on its own.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        getViewDataBinding().historyRecyclerView.setLayoutManager(layoutManager);

        historyRecycleViewAdapter = new HistoryAdapter();
        if(!TextUtils.isEmpty(historyTitles)) {//由于此为空时，split(",")仍然会给出“”会给出数组，这样会占一个空位，因此加了判断避免
            String[] split = SpUtils.getString("searchHistory").split(",");
            historyRecycleViewAdapter.addAll(split);
            // The history container is shown only when stored history exists; the clear button and
            // showSection are the other places that toggle it.
            getViewDataBinding().historyContain.setVisibility(View.VISIBLE);
        }

        getViewDataBinding().historyRecyclerView.setAdapter(historyRecycleViewAdapter);
        historyRecycleViewAdapter.notifyDataSetChanged();

        // Clearing stores an empty string instead of removing the key. Every reader tests the
        // value with TextUtils.isEmpty, so an empty value counts as no history and the container
        // stays hidden the next time.
        getViewDataBinding().removeIcon.setOnClickListener(v->{
            SpUtils.putString("searchHistory","");
            historyRecycleViewAdapter.replaceItems(new ArrayList<>());
            historyRecycleViewAdapter.notifyDataSetChanged();
            getViewDataBinding().historyContain.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 热门搜索
     */
   private HotAdapter mHotAdapter;
    private void initHotRcycleview() {
        // Hot terms come from a fixed string-array resource, so this list does not change at
        // runtime and has no clear action; the FlexboxLayoutManager wraps them like the history
        // chips.
        String[] hotStrings =getResources().getStringArray(R.array.stringarray_hot);
        getViewDataBinding().hotRecyclerView.setLayoutManager(new FlexboxLayoutManager(this));
        mHotAdapter = new HotAdapter();
        mHotAdapter.addAll(hotStrings);
        getViewDataBinding().hotRecyclerView.setAdapter(mHotAdapter);

         mHotAdapter.notifyDataSetChanged();

    }
    /**搜索结果***/
    private IdSizeAdapter moreSizeAdapter;
    private void initSearchResultRecycleView() {
        moreSizeAdapter=new IdSizeAdapter();
        getViewDataBinding().searchResultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getViewDataBinding().searchResultRecyclerView.setAdapter(moreSizeAdapter);
        // Any touch on the result list hides the soft keyboard. Returning false leaves the event
        // unconsumed, so scrolling and item clicks still work, and a failure while hiding the
        // keyboard is ignored.
        getViewDataBinding().searchResultRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //隐藏软键盘
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }catch (Exception e){

                }

                return false;
            }
        });
    }

    /**
     * Keys for showSection. Only the fact that they are distinct matters.
     */
    private int SearchResultShow=0X009779,defaultShow=0X009778,ResultEmpty=0X009777;
    private SIZERepository sizeRepository = new SIZERepository();
    /**
     * Holds the two unit tabs built in initData; index 0 is millimetres and index 1 is pixels, the
     * same numbering tabSelectPosition uses.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Unit mode of the custom size dialog: 0 for millimetres, 1 for pixels. It is written by the
     * tab listener and by the restore step in showCustomSizeDialog, and read by the text watchers,
     * the next button and JudgeCompliance.
     */
    private int tabSelectPosition = 0;
    /**
     * Tells the userInfo observer which flow started a login. It is true when login began from the
     * custom size entry, so the dialog reopens afterwards, and false when it began from
     * toMakePhotos, so CameraActivity opens instead.
     */
    private boolean isCustomSize = false;
    /**
     * Last tapped search result, kept so the retry button in showPermissionDeniedDialog can call
     * requestMakePhotos again with the same size.
     */
    private IDSize selectedSize;
    private void initData() {
        // Tab titles for millimetres and pixels; their order fixes what tab index 0 and 1 mean
        // everywhere else in the class.
        String[] unitTitles = new String[]{"毫米", "像素"};
        for (int i = 0; i < unitTitles.length; i++) {
            mTabEntities.add(new TabEntity(unitTitles[i]));
        }
        // Login completes asynchronously. A non-null user from fetchUserInfo resumes whichever
        // flow last set isCustomSize, while a null value does nothing.
        getViewModel().userInfo.observe(this, userInfo -> {
            if (userInfo != null) {
                if (isCustomSize) {
                    showCustomSizeDialog();
                } else {
                    ActivityNavigator.getInstance().start(getActivity(), CameraActivity.class);
                }
            }
        });

         moreSizeAdapter.setOnItemClickListener(new BaseBindingAdapter.OnItemClickListener<IDSize>() {
            @Override
            public void onItemClick(int position, IDSize data, View view) {
                // The whole tap is skipped when CommonUtils.isOneSecondElapsed returns false, so
                // for that tap no history is written, no permission check runs and nothing is
                // tracked.
                if (com.solnero.fastidphoto.utils.CommonUtils.isOneSecondElapsed()) {
                    // History is written before the permission check, so the size appears in
                    // history even if the user then refuses permissions or login.
                    historyDataRecord(data.getTitle());
                    selectedSize= data;
                    checkToMakePhotos(data);
                    TrackingHelper.trackClick("规格点击", "搜索页", null, "搜索结果", data.getTitle());

                }
            }
        });
        mHotAdapter.setOnItemClickListener(new BaseBindingAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String data, View view) {
                // Setting the text fires the TextWatcher added further down in initData, which
                // already calls search with the trimmed text and shows the cancel button, so the
                // explicit call after it issues a second search for the same term.
                getViewDataBinding().searchEditText.setText(data);
                getViewModel().search(getActivity(),data);
                TrackingHelper.trackClick("规格点击", "搜索页", null, "热门搜索", data);

            }
        });
        historyRecycleViewAdapter.setOnItemClickListener(new BaseBindingAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String data, View view) {
                // Follows the same path as a hot term: the tapped history title is put in the box
                // and searched. Its place in the history only changes when a result is tapped
                // later.
                getViewDataBinding().searchEditText.setText(data);
                getViewModel().search(getActivity(),data);
                TrackingHelper.trackClick("规格点击", "搜索页", null, "搜索历史", data);

            }
        });
        // Goes through onBackPressed so that the back tracking there runs for both the toolbar
        // button and the system back key.
        getViewDataBinding().backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        getViewDataBinding().searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default section is shown first. Clearing the text then fires the
                // TextWatcher, which shows it again and hides this cancel button.
                showSection(defaultShow);
                getViewDataBinding(). searchEditText.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Non-empty results replace the list and show it. A null or empty list shows the empty
        // view, and the previous results stay in the adapter, hidden.
        getViewModel().searchResults.observe(this, result -> {//监听结果
            if (result!=null&&!result.isEmpty()){
                moreSizeAdapter.clear();
                moreSizeAdapter.replaceItems(result);
                moreSizeAdapter.notifyDataSetChanged();
                showSection(SearchResultShow);
            }else {
                showSection(ResultEmpty);
            }
        });

       // Opens the custom size dialog. Without a login, isCustomSize is set before login starts,
       // so the userInfo observer reopens the dialog once the user arrives.
       getViewDataBinding().containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance().isLogin()) {
                    showCustomSizeDialog();
                } else {
                    isCustomSize = true;
                    getViewModel().initLoginSdk(getActivity());
                    getViewModel().fetchUserInfo();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        getViewDataBinding().searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text returns to history and hot terms. Any other text is trimmed and
                // searched, so text made only of spaces is searched as an empty string.
                String sString=s.toString();
                if (TextUtils.isEmpty(sString)){
                    showSection(defaultShow);
                    getViewDataBinding().searchCancel.setVisibility(View.GONE);
                }else {
                    getViewModel().search(getActivity(),sString.trim());
                    getViewDataBinding().searchCancel.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    /**
     * Both branches end in SearchPermissionHelper.requestMakePhotos with the same size. The
     * explanation dialog only appears when at least one of the three permissions is missing.
     */
    private void checkToMakePhotos(IDSize idSize) {
        if (!PermissionUtils.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            // The storage item is keyed on READ_EXTERNAL_STORAGE only; WRITE_EXTERNAL_STORAGE has
            // no item of its own.
            List<PermissionExplainBean> testItems = new ArrayList<>();
            testItems.add(new PermissionExplainBean(R.mipmap.icon_camera, getString(R.string.camera_permission), getString(R.string.camera_permission_explain), Manifest.permission.CAMERA));
            testItems.add(new PermissionExplainBean(R.mipmap.icon_read_write, getString(R.string.read_write_permission), getString(R.string.read_write_permission_explain), Manifest.permission.READ_EXTERNAL_STORAGE));
            // 去掉未被拒绝的权限说明
            for (int i = testItems.size() - 1; i >= 0; i--) {
                // Walking backwards means remove(i) only shifts entries already checked.
                // checkSelfPermission returns granted or denied, so only denied permissions keep
                // an item. If WRITE_EXTERNAL_STORAGE alone is missing, both items are removed and
                // the dialog shows an empty list.
                if (checkSelfPermission(testItems.get(i).getPermission()) != PackageManager.PERMISSION_DENIED) {
                    testItems.remove(i);
                }
            }

            // The dialog requests nothing itself; only its confirm listener goes on to
            // requestMakePhotos.
            new PermissionExplainDialog.Builder()
                    .setTitle(getString(R.string.camera_function))
                    .setItems(testItems)
                    .setListener(new PermissionExplainDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            SearchPermissionHelper.requestMakePhotos(SearchActivity.this,idSize);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    })
                    .show().show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            SearchPermissionHelper.requestMakePhotos(SearchActivity.this,idSize);
        }
    }
    /**
     * Uses the same permission flow as checkToMakePhotos but continues with requestCustomSize and
     * passes no size, because showCustomSizeDialog has already put the custom IDSize in EditParams
     * before calling this.
     */
    private void checkCustomSize() {
        if (!PermissionUtils.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            List<PermissionExplainBean> testItems = new ArrayList<>();
            testItems.add(new PermissionExplainBean(R.mipmap.icon_camera, getString(R.string.camera_permission), getString(R.string.camera_permission_explain), Manifest.permission.CAMERA));
            testItems.add(new PermissionExplainBean(R.mipmap.icon_read_write, getString(R.string.read_write_permission), getString(R.string.read_write_permission_explain), Manifest.permission.READ_EXTERNAL_STORAGE));
            // 去掉未被拒绝的权限说明
            for (int i = testItems.size() - 1; i >= 0; i--) {
                if (checkSelfPermission(testItems.get(i).getPermission()) != PackageManager.PERMISSION_DENIED) {
                    testItems.remove(i);
                }
            }

            new PermissionExplainDialog.Builder()
                    .setTitle(getString(R.string.camera_function))
                    .setItems(testItems)
                    .setListener(new PermissionExplainDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            SearchPermissionHelper.requestCustomSize(SearchActivity.this);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    })
                    .show().show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            SearchPermissionHelper.requestCustomSize(SearchActivity.this);
        }
    }
    @Override
    public void onBackPressed() {
        // Logs the back click before the default handling closes the page.
        TrackingHelper.trackClick(null, "搜索页", null, null, "返回");
          super.onBackPressed();
    }
    /**
     * Last step for a tapped result once permissions are settled. Inside the login gate it does
     * nothing unless CameraHelper.isCameraAvailable is true. Otherwise it loads the size and its
     * type into EditParams, then looks up the size's position within its type before navigating.
     */
    void toMakePhotos(IDSize idSize){
        PermissionRequestHelper.requireLogin(getActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (CameraHelper.isCameraAvailable()) {
                    EditParams.getInstance().reset();
                    EditParams.getInstance().setIdSize(idSize);
                    EditParams.getInstance().setCurrentType(IDSizeType.getTypeFromName(idSize.getType()));
                    // On this path navigation waits for the position lookup, so setCurrentPosition
                    // is done before CameraActivity starts. If the user is not logged in,
                    // isCustomSize is cleared and login starts, and the userInfo observer then
                    // opens CameraActivity. On error the stack trace is printed, EditParams keeps
                    // the size and type without a position, and nothing opens.
                    SIZERepository.getInstance().getPositionOfThisType(idSize).subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer position) throws Exception {
                            EditParams.getInstance().setCurrentPosition(position);
                            if (UserManager.getInstance().isLogin()) {
                                ActivityNavigator.getInstance().start(getActivity(), CameraActivity.class);
                            } else {
                                isCustomSize = false;
                                getViewModel().initLoginSdk(getActivity());
                                getViewModel().fetchUserInfo();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
                }
                return null;
            }
        });
    }
    /**
     * Custom size counterpart of toMakePhotos. EditParams already holds the custom IDSize and
     * pixel indices, so after the login gate it only opens CameraActivity.
     */
    protected void customSizePermission() {
        PermissionRequestHelper.requireLogin(getActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                ActivityNavigator.getInstance().start(getActivity(), CameraActivity.class);
                return null;
            }
        });
    }

    /**
     * Applies a two-step rule kept in the "never_ask_permission" preference. The first call only
     * sets the flag, and each later call opens the app's system settings page; the shown code
     * never clears the flag.
     */
    void makeNeverAsk(){
        if (SpUtils.getBoolean("never_ask_permission", false)) {
            PermissionSettings.openAppDetailsSettings(getActivity());
        } else {
            SpUtils.putBoolean("never_ask_permission", true);
        }
    }

    /**
     * The body text depends on how many permissions were denied: exactly two selects
     * string_permission_content, and any other count selects string_permission_content1. isNever
     * switches the action button between opening settings and retrying.
     */
    public void showPermissionDeniedDialog(Boolean isNever, String[] permissions){
        Dialog dialog = new Dialog(getActivity(), R.style.rules_dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.permission_denied_layout, null);

        TextView closeTextView = view.findViewById(R.id.empty_close);
        TextView retryTextView = view.findViewById(R.id.retry);
        TextView textView=view.findViewById(R.id.content_textview);
        if (permissions.length == 2) {
            textView.setText(R.string.string_permission_content);
        }else {
            textView.setText(R.string.string_permission_content1);
        }

        if (isNever) {
            retryTextView.setText(R.string.string_go_set);
        } else {
            retryTextView.setText(R.string.string_retry);
        }
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The dialog is dismissed before acting. Retry calls requestMakePhotos with selectedSize,
        // the last tapped result, and any exception here is swallowed so that the click tracking
        // below still runs.
        retryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                    if (isNever) {
                        PermissionSettings.openAppDetailsSettings(getActivity());
                    } else {
                        SearchPermissionHelper.requestMakePhotos(SearchActivity.this,selectedSize);
                    }
                }catch (Exception e){

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The content is set first; the window is then centred and sized to its content before
        // show.
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to SearchPermissionHelper with the request code and grant results;
        // the permission names are not passed on.
        SearchPermissionHelper.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    /**
     * Switches between three mutually exclusive states by comparing against the keys above; any
     * other value changes nothing.
     */
    private void showSection(int section){
         if (section==SearchResultShow){
             getViewDataBinding().historyAndHotContain.setVisibility(View.GONE);
             getViewDataBinding().searchResultRecyclerView.setVisibility(View.VISIBLE);
             getViewDataBinding().emptyLinearLayout.setVisibility(View.GONE);
         }else if (section==defaultShow){
             getViewDataBinding().historyAndHotContain.setVisibility(View.VISIBLE);
             getViewDataBinding().searchResultRecyclerView.setVisibility(View.GONE);
             getViewDataBinding().emptyLinearLayout.setVisibility(View.GONE);

             // The default state re-reads the history each time, so titles recorded by
             // historyDataRecord while results were shown appear as soon as the user clears the
             // search.
             if (!TextUtils.isEmpty(SpUtils.getString("searchHistory"))){
                 String[] historyTitles= SpUtils.getString("searchHistory").split(",");
                 historyRecycleViewAdapter.clear();
                 historyRecycleViewAdapter.addAll(historyTitles);
                 historyRecycleViewAdapter.notifyDataSetChanged();
                 getViewDataBinding().historyContain.setVisibility(View.VISIBLE);
             }else {
                 historyRecycleViewAdapter.clear();
                 historyRecycleViewAdapter.notifyDataSetChanged();
                 getViewDataBinding().historyContain.setVisibility(View.GONE);
             }
         }else if (section==ResultEmpty){
             getViewDataBinding().historyAndHotContain.setVisibility(View.GONE);
             getViewDataBinding().searchResultRecyclerView.setVisibility(View.GONE);
             getViewDataBinding().emptyLinearLayout.setVisibility(View.VISIBLE);
         }
    }

    /**
     * Moves the title to the front of the comma-joined history and drops its earlier copies. For
     * example, with "A,B,C" stored and title "B", the loop builds "A,C" and the stored value
     * becomes "B,A,C". There is no cap on the number of entries.
     */
    private void historyDataRecord(String string){
        String isEmpty= SpUtils.getString("searchHistory");
        if (TextUtils.isEmpty(isEmpty)){
            SpUtils.putString("searchHistory", string);
        }else {
            String [] strings=isEmpty.split(",");
            isEmpty="";
            for (int i=0;i<strings.length;i++){
                if (!TextUtils.equals(strings[i],string)){
                    // When the skipped match is the last element, the previous element has already
                    // been written with a comma: "A,B" with title "B" stores "B,A,". String.split
                    // drops trailing empty strings, so reading it back still gives [B, A]. A title
                    // that contains a comma is read back as two entries.
                    if (i==strings.length-1){
                        isEmpty+=strings[i];
                    }else {
                        isEmpty+=strings[i]+",";
                    }

                }
            }
            SpUtils.putString("searchHistory", string+","+isEmpty);
        }

    }
    /**
     * Shows a bottom sheet for a custom size. Listeners are attached first, then the tab data,
     * then saved values are restored, so restored text passes through the watchers and
     * JudgeCompliance sets the next button to match it.
     */
    protected void showCustomSizeDialog() {
        TrackingHelper.trackClick(null, "搜索页", null, null, "自定义证件照");
        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_customsize,null);
        final Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        final ImageView close = view.findViewById(R.id.iv_close);
        final EditText widthEditText=view.findViewById(R.id.width_edittext);
        final EditText heightEditText=view.findViewById(R.id.height_edittext);
        CommonTabLayout tabLayout=view.findViewById(R.id.slidingTabLayout_title);
        Button button=view.findViewById(R.id.next_button);
        final TextView tipTextView=view.findViewById(R.id.tip_textview);
        final LinearLayout linearLayout=view.findViewById(R.id.error_linearlayout);
        final TextView widthUnitTextView=view.findViewById(R.id.danwei_width);
        final TextView heightUnitTextView=view.findViewById(R.id.danwei_height);
        final ImageView resetWidthButton=view.findViewById(R.id.reset1);
        final ImageView resetHeightButton=view.findViewById(R.id.reset2);
        // The next button starts disabled; only the accepting branch of JudgeCompliance enables
        // it.
        button.setEnabled(false);
        // Each opening starts in millimetre mode, unless a saved width exists and the restore step
        // below overrides this.
        tabSelectPosition=0;
        resetWidthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                widthEditText.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        resetHeightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                heightEditText.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View wview) {
                // The keyboard is hidden through the dialog's content view, captured as view,
                // whose window token belongs to the dialog; the clicked button is the parameter
                // wview.
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The unit mode and the raw field texts are saved so that the next opening of the
                // dialog restores them.
                SpUtils.putInt("titleTagSharepreference", tabSelectPosition);
                SpUtils.putString("widthTagSharepreference", widthEditText.getText().toString());
                SpUtils.putString("heightTagSharepreference", heightEditText.getText().toString());

                // Background colour choices for the custom size: white, blue, red, and blue, red
                // and grey gradients.
                ArrayList<String> values = new ArrayList<>();
                values.add("白");
                values.add("蓝");
                values.add("红");
                values.add("蓝色渐变");
                values.add("红色渐变");
                values.add("灰色渐变");

                EditParams.getInstance().reset();

                int widthpx=0,heightpx=0;
                String lengthUnit="";
                String pixelUnit="";
                // Both texts are parsed as whole numbers. In millimetre mode they are still
                // millimetres at this point, whatever the px names say.
                widthpx=Integer.parseInt(widthEditText.getText().toString());
                heightpx=Integer.parseInt(heightEditText.getText().toString());

                // 按300dpi换算，1mm约为11.811px
                if (tabSelectPosition==0){
                    // Converts millimetre input to pixels. 35*45 mm becomes round(413.385)=413 and
                    // round(531.495)=531, which gives lengthUnit "35*45 mm" and pixelUnit "413*531
                    // px".
                    lengthUnit=widthpx+"*"+heightpx+" mm";
                    widthpx=Math.round(widthpx*11.811f);
                    heightpx=Math.round(heightpx*11.811f);
                    pixelUnit=widthpx+"*"+heightpx+" px";
                    EditParams.getInstance().setSecondIndex(heightpx);
                    EditParams.getInstance().setFirstIndex(widthpx);
                }else {
                    // Pixel input is converted the other way, and only for the label: 413*531 px
                    // gives round(34.97)=35 and round(44.96)=45, so lengthUnit is "35*45 mm". In
                    // both modes firstIndex holds the pixel width and secondIndex the pixel
                    // height.
                    lengthUnit=Math.round(widthpx/11.811f)+"*"+Math.round(heightpx/11.811f)+" mm";
                    pixelUnit=widthpx+"*"+heightpx+" px";
                    EditParams.getInstance().setSecondIndex(heightpx);
                    EditParams.getInstance().setFirstIndex(widthpx);

                }

                // The IDSize is built from the colour list, the pixel and millimetre labels and
                // the title 自定义尺寸.
                IDSize customSize= new IDSize(values, "0", (5)+"", pixelUnit, "",
                        lengthUnit, new ArrayList<>(), "自定义尺寸","");

                // EditParams must hold the custom size before checkCustomSize runs, because that
                // path and customSizePermission pass no size along.
                EditParams.getInstance().setIdSize(customSize);
                checkCustomSize();

                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(wview);
            }
        });
        // Changing unit mode empties both fields, and the empty text fires the watchers, which
        // disable the next button and hide the error row. The hints show the allowed ranges: 10 to
        // 90 mm and 100 to 999 px.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.e("search", "onTabSelect "+position );
                tabSelectPosition=position;
                if (position==0){
                    widthUnitTextView.setText("mm");
                    heightUnitTextView.setText("mm");
                    widthEditText.setHint("10 — 90");
                    heightEditText.setHint("10 — 90");
                    widthEditText.setText("");
                    heightEditText.setText("");
                }else {
                    widthUnitTextView.setText("px");
                    heightUnitTextView.setText("px");
                    widthEditText.setHint("100 — 999");
                    heightEditText.setHint("100 — 999");
                    widthEditText.setText("");
                    heightEditText.setText("");
                }

            }

            @Override
            public void onTabReselect(int position) {
                Log.e("search", "onTabReselect "+position );

            }
        });
        widthEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validation waits until the width has as many digits as the smallest allowed
                // value: 2 in millimetres (10) and 3 in pixels (100). Shorter input resets both
                // colours, hides the error row and disables the next button. The other field may
                // still be empty, in which case JudgeCompliance reads it as -1.
                if (tabSelectPosition==0){
                    if(widthEditText.getText().toString().length()>=2){
                        JudgeCompliance(widthEditText,heightEditText,button,tipTextView,linearLayout);
                    }else {
                        widthEditText.setTextColor(getResources().getColor(R.color.white));
                        heightEditText.setTextColor(getResources().getColor(R.color.white));
                        linearLayout.setVisibility(View.INVISIBLE);
                        button.setEnabled(false);
                    }
                }else if (tabSelectPosition==1){
                    if(widthEditText.getText().toString().length()>=3){
                        JudgeCompliance(widthEditText,heightEditText,button,tipTextView,linearLayout);
                    }else {
                        widthEditText.setTextColor(getResources().getColor(R.color.white));
                        heightEditText.setTextColor(getResources().getColor(R.color.white));
                        linearLayout.setVisibility(View.INVISIBLE);
                        button.setEnabled(false);
                    }
                }

            }
        });
        heightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the width watcher for the height field, with the same 2- and 3-digit
                // thresholds.
                if (tabSelectPosition==0){
                    if(heightEditText.getText().toString().length()>=2){
                        JudgeCompliance(widthEditText,heightEditText,button,tipTextView,linearLayout);
                    }else {
                        widthEditText.setTextColor(getResources().getColor(R.color.white));
                        heightEditText.setTextColor(getResources().getColor(R.color.white));
                        linearLayout.setVisibility(View.INVISIBLE);
                        button.setEnabled(false);
                    }
                }else if (tabSelectPosition==1){
                    if(heightEditText.getText().toString().length()>=3){
                        JudgeCompliance(widthEditText,heightEditText,button,tipTextView,linearLayout);
                    }else {
                        widthEditText.setTextColor(getResources().getColor(R.color.white));
                        heightEditText.setTextColor(getResources().getColor(R.color.white));
                        linearLayout.setVisibility(View.INVISIBLE);
                        button.setEnabled(false);
                    }
                }

            }
        });
        // The tab titles come from mTabEntities, which initData fills once.
        tabLayout.setTabData(mTabEntities);


        // The restore runs only when the next button saved a width earlier. tabSelectPosition is
        // set before the texts, so the watchers fired by setText validate in the restored unit
        // mode.
        if (!TextUtils.isEmpty(SpUtils.getString("widthTagSharepreference"))){
            tabSelectPosition=SpUtils.getInt("titleTagSharepreference",0);
            if (tabSelectPosition==0){
                widthUnitTextView.setText("mm");
                heightUnitTextView.setText("mm");
                widthEditText.setHint("10 — 90");
                heightEditText.setHint("10 — 90");
            }else{
                widthUnitTextView.setText("px");
                heightUnitTextView.setText("px");
                widthEditText.setHint("100 — 999");
                heightEditText.setHint("100 — 999");
            }
            tabLayout.setCurrentTab(SpUtils.getInt("titleTagSharepreference",0));
            widthEditText.setText(SpUtils.getString("widthTagSharepreference"));
            heightEditText.setText(SpUtils.getString("heightTagSharepreference"));
        }

        // Closing only dismisses the dialog, and any exception from dismiss is ignored; nothing is
        // saved to preferences on this path.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                }catch (Exception e){
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The window is full width and as tall as its content; the bottom gravity set earlier
        // anchors it to the screen edge.
        Window dialogWin = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWin.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWin.setAttributes(params);
        dialog.show();

    }
    /**
     * Shows the static tips dialog. Both close and OK only dismiss it, and the window layout is
     * applied after show.
     */
    private void showHelpDialog() {
        Dialog dialog = new Dialog( this, R.style.rules_dialog);
        View view = View.inflate(this, R.layout.dialog_search_help, null);
        dialog.setContentView(view);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.setCancelable(true);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }
    /**
     * Validates the custom size and sets the next button, field colours, tip text and error row
     * from the result. Empty fields read as -1. A text that fails Integer.parseInt, such as one
     * too long for an int, leaves its value at -1; when the width fails, the height is never
     * parsed and also stays -1.
     */
    private void JudgeCompliance(EditText widthEditText, EditText heightEditText, Button next, TextView tipTextView, LinearLayout errorLinearLayout) {
        int widthpx = -1, heightpx = -1;
        String widthpxString = widthEditText.getText().toString();
        String heightpxString = heightEditText.getText().toString();
        try {
            if (!TextUtils.isEmpty(widthpxString)) {
                widthpx = Integer.parseInt(widthEditText.getText().toString());
            } else {
                widthpx = -1;
            }
            if (!TextUtils.isEmpty(heightpxString)) {
                heightpx = Integer.parseInt(heightEditText.getText().toString());
            } else {
                heightpx = -1;
            }
        } catch (Exception e) {
            Log.e("search", "");
        }
        // Millimetre mode accepts 10 to 90 for each side; pixel mode below uses 100 to 999 with
        // the same structure.
        if (tabSelectPosition == 0) {
            if (widthpx >= 10 && widthpx <= 90 && heightpx <= 90 && heightpx >= 10) {//宽高均合格
                // This is the only place the button can be enabled: the width must not exceed the
                // height, and width/height must be at least 0.6 (3:5). For example, 30*45 gives
                // 0.667 and passes, 25*45 gives 0.556 and fails, and 50*40 fails because the width
                // is larger.
                if (widthpx > heightpx) {
                    next.setEnabled(false);
                    widthEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                    heightEditText.setTextColor(getResources().getColor(R.color.white));
                    tipTextView.setText("照片宽度不得大于高度");
                    errorLinearLayout.setVisibility(View.VISIBLE);
                } else if (widthpx * 1.0f / (heightpx * 1.0f) < 0.6) {
                    next.setEnabled(false);
                    widthEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                    heightEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                    tipTextView.setText("照片宽高比不得低于3:5");
                    errorLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    widthEditText.setTextColor(getResources().getColor(R.color.white));
                    heightEditText.setTextColor(getResources().getColor(R.color.white));
                    errorLinearLayout.setVisibility(View.INVISIBLE);
                    next.setEnabled(true);
                }
            } else if ((widthpx == -1 && heightpx < 10) || (widthpx >= 10 && widthpx <= 90 && heightpx < 10 && heightpx != -1)) {
                next.setEnabled(false);
                heightEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipTextView.setText("照片高度不得小于10mm");
                errorLinearLayout.setVisibility(View.VISIBLE);
            } else if ((widthpx == -1 && heightpx > 90) || (widthpx >= 10 && widthpx <= 90 && heightpx > 10)) {
                next.setEnabled(false);
                heightEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipTextView.setText("照片高度不得大于90mm");
                errorLinearLayout.setVisibility(View.VISIBLE);
            } else if (widthpx == -1 && heightpx <= 90 && heightpx >= 10) {
                next.setEnabled(false);
                heightEditText.setTextColor(getResources().getColor(R.color.white));
                tipTextView.setText("照片高度不得大于90mm");
                errorLinearLayout.setVisibility(View.INVISIBLE);
            } else if ((heightpx == -1 && widthpx > 90) || (heightpx >= 10 && heightpx <= 90 && widthpx > 90)) {
                next.setEnabled(false);
                widthEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipTextView.setText("照片宽度不得大于90mm");
                errorLinearLayout.setVisibility(View.VISIBLE);
            } else if ((heightpx == -1 && widthpx < 10) || (heightpx >= 10 && heightpx <= 90 && widthpx < 10 && widthpx != -1)) {
                next.setEnabled(false);
                widthEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipTextView.setText("照片宽度不得小于10mm");
                errorLinearLayout.setVisibility(View.VISIBLE);
            } else if (heightpx == -1 && widthpx <= 90 && widthpx >= 10) {
                next.setEnabled(false);
                widthEditText.setTextColor(getResources().getColor(R.color.white));
                tipTextView.setText("照片高度不得大于90mm");
                errorLinearLayout.setVisibility(View.INVISIBLE);
            } else if (widthpx < 10 && heightpx < 10) {
                next.setEnabled(false);
                widthEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                heightEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipTextView.setText("照片宽度和高度不得小于10mm");
                errorLinearLayout.setVisibility(View.VISIBLE);
            } else if (widthpx > 90 && heightpx > 90) {
                next.setEnabled(false);
                widthEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                heightEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipTextView.setText("照片宽度和高度不得大于90mm");
                errorLinearLayout.setVisibility(View.VISIBLE);
            }
        } else if (tabSelectPosition == 1) {
            // Pixel mode runs the same checks with bounds of 100 to 999. The 0.6 ratio test has no
            // unit, so for example 300*400 passes and 230*400 fails.
            if (widthpx >= 100 && widthpx <= 999 && heightpx <= 999 && heightpx >= 100) {//宽高均合格
                if (widthpx > heightpx) {
                    next.setEnabled(false);
                    widthEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                    heightEditText.setTextColor(getResources().getColor(R.color.white));
                    tipTextView.setText("照片宽度不得大于高度");
                    errorLinearLayout.setVisibility(View.VISIBLE);
                } else if (widthpx * 1.0f / (heightpx * 1.0f) < 0.6) {
                    next.setEnabled(false);
                    widthEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                    heightEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                    tipTextView.setText("照片宽高比不得低于3:5");
                    errorLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    widthEditText.setTextColor(getResources().getColor(R.color.white));
                    heightEditText.setTextColor(getResources().getColor(R.color.white));
                    errorLinearLayout.setVisibility(View.INVISIBLE);
                    next.setEnabled(true);
                }

            } else if ((widthpx == -1 && heightpx < 100) || (widthpx >= 100 && widthpx <= 999 && heightpx < 100 && heightpx != -1)) {
                next.setEnabled(false);
                heightEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipTextView.setText("照片高度不得小于100px");
                errorLinearLayout.setVisibility(View.VISIBLE);
            } else if ((widthpx == -1 && heightpx > 999) || (widthpx >= 100 && widthpx <= 999 && heightpx > 999)) {
                next.setEnabled(false);
                heightEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipTextView.setText("照片高度不得大于999px");
                errorLinearLayout.setVisibility(View.VISIBLE);
            } else if (widthpx == -1 && heightpx <= 999 && heightpx >= 100) {
                next.setEnabled(false);
                heightEditText.setTextColor(getResources().getColor(R.color.white));
                tipTextView.setText("照片高度不得大于999px");
                errorLinearLayout.setVisibility(View.INVISIBLE);
            } else if ((heightpx == -1 && widthpx > 999) || (heightpx >= 100 && heightpx <= 999 && widthpx > 999)) {
                next.setEnabled(false);
                widthEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipTextView.setText("照片宽度不得大于999px");
                errorLinearLayout.setVisibility(View.VISIBLE);
            } else if ((heightpx == -1 && widthpx < 100) || (heightpx >= 100 && heightpx <= 999 && widthpx < 100 && widthpx != -1)) {
                next.setEnabled(false);
                widthEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipTextView.setText("照片宽度不得小于100px");
                errorLinearLayout.setVisibility(View.VISIBLE);
            } else if (heightpx == -1 && widthpx <= 999 && widthpx >= 100) {
                next.setEnabled(false);
                widthEditText.setTextColor(getResources().getColor(R.color.white));
                tipTextView.setText("照片高度不得大于999px");
                errorLinearLayout.setVisibility(View.INVISIBLE);
            } else if (widthpx < 100 && heightpx < 100) {
                next.setEnabled(false);
                widthEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                heightEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipTextView.setText("照片宽度和高度不得小于100px");
                errorLinearLayout.setVisibility(View.VISIBLE);
            } else if (widthpx > 999 && heightpx > 999) {
                next.setEnabled(false);
                widthEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                heightEditText.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipTextView.setText("照片宽度和高度不得大于999px");
                errorLinearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public String getPageName() {
        return "搜索界面";
    }

}
