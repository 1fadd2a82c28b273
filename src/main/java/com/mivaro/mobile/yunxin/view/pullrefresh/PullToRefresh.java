/*
 * Wraps one child view, created by a subclass and filling this vertical layout, and watches that
 * child's touches without taking them. When a finger lifts more than 120 px below or above where
 * it went down, the pull mode allows that direction and the child is at its start or end, a
 * refresh starts and the listeners are called. The refreshing flag blocks new refreshes from
 * touches until onRefreshComplete is called; startRefresh can also be called directly.
 */
package com.mivaro.mobile.yunxin.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Wraps a scrolling view: pulling it down at its top (or up at its end) starts a refresh that
 * the owner ends with onRefreshComplete.
 */
public abstract class PullToRefresh<T extends View> extends LinearLayout {

    /** Which pulls start a refresh. */
    public enum PullMode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /** Listener of a pull down from the top. */
    public interface OnRefreshListener<V extends View> {
        void onRefreshStart(PullToRefresh<V> refreshView);

        void onRefresh(PullToRefresh<V> refreshView);
    }

    /** Listener of pulls at either end. */
    public interface Callback<V extends View> {
        void onPullDownToRefresh(PullToRefresh<V> refreshView);

        void onPullUpToRefresh(PullToRefresh<V> refreshView);
    }

    /**
     * The minimum vertical distance in px between down and up; a pull is judged only on those two
     * points, not on the path between them.
     */
    private static final int PULL_DISTANCE = 120;

    private final T refreshableView;
    private PullMode mode = PullMode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private Callback<T> callback;
    private boolean refreshing;
    /**
     * Y of the last down in this layout's coordinates, compared against the Y of the next up.
     */
    private float downY;

    public PullToRefresh(Context context) {
        this(context, null);
    }

    public PullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(PullMode mode) {
        this.mode = mode;
    }

    public PullMode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Shares its name with the setter above; the argument type picks which of the two listeners is
     * set, and both can be set at the same time.
     */
    public void setOnRefreshListener(Callback<T> listener) {
        callback = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    /**
     * A list is at its start when it is empty, or when its first row is shown with its top not
     * above the top padding; any other view is at its start when it is not scrolled.
     */
    private boolean atStart() {
        if (refreshableView instanceof AbsListView) {
            AbsListView list = (AbsListView) refreshableView;
            return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0
                    && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop()));
        }
        return refreshableView.getScrollY() == 0;
    }

    /**
     * Only a list can be at its end, so for any other view a pull from the end never starts.
     */
    private boolean atEnd() {
        if (refreshableView instanceof AbsListView) {
            AbsListView list = (AbsListView) refreshableView;
            return list.getCount() == 0 || list.getLastVisiblePosition() >= list.getCount() - 1;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always returns false, so the child keeps every event and scrolls as usual while this
        // layout only measures. Example: a down at 100 and an up at 250 give dy 150, over 120, so
        // a pull from the start fires if the mode allows it and the child is at its start.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing) {
            float dy = ev.getY() - downY;
            boolean fromStart = mode == PullMode.PULL_FROM_START || mode == PullMode.BOTH;
            boolean fromEnd = mode == PullMode.PULL_FROM_END || mode == PullMode.BOTH;
            if (dy > PULL_DISTANCE && fromStart && atStart()) {
                startRefresh(true);
            } else if (-dy > PULL_DISTANCE && fromEnd && atEnd()) {
                startRefresh(false);
            }
        }
        return false;
    }

    // starts a refresh as a pull from the start (down) or from the end (up) would
    public void startRefresh(boolean fromStart) {
        // Sets refreshing even when no listener is present. A pull from the start notifies both
        // kinds of listener; a pull from the end notifies only the callback.
        refreshing = true;
        if (fromStart) {
            if (onRefreshListener != null) {
                onRefreshListener.onRefreshStart(this);
                onRefreshListener.onRefresh(this);
            }
            if (callback != null) {
                callback.onPullDownToRefresh(this);
            }
        } else if (callback != null) {
            callback.onPullUpToRefresh(this);
        }
    }
}
