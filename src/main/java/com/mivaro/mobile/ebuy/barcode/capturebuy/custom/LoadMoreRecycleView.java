/*
 * Wraps a RecyclerView in a frame and loads more pages from a LoadMoreAdapter when the user
 * scrolls down to the last item. setAdapter registers a completion listener, marks a load as
 * pending and requests the current page. The scroll listener asks for the next page only when no
 * load is pending and the adapter reports more data, and the completion listener clears the
 * pending flag. Scroll events and positions are also forwarded to an optional ScrollListener.
 * setLayoutManager has to run before scrolling and before the span-count methods, because they all
 * read mLayoutManager.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.custom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 扫一扫-下一页加载-recycleVIew
 */

public class LoadMoreRecycleView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LoadMoreRecycleView";
    private RecyclerView mRecycleView;
    private GridLayoutManager mLayoutManager;
    private LoadMoreAdapter mAdapter;
    /**
     * True while a page request is outstanding. It keeps repeated scroll events at the bottom from
     * issuing duplicate requests for the same page.
     */
    private boolean mOnLoad = false;
    // 最后一个可见Item 位置
    private int mLastVisibleItem = 0;

    public LoadMoreRecycleView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3858, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The layout is inflated without a parent and then added with match-parent params, so the
        // inner RelativeLayout fills this frame.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.barcode_layout_capture_load_more_view, null);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecycleView = layout.findViewById(R.id.view_capture_pull_load_more_recycle_view);
        // The scroll listener is attached during construction, but it reads mLayoutManager, so
        // setLayoutManager must be called before the list can scroll.
        mRecycleView.addOnScrollListener(mOnScrolllistener);
    }

    /**
     * 设置RecyclerView 布局
     */
    public void setLayoutManager(GridLayoutManager layoutManager) {
        if (PatchProxy.proxy(new Object[]{layoutManager}, this, changeQuickRedirect, false, 3859, new Class[]{GridLayoutManager.class},
                Void.TYPE).isSupported) {
            return;
        }
        this.mLayoutManager = layoutManager;
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it can skip re-measuring itself on updates.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(mLayoutManager);
    }

    /**
     * 获取布局
     */
    public GridLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public void setSpanCount(int spanCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(spanCount)}, this, changeQuickRedirect, false, 3860, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // mLayoutManager is dereferenced directly here and in getSpanCount, so it must have been
        // set.
        mLayoutManager.setSpanCount(spanCount);
    }

    public int getSpanCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3861, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return mLayoutManager.getSpanCount();
        }
    }

    /**
     * 设置RecyclerView 的item 间隔
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        if (PatchProxy.proxy(new Object[]{decor}, this, changeQuickRedirect, false, 3862,
                new Class[]{RecyclerView.ItemDecoration.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        mRecycleView.addItemDecoration(decor);
    }

    /**
     * 设置适配器
     */
    public void setAdapter(LoadMoreAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 3863, new Class[]{LoadMoreAdapter.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A null adapter is ignored and any previously set adapter stays in place.
        if (adapter == null) {
            return;
        }
        this.mAdapter = adapter;
        // The listener is registered before the first load so that the first appendItems call
        // clears mOnLoad.
        this.mAdapter.setLoadListener(mLoadCompeleteListener);
        mRecycleView.setAdapter(mAdapter);
        // Marking a load as pending before the request stops scroll events that arrive while page
        // 0 loads from starting a second request.
        mOnLoad = true;
        this.mAdapter.loadCurrentPage();
    }

    public void clearAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mAdapter != null) {
            // reset empties the list and requests page 0 again, and the view then jumps back to
            // the first position.
            mAdapter.reset();
            scrollToTop();
        }

    }

    /**
     * 滚动到头部
     */
    public void scrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRecycleView.scrollToPosition(0);
    }

    private RecyclerView.OnScrollListener mOnScrolllistener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 3866,
                    new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE)
                    .isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            // Child count, item count and visible positions are all read from the grid layout
            // manager, not from the adapter.
            int childCount = mLayoutManager.getChildCount();
            int itemCount = mLayoutManager.getItemCount();
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
            // Recorded so that onScrollStateChanged2 can receive the last visible position, which
            // the state callback itself does not provide.
            mLastVisibleItem = lastVisibleItem;
            // Loading triggers when items are on screen, the last visible position is the final
            // item, and the scroll moved downward. With 20 items, for example, lastVisibleItem 19
            // >= 19 qualifies, but an upward scroll at the bottom does not.
            if (childCount > 0 && lastVisibleItem >= itemCount - 1 && dy > 0) {
                SuningLog.e(TAG, "loading more.........");
                // The flag is set before loadCurrentPage so that further scrolls while the request
                // runs are ignored until onPageLoaded clears it.
                if (mAdapter != null && !mOnLoad && mAdapter.hasMoreData()) {
                    mOnLoad = true;
                    mAdapter.loadCurrentPage();
                }
            }
            // Forwarded on every scroll, whether or not a load was triggered.
            if (mScrollListener != null) {
                mScrollListener.onScrolledWithPositions(recyclerView, dx, dy, lastVisibleItem, firstVisibleItem);
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 3867,
                    new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mScrollListener != null) {
                // Passes the last visible position captured by the most recent onScrolled call.
                mScrollListener.onScrollStateChanged2(recyclerView, newState, mLastVisibleItem);
            }
        }
    };

    LoadMoreAdapter.LoadCompleteListener mLoadCompeleteListener = new LoadMoreAdapter.LoadCompleteListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageLoaded(int pageIndex) {
            if (PatchProxy.proxy(new Object[]{new Integer(pageIndex)}, this, changeQuickRedirect, false, 3868, new Class[]{int.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // This is the only place mOnLoad returns to false, which re-enables scroll-triggered
            // loading.
            mOnLoad = false;
            SuningLog.e(TAG, "load success page ===" + pageIndex);
        }
    };

    public RecyclerView getRecycleView() {
        return mRecycleView;
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    /**
     * 滑动监听器
     */
    public interface ScrollListener {
        void onScrollStateChanged2(RecyclerView recyclerView, int newState, int lastVisibleItem);

        void onScrolledWithPositions(RecyclerView recyclerView, int dx, int dy, int lastVisibleItem, int firstVisibleItem);
    }

    /**
     * Optional; each callback site checks it for null before forwarding.
     */
    public ScrollListener mScrollListener;
}
