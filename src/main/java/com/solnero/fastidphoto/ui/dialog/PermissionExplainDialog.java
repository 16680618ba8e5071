/*
 * Dialog that explains requested permissions as a list and reports a confirm tap. Its Builder
 * carries a title, a list of PermissionExplainBean items and a confirm listener, and show places
 * the Builder in a new dialog's arguments. onCreate reads it back, and onViewCreated wires the
 * buttons, applies or hides the title and fills the RecyclerView through initViewModel. Close and
 * cancel only dismiss; confirm dismisses and then calls the listener. Outside touches do not
 * dismiss it.
 */
package com.solnero.fastidphoto.ui.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseDialogFragment;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.binding.PermissionBaseBinding;
import com.solnero.fastidphoto.ui.PermissionExplainAdapter;
import com.solnero.fastidphoto.ui.PermissionExplainBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PermissionExplainDialog extends BaseDialogFragment<PermissionBaseBinding, BaseViewModel> {

    /**
     * Read from the arguments in onCreate and used by every later setup step and by the confirm
     * click.
     */
    private Builder builder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            builder = getArguments().getParcelable("builder");
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When there is no dialog, setup stops here and neither the buttons nor the list are set
        // up.
        if (getDialog() == null) {
            return;
        }
        // Outside touches are turned off here directly, and also through the
        // isCanceledOnTouchOutside override.
        getDialog().setCanceledOnTouchOutside(false);

        // 初始化按钮事件
        getViewDataBinding().closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        getViewDataBinding().cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A null or empty title hides the title view instead of showing blank text.
        if (builder.title != null && !builder.title.equals("")) {
            getViewDataBinding().titleText.setText(builder.title);
        } else {
            getViewDataBinding().titleText.setVisibility(View.GONE);
        }
        initViewModel();
        getViewDataBinding().confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onConfirmClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void initViewModel() {
        // Sets a LinearLayoutManager, which lays the list out vertically by default, and a fresh
        // PermissionExplainAdapter, then passes it builder.items through replaceItems.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        getViewDataBinding().permissionList.setLayoutManager(layoutManager);
        PermissionExplainAdapter mAdapter = new PermissionExplainAdapter();
        getViewDataBinding().permissionList.setAdapter(mAdapter);
        mAdapter.replaceItems(builder.items);
    }

    /**
     * Tells the base class that a touch outside must not cancel this dialog.
     */
    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_psermission_explain;
    }

    /**
     * 确认按钮回调
     *
     */
    public interface OnConfirmClickListener {
        /**
         * 点击事件回调
         *
         * @param view 按钮View
         */
        void onConfirmClick(View view);
    }

    /**
     * Fluent holder with chaining setters; only the title and the items are written when it is
     * parcelled.
     */
    public static class Builder implements Parcelable {
        /**
         * 点击回调
         */
        private OnConfirmClickListener listener;

        /**
         * 标题
         */
        private String title;

        /**
         * adapter 列表
         */
        private List<PermissionExplainBean> items;


        public Builder() {
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setItems(List<PermissionExplainBean> items) {
            this.items = items;
            return this;
        }


        public Builder setListener(OnConfirmClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Creates the dialog with this Builder in its arguments under "builder"; the caller still
         * has to show it.
         */
        public PermissionExplainDialog show() {
            PermissionExplainDialog dialog = new PermissionExplainDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("builder", this);
            dialog.setArguments(bundle);
            return dialog;
        }


        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest  The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the title and then the items list. The listener is not written, so a Builder
            // read back from a parcel has none.
            dest.writeString(this.title);
            dest.writeList(this.items);
        }


        /**
         * Reads in write order. items is always a non-null ArrayList here, filled using
         * PermissionExplainBean's class loader so readList can rebuild the elements.
         */
        protected Builder(Parcel in) {
            this.title = in.readString();
            this.items = new ArrayList<>();
            in.readList(this.items, PermissionExplainBean.class.getClassLoader());
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * Describe the kinds of special objects contained in this Parcelable
         * instance's marshaled representation. For example, if the object will
         * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
         * the return value of this method must include the
         * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
         *
         * @return a bitmask indicating the set of special object types marshaled
         * by this Parcelable object instance.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }


}
