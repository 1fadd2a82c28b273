/*
 * A base adapter for a paged grid that mixes normal items, a load-more footer and full-width rows.
 * Subclasses supply the view type for each position, create and bind the holders, and fetch pages
 * in onLoadPage. Each fetched page comes back through appendItems, which advances pageIndex, sets
 * loadState from hasMoreData, refreshes the list and notifies the LoadCompleteListener. reset
 * clears the data and requests page 0 again. When the adapter is attached to a grid, full-span
 * rows are widened to two spans.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.custom;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫一扫-下一页加载
 */

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 分页
     **/
    private int pageIndex = 0;

    private LoadCompleteListener pageLoadListener;

    /**
     * 加载状态
     **/
    public int loadState = 100;
    /**
     * 商品条目
     **/
    public List<T> items = new ArrayList<>();

    /**
     * 页面结束,没有更多数据
     **/
    protected static final int STATE_END = 103;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever produces ItemViewHolder instances.
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 3841,
                new Class[]{ViewGroup.class, Integer.TYPE}, ItemViewHolder.class);
        if (result.isSupported) {
            return (ItemViewHolder) result.result;
        }
        // A viewType other than the three TYPE_ constants leaves this null.
        ItemViewHolder viewHolder = null;
        if (TYPE_NORMAL == viewType) {
            viewHolder = createNormalHolder(parent, viewType);
        } else if (TYPE_LOAD_MORE == viewType) {
            viewHolder = createLoadMoreHolder(parent, viewType);
        } else if (TYPE_FULL_SPAN == viewType) {
            viewHolder = createFullSpanHolder(parent, viewType);
        }

        return viewHolder;
    }

    public abstract ItemViewHolder createNormalHolder(ViewGroup parent, int viewType);

    public abstract ItemViewHolder createLoadMoreHolder(ViewGroup parent, int viewType);

    public abstract ItemViewHolder createFullSpanHolder(ViewGroup parent, int viewType);

    public void bindViewHolder(ItemViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 3842,
                new Class[]{ItemViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The type comes from getItemType via getItemViewType, so a TYPE_FULL_SPAN holder is
        // created but is not bound by this method.
        final int type = getItemViewType(position);
        if (TYPE_NORMAL == type) {
            bindNormalHolder(holder, position);
        } else if (TYPE_LOAD_MORE == type) {
            bindLoadMoreHolder(holder, position);
        }
    }

    public abstract void bindNormalHolder(ItemViewHolder holder, int position);

    public abstract void bindLoadMoreHolder(ItemViewHolder holder, int position);

    /**
     * Retrieve a item at the specified <code>position</code> from the data set.
     *
     * @param position Index of the item.
     * @return The data at the specified position.
     */
    public T getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3843, new Class[]{int.class},
                Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Returns null for a null or empty list. A position outside a non-empty list throws
        // IndexOutOfBoundsException from List.get.
        if (items == null || items.isEmpty()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public abstract boolean hasMoreData();

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3844, new Class[]{int.class},
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Delegating to the subclass's getItemType keeps view creation, binding and span sizing in
        // agreement on each position's type.
        return getItemType(position);
    }

    public abstract int getItemType(int position);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 3845,
                new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // Span sizes are installed only if a GridLayoutManager is already on the RecyclerView when
        // the adapter attaches. The layout manager therefore has to be set before the adapter.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof GridLayoutManager) {
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int getSpanSize(int position) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                                false, 3851, new Class[]{int.class}, Integer.TYPE);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        }
                        // Full-span rows take 2 spans and all others take 1. A full-span row at
                        // position 6, for example, returns 2, which fills a whole row in a grid of
                        // span count 2.
                        return TYPE_FULL_SPAN == getItemType(position) ? 2 : 1;
                    }
                });
            }
        }
    }


    //--------------------------- 页面加载更多数据------------//

    /**
     * 加载当前页
     */
    public final void loadCurrentPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests the page numbered by pageIndex without changing it; the index advances only
        // when the result arrives through appendItems.
        onLoadPage(pageIndex);
    }

    public abstract void onLoadPage(int pageIndex);

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * 添加更多页面的东西
     */
    public void appendItems(List<T> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 3847, new Class[]{List.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // When a first page arrives while old items are still present, they are dropped so the new
        // page replaces them instead of being appended after them.
        if (pageIndex == 0 && !this.items.isEmpty()) {
            this.items.clear();
        }
        // hasMoreData is consulted here, before the new items are added. Its answer must therefore
        // already reflect the page just received.
        pageIndex += 1;
        if (hasMoreData()) {
            loadState = 100;
        } else {
            loadState = STATE_END;
        }
        // The incoming list must not be null, because addAll would throw.
        this.items.addAll(items);
        notifyDataSetChanged();
        // The listener receives the advanced index, which is 1 after the first page.
        // LoadMoreRecycleView uses this callback to clear its pending-load flag.
        if (pageLoadListener != null) {
            pageLoadListener.onPageLoaded(pageIndex);
        }
    }

    /**
     * 重置,重新加载
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadState = 100;
        if (this.items != null) {
            this.items.clear();
        }
        this.pageIndex = 0;
        // reset issues the page 0 request itself, so callers don't also call loadCurrentPage.
        onLoadPage(pageIndex);
    }

    /**
     * View types returned by getItemType. TYPE_FULL_SPAN also drives the span size set in
     * onAttachedToRecyclerView.
     */
    protected static final int TYPE_NORMAL = 1;
    protected static final int TYPE_LOAD_MORE = 2;
    protected static final int TYPE_FULL_SPAN = 3;

    public boolean isEnd() {
        return loadState == STATE_END;
    }


    public void setLoadListener(LoadCompleteListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }

    /**
     * 分页加载监听
     */
    public interface LoadCompleteListener {
        /**
         * Receives the page count after each append, once the list has already been refreshed.
         */
        void onPageLoaded(int pageIndex);
    }
}
