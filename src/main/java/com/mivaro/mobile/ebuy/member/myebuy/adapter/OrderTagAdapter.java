/*
 * Shows up to four order tags in a RecyclerView, using two card styles. A tag whose description
 * equals one of four order-state strings from resources gets view type 1 and an
 * OrderCountViewHolder, which also receives the extra parameter map; any other tag gets view type
 * 3 and an IconTagViewHolder. `setItems` and `setExtraParams` each trigger a full refresh. Every
 * bind passes the tag to `reportExposure`, which sends the statistics event only once per TagItem
 * object because it clears that item's flag.
 */
package com.mivaro.mobile.ebuy.member.myebuy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.viewholder.IconTagViewHolder;
import com.mivaro.mobile.ebuy.member.myebuy.viewholder.OrderCountViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 卡片适配器
 */
public class OrderTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Patch hook shared by all instances; each method returns PatchProxy's result instead of
     * running its body when a replacement is installed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private ArrayList<TagItem> items;
    private HashMap<String, Object> extraParams;

    public OrderTagAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * 设置额外参数
     */
    public void setExtraParams(HashMap<String, Object> extraParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extraParams}, this, changeQuickRedirect, false, 8799, new Class[]{HashMap.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A full refresh is needed because the count-style holders receive this map when they are
        // bound.
        this.extraParams = extraParams;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8804, new Class[]{}, Integer.TYPE);
        if(proxyResult.isSupported){
            return (int)proxyResult.result;
        }
        if (items != null) {
            // The count is capped at four, so with 6 items only the first 4 are shown.
            return items.size() > 4 ? 4 : items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8803, new Class[]{Integer.TYPE}, Integer.TYPE);
        if(proxyResult.isSupported){
            return (int)proxyResult.result;
        }
        // The description is compared with localized resource strings, so only an exact match in
        // the current language gives type 1. A null or unmatched description falls through to type
        // 3.
        String elementDesc = items.get(position).getElementDesc();
        if (context.getResources().getString(R.string.myebuy_wait_for_pay).equals(elementDesc)
                || context.getResources().getString(R.string.myebuy_wait_for_receipt).equals(elementDesc)
                || context.getResources().getString(R.string.myebuy_wait_for_evaluation).equals(elementDesc)
                || context.getResources().getString(R.string.myebuy_returning).equals(elementDesc)) {
            return 1;
        } else {
            return 3;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8802, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        if(proxyResult.isSupported){
            return;
        }
        if (holder instanceof OrderCountViewHolder) {
            ((OrderCountViewHolder) holder).bind(items.get(position), extraParams);
        } else if (holder instanceof IconTagViewHolder) {
            ((IconTagViewHolder) holder).bind(items.get(position));
        }
        // Exposure is reported after binding for every holder type, including positions bound
        // again later; the flag inside `reportExposure` prevents repeat events.
        reportExposure(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 8801, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if(proxyResult.isSupported){
            return (RecyclerView.ViewHolder)proxyResult.result;
        }
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.myebuy_adapter_order_waitbuy_item, parent, false);
                return new OrderCountViewHolder(context, view);
            case 3:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.myebuy_adapter_order_nostyle_item, parent, false);
                return new IconTagViewHolder(context, view);
            default:
                // `getItemViewType` only returns 1 or 3, so this branch is not reached through it.
                return null;
        }

    }

    /**
     * 设置数据
     *
     * @param items 数据集合
     */
    public void setItems(ArrayList<TagItem> items) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 8800, new Class[]{ArrayList.class}, Void.TYPE);
        if(proxyResult.isSupported){
            return;
        }
        // A null argument leaves the current items in place. Otherwise the contents are copied
        // into the adapter's own list, so later changes to the caller's list do not affect the
        // adapter.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 上报曝光点
     */
    private void reportExposure(TagItem tagItem) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tagItem}, this, changeQuickRedirect, false, 8798, new Class[]{TagItem.class}, Void.TYPE);
        if(proxyResult.isSupported){
            return;
        }
        if (tagItem != null && tagItem.isNoExposured()) {
            // The flag is cleared before the event is sent, so rebinding the same TagItem while
            // scrolling or after a refresh reports nothing more. Passing new TagItem objects
            // through `setItems` makes them reportable again.
            tagItem.setNoExposured(false);
            LoginStatistics.reportExposure("139", "5", tagItem.getTrickPoint());
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids follow the position rather than the tag contents.
        return position;
    }
}
