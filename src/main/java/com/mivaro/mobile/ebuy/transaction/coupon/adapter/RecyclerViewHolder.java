/*
 * RecyclerView row holder that memoizes child lookups by id. Binding the same row many times calls
 * findViewById only once per id, as long as the view was found.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 优惠劵列表holder
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The cache is per holder and stays valid because a holder's itemView never changes.
     */
    private final SparseArray<View> views = new SparseArray<View>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T findView(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 11584, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }

        // A stored null looks the same as a miss, so an id absent from the row is searched again
        // on each call.
        View view = views.get(resId);
        if (null == view) {
            view = itemView.findViewById(resId);
            views.put(resId, view);
        }

        return (T) view;
    }
}
