/*
 * Shows a two-column grid of ID photo sizes for one category and starts the capture flow when a
 * size is tapped. The category number arrives as the "type" argument through newInstance and is
 * read in onCreate. In onViewCreated it decides whether SizeListViewModel loads hot sizes or the
 * specs for that number, and the adapter follows the view model's sizes LiveData. A tap records
 * the choice in EditParams and may first show a permission explanation dialog. It then hands off
 * to SizePermissionHelper, which calls back into startCamera, onRequestPermissionsResult and
 * initViewModel.
 */
package com.solnero.fastidphoto.ui.home;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.permission.ActivityNavigator;
import com.solnero.fastidphoto.base.permission.PermissionRequestHelper;
import com.solnero.fastidphoto.base.ui.BaseFragment;
import com.solnero.fastidphoto.base.ui.adapter.BaseBindingAdapter;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.binding.RecyclerBinding;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.ui.PermissionExplainBean;
import com.solnero.fastidphoto.ui.camera.CameraActivity;
import com.solnero.fastidphoto.ui.dialog.PermissionExplainDialog;
import com.solnero.fastidphoto.ui.edit.EditParams;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.solnero.fastidphoto.utils.PermissionUtils;
import com.solnero.fastidphoto.utils.TrackingHelper;
import com.solnero.permissionmanager.PermissionSettings;

import java.util.ArrayList;
import java.util.List;

public class SizeListFragment extends BaseFragment<RecyclerBinding, SizeListViewModel>
{

    /**
     * Category number taken from the "type" argument. It stays 0 when no arguments were set, in
     * which case onViewCreated calls loadPhotoSpecs(0).
     */
    private int sizeType;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            sizeType = getArguments().getInt("type");
        }
    }

    /**
     * The type goes into the arguments bundle so that it survives the fragment being re-created.
     * onCreate reads it back under the same "type" key.
     */
    public static SizeListFragment newInstance(int type)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        SizeListFragment fragment = new SizeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_more_size;
    }

    @Override
    protected int getBindingVariable()
    {
        return 4;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter();
        // Type 1 is served from the hot-size source. Every other type is passed straight through
        // as the spec id; for example, type 3 calls loadPhotoSpecs(3).
        if (sizeType == 1)
        {
            getViewModel().loadHotSizes();
        }
        else
        {
            getViewModel().loadPhotoSpecs(sizeType);
        }
    }

    private void setupAdapter()
    {
        IdSizeAdapter adapter = new IdSizeAdapter();
        adapter.setOnItemClickListener(new BaseBindingAdapter.OnItemClickListener<IDSize>()
        {
            @Override
            public void onItemClick(int pos, IDSize idSize, View v)
            {
                // Taps are ignored unless CommonUtils.isOneSecondElapsed returns true.
                if (CommonUtils.isOneSecondElapsed())
                {
                    // The EditParams singleton is reset first so that no value from an earlier
                    // pick carries over. The selection is stored there before the permission flow
                    // that leads to the camera begins.
                    EditParams.getInstance()
                            .reset()
                            .setIdSize(idSize)
                            .setCurrentType(sizeType)
                            .setCurrentPosition(pos);
                    requestCameraPermission(idSize);
                    // Tracking runs right after the permission flow is started, not after it
                    // completes. Types outside 1 to 5 are not tracked.
                    switch (sizeType)
                    {
                        case 1:
                            TrackingHelper.trackClick("", "首页", "热门", "规格", idSize.getTitle());
                            break;
                        case 2:
                            TrackingHelper.trackClick("", "首页", "常规", "规格", idSize.getTitle());
                            break;
                        case 3:
                            TrackingHelper.trackClick("", "首页", "护照", "规格", idSize.getTitle());
                            break;
                        case 4:

                            TrackingHelper.trackClick("", "首页", "考试", "规格", idSize.getTitle());
                            break;
                        case 5:
                            TrackingHelper.trackClick("", "首页", "其他", "规格", idSize.getTitle());
                            break;
                    }
                }
            }
        });
        // Two items per row.
        getViewDataBinding().recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getViewDataBinding().recyclerView.setAdapter(adapter);
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed
        // while the view model keeps its data. Each emission replaces the adapter's whole list.
        getViewModel().sizes.observe(getViewLifecycleOwner(), new Observer<List<IDSize>>()
        {
            @Override
            public void onChanged(List<IDSize> idSizes)
            {
                adapter.replaceItems(idSizes);
            }
        });
    }

    /**
     * Called by SizePermissionHelper once its permission check passes. CameraActivity is opened,
     * with the chosen size as a parcelable, from inside the callback passed to requireLogin. The
     * host activity must be an AppCompatActivity for the cast to succeed.
     */
    public void startCamera(final IDSize idSize)
    {
        PermissionRequestHelper.requireLogin((AppCompatActivity) getActivity(), new Function0()
        {
            @Override
            public Object invoke()
            {
                launchCamera();
                return null;
            }

            public Unit launchCamera()
            {
                ActivityNavigator.getInstance().startWithParcelable(getActivity(), CameraActivity.class, idSize);
                return null;
            }
        });
    }

    // 权限被永久拒绝时：第二次起跳转到应用设置页
    void initViewModel()
    {
        // Called by SizePermissionHelper after a denial for which no rationale should be shown.
        // The preference flag is what separates the first such call from later ones.
        if (SpUtils.getBoolean("never_ask_permission", false))
        {
            PermissionSettings.openAppDetailsSettings(getActivity());
        }
        else
        {
            SpUtils.putBoolean("never_ask_permission", true);
        }
    }

    /**
     * 缺少权限时先显示权限说明弹窗
     */
    private void requestCameraPermission(IDSize idSize)
    {
        // Checks the same three permissions as SizePermissionHelper. When hasPermissions reports
        // false, an explanation dialog comes before any system request.
        boolean hasPermissions = PermissionUtils.
                hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        if (!hasPermissions)
        {
            // One row covers the camera and one covers storage. The storage row is checked only
            // against READ_EXTERNAL_STORAGE.
            List<PermissionExplainBean> list = new ArrayList<>();
            list.add(new PermissionExplainBean(R.mipmap.icon_camera, getString(R.string.camera_permission), getString(R.string.camera_permission_explain), Manifest.permission.CAMERA));
            list.add(new PermissionExplainBean(R.mipmap.icon_read_write, getString(R.string.read_write_permission), getString(R.string.read_write_permission_explain), Manifest.permission.READ_EXTERNAL_STORAGE));
            // Walks backwards so that removing index i does not shift entries not yet visited. Any
            // entry whose check result is not -1 (PERMISSION_DENIED) is dropped, so only denied
            // permissions are listed. For example, with the camera granted and storage denied,
            // just the storage row remains.
            for (int i = list.size() - 1; i >= 0; i--)
            {
                if (requireContext().checkSelfPermission(list.get(i).getPermission()) != -1)
                {
                    list.remove(i);
                }
            }
            // checkAndRun runs only from the dialog's confirm button.
            new PermissionExplainDialog.Builder().setTitle(getString(R.string.camera_function))
                    .setItems(list).setListener(new PermissionExplainDialog.OnConfirmClickListener()
                    {
                        @Override
                        public void onConfirmClick(View view)
                        {
                            SizePermissionHelper.checkAndRun(SizeListFragment.this, idSize);
                        }
                    }).show().show(getActivity().getSupportFragmentManager(), "dialog");
        }
        else
        {
            // With permissions already reported as held, this goes straight to
            // SizePermissionHelper. It starts the camera when its own check passes.
            SizePermissionHelper.checkAndRun(this, idSize);
        }
    }

    /**
     * Forwards every result to SizePermissionHelper, which ignores request codes other than its
     * own.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SizePermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

}
