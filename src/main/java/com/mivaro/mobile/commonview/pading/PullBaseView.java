/*
 * Stacks a header, the content and an optional footer in a vertical layout, with header and footer
 * kept at zero height until pulled. onInterceptTouchEvent takes over a drag once it passes the
 * touch slop in a direction the content is ready for. onTouchEvent then grows the header or footer
 * by the finger's move divided by OFFSET_RADIO and sets its state, and on release starts a refresh
 * or load or collapses it. mOffset is shared by both paths, and its sign tells which of the two is
 * out. The listeners' owners must call onPullRefreshCompleted or onPullLoadCompleted to collapse
 * the layout afterwards.
 */
package com.mivaro.mobile.commonview.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivaro.mobile.components.pading.LionHeaderLoadingLayout;

/**
 * A content view between a header, pulled out from above to refresh, and a footer, pulled out
 * from below to load more. Subclasses make the three views and tell when the content is scrolled
 * to its top (ready for refresh) or bottom (ready for load).
 */
public abstract class PullBaseView<T extends View> extends LinearLayout implements IPullAction<T> {

    /** A pull moves the layout by this share of the finger's move. */
    private static final float OFFSET_RADIO = 2.5f;

    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private T mContentView;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mPullAutoLoadEnabled = false;
    private OnRefreshListener<? super T> mRefreshListener;
    private OnLoadListener<? super T> mLoadListener;
    /**
     * Distance in pixels a finger must move before onInterceptTouchEvent treats it as a drag.
     */
    private final int mTouchSlop;
    /**
     * Y of the point the pull is measured from; a MOVE advances it only by the part of the move
     * already applied.
     */
    private float mLastMotionY = -1;
    /**
     * Set by onInterceptTouchEvent when it takes a gesture, returned by onTouchEvent on DOWN, and
     * cleared on UP or CANCEL.
     */
    private boolean mIsHandledTouchEvent;
    /** The header's pulled-out height (positive) or the footer's (negative). */
    private int mOffset;

    public PullBaseView(Context context) {
        this(context, null);
    }

    public PullBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The three factory methods run inside this constructor, before any field of a subclass is
        // initialized, so an override must not rely on such fields.
        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mFooterLayout = createFooterLoadingLayout(context, attrs);
        mContentView = createContentView(context, attrs);
        // Added in this order so the header sits above the content and the footer below it; both
        // start at height 0 while the content's weight of 1 takes the rest of the height.
        addView(mHeaderLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Moving from NONE to RESET runs the layout's onReset once at start.
        mHeaderLayout.setState(ILoadingLayout.State.RESET);
        // A view that loads no more pages (PullToRefreshWeexView) makes no footer.
        if (mFooterLayout != null) {
            addView(mFooterLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            mFooterLayout.setState(ILoadingLayout.State.RESET);
        }
    }

    public abstract T createContentView(Context context, AttributeSet attrs);

    public abstract boolean isReadyForRefresh();

    public abstract boolean isReadyForLoad();

    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new LionHeaderLoadingLayout(context);
    }

    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

    @Override
    public T getContentView() {
        return mContentView;
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    /**
     * How far the header must be pulled out for a release to refresh.
     */
    public int getRefreshTrigger() {
        return mHeaderLayout == null ? 0 : mHeaderLayout.getRefreshTrigger();
    }

    @Override
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    @Override
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    @Override
    public boolean isPullRefreshEnabled() {
        // A missing header or footer disables its pull whatever the flag says.
        return mPullRefreshEnabled && mHeaderLayout != null;
    }

    @Override
    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled && mFooterLayout != null;
    }

    /**
     * With auto load the footer loads as soon as the content is scrolled to its bottom.
     */
    public boolean isPullAutoLoadEnabled() {
        return mPullAutoLoadEnabled;
    }

    public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {
        // onTouchEvent reads this flag to give a footer pull of any length the RELEASE_TO_REFRESH
        // state, so every release of an upward pull loads.
        mPullAutoLoadEnabled = pullAutoLoadEnabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener<? super T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    @Override
    public void setOnLoadListener(OnLoadListener<? super T> loadListener) {
        mLoadListener = loadListener;
    }

    public boolean isPullRefreshing() {
        return mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    private boolean isPullLoading() {
        return mFooterLayout != null && mFooterLayout.getState() == ILoadingLayout.State.LOADING;
    }

    @Override
    public void onPullRefreshCompleted() {
        // Does nothing unless the header is REFRESHING, so a repeated or stray call leaves the
        // view as it is.
        if (isPullRefreshing()) {
            mHeaderLayout.setState(ILoadingLayout.State.RESET);
            setHeaderOffset(0);
        }
    }

    @Override
    public void onPullLoadCompleted() {
        if (isPullLoading()) {
            mFooterLayout.setState(ILoadingLayout.State.RESET);
            setFooterOffset(0);
        }
    }

    /**
     * Shows the footer loading and tells the load listener, as a pull up released far enough
     * does.
     */
    public void startLoading() {
        // Needs a footer layout. Returns at once while already LOADING, so the listener is told
        // once per load.
        if (isPullLoading()) {
            return;
        }
        mFooterLayout.setState(ILoadingLayout.State.LOADING);
        // Keeps the footer open at the height it reports, so the spinner stays visible until
        // onPullLoadCompleted or resetFooterLayout closes it.
        setFooterOffset(mFooterLayout.getContentHeight());
        if (mLoadListener != null) {
            mLoadListener.onLoad(mContentView);
        }
    }

    public void resetFooterLayout() {
        mFooterLayout.setState(ILoadingLayout.State.RESET);
        setFooterOffset(0);
    }

    private void startRefreshing() {
        mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        // Holds the header open at its reported height; while REFRESHING, touch moves no longer
        // resize it.
        setHeaderOffset(mHeaderLayout.getContentHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(mContentView);
        }
    }

    private void setHeaderOffset(int height) {
        // A positive mOffset marks the header as out; a negative height is still recorded, but the
        // view's height is clamped to 0.
        mOffset = height;
        ViewGroup.LayoutParams lp = mHeaderLayout.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderLayout.setLayoutParams(lp);
    }

    private void setFooterOffset(int height) {
        // Stored negated: a footer 60 px tall gives mOffset -60. Both setters write the same
        // field, so only one of header and footer is tracked at a time.
        mOffset = -height;
        ViewGroup.LayoutParams lp = mFooterLayout.getLayoutParams();
        lp.height = Math.max(0, height);
        mFooterLayout.setLayoutParams(lp);
    }

    private int contentHeightOf(LoadingLayout layout) {
        int height = layout.getContentHeight();
        // A collapsed or not yet laid out layout reports 0, so it is measured at this view's width
        // with no height limit to get its natural height.
        if (height <= 0) {
            layout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = layout.getMeasuredHeight();
        }
        return height;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With both pulls off, every gesture goes straight to the children.
        if (!isPullRefreshEnabled() && !isPullLoadEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                // Each gesture starts unclaimed.
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                // Moves within the slop leave the earlier decision unchanged: with a slop of 16
                // px, a 10 px move decides nothing, while a 20 px downward move with the content
                // at its top claims the gesture.
                if (Math.abs(deltaY) > mTouchSlop) {
                    mIsHandledTouchEvent = (deltaY > 0 && isPullRefreshEnabled() && isReadyForRefresh())
                            || (deltaY < 0 && isPullLoadEnabled() && isReadyForLoad());
                    if (mIsHandledTouchEvent) {
                        // Restarting from here keeps the slop distance out of the pull.
                        mLastMotionY = event.getY();
                    }
                }
                break;
            default:
                break;
        }
        // Once true, the framework sends the rest of the gesture to onTouchEvent.
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                // Reached only when no child took the DOWN; returning false here means this view
                // gets none of the rest of the gesture.
                return mIsHandledTouchEvent;
            case MotionEvent.ACTION_MOVE:
                // The move is divided by 2.5 and cut to whole pixels, and the start point advances
                // only by what was applied: a 12 px move gives 4, advances by 10 and carries 2 px
                // into the next move.
                float deltaY = (int) ((event.getY() - mLastMotionY) / OFFSET_RADIO);
                mLastMotionY += deltaY * OFFSET_RADIO;
                // Header branch: the footer is not out, no refresh is running, and the finger
                // moves down or the header is already out, so moving back up shrinks it: offset 30
                // with delta -4 gives 26.
                if (mOffset >= 0 && isPullRefreshEnabled() && !isPullRefreshing() && (deltaY > 0 || mOffset > 0)) {
                    setHeaderOffset((int) Math.max(0, mOffset + deltaY));
                    // Uses the header's own trigger when positive, else its measured natural
                    // height; with a trigger of 100, onPull then gets 26 / 100 = 0.26.
                    int trigger = getRefreshTrigger() > 0 ? getRefreshTrigger() : contentHeightOf(mHeaderLayout);
                    mHeaderLayout.onPull(trigger == 0 ? 0 : mOffset / (float) trigger);
                    mHeaderLayout.setState(mOffset >= trigger ? ILoadingLayout.State.RELEASE_TO_REFRESH
                            : ILoadingLayout.State.PULL_TO_REFRESH);
                    return true;
                }
                // The footer branch mirrors the header with signs flipped: mOffset -20 and delta
                // -4 give a 24 px footer.
                if (mOffset <= 0 && isPullLoadEnabled() && !isPullLoading() && (deltaY < 0 || mOffset < 0)) {
                    setFooterOffset((int) Math.max(0, -mOffset - deltaY));
                    int trigger = contentHeightOf(mFooterLayout);
                    mFooterLayout.onPull(trigger == 0 ? 0 : -mOffset / (float) trigger);
                    // With auto load the state is RELEASE_TO_REFRESH at once, however short the
                    // pull.
                    mFooterLayout.setState(-mOffset >= trigger || isPullAutoLoadEnabled()
                            ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
                    return true;
                }
                // No layout was moved, for example a zero delta while both are closed.
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is handled like UP, so a cancelled pull past the trigger still refreshes
                // or loads.
                mIsHandledTouchEvent = false;
                // While refreshing, the header stays open and this branch is skipped.
                if (mOffset > 0 && !isPullRefreshing()) {
                    if (mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                        startRefreshing();
                    } else {
                        mHeaderLayout.setState(ILoadingLayout.State.RESET);
                        setHeaderOffset(0);
                    }
                    return true;
                }
                if (mOffset < 0 && !isPullLoading()) {
                    if (mFooterLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                        startLoading();
                    } else {
                        resetFooterLayout();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
