/*
 * Binds a list of address entries into rows of one layout, showing contact name and phone, the
 * city plus detail text, and a marker for the default address. EditAddressActivity fills
 * getItems() with address beans and registers itself as the AddressItemListener. A row tap records
 * the address id in PrintCartHolder and then calls onSelectClick, while the edit control calls
 * onEditClick with the same id.
 */
package com.solnero.fastidphoto.ui.address;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solnero.fastidphoto.R;
import com.solnero.fastidphoto.base.ui.adapter.VipBindingAdapter;
import com.solnero.fastidphoto.binding.AddressBaseBinding;
import com.solnero.fastidphoto.model.http.lp.bean.AddressBaseBean;
import com.solnero.fastidphoto.ui.print.PrintCartHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Items are typed as Object, but bindItem casts each one to AddressBaseBean.AddressBean, so the
 * list must hold only those beans.
 */
public class AddressAdapter extends VipBindingAdapter<Object> {
    private Context context;

    /**
     * Must be set before any row is tapped, because both click handlers call the listener
     * directly.
     */
    public void setListener(AddressItemListener listener) {
        this.listener = listener;
    }

    private AddressItemListener listener;

    AddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Every position reports this same view type, so all rows share one layout and are recycled
     * interchangeably.
     */
    private int itemViewType = 555555;

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    @Override
    public void bindItem(ViewDataBinding binding, Object itemObj, int position) {
        // Rows whose binding is not an AddressBaseBinding are left unbound.
        if(binding instanceof AddressBaseBinding) {
            AddressBaseBinding ba = (AddressBaseBinding) binding;
            // The bean is read again from getItems() by position rather than taken from itemObj.
            AddressBaseBean.AddressBean addressBean = (AddressBaseBean.AddressBean) getItems().get(position);
            ba.namePhoneTextview.setText(addressBean.getContact_name() + "  " + addressBean.getContact_mobile());
            // City and detail are joined with no separator between them.
            ba.addressDetailTextview.setText(addressBean.getAddress_city() + addressBean.getAddress_detail());
            // A default row (is_default equal to 1) shows only the image marker; any other value,
            // such as 0, hides the image and shows the text view instead.
            if (addressBean.getIs_default() == 1) {
                ba.defaultAddressImageview.setVisibility(View.VISIBLE);
                ba.defaultAddressTextview.setVisibility(View.GONE);
            } else {
                ba.defaultAddressImageview.setVisibility(View.GONE);
                ba.defaultAddressTextview.setVisibility(View.VISIBLE);
                // Non-default rows show the first character of the contact name. An empty or null
                // name throws here, and the text is cleared so it does not keep its previous
                // content.
                try {
                    ba.defaultAddressTextview.setText(addressBean.getContact_name().substring(0, 1));
                } catch (Exception exception) {
                    ba.defaultAddressTextview.setText("");
                }
            }
            ba.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is stored in PrintCartHolder before the listener runs, so a listener
                    // that closes the screen leaves the new selection already in place.
                    PrintCartHolder.getInstance().setSelectedPage(addressBean.getId());
                    listener.onSelectClick(addressBean.getId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            ba.editTextview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the address id, even though the listener parameter is named position.
                    listener.onEditClick(addressBean.getId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType is ignored, and this single layout serves every row.
        return R.layout.address_edit_recycleview_content;
    }

    /**
     * Both callbacks receive the address id taken from the bean, not the adapter position.
     */
    public interface AddressItemListener{
        void onEditClick(int position);
        void onSelectClick(int position);
    }
}
