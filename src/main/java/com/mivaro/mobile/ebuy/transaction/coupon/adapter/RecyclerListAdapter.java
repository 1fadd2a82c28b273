/*
 * Abstract RecyclerView.Adapter base that binds a List<T> to RecyclerViewHolder rows built from
 * one layout resource. Subclasses create and bind the holders, while this class supplies the item
 * count from the list.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.adapter;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 优惠劵列表适配器
 */
public abstract class RecyclerListAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept by reference and may be null, which getItemCount treats as an empty list.
     */
    protected final List<T> items;
    protected final int layoutRes;

    /**
     * Constructors
     *
     * @param items     列表数据
     * @param layoutRes 布局文件
     */
    public RecyclerListAdapter(List<T> items, int layoutRes) {
        this.items = items;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11583, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null list gives 0 rows instead of throwing, unless a Robust patch has already supplied
        // the count.
        return items != null ? items.size() : 0;
    }
}
