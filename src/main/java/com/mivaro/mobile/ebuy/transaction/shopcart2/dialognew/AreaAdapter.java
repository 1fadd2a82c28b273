/*
 * Backs a list of AddressItem areas in which at most one row is highlighted. setAreas replaces the
 * rows and clears the highlight, setSelectedPosition records the highlighted index, and getView
 * draws each row through a recycled AreaViewHolder. Most methods first let PatchProxy supply their
 * result through the static changeQuickRedirect; when it reports isSupported, that result is
 * returned and the method body is skipped.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.AddressItem;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter{

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private List<AddressItem> areas;
    /**
     * -1 means no row is highlighted; setAreas resets it to -1 and setSelectedPosition sets it.
     */
    private int selectedPosition = -1;

    public AreaAdapter(Context context) {
        this.context = context;
        this.areas = new ArrayList<>();
    }

    /**
     * set 区域的data
     */
    public void setAreas(List<AddressItem> areas){
        if(PatchProxy.proxy(new Object[]{areas},this,changeQuickRedirect,false,14834,new Class[]{List.class},Void.TYPE).isSupported){
            return;
        }

        // The highlight is cleared before the rows are swapped, so an index chosen in the old list
        // does not highlight an unrelated row in the new one.
        this.selectedPosition = -1;
        this.areas.clear();
        // A null list leaves the adapter empty. The items are copied into the adapter's own
        // ArrayList, so later changes to the caller's list do not reach the adapter.
        if(areas!=null){
            this.areas.addAll(areas);
        }
        notifyDataSetChanged();
    }

    /**
     * 选中position
     */
    public void setSelectedPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14835, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.selectedPosition = position;
        // Values below 0 or above the list size become -1. Nothing is refreshed here, so the
        // highlight appears only when the rows are next drawn.
        if (selectedPosition < 0 || selectedPosition > this.areas.size()) {
            selectedPosition = -1;
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14836, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return getArea(position);
    }

    public AddressItem getArea(int position){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)},this,changeQuickRedirect,false,14837,new Class[]{Integer.TYPE},AddressItem.class);
        if(result.isSupported){
            return (AddressItem) result.result;
        }
        // The list lookup throws for a position outside the current rows.
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index itself, so ids are not kept across calls to setAreas.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 14838, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        AreaViewHolder holder;
        // The layout is inflated once per recycled view, and its two views are cached in the tag
        // so later binds skip findViewById.
        if(convertView == null){
            holder = new AreaViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ts_cart2_list_item_select_area, parent, false);
            holder.containerView = (LinearLayout) convertView.findViewById(R.id.ll_area_layout);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_area_name);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }
        String areaName = getArea(position).getName();
        // A row is highlighted only when both tests pass. For example, with selectedPosition 2, an
        // item of type 5 at index 2 gets the highlight background and yellow text, but an item of
        // any other type at index 2 is drawn like every other row.
        if(5 == getArea(position).getItemType() && position == selectedPosition){
            holder.containerView.setBackgroundResource(R.color.pub_color_twelev);
            // A name containing a newline goes to CartUtils.buildTwoLineText with two colours and
            // the sixteen and fourteen text-size dimensions. Here both colours are the same
            // yellow.
            if(areaName.contains("\n")){
                holder.nameView.setText(CartUtils.buildTwoLineText(areaName, ContextCompat.getColor(context, R.color.search_color_yellow_bg),
                        ContextCompat.getColor(context,R.color.search_color_yellow_bg),
                        context.getResources().getDimensionPixelSize(R.dimen.pub_textsize_sixteen),
                        context.getResources().getDimensionPixelSize(R.dimen.pub_textsize_fourteen)));
            }else {
                holder.nameView.setText(areaName);
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.search_color_yellow_bg));
            }
        } else {
            // The background is reset explicitly because a recycled view may still carry the
            // highlight from the row it showed before.
            holder.containerView.setBackgroundResource(R.color.transparent);
            if(areaName.contains("\n")){
                Resources resources = context.getResources();
                // In the plain case the two colours differ: dark for the first part and grey for
                // the second.
                holder.nameView.setText(CartUtils.buildTwoLineText(areaName, ContextCompat.getColor(context, R.color.color_black_333333),
                        ContextCompat.getColor(context, R.color.color_gray_999999),
                        resources.getDimensionPixelSize(R.dimen.pub_textsize_sixteen),
                        resources.getDimensionPixelSize(R.dimen.pub_textsize_fourteen)));
            }else {
                holder.nameView.setText(areaName);
                holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_black_333333));
            }
        }
        return convertView;
    }

    public class AreaViewHolder{
        LinearLayout containerView;
        TextView nameView;

        private AreaViewHolder() {}
    }
}
