/*
 * Hosts the size picker: a tab bar of size categories above one horizontal list backed by
 * SpecificationAdapter. A tab change sets tabType and the adapter's current tab, which makes the
 * view model load that category. Loaded lists flow back into the adapter through the sizes
 * LiveData. An accepted pick is written to EditParams as size, position, background color and
 * category, and the host EditActivity is told to apply it. On creation the last pick is restored
 * from EditParams.
 */
package com.solnero.fastidphoto.ui.edit.specification;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseFragment;
import com.solnero.fastidphoto.binding.EditTabBaseBinding;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.ui.edit.EditActivity;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SpecificationFragment extends BaseFragment<EditTabBaseBinding, SpecificationViewModel> {

    private SpecificationAdapter adapter;
    /**
     * Category number of the tab on screen, from 1 to 5. It is stored in EditParams with each
     * pick.
     */
    private int tabType = 1; // 默认请求第一页


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tabs are set up first so that their listener exists when setupRecycler selects the saved
        // tab.
        setupTabs();

        setupRecycler();

        initViewModel();

    }

    private void initViewModel() {

        // The observer is added after setupRecycler has already requested a load. LiveData hands
        // its latest value to a new observer, so that result still reaches the adapter.
        getViewModel().sizes.observe(getViewLifecycleOwner(), list -> adapter.updateList(list));

    }


    private void setupTabs() {


        getViewDataBinding().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int pos = tab.getPosition();

                // Tab positions 0 to 3 map to types 1 to 4, and every other position maps to 5.
                if (pos == 0) {

                    tabType = 1;
                    adapter.setCurrentTab(1);
                } else if (pos == 1) {

                    tabType = 2;
                    adapter.setCurrentTab(2);
                } else if (pos == 2) {

                    tabType = 3;
                    adapter.setCurrentTab(3);
                } else if (pos == 3) {

                    tabType = 4;
                    adapter.setCurrentTab(4);
                } else {

                    tabType = 5;
                    adapter.setCurrentTab(5);
                }

                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void setupRecycler() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        adapter = new SpecificationAdapter(getActivity(), new SpecificationAdapter.SpecificationListener() {
            @Override
            public void onItemClick(View v, int pos) {

                // Proceeds only when the delay check allows. The adapter has already recorded the
                // tap either way.
                if (CommonUtils.isShortDelayElapsed()) {
                    IDSize item = adapter.getItems().get(pos);

                    // If EditParams rejects the size, a toast is shown and nothing is stored.
                    if (EditParams.getInstance().isSizeReadyFor(item)) {

                        EditParams.getInstance().setIdSize(item);
                        EditParams.getInstance().setCurrentPosition(pos);
                        // The hard-coded color name is preferred when the size offers it.
                        // Otherwise the first listed color is used.
                        if (item.getBgcolor().contains("蓝")) {
                            EditParams.getInstance().setSelectedBgColor("蓝").setBgColor("蓝");
                        } else {
                            EditParams.getInstance().setSelectedBgColor(item.getBgcolor().get(0)).setBgColor(item.getBgcolor().get(0));
                        }
                        EditParams.getInstance().setCurrentType(tabType);
                        ((EditActivity) getActivity()).changeSpecification();

                        // Redraws the rows so the highlight follows the new choice.
                        adapter.notifyDataSetChanged();

                    } else {
                        ToastUtils.showToast(getString(R.string.string_editactivty_toast));
                    }
                }
            }

            @Override
            public void onTabSelected(int type) {

                // Type 1 loads the hot list, and every other type loads by its number.
                if (type == 1) {
                    getViewModel().loadHotSizes();
                }else{
                    getViewModel().loadSizesByTab(type);
                }


            }

            @Override
            public void onScrollRequested(int type) {
                // Example: the saved pick is on type 3. Loading type 3 scrolls to its stored
                // position, while loading type 1 scrolls to 0.
                if (tabType == type){
                    getViewDataBinding().recyclerView.smoothScrollToPosition(EditParams.getInstance().getCurrentPosition());
                }else{
                    getViewDataBinding().recyclerView.smoothScrollToPosition(0);
                }
            }
        });

        // Restores the saved pick. setCurrentTab also fires onTabSelected, so a load already
        // starts here.
        adapter.setSelectedPosition(EditParams.getInstance().getCurrentPosition());
        adapter.setSelectedTab(EditParams.getInstance().getCurrentType());
        adapter.setCurrentTab(EditParams.getInstance().getCurrentType());
        tabType = EditParams.getInstance().getCurrentType();
        getViewDataBinding().recyclerView.setLayoutManager(layoutManager);
        getViewDataBinding().recyclerView.setAdapter(adapter);


        // If this selects a tab that was not already selected, the listener from setupTabs runs
        // and requests the same type's list again. Any type outside 1 to 4 selects tab 4.
        switch (EditParams.getInstance().getCurrentType()) {

            case 1:
                getViewDataBinding().tabLayout.getTabAt(0).select();
                break;

            case 2:
                getViewDataBinding().tabLayout.getTabAt(1).select();
                break;

            case 3:
                getViewDataBinding().tabLayout.getTabAt(2).select();
                break;

            case 4:
                getViewDataBinding().tabLayout.getTabAt(3).select();
                break;

            default:
                getViewDataBinding().tabLayout.getTabAt(4).select();
                break;

        }


    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_specification;
    }

}
