/*
 * Lists ID photo sizes in one list that is reused across several category tabs. Two tab numbers
 * are kept. currentTab is the tab whose sizes are loaded, and selectedTab is the tab that holds
 * the chosen size, so the chosen row is highlighted only while its own tab is shown. Changing the
 * tab asks the listener to load sizes, each new list asks it to scroll, and a tap on a different
 * row is recorded and reported.
 */
package com.solnero.fastidphoto.ui.edit.specification;

import android.content.Context;
import android.view.View;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ToastUtils;
import com.solnero.fastidphoto.base.ui.adapter.BaseBindingAdapter;
import com.solnero.fastidphoto.binding.RemarkItemBaseBinding;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class SpecificationAdapter extends BaseBindingAdapter<IDSize, RemarkItemBaseBinding> {

    private final Context context;
    private SpecificationListener listener;

    /**
     * Tab of the chosen size. Together with selectedPosition it identifies one row across all
     * tabs.
     */
    private int selectedTab = 1;
    private int currentTab = 1;
    private int selectedPosition = -1;

    public interface SpecificationListener {
        void onTabSelected(int type);
        void onItemClick(View v,int pos);
        void onScrollRequested(int type);
    }

    public SpecificationAdapter(Context context,SpecificationListener listener) {
        this.context = context;
        this.listener = listener;

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    /**
     * The listener starts loading this tab's sizes, and the result arrives later through
     * updateList.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (listener != null) {
            listener.onTabSelected(currentTab);
        }
    }

    /**
     * Requests a scroll keyed by selectedTab. The fragment scrolls to the stored position only
     * when that tab is the one on screen, and to the start otherwise.
     */
    public void updateList(List<IDSize> list) {
        this.setItems(list);
        if (listener != null) {
            listener.onScrollRequested(selectedTab);
        }
    }

    @Override
    public void bindItem(RemarkItemBaseBinding binding, IDSize item, int position) {

        // Example: size 3 is chosen on tab 2. Row 3 is selected while tab 2 is shown, but on tab 4
        // row 3 is not selected, even though the index is the same.
        if (selectedTab == currentTab) {

            if (selectedPosition == position) {

                binding.container.setSelected(true);
                binding.sizeText.setTextColor(context.getResources().getColor(R.color.white));
                binding.titleText.setTextColor(context.getResources().getColor(R.color.white));
                binding.remarkText.setTextColor(context.getResources().getColor(R.color.white));
            } else {

                binding.container.setSelected(false);
                binding.sizeText.setTextColor(context.getResources().getColor(R.color.white));
                binding.titleText.setTextColor(context.getResources().getColor(R.color.white));
                binding.remarkText.setTextColor(context.getResources().getColor(R.color.white));
            }

        } else {
            binding.container.setSelected(false);
            binding.sizeText.setTextColor(context.getResources().getColor(R.color.white));
            binding.titleText.setTextColor(context.getResources().getColor(R.color.white));
            binding.remarkText.setTextColor(context.getResources().getColor(R.color.white));
        }

        binding.sizeText.setText(item.getTitle());
        binding.titleText.setText(item.getPixel());
        binding.remarkText.setText(item.getRemarks());
        // Remarks that are blank after trimming hide the remark line.
        binding.remarkText.setVisibility(item.getRemarks().trim().equals("") ? View.GONE : View.VISIBLE);

        binding.container.setTag(position);
        binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One hard-coded title is refused with a toast and never becomes the selection.
                if (item.getTitle().equals("结婚证")) {

                    ToastUtils.showToast(" 暂不支持切换结婚照");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                
                // Tapping the row already chosen on the same tab does nothing. Otherwise the new
                // choice is recorded before the listener runs, and the adapter does not redraw its
                // rows itself.
                if (selectedTab != currentTab || selectedPosition != position) {
                    selectedTab = currentTab;
                    selectedPosition = position;

                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_specification;
    }

}
