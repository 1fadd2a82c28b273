/*
 * Wraps a ListView in a FrameLayout together with a load-more button, a loading footer and an
 * empty-state text, and pages data through a PullUpListAdapter. setAdapter releases any previous
 * adapter, shows the footer, marks a load in progress and asks for the first page. After that, the
 * inner scroll listener asks for each next page when the last row sits flush with the list's
 * bottom, the adapter reports more data and no load is marked as running. Touch dispatch also
 * reports vertical swipes longer than the touch slop to a ScrollUpDownListener without consuming
 * them, and the adapter can be released automatically when the view is detached.
 */
package com.mivaro.mobile.ebuy.search.custom.subpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;

/**
 * @Description: 可上拉加载更多的ListView
 */
@SuppressWarnings("deprecation")
public class PullUpLoadListView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Has no methods; the only instance is the observer field that setAdapter registers with each
     * adapter.
     */
    public interface PullUpObserver {
    }

    private ListView listView;
    private Button loadMoreButton;
    private View loadingLayout;
    private TextView emptyText;

    /**
     * Null until setAdapter is called with a non-null adapter, and again after it is replaced,
     * cleared or auto-released; showFooter, startLoading and the button tap all use it without a
     * null check.
     */
    private PullUpListAdapter adapter;

    private AbsListView.OnScrollListener scrollListener;

    /**
     * When false, onScroll never starts a page load.
     */
    private boolean pullUpEnabled = true;
    /**
     * Read only by showFooter, to decide whether the loading layout appears.
     */
    private boolean upLoadingEnabled;
    /**
     * While true, onScroll will not start another page load; setAdapter and onScroll set it just
     * before calling loadMore.
     */
    private boolean loading;

    /**
     * When true, onDetachedFromWindow releases and drops the adapter.
     */
    private boolean autoRelease = false;

    private Handler handler;

    private boolean scrollEnabled = true;


    /**
     * Raw screen Y values of the last down and move events, compared in dispatchTouchEvent.
     */
    private float downY = 0f;
    private float moveY = 0f;

    /**
     * The platform's scaled touch slop; finger movement at or below it is not reported as a swipe.
     */
    private int touchSlop;

    public PullUpLoadListView(Context context) {
        super(context);
        initView(context);
    }

    public PullUpLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The layout is inflated with no parent and then added with full-size params. Its three helper
     * views start INVISIBLE rather than GONE, so they keep their layout space, and the vertical
     * scroll bar starts hidden.
     */
    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9922, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        handler = new Handler();
        LayoutInflater inflater = LayoutInflater.from(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        View view = inflater.inflate(R.layout.search_view_pullupload_listview, null, false);
        addView(view, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        listView = (ListView) view.findViewById(R.id.lv_pul);
        listView.setOnScrollListener(innerScrollListener);
        setScrollBarVisible(false);

        loadMoreButton = (Button) view.findViewById(R.id.btn_pul_up_load);
        loadMoreButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9942, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A button tap asks the adapter for more data and then shows the loading footer,
                // so an adapter must already be set.
                adapter.loadMore();
                showFooter();
            }
        });
        loadMoreButton.setVisibility(View.INVISIBLE);

        loadingLayout = view.findViewById(R.id.ll_pul_up_load);
        loadingLayout.setVisibility(View.INVISIBLE);

        upLoadingEnabled = true;


        emptyText = (TextView) view.findViewById(R.id.tv_pul_up_empty);
        emptyText.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 9923, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Raw Y grows downward, so a finger moving up gives moveY below downY and a false isUp,
        // which leads to onScrollUp.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            moveY = ev.getRawY();
            // Example: downY 500 and moveY 460 with a slop of 24 give an offset of 40 and a false
            // isUp, so onScrollUp fires; it fires again on every later move event past the slop,
            // not once per gesture.
            int offset = (int) Math.abs(downY - moveY);
            boolean isUp = moveY > downY;
            //上滑
            if (offset > touchSlop && !isUp) {
                if (scrollUpDownListener != null) {
                    scrollUpDownListener.onScrollUp();
                }
            }
            //下滑
            else if (offset > touchSlop && isUp) {
                if (scrollUpDownListener != null) {
                    scrollUpDownListener.onScrollDown();
                }
            }
        }

        // Always passes the event on, so watching swipes never stops the list from scrolling.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 监听ListView滚动，验证是否是到底自动分页加载
     */
    private AbsListView.OnScrollListener innerScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 9943, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 9944, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Bottom check: a page loads only when the last item is visible and the last child's
            // bottom equals the list's bottom minus its bottom padding.
            int lastChildInListWhenNoLoadingView = listView.getChildCount() - 1;
            if (lastChildInListWhenNoLoadingView >= 0 && pullUpEnabled && !loading) {
                View lastChild = listView.getChildAt(lastChildInListWhenNoLoadingView);
                // Example: firstVisibleItem 10, visibleItemCount 5 and totalItemCount 15 give 15
                // == 15, so the end is reached; 10 + 5 against 20 does not load.
                boolean loadNext = ((firstVisibleItem + visibleItemCount) == totalItemCount)
                        && lastChild.getBottom() == (listView.getBottom() - listView.getPaddingBottom());
                if (loadNext && adapter.hasMore()) {
                    // loading is set before loadMore so that scroll callbacks arriving while the
                    // page loads cannot start a second request.
                    loading = true;
                    startLoading();
                    adapter.loadMore();
                }
            }
            // The external listener is called after the paging check, on every callback, including
            // when no load started.
            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    /**
     * 设置scroll监听器。实际上scroll的触发会先被PullUpLoadListView处理，处理以后回调设置的listener。
     * 设置成null的话，表示无需监听
     *
     * @param scrollListener
     */
    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 设置空提示语
     *
     * @param message
     */
    public void setEmptyMessage(int message) {
        if (PatchProxy.proxy(new Object[]{new Integer(message)}, this, changeQuickRedirect, false, 9924, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Takes a string resource id.
        emptyText.setText(message);
    }

    /**
     * 设置空提示的提字体大小
     *
     * @param sizeId
     */
    public void setEmptyTextSize(float sizeId) {
        if (PatchProxy.proxy(new Object[]{new Float(sizeId)}, this, changeQuickRedirect, false, 9925, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The value is passed straight to setTextSize(float), so it is a size in scaled pixels,
        // not a resource id.
        emptyText.setTextSize(sizeId);
    }

    /**
     * 设置空提示的提字体文字颜色
     *
     * @param colorId
     */
    public void setEmptyTextColor(int colorId) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 9926, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passed to setTextColor(int), so it must be a color value, not a color resource id.
        emptyText.setTextColor(colorId);
    }

    /**
     * 设置空提示显示的icon
     *
     * @param iconId
     */
    public void setEmptyIcon(int iconId) {
        if (PatchProxy.proxy(new Object[]{new Integer(iconId)}, this, changeQuickRedirect, false, 9927, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the default spacing dimension between the icon and the text.
        setEmptyDrawable(iconId, R.dimen.android_public_space_20px);
    }


    /**
     * 设置空提示显示的icon以及边间距
     *
     * @param iconId
     * @param dimenId
     */
    public void setEmptyDrawable(int iconId, int dimenId) {
        if (PatchProxy.proxy(new Object[]{new Integer(iconId), new Integer(dimenId)}, this, changeQuickRedirect, false, 9928, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The drawable is given bounds equal to its minimum size and placed above the text, which
        // setCompoundDrawables needs because it does not set bounds itself.
        Drawable drawable = getResources().getDrawable(iconId);
        int iconHeight = drawable.getMinimumHeight();
        int iconWidth = drawable.getMinimumWidth();
        drawable.setBounds(0, 0, iconWidth, iconHeight);
        emptyText.setCompoundDrawables(null, drawable, null, null);
        int padding = (int) getResources().getDimension(dimenId);
        emptyText.setCompoundDrawablePadding(padding);
        // Bottom padding equals the space the icon and gap take above the text; for example a 120
        // px icon with a 20 px gap gives 140 px.
        emptyText.setPadding(0, 0, 0, iconHeight + padding);
    }

    /**
     * 设置是否自动释放Adapter中的资源
     *
     * @param autoRelease true/false
     */
    public void setAutoRelease(boolean autoRelease) {
        this.autoRelease = autoRelease;
    }


    /**
     * 设置是否显示loading状态
     *
     * @param enable
     */
    public void setUpLoadingEnable(boolean enable) {
        // Only affects later showFooter calls; a loading layout already on screen stays visible.
        this.upLoadingEnabled = enable;
    }


    /**
     * With autoRelease off, the adapter survives detaching and is only released by a later
     * setAdapter.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (autoRelease && adapter != null) {
            adapter.release();
            adapter = null;
            // The list is cleared so it no longer points at the released adapter; setAdapter must
            // be called again after the view is reattached.
            listView.setAdapter(null);
        }
    }

    /**
     * Hides the empty text, tells the adapter the footer is shown, then hides the button and shows
     * the loading layout if upLoadingEnabled allows it.
     */
    private void showFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideEmptyText();
        notifyAdapterFooterShown();
        // The visibility checks skip calls that would not change anything.
        if (loadMoreButton.getVisibility() != View.INVISIBLE) {
            loadMoreButton.setVisibility(View.INVISIBLE);
        }
        if (upLoadingEnabled && loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike showFooter, this hides the whole footer, so loads started by scrolling show no
     * loading layout, while the first load and button-triggered loads do.
     */
    private void startLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideEmptyText();
        hideFooter();
        adapter.onLoadStart();
    }

    private void hideFooter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loadMoreButton.getVisibility() != View.INVISIBLE) {
            loadMoreButton.setVisibility(View.INVISIBLE);
        }
        if (loadingLayout.getVisibility() != View.INVISIBLE) {
            loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void notifyAdapterFooterShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adapter.onFooterShown();
    }

    private void hideEmptyText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (emptyText.getVisibility() != View.INVISIBLE) {
            emptyText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置adapter
     *
     * @param adapter
     */
    public void setAdapter(PullUpListAdapter adapter) {
        // Any current adapter is released first, even when the same instance is passed again, and
        // then set back up.
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 9935, new Class[]{PullUpListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.release();
            this.adapter = null;
        }
        // A null argument just clears the list and leaves no adapter.
        if (adapter == null) {
            listView.setAdapter(null);
            return;
        }
        // The field is assigned before showFooter because showFooter calls the adapter's
        // onFooterShown.
        this.adapter = adapter;
        this.adapter.addObserver(observer);
        listView.setAdapter(this.adapter);
        showFooter();
        // loading is marked true before the first loadMore, so scrolling cannot start a second
        // request for the same page.
        loading = true;
        this.adapter.loadMore();
    }

    /**
     * The object registered with every adapter through addObserver.
     */
    private PullUpObserver observer = new PullUpObserver() {
    };

    /**
     * 设置item的点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9936, new Class[]{AdapterView.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listView.setOnItemClickListener(listener);
    }

    /**
     * 设置divider
     *
     * @param divider
     */
    public void setDivider(Drawable divider) {
        if (PatchProxy.proxy(new Object[]{divider}, this, changeQuickRedirect, false, 9937, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        listView.setDivider(divider);
    }

    /**
     * 设置divider的高度
     *
     * @param height
     */
    public void setDividerHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 9938, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        listView.setDividerHeight(height);
    }

    /**
     * 设置列表项的selector
     *
     * @param selector
     */
    public void setSelector(Drawable selector) {
        if (PatchProxy.proxy(new Object[]{selector}, this, changeQuickRedirect, false, 9939, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        listView.setSelector(selector);
    }

    /**
     * 设置列表项的selector
     *
     * @param resId
     */
    public void setSelector(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 9940, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        listView.setSelector(resId);
    }

    /**
     * 设置ListView滚动条是否可见
     *
     * @param visible
     */
    public void setScrollBarVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9941, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the vertical scroll bar is affected.
        listView.setVerticalScrollBarEnabled(visible);
    }

    /**
     * 获取ListView对象
     *
     * @return
     */
    public ListView getListView() {
        // Setting an OnScrollListener directly on this list would replace the inner listener and
        // stop automatic paging; use setOnScrollListener on this view instead.
        return listView;
    }

    /**
     * ScrollView接口
     */
    public interface ScrollUpDownListener {
        /**
         * 上滑
         */
        void onScrollUp();

        /**
         * 下滑
         */
        void onScrollDown();
    }

    /**
     * May be null, in which case swipes are tracked but not reported.
     */
    private ScrollUpDownListener scrollUpDownListener;

    /**
     * 设置上下滑监听
     *
     * @param listener
     */
    public void setOnScrollUpDownListener(ScrollUpDownListener listener) {
        this.scrollUpDownListener = listener;
    }
}
