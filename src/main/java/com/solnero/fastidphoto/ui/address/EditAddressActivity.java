/*
 * Shows the saved addresses in a RecyclerView through AddressAdapter, reading the list from the
 * LiveData that AddressViewModel.loadAddressList hands to PrintCartHolder. onCreate builds the
 * list and registers the click and data listeners, and onResume rebuilds the rows each time the
 * screen returns, for example after AddAddressActivity closes. Tapping a row finishes the screen,
 * with the selection already stored in PrintCartHolder by the adapter. The edit control opens
 * AddAddressActivity with the address id.
 */
package com.solnero.fastidphoto.ui.address;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.ToolBarConfig;
import com.solnero.fastidphoto.base.ui.utils.decoration.DividerItemDecoration;
import com.solnero.fastidphoto.base.ui.utils.decoration.SideStyles;
import com.solnero.fastidphoto.base.ui.utils.decoration.SideStylesBuilder;
import com.solnero.fastidphoto.binding.AddressListBindingBase;
import com.solnero.fastidphoto.model.http.lp.bean.AddressBaseBean;
import com.solnero.fastidphoto.ui.print.PrintCartHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class EditAddressActivity extends BaseActivity<AddressListBindingBase, AddressViewModel> implements AddressAdapter.AddressItemListener {


    private AddressAdapter addressRecyclerViewAdapter;

    @Override
    public String getPageName() {
        return getString(R.string.string_myaddress_title);
    }

    @Nullable
    @Override
    protected ToolBarConfig getToolBarConfig() {
        // The title uses the same string as getPageName.
        return new ToolBarConfig().setTitle(getString(R.string.string_myaddress_title)).
                setNavigationIconRes(R.mipmap.icom_close_while);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRecycleView runs before setListener, so the adapter already exists when the observer
        // callback uses it.
        initData();
        setListener();
    }

    private void initData() {
        initRecycleView();
    }

    public void initRecycleView() {
        // The adapter and layout manager are created once; later calls from onResume reuse them.
        if (addressRecyclerViewAdapter == null) {
            addressRecyclerViewAdapter = new AddressAdapter(this);
            getViewDataBinding().recycleView.setLayoutManager(new LinearLayoutManager(this));
        }
        // Rows are rebuilt from scratch on every call, so entries removed elsewhere do not linger.
        addressRecyclerViewAdapter.getItems().clear();
        // The adapter is attached to the RecyclerView only when the holder has a value; with none,
        // the list stays without an adapter until a later call finds one.
        if (PrintCartHolder.getInstance().getAddressLiveData().getValue() != null) {
            addressRecyclerViewAdapter.getItems().addAll(PrintCartHolder.getInstance().getAddressLiveData().getValue().getAddress());
            // The divider is added once; later calls only refresh the rows.
            if (getViewDataBinding().recycleView.getItemDecorationCount() == 0)
            getViewDataBinding().recycleView.addItemDecoration(new DividerItemDecoration(getActivity()) {
                @Override
                public SideStyles getSideStyles(int position) {
                    return new SideStylesBuilder()
                            .setBottom(position != addressRecyclerViewAdapter.getItemCount() - 1, getResources().getColor(R.color.gray_80D8D8D8), 1f, 13, 13)
                            .build();
                }
            });
            getViewDataBinding().recycleView.setAdapter(addressRecyclerViewAdapter);
        }
        addressRecyclerViewAdapter.notifyDataSetChanged();
        // The activity itself receives row clicks, and the adapter reads the listener only when a
        // click happens.
        addressRecyclerViewAdapter.setListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addresslist;
    }

    public void setListener() {
        getViewDataBinding().addNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AddAddressActivity without an id, to add a new address; when it closes,
                // onResume refreshes the list.
                ActivityNavigator.getInstance().start(getActivity(), AddAddressActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The observer is tied to this activity's lifecycle.
        PrintCartHolder.getInstance().getAddressLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object data) {
                handleAddressResult((AddressBaseBean) data);
            }

            public void handleAddressResult(AddressBaseBean addressBaseBean) {
                // On success the rows are replaced from the holder's current value; a null or
                // unsuccessful value shows a toast and keeps the existing rows.
                if (addressBaseBean != null && addressBaseBean.isSuccess()) {
                    addressRecyclerViewAdapter.getItems().clear();
                    addressRecyclerViewAdapter.getItems().addAll(PrintCartHolder.getInstance().getAddressLiveData().getValue().getAddress());
                } else {
                    ToastUtils.showToast("地址获取失败");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initRecycleView();
    }

    @Override
    public void onEditClick(int position) {
        // The int passed on is the address id from the adapter, named position by the listener
        // interface.
        ActivityNavigator.getInstance().startWithInt(getActivity(), AddAddressActivity.class, position);
    }

    @Override
    public void onSelectClick(int position) {
        // Only closes the screen, because the adapter has already stored the chosen id in
        // PrintCartHolder.
        finish();
    }
}
