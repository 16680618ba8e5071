/*
 * Presents two horizontal clothing lists, men's and women's, switched by a two-tab bar, plus a
 * frame that stands for no clothing. Both lists are built from the shared EditParams clothes data.
 * Taps go to the host through ClothesListener, and each tap clears the other list's highlight.
 * When the page becomes visible it checks the data, rebuilds both lists and restores the highlight
 * from the EditParams dressing flag and clothes id. The presenter calls back into clearSelection,
 * so bindPresenter must have run first.
 */
package com.solnero.fastidphoto.ui.edit.clothes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.BaseFragment;
import com.solnero.fastidphoto.binding.BeautyTabBinding;
import com.solnero.fastidphoto.model.http.ClothesBean;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ClothesFragment extends BaseFragment<BeautyTabBinding, ClothesPresenter> implements ClothesView {

    private ClothesAdapter manAdapter;
    private ClothesAdapter womenAdapter;

    /**
     * Guards setUserVisibleHint, which can be called before the view exists. It is set in
     * onViewCreated and reset in onDestroyView.
     */
    private boolean viewCreated = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewCreated = true;

        // setupLists builds nothing when the clothes data or either list is null, which leaves
        // both adapter fields null.
        setupTabs();
        initViewModel();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Acts only once the page is shown and its view exists.
        if (getUserVisibleHint() && viewCreated) {

            // The data counts as usable only when it is present, its code is 10000 and both lists
            // are non-null. Otherwise a toast is shown and the lists are left as they are.
            if (EditParams.getInstance().getClothes() == null || EditParams.getInstance().getClothes().getCode() != 10000 || EditParams.getInstance().getClothes().getMan() == null || EditParams.getInstance().getClothes().getWomen() == null) {

                ToastUtils.showToast(getString(R.string.string_changeclothes_error));

            } else {

                // Rebuilds both adapters from the current data before restoring the highlight,
                // because updateSelection dereferences both of them.
                initViewModel();
                updateSelection();

            }

        }
    }

    public void setListener(ClothesListener listener) {
        this.listener = listener;
    }

    public void initViewModel() {
        setupLists();
        bindPresenter();
    }

    private void setupTabs() {

        getViewDataBinding().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab 0 shows the men's list and any other tab shows the women's list.
                if (tab.getPosition() == 0) {
                    getViewDataBinding().menRecycler.setVisibility(View.VISIBLE);
                    getViewDataBinding().womenRecycler.setVisibility(View.GONE);
                } else {
                    getViewDataBinding().menRecycler.setVisibility(View.GONE);
                    getViewDataBinding().womenRecycler.setVisibility(View.VISIBLE);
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

    private void setupLists() {

        // Each call creates new layout managers and adapters, which drops any earlier selection.
        // updateSelection restores it afterwards.
        if (EditParams.getInstance().getClothes() != null && EditParams.getInstance().getClothes().getMan() != null && EditParams.getInstance().getClothes().getWomen() != null) {
            LinearLayoutManager manLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false);


            manAdapter = new ClothesAdapter(1);

            getViewDataBinding().menRecycler.setLayoutManager(manLayoutManager);

            getViewDataBinding().menRecycler.setAdapter(manAdapter);

            LinearLayoutManager womenLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false);

            womenAdapter = new ClothesAdapter(0);

            getViewDataBinding().womenRecycler.setLayoutManager(womenLayoutManager);

            getViewDataBinding().womenRecycler.setAdapter(womenAdapter);


            manAdapter.setClickListener(v -> onManItemClick(v));

            womenAdapter.setClickListener(v -> onWomenItemClick(v));

        }

    }

    private void onManItemClick(View v) {
        // The tap is handled only when the delay check passes. The analytics call below runs
        // either way.
        if (CommonUtils.isShortDelayElapsed()) {
            // Reads the position that ClothesAdapter.bindItem stored as the row tag.
            int pos = (int) v.getTag();
            listener.onItemSelected(
                    getViewDataBinding().frameLayout,
                    manAdapter,
                    manAdapter.getItem(pos),
                    pos
            );

            // A men's pick clears any women's highlight. It also unmarks the no-clothing frame and
            // restores that frame's default icon.
            if (womenAdapter.getSelectedPosition() != -1) {
                getViewDataBinding().frameLayout.setSelected(false);
                getViewDataBinding().defaultImage.setImageResource(R.mipmap.icon_defult);

                womenAdapter.setSelectedPosition(-1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onWomenItemClick(View v) {
        if (CommonUtils.isShortDelayElapsed()) {
            int pos = (int) v.getTag();
            listener.onItemSelected(
                    getViewDataBinding().frameLayout,
                    womenAdapter,
                    womenAdapter.getItem(pos),
                    pos
            );

            // A women's pick only clears the men's highlight and leaves the frame untouched.
            if (manAdapter.getSelectedPosition() != -1) {
                manAdapter.setSelectedPosition(-1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private ClothesListener listener;

    private void bindPresenter() {
        getViewModel().setView(this);
    }

    private void updateSelection() {

        // While dressing, the frame is unmarked and the stored clothes id is looked up by name in
        // both lists. For example, a match at men's index 2 selects tab 0, highlights row 2 and
        // scrolls to it. The women's list is used only when the men's list has no match, and with
        // no match in either list nothing is highlighted.
        if (EditParams.getInstance().isDressing()) {
            getViewDataBinding().frameLayout.setSelected(false);
            getViewDataBinding().defaultImage.setImageResource(R.mipmap.icon_defult);

            int manSelectedPosition = findIndexByName(EditParams.getInstance().getClothes().getMan(), EditParams.getInstance().getApiclothesId());
            int womenSelectedPosition = findIndexByName(EditParams.getInstance().getClothes().getWomen(), EditParams.getInstance().getApiclothesId());

            if (manSelectedPosition != -1) {
                getViewDataBinding().tabLayout.getTabAt(0).select();
                manAdapter.setSelectedPosition(manSelectedPosition);

                getViewDataBinding().menRecycler.smoothScrollToPosition(manSelectedPosition);

            } else if (womenSelectedPosition != -1) {
                getViewDataBinding().tabLayout.getTabAt(1).select();
                womenAdapter.setSelectedPosition(womenSelectedPosition);
                getViewDataBinding().womenRecycler.smoothScrollToPosition(womenSelectedPosition);
            }

        } else {
            // When not dressing, both lists are cleared and the no-clothing frame is marked.
            manAdapter.setSelectedPosition(-1);
            womenAdapter.setSelectedPosition(-1);
            getViewDataBinding().frameLayout.setSelected(true);
            getViewDataBinding().defaultImage.setImageResource(R.mipmap.icon_disappearlight);
        }

    }

    /**
     * Linear search that returns the first index whose name equals the given one, or -1.
     * TextUtils.equals treats two nulls as equal.
     */
    private int findIndexByName(List<ClothesBean.ManBean> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getName(), name)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void clearSelection() {

        // The host is told first. The local state is then reset exactly as in the not-dressing
        // branch of updateSelection.
        listener.onClearRequested();

        manAdapter.setSelectedPosition(-1);
        womenAdapter.setSelectedPosition(-1);
        getViewDataBinding().frameLayout.setSelected(true);
        getViewDataBinding().defaultImage.setImageResource(R.mipmap.icon_disappearlight);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops later visibility changes from touching the destroyed view.
        viewCreated = false;
    }

    // generated data binding variable id
    @Override
    protected int getBindingVariable() {
        return 4;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dressing;
    }

    /**
     * Callbacks to the host: a tapped item with its frame, adapter and index, and a request to
     * clear the clothing.
     */
    public interface ClothesListener {

        void onItemSelected(FrameLayout frameLayout, ClothesAdapter adapter, ClothesBean.ManBean item, int position);

        void onClearRequested();

    }
}
