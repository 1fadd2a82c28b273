/*
 * Lists the commodities of one vendor in a RecyclerView and draws the last list entry as a vendor
 * summary footer instead of a commodity row. getItemViewType marks that last position.
 * createItemViewHolder picks a CommodityItemHolder or a VendorSummaryHolder by view type. bindItem
 * casts each entry to CommodityItemModel and hands it to its holder, together with the
 * VendorListModel set through setVendorList. The entries live in BaseListAdapter and are read
 * through its items field.
 */
package com.mivaro.mobile.ebuy.transaction.order.ui.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.model.order.CommodityItemModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.VendorListModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter2.BaseListAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter2.BaseViewHolder;
import com.mivaro.mobile.ebuy.transaction.order.ui.c.CommodityItemHolder;
import com.mivaro.mobile.ebuy.transaction.order.ui.c.VendorSummaryHolder;

import java.util.List;

public class VendorOrderAdapter extends BaseListAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private VendorListModel vendorList;
    /**
     * View type ids are 1 for commodity rows and 0 for the footer; any other type falls through to
     * the base class in createItemViewHolder.
     */
    private int normalViewType = 1;
    private int footerViewType = 0;
    /**
     * Kept so each new CommodityItemHolder is given the column count.
     */
    private int columnCount;

    @Override
    public void bindItem(BaseViewHolder holder, Object item, int position) {
        // Every entry, the footer included, must be a CommodityItemModel, or this cast throws
        // ClassCastException.
        this.bindCommodityItem(holder, (CommodityItemModel) item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Routes RecyclerView's creation call to createItemViewHolder, so the type switch there
        // decides the holder.
        return this.createItemViewHolder(parent, viewType);
    }

    public VendorOrderAdapter(List items, int columnCount) {
        super(items, columnCount);
        this.columnCount = columnCount;
    }

    /**
     * Returns this for chaining; holders read the field at bind time, so any row bound before this
     * call gets null.
     */
    public VendorOrderAdapter setVendorList(VendorListModel vendorList) {
        this.vendorList = vendorList;
        return this;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13256, new Class[0], Integer.TYPE);
        if(result.isSupported) {
            return (Integer) result.result;
        } else {
            // The footer is one of the items, not added on top of them: a list of 4 gives 4 rows,
            // and the fourth is the footer.
            return this.items.size();
        }
    }

    // 最后一项为尾部视图
    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 13257, new Class[]{Integer.TYPE}, Integer.TYPE);
        if(result.isSupported) {
            return (Integer) result.result;
        } else {
            // Example: with 4 items, positions 0 to 2 return 1 and position 3 returns 0; with a
            // single item, position 0 is the footer.
            return position != this.items.size() - 1 ? this.normalViewType : this.footerViewType;
        }
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 13258, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        // The footer holder is given an explicit layout resource, while a commodity holder gets
        // the column count.
        return result.isSupported?(BaseViewHolder)result.result:(this.normalViewType == viewType?new CommodityItemHolder(parent, this.columnCount):(this.footerViewType == viewType?new VendorSummaryHolder(parent, R.layout.ts_order_thumbnail_empty_item):super.createItemViewHolder(parent, viewType)));
    }

    public void bindCommodityItem(BaseViewHolder holder, CommodityItemModel item, int position) {
        if(!PatchProxy.proxy(new Object[]{holder, item, Integer.valueOf(position)}, this, changeQuickRedirect, false, 13259, new Class[]{BaseViewHolder.class, CommodityItemModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Holders of any other class, such as one from super.createItemViewHolder, are left
            // unbound.
            if(holder instanceof CommodityItemHolder) {
                ((CommodityItemHolder)holder).setVendor(this.vendorList).bindItem(item);
            } else if(holder instanceof VendorSummaryHolder) {
                ((VendorSummaryHolder)holder).setVendor(this.vendorList).bindItem(item);
            }
        }
    }
}
