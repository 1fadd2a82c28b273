/*
 * Feeds a RecyclerView on the collection screen from one shared list of MultipleItem entries. It
 * picks a view-holder type for each entry and, on a WrapGridLayoutManager, a span for each type.
 * Callers add pages with appendItems and delete entries with removeItem, and both redraw the whole
 * list through notifyDataSetChanged. After a removal, checkEmptyState either calls the find or
 * daren listener or inserts a placeholder EmptyItem and updates the hosting CollectActivity. Each
 * non-trivial method first hands its call to PatchProxy and returns that result instead of running
 * its body when the result reports isSupported.
 */
package com.mivaro.mobile.ebuy.community.collect.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.WrapGridLayoutManager;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.viewholder.BaseCollectViewHolder;
import com.mivaro.mobile.ebuy.community.collect.viewholder.DuangViewHolder;
import com.mivaro.mobile.ebuy.community.collect.viewholder.EmptyViewHolder;
import com.mivaro.mobile.ebuy.community.collect.viewholder.SimilarGoodsViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CollectListAdapter extends RecyclerView.Adapter {
    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class, together
     * with a per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 所有收藏数据
    private List<MultipleItem> items;
    /**
     * Selects the per-tab branches. "all" forces goods entries to type 1002, and "tab_find" and
     * "tab_daren" send empty states to listeners. Any other value gets an inline placeholder
     * instead.
     */
    private String tabName;

    //数据是否还有更多
    private boolean hasMore;

    // 商品勾选状态的监听
    private OnGoodsCheckedListener itemListener;


    /**
     * Kept in step with rowCount by setRowCount, so a count of 5 gives the range 0 to 4. A count
     * of zero or below leaves the previous range untouched.
     */
    private int rangeStart;
    private int rowCount;
    private int rangeEnd;
    private FindEmptyListener findEmptyListener;
    private DarenEmptyListener darenEmptyListener;

    /**
     * Read only as gates by the preload methods, which walk the list only when the matching count
     * is above zero.
     */
    private int findCount;
    private int darenCount;

    /**
     * Receives selection-state and edit-button updates when checkEmptyState inserts a placeholder.
     */
    private final CollectActivity activity;

    /**
     * Instantiates a new Collect list adapter.
     *
     * @param activity the activity 收藏主界面
     * @param data     the data 收藏列表数据
     * @param tabName  the tab name 所在tab
     */
    public CollectListAdapter(CollectActivity activity, List<MultipleItem> data, String tabName) {
        // A non-null list is kept as passed, not copied, so changes made through appendItems,
        // removeItem and getItems also show in the caller's list.
        this.items = data == null ? new ArrayList<>() : data;
        this.tabName = tabName;
        this.activity = activity;
    }

    /**
     * In the "tab_find" tab with a positive findCount, calls getItemViewType on every entry and
     * discards the values. Other tabs return at once.
     */
    private void preloadFindItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.equals("tab_find", this.tabName) || this.findCount <= 0) {
            return;
        }
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            this.items.get(i).getItemViewType();
        }
    }

    /**
     * Same walk as preloadFindItems, gated on "tab_daren" and darenCount instead.
     */
    private void preloadDarenItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.equals("tab_daren", this.tabName) || this.darenCount <= 0) {
            return;
        }
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            this.items.get(i).getItemViewType();
        }
    }


    /**
     * Sets has more.
     *
     * @param hasMore the has more
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Sets row count.
     *
     * @param rowCount the row count
     */
    public void setRowCount(int rowCount) {
        // Only a positive count moves the range. For example, removeItem on a count of 1 calls
        // this with 0, so rowCount becomes 0 while rangeStart and rangeEnd both stay at 0.
        this.rowCount = rowCount;
        if (this.rowCount > 0) {
            rangeStart = 0;
            rangeEnd = rowCount - 1;
        }
    }

    /**
     * Gets range start.
     *
     * @return the range start
     */
    public int getRangeStart() {
        return rangeStart;
    }

    /**
     * Gets row count.
     *
     * @return the row count
     */
    public int getRowCount() {
        return rowCount;
    }

    /**
     * Gets range end.
     *
     * @return the range end
     */
    public int getRangeEnd() {
        return rangeEnd;
    }

    /**
     * Gets item listener.
     *
     * @return the item listener
     */
    public OnGoodsCheckedListener getItemListener() {
        return itemListener;
    }

    /**
     * Gets tab name.
     *
     * @return the tab name
     */
    public String getTabName() {
        return tabName;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6307, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Counts every entry, including any placeholder inserted by checkEmptyState.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 6303, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A position past the end falls back to the base adapter's type instead of indexing out of
        // bounds.
        if (position > this.items.size() - 1) {
            return super.getItemViewType(position);
        }
        MultipleItem item = this.items.get(position);
        // In the "all" tab every GoodsCollect uses the similar-goods holder, whatever type the
        // entry reports itself.
        if ("all".equals(this.tabName) && (item instanceof GoodsCollect)) {
            return 1002;
        }
        return item.getItemViewType();
    }

    /**
     * Is has more boolean.
     *
     * @return the boolean
     */
    public boolean isHasMore() {
        return this.hasMore;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 6306, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Spans are set only for WrapGridLayoutManager; any other layout manager keeps its own
        // sizing.
        if (layoutManager instanceof WrapGridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (WrapGridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int getSpanSize(int position) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 6311, new Class[]{Integer.TYPE}, Integer.TYPE);
                    if (result.isSupported) {
                        return ((Integer) result.result).intValue();
                    }
                    // Type 1005 takes one span so several can share a row, and every other type
                    // fills the row. With a span count of 2, two consecutive 1005 entries sit side
                    // by side while a 1002 entry takes a full row.
                    return CollectListAdapter.this.getItemViewType(position) == 1005 ? 1 : gridLayoutManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder declares BaseCollectViewHolder as its return
        // type.
        bindItem((BaseCollectViewHolder) holder, position);
    }

    /**
     * Sets item listener.
     *
     * @param itemListener the item listener
     */
    public void setItemListener(OnGoodsCheckedListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * On goods checked listener
     */
    public interface OnGoodsCheckedListener {
        /**
         * On item checked
         *
         * @param goods   the goods {@link GoodsCollect}
         * @param checked the checked
         */
        void onItemChecked(GoodsCollect goods, boolean checked);
    }

    /**
     * Called by checkEmptyState in the "tab_find" tab instead of inserting a placeholder.
     */
    public interface FindEmptyListener {
        void onEmpty();
    }

    /**
     * The "tab_daren" counterpart of FindEmptyListener, called from the same two branches of
     * checkEmptyState.
     */
    public interface DarenEmptyListener {
        void onEmpty();
    }

    @Override
    public BaseCollectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 6304, new Class[]{ViewGroup.class, Integer.TYPE}, BaseCollectViewHolder.class);
        if (result.isSupported) {
            return (BaseCollectViewHolder) result.result;
        } else if (viewType == 1000) {
            return new EmptyViewHolder(parent);
        } else {
            if (viewType == 1002) {
                // Only this holder receives the adapter itself as well as the parent.
                return new SimilarGoodsViewHolder(parent, this);
            }
            if (viewType == 1006) {
                return new DuangViewHolder(parent);
            }
            return new EmptyViewHolder(parent);
        }
    }

    /**
     * Bind item.
     *
     * @param viewHolder the view holder
     * @param position   the position
     */
    public void bindItem(BaseCollectViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 6305, new Class[]{BaseCollectViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The list is indexed directly, so the position must lie within items.
        viewHolder.bind(this.items.get(position), position);
    }

    /**
     * Append items.
     *
     * @param newItems the new items
     */
    public void appendItems(List<? extends MultipleItem> newItems) {
        if (PatchProxy.proxy(new Object[]{newItems}, this, changeQuickRedirect, false, 6308, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input does nothing. Passing the adapter's own list is also skipped, so
        // addAll cannot double every entry.
        if (newItems != null && !newItems.isEmpty() && this.items != newItems) {
            this.items.addAll(newItems);
            preloadFindItems();
            preloadDarenItems();
            // The whole data set is invalidated rather than just the inserted range, so every
            // visible row rebinds.
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list; edits made through it need a notify call before they show on
     * screen.
     */
    public List<MultipleItem> getItems() {
        return this.items;
    }

    /**
     * Remove item.
     *
     * @param position item position
     */
    public void removeItem(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 6309, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A position of -1 or one past the end removes nothing but still refreshes the list.
        if (position == -1 || position >= this.items.size()) {
            notifyDataSetChanged();
            return;
        }
        this.items.remove(position);
        // Keeps the row counter in step with the removal. A counter already at 0 is left alone
        // rather than going negative.
        if (this.rowCount > 0) {
            setRowCount(this.rowCount - 1);
        }
        preloadFindItems();
        preloadDarenItems();
        notifyDataSetChanged();
        // Runs on the list after the removal, so deleting the last entry leads into the empty
        // handling.
        checkEmptyState();
    }

    public void checkEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Two cases share one response: an empty list, or a first entry whose type is none of
        // 1001, 1003 and 1002.
        if (this.items.isEmpty()) {
            if (TextUtils.equals(this.tabName, "tab_find")) {
                this.findEmptyListener.onEmpty();
            } else if (TextUtils.equals(this.tabName, "tab_daren")) {
                this.darenEmptyListener.onEmpty();
            } else {
                // The placeholder is appended to the empty list. The activity's selection state
                // for this tab is then set to true and both edit controls are shown.
                this.items.add(new MultipleItem.EmptyItem(2, this.tabName));
                this.activity.getSelectionStates().put(this.tabName, true);
                this.activity.setEditVisible(true);
                this.activity.setShopEditVisible(true);
                notifyDataSetChanged();
            }
        } else if (this.items.get(0).getItemViewType() != 1001 && this.items.get(0).getItemViewType() != 1003 && this.items.get(0).getItemViewType() != 1002) {
            if (TextUtils.equals(this.tabName, "tab_find")) {
                this.findEmptyListener.onEmpty();
            } else if (TextUtils.equals(this.tabName, "tab_daren")) {
                this.darenEmptyListener.onEmpty();
            } else {
                this.items.add(0, new MultipleItem.EmptyItem(2, this.tabName));
                this.activity.getSelectionStates().put(this.tabName, true);
                this.activity.setEditVisible(true);
                this.activity.setShopEditVisible(true);
                notifyDataSetChanged();
            }
        }
    }
}
