/*
 * Binds the add-to-print dialog layout to its twenty child views and hands them to the abstract
 * dialog holder. The static id table gives each view a slot from 1 to 20, and mapBindings fills a
 * 21-entry array from the inflated root. The private constructor casts the slots in order and
 * keeps slot 0 as the root. The binding has no variables or observed fields. Its only changing
 * state is the dirty flag, which invalidateAll, hasPendingBindings and executeBindings share under
 * the instance lock.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;

/**
 * Views of the add-to-print dialog; nothing is bound to data.
 */
public class PrintSettingBinding extends AddPrintDialogBinding {

    /**
     * No layouts are included, so mapBindings fills slots only from the id table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and is not listed; every other view is found by its id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These slot numbers are the array indexes the private constructor reads. Slot 1,
        // close_button, becomes the holder's first view and slot 20, confirm_button, its last; a
        // slot changed here must change there too.
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.photo_image, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.color_text, 4);
        sViewsWithIds.put(R.id.pixel_text, 5);
        sViewsWithIds.put(R.id.size_text, 6);
        sViewsWithIds.put(R.id.single_color_layout, 7);
        sViewsWithIds.put(R.id.first_color_group, 8);
        sViewsWithIds.put(R.id.radiobutton_1, 9);
        sViewsWithIds.put(R.id.radiobutton_2, 10);
        sViewsWithIds.put(R.id.radiobutton_3, 11);
        sViewsWithIds.put(R.id.second_color_group, 12);
        sViewsWithIds.put(R.id.radiobutton_4, 13);
        sViewsWithIds.put(R.id.radiobutton_5, 14);
        sViewsWithIds.put(R.id.radiobutton_6, 15);
        sViewsWithIds.put(R.id.count_text, 16);
        sViewsWithIds.put(R.id.subtract_button, 17);
        sViewsWithIds.put(R.id.number_text, 18);
        sViewsWithIds.put(R.id.add_button, 19);
        sViewsWithIds.put(R.id.confirm_button, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PrintSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the bindings array size, one more than the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view class used in the layout, or construction throws
     * ClassCastException. Slots 8 and 12 must be radio groups, and slots 9 to 11 and 13 to 15 must
     * be radio buttons.
     */
    private PrintSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The tag on the root is cleared, and setRootTag then stores this binding on the root
        // view, so the binding can later be found from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializers, which execute once super returns, so mDirtyFlags
        // starts here as all ones. invalidateAll overwrites it with 1 and requests a rebind.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the instance lock, then lets the base class schedule
     * executeBindings. The lock is released before scheduling.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings resets the flag to 0. For example,
     * right after invalidateAll the flag is 1, so this returns true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every variable id, meaning the id was not handled, because this binding
     * holds no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes the flag and resets it to 0 under the lock. With nothing bound, clearing the flag is
     * its only effect, so hasPendingBindings returns false afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
