/*
 * Hosts two order lists in a ViewPager, with a tab layout and a two-sided toggle button kept in
 * step with the pager. Orders load only once the view exists and the fragment is visible. That
 * check lives in loadOrdersIfVisible, which is called from setUserVisibleHint, onViewCreated,
 * onResume and permission results. Data arrives through the view model's orderInfo LiveData and,
 * on resume, from the OrderManager singleton. Page 1 gets print orders with express status shown,
 * and page 0 gets electronic orders with it hidden.
 */
package com.solnero.fastidphoto.ui.order;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseFragment;
import com.solnero.fastidphoto.binding.OrderPageBaseBinding;
import com.solnero.fastidphoto.model.order.OrderInfo;
import com.solnero.fastidphoto.model.order.TabEntity;
import com.solnero.fastidphoto.ui.view.CustomToggleButton;
import com.solnero.fastidphoto.utils.TrackingHelper;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment<OrderPageBaseBinding, OrderPresenter>
        implements ViewPager.OnPageChangeListener, OrderView{

    private OrderPagerAdapter pagerAdapter;

    private String[] tabTitles = new String[2];
    /**
     * Child pages are built once and kept while this fragment instance lives, so view recreation
     * reuses the same OrderFragment2 objects.
     */
    private ArrayList<OrderFragment2> pages = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * These two flags gate loading together; both are reset in onDestroyView.
     */
    private boolean viewCreated;
    private boolean visibleToUser;
    private Boolean tabToggleState = false;

    private Boolean initialTabState = tabToggleState;


    /**
     * This can arrive before the view exists, so it only records visibility and tries to load. The
     * load itself waits until onViewCreated sets viewCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            TrackingHelper.trackView("订单", "");
            this.visibleToUser = true;
            loadOrdersIfVisible();
        } else {
            this.visibleToUser = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected int getBindingVariable() {
        return 4;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;

        getViewModel().setView(this);

        // The status view takes the status bar height so the page content starts below it.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = getViewDataBinding().statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        getViewDataBinding().statusView.setLayoutParams(layoutParams);

        tabTitles = getResources().getStringArray(R.array.order_type);

        tabEntities.clear();
        // Tab entries are rebuilt each time the view is created, but pages only when the list is
        // empty. Index order follows the order_type array.
        boolean firstBuild = pages.isEmpty();
        for (String tab : tabTitles) {
            tabEntities.add(new TabEntity(tab));
            if (firstBuild) {
                pages.add(OrderFragment2.newInstance(tab));
            }
        }
        getViewDataBinding().tabLayout.setTabData(tabEntities);
        // A new adapter is created on the child fragment manager each time the view is created,
        // backed by the shared pages list.
        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager());
        getViewDataBinding().orderViewPager.setAdapter(pagerAdapter);
        getViewDataBinding().orderViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the toggle on the matching side, passing false as its second
                // argument, and records a click event labelled with that page's order type.
                if (position == 0){
                    getViewDataBinding().toggleButton.selectTab(CustomToggleButton.TabSide.LEFT,
                            false);
                    TrackingHelper.trackClick("","订单",
                            "","","电子版订单");
                } else {
                    getViewDataBinding().toggleButton.selectTab(CustomToggleButton.TabSide.RIGHT,
                            false);
                    TrackingHelper.trackClick("","订单",
                            "","","冲印版订单");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The toggle drives the pager: the left side shows page 0 and the right side shows page 1.
        getViewDataBinding().toggleButton.setTabChange(new Function2<CustomToggleButton.TabSide, Boolean, Unit>() {
            @Override
            public Unit invoke(CustomToggleButton.TabSide tabSide, Boolean aBoolean) {
                boolean isLeft = tabSide == CustomToggleButton.TabSide.LEFT;
                tabToggleState = !aBoolean;
                if (isLeft){
                    aBoolean.booleanValue();
                    getViewDataBinding().orderViewPager.setCurrentItem(0);
                } else {
                    aBoolean.booleanValue();
                    getViewDataBinding().orderViewPager.setCurrentItem(1);
                }
                return null;
            }
        });

        getViewModel().orderInfo.observe(getViewLifecycleOwner(), new Observer<OrderInfo>() {
            @Override
            public void onChanged(OrderInfo orderInfo) {
                // The list updates only on a successful result. Page 0 reads OrderManager's
                // electronic order, so that order must already be set when this fires or
                // getOrderlist is called on null.
                if (orderInfo != null && orderInfo.isSuccess()) {
                    pages.get(1).setOrderList(orderInfo.getOrderlist());
                    pages.get(1).initViewModel().setShowExpressStatus(true);
                    pages.get(0).setOrderList(OrderManager.getInstance().getElectronicOrder().getOrderlist());
                    pages.get(0).initViewModel().setShowExpressStatus(false);
                }
            }
        });

        loadOrdersIfVisible();
    }

    private void loadOrdersIfVisible(){
        if (viewCreated && visibleToUser){
            refreshOrders();
        }
    }

    /**
     * Does nothing without a view model or while its loading flag is set, so repeated triggers
     * from resume and visibility do not start a second load. Otherwise init with the activity runs
     * before loadOrders.
     */
    protected void refreshOrders() {
        if (getViewModel() == null){
            return;
        }
        if (getViewModel().getLoading().get()){

        } else {
            getViewModel().init(this.getActivity());
            getViewModel().loadOrders();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOrdersIfVisible();
        // Either order in OrderManager can still be null before a load completes. The catch then
        // prints the error instead of letting onResume fail.
        try {
            if (!OrderManager.getInstance().getPrintOrder().getOrderlist().isEmpty()){
                pages.get(1).setOrderList(OrderManager.getInstance().getPrintOrder().getOrderlist());
                pages.get(1).initViewModel().setShowExpressStatus(true);
            }
            if (!OrderManager.getInstance().getElectronicOrder().getOrderlist().isEmpty()){
                pages.get(0).setOrderList(OrderManager.getInstance().getElectronicOrder().getOrderlist());
                pages.get(0).initViewModel().setShowExpressStatus(false);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        loadOrdersIfVisible();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        getViewDataBinding().tabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Clearing both flags blocks loadOrdersIfVisible until the view is created again and the
     * fragment is reported visible again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        visibleToUser = false;
    }


    @Override
    public void setLoading(boolean isLoading) {
        if (getActivity() == null){
            return;
        }
        if (isLoading){
            getActivity().getWindow()
                    .clearFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getActivity().getWindow().setFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        }
    }

    /**
     * Titles are read from tabTitles at the same index as pages, so both arrays must have the same
     * length.
     */
    private class OrderPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public OrderPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
