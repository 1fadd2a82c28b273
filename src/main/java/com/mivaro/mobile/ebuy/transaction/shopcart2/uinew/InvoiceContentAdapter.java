/*
 * Shows a list of invoice-content choices as a single-selection list and reports which one the
 * user picks. getView reuses each row through a ViewHolder kept in the row's tag, marks the row
 * whose text equals selectedItem as selected, and sets a fresh click handler on every bind.
 * Tapping a row that is not yet selected stores its text as selectedItem, redraws all rows so the
 * old choice loses its selected state, and then passes the text to the optional listener.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.uinew;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.common.utils.AccessibilityUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票内容类别适配器
 */
public class InvoiceContentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> items;
    private String selectedItem;
    private OnContentSelectedListener listener;

    public InvoiceContentAdapter(LayoutInflater layoutInflater,String selectedItem, List<String> items) {
        inflater = layoutInflater;
        // A null list becomes an empty one so getCount returns 0 and no row is built; a non-null
        // list is kept as given, not copied.
        this.items = items == null ? new ArrayList<>() : items;
        this.selectedItem = selectedItem;

    }

    public InvoiceContentAdapter(LayoutInflater layoutInflater,String selectedItem, List<String> items,OnContentSelectedListener listener) {
        inflater = layoutInflater;
        this.items = items == null ? new ArrayList<>() : items;
        this.selectedItem = selectedItem;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public String getItemText(int position) {
        // Positions at or past the end give "" rather than throwing.
        return items.size() > position ? items.get(position) : "";
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates only when there is no recycled row; a recycled row already carries its
            // holder in its tag.
            view = inflater.inflate(R.layout.ts_cart2_item_invoice_content_new, null);
            holder.textView = (TextView) view.findViewById(R.id.tv_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        final String text = getItemText(position);
        // The row whose text equals the VAT invoice string is made non-focusable for
        // accessibility, and every other row is made focusable again, because recycled rows keep
        // whatever state their last bind set.
        if (TSCommonUtil.getString(R.string.ts_cart2_shoppingcart_vat_invoice).equals(text)){
            AccessibilityUtil.setAccessibilityFocusable(holder.textView,false);
            AccessibilityUtil.setAccessibilityFocusable(view,false);
        } else {
            AccessibilityUtil.setAccessibilityFocusable(holder.textView,true);
            AccessibilityUtil.setAccessibilityFocusable(view,true);
        }
        holder.textView.setText(text);
        holder.textView.setSelected(text.equals(selectedItem));
        // The handler is replaced on each bind so a recycled row reports its current text, not the
        // text from an earlier position.
        final ViewHolder boundHolder = holder;
        view.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so the listener fires
                // only when the choice changes.
                if(boundHolder.textView.isSelected()){
                    return;
                }
                selectedItem = text;
                notifyDataSetChanged();
                if (listener != null){
                    listener.onSelected(text);
                }
            }
        });
        return view;
    }

    public static class ViewHolder {
        TextView textView;

        ViewHolder() {}
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    /**
     * Does not refresh the rows; call notifyDataSetChanged for the new selection to show.
     */
    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    public interface OnContentSelectedListener {
        void onSelected(String content);
    }
}
