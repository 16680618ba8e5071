/*
 * Keeps the address-editing layout's progress bar in step with an observable boolean taken from an
 * AddressViewModel. The constructor collects the inflated views into a ten-slot array, passes them
 * to AddressBaseBinding2 and marks everything dirty. setViewModel and each change of the observed
 * boolean set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits, registers the current boolean in slot 0 and sets VISIBLE or GONE. Every read or
 * write of mDirtyFlags happens while synchronized on the binding itself.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.ui.address.AddressViewModel;

/**
 * Drives loadingBar visibility from the view model's loading flag. One observable slot (index 0)
 * tracks that flag.
 */
public class AddressEditBinding extends AddressBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only slots 2 to 9 are found by id. The constructor reads the root layout from slot 0 and
        // the progress bar from slot 1, then clears their tags because the lookup no longer needs
        // them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_edittext, 2);
        sViewsWithIds.put(R.id.tel_edittext, 3);
        sViewsWithIds.put(R.id.select_address_textview, 4);
        sViewsWithIds.put(R.id.address_edittext, 5);
        sViewsWithIds.put(R.id.set_default, 6);
        sViewsWithIds.put(R.id.delete_line, 7);
        sViewsWithIds.put(R.id.delete_textview, 8);
        sViewsWithIds.put(R.id.save_address_textview, 9);
    }
    // views
    private final RelativeLayout rootLayout;

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x4, and each
     * executeBindings pass resets it to 0.
     */
    private long mDirtyFlags = -1L;
    public AddressEditBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots cover indices 0 to 9, the highest index used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, sViewsWithIds));
    }
    private AddressEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (EditText) bindings[5]
            , (View) bindings[7]
            , (TextView) bindings[8]
            , (EditText) bindings[2]
            , (ProgressBar) bindings[1]
            , (Button) bindings[9]
            , (TextView) bindings[4]
            , (Switch) bindings[6]
            , (EditText) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingBar.setTag(null);
        setRootTag(root);
        // Without this the first executeBindings would see no dirty bits and leave the progress
        // bar untouched.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any of the three low bits passes the 0x7 mask in executeBindings, so a full
                // invalidate re-runs the visibility binding.
                mDirtyFlags = 0x4L;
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
        // Only id 4 is accepted; any other id returns false so the caller knows this layout has no
        // such variable. A value that is not an AddressViewModel throws ClassCastException.
        if (4 == variableId) {
            setViewModel((AddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(AddressViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model. notifyPropertyChanged(4) informs listeners of this
            // binding, and requestRebind then schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observable slot, filled by updateRegistration(0, ...) in
            // executeBindings.
            case 0 :
                return onChangeIsDefault((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsDefault(ObservableBoolean IsDefault, int fieldId) {
        switch (fieldId) {
            // ObservableBoolean.set reports through notifyChange, which arrives with fieldId 0.
            // Returning true lets the base class schedule a rebind, and bit 0x1 makes the 0x7 mask
            // pass. Any other fieldId is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelViewVISIBLEViewGONE = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock. A change that arrives during the pass
            // then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean IsDefault = null;
        boolean viewModelIsDefaultBoolean = false;
        AddressViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null view model the boolean stays null. updateRegistration(0, null) then
                // drops any earlier listener, and the bar becomes GONE.
                if (viewModel != null) {
                    // read viewModel.loading
                    IsDefault = viewModel.getLoading();
                }
                // This must run on every pass so that swapping view models stops listening to the
                // old model's boolean and starts on the new one.
                updateRegistration(0, IsDefault);


                if (IsDefault != null) {
                    // read viewModel.isDefault.boolean
                    viewModelIsDefaultBoolean = IsDefault.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelIsDefaultBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.isDefault.boolean ? View.VISIBLE : View.GONE
                viewModelViewVISIBLEViewGONE = ((viewModelIsDefaultBoolean) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: setViewModel with the flag true leaves 0x2, which passes 0x7, so the bar
        // becomes VISIBLE. When the flag later turns false, bit 0x1 is set and the next pass sets
        // GONE.
        if ((dirtyFlags & 0x7L) != 0) {
            this.loadingBar.setVisibility(viewModelViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isDefault
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isDefault.boolean ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.isDefault.boolean ? View.VISIBLE : View.GONE
    flag mapping end*/
}
