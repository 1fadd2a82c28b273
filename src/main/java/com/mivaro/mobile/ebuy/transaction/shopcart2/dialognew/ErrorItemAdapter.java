/*
 * Supplies list rows for cart items, each with an image, a label, the quantity and an optional
 * reason text. The constructors store the given list and optional reason map without copying, and
 * getView reads them on each call. Rows are recycled through a ViewHolder kept in each view's tag,
 * so the child lookups happen only when a row is first inflated.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartItemBase;

import java.util.List;
import java.util.Map;

public class ErrorItemAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CartItemBase> items;
    /**
     * Optional map from item title to reason text; null with the three-argument constructor, and
     * then no reason is shown.
     */
    private Map<String, String> reasons;
    private LayoutInflater inflater;
    /**
     * Used by the image loader in getView.
     */
    private Context context;


    ErrorItemAdapter(Context context, LayoutInflater inflater, List<CartItemBase> items) {
        this(context, inflater, items, null);
    }

    ErrorItemAdapter(Context context, LayoutInflater inflater, List<CartItemBase> items, Map<String, String> reasons) {
        this.context = context;
        this.inflater = inflater;
        this.items = items;
        this.reasons = reasons;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14857, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return items.size();
    }

    @Override
    public CartItemBase getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14858, new Class[]{Integer.TYPE}, CartItemBase.class);
        if (result.isSupported) {
            return (CartItemBase) result.result;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, not items, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 14859, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view;
        // Inflates a new row only when no view is offered for reuse; a reused view already carries
        // its ViewHolder in its tag.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout parameters of the row's root element in the XML are
            // not applied.
            view = inflater.inflate(R.layout.ts_cart2_dialog_error_item, null, false);
            viewHolder.icon = (ImageView) view.findViewById(R.id.iv_error_item);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_error_item_name);
            viewHolder.quantityView = (TextView) view.findViewById(R.id.tv_error_item_quantity);
            viewHolder.reasonView = (TextView) view.findViewById(R.id.tv_error_item_reason);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CartItemBase item = getItem(position);
        viewHolder.nameView.setText(item.getCode());
        viewHolder.quantityView.setText(TSCommonUtil.getString(R.string.cart_quntity_flag, String.valueOf(item.getQuantity())));
        // Because rows are reused, both branches set visibility, so a reason from an earlier row
        // cannot stay visible. Reasons are looked up by the item's title.
        if (null != reasons && reasons.containsKey(item.getTitle())) {
            viewHolder.reasonView.setVisibility(View.VISIBLE);
            viewHolder.reasonView.setText(reasons.get(item.getTitle()));
        } else {
            viewHolder.reasonView.setVisibility(View.GONE);
        }
        // Overseas items get a fixed local icon; other items load their image URL, with the
        // placeholder picked by isEditable.
        if (item.isOverseas()) {
            viewHolder.icon.setImageResource(R.drawable.ts_common_server_icon);
        } else {
            Meteor.with(context).loadImage(item.getImageUrl(), viewHolder.icon, item.isEditable() ? R.drawable.ts_common_image_extend : R.drawable.default_background_small);
        }
        return view;
    }

    public class ViewHolder {
        ImageView icon;
        TextView nameView;
        TextView quantityView;
        TextView reasonView;

        /**
         * Private, yet the enclosing adapter can still create instances in getView.
         */
        private ViewHolder() {
        }
    }
}
