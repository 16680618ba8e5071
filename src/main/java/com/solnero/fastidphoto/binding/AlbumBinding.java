/*
 * Binds the album screen's views and connects five of its buttons to ClickGuard actions read from
 * an AlbumViewModel. Views are collected into a 17-slot array and passed to AlbumBindingBase:
 * slots 6 to 16 are found by id, slot 0 is the root and slots 1 to 5 are the five buttons.
 * setViewModel sets bit 0x1 and requests a rebind. executeBindings then takes and clears
 * mDirtyFlags under the binding's lock and passes each action to RxClicks.bindClick for its
 * button. No observable fields are tracked, so rebinding happens only after a new view model or
 * invalidateAll.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;
import com.solnero.fastidphoto.base.ui.throttle.rx.RxClicks;
import com.solnero.fastidphoto.ui.album.AlbumViewModel;

public class AlbumBinding extends AlbumBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 6 to 16. The root and the five buttons fill slots 0 to 5, and their
        // tags are cleared once they are mapped.
        sViewsWithIds.put(R.id.rl_content, 6);
        sViewsWithIds.put(R.id.viewPager, 7);
        sViewsWithIds.put(R.id.ll_bottom, 8);
        sViewsWithIds.put(R.id.ll_info, 9);
        sViewsWithIds.put(R.id.tv_current, 10);
        sViewsWithIds.put(R.id.tv_count, 11);
        sViewsWithIds.put(R.id.print_button, 12);
        sViewsWithIds.put(R.id.rl_empty, 13);
        sViewsWithIds.put(R.id.iv_empty, 14);
        sViewsWithIds.put(R.id.empty_linearlayout, 15);
        sViewsWithIds.put(R.id.empty_view, 16);
    }
    // views
    private final FrameLayout rootLayout;

    private long mDirtyFlags = -1L;
    public AlbumBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, sViewsWithIds));
    }
    private AlbumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array index decides which base field a view lands in. For example, slot 4 becomes
        // leftButton and slot 3 becomes firstImageButton. A wrong index would store the wrong view
        // or throw ClassCastException.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[5]
            , (LinearLayout) bindings[15]
            , (TextView) bindings[16]
            , (ImageButton) bindings[3]
            , (ImageView) bindings[14]
            , (ImageButton) bindings[1]
            , (ImageButton) bindings[2]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (Button) bindings[12]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (ViewPager) bindings[7]
            );
        // These views were found through their layout tags, which are no longer needed after
        // mapping, so they are cleared.
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.firstImageButton.setTag(null);
        this.secondImageButton.setTag(null);
        this.thirdImageButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit. Together with the view-model bit 0x1 it makes up the
                // 0x3 mask checked in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 4 is handled; other ids return false.
        if (4 == variableId) {
            setViewModel((AlbumViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(AlbumViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding are told that variable 4 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable slots were reserved in the constructor, so no field change can concern
        // this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlbumViewModel viewModel = this.viewModel;
        ClickGuard editAction = null;
        ClickGuard moreAction = null;
        ClickGuard deleteAction = null;
        ClickGuard nextAction = null;
        ClickGuard previousAction = null;

        // With a null view model the five actions stay null and are still passed to bindClick
        // below. Clearing the model therefore also reaches every button.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // read viewModel.previousAction
            previousAction = viewModel.previousAction;
            // read viewModel.moreAction
            moreAction = viewModel.moreAction;
            // read viewModel.deleteAction
            deleteAction = viewModel.deleteAction;
            // read viewModel.nextAction
            nextAction = viewModel.nextAction;
            // read viewModel.editAction
            editAction = viewModel.editAction;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setViewModel(m), dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero.
            // m.editAction then goes to leftButton, moreAction to rightButton, deleteAction to
            // firstImageButton, previousAction to secondImageButton and nextAction to
            // thirdImageButton, each with the same false and 0 arguments.
            RxClicks.bindClick(this.leftButton, editAction, false, 0);
            RxClicks.bindClick(this.rightButton, moreAction, false, 0);
            RxClicks.bindClick(this.firstImageButton, deleteAction, false, 0);
            RxClicks.bindClick(this.secondImageButton, previousAction, false, 0);
            RxClicks.bindClick(this.thirdImageButton, nextAction, false, 0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
