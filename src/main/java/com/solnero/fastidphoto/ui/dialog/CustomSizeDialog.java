/*
 * Collects a custom width and height, in millimetres or pixels, from a bottom-anchored dialog and
 * hands the parsed numbers to an OnSizeConfirmListener. initViewModel hands out one shared
 * instance, which onDestroy forgets, and callers attach a listener with setListener before showing
 * it. onViewCreated wires the close, reset, unit-tab and next controls, then restores the last
 * confirmed unit and texts from SpUtils. Text watchers on both fields call validateInput once the
 * height field holds enough characters. Only validateInput ever enables the next button, and only
 * when both values are in range and width divided by height lies from 0.6 up to 1.
 */
package com.solnero.fastidphoto.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseDialogFragment;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.base.ui.utils.SpUtils;
import com.solnero.fastidphoto.binding.SizeSettingsBaseBinding;
import com.solnero.fastidphoto.model.order.TabEntity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * <p>描述：自定义尺寸</p>
 */
public class CustomSizeDialog extends BaseDialogFragment<SizeSettingsBaseBinding, BaseViewModel> {
    /**
     * Shared across calls until the dialog is destroyed, so a listener set on it stays until
     * replaced or until then.
     */
    private static CustomSizeDialog instance;
    /**
     * Receives the unit index and the parsed sizes on confirm. onDestroy clears it, so it has to
     * be set again after the instance is destroyed.
     */
    private OnSizeConfirmListener listener;
    /**
     * 0 selects millimetres (10 to 90) and 1 selects pixels (100 to 999). validateInput and both
     * watchers branch on it, and the next button saves it under tabTagSP.
     */
    private int unitIndex = 0;


    /**
     * Returns the cached instance or creates one. The same object keeps its listener and unitIndex
     * across shows until onDestroy clears the cache.
     */
    public static CustomSizeDialog initViewModel() {
        //存在就取不存在就new
        if (instance == null) {
            instance = new CustomSizeDialog();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the frame and applies the ActionSheetDialogStyle theme; onStart finishes the
        // window setup.
        setStyle(STYLE_NO_FRAME, R.style.ActionSheetDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and then no window setup
        // is done.
        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(true);
            // Back is consumed (returns true) whenever isDialogCancelable() is false; returning
            // false leaves the key to the dialog's own handling. Every other key passes through.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return !isDialogCancelable();
                    }
                    return false;
                }
            });
            Window window = getDialog().getWindow();
            if (window != null) {
                //去除dialog默认的padding
                window.setBackgroundDrawable(new ColorDrawable(0));
                WindowManager.LayoutParams lp = window.getAttributes();
                // Anchors the window to the bottom of the screen at full width, with the height
                // following the content.
                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        getViewDataBinding().closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without saving anything and without calling the listener.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Each reset button empties one field. The resulting text change reruns the watchers
        // below, which leave the next button disabled.
        getViewDataBinding().reset1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewDataBinding().widthEdit.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        getViewDataBinding().reset2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewDataBinding().heightEdit.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Starts disabled; only a passing validateInput turns it on.
        getViewDataBinding().nextButton.setEnabled(false);
        getViewDataBinding().nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hiding the keyboard is best effort. A failure, for example getActivity()
                    // returning null, is printed and confirmation carries on.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    try {
                        // Parses the trimmed text. If either field fails to parse, for example
                        // because it is empty, the listener is skipped but the values are still
                        // saved and the dialog still closes. Example: unit 0 with "30" and "45"
                        // calls onConfirm(0, 30, 45).
                        int w = Integer.parseInt(getViewDataBinding().widthEdit.getText().toString().trim());
                        int h = Integer.parseInt(getViewDataBinding().heightEdit.getText().toString().trim());
                        listener.onConfirm(unitIndex, w, h);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Stores the unit index and the raw, untrimmed texts so the next onViewCreated can
                // restore them.
                SpUtils.putInt("tabTagSP", unitIndex);
                SpUtils.putString("widthTagSP", getViewDataBinding().widthEdit.getText().toString());
                SpUtils.putString("heightTagSP", getViewDataBinding().heightEdit.getText().toString());
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        // Tab positions map to units: position 0 is millimetres and 1 is pixels, matching
        // unitIndex.
        String[] mTitles = {"毫米", "像素"};
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        getViewDataBinding().tabLayout.setTabData(mTabEntities);
        getViewDataBinding().tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching units updates the labels and hints and empties both fields. Because
                // the height is cleared last, its watcher's short-input path runs, which leaves
                // both fields white, the error row hidden and the button disabled.
                unitIndex = position;
                if (position == 0) {
                    getViewDataBinding().danweiWidth.setText("mm");
                    getViewDataBinding().danweiHeight.setText("mm");
                    getViewDataBinding().widthEdit.setHint("10 — 90");
                    getViewDataBinding().heightEdit.setHint("10 — 90");
                } else {
                    getViewDataBinding().danweiWidth.setText("px");
                    getViewDataBinding().danweiHeight.setText("px");
                    getViewDataBinding().widthEdit.setHint("100 — 999");
                    getViewDataBinding().heightEdit.setHint("100 — 999");
                }
                getViewDataBinding().widthEdit.setText("");
                getViewDataBinding().heightEdit.setText("");
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        getViewDataBinding().widthEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher waits on the height field's length, not the width's: at least 2
                // characters for millimetres, 3 for pixels. Until then it only disables the button
                // and keeps any colours and tip already shown. Example in millimetres: typing
                // width "30" while height is "4" keeps the button off; once height reads "45",
                // validateInput runs.
                if (unitIndex == 0) {
                    if (getViewDataBinding().heightEdit.getText().toString().length() >= 2) {
                        validateInput(getViewDataBinding().widthEdit, getViewDataBinding().heightEdit, getViewDataBinding().nextButton, getViewDataBinding().tipText, getViewDataBinding().errorLayout);
                    } else {
                        getViewDataBinding().nextButton.setEnabled(false);
                    }
                } else {
                    if (getViewDataBinding().heightEdit.getText().toString().length() >= 3) {
                        validateInput(getViewDataBinding().widthEdit, getViewDataBinding().heightEdit, getViewDataBinding().nextButton, getViewDataBinding().tipText, getViewDataBinding().errorLayout);
                    } else {
                        getViewDataBinding().nextButton.setEnabled(false);
                    }
                }

            }
        });
        getViewDataBinding().heightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same length threshold as the width watcher. Short input here also
                // resets both text colours to white and hides the error row, so shortening the
                // height clears an earlier error.
                if (unitIndex == 0) {
                    if (getViewDataBinding().heightEdit.getText().toString().length() >= 2) {
                        validateInput(getViewDataBinding().widthEdit, getViewDataBinding().heightEdit, getViewDataBinding().nextButton, getViewDataBinding().tipText, getViewDataBinding().errorLayout);
                    } else {
                        getViewDataBinding().widthEdit.setTextColor(getResources().getColor(R.color.white));
                        getViewDataBinding().heightEdit.setTextColor(getResources().getColor(R.color.white));
                        getViewDataBinding().errorLayout.setVisibility(View.INVISIBLE);
                        getViewDataBinding().nextButton.setEnabled(false);

                    }
                } else if (unitIndex == 1) {
                    if (getViewDataBinding().heightEdit.getText().toString().length() >= 3) {
                        validateInput(getViewDataBinding().widthEdit, getViewDataBinding().heightEdit, getViewDataBinding().nextButton, getViewDataBinding().tipText, getViewDataBinding().errorLayout);
                    } else {
                        getViewDataBinding().widthEdit.setTextColor(getResources().getColor(R.color.white));
                        getViewDataBinding().heightEdit.setTextColor(getResources().getColor(R.color.white));
                        getViewDataBinding().errorLayout.setVisibility(View.INVISIBLE);
                        getViewDataBinding().nextButton.setEnabled(false);

                    }
                }


            }
        });

        // Restores only when a width was saved. It runs after all listeners are attached, so
        // setting the texts fires the watchers and revalidates the restored size. Labels and hints
        // are set directly to match the saved tab, and the texts are written after the tab so they
        // are the values that remain.
        if (!TextUtils.isEmpty(SpUtils.getString("widthTagSP"))) {
            unitIndex = SpUtils.getInt("tabTagSP", 0);
            if (unitIndex == 0) {
                getViewDataBinding().danweiWidth.setText("mm");
                getViewDataBinding().danweiHeight.setText("mm");
                getViewDataBinding().widthEdit.setHint("10 — 90");
                getViewDataBinding().heightEdit.setHint("10 — 90");
            } else {
                getViewDataBinding().danweiWidth.setText("px");
                getViewDataBinding().danweiHeight.setText("px");
                getViewDataBinding().widthEdit.setHint("100 — 999");
                getViewDataBinding().heightEdit.setHint("100 — 999");
            }
            getViewDataBinding().tabLayout.setCurrentTab(unitIndex);
            getViewDataBinding().widthEdit.setText(SpUtils.getString("widthTagSP"));
            getViewDataBinding().heightEdit.setText(SpUtils.getString("heightTagSP"));
        }
    }


    /**
     * Reads both fields and sets the next button, the field colours, the tip text and the
     * visibility of errorLayout. An empty field, or one that fails to parse, counts as -1. If the
     * width fails to parse, the height is never parsed and also stays -1. The branches run in
     * order and the first match wins, so each later test relies on the earlier ones having failed.
     */
    private void validateInput(EditText widthEdit, EditText
            heightEdit, Button nextButton, TextView tipText, LinearLayout errorLayout) {
        String widthText = widthEdit.getText().toString();
        String heightText = heightEdit.getText().toString();
        String custom_sieze_error1 = getString(R.string.custom_sieze_error1);
        String custom_sieze_error11 = getString(R.string.custom_sieze_error11);
        String custom_sieze_error2 = getString(R.string.custom_sieze_error2);
        String custom_sieze_error22 = getString(R.string.custom_sieze_error22);
        String custom_sieze_error3 = getString(R.string.custom_sieze_error3);
        String custom_sieze_error4 = getString(R.string.custom_sieze_error4);
        String custom_sieze_error5 = getString(R.string.custom_sieze_error5);
        String custom_sieze_error55 = getString(R.string.custom_sieze_error55);
        String custom_sieze_error6 = getString(R.string.custom_sieze_error6);
        String custom_sieze_error66 = getString(R.string.custom_sieze_error66);
        String custom_sieze_error7 = getString(R.string.custom_sieze_error7);
        String custom_sieze_error8 = getString(R.string.custom_sieze_error8);
        String custom_sieze_error9 = getString(R.string.custom_sieze_error9);
        String custom_sieze_error10 = getString(R.string.custom_sieze_error10);
        int w = -1;
        int h = -1;
        try {
            if (!TextUtils.isEmpty(widthText)) {
                w = Integer.parseInt(widthText);
            }
            if (!TextUtils.isEmpty(heightText)) {
                h = Integer.parseInt(heightText);
            }
        } catch (Exception e) {
            Log.e("CustomSizeDialog", "");
        }

        if (unitIndex == 0) {
            // Both values are in range. A width above the height is rejected with
            // custom_sieze_error10 and only the width turns red. Otherwise a ratio below 0.6 is
            // rejected with custom_sieze_error9 and both turn red. Example: 20 by 40 gives 0.5 and
            // fails, while 30 by 45 gives about 0.67 and enables the button.
            if (w >= 10 && w <= 90 && h <= 90 && h >= 10) {
                if (w > h) {
                    nextButton.setEnabled(false);
                    widthEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                    heightEdit.setTextColor(getResources().getColor(R.color.white));
                    tipText.setText(custom_sieze_error10);
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    if (w * 1f / h < 0.6) {
                        nextButton.setEnabled(false);
                        widthEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                        heightEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                        tipText.setText(custom_sieze_error9);
                        errorLayout.setVisibility(View.VISIBLE);
                    } else {
                        widthEdit.setTextColor(getResources().getColor(R.color.white));
                        heightEdit.setTextColor(getResources().getColor(R.color.white));
                        errorLayout.setVisibility(View.INVISIBLE);
                        nextButton.setEnabled(true);
                    }
                }
            } else if (((w == -1 && h < 10)) || (w >= 10 && w <= 90 && h < 10 && h != -1)) {
                nextButton.setEnabled(false);
                heightEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipText.setText(custom_sieze_error22);
                errorLayout.setVisibility(View.VISIBLE);
            } else if ((w == -1 && h > 90) || (w >= 10 && w <= 90 && h > 10)) {
                nextButton.setEnabled(false);
                heightEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipText.setText(custom_sieze_error11);
                errorLayout.setVisibility(View.VISIBLE);
            } else if (((w == -1 && h <= 90 && h >= 10))) {
                nextButton.setEnabled(false);
                heightEdit.setTextColor(getResources().getColor(R.color.white));
                tipText.setText(custom_sieze_error11);
                errorLayout.setVisibility(View.INVISIBLE);
            } else if (((h == -1 && w > 90)) || ((h >= 10 && h <= 90 && w > 90))) {
                nextButton.setEnabled(false);
                widthEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipText.setText(custom_sieze_error1);
                errorLayout.setVisibility(View.VISIBLE);
            } else if (((h == -1 && w < 10)) || (h >= 10 && h <= 90 && w < 10 && w != -1)) {
                nextButton.setEnabled(false);
                widthEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipText.setText(custom_sieze_error2);
                errorLayout.setVisibility(View.VISIBLE);
            } else if (((h == -1 && w <= 90 && w >= 10))) {
                nextButton.setEnabled(false);
                widthEdit.setTextColor(getResources().getColor(R.color.white));
                tipText.setText(custom_sieze_error11);
                errorLayout.setVisibility(View.INVISIBLE);
            } else if (w < 10 && h < 10) {
                nextButton.setEnabled(false);
                widthEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                heightEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipText.setText(custom_sieze_error4);
                errorLayout.setVisibility(View.VISIBLE);
            } else if (w > 90 && h > 90) {
                nextButton.setEnabled(false);
                widthEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                heightEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipText.setText(custom_sieze_error3);
                errorLayout.setVisibility(View.VISIBLE);
            }
        } else if (unitIndex == 1) {
            // Pixel mode repeats the same order with the range 100 to 999 and its own messages.
            // Single-field cases use custom_sieze_error5, custom_sieze_error6,
            // custom_sieze_error55 and custom_sieze_error66. Both too small shows
            // custom_sieze_error8 and both too large shows custom_sieze_error7. Example: 300 by
            // 400 gives 0.75 and enables the button.
            if (w >= 100 && w <= 999 && h <= 999 && h >= 100) {
                if (w > h) {
                    nextButton.setEnabled(false);
                    widthEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                    heightEdit.setTextColor(getResources().getColor(R.color.white));
                    tipText.setText(custom_sieze_error10);
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    if (w * 1f / h < 0.6) {
                        nextButton.setEnabled(false);
                        widthEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                        heightEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                        tipText.setText(custom_sieze_error9);
                        errorLayout.setVisibility(View.VISIBLE);
                    } else {
                        widthEdit.setTextColor(getResources().getColor(R.color.white));
                        heightEdit.setTextColor(getResources().getColor(R.color.white));
                        errorLayout.setVisibility(View.INVISIBLE);
                        nextButton.setEnabled(true);
                    }
                }
            } else if (((w == -1 && h < 100)) || (w >= 100 && w <= 999 && h < 100 && h != -1)) {
                nextButton.setEnabled(false);
                heightEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipText.setText(custom_sieze_error66);
                errorLayout.setVisibility(View.VISIBLE);
            } else if ((w == -1 && h > 999) || (w >= 100 && w <= 999 && h > 999)) {
                nextButton.setEnabled(false);
                heightEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipText.setText(custom_sieze_error55);
                errorLayout.setVisibility(View.VISIBLE);
            } else if (((w == -1 && h <= 999 && h >= 100))) {
                nextButton.setEnabled(false);
                heightEdit.setTextColor(getResources().getColor(R.color.white));
                tipText.setText(custom_sieze_error55);
                errorLayout.setVisibility(View.INVISIBLE);
            } else if (((h == -1 && w > 999)) || ((h >= 100 && h <= 999 && w > 999))) {
                nextButton.setEnabled(false);
                widthEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipText.setText(custom_sieze_error5);
                errorLayout.setVisibility(View.VISIBLE);
            } else if (((h == -1 && w < 100)) || (h >= 100 && h <= 999 && w < 100 && w != -1)) {
                nextButton.setEnabled(false);
                widthEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipText.setText(custom_sieze_error6);
                errorLayout.setVisibility(View.VISIBLE);
            } else if (((h == -1 && w <= 999 && w >= 100))) {
                nextButton.setEnabled(false);
                widthEdit.setTextColor(getResources().getColor(R.color.white));
                tipText.setText(custom_sieze_error55);
                errorLayout.setVisibility(View.INVISIBLE);
            } else if (w < 100 && h < 100) {
                nextButton.setEnabled(false);
                widthEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                heightEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipText.setText(custom_sieze_error8);
                errorLayout.setVisibility(View.VISIBLE);
            } else if (w > 999 && h > 999) {
                nextButton.setEnabled(false);
                widthEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                heightEdit.setTextColor(getResources().getColor(R.color.color_FF0000));
                tipText.setText(custom_sieze_error7);
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns this so the call can be chained after initViewModel.
     */
    public CustomSizeDialog setListener(OnSizeConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnSizeConfirmListener {
        /**
         * The first argument carries unitIndex, 0 for millimetres and 1 for pixels, and the sizes
         * are the parsed integers from the two fields.
         */
        void onConfirm(int isChecked, int width, int height);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points here, so a newer instance is kept.
        // Nulling the listener drops the reference to the caller's callback.
        if (instance == this) {
            instance = null;
        }
        listener = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_customsize;
    }
}
