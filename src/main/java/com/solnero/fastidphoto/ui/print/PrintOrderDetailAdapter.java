/*
 * Binds order-detail rows, one per photo, into the print_order_detail layout. Each row's spec is
 * looked up among the sizes loaded through addSizes. A photo carrying the custom-size name instead
 * gets a size built from its own pixel dimensions. The found size supplies the title, pixel, size
 * and count text. The View button forwards the photo id to the PrintOrderViewModel set by
 * setListener, which loads the print photo data.
 */
package com.solnero.fastidphoto.ui.print;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.adapter.VipBindingAdapter;
import com.solnero.fastidphoto.binding.PrintItemBaseBinding;
import com.solnero.fastidphoto.model.idsize.IDSize;
import com.solnero.fastidphoto.model.order.OrderInfo;
import com.solnero.fastidphoto.ui.image.BitmapTiler;
import com.solnero.fastidphoto.utils.GradientImageUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PrintOrderDetailAdapter extends VipBindingAdapter<Object> {

    private Context context;
    /**
     * Appended to by addSizes and never cleared; findSizeByIndex returns the first match, so
     * duplicates added by a second call don't change what rows show.
     */
    private List<IDSize> sizes = new ArrayList<>();
    /**
     * Must be set before any View button is clicked, since the click handler calls it directly and
     * runs outside bindItem's try block.
     */
    private PrintOrderViewModel listener;

    public PrintOrderDetailAdapter(Context context) {
        this.context = context;
    }

    public void setListener(PrintOrderViewModel listener) {
        this.listener = listener;
    }

    public void addSizes(List<IDSize> sizes) {
        this.sizes.addAll(sizes);
        notifyDataSetChanged();
    }

    /**
     * Linear scan by index string; returns null when no size matches, including before addSizes
     * has run.
     */
    private IDSize findSizeByIndex(String index) {
        for (IDSize size : sizes) {
            if (size.getIndex().equals(index)) {
                return size;
            }
        }
        return null;
    }

    @Override
    public void bindItem(ViewDataBinding viewDataBinding, Object item, int position) {
        PrintItemBaseBinding binding = (PrintItemBaseBinding) viewDataBinding;
        try {
            // Reads the row from getItems() rather than the item argument; a non-photo item fails
            // this cast and the catch below logs it, leaving the row's views as they were.
            OrderInfo.OrderlistBean.PhotosBean photo = (OrderInfo.OrderlistBean.PhotosBean) getItems().get(position);

            Glide.with(binding.ivPhoto).load(photo.getPhoto_image()).into(binding.ivPhoto);
            IDSize item2 = findSizeByIndex(photo.getPhoto_spec() + "");
            // A photo carrying the custom-size name replaces any looked-up size, so such rows show
            // their own dimensions even if a size with that spec exists.
            if (TextUtils.equals(photo.getPhoto_name(), "自定义尺寸")) {
                // 拼接自定义尺寸信息
                String spc = Math.round(photo.getPhoto_width() / 11.811f) + "*" + Math.round(photo.getPhoto_height() / 11.811f) + " mm";
                // The mm text divides each pixel side by 11.811 and rounds: a 413*531 px photo
                // shows "35*45 mm".
                String px = photo.getPhoto_width() + "*" + photo.getPhoto_height() + " px";
                ArrayList<String> tags = new ArrayList<>();
                tags.add("白");
                tags.add("蓝");
                tags.add("红");
                tags.add("蓝色渐变");
                tags.add("红色渐变");
                tags.add("灰色渐变");
                // The built size uses index "0" and takes a tile count from BitmapTiler for the
                // photo's pixel size.
                item2 = new IDSize(tags, "0", BitmapTiler.getTileCountForSize(photo.getPhoto_width(), photo.getPhoto_height()) + "", px, "", spc, new ArrayList<>(), photo.getPhoto_name(), "");

            }
            // A spec with no loaded size leaves the row blank. addSizes rebinds every row once
            // the sizes arrive.
            if (item2 == null) {
                binding.tvTitle.setText("");
                binding.tvPixel.setText("");
                binding.tvSize.setText("");
                binding.tvBackground.setText("");
                binding.tvCount.setText("");
                binding.tvPrintSize.setText("");
                binding.btnViewPhoto.setVisibility(View.GONE);
                binding.btnViewPhoto.setOnClickListener(null);
                return;
            }
            binding.tvTitle.setText(item2.getTitle());
            binding.tvPixel.setText(item2.getPixel());
            binding.tvSize.setText(item2.getSize());
            // Background and print size come from the photo itself, not from the matched size.
            binding.tvBackground.setText(GradientImageUtils.getColorLabel(photo.getPhoto_bk()));
            binding.tvCount.setText(String.format(context.getString(R.string.string_print_count), item2.getCount()));
            binding.tvPrintSize.setText(String.format(context.getString(R.string.string_print_size), photo.getPhoto_print()));

            // Without a photo id the button is hidden, but its click listener is still attached
            // below.
            if (TextUtils.isEmpty(photo.getPhoto_id())) {
                binding.btnViewPhoto.setVisibility(View.GONE);
            } else {
                binding.btnViewPhoto.setVisibility(View.VISIBLE);
            }
            binding.btnViewPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.loadPrintPhotoData(photo.getPhoto_id());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            applyVipVisibility(binding.layoutVip);
        } catch (Exception exception) {
            Log.e("PrintOrderDetailAdapter", "bindItem error at position " + position, exception);
        }

    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.print_order_detail;
    }
}
