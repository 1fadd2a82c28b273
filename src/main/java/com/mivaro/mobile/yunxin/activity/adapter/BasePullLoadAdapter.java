package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.view.orderview.PullUploadListViewOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the data rows followed by one footer row. A page result is held in pendingData and only
 * moves into dataList on notifyDataSetChanged. Subclasses supply loadPage, hasMoreData and
 * getDataView.
 */
public abstract class BasePullLoadAdapter<T> implements SpinnerAdapter, PullLoadAdapter {


    public static ChangeQuickRedirect changeQuickRedirect;

    private final DataSetObservable dataSetObservable = new DataSetObservable();//DataSet监听
    protected final List<T> dataList; //数据集合

    private final int pageSize;// 每页数量
    private int currentPage;//当前页码
    private List<T> pendingData;//待添加的数据
    private boolean mCancel;//取消

    private View footerView;//footerView
    private View loadMoreButton;//加载按钮
    private View loadMoreLayout;//数据加载提示页面

    private PullUploadListViewOrder.OnLoadCompletedListener loadListener;

    public BasePullLoadAdapter(Context context) {
        this(context, 1);
    }


    public BasePullLoadAdapter(Context context, int pageSize) {
        this.pageSize = pageSize;
        // The page counter starts at page 1 whatever the page size.
        currentPage = 1;
        dataList = new ArrayList<T>();
        // The footer is inflated once and the same instance is returned for every footer row.
        footerView = LayoutInflater.from(context).inflate(R.layout.yx_view_pullupload_footer, null, false);
        loadMoreButton = footerView.findViewById(R.id.btn_pul_load);
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21956,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clears the cancel flag before loading, so the results of this load are not
                // dropped by setData.
                resumeLoad();
                showLoadingView();
            }
        });
        loadMoreLayout = footerView.findViewById(R.id.ll_pul_load);
    }

    /**
     * 设置待添加的数据，并通知加载完成
     */
    public void setData(boolean resetIndex, List<T> pendingData) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(resetIndex ? (byte) 1 : (byte) 0), pendingData}, this,
                changeQuickRedirect, false, 21936, new Class[]{Boolean.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Results that arrive after cancelLoad are ignored until resumeLoad is called.
        if (isCancelled()) {
            return;
        }

        // The caller's list is kept by reference, and notifyDataSetChanged and cancelLoad clear
        // that same list.
        this.pendingData = pendingData;

        // The page moves on only when resetIndex is set and the batch is not empty. For example,
        // page 1 plus setData(true, 10 items) reports page 2. A null or empty batch leaves the
        // page unchanged.
        if (resetIndex && this.pendingData != null && !this.pendingData.isEmpty()) {
            currentPage++;
        }
        if (loadListener != null) {
            loadListener.onLoadCompleted(this, resetIndex, currentPage, hasMoreData());
        }
    }

    @Override
    public void setOnLoadCompletedListener(PullUploadListViewOrder.OnLoadCompletedListener listener) {
        this.loadListener = listener;
    }


    @Override
    public final boolean isLoadMoreHidden() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21937, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The footer counts as hidden only when both the button and the loading layout are GONE.
        return loadMoreButton.getVisibility() == View.GONE && loadMoreLayout.getVisibility() == View.GONE;
    }

    @Override
    public final void hideLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21938, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (loadMoreLayout.getVisibility() != View.GONE) {
            loadMoreLayout.setVisibility(View.GONE);
        }
        if (loadMoreButton.getVisibility() != View.GONE) {
            loadMoreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showLoadMoreButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21939, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (loadMoreLayout.getVisibility() != View.GONE) {
            loadMoreLayout.setVisibility(View.GONE);
        }
        if (loadMoreButton.getVisibility() != View.VISIBLE) {
            loadMoreButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21940, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Hides the button and shows loadMoreLayout.
        if (loadMoreButton.getVisibility() != View.GONE) {
            loadMoreButton.setVisibility(View.GONE);
        }
        if (loadMoreLayout.getVisibility() != View.VISIBLE) {
            loadMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    @Override
    public final int getPageSize() {
        return pageSize;
    }

    @Override
    public void cancelLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21941, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The rows already shown are discarded as well, leaving only the footer after the next
        // notify.
        mCancel = true;
        dataList.clear();
        if (pendingData != null) {
            pendingData.clear();
            pendingData = null;
        }
    }

    public abstract boolean hasMoreData();

    @Override
    public boolean isCancelled() {
        return mCancel;
    }

    @Override
    public final void resumeLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21942, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        mCancel = false;
        // Requests the current page, which setData has already advanced after a non-empty reset
        // batch.
        loadPage(currentPage);
    }

    public abstract void loadPage(int currentPage);

    public int getDataCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21943, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return dataList.size();
    }

    public Object getDataItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect,
                false, 21944, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return dataList.get(position);
    }

    public long getDataItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21945, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Type 0 is the footer and data rows use 1 through getExtraViewTypeCount. With the
        // defaults the total is 2, and a subclass must keep its data types inside that range.
        return getExtraViewTypeCount() + 1; // 包含一项LoadMoreViewItem
    }

    public int getExtraViewTypeCount() {
        return 1;
    }


    public int getDataItemViewType(int position) {
        return 1;
    }


    @Override
    public final int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect,
                false, 21946, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // 0 为LoadMoreView，其余为数据项类型
        if (getCount() > 1 && position < getCount() - 1) {
            return getDataItemViewType(position);
        }
        // The last position is the footer, and so is position 0 when there is no data. With 3 data
        // items the count is 4, and position 3 returns 0.
        return 0;
    }

    @Override
    public final int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21947, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The count is never below 1 because of the footer row.
        return getDataCount() + 1; // 多加1一项LoadMoreViewItem
    }

    @Override
    public final Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect,
                false, 21948, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (getItemViewType(position) == 0) {
            return null; // LoadMoreView
        }
        // The footer is last, so data positions map directly to dataList indexes.
        return getDataItem(position);
    }

    @Override
    public final long getItemId(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect,
                false, 21949, new Class[]{Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        if (getItemViewType(position) == 0) {
            return position; // LoadMoreView
        }
        return getDataItemId(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this,
                changeQuickRedirect, false, 21950, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (getItemViewType(position) == 0) {
            return footerView;
        }
        // The footer is never handed to a subclass as a reusable view, because it has a different
        // layout from the data rows.
        return getDataView(position, (convertView == footerView) ? null : convertView, parent);
    }

    public abstract View getDataView(int position, View convertView, ViewGroup parent);

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 21951,
                new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        dataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 21952,
                new Class[]{DataSetObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        dataSetObservable.unregisterObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21953, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Pending rows are appended to the end, and observers are notified even when nothing was
        // pending.
        if (pendingData != null && !pendingData.isEmpty()) {
            dataList.addAll(pendingData);
            pendingData.clear();
            pendingData = null;
        }

        dataSetObservable.notifyChanged();
    }

    /**
     * 获取data
     */
    public List getDataList() {
        // Returns the live list, not a copy.
        return dataList;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they are not stable.
        return false;
    }

    @Override
    public boolean isEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21954, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Because of the footer row, this is false even when there is no data.
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this,
                changeQuickRedirect, false, 21955, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The drop-down uses the same views as the list, including the footer.
        return getView(position, convertView, parent);
    }
}
