/*
 * Feeds a list of AddressItem rows to an Android list view, inflating one row layout per item and
 * highlighting at most one selected row. setItems replaces the whole list, clears the selection
 * and redraws. setSelectedPosition only stores the index, so the highlight shows up the next time
 * getView draws rows. getView reads each item's name and type through getItemAt, and it splits a
 * name with a line break into two-line styled text. Several methods first let a patch registered
 * in changeQuickRedirect answer in their place.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialog;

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
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.SpanTextUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.AddressItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址Adapter
 */
public class AreaAdapter extends BaseAdapter {

    /**
     * Patch hook. When it is non-null, the guarded methods call PatchProxy.proxy first, and a
     * supported result replaces the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<AddressItem> items;
    private Context context;
    /**
     * Index of the highlighted row, or -1 when no row is selected.
     */
    private int selectedPosition = -1;

    public AreaAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItems(List<AddressItem> areaItems) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{areaItems}, this, changeQuickRedirect, false, 14691, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // A new list makes the old index meaningless, so the selection is cleared before the items
        // change.
        selectedPosition = -1;
        // The adapter fills its own ArrayList, so later changes to the caller's list are not seen;
        // a null argument leaves the adapter empty.
        items.clear();
        if (areaItems != null) {
            items.addAll(areaItems);
        }
        // Makes the attached view ask again for the count and the rows.
        this.notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 14692, new Class[]{Integer.TYPE}, void.class).isSupported) {
            return;
        }
        selectedPosition = position;
        // A negative index, or one above the item count, is stored as -1 (no selection). No notify
        // is sent here, so the highlight changes only when rows are next drawn.
        if (selectedPosition < 0 || selectedPosition > items.size()) {
            selectedPosition = -1;
        }
    }

    @Override
    public int getCount() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14693, new Class[0], Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return (int) patchProxyResult.result;
            }
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Goes through the typed accessor so that getItemAt's patch hook also covers this path.
        return getItemAt(position);
    }

    public AddressItem getItemAt(int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 14694, new Class[]{Integer.TYPE}, AddressItem.class);
            if (patchProxyResult.isSupported) {
                return (AddressItem) patchProxyResult.result;
            }
        }
        // Throws IndexOutOfBoundsException for a position outside 0..size-1, as List.get does.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever setItems replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 14695, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (patchProxyResult.isSupported) {
                return (View) patchProxyResult.result;
            }
        }
        ViewHolder vh;
        // A recycled row carries its ViewHolder as its tag, which avoids repeated findViewById
        // calls.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ts_cart2_list_item_select_area, parent, false);
            vh.layout = (LinearLayout) convertView.findViewById(R.id.ll_area_layout);
            vh.areaName = (TextView) convertView.findViewById(R.id.tv_area_name);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        String addressStr = getItemAt(position).getName();
        // Both conditions must hold. A selected row whose item type is not 5 is drawn like any
        // other row.
        if (5 == getItemAt(position).getItemType() && position == this.selectedPosition) {// 类型为5且为选中项时高亮显示
            vh.layout.setBackgroundResource(R.color.pub_color_twelev);
            // A name containing a newline is passed to SpanTextUtil.buildTwoLineText with two
            // colors and the sixteen and fourteen text sizes. In the highlight case both colors
            // are the same yellow resource.
            if (addressStr.contains("\n")) {
                vh.areaName.setText(SpanTextUtil.buildTwoLineText(addressStr,
                        ContextCompat.getColor(context, R.color.search_color_yellow_bg), ContextCompat.getColor(context, R.color.search_color_yellow_bg),
                        context.getResources().getDimensionPixelSize(R.dimen.pub_textsize_sixteen),
                        context.getResources().getDimensionPixelSize(R.dimen.pub_textsize_fourteen)));
            } else {
                vh.areaName.setText(addressStr);
                vh.areaName.setTextColor(ContextCompat.getColor(context, R.color.search_color_yellow_bg));
            }

        } else {
            // Every branch sets the background and text styling, because a recycled row may still
            // show the highlight from an earlier position.
            vh.layout.setBackgroundResource(R.color.transparent);
            if (addressStr.contains("\n")) {
                Resources res = context.getResources();
                // Unselected two-line names pass the black and the gray color resources, not the
                // single highlight color used above.
                vh.areaName.setText(SpanTextUtil.buildTwoLineText(addressStr,
                        ContextCompat.getColor(context, R.color.color_black_333333), ContextCompat.getColor(context, R.color.color_gray_999999),
                        res.getDimensionPixelSize(R.dimen.pub_textsize_sixteen),
                        res.getDimensionPixelSize(R.dimen.pub_textsize_fourteen)));
            } else {
                vh.areaName.setText(addressStr);
                vh.areaName.setTextColor(ContextCompat.getColor(context, R.color.color_black_333333));
            }
        }
        return convertView;
    }

    /**
     * Holds the row's container and label, so a recycled view can be restyled without looking them
     * up again.
     */
    public class ViewHolder {
        LinearLayout layout;
        TextView areaName;

        private ViewHolder() {}
    }

}
