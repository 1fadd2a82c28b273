package com.mivaro.mobile.ebuy.search.custom;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.holder.BaseItemHolder;
import com.mivaro.mobile.ebuy.search.holder.FooterHolder;
import com.mivaro.mobile.ebuy.search.holder.PlaceholderHolder;
import com.mivaro.mobile.ebuy.search.holder.RelatedWordsHolder;
import com.mivaro.mobile.ebuy.search.holder.SpacerHolder;
import com.mivaro.mobile.ebuy.search.holder.TipHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView Adapter supports paging
 */
public abstract class PagedRecyclerAdapter<T> extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 100 is the initial and reset value. 101 means more pages can follow (set by appendItems and
     * retryLoad). 102 means the last load failed. 103 means no more pages.
     */
    public  int state = 100; // 当前状态
    /**
     * Counts pages appended since the last reset. 0 means the next appendItems replaces the list
     * instead of extending it.
     */
    private int page = 0; // 第几页
    public List<T> items = new ArrayList<>(); // 数据集合

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((BaseItemHolder) viewHolder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // setFullSpanIfNeeded also calls super.onViewAttachedToWindow, so an override of it must
        // keep that call.
        setFullSpanIfNeeded((BaseItemHolder) holder);
    }

    /**
     * create view holder, see super#onCreateViewHolder
     */
    public BaseItemHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this,
                changeQuickRedirect, false, 9888, new Class[]{ViewGroup.class, int.class}, BaseItemHolder.class);
        if (result.isSupported) {
            return (BaseItemHolder) result.result;
        }
        // Any view type other than 0, 1, 2, 3 or 15 leaves this null. computeViewType must only
        // produce those values.
        BaseItemHolder vh = null;
        if (2 == viewType) {
            vh = createTypeTwoHolder(viewGroup, viewType);
        } else if (3 == viewType) {
            vh = createTypeThreeHolder(viewGroup, viewType);
        } else if (viewType == 0) {
            vh = createTypeZeroHolder(viewGroup, viewType);
        } else if (1 == viewType) {
            vh = createTypeOneHolder(viewGroup, viewType);
        } else if (15 == viewType) {
            vh = createTypeFifteenHolder(viewGroup, viewType);
        }
        return vh;
    }

    /**
     * bind view holder, see super#onBindViewHolder
     *
     * @param viewHolder view holder
     * @param i          position
     */
    public void bindViewHolder(BaseItemHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 9889,
                new Class[]{BaseItemHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // Binding routes by getItemViewType, so it always agrees with the type used when the
        // holder was created.
        int type = getItemViewType(position);
        if (2 == type) {
            bindTypeTwo(viewHolder, position);
        } else if (3 == type) {
            bindTypeThree(viewHolder, position);
        } else if (type == 0) {
            bindTypeZero(viewHolder, position);
        } else if (1 == type) {
            bindTypeOne(viewHolder, position);
        } else if (15 == type) {
            bindTypeFifteen(viewHolder, position);
        }
    }

    /**
     * get the data item by a position index, the result will remove the potential header item
     * or load more item
     *
     * @param i position index
     * @return data item
     */
    public T getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false,
                9890, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Returns null for a null or empty list, or when the shifted index falls outside the list.
        if (items != null && !items.isEmpty()) {
            int index = position;
            // Shifts by one position at most, even when both a header and a footer exist. Example:
            // with a header, position 1 reads items.get(0) and position 0 gives null.
            if (hasHeader() || hasFooter() || (hasLoadMore() && position > getFooterIndex())) {
                index--;
            }
            if (index >= 0 && index < items.size()) {
                return items.get(index);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Subclasses must override this. The base count of 0 shows no rows.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                false, 9891, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return computeViewType(position);
    }

    /**
     * need or not set-full-span the view holder. this is useful when there is a grid layout.
     *
     * @param viewHolder view holder
     */
    public void setFullSpanIfNeeded(BaseItemHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{viewHolder}, this, changeQuickRedirect, false, 9892,
                new Class[]{BaseItemHolder.class}, void.class).isSupported) {
            return;
        }
        super.onViewAttachedToWindow(viewHolder);
        // The cast requires a StaggeredGridLayoutManager. Layout params from any other manager
        // throw ClassCastException here.
        StaggeredGridLayoutManager.LayoutParams lp =
                (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();
        // These holder types span every column of the staggered grid.
        if (lp != null && (viewHolder instanceof TipHolder || viewHolder instanceof FooterHolder
                || viewHolder instanceof SpacerHolder || viewHolder instanceof RelatedWordsHolder
                || viewHolder instanceof PlaceholderHolder)) {
            lp.setFullSpan(true);
        }
    }

    /**
     * check whether the state has left its initial value since the last reset
     *
     * @return true if a page was loaded or failed
     */
    public boolean isPaging() {
        // False only in the initial state 100, which resetPaging restores.
        return state == 101 || state == 103 ||
                state == 102;
    }

    /**
     * retry load the paging
     */
    public final void retryLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9893, new Class[0],
                void.class).isSupported) {
            return;
        }
        // On page 0 the state is left as it is. loadPage receives the number of pages already
        // loaded, e.g. loadPage(2) after two appends.
        if (page > 0) {
            state = 101;
        }
        loadPage(page);
    }

    /**
     * get the paging index
     *
     * @return paging index
     */
    public int getPage() {
        return page;
    }

    /**
     * add new items to the existing adapter dataset.
     *
     * @param items items
     */
    public void appendItems(List<T> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 9894, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // The first page after a reset replaces any leftover items.
        if (page == 0 && !this.items.isEmpty()) {
            this.items.clear();
        }
        // page is raised first, so onPageLoaded receives the 1-based count, e.g. 1 for the first
        // page. hasMore is evaluated before the new items are added.
        page++;
        if (hasMore()) {
            state = 101;
        } else {
            state = 103;
        }
        // items must not be null. Page and state are already updated when addAll runs.
        this.items.addAll(items);
        notifyDataSetChanged();
        if (pageCallback != null) {
            pageCallback.onPageLoaded(page);
        }
    }

    /**
     * set the current state to error, so we can make retry request
     */
    public void setLoadFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9895, new Class[0],
                void.class).isSupported) {
            return;
        }
        // page is left unchanged, so retryLoad requests the same page again.
        state = 102;
        notifyDataSetChanged();
        if (pageCallback != null) {
            pageCallback.onPageLoadFailed(page);
        }
    }

    /**
     * clear all items and reset the paging
     */
    public void clearAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9896, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (items != null) {
            items.clear();
        }
        resetPaging();
    }

    /**
     * reset the state and the paging index
     */
    public void resetPaging() {
        // Items are kept here. Because page is 0, the next appendItems clears them.
        state = 100;
        page = 0;
    }

    /**
     * release items
     */
    public void releaseItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9897, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (items != null) {
            items.clear();
            // Afterwards getItem returns null and clearAll skips the list. appendItems creates a
            // new list.
            items = null;
        }
    }

    /**
     * get the position index after which positions are shifted by the "load more" item.
     *
     * @return index of position
     */
    public abstract int getFooterIndex();

    /**
     * if the result has a header item
     *
     * @return true if has header
     */
    public abstract boolean hasHeader();

    /**
     * if the result has a footer item
     *
     * @return true if has footer
     */
    public abstract boolean hasFooter();

    /**
     * if the result has more result
     */
    public abstract boolean hasMore();

    /**
     * check if has a "load more" footer item
     *
     * @return true if has "load more" footer
     */
    public abstract boolean hasLoadMore();

    /**
     * load result for the current paging
     *
     * @param mPainIndex current paging index
     */
    public abstract void loadPage(int mPainIndex);

    /**
     * compute the item view type by its position index
     *
     * @param i position index
     * @return item view type
     */
    public abstract int computeViewType(int position);

    /**
     * create the view holder for view type 0
     *
     * @param viewGroup parent
     * @param viewType  view type
     * @return view holder
     */
    public abstract BaseItemHolder createTypeZeroHolder(ViewGroup viewGroup, int viewType);

    public abstract BaseItemHolder createTypeOneHolder(ViewGroup viewGroup, int viewType);

    public abstract BaseItemHolder createTypeTwoHolder(ViewGroup viewGroup, int viewType);

    public abstract BaseItemHolder createTypeThreeHolder(ViewGroup viewGroup, int viewType);

    public abstract BaseItemHolder createTypeFifteenHolder(ViewGroup viewGroup, int viewType);

    /**
     * bind the view holder for view type 0
     *
     * @param viewHolder BaseItemHolder
     * @param i          int
     */
    public abstract void bindTypeZero(BaseItemHolder viewHolder, int position);

    public abstract void bindTypeOne(BaseItemHolder viewHolder, int position);

    public abstract void bindTypeTwo(BaseItemHolder viewHolder, int position);

    public abstract void bindTypeThree(BaseItemHolder viewHolder, int position);

    public abstract void bindTypeFifteen(BaseItemHolder viewHolder, int position);

    /**
     * page callback
     */
    private PageCallback pageCallback;

    /**
     * Only one callback is held. Setting another replaces it, and null turns the calls off.
     */
    public void setPageCallback(PageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    public interface PageCallback {
        void onPageLoadFailed(int page);

        void onPageLoaded(int page);
    }
}
