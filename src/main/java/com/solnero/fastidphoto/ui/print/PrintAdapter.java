/*
 * Binds a print cart list whose items hold a header at position 0, an add-print footer at the last
 * position, and CartPrintItem rows between them. Rows flagged isZNTJ use a separate layout.
 * selectedItems is shared state: row checkboxes and the add and subtract buttons put items into
 * it, updatePrintCount writes new print counts into matching selected items, and
 * getTotalPrintCount sums those counts. Rows are matched to selected items by comparing image URLs
 * for the current background color, using the dressing image maps when isZZFW is set. Every user
 * action is reported through AdapterListener, which must be set before binding because it is
 * called without a null check.
 */
package com.solnero.fastidphoto.ui.print;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.adapter.VipBindingAdapter;
import com.solnero.fastidphoto.binding.AddPrintBaseBinding;
import com.solnero.fastidphoto.binding.EmptyBaseBinding;
import com.solnero.fastidphoto.binding.PrintContentBinding;
import com.solnero.fastidphoto.binding.PrintContentItemBaseBinding;
import com.solnero.fastidphoto.model.print.CartPrintItem;
import com.solnero.fastidphoto.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * Items are typed as Object because the list mixes non-row entries at the first and last positions
 * with CartPrintItem rows; only middle positions are cast.
 */
public class PrintAdapter extends VipBindingAdapter<Object> {

    /**
     * View type codes only need to differ from each other, since getLayoutId maps each one back to
     * a layout.
     */
    private int headViewType = 10001;
    private int contentViewType = 10002;
    private int zntjViewType = 10004;
    private int footViewType = 10003;
    /**
     * getSelectedItems returns this same list object, so callers see the live selection and can
     * change it.
     */
    private ArrayList<CartPrintItem> selectedItems = new ArrayList<>();
    private Context context;
    /**
     * Set by setHasZntj, or as a side effect of getItemViewType meeting an isZNTJ row, and never
     * reset to false in this class; it decides whether the all-selected count leaves out one extra
     * row.
     */
    private boolean hasZntj = false;
    private boolean checkboxHidden = false;
    /**
     * Boxed so that null can mean the width has not been captured yet.
     */
    private Integer defaultPhotoWidth;

    private AdapterListener listener;

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    public ArrayList<CartPrintItem> getSelectedItems() {
        return selectedItems;
    }

    public void setHasZntj(boolean hasZntj) {
        this.hasZntj = hasZntj;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is checked before the footer, so a one-item list shows only a header; with 5
        // items, positions 1 to 3 are rows and 4 is the footer.
        if (position == 0) {
            return headViewType;
        } else if (getItems().size() - 1 == position) {
            return footViewType;
        } else {
            // The cast assumes every middle item is a CartPrintItem.
            if (((CartPrintItem) getItems().get(position)).isZNTJ()) {
                hasZntj = true;
                return zntjViewType;
            } else {
                return contentViewType;
            }
        }
    }

    public PrintAdapter(Context context) {
        this.context = context;
    }


    /**
     * Position 0 and the footer are rebound here. Other rows read checkboxHidden on their next bind.
     */
    public void hideCheckboxes() {
        checkboxHidden = true;
        notifyItemChanged(0);
        notifyItemChanged(getItems().size() - 1);
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == headViewType) {
            return R.layout.print_recycleview_head;
        } else if (viewType == footViewType) {
            return R.layout.print_recycleview_foot;
        } else if (viewType == contentViewType) {
            return R.layout.print_recycleview_content;
        } else {
            // Any type other than the three named ones, in practice zntjViewType, falls through to
            // the zntj layout.
            return R.layout.print_recycleview_content_zntj;
        }
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object item, int position) {
        // Dispatch goes by binding class, not by view type; the final else casts to
        // PrintContentItemBaseBinding, so any other binding class would fail there.
        if (binding instanceof AddPrintBaseBinding) {
            AddPrintBaseBinding foot = (AddPrintBaseBinding) binding;
            foot.addPrintText.setVisibility(View.VISIBLE);
            foot.addPrintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isOneSecondElapsed gates repeated taps on add-print, while click tracking
                    // still runs on every tap.
                    if (CommonUtils.isOneSecondElapsed()) {
                        listener.addPrint();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // After hideCheckboxes the add layout is gone; its click listener is still set but
            // cannot be reached.
            if (checkboxHidden) {
                foot.addPrintLayout.setVisibility(View.GONE);
            } else {
                foot.addPrintLayout.setVisibility(View.VISIBLE);
            }


        } else if (binding instanceof EmptyBaseBinding) {
            EmptyBaseBinding head = (EmptyBaseBinding) binding;

        } else if (binding instanceof PrintContentBinding) {
            // PrintContentBinding rows are the zntj rows: they show the item details and a zntj
            // button, with no count controls or checkbox.
            PrintContentBinding zntj = (PrintContentBinding) binding;
            CartPrintItem printItem = (CartPrintItem) getItems().get(position);
            zntj.tvTitle.setText(printItem.getIdSize().getTitle());
            zntj.tvBgColor.setText(printItem.getCurrentBgColor());
            zntj.tvPixel.setText(printItem.getIdSize().getPixel());
            zntj.tvSize.setText(printItem.getIdSize().getSize());
            zntj.tvCount.setText(String.format(context.getResources().getString(R.string.string_count1), printItem.getPdCount()));
            // The image URL is looked up by the current background color, then replaced from the
            // dressing image map when isZZFW is true.
            String url = printItem.getImages().get(printItem.getCurrentBgColor());

            if (printItem.isZZFW()) {
                url = printItem.getDressingImages().get(printItem.getCurrentBgColor());
            }

            Glide.with(zntj.ivPhoto).load(url).into(zntj.ivPhoto);
            zntj.btnZntj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.zntj();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            applyVipVisibility(zntj.ivMark);


        } else {
            PrintContentItemBaseBinding foot = (PrintContentItemBaseBinding) binding;
            CartPrintItem printItem = (CartPrintItem) getItems().get(position);

            String url = printItem.getImages().get(printItem.getCurrentBgColor());
            Log.e("yl", "head_img:" + url);

            if (printItem.isZZFW()) {
                url = printItem.getDressingImages().get(printItem.getCurrentBgColor());
            }

            Log.e("yl", "head_img:" + url);
            Glide.with(foot.ivPhoto).load(url).into(foot.ivPhoto);
            applyVipVisibility(foot.ivMark);

            foot.tvTitle.setText(printItem.getIdSize().getTitle());
            ViewGroup.LayoutParams lp =   foot.ivPhoto.getLayoutParams();
            // The width is captured once, from the first content row bound, so later rows return
            // to the layout's original width rather than to the last value assigned. Layout params
            // are rewritten on every bind because recycled views keep the width from their
            // previous row.
            if (defaultPhotoWidth == null) {
                defaultPhotoWidth = lp.width;
            }
            // Rows whose size title equals this literal get a fixed width from dp_120; all other
            // rows get the captured default.
            if (printItem.getIdSize().getTitle().equals("结婚证")) {
                lp.width = context.getResources().getDimensionPixelOffset(R.dimen.dp_120);
            } else {
                lp.width = defaultPhotoWidth;
            }
            foot.ivPhoto.setLayoutParams(lp);
            foot.tvBgColor.setText(printItem.getCurrentBgColor());
            foot.tvPixel.setText(printItem.getIdSize().getPixel());
            foot.tvSize.setText(printItem.getIdSize().getSize());
            foot.tvCount.setText(String.format(context.getResources().getString(R.string.string_count1), printItem.getPdCount()));
            // This text is what the add and subtract handlers parse later, so it must stay a plain
            // integer string.
            foot.tvPrintCount.setText("" + printItem.getPrintCount());

            // Every content row selected: head, foot and the zntj row are not counted
            if (hasZntj && selectedItems.size() == getItems().size() - 3) {
                listener.isAllSelect(true);
                foot.cbSelect.setChecked(true);
            } else if (!hasZntj && selectedItems.size() == getItems().size() - 2) {
                listener.isAllSelect(true);
                foot.cbSelect.setChecked(true);
            } else {
                // Otherwise the box is checked if any selected item has this row's URL. The else
                // at the last index unchecks it only after every selected item has failed to
                // match. This row's isZZFW decides which map is read from each selected item.
                if (!selectedItems.isEmpty()) {
                    for (int index = 0; index < selectedItems.size(); index++) {
                        CartPrintItem selectedItem = selectedItems.get(index);
                        String selectUrl = selectedItem.getImages().get(selectedItem.getCurrentBgColor());

                        if (printItem.isZZFW()) {
                            selectUrl = selectedItem.getDressingImages().get(selectedItem.getCurrentBgColor());
                        }

                        if (TextUtils.equals(url, selectUrl)) {
                            foot.cbSelect.setChecked(true);
                            break;
                        } else {
                            if (index == selectedItems.size() - 1) {
                                foot.cbSelect.setChecked(false);
                            }
                        }


                    }
                } else {
                    foot.cbSelect.setChecked(false);
                }
            }


            // The subtract icon is shown enabled only when the count is above 1, which is the
            // lowest count the subtract handler allows.
            if (Integer.parseInt(foot.tvPrintCount.getText().toString()) > 1) {
                foot.ivSub.setImageResource(R.drawable.sub_enable);
            } else {
                foot.ivSub.setImageResource(R.drawable.subunused);
            }


            foot.btnPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preview uses the composed image maps rather than the photo maps, keyed the
                    // same way by the current background color.
                    String url = printItem.getComposeImages().get(printItem.getCurrentBgColor());
                    if (printItem.isZZFW()) {
                        url = printItem.getDressingComposeImages().get(printItem.getCurrentBgColor());
                    }

                    showPreviewDialog(url);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Pressing subtract or add on an unchecked row first selects it, adds it to
            // selectedItems, re-reports the all-selected state and reports the check.
            foot.ivSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!foot.cbSelect.isChecked()) {
                        selectedItems.add(printItem);
                        foot.cbSelect.setChecked(true);

                        if (hasZntj && selectedItems.size() == getItems().size() - 3) {
                            listener.isAllSelect(true);
                        } else if (!hasZntj && selectedItems.size() == getItems().size() - 2) {
                            listener.isAllSelect(true);
                        } else {
                            listener.isAllSelect(false);
                        }

                        listener.onCheckout(foot.cbSelect.isChecked(), position);
                    }

                    // The count is decremented from the displayed text. At 3 it becomes 2 and the
                    // icon stays enabled; at 2 it becomes 1 and the icon is disabled; at 1, num is
                    // 0, neither branch runs and the count stays 1.
                    int num = Integer.parseInt(foot.tvPrintCount.getText().toString()) - 1;
                    if (num > 1) {
                        foot.tvPrintCount.setText("" + num);
                        foot.ivSub.setImageResource(R.drawable.sub_enable);
                        String url = printItem.getImages().get(printItem.getCurrentBgColor());
                        if (printItem.isZZFW()) {
                            url = printItem.getDressingImages().get(printItem.getCurrentBgColor());
                        }

                        updatePrintCount(url, printItem.isZZFW(), num);

                        // Here onSubAddClick receives the row's new count, whereas the add handler
                        // passes the total across selected items.
                        listener.onSubAddClick(position, num);
                    } else if (num == 1) {
                        foot.tvPrintCount.setText("" + num);
                        foot.ivSub.setImageResource(R.drawable.subunused);
                        String url = printItem.getImages().get(printItem.getCurrentBgColor());
                        if (printItem.isZZFW()) {
                            url = printItem.getDressingImages().get(printItem.getCurrentBgColor());
                        }

                        updatePrintCount(url, printItem.isZZFW(), num);
                        listener.onSubAddClick(position, num);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            foot.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!foot.cbSelect.isChecked()) {
                        selectedItems.add(printItem);
                        foot.cbSelect.setChecked(true);

                        if (hasZntj && selectedItems.size() == getItems().size() - 3) {
                            listener.isAllSelect(true);
                        } else if (!hasZntj && selectedItems.size() == getItems().size() - 2) {
                            listener.isAllSelect(true);
                        } else {
                            listener.isAllSelect(false);
                        }

                        listener.onCheckout(foot.cbSelect.isChecked(), position);
                    }

                    // For example, text 2 becomes 3, updatePrintCount writes 3 into every selected
                    // item with this URL, and then the total over all selected items is reported.
                    int num = Integer.parseInt(foot.tvPrintCount.getText().toString());
                    foot.tvPrintCount.setText("" + (num + 1));
                    foot.ivSub.setImageResource(R.drawable.sub_enable);
                    String url = printItem.getImages().get(printItem.getCurrentBgColor());
                    if (printItem.isZZFW()) {
                        url = printItem.getDressingImages().get(printItem.getCurrentBgColor());
                    }
                    updatePrintCount(url, printItem.isZZFW(), num + 1);
                    listener.onSubAddClick(position, getTotalPrintCount());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            foot.cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox has already toggled when this listener runs, so checked means
                    // the row was just selected.
                    if (foot.cbSelect.isChecked()) {
                        selectedItems.add(printItem);
                        if (hasZntj && selectedItems.size() == getItems().size() - 3) {
                            listener.isAllSelect(true);
                        } else if (!hasZntj && selectedItems.size() == getItems().size() - 2) {
                            listener.isAllSelect(true);
                        } else {
                            listener.isAllSelect(false);
                        }
                    } else {
                        // List.remove drops the first element equal to printItem, so it depends on
                        // CartPrintItem's equals.
                        selectedItems.remove(printItem);
                        listener.isAllSelect(false);
                    }
                    listener.onCheckout(foot.cbSelect.isChecked(), position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Each bind of the last content row, the one just before the footer, reports the
            // current selected total to the listener.
            if (position == getItems().size() - 2) {
                listener.onSubAddClick(position, getTotalPrintCount());
            }
        }

    }

    /**
     * Matching goes by URL rather than by identity, so every selected item sharing the URL gets
     * num, and isDress picks the dressing map for all of them.
     */
    private void updatePrintCount(String url, boolean isDress, int num) {

        for (int index = 0; index < selectedItems.size(); index++) {
            CartPrintItem selectedItem = selectedItems.get(index);
            String selectUrl = selectedItem.getImages().get(selectedItem.getCurrentBgColor());
            if (isDress) {
                selectUrl = selectedItem.getDressingImages().get(selectedItem.getCurrentBgColor());
            }

            if (TextUtils.equals(url, selectUrl)) {
                selectedItem.setPrintCount(num);
            }
        }
    }

    /**
     * Sums the print counts of selected items only; for example, counts 1, 2 and 3 give 6, and an
     * empty selection gives 0.
     */
    private int getTotalPrintCount() {
        int n = 0;
        for (int index = 0; index < selectedItems.size(); index++) {
            CartPrintItem selectedItem = selectedItems.get(index);
            n += selectedItem.getPrintCount();
        }


        return n;
    }


    /**
     * Callbacks for the host screen, called directly from the click handlers and from binding.
     */
    public interface AdapterListener {
        void addPrint();

        void zntj();

        void onCheckout(boolean isChecked, int position);

        void isAllSelect(boolean isAll);

        void onSubAddClick(int position, int num);
    }


    /**
     * Builds a new dialog on every call from the adapter's Context, which must be able to host a
     * window, such as an Activity.
     */
    private void showPreviewDialog(String url) {

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pb_preview, null);

        Dialog pbPreviewDialog = new Dialog(context, R.style.PrintView);
        pbPreviewDialog.setContentView(dialogView);
        Window dialogWindow = pbPreviewDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        pbPreviewDialog.setCancelable(true);


        ImageView pbClose = dialogView.findViewById(R.id.close_imageview);
        ImageView pbImageView = dialogView.findViewById(R.id.pb_imageview);
        ImageView mark = (ImageView) dialogView.findViewById(R.id.ivDialogPbMark);
        applyVipVisibility(mark);

        pbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pbPreviewDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        Glide.with(pbImageView).load(url).into(pbImageView);

        //Set the attributes of the dialog window
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Sets a fixed width from dp_303 and a wrap-content height after setContentView and before
        // show.
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_303);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        //displays the dialog
        pbPreviewDialog.show();
    }
}
