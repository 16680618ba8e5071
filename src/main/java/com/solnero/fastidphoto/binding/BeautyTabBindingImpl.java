/*
 * Binds a tab panel layout to a ClothesPresenter and passes the item's click handler to the frame
 * view on each pass. The constructor maps the inflated tree into a seven-slot array, hands the
 * views to the base class, clears the temporary tags and calls invalidateAll. setBeautyItem and
 * invalidateAll set bits in dirtyFlags under the object lock and request a rebind. executeBindings
 * later takes and clears those bits, then applies the handler.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;
import com.solnero.fastidphoto.base.ui.throttle.rx.RxClicks;
import com.solnero.fastidphoto.ui.edit.clothes.ClothesPresenter;

public class BeautyTabBindingImpl extends BeautyTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array. Slot 0 is the root and slot 1 the frame,
        // which the mapper finds by its binding tag rather than by id.
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.ll_content, 3);
        sViewsWithIds.put(R.id.image_view_defult, 4);
        sViewsWithIds.put(R.id.recycler_men, 5);
        sViewsWithIds.put(R.id.recycler_women, 6);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    // 0x1: item set, 0x2: full rebind
    private long dirtyFlags = -1L;

    public BeautyTabBindingImpl(@Nullable DataBindingComponent root, @NonNull View view) {
        // Seven slots: the root, the frame and the five id-mapped views.
        this(root, view, mapBindings(root, view, 7, sIncludes, sViewsWithIds));
    }

    private BeautyTabBindingImpl(DataBindingComponent root, @NonNull View view,
            @Nullable Object[] bindings) {
        super(root, view, 0, (android.widget.FrameLayout) bindings[1], (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6], (com.google.android.material.tabs.TabLayout) bindings[2]);

        // Clears the tag the mapper used to find this bound view, so the tag is free for other
        // use.
        this.frameLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);


        setRootTag(view);
        // Starts with a full rebind, so the first pass runs even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 4 is the layout's bound item
        if (4 == variableId) {
            setBeautyItem((ClothesPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBeautyItem(@Nullable ClothesPresenter BeautyItem) {
        this.beautyItem = BeautyItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding of property id 4 before the pass is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and resets the flags under the lock, so a bit set by a setter during this pass
            // stays for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClickGuard beautyItemClickHandlerClick = null;
        ClothesPresenter beautyItem = this.beautyItem;

        // Either bit, item set or full rebind, refreshes the handler. A null item leaves the
        // handler null, and null is what the frame then receives.
        if ((dirtyFlags & 0x3L) != 0) {


            if (beautyItem != null) {
                beautyItemClickHandlerClick = beautyItem.clickHandler;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            RxClicks.bindClick(this.frameLayout, beautyItemClickHandlerClick, false, 0);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
