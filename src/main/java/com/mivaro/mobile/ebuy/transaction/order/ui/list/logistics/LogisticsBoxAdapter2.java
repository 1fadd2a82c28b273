/*
 * Lists a logistics order's boxes, one row per BoxModel. Each row shows a caption built from the
 * box name, a separator, a space, the box's product count and a suffix string, with the
 * name-plus-separator prefix passed to TSCommonUtil.setTextColor together with color_999999. When
 * the box has items, the row's grid gets a nested LogisticsBoxAdapter built from that item list
 * plus the order number and source tag held here. Rows reuse inflated views through BoxViewHolder
 * kept in the view tag.
 */
package com.mivaro.mobile.ebuy.transaction.order.ui.list.logistics;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.PkgItem;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.BoxModel;

import java.util.List;

public class LogisticsBoxAdapter2 extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Snapshot of the list size taken in the constructor, so items added to or removed from
     * pkgList later are not reflected in getCount.
     */
    private int count;

    private LayoutInflater inflater;
    private Context context;
    private List<BoxModel> pkgList;
    private String orderNo;
    private String sourceTag;

    /**
     * pkgList must be non-null because its size is read right away; orderNo and sourceTag are only
     * passed through to the nested grid adapters.
     */
    public LogisticsBoxAdapter2(Context context, String orderNo, List<BoxModel> pkgList, String sourceTag) {
        this.context = context;
        this.orderNo = orderNo;
        this.pkgList = pkgList;
        this.inflater = LayoutInflater.from(this.context);
        this.count = this.pkgList.size();
        this.sourceTag = sourceTag;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // When PatchProxy reports the call as supported, its result replaces the normal lookup;
        // otherwise the box at that position is returned, and an out-of-range position throws from
        // List.get.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13236, new Class[]{Integer.TYPE}, Object.class);
        return proxy.isSupported ? proxy.result : pkgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), view, parent}, this, changeQuickRedirect, false, 13237, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        BoxViewHolder holder;
        if (view == null) {
            // A new row is inflated only when no recycled view is offered; its holder is stored in
            // the tag so later calls skip the findViewById lookups.
            view = inflater.inflate(R.layout.ts_order_list_item_logistics_box, null);
            holder = new BoxViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (BoxViewHolder) view.getTag();
        }
        BoxModel boxModel = (BoxModel) getItem(position);
        if (boxModel != null) {
            // For a box named A with 3 products, the caption is A, the separator string, a space,
            // 3 and the suffix string, and the span given for the colour is A plus the separator.
            TSCommonUtil.setTextColor(boxModel.getBoxName() + context.getString(R.string.rob_more_fuhao) + context.getString(R.string.act_white_space) + boxModel.getTotalProductNum() + context.getString(R.string.search_result_hint),
                    holder.productNumView, boxModel.getBoxName() + context.getString(R.string.rob_more_fuhao), ContextCompat.getColor(context, R.color.color_999999));
            List<PkgItem> list = boxModel.getItemList();
            // The grid adapter is set only for a non-empty item list; with a null or empty list
            // the grid is left as it was.
            if (list != null && list.size() > 0) {
                LogisticsBoxAdapter adapter = new LogisticsBoxAdapter(context, orderNo, boxModel.getItemList(), sourceTag);
                holder.gridView.setAdapter(adapter);
            }
        }
        return view;
    }

    /**
     * Caches the caption TextView and the nested grid of one row; both ids must exist in
     * ts_order_list_item_logistics_box or the casts yield null fields.
     */
    public static class BoxViewHolder {
        TextView productNumView;
        EbuyGridView gridView;

        BoxViewHolder(View view) {
            productNumView = (TextView) view.findViewById(R.id.text_product_num);
            gridView = (EbuyGridView) view.findViewById(R.id.my_gridview);
        }
    }
}
