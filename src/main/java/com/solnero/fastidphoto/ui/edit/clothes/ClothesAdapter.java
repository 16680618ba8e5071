/*
 * Shows one clothing list, chosen by the type argument, as image cells that Glide loads from each
 * item's link. The cell at selectedPosition is drawn as selected. Every cell shares one click
 * listener, which reads the tapped index back from the cell's tag.
 */
package com.solnero.fastidphoto.ui.edit.clothes;

import android.view.View;

import com.bumptech.glide.Glide;
import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.binding.AbstractImageRelativeBinding;
import com.solnero.fastidphoto.base.ui.adapter.BaseBindingAdapter;
import com.solnero.fastidphoto.model.http.ClothesBean;
import com.solnero.fastidphoto.ui.edit.EditParams;

import java.util.List;

public class ClothesAdapter extends BaseBindingAdapter<ClothesBean.ManBean, AbstractImageRelativeBinding> {

    /**
     * Index of the highlighted item. -1 means none, because no bound position equals it.
     */
    private int selectedPosition = -1;

      private View.OnClickListener clickListener;


    public ClothesAdapter(int type){

        // Type 1 takes the man list and any other value takes the women list. The list is read
        // from EditParams only when the adapter is built.
        if (type == 1){
            initList(EditParams.getInstance().getClothes().getMan());
        }else{
            initList(EditParams.getInstance().getClothes().getWomen());
        }

    }


    public int getSelectedPosition() {
        return selectedPosition;
    }


    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so that both the old and the new highlight are redrawn.
        notifyDataSetChanged();
    }

    private void initList(List<ClothesBean.ManBean> beans) {

        this.replaceItems(beans);

    }


    @Override
    public void bindItem(AbstractImageRelativeBinding binding, ClothesBean.ManBean item, int position) {

        Glide.with(binding.imageView).load(item.getLink()).into(binding.imageView);

        binding.rootLayout.setSelected(selectedPosition == position);
        // The position is stored as a boxed Integer tag, and the fragment casts it back to int
        // when the cell is clicked.
        binding.rootLayout.setTag(position);
        binding.rootLayout.setOnClickListener(clickListener);

    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_clothes;
    }
}
