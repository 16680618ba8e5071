/*
 * Bottom sheet that shows the first print-cart item and lets the user pick a background colour and
 * a copy count before confirming. populateView reads the item from PrintCartHolder, fills the
 * texts, loads the photo for the first colour and shows one radio button per colour. bindListeners
 * wires the close, confirm, plus and minus buttons and the six radio buttons. selectedColor,
 * selectedIndex and images are shared state: a radio check updates them through selectColor, and
 * confirm hands them with the parsed count to OnAddPrintListener. initViewModel hands out one
 * shared instance, which onDestroy releases.
 */
package com.solnero.fastidphoto.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.BaseDialogFragment;
import com.solnero.fastidphoto.base.ui.BaseViewModel;
import com.solnero.fastidphoto.binding.AddPrintDialogBinding;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.print.CartPrintItem;
import com.solnero.fastidphoto.ui.print.PrintCartHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Desc 加入购物车弹窗
 */
public class AddPrintDialog extends BaseDialogFragment<AddPrintDialogBinding, BaseViewModel> {


    /**
     * Background colour name currently chosen; it is also the key used to look up that colour's
     * photo in images.
     */
    private String selectedColor;

    /**
     * Position of the chosen colour in idSize's bgcolor list, from 0 to 5, matching radio buttons
     * 1 to 6.
     */
    private int selectedIndex = 0;

    /**
     * Size spec of the first cart item; it stays null until populateView reads the cart
     * successfully.
     */
    private IDSize idSize;

    /**
     * Maps a colour name to the image Glide loads for it; populateView replaces it with the cart
     * item's dressing or plain image map.
     */
    private HashMap<String, String> images = new LinkedHashMap<>();

    /**
     * Receives the confirm result; it lives only in this field, so it must be set through
     * setListener before confirm is pressed.
     */
    private OnAddPrintListener listener;


    /**
     * Shared instance handed out by initViewModel and cleared in onDestroy.
     */
    private static AddPrintDialog instance;

    /**
     * Returns the shared dialog, creating it on the first call or after the previous one was
     * destroyed, so repeated calls while it lives return the same object.
     */
    public static AddPrintDialog initViewModel() {
        if (instance == null) {
            instance = new AddPrintDialog();
        }

        return instance;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(true);
            // Returning true consumes the key, so the back key is swallowed whenever
            // isDialogCancelable() reports false, and every other key is left to the dialog.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return !isDialogCancelable();
                    }
                    return false;
                }
            });

            // Replaces the default window background with a transparent one and pins the sheet to
            // the bottom edge at full width, with its height sized to the content.
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built; STYLE_NO_FRAME drops the
        // framework frame.
        setStyle(STYLE_NO_FRAME, R.style.ActionSheetDialogStyle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only when it still points at this object, so a newer
        // instance created in the meantime is kept.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Listeners are bound first, so they are attached even when populateView returns early on
        // an empty cart.
        bindListeners();
        populateView();
    }

    private void populateView() {
        CartPrintItem cartPrintItem;
        // Any failure here, such as an empty cart making get(0) throw, is printed and ends setup,
        // leaving the layout's default texts and visibility.
        try {
            cartPrintItem = PrintCartHolder.getInstance().getCartItems().get(0);
            idSize = cartPrintItem.getIdSize();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The first background colour starts selected, matching the photo and the colour label set
        // below.
        selectedColor = idSize.getBgcolor().get(0);
        selectedIndex = 0;

        // Order matters: list position i shows colour i of bgcolor, and the radio listener maps
        // button n to index n-1.
        List<RadioButton> buttons = new ArrayList<>();
        buttons.add(getViewDataBinding().radioButton1);
        buttons.add(getViewDataBinding().radioButton2);
        buttons.add(getViewDataBinding().radioButton3);
        buttons.add(getViewDataBinding().radioButton4);
        buttons.add(getViewDataBinding().radioButton5);
        buttons.add(getViewDataBinding().radioButton6);


        // The item's isZZFW flag picks which colour-to-image map is shown: getDressingImages when
        // it is set, getImages otherwise.
        if (cartPrintItem.isZZFW()) {
            images = cartPrintItem.getDressingImages();
        } else {
            images = cartPrintItem.getImages();
        }

        Glide.with(getViewDataBinding().photoImage).load(images.get(idSize.getBgcolor().get(0))).into(getViewDataBinding().photoImage);

        getViewDataBinding().titleText.setText(idSize.getTitle());
        getViewDataBinding().colorText.setText((CharSequence) idSize.getBgcolor().get(0));
        getViewDataBinding().pixelText.setText(idSize.getPixel());
        getViewDataBinding().sizeText.setText(idSize.getSize());
        // The count line formats the item's getPdCount value into the string_count1 resource.
        getViewDataBinding().countText.setText(String.format(getResources().getString(R.string.string_count1), cartPrintItem.getPdCount()));

        // Layout depends on the colour count. More than three shows both rows; exactly one shows
        // singleColorLayout and hides both rows; two or three hides singleColorLayout and shows
        // both rows. With four colours, row one shows buttons 1 to 3 and row two shows button 4.
        if (idSize.getBgcolor().size() > 3) {
            getViewDataBinding().firstColorGroup.setVisibility(View.VISIBLE);
            getViewDataBinding().secondColorGroup.setVisibility(View.VISIBLE);
        } else if (idSize.getBgcolor().size() == 1) {
            getViewDataBinding().singleColorLayout.setVisibility(View.VISIBLE);
            getViewDataBinding().firstColorGroup.setVisibility(View.GONE);
            getViewDataBinding().secondColorGroup.setVisibility(View.GONE);
        } else {
            getViewDataBinding().singleColorLayout.setVisibility(View.GONE);
            getViewDataBinding().firstColorGroup.setVisibility(View.VISIBLE);
            getViewDataBinding().secondColorGroup.setVisibility(View.VISIBLE);
        }

        // All six buttons start INVISIBLE, which keeps their space in the rows; the next loop
        // reveals only as many as there are colours.
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setVisibility(View.INVISIBLE);
        }

        // Each colour name picks its matching drawable, and a name not listed keeps the button's
        // existing background. For two colours mapped to the white and blue drawables, buttons 1
        // and 2 get those backgrounds and buttons 3 to 6 stay invisible.
        for (int i = 0; i < idSize.getBgcolor().size(); i++) {
            buttons.get(i).setVisibility(View.VISIBLE);
            switch (idSize.getBgcolor().get(i)) {
                case "白":
                    buttons.get(i).setBackgroundResource(R.drawable.id_bg_white_addprint);
                    break;
                case "蓝":
                    buttons.get(i).setBackgroundResource(R.drawable.id_bg_blue_addprint);
                    break;
                case "红":
                    buttons.get(i).setBackgroundResource(R.drawable.id_bg_red_addprint);
                    break;
                case "蓝色渐变":
                    buttons.get(i).setBackgroundResource(R.drawable.id_bg_blue_gradual_addprint);
                    break;
                case "红色渐变":
                    buttons.get(i).setBackgroundResource(R.drawable.id_bg_red_gradual_addprint);
                    break;
                case "灰色渐变":
                    buttons.get(i).setBackgroundResource(R.drawable.id_bg_gray_gradual_addprint);
                    break;
                default:
                    break;
            }
        }

    }

    private void bindListeners() {
        getViewDataBinding().closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        getViewDataBinding().confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, then passes the chosen colour, its index and the
                // number currently shown in numberText.
                dismiss();
                if (listener != null) {
                    listener.onAddPrint(selectedColor, selectedIndex, Integer.parseInt(getViewDataBinding().numberText.getText().toString()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        getViewDataBinding().addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one to the shown count with no upper limit and re-enables the minus icon,
                // since the count is now at least 2 when counting starts at 1.
                int count = Integer.parseInt(getViewDataBinding().numberText.getText().toString());
                getViewDataBinding().numberText.setText(String.format("%d", count + 1));
                getViewDataBinding().subtractButton.setImageResource(R.drawable.sub_enable);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        getViewDataBinding().subtractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works on the value after subtracting one. Above 1, it is shown and minus stays
                // enabled; exactly 1 is shown with the disabled icon; below 1 is ignored. Pressing
                // minus at 2 shows 1 and greys out the icon, and pressing it again at 1 gives 0,
                // which changes nothing.
                int count = Integer.parseInt(getViewDataBinding().numberText.getText().toString()) - 1;
                if (count > 1) {
                    getViewDataBinding().numberText.setText(String.format("%d", count));
                    getViewDataBinding().subtractButton.setImageResource(R.drawable.sub_enable);
                } else if (count == 1) {
                    getViewDataBinding().numberText.setText(String.format("%d", count));
                    getViewDataBinding().subtractButton.setImageResource(R.drawable.subunused);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Shared by all six radio buttons, which sit in two RadioGroups. Checking a button in one
        // group clears the other group, so only one of the six stays checked, and the button's
        // position 0 to 5 goes to selectColor. clearCheck fires this listener again with isChecked
        // false, and the guard skips that call apart from tracking.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switch (buttonView.getId()) {
                        case R.id.radiobutton_1:
                            getViewDataBinding().secondColorGroup.clearCheck();
                            selectColor(0);
                            break;
                        case R.id.radiobutton_2:
                            getViewDataBinding().secondColorGroup.clearCheck();
                            selectColor(1);
                            break;
                        case R.id.radiobutton_3:
                            getViewDataBinding().secondColorGroup.clearCheck();
                            selectColor(2);
                            break;
                        case R.id.radiobutton_4:
                            getViewDataBinding().firstColorGroup.clearCheck();
                            selectColor(3);
                            break;
                        case R.id.radiobutton_5:
                            getViewDataBinding().firstColorGroup.clearCheck();
                            selectColor(4);
                            break;
                        case R.id.radiobutton_6:
                            getViewDataBinding().firstColorGroup.clearCheck();
                            selectColor(5);
                            break;
                        default:
                            break;
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        };

        getViewDataBinding().radioButton1.setOnCheckedChangeListener(listener);
        getViewDataBinding().radioButton2.setOnCheckedChangeListener(listener);
        getViewDataBinding().radioButton3.setOnCheckedChangeListener(listener);
        getViewDataBinding().radioButton4.setOnCheckedChangeListener(listener);
        getViewDataBinding().radioButton5.setOnCheckedChangeListener(listener);
        getViewDataBinding().radioButton6.setOnCheckedChangeListener(listener);
    }


    /**
     * Updates the label, the stored colour and index, and reloads the photo keyed by that colour
     * name; position must be below the size of bgcolor.
     */
    private void selectColor(int position) {
        getViewDataBinding().colorText.setText((CharSequence) idSize.getBgcolor().get(position));
        selectedColor = idSize.getBgcolor().get(position);
        selectedIndex = position;
        Glide.with(getViewDataBinding().photoImage).load(images.get(idSize.getBgcolor().get(position))).into(getViewDataBinding().photoImage);
    }

    public void setListener(OnAddPrintListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_print;
    }

    /**
     * Receives the chosen colour name, its index in the size's colour list and the copy count,
     * after dismiss has been called.
     */
    public interface OnAddPrintListener {
        void onAddPrint(String color, int position, int count);
    }
}
