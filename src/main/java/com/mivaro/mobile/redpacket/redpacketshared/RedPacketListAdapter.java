/*
 * Feeds a RecyclerView from a list of RedPacketItem objects, using each item's getType() as its
 * view type. Type 2 inflates a received-packet row and binds the item's data, and type 3 builds a
 * JsbRedPacketListBottomView footer holder. Items arrive through addItems and addFooter, which
 * append and then refresh the whole list; clear empties the list without refreshing.
 */
package com.mivaro.mobile.redpacket.redpacketshared;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.redpacket.R;
import com.mivaro.mobile.redpacket.redpacketshared.holder.BottomViewHolder;
import com.mivaro.mobile.redpacket.redpacketshared.holder.ReceivedViewHolder;
import com.mivaro.mobile.redpacket.redpacketshared.model.ImageRedPacketItem;
import com.mivaro.mobile.redpacket.redpacketshared.model.RedPacketItem;
import com.mivaro.mobile.redpacket.redpacketshared.model.ShareInfoResponse;
import com.mivaro.mobile.redpacket.redpacketshared.view.JsbRedPacketListBottomView;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收红包列表适配器
 */
public class RedPacketListAdapter extends RecyclerView.Adapter {
    /**
     * Holds the received items and any footer in display order; adapter positions index straight
     * into it.
     */
    private List<RedPacketItem> items = new ArrayList<>();
    private RedPacketWaitSharedActivity activity;

    public RedPacketListAdapter(RedPacketWaitSharedActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // Inflating with a null parent drops the layout root's own layout params.
            View view = LayoutInflater.from(activity).inflate(R.layout.jsb_item_red_packet_received_list, null);
            return new ReceivedViewHolder(view);
        } else if (viewType == 3) {
            JsbRedPacketListBottomView bottomView = new JsbRedPacketListBottomView(activity);
            return new BottomViewHolder(bottomView);
        }
        // Any type other than 2 or 3 gets no holder here.
        return null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Only type 2 rows receive data; the footer shows whatever its view builds itself.
        if (getItemViewType(holder.getAdapterPosition()) == 2) {
            ((ReceivedViewHolder) holder).bindData(activity, (ShareInfoResponse.ShareInfoData.ShareInfoDetail.ActivityRedPacketItem) items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Does not notify the RecyclerView; the refresh comes from a later addItems call with a
     * non-empty list, or from addFooter.
     */
    public void clear() {
        items.clear();
    }

    public void addItems(List<ShareInfoResponse.ShareInfoData.ShareInfoDetail.ActivityRedPacketItem> items) {
        // A null or empty list is ignored, so nothing is refreshed.
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addFooter() {
        //添加到数据集
        items.add(new ImageRedPacketItem());
        notifyDataSetChanged();
    }
}
