/*
 * Shows receiver addresses in a RecyclerView, one row per SNReceiver, with a check icon and
 * selected text on the row that equals the chosen receiver. createHolder inflates the row layout
 * and caches its two child views in an AddressHolder, and bindHolder fills them for a position.
 * setSelectedReceiver stores the choice and redraws every row. Taps are reported by list position
 * through OnItemClickListener, which has to be registered before rows are bound. Most methods
 * first call PatchProxy.proxy and return its result instead of running their own body when it
 * reports isSupported.
 */
package com.mivaro.mobile.ebuy.couponsearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表适配器
 *
 */
public class AddressAdapter extends RecyclerView.Adapter {

    /**
     * Passed to every PatchProxy.proxy call; when a call reports isSupported, the method returns
     * the supplied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor replaces this empty list with its argument, which may be null; getItemCount
     * then reports zero rows, so bindHolder is never asked for a row.
     */
    private List<SNReceiver> receivers = new ArrayList<>();
    private Context context;
    /**
     * Compared with each row's receiver through equals. Null means no row is marked, because
     * equals(null) is false.
     */
    private SNReceiver selectedReceiver;
    private OnItemClickListener listener;

    public AddressAdapter(Context context, List<SNReceiver> receivers) {
        this.context = context;
        this.receivers = receivers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createHolder so that the PatchProxy check there also covers holder
        // creation.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AddressHolder) holder, position);
    }

    /**
     * Inflates with attachToRoot false so RecyclerView can attach the row itself. The views are
     * looked up once here, so binding does not repeat findViewById.
     */
    public AddressHolder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6999, new Class[]{ViewGroup.class, Integer.TYPE}, AddressHolder.class);
        if (result.isSupported) {
            return (AddressHolder) result.result;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.coupon_search_filter_detail_address_item_layout, parent, false);
        AddressHolder holder = new AddressHolder(itemView);
        bindViews(holder, itemView);
        return holder;
    }

    private void bindViews(AddressHolder holder, View view) {
        if (PatchProxy.proxy(new Object[]{holder, view}, this, changeQuickRedirect, false, 7000, new Class[]{AddressHolder.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.addressText = (TextView) view.findViewById(R.id.tv_coupon_detail_address);
        holder.selectIcon = (ImageView) view.findViewById(R.id.iv_detail_address_select);
    }

    /**
     * Both the icon visibility and the text selected state are set in each branch. This keeps a
     * recycled row from keeping the mark of the row it showed before.
     */
    public void bindHolder(AddressHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7001, new Class[]{AddressHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SNReceiver receiver = receivers.get(position);
        holder.addressText.setText(receiver.getTotalAddress());
        if (receiver.equals(selectedReceiver)) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.addressText.setSelected(true);
        } else {
            holder.selectIcon.setVisibility(View.INVISIBLE);
            holder.addressText.setSelected(false);
        }
        // The click handler is attached only if a listener exists at bind time. A listener set
        // later reaches already bound rows only after notifyDataSetChanged or a rebind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7004, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Reports the position captured when the row was bound. For example, a row
                    // bound at position 2 reports 2 until it is bound again.
                    listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7002, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return receivers != null ? receivers.size() : 0;
    }

    public void setSelectedReceiver(SNReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 7003, new Class[]{SNReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        // notifyDataSetChanged rebinds every row, so the previously marked row is cleared and the
        // new one is marked in the same pass.
        this.selectedReceiver = receiver;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class AddressHolder extends RecyclerView.ViewHolder {
        TextView addressText;
        ImageView selectIcon;

        public AddressHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
