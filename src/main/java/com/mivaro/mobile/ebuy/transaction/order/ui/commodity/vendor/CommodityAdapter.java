/*
 * Shows one vendor's commodity rows, optionally followed by a fold row that switches between a
 * short list and the full list. setData supplies the rows, the vendor and the short-list length.
 * getItemCount and getItemViewType derive the row count and row kinds from the shared expanded
 * flag and visibleCount. View type 0 is a commodity row and 1 is the fold row; clicking the fold
 * row flips the flag and rebinds every row.
 */
package com.mivaro.mobile.ebuy.transaction.order.ui.commodity.vendor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.ViewUtils;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.view.CollapsibleViewHolder;
import com.mivaro.mobile.ebuy.transaction.order.model.order.CommodityItemModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.VendorListModel;
import com.mivaro.mobile.ebuy.transaction.order.view.order.CommodityItemView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class CommodityAdapter extends RecyclerView.Adapter {
    private VendorListModel vendorModel;
    private List<CommodityItemModel> items=new ArrayList<>();
    private Context context;
    /**
     * Length of the short list. At 0, or at any value not below the item count, there is no fold
     * row and every item is shown.
     */
    private int visibleCount=0;
    /**
     * True is the short state, which counts only the first visibleCount items plus the fold row.
     * It starts true and setData does not reset it.
     */
    private boolean expanded=true;
    public CommodityAdapter(Context context) {
        this.context=context;
    }
    public void setData(int visibleCount,VendorListModel vendorModel,List<CommodityItemModel> list){
        this.visibleCount=visibleCount;
        this.vendorModel=vendorModel;
        items.clear();
        if (ListUtil.isNotEmpty(list)){
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public CollapsibleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType==0){
            return new CommodityViewHolder(LayoutInflater.from(context).inflate(R.layout.ts_order_commodity_list_item,parent,false));
        }else {
            return new FoldViewHolder(LayoutInflater.from(context).inflate(R.layout.ts_order_commodity_list_fold,parent,false));
        }
    }
    public void bindViewHolder(CollapsibleViewHolder holder, int position) {
        if (holder instanceof CommodityViewHolder){
            // A commodity holder at a position past the items is hidden instead of bound.
            if (position<items.size()){
                holder.setItemShown(true);
                ((CommodityViewHolder) holder).commodityView.bind(vendorModel,items.get(position));
            }else {
                holder.setItemShown(false);
            }
        }else {
            // Remaining count shown on the fold row: 5 items with visibleCount 2 read "3". It is
            // clamped so the row never shows a negative number.
            int index=items.size()-visibleCount;
            if (index<0){
                index=0;
            }
            ((FoldViewHolder)holder).bindFold(expanded,String.valueOf(index));
            ((FoldViewHolder)holder).foldLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded=!expanded;
                    // Everything is rebound because the toggle changes getItemCount and the
                    // position of the fold row; a click statistic with state-specific IDs follows.
                    notifyDataSetChanged();
                    if (expanded){
                        StatisticsTools.setClickEvent("778011007");
                        StatisticsTools.setSPMClick("778", "024", "778024007", null, null);
                    }else {
                        StatisticsTools.setClickEvent("778011006");
                        StatisticsTools.setSPMClick("778", "024", "778024006", null, null);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CollapsibleViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // With visibleCount 2 and 5 items, the short state gives 3 rows (two items and the fold
        // row) and the full state gives 6. Without a fold row the count is just the item count.
        if (expanded){
            return shouldShowFold()?visibleCount+1:items.size();
        }
        return shouldShowFold()?items.size()+1:items.size();
    }

    private boolean shouldShowFold(){
        return visibleCount>0 && visibleCount<items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The fold row is the last position: visibleCount in the short state, items.size() in the
        // full state.
        if (shouldShowFold()){
            if (expanded){
                return position+1<=visibleCount?0:1;
            }else {
                return position+1<=items.size()?0:1;
            }
        }
        return 0;
    }
    public static class FoldViewHolder extends CollapsibleViewHolder{
        LinearLayout foldLayout;
        TextView tipText;
        public FoldViewHolder(View itemView) {
            super(itemView);
            foldLayout=(LinearLayout) itemView.findViewById(R.id.linear_fold);
            tipText=(TextView) itemView.findViewById(R.id.text_fold_tip);
        }
        /**
         * The short state shows the remaining-count text with a down arrow; otherwise the close
         * text with an up arrow. The arrow is set as the text's right drawable.
         */
        public void bindFold(boolean expand,String surplusCount){
            int arrow;
            if (expand){
                arrow=R.drawable.ts_order_arrow_down_normal;
                tipText.setText(TSCommonUtil.getString(R.string.surplus_x_product,surplusCount));
            }else {
                arrow=R.drawable.ts_order_arrow_up_normal;
                tipText.setText(R.string.order_detail_close_expand);
            }
            ViewUtils.setDrawableRight(tipText,arrow);
        }

    }
    public static class CommodityViewHolder extends CollapsibleViewHolder {
        CommodityItemView commodityView;
        public CommodityViewHolder(View itemView) {
            super(itemView);
            // The inflated item layout's root must be a CommodityItemView, or this cast fails.
            commodityView=((CommodityItemView)itemView);
        }
    }
}
