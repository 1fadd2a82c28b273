/*
 * Lists the content strings of one invoice entry as one text row each; setContents swaps in a new
 * list and redraws, so a recycled invoice row can reuse the same adapter for another entry.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.order.R;

import java.util.List;

/**
 * 电子发票的发票内容适配器
 */
public class InvoiceContentAdapter extends BaseAdapter {
    /**
     * Hook used by most methods: when PatchProxy.proxy reports isSupported, the proxied result is
     * returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    /**
     * May be null, in which case getCount reports no rows; it is the caller's list, not a copy.
     */
    private List<String> contents;

    public InvoiceContentAdapter(Context context, List<String> contents) {
        this.inflater = LayoutInflater.from(context);
        this.contents = contents;
    }

    public void setContents(List<String> contents) {
        if (PatchProxy.proxy(new Object[]{contents}, this, changeQuickRedirect, false, 12648, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the reference changes; notifyDataSetChanged makes the list ask for the count and
        // rows again.
        this.contents = contents;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12649, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (contents == null) {
            return 0;
        }
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12650, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 12651, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        InvoiceContentViewHolder viewHolder;
        // A new row is inflated once and its holder stored in the tag; recycled rows only get
        // their text reset.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ts_order_elec_content_item, null);
            viewHolder = new InvoiceContentViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InvoiceContentViewHolder) convertView.getTag();
        }
        // getCount bounds the positions the list asks for, and it is 0 when contents is null, so
        // contents is non-null here.
        String content = (String) getItem(position);
        viewHolder.contentText.setText(content);

        return convertView;
    }

    public static class InvoiceContentViewHolder {
        public TextView contentText;

        public InvoiceContentViewHolder(View view) {
            contentText = (TextView) view.findViewById(R.id.text_invoice_content);
        }
    }

}
