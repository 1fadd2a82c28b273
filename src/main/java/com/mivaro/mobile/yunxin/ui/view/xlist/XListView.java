/*
 * Pairs a ListView with a pull-down header and a load-more footer. Touch moves at the top grow the
 * header through XListHeaderBase by setting its height, pull fraction and state. Releasing past
 * the refresh height holds the header open and calls onRefresh and onLoadMoreHistory until the
 * owner calls stopRefresh. The footer is added on demand and starts a load when tapped or when
 * scrolling stops at the bottom, until the owner calls stopLoadMore. The list registers itself as
 * its own scroll listener and forwards events to the one set from outside. The refreshing and
 * loadingMore flags keep the two loads from overlapping or starting twice.
 */
package com.mivaro.mobile.yunxin.ui.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;

/**
 * A list that refreshes when pulled down at its top and loads more when its footer shows at
 * its bottom. The listener hears onRefresh and onLoadMore; the owner ends them with
 * stopRefresh and stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Callbacks of the pull and the footer. */
    public interface XListViewListener {
        void onRefresh();

        // the footer asks for the next page; the chat list has none
        default void onLoadMore() {
        }

        // the chat list's pull loads older messages
        default void onLoadMoreHistory() {
        }

        // a load more has ended
        default void onLoadFinished() {
        }

        // the list came to rest
        default void onXListViewIdle() {
        }
    }

    /** A scroll listener that also hears when the user drags the list. */
    public interface ScrollListener extends AbsListView.OnScrollListener {
        void onTouchScroll(View v);
    }

    /**
     * Drag resistance: a finger move is divided by this before it grows the header, so a 90 px
     * drag opens it by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * The header height in px that a pull must exceed to become ready, and the height the header
     * holds while a refresh runs.
     */
    private static final int REFRESH_HEIGHT = 120;

    private XListViewListener listViewListener;
    private AbsListView.OnScrollListener scrollListener;
    private XListHeaderBase headerView;
    private TextView footerView;
    /**
     * True only while footerView is attached as a list footer; showFooter and hideFooter keep it
     * in step so the footer is never added twice.
     */
    private boolean footerAdded;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean supportPull = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Set while the footer shows the no-more text; it blocks startLoadMore and keeps stopLoadMore
     * from overwriting that text.
     */
    private boolean noMore;
    /**
     * Raw Y of the last touch, or -1 when no gesture is under way, so a move with no down seen
     * before it counts as zero.
     */
    private float lastY = -1;
    private InputMethodManager inputMethodManager;
    private ImageButton expressionButton;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new XListViewHeader(context, attrs);
        // The header is added as a non-selectable first row, so getFirstVisiblePosition() is 0
        // exactly when the header row is on screen.
        addHeaderView(headerView, null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 20, 0, 20);
        // A tap on the footer goes through the same guards as the scroll path.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Registers through super because setOnScrollListener is overridden below to store an
        // outside listener; this object then forwards every scroll event to that listener.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        listViewListener = listener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    // the keyboard and the emoji button to hide when the user drags the list
    public void setInputViews(InputMethodManager imm, ImageButton expressionButton) {
        this.inputMethodManager = imm;
        this.expressionButton = expressionButton;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Closing the header hides a pull in progress; an enabled pull still needs supportPull
        // before it reacts to touches.
        if (!enable) {
            headerView.setVisiableHeight(0);
        }
    }

    public void setSupportPull(boolean support) {
        supportPull = support;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            showLoadMoreFooter();
        } else {
            hideFooter();
        }
    }

    // back to the first state: header closed, nothing loading
    public void resetState() {
        refreshing = false;
        loadingMore = false;
        noMore = false;
        headerView.setState(XListHeaderBase.STATE_NORMAL);
        headerView.setVisiableHeight(0);
    }

    /**
     * resetHeader, initLoadState and initPullState all perform the same full reset.
     */
    public void resetHeader() {
        resetState();
    }

    public void initLoadState() {
        resetState();
    }

    public void initPullState() {
        resetState();
    }

    public void stopRefresh() {
        // The refresh time is updated only when a refresh was running, but the header closes
        // either way.
        if (refreshing) {
            refreshing = false;
            headerView.setRefreshTime(DataUtils.formatDateTime(System.currentTimeMillis()));
        }
        headerView.setState(XListHeaderBase.STATE_NORMAL);
        headerView.setVisiableHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        // The text returns to the idle hint only when the footer is attached and is not showing
        // the no-more message.
        if (footerAdded && !noMore) {
            footerView.setText(com.mivaro.mobile.yunxin.R.string.xlistview_header_hint_normal);
        }
        if (listViewListener != null) {
            listViewListener.onLoadFinished();
        }
    }

    public void showFooter() {
        // addFooterView runs at most once per attachment; later calls only make the footer
        // visible.
        if (!footerAdded) {
            addFooterView(footerView, null, false);
            footerAdded = true;
        }
        footerView.setVisibility(View.VISIBLE);
    }

    public void hideFooter() {
        if (footerAdded) {
            removeFooterView(footerView);
            footerAdded = false;
        }
    }

    public void showLoadMoreFooter() {
        noMore = false;
        showFooter();
        footerView.setText(com.mivaro.mobile.yunxin.R.string.xlistview_header_hint_normal);
    }

    public void showNoMoreFooter() {
        noMore = true;
        showFooter();
        footerView.setText(com.mivaro.mobile.yunxin.R.string.search_no_data);
    }

    // the last row is on screen
    public boolean isAtBottom() {
        // True for an empty list as well. getCount includes the header and footer rows, so
        // "bottom" means the last row, the footer when one is attached, is on screen.
        return getCount() == 0 || getLastVisiblePosition() >= getCount() - 1;
    }

    private void startLoadMore() {
        // Refusing during a refresh keeps a pull refresh and a load more from overlapping;
        // loadingMore blocks a second call until stopLoadMore.
        if (!pullLoadEnable || loadingMore || noMore || refreshing) {
            return;
        }
        loadingMore = true;
        footerView.setText(com.mivaro.mobile.yunxin.R.string.xlistview_header_hint_loading);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = lastY == -1 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Every drag hides the soft keyboard, deselects the emoji button and tells a
                // ScrollListener that the user is dragging.
                hideInput();
                if (scrollListener instanceof ScrollListener) {
                    ((ScrollListener) scrollListener).onTouchScroll(this);
                }
                // The header follows the finger only at the top of the list, when no refresh is
                // running, and when the header is already open or the finger moves down; once the
                // header is open, an upward move shrinks it.
                if (pullRefreshEnable && supportPull && !refreshing && getFirstVisiblePosition() == 0
                        && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // Example: a header at 60 px and a move of 90 px gives 60 + 50 = 110, a pull
                    // fraction of 110/120 and state NORMAL; a further 36 px move gives 130 and
                    // READY.
                    int height = (int) (deltaY / OFFSET_RADIO) + headerView.getVisiableHeight();
                    headerView.setVisiableHeight(height);
                    headerView.onPull(Math.min(1f, height / (float) REFRESH_HEIGHT));
                    headerView.setState(height > REFRESH_HEIGHT ? XListHeaderBase.STATE_READY : XListHeaderBase.STATE_NORMAL);
                    // Pins the list to its first row so the growing header does not scroll the
                    // content.
                    setSelection(0);
                }
                break;
            // Up, cancel and every other action end the gesture.
            default:
                lastY = -1;
                if (pullRefreshEnable && supportPull && !refreshing && getFirstVisiblePosition() == 0) {
                    // A release past 120 px starts a refresh with the header held at 120 px; the
                    // listener hears onRefresh and then onLoadMoreHistory. A shorter pull closes
                    // the header.
                    if (headerView.getVisiableHeight() > REFRESH_HEIGHT) {
                        refreshing = true;
                        headerView.setState(XListHeaderBase.STATE_REFRESHING);
                        headerView.setVisiableHeight(REFRESH_HEIGHT);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                            listViewListener.onLoadMoreHistory();
                        }
                    } else {
                        headerView.setVisiableHeight(0);
                    }
                }
                break;
        }
        // The list still scrolls normally from the same events.
        return super.onTouchEvent(ev);
    }

    private void hideInput() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (expressionButton != null) {
            expressionButton.setSelected(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == SCROLL_STATE_IDLE && listViewListener != null) {
            listViewListener.onXListViewIdle();
        }
        // Coming to rest at the bottom with the footer attached loads more without a tap.
        if (scrollState == SCROLL_STATE_IDLE && pullLoadEnable && footerAdded && isAtBottom()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
