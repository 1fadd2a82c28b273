/*
 * Vertical layout that scrolls itself to collapse its header (child 0) down to a 44dp strip, hands
 * further upward drags to the list in the current fragment, and takes the gesture back to expand
 * the header when that list is at its top and the finger moves down. Touch passes through three
 * methods: dispatchTouchEvent can cancel the list's gesture and restart it, onInterceptTouchEvent
 * claims vertical drags, and onTouchEvent scrolls by finger distance and flings on release.
 * scrollTo clamps every offset to 0..maxScrollOffset and sets isAtTop. updateScrollState fades
 * header children and toggles the sticky title after each move or fling frame. mLastY is shared by
 * all three touch methods, and maxScrollOffset is only known after the header's first layout.
 */
package com.mivaro.mobile.yunxin.ui.view.subscription;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.view.xlist.XListView;

public class StickyLayoutView extends LinearLayout {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns early, using the proxy's result where the method returns a
     * value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Header; its child 1 is the sticky title, and children 0 and 2 are faded as it scrolls away.
     */
    private ViewGroup topView;

    /**
     * Second child; its height is enlarged by maxScrollOffset after the header's first layout.
     */
    private View contentView;

    /**
     * Taken from the constructor Context; used to find the fragment that owns the list.
     */
    private Activity mActivity;

    /**
     * Header child 1, shown or hidden by updateScrollState depending on scroll offset.
     */
    private View stickyTitleView;

    /**
     * 当前是否在顶部
     */
    private boolean isAtTop = false;
    /**
     * 是否拦截事件
     */
    private boolean isInControl = false;
    /**
     * 头布局最大滑动偏移量
     */
    private int maxScrollOffset;
    /**
     * 最小滑动速度
     */
    private int minFlingVelocity;
    /**
     * 最大滑动速度
     */
    private int maxFlingVelocity;
    /**
     * 滑动控制器
     */
    private OverScroller mScroller;
    /**
     * 跟滑动有关的变量
     */
    private VelocityTracker velocityTracker;

    /**
     * 最后一次的坐标，用于判定滑动距离
     */
    private float mLastY, mLastX;
    /**
     * 是否处于滑动过程
     */
    private boolean isDragging;

    /**
     * 标题栏变化监听
     */
    private ScrollTitleChangeListener scrollTitleChangeListener;

    /**
     * Only the inflation constructor exists, and the Context must be an Activity or the cast
     * throws ClassCastException; fling velocity limits come from ViewConfiguration, so they scale
     * with screen density.
     */
    public StickyLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
        mActivity = (Activity) context;
        mScroller = new OverScroller(context);
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * Validates the inflated children before anything uses them: child 0 must be a ViewGroup and
     * exactly three children must exist, otherwise IllegalStateException is thrown during
     * inflation.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25672, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        View view = getChildAt(0);
        if (view instanceof ViewGroup) {
            topView = (ViewGroup) view;
        } else {
            throw new IllegalStateException("topView must is a viewgroup");
        }

        contentView = getChildAt(1);

        if (getChildCount() != 3 || topView == null || contentView == null) {
            throw new IllegalStateException(String.format("%s must has two view", StickyLayoutView.class.getSimpleName()));
        }
        // If topView has fewer than two children this is null, and updateScrollState then skips
        // all title handling.
        stickyTitleView = topView.getChildAt(1);

        //监听头部高度，增加内容区高度以填充屏幕
        topView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25683, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // Header height minus 44dp is how far the layout may scroll, leaving a 44dp strip;
                // e.g. a 300px header at 3x density (44dp = 132px) gives 168. Until this runs
                // maxScrollOffset is 0, so scrollTo pins every offset at 0.
                maxScrollOffset = topView.getMeasuredHeight() - DimenUtils2.dip2px(getContext(), 44.0F);
                // Removing the listener makes this a one-shot measurement; the removal method was
                // renamed in API 16, so older releases use the deprecated name.
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    topView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    topView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                // Growing the content by the collapsible amount keeps it filling the screen once
                // the header is scrolled up; e.g. 1000px content becomes 1168px with the offset
                // above. The listener is already removed, so this growth happens once.
                params.height = contentView.getMeasuredHeight() + maxScrollOffset;
                contentView.setLayoutParams(params);
            }
        });
    }

    /**
     * Takes a gesture back from the list: when the header is fully collapsed (isAtTop), the list's
     * checked child sits at top 0 and the finger moves down, the children get a CANCEL and the
     * layout re-enters with a synthetic DOWN, so interception and onTouchEvent see a fresh gesture
     * and can expand the header.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 25673, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (boolean) patchResult.result;
        }
        int action = ev.getAction();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here as well as in onInterceptTouchEvent, so MOVE deltas are known
                // before any interception.
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                // Re-resolved on every MOVE so that a swapped fragment's list is used.
                getCurrentScrollView();
                if (currentScrollView instanceof XListView) {
                    XListView view = (XListView) currentScrollView;
                    View child = view.getChildAt(view.getFirstVisiblePosition());
                    SuningLog.i("StickyLayoutView", "isInControl = " + isInControl);
                    // isInControl blocks a second takeover within the same drag; onTouchEvent
                    // clears it once the header is fully collapsed again.
                    if (!isInControl && child != null && child.getTop() == 0 && isAtTop && dy > 0) {
                        isInControl = true;
                        // ev is rewritten to CANCEL before the copy is taken, so ev1 starts as
                        // CANCEL and is then turned into DOWN; the recursive CANCEL falls through
                        // the switch to super, which ends the children's gesture.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent ev1 = MotionEvent.obtain(ev);
                        dispatchTouchEvent(ev);
                        ev1.setAction(MotionEvent.ACTION_DOWN);
                        // The synthetic DOWN resets mLastY to the current y and restarts dispatch
                        // from this layout, so the next MOVE is measured from here and can be
                        // intercepted.
                        return dispatchTouchEvent(ev1);
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Claims a vertical drag when the header can still scroll (not isAtTop) or when the list is at
     * its top and the finger moves down; horizontal-dominant moves and every other case stay with
     * the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 25674, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (boolean) patchResult.result;
        }
        int action = ev.getAction();
        float y = ev.getY();
        float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                mLastX = x;
                break;

            case MotionEvent.ACTION_MOVE:

                //根据用户的滑动角度，判定是否继续分发事件
                float dx = x - mLastX;
                float dy = y - mLastY;
                // Example: dx=12, dy=-5 counts as horizontal, so the event goes to the children
                // untouched.
                if (Math.abs(dx) > Math.abs(dy)) {
                    break;
                }
                getCurrentScrollView();
                if (Math.abs(dy) > 0) {
                    // Set for any vertical movement, even when not intercepting, so onTouchEvent
                    // scrolls from the first MOVE it receives.
                    isDragging = true;
                    if (currentScrollView instanceof XListView) {
                        XListView view = (XListView) currentScrollView;
                        View child = view.getChildAt(view.getFirstVisiblePosition());
                        if (!isAtTop || (child != null && child.getTop() == 0 && isAtTop && dy > 0)) {
                            // Seeds the tracker with this MOVE and moves mLastY here, so
                            // onTouchEvent's first dy counts only movement after interception.
                            initVelocityTracker();
                            velocityTracker.addMovement(ev);
                            mLastY = y;
                            return true;
                        }
                    }
                }
                break;
            // Both ends of a gesture clear dragging and release the tracker.
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                recycleVelocityTracker();
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 当前正在作用的scrollView
     */
    private ViewGroup currentScrollView;

    /**
     * 获取当前可以滑动的scrollview
     */
    private void getCurrentScrollView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25675, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        // Looks up the fragment in R.id.fragment_container through the Activity's framework
        // FragmentManager, then R.id.xlistview in its view; if either lookup fails the previous
        // currentScrollView is kept, and a non-ViewGroup at that id would throw
        // ClassCastException.
        Fragment fragment = mActivity.getFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null && fragment.getView() != null) {
            currentScrollView = (ViewGroup) fragment.getView().findViewById(R.id.xlistview);
        }
    }

    /**
     * Scrolls the layout by finger distance while dragging and flings on release; the tracker is
     * created and fed before the switch, so it is non-null at UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 25676, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (boolean) patchResult.result;
        }
        initVelocityTracker();
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch down stops any running fling so the finger takes over at the current
                // offset; returning true keeps the rest of the gesture coming here.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                SuningLog.i("StickyLayoutView", "dy = " + dy + " , y = " + y + " , mLastY = " + mLastY);
                if (!isDragging && Math.abs(dy) > 0) {
                    isDragging = true;
                }
                if (isDragging) {
                    // Negated because the scroll offset grows as content moves up: a finger step
                    // of dy=-30 from scrollY 100 calls scrollTo(0, 130), which then clamps to
                    // maxScrollOffset.
                    scrollBy(0, (int) -dy);
                    int scrollY = getScrollY();
                    updateScrollState(scrollY);
                    //当前scollY已经到最大，且目标移动位置为继续向上，分发事件给子控件，配合本身的move处理继续向上滑动的业务
                    if (getScrollY() == maxScrollOffset && dy < 0) {
                        // Rewriting the action in place and re-entering dispatchTouchEvent
                        // restarts dispatch for the children, and clearing isInControl lets the
                        // downward takeover in dispatchTouchEvent fire again later.
                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                        isInControl = false;
                    }
                }
                // Updated on every MOVE, dragging or not, so each dy is the step since the
                // previous event.
                mLastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                recycleVelocityTracker();
                // A cancelled gesture also stops any running fling.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // Velocity in pixels per second, capped at maxFlingVelocity; an upward flick gives
                // a negative Y velocity that fling receives as positive, e.g. -2000 becomes
                // fling(2000) and the header keeps collapsing.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                // Releases at or below minFlingVelocity just stop where the finger left the
                // offset.
                if (Math.abs(velocityY) > minFlingVelocity) {
                    fling(-velocityY);
                }
                recycleVelocityTracker();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 更新布局可滑动view的占比
     */
    private void updateScrollState(int scrollY) {
        if (PatchProxy.proxy(new Object[]{scrollY}, this, changeQuickRedirect, false, 25677, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fraction of the header still shown: 1 at scrollY 0 and 0 at maxScrollOffset; e.g. offset
        // 168 and scrollY 84 give 0.5, passed to ViewUtils2.setChildAlpha for header children 0
        // and 2. The division is float, so a zero maxScrollOffset yields NaN rather than throwing.
        float f = (float) (maxScrollOffset - scrollY) / (float) maxScrollOffset;
        ViewUtils2.setChildAlpha(topView, 0, f);
        ViewUtils2.setChildAlpha(topView, 2, f);

        if (null != scrollTitleChangeListener) {
            scrollTitleChangeListener.onScrollChanged(scrollY);
        }

        if (null != stickyTitleView) {
            // The title counts as shown while the offset is no more than 12dp short of its top;
            // e.g. title top 200px and 12dp = 36px hide it once scrollY passes 164.
            boolean showTitle = scrollY <= stickyTitleView.getTop() - DimenUtils2.dip2px(getContext(), 12.0F);
            if (showTitle) {
                stickyTitleView.setVisibility(VISIBLE);
            } else {
                stickyTitleView.setVisibility(INVISIBLE);
            }
            if (null != scrollTitleChangeListener) {
                // The listener receives the inverse of showTitle: true once the in-header title
                // has been hidden.
                scrollTitleChangeListener.onTitleVisibilityChanged(!showTitle);
            }
        }

    }

    /**
     * 计算出应该滑动距离，让scroller滑动
     */
    public void fling(int velocityY) {
        if (PatchProxy.proxy(new Object[]{velocityY}, this, changeQuickRedirect, false, 25678, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts from the current offset with x fixed at 0 and y bounded to 0..maxScrollOffset;
        // invalidate triggers computeScroll, which drives the animation frame by frame.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxScrollOffset);
        invalidate();
    }

    /**
     * 重写scrollto方法，同时设置isAtTop标志位，标志位用于事件拦截
     */
    @Override
    public void scrollTo(int x, int y) {
        if (PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 25679, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // scrollBy and the fling frames in computeScroll both end here, so the offset cannot leave
        // 0..maxScrollOffset.
        if (y < 0) {
            y = 0;
        }
        if (y > maxScrollOffset) {
            y = maxScrollOffset;
        }
        // The super call is skipped when already at the target, yet isAtTop is recomputed on every
        // call; while maxScrollOffset is still 0 it reads true.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        isAtTop = getScrollY() == maxScrollOffset;
    }


    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25680, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //滚动未结束时继续更新位置
        if (mScroller.computeScrollOffset()) {
            // Position goes through the clamping scrollTo, while updateScrollState gets the
            // scroller's raw value, which fling already bounds to 0..maxScrollOffset; invalidate
            // requests the next frame.
            scrollTo(0, mScroller.getCurrY());
            SuningLog.i("StickyLayoutView", "" + mScroller.getCurrY());
            updateScrollState(mScroller.getCurrY());
            invalidate();
        }
    }

    /**
     * 创建一个新的
     */
    private void initVelocityTracker() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25681, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //检查追踪对象是否已经创建，否则创建新的
        if (velocityTracker == null) {
            // Reuses an existing tracker so all movements of one gesture accumulate in it.
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * 释放velocityTracker这个监听器
     */
    private void recycleVelocityTracker() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 25682, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (velocityTracker != null) {
            //停止本次的滑动追踪
            velocityTracker.recycle();
            //置为null，供gc使用
            velocityTracker = null;
        }
    }

    /**
     * Holds a single listener; a later call replaces it, and null stops the callbacks, since
     * updateScrollState checks for null before each one.
     */
    public void setScrollTitleChangeListener(ScrollTitleChangeListener scrollTitleChangeListener) {
        this.scrollTitleChangeListener = scrollTitleChangeListener;
    }
}
