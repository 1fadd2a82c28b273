/*
 * View holder that caches child-view lookups by id in a SparseArray. After a view is found with
 * findViewById, later lookups of that id in the row come from the cache.
 */
package com.mivaro.mobile.ebuy.transaction.pay.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    private View rootView;

    public ItemViewHolder(View view) {
        super(view);
        rootView = view;
    }

    private SparseArray<View> views = new SparseArray<>();

    public ImageView getImageView(int id) {
        return findView(id);
    }


    public void setText(int id, CharSequence text) {
        TextView tv = findView(id);
        // Null or empty text hides the view with GONE instead of showing it blank. A later
        // non-empty value makes it visible again, which matters for recycled holders.
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        }
    }

    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        // This is an unchecked cast. The type the caller expects must match the real view, or a
        // ClassCastException is thrown at the call site.
        return (T) view;
    }
}
