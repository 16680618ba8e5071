/*
 * Two-button message dialog configured through a Parcelable Builder. Builder.show puts the Builder
 * into a new dialog's arguments under "builder", and onCreate reads it back. onViewCreated then
 * applies the title, the optional button texts and colours, and wires both buttons to dismiss and
 * then call their listener. show does not display the dialog; the caller still has to show the
 * returned fragment.
 */
package com.solnero.fastidphoto.ui.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseDialogFragment;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.binding.MessageDialogBaseBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * @Desc 提示弹窗
 */
public class AlertDialog extends BaseDialogFragment<MessageDialogBaseBinding, BaseViewModel> {
    /**
     * Configuration read from the arguments; it is null when no arguments were given, and then the
     * view keeps its layout defaults.
     */
    private Builder dialogBuilder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dialogBuilder = getArguments().getParcelable("builder");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a Builder, no text is set and no click listener is attached.
        if (dialogBuilder == null) {
            return;
        }
        // The title is set even when it is null, while the button texts replace the layout text
        // only when given.
        getViewDataBinding().titleText.setText(dialogBuilder.title);
        if (dialogBuilder.positiveText != null) {
            getViewDataBinding().positiveButton.setText(dialogBuilder.positiveText);
        }
        if (dialogBuilder.negativeText != null) {
            getViewDataBinding().negativeButton.setText(dialogBuilder.negativeText);
        }

        // Both buttons call dismiss() first and then their listener, if one is set.
        getViewDataBinding().positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogBuilder.positiveListener != null) {
                    dialogBuilder.positiveListener.onDialogClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        getViewDataBinding().negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogBuilder.negativeListener != null) {
                    dialogBuilder.negativeListener.onDialogClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // -1 is the default that means no colour was set, so the layout's text colour is kept.
        if (dialogBuilder.positiveTextColor != -1) {
            getViewDataBinding().positiveButton.setTextColor(dialogBuilder.positiveTextColor);
        }

        if (dialogBuilder.negativeTextColor != -1) {
            getViewDataBinding().negativeButton.setTextColor(dialogBuilder.negativeTextColor);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert;
    }

    public interface OnDialogClickListener {
        void onDialogClick(View view);
    }

    /**
     * Fluent settings holder: each setter returns this so calls chain, and it is Parcelable so it
     * can travel in the fragment arguments.
     */
    public static class Builder implements Parcelable {
        /**
         * 标题
         */
        private String title;
        /**
         * 确认按钮文本
         */
        private String positiveText;

        /**
         * 取消按钮文本
         */
        private String negativeText;

        /**
         * 确认按钮颜色
         */
        private int positiveTextColor = -1;

        /**
         * 取消按钮颜色
         */
        private int negativeTextColor = -1;

        /**
         * 确认按钮回调
         */
        private OnDialogClickListener positiveListener;

        /**
         * 取消按钮回调
         */
        private OnDialogClickListener negativeListener;

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNegativeListener(OnDialogClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setNegativeTextColor(int negativeTextColor) {
            this.negativeTextColor = negativeTextColor;
            return this;
        }

        /**
         * Only builds the dialog and stores this Builder in its arguments; it does not display it,
         * so callers must show the returned dialog themselves.
         */
        public AlertDialog show() {
            AlertDialog dialog = new AlertDialog();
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
            // Writes the title, the two button texts and the two colours in this order, and the
            // Parcel constructor reads them back in the same order. The listener fields are not
            // written, so a Builder read from a parcel has none.
            dest.writeString(this.title);
            dest.writeString(this.positiveText);
            dest.writeString(this.negativeText);
            dest.writeInt(this.positiveTextColor);
            dest.writeInt(this.negativeTextColor);
        }


        /**
         * Must read the fields in exactly the order writeToParcel wrote them, or values land in
         * the wrong fields.
         */
        protected Builder(Parcel in) {
            this.title = in.readString();
            this.positiveText = in.readString();
            this.negativeText = in.readString();
            this.positiveTextColor = in.readInt();
            this.negativeTextColor = in.readInt();
        }

        /**
         * Lets the platform rebuild Builders from a Parcel, for example when the arguments Bundle
         * is restored.
         */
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

        @Override
        public int describeContents() {
            return 0;
        }
    }


}
