/*
 * Row holder that finds child views by id with findViewById only on the first request and serves
 * later requests for that id from a per-holder cache.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter2;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * ViewHolder that caches looked-up child views by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keyed by view id and tied to this holder's itemView, which does not change when RecyclerView
     * rebinds the holder to another position, so cached views stay valid.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();

    public <T extends View> T getView(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                12982, new Class[]{int.class}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A missing id stores null, and get then returns null again, so that id is simply
            // searched each time.
            viewCache.put(id, view);
        }
        return (T) view;
    }

    public BaseViewHolder(View itemView) {

        super(itemView);
    }

}
