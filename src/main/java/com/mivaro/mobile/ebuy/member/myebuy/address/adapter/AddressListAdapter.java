/*
 * Feeds a RecyclerView of address rows from a shared list of AddressBaseInfo, whose
 * addressItemType picks the holder for each row, and adds one trailing privacy-notice row after
 * the last entry. Each overridden method first asks PatchProxy, and when its result is supported
 * that result is returned and the normal body is skipped. Listeners handed in through the setters
 * are attached only when a holder is created, so holders created before a setter call keep the old
 * value. Choosing the "more" row calls indexListener and then splices the other addresses from
 * selectedAddress into the list in place.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressBaseInfo;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressBean;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    /**
     * The caller's list is stored as is, and insertOtherAddresses edits this same object, so the
     * caller's list changes too.
     */
    private List<AddressBaseInfo> addressList;
    private AddressViewHolder.OnAddressActionListener selectListener;
    private AddressSelectViewHolder.OnSelectListener indexListener;
    /**
     * Supplies mDeliveyAddrOtherList to insertOtherAddresses, so it has to be set before a "more"
     * row is selected.
     */
    private AddressBean selectedAddress;

    public AddressListAdapter(SuningBaseActivity activity, List<AddressBaseInfo> addressList) {
        this.activity = activity;
        this.addressList = addressList;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8692, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (this.addressList == null || this.addressList.isEmpty()) {
            return 0;
        } else {
            // one extra item for the privacy notice at the end
            return this.addressList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 8691, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (position == this.addressList.size()) {
            return 6;
        } else {
            return this.addressList.get(position).addressItemType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only AddressViewHolder rows at a real list index are bound. Plain holders and the footer
        // keep their inflated layout unchanged.
        if (!PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 8690, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported && (holder instanceof AddressViewHolder) && this.addressList != null && this.addressList.size() > position) {
            ((AddressViewHolder) holder).bindData(this.addressList.get(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AddressViewHolder holder;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 8689, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Types 1, 3, 4 and 5 build holders that receive selectListener below. Types 2 and 6 and
        // any unknown value return a PlainViewHolder at once and get no listener.
        switch (viewType) {
            case 1:
                holder = new DeliveryAddressViewHolder(this.activity, LayoutInflater.from(this.activity).inflate(R.layout.myebuy_item_new_addr_list, parent, false));
                break;
            case 2:
            default:
                return new PlainViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.myebuy_adapter_item_null, parent, false));
            case 3:
                holder = new AddressTitleViewHolder(this.activity, LayoutInflater.from(this.activity).inflate(R.layout.myebuy_address_title_item_layout, parent, false));
                break;
            case 4:
                holder = new NoAddressViewHolder(this.activity, LayoutInflater.from(this.activity).inflate(R.layout.myebuy_address_no_addresslist_item_layout, parent, false));
                break;
            case 5:
                // An exposure is recorded each time a holder for the "more" row is created, not
                // each time it is bound.
                StatisticsUtil.recordExposure("139", "4", "13904105");
                AddressSelectViewHolder selectViewHolder = new AddressSelectViewHolder(this.activity, LayoutInflater.from(this.activity).inflate(R.layout.myebuy_address_more_item_layout, parent, false));
                // Selection goes to the internal deliveryListener rather than straight to
                // indexListener, so the list can be expanded after the callback.
                selectViewHolder.setSelectListener(this.deliveryListener);
                holder = selectViewHolder;
                break;
            case 6:
                return new PlainViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.myeuby_address_privacy_toast_layout, parent, false));
        }
        holder.setListener(this.selectListener);
        return holder;
    }

    public void setSelectedAddress(AddressBean selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public void setIndexListener(AddressSelectViewHolder.OnSelectListener indexListener) {
        this.indexListener = indexListener;
    }

    // Replaces the "more" entry at index 5 with the remaining addresses.
    private void insertOtherAddresses() {
        // Requires the "more" entry at index 5 and a non-null selectedAddress. With six entries
        // and an other-list of two, removing index 5 and inserting at 5 gives seven entries, and
        // the new ones sit at 5 and 6. The full refresh then recounts the items, so the footer
        // moves to the new end.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8688, new Class[0], Void.TYPE).isSupported) {
            this.addressList.remove(5);
            this.addressList.addAll(5, this.selectedAddress.mDeliveyAddrOtherList);
            notifyDataSetChanged();
        }
    }

    private AddressSelectViewHolder.OnSelectListener deliveryListener = new AddressSelectViewHolder.OnSelectListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSelect(int position) {
            if (!PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 8693, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                // indexListener runs first, so it sees the list before the other addresses are
                // inserted.
                if (AddressListAdapter.this.indexListener != null) {
                    AddressListAdapter.this.indexListener.onSelect(position);
                }
                AddressListAdapter.this.insertOtherAddresses();
            }
        }
    };

    public void setSelectListener(AddressViewHolder.OnAddressActionListener selectListener) {
        this.selectListener = selectListener;
    }
}
