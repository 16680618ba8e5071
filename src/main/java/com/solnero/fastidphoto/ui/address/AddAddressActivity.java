/*
 * Screen for creating or editing a contact address made of a name, a mobile number, a
 * "province,city,district" string and a detail line. An intent extra carries the id of an existing
 * entry. When the id is present, initData copies that entry from PrintCartHolder into the form and
 * shows a delete control; otherwise the form starts empty. The city text is filled by a wheel
 * picker configured from the default province, city and district fields. Saving validates the form
 * and calls the view model's update or save, finishing the activity when the observed response is
 * accepted.
 */
package com.solnero.fastidphoto.ui.address;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Observer;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity2;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.binding.AddressBaseBinding2;
import com.solnero.fastidphoto.model.http.lp.bean.AddressBaseBean;
import com.solnero.fastidphoto.model.http.lp.bean.BaseResp;
import com.solnero.fastidphoto.ui.print.PrintCartHolder;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AddAddressActivity extends BaseActivity2<AddressBaseBinding2, AddressViewModel> {
    /**
     * The entry being edited, found in initData by matching id; it stays null for a new address.
     */
    private AddressBaseBean.AddressBean addressBean;
    /**
     * Holds an address id from the open_activity_int extra, not a list index; -1 means a new
     * address.
     */
    private int position = -1;

    //--------定义变量------------
    private int visibleItems = 5;//显示item的条目数目
    private boolean isProvinceCyclic = false;//省份滚轮是否可以循环滚动，默认不循环
    private boolean isCityCyclic = false;//城市滚轮是否可以循环滚动，默认不循环
    private boolean isDistrictCyclic = false;//区县滚轮是否可以循环滚动，默认不循环
    private boolean isShowBg = true;//是否显示背景，默认显示
    private boolean isShowGAT = true;//是否显示港澳台数据，默认显示

    /**
     * Starting selection for the city picker; initData replaces these with the saved address's
     * parts when editing.
     */
    private String defaultProvinceName = "北京";
    private String defaultCityName = "北京";
    private String defaultDistrict = "东城区";


    //--------设置可以自定义属性的地方------------
    public CityConfig.WheelType mWheelType =
            CityConfig.WheelType.PRO_CITY_DIS;//显示类别
    /**
     * Created with the activity and bound to it in initData; wheel() sets its config and listener
     * each time the picker opens.
     */
    CityPickerView mCityPickerView = new CityPickerView();

    @Override
    public String getPageName() {
        return getString(R.string.string_addaddress_title);
    }

    @Override
    protected ToolBarConfig getToolBarConfig() {
        return new ToolBarConfig()
                .setTitle(getString(R.string.string_addaddress_title))
                .setNavigationIconRes(R.mipmap.icom_close_while);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addaddress;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first, so the form, defaults and picker are ready before any click
        // listener can fire.
        initData();
        setListener();
    }

    private void initData() {
        position = getIntent().getIntExtra("open_activity_int", -1);
        if (position != -1) {
            // Linear scan of the cart holder's address list; if ids repeat, the last match wins.
            // The list LiveData must already hold a value.
            for (int i = 0; i < PrintCartHolder.getInstance().getAddressLiveData().getValue().getAddress().size(); i++) {
                AddressBaseBean.AddressBean tempAddressBean = PrintCartHolder.getInstance().getAddressLiveData().getValue().getAddress().get(i);
                if (tempAddressBean.getId() == position) {
                    addressBean = tempAddressBean;
                }
            }
            // View names don't match their contents: addressEdit holds the contact name,
            // remarkEdit the mobile, hintText the city string and phoneEdit the detail address.
            getViewDataBinding().addressEdit.setText(addressBean.getContact_name());
            getViewDataBinding().remarkEdit.setText(addressBean.getContact_mobile());
            getViewDataBinding().hintText.setText(addressBean.getAddress_city());

            // These two views appear only when editing; titleText doubles as the delete control
            // wired in setListener.
            getViewDataBinding().divider.setVisibility(View.VISIBLE);
            getViewDataBinding().titleText.setVisibility(View.VISIBLE);

            Log.e("yang", "position " + position);
            Log.e("yang", "PrintFlow.getInstance().getDefaltAddressIndex() " + PrintCartHolder.getInstance().getSelectedIndex());

            // The switch starts on when this address id equals the holder's selected index.
            if (position == PrintCartHolder.getInstance().getSelectedIndex()) {
                getViewDataBinding().defaultSwitch.setChecked(true);
            } else {
                getViewDataBinding().defaultSwitch.setChecked(false);
            }

            try {
                // Expects "province,city,district", so "A,B,C" gives A, B and C. With fewer than
                // three parts, such as "A,B", indexing throws and all three defaults reset,
                // including those already assigned. A null city string lands in the same fallback.
                String[] strArray = addressBean.getAddress_city().split(",");
                defaultProvinceName = strArray[0];
                defaultCityName = strArray[1];
                defaultDistrict = strArray[2];
            } catch (Exception e) {
                defaultProvinceName = "北京";
                defaultCityName = "北京";
                defaultDistrict = "东城区";
            }
            getViewDataBinding().phoneEdit.setText(addressBean.getAddress_detail());
        } else {
            getViewDataBinding().divider.setVisibility(View.GONE);
            getViewDataBinding().titleText.setVisibility(View.GONE);
        }

        // The picker needs the activity before showCityPicker can be called in wheel().
        mCityPickerView.init(this);

        // Keeps the three-column province, city and district layout for the picker.
        mWheelType = CityConfig.WheelType.PRO_CITY_DIS;
    }

    public void setListener() {
        getViewDataBinding().titleText.setOnClickListener(v -> {
            // A non-null response counts as a deleted address and closes the screen; null shows
            // the delete error toast.
            getViewModel().deleteAddress(addressBean.getId()).observe(AddAddressActivity.this, new Observer<BaseResp>() {
                @Override
                public void onChanged(BaseResp baseResp) {
                    if (baseResp != null) {
                        ToastUtils.showToast(getResources().getString(R.string.string_delete_address_success));
                        AddAddressActivity.this.finish();
                    } else {
                        ToastUtils.showToast(AddAddressActivity.this.getResources().getString(R.string.string_delete_address_error));
                    }
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Hides the keyboard before the picker opens over the form.
        getViewDataBinding().hintText.setOnClickListener(v -> {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getViewDataBinding().hintText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            wheel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getViewDataBinding().saveButton.setOnClickListener(v -> {
            String name = getViewDataBinding().addressEdit.getText().toString();
            String phoneNum = getViewDataBinding().remarkEdit.getText().toString();
            String address = getViewDataBinding().hintText.getText().toString();
            String addressDetail = getViewDataBinding().phoneEdit.getText().toString();
            // The switch state is sent as 1 for default and 0 otherwise.
            int isDefaultAddress = getViewDataBinding().defaultSwitch.isChecked() ? 1 : 0;

            // Fields are checked in the order name, mobile, mobile length, city, detail. The first
            // failure shows its toast and returns. Each early return still reports the click to
            // the click tracker.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast(getResources().getString(R.string.string_add_address_error1));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showToast(getResources().getString(R.string.string_add_address_error2));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else if (null != phoneNum && phoneNum.length() != 11) {
                // Reached when the mobile isn't exactly 11 characters; only the length is checked,
                // so "1380013800" with 10 characters lands here.
                ToastUtils.showToast(getResources().getString(R.string.string_add_address_error7));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else if (TextUtils.isEmpty(address)) {
                ToastUtils.showToast(getResources().getString(R.string.string_add_address_error3));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else if (TextUtils.isEmpty(addressDetail)) {
                ToastUtils.showToast(getResources().getString(R.string.string_add_address_error4));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Editing updates the existing id; otherwise a new address is saved.
            if (position != -1) {
                getViewModel().updateAddress2(name, phoneNum, address, addressDetail, isDefaultAddress, addressBean.getId())
                        .observe(AddAddressActivity.this, new Observer<BaseResp>() {
                            @Override
                            public void onChanged(BaseResp baseResp) {
                                // Update requires both a response and isSuccess, whereas the save
                                // branch below accepts any non-null response.
                                if (baseResp != null && baseResp.isSuccess()) {
                                    ToastUtils.showToast(getResources().getString(R.string.string_add_address_success));
                                    AddAddressActivity.this.finish();
                                } else {
                                    ToastUtils.showToast(getResources().getString(R.string.string_add_address_error6));
                                }
                            }
                        });
            } else {
                getViewModel().saveAddress(name, phoneNum, address, addressDetail, isDefaultAddress)
                        .observe(AddAddressActivity.this, new Observer<BaseResp>() {
                            @Override
                            public void onChanged(BaseResp baseResp) {
                                if (baseResp != null) {
                                    ToastUtils.showToast(getResources().getString(R.string.string_add_address_success));
                                    AddAddressActivity.this.finish();
                                } else {
                                    ToastUtils.showToast(getResources().getString(R.string.string_add_address_error6));
                                }
                            }
                        });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }

    private void wheel() {
        // The config is rebuilt each time the picker opens, from the default fields, so in edit
        // mode the wheels start at the saved address. A selection changes only hintText, not these
        // defaults, so reopening the picker starts from the same place.
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .visibleItemsCount(visibleItems)
                .province(defaultProvinceName).city(defaultCityName).district(defaultDistrict)
                .provinceCyclic(isProvinceCyclic).cityCyclic(isCityCyclic).districtCyclic(isDistrictCyclic)
                .setCityWheelType(mWheelType)
                .setCustomItemLayout(Integer.valueOf(R.layout.item_city))
                .setCustomItemTextViewId(Integer.valueOf(R.id.item_city_name_tv))
                .setShowGAT(isShowGAT)
                .titleTextColor("#000000")
                .build();
        mCityPickerView.setConfig(cityConfig);
        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                StringBuilder tip = new StringBuilder();
                // Parts are joined as "province,city,district", the same format initData splits. A
                // null part is skipped, so a null district leaves a trailing comma, e.g. "P,C,".
                if (null != province) {
                    tip.append(province.getName() + ",");
                }
                if (null != city) {
                    tip.append(city.getName() + ",");
                }
                if (null != district) {
                    tip.append(district.getName());
                }
                getViewDataBinding().hintText.setText(tip.toString());
            }

            @Override
            public void onCancel() {
                // Cancelling leaves hintText unchanged and only shows a long toast.
                com.lljjcoder.style.citylist.Toast.ToastUtils.showLongToast(AddAddressActivity.this, "已取消");
            }
        });
        mCityPickerView.showCityPicker();
    }

}
