/*
 * Binds the camera screen's views and connects five image views to ClickGuard commands read from a
 * CameraViewModel. The constructor maps a 13-slot array: slots 6 to 12 come by id, slot 0 is the
 * root and slots 1 to 5 are the five controls. It passes them to CameraBindingBase and
 * invalidates. setViewModel sets bit 0x1 and requests a rebind. executeBindings takes and clears
 * the bits under the binding's lock and then calls RxClicks.bindClick once per control. No
 * observables are registered, so only a new model or invalidateAll causes rebinding.
 */
package com.solnero.fastidphoto.binding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.throttle.ClickGuard;
import com.solnero.fastidphoto.base.ui.throttle.rx.RxClicks;
import com.solnero.fastidphoto.ui.camera.CameraViewModel;

public class CameraBinding extends CameraBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 6 to 12. The root and the five controls in slots 0 to 5 are found by tag,
        // and their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.surfaceView, 6);
        sViewsWithIds.put(R.id.renxiang_big, 7);
        sViewsWithIds.put(R.id.renxiang_small, 8);
        sViewsWithIds.put(R.id.jiehun_imageview, 9);
        sViewsWithIds.put(R.id.rl_top, 10);
        sViewsWithIds.put(R.id.tv_tip, 11);
        sViewsWithIds.put(R.id.rl_bottom, 12);
    }
    // views
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;
    public CameraBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, sViewsWithIds));
    }
    private CameraBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index to field: slot 3 is flashButton, 1 is shutterButton, 2 is switchButton, 4 is
        // albumButton and 5 is settingButton. The remaining ids follow the same positional order
        // as CameraBindingBase's parameters.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[10]
            , (SurfaceView) bindings[6]
            , (TextView) bindings[11]
            );
        // The tags served only to locate these views during mapping, so they are cleared here.
        this.flashButton.setTag(null);
        this.shutterButton.setTag(null);
        this.switchButton.setTag(null);
        this.albumButton.setTag(null);
        this.settingButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit, covered together with 0x1 by the 0x3 mask in
                // executeBindings.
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
        // Id 4 is the only variable. Another id returns false, and a value of another type throws
        // ClassCastException.
        if (4 == variableId) {
            setViewModel((CameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(CameraViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told variable 4 changed, then executeBindings is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable slots there is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CameraViewModel viewModel = this.viewModel;
        ClickGuard switchFlashCommand = null;
        ClickGuard switchCameraCommand = null;
        ClickGuard backCommand = null;
        ClickGuard takePicCommand = null;
        ClickGuard albumCommand = null;

        // A null model leaves all five commands null, and they are still passed to bindClick.
        // Replacing a model with null therefore reaches every control.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // read viewModel.albumCommand
            albumCommand = viewModel.albumCommand;
            // read viewModel.switchFlashCommand
            switchFlashCommand = viewModel.switchFlashCommand;
            // read viewModel.switchCameraCommand
            switchCameraCommand = viewModel.switchCameraCommand;
            // read viewModel.backCommand
            backCommand = viewModel.backCommand;
            // read viewModel.takePicCommand
            takePicCommand = viewModel.takePicCommand;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setViewModel(m), bit 0x1 passes the mask. flashButton then gets
            // switchFlashCommand, shutterButton gets takePicCommand, switchButton gets
            // switchCameraCommand, albumButton gets albumCommand and settingButton gets
            // backCommand.
            RxClicks.bindClick(this.flashButton, switchFlashCommand, false, 0);
            RxClicks.bindClick(this.shutterButton, takePicCommand, false, 0);
            RxClicks.bindClick(this.switchButton, switchCameraCommand, false, 0);
            RxClicks.bindClick(this.albumButton, albumCommand, false, 0);
            RxClicks.bindClick(this.settingButton, backCommand, false, 0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
