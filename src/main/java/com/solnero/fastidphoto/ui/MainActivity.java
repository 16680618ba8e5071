/*
 * Hosts the app's four tab pages. onCreate creates the fragments in tab order, gives them to a
 * pager whose adapter reads them from the pages list, and inflates one tab item per page with its
 * name and animated icon. Tapping an item calls selectTab, which jumps the pager and plays only
 * that item's icon. When the VIP screen returns, the profile page's view model reloads the user.
 */
package com.solnero.fastidphoto.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseActivity;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.binding.ActivityMainBinding2;
import com.solnero.fastidphoto.binding.LottieIconBindingBase;
import com.solnero.fastidphoto.ui.home.HomeFragment;
import com.solnero.fastidphoto.ui.order.OrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab host: a swipe-locked pager of the four tab pages over a bar of tab items. The pager
 * adapter runs in BEHAVIOR_SET_USER_VISIBLE_HINT, so the pages load on setUserVisibleHint.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding2, BaseViewModel> {

    /** VipPaymentActivity is started for a result with this request code. */
    private static final int REQUEST_VIP = 17;
    /**
     * TAB_NAMES and TAB_ICONS are read by the same index as pages, so their order must match the
     * pages.add calls and each must hold at least pages.size() entries.
     */
    private static final int[] TAB_NAMES = {R.string.tab_home, R.string.tab_toolbox, R.string.tab_order, R.string.tab_profile};
    private static final String[] TAB_ICONS = {"tab/home.json", "tab/toolbox.json", "tab/order.json", "tab/profile.json"};

    private final List<Fragment> pages = new ArrayList<>();
    private final List<LottieIconBindingBase> tabItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public String getPageName() {
        return "首页";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pages.add(new HomeFragment());
        pages.add(new ToolboxFragment());
        pages.add(new OrderFragment());
        pages.add(new ProfileFragment());
        ActivityMainBinding2 binding = getViewDataBinding();
        binding.viewPager.setScanScroll(false);
        // Every page stays alive: the pages' setUserVisibleHint reads their views.
        binding.viewPager.setOffscreenPageLimit(pages.size() - 1);
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // The adapter asks for a page only when the fragment manager holds none for that
                // position; after the activity is recreated it reuses the restored fragments, so
                // the list's instances may not be the ones on screen.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        for (int i = 0; i < pages.size(); i++) {
            // Attaching each item to tabLayout inside the loop keeps the child order equal to the
            // page index.
            LottieIconBindingBase item = DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_tab_item, binding.tabLayout, true);
            item.tvName.setText(TAB_NAMES[i]);
            item.ivIco.setAnimation(TAB_ICONS[i]);
            final int position = i;
            item.rootLayout.setOnClickListener(v -> selectTab(position));
            tabItems.add(item);
        }
        selectTab(0);
    }

    private void selectTab(int position) {
        // false jumps straight to the page without the scroll animation.
        getViewDataBinding().viewPager.setCurrentItem(position, false);
        for (int i = 0; i < tabItems.size(); i++) {
            LottieIconBindingBase item = tabItems.get(i);
            item.rootLayout.setSelected(i == position);
            if (i == position) {
                item.ivIco.playAnimation();
            } else {
                item.ivIco.cancelAnimation();
                // Rewinding to frame zero shows unselected icons at rest instead of frozen
                // mid-play.
                item.ivIco.setProgress(0f);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the VIP screen the user may have become a member.
        if (requestCode == REQUEST_VIP) {
            // Starts from the list's instance and replaces it with any ProfileFragment the manager
            // holds, which is the one shown after recreation; both are ProfileFragment, so the
            // cast holds.
            Fragment profile = pages.get(3);
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof ProfileFragment) {
                    profile = f;
                }
            }
            ((ProfileFragment) profile).getViewModel().refreshUser();
        }
    }
}
