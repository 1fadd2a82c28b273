/*
 * Wraps a RecyclerView with a staggered grid and loads pages on demand. setAdapter registers a
 * page callback and starts the first load. The scroll listener starts the next load when the last
 * visible item reaches the end while scrolling down. The adapter's onPageLoaded or
 * onPageLoadFailed then clears isLoading so another load can begin. setLayoutManager must come
 * before any scrolling or span count call, since those use layoutManager without a null check.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;

public class PullLoadRecycleView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 滚动监听回调方法
     */
    public interface ScrollCallback {
        void onScrolled(RecyclerView recyclerView, int dx, int dy, int lastVisiblePosition, int firstVisiblePosition);

        void onScrollStateChanged(RecyclerView recyclerView, int newState, int lastVisibleItem);
    }

    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private PagedRecyclerAdapter adapter;
    /**
     * Per-span position buffers, one pair for a single column and one for several, allocated on
     * first scroll with the span count at that moment and reused afterwards.
     */
    private int[] lastVisiblePositions, lastVisiblePositionsMulti;
    public ScrollCallback scrollCallback;

    /**
     * Set true just before each retryLoad and cleared only by the page callbacks, so at most one
     * load is started from this view at a time.
     */
    private boolean isLoading = false;
    /**
     * Latest last-visible position from onScrolled, handed to onScrollStateChanged; it is 0 until
     * the first scroll.
     */
    private int lastVisiblePosition = 0;
    private int[] firstVisiblePositions, firstVisiblePositionsMulti;

    private boolean invalidateSpanAssignments = true;

    public PullLoadRecycleView(Context context) {
        super(context);
        initView(context);
    }

    public PullLoadRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullLoadRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each span reports its own last visible position, and the largest is the furthest visible
     * item; for example {7, 9} gives 9. The array must be non-empty because positions[0] seeds the
     * search.
     */
    private int findMaxPosition(int[] positions) {
        int maxPosition = positions[0];
        for (int pos : positions) {
            if (pos > maxPosition) {
                maxPosition = pos;
            }
        }
        return maxPosition;
    }

    /**
     * Smallest of the per-span first positions, for example {4, 3} gives 3; needs a non-empty
     * array like findMaxPosition.
     */
    private int findMinPosition(int[] positions) {
        int minPosition = positions[0];
        for (int pos : positions) {
            if (pos < minPosition) {
                minPosition = pos;
            }
        }
        return minPosition;
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9729, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Inflating with a null parent drops the root's layout params, so addView supplies
        // MATCH_PARENT params explicitly.
        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_search_recycle_view, null);
        addView(rootView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView = rootView.findViewById(R.id.pull_load_recycle_view);
        // scrollListener is already assigned here because field initializers run right after
        // super(), before the constructor calls initView.
        recyclerView.addOnScrollListener(scrollListener);
    }


    public void setLayoutManager(StaggeredGridLayoutManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, this, changeQuickRedirect, false, 9730, new Class[]{StaggeredGridLayoutManager.class}, Void.TYPE).isSupported) {
            return;
        }

        this.layoutManager = manager;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(this.layoutManager);
        // With a null item animator, adapter changes are applied without animation.
        recyclerView.setItemAnimator(null);
    }

    public StaggeredGridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setSpanCount(int spanCount) {
        if (PatchProxy.proxy(new Object[]{spanCount}, this, changeQuickRedirect, false, 9731, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        layoutManager.setSpanCount(spanCount);
    }

    public int getSpanCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9732, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return layoutManager.getSpanCount();
    }

    public void setInvalidateSpanAssignments(boolean isInvalidate) {
        this.invalidateSpanAssignments = isInvalidate;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        if (PatchProxy.proxy(new Object[]{decor}, this, changeQuickRedirect, false, 9733, new Class[]{RecyclerView.ItemDecoration.class}, Void.TYPE).isSupported) {
            return;
        }
        recyclerView.addItemDecoration(decor);
    }

    /**
     * 设置适配器
     */
    public void setAdapter(PagedRecyclerAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 9734, new Class[]{PagedRecyclerAdapter.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null adapter is ignored and any earlier adapter stays in place.
        if (adapter == null) {
            return;
        }

        this.adapter = adapter;
        // The callback is registered before the first retryLoad, so the first page's result
        // reaches adapterListener and clears isLoading.
        this.adapter.setPageCallback(this.adapterListener);
        recyclerView.setAdapter(this.adapter);

        // 设置适配器后，自动开始加载第一页
        isLoading = true;
        // isLoading is raised first so a scroll during the first load cannot start a second one.
        this.adapter.retryLoad();
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9735, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            // Only the adapter's contents are cleared; isLoading is untouched and no load is
            // requested here.
            adapter.clearAll();
        }
    }

    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    /**
     * 快速返回到顶部
     */
    public void scrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recyclerView.scrollToPosition(0);
    }

    /**
     * 滚动回调接口
     */
    public void setOnScrollListener(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 9737, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);

            // getChildCount counts the item views currently laid out, while getItemCount counts
            // every item in the adapter.
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int lastVisiblePosition;
            int firstVisiblePosition;
            int spanCount = layoutManager.getSpanCount();
            // findLastVisibleItemPositions and findFirstVisibleItemPositions fill one entry per
            // span, so each buffer is sized to the span count.
            if (spanCount == 1) {
                if (lastVisiblePositions == null) {
                    lastVisiblePositions = new int[spanCount];
                }
                layoutManager.findLastVisibleItemPositions(lastVisiblePositions);
                lastVisiblePosition = findMaxPosition(lastVisiblePositions);

                if (firstVisiblePositions == null) {
                    firstVisiblePositions = new int[spanCount];
                }
                layoutManager.findFirstVisibleItemPositions(firstVisiblePositions);
                firstVisiblePosition = findMinPosition(firstVisiblePositions);

            } else {
                if (lastVisiblePositionsMulti == null) {
                    lastVisiblePositionsMulti = new int[spanCount];
                }
                layoutManager.findLastVisibleItemPositions(lastVisiblePositionsMulti);
                lastVisiblePosition = findMaxPosition(lastVisiblePositionsMulti);


                if (firstVisiblePositionsMulti == null) {
                    firstVisiblePositionsMulti = new int[spanCount];
                }
                layoutManager.findFirstVisibleItemPositions(firstVisiblePositionsMulti);
                firstVisiblePosition = findMinPosition(firstVisiblePositionsMulti);
            }

            PullLoadRecycleView.this.lastVisiblePosition = lastVisiblePosition;
            // For example, with 20 items, a last visible position of 19 and dy of 12, a load
            // starts only if none is running and hasMore is true. A dy of 0 or below never loads,
            // and an empty list is excluded by visibleItemCount.
            if (visibleItemCount > 0 && lastVisiblePosition >= totalItemCount - 1 && dy > 0
                    && adapter != null && !isLoading && adapter.hasMore()) {
                // 滚动到底部时加载更多
                // dy用来判断是向上滚动还是向下滚动，大于0表示向下滚动

                isLoading = true;
                adapter.retryLoad();
            }

            // The callback receives the positions on every scroll, whether or not a load was
            // started.
            if (scrollCallback != null) {
                scrollCallback.onScrolled(recyclerView, dx, dy, lastVisiblePosition, firstVisiblePosition);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(newState)}, this, changeQuickRedirect, false, 9738, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }

            if (scrollCallback != null) {
                // Passes the position saved by the last onScrolled call, not a fresh lookup.
                scrollCallback.onScrollStateChanged(view, newState, lastVisiblePosition);
            }

            // With exactly two spans, each state change redraws the decorations and asks the
            // staggered manager to reassign spans, so items can move to fill gaps between columns.
            if (layoutManager != null && getSpanCount() == 2) {
                view.invalidateItemDecorations();
                layoutManager.invalidateSpanAssignments();
            }

        }
    };

    //adapter的回调
    PagedRecyclerAdapter.PageCallback adapterListener = new PagedRecyclerAdapter.PageCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageLoaded(int page) {
            if (PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 9739, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }

            // Clearing the flag lets the next scroll to the end start another load.
            isLoading = false;

            // Only after the first page, and 400 ms later, the decorations are redrawn for two
            // spans, giving that page time to be laid out first.
            if (page == 1) {
                recyclerView.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9741, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (getSpanCount() == 2) {
                            recyclerView.invalidateItemDecorations();
                        }
                    }
                }, 400);
            }

        }

        @Override
        public void onPageLoadFailed(int page) {
            if (PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false, 9740, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            // A failed page also clears the flag, so the next scroll to the end calls retryLoad
            // again.
            isLoading = false;
        }
    };
}
