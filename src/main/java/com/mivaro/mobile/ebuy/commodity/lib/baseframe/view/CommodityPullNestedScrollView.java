/*
 * Pull-to-refresh scroll container whose header is the first LinearLayout inside the first child
 * LinearLayout; initHeader must run after that content exists, because it measures the header,
 * hides it with a negative top margin and installs the touch listener that drives everything else.
 * Downward drags move the header margin and switch among the six state constants, and
 * updateHeaderState draws each state. On release the listener starts a refresh, starts a recommend
 * load or moves to DONE, and DONE posts headerAnimator to slide the header back up.
 * onInterceptTouchEvent records whether a gesture began with the content at the bottom, so a later
 * upward release can fire onPullUp. resetToNormal returns to DONE from any other state.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.view;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.listener.QuantityMarker;
import com.mivaro.mobile.ebuy.commodity.R;

/**
 * Header margin, state and gesture fields are shared between the touch listener, updateHeaderState
 * and headerAnimator, all run on the thread that created the view.
 */
public class CommodityPullNestedScrollView extends NestedScrollView {
    /**
     * Hook field read by PatchProxy.proxy at the top of guarded methods; when the proxy reports
     * the call as supported, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // header states
    private static final int RELEASE_TO_REFRESH = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    private static final int RELEASE_TO_RECOMMEND = 4;
    private static final int RECOMMEND_LOADING = 5;
    private final Context context;
    protected float startY;
    private LinearLayout headerLayout = null;
    private TextView hintText;
    private RotateAnimation rotateAnimation;
    private ImageView ivArrow;
    private ImageView lionImage;
    /**
     * Starts at DONE, so nothing is drawn or animated until a drag moves the header.
     */
    private int state = DONE;
    /**
     * Working margin for headerAnimator, seeded from headerTopMargin when DONE is entered and
     * lowered by 20 px per tick.
     */
    private int scrollOffset = 0;
    private QuantityMarker scrollTouchListener;
    /**
     * Measured height of the header, set once in initHeader; -headerHeight is the fully hidden
     * margin.
     */
    private int headerHeight;
    /**
     * Current header top margin: -headerHeight when hidden, 0 when fully shown, positive when
     * pulled past full view.
     */
    private int headerTopMargin;
    /**
     * Margin above which a release loads recommendations instead of refreshing; while it stays
     * Integer.MAX_VALUE that branch can never be reached.
     */
    private int recommendHeight = Integer.MAX_VALUE;
    /**
     * Set on the first move into RELEASE_TO_REFRESH so that state is redrawn only once per
     * crossing, and cleared when the header leaves it.
     */
    private boolean pendingRefresh;
    /**
     * Recomputed on every touch the listener receives and read through getFlagcanPullUp.
     */
    private boolean canPullUp;
    private float downY;
    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent together with downY and read on ACTION_UP.
     */
    private boolean atBottomOnDown;
    private PullRefreshListener refreshListener;

    public CommodityPullNestedScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public CommodityPullNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CommodityPullNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void initHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a LinearLayout first child no header is set up and no touch listener is
        // installed.
        if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
            LinearLayout contentLayout = (LinearLayout) getChildAt(0);
            if (contentLayout.getChildCount() > 0 && contentLayout.getChildAt(0) instanceof LinearLayout) {
                headerLayout = (LinearLayout) contentLayout.getChildAt(0);
            }
            measureView(headerLayout);
            // Example: a header measured at 180 px gets a top margin of -180, which places it just
            // above the visible content.
            headerHeight = headerLayout.getMeasuredHeight();
            headerTopMargin = headerHeight * -1;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
            layoutParams.topMargin = headerTopMargin;
            headerLayout.setLayoutParams(layoutParams);

            ivArrow = (ImageView) findViewById(R.id.commodity_pull_ig1);
            lionImage = (ImageView) findViewById(R.id.commodity_pull_ig2);
            hintText = (TextView) findViewById(R.id.commodity_pull_header_hint);

            // Spins the arrow around its own center, one full turn per second, repeating; it is
            // started in the two loading states.
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.INFINITE);

            setOnTouchListener(new OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 5266, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    // True once scrollY reaches the largest scroll offset; with content 3000 px
                    // tall in a 1000 px view that means scrollY >= 2000.
                    canPullUp = CommodityPullNestedScrollView.this.getScrollY() >= CommodityPullNestedScrollView.this.getChildAt(0).getMeasuredHeight() - CommodityPullNestedScrollView.this.getMeasuredHeight();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            if (scrollTouchListener != null) {
                                scrollTouchListener.onTouchUp(event);
                            }

                            // Only gestures that began at the bottom count; down at y=800 and up
                            // at y=650 gives -150, below -100, so onPullUp fires.
                            if (atBottomOnDown) {
                                if (event.getY() - downY < -100 && refreshListener != null) {
                                    refreshListener.onPullUp();
                                }
                            }

                            v.performClick();

                            // In REFRESHING nothing changes on release; RECOMMEND_LOADING and DONE
                            // have no case, so the header stays as it is.
                            if (state != REFRESHING) {
                                switch (state) {
                                    // The header was pulled past fully shown, so it is held at
                                    // margin 0 by updateHeaderState and onRefresh is called after
                                    // the state switch.
                                    case RELEASE_TO_REFRESH:
                                        pendingRefresh = false;
                                        state = REFRESHING;
                                        updateHeaderState();
                                        if (refreshListener != null) {
                                            refreshListener.onRefresh();
                                        }
                                        break;
                                    case PULL_TO_REFRESH:
                                        // The pull was too short, so DONE starts the slide back to
                                        // hidden.
                                        state = DONE;
                                        updateHeaderState();
                                        break;
                                    case RELEASE_TO_RECOMMEND:
                                        state = RECOMMEND_LOADING;
                                        updateHeaderState();
                                        if (refreshListener != null) {
                                            refreshListener.onLoadMore();
                                        }
                                        break;
                                }
                            }
                            break;
                        case MotionEvent.ACTION_DOWN:
                            if (scrollTouchListener != null) {
                                scrollTouchListener.onTouchDown(event);
                            }
                            // Adding 1.5 times the current scroll means a drag on scrolled content
                            // must first cover that extra distance before it counts as a pull;
                            // touch y=400 with scrollY=100 gives startY=550.
                            startY = (int) ((int) event.getY() + getScrollY() * 1.5);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (scrollTouchListener != null) {
                                scrollTouchListener.onTouchMove(event);
                            }

                            // Ignore moves while the content is scrolled and the header is hidden,
                            // or while a refresh or recommend load is running.
                            if ((getScrollY() != 0 && headerTopMargin <= headerHeight * -1)
                                    || state == REFRESHING || state == RECOMMEND_LOADING) {
                                break;
                            }
                            // The arrow is rotated by the raw drag distance, one degree per pixel,
                            // and any spin left from loading is stopped first.
                            ivArrow.clearAnimation();
                            int distance = (int) (event.getY() - startY);
                            rotateArrow(distance);
                            if (distance > 0) {
                                // The header follows half the finger travel; with headerHeight
                                // 180, a 300 px drag gives margin -30 (PULL_TO_REFRESH) and a 400
                                // px drag gives 20 (RELEASE_TO_REFRESH).
                                headerTopMargin = (distance / 2) + headerHeight * -1;
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
                                layoutParams.topMargin = headerTopMargin;
                                headerLayout.setLayoutParams(layoutParams);
                                // The recommend threshold is checked first because it is meant to
                                // lie past the refresh threshold at 0.
                                if (headerTopMargin > recommendHeight) {
                                    state = RELEASE_TO_RECOMMEND;
                                    updateHeaderState();
                                } else if (headerTopMargin > 0) {
                                    state = RELEASE_TO_REFRESH;
                                    // Only the first move past margin 0 redraws; later moves in
                                    // the same state skip updateHeaderState.
                                    if (!pendingRefresh) {
                                        pendingRefresh = true;
                                        updateHeaderState();
                                    }
                                } else {
                                    state = PULL_TO_REFRESH;
                                    updateHeaderState();
                                }

                            }
                            break;
                        default:
                            // Other actions, such as cancel, change no state and only report
                            // whether the header is still out.
                            if (headerTopMargin > headerHeight * -1 && state != REFRESHING) {
                                return true;
                            }
                            return false;
                    }
                    // Returning true while any part of the header shows and no refresh runs
                    // consumes the event, so the content does not scroll under a pull; false
                    // leaves normal scrolling in place.
                    if (headerTopMargin > headerHeight * -1 && state != REFRESHING) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5261, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The content counts as at the bottom only when child height equals scrollY plus
                // view height exactly; downY keeps the touch y of that gesture's start.
                atBottomOnDown = false;
                View childView = getChildAt(0);
                if (childView != null && childView.getMeasuredHeight() == getScrollY() + getHeight()) {
                    if (!atBottomOnDown) {
                        atBottomOnDown = true;
                        downY = event.getY();
                    }
                }

                break;
        }

        // Interception is left to the base class; this override only records the bottom state.
        return super.onInterceptTouchEvent(event);
    }

    public void setIScrollViewOnTouchListener(QuantityMarker listener) {
        scrollTouchListener = listener;
    }

    /**
     * The value is compared with headerTopMargin in pixels on every move.
     */
    public void settuijianHeight(int height) {
        recommendHeight = height;
    }

    /**
     * Draws the current state without choosing it; the two loading states also pin the header at
     * margin 0 and spin the arrow, and DONE starts the slide back.
     */
    private void updateHeaderState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (state) {
            case PULL_TO_REFRESH:
                // Clearing the flag here lets the next move past margin 0 redraw
                // RELEASE_TO_REFRESH.
                if (pendingRefresh) {
                    pendingRefresh = false;
                    lionImage.setImageResource(R.drawable.com_res_lion_open);
                }
                hintText.setText(context.getString(R.string.cmody_pull_to_refresh_header_hint_normal));
                break;
            case RELEASE_TO_RECOMMEND:
                lionImage.setImageResource(R.drawable.cmody_lion_close);

                if (pendingRefresh) {
                    pendingRefresh = false;
                }
                hintText.setText(context.getString(R.string.cmody_pull_to_refresh_header_hint_recommend));
                break;
            case REFRESHING:
                // The header is held fully shown while the refresh runs, whatever margin the drag
                // left it at.
                headerTopMargin = 0;
                LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
                topParams.topMargin = headerTopMargin;
                headerLayout.setLayoutParams(topParams);
                lionImage.setImageResource(R.drawable.cmody_lion_close);
                hintText.setText(context.getString(R.string.cmody_pull_to_refresh_header_hint_loading));
                ivArrow.clearAnimation();
                ivArrow.startAnimation(rotateAnimation);
                break;
            case RELEASE_TO_REFRESH:
                lionImage.setImageResource(R.drawable.cmody_lion_close);
                hintText.setText(context.getString(R.string.cmody_pull_to_refresh_header_hint_ready));
                break;
            case RECOMMEND_LOADING:
                headerTopMargin = 0;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
                layoutParams.topMargin = headerTopMargin;
                headerLayout.setLayoutParams(layoutParams);
                lionImage.setImageResource(R.drawable.cmody_lion_close);
                hintText.setText(context.getString(R.string.cmody_pull_to_refresh_header_recommend_loading));
                ivArrow.clearAnimation();
                ivArrow.startAnimation(rotateAnimation);
                break;
            case DONE:
                lionImage.setImageResource(R.drawable.com_res_lion_open);
                ivArrow.clearAnimation();
                // Any running slide is cancelled before a new one is posted, so only one
                // headerAnimator loop runs, starting from the margin the header has now.
                handler.removeCallbacks(headerAnimator);
                scrollOffset = headerTopMargin;
                handler.postDelayed(headerAnimator, 10);
                hintText.setText(context.getString(R.string.cmody_pull_to_refresh_header_hint_normal));
                break;
        }
    }

    public void resetToNormal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null lionImage means initHeader never found the header views, so there is nothing to
        // draw.
        if (state != DONE && lionImage != null) {
            state = DONE;
            updateHeaderState();
        }
    }

    /**
     * Measures a view before layout so its natural height is known; missing params default to fill
     * width and wrap height.
     */
    private void measureView(View child) {
        if (PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 5264, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        int lpWidth = params.width;
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lpWidth);
        int lpHeight = params.height;
        // A positive fixed height is measured exactly; wrap or match height is measured
        // unconstrained, which yields the content height.
        int childHeightSpec = lpHeight > 0 ? MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(childWidthSpec, childHeightSpec);
    }

    public boolean getFlagcanPullUp() {
        return canPullUp;
    }

    public void setOnRefreshListener(PullRefreshListener l) {
        refreshListener = l;
    }

    public interface PullRefreshListener {
        void onRefresh();

        void onLoadMore();

        void onPullUp();
    }

    /**
     * The rotation runs in a posted task so the arrow's measured size is available; the pivot is
     * its center, width and height shifted right by one bit.
     */
    private void rotateArrow(float degress) {
        if (PatchProxy.proxy(new Object[]{new Float(degress)}, this, changeQuickRedirect, false, 5265, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5268, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int pvalue = ivArrow.getMeasuredWidth();
                int phalfvalue = ivArrow.getMeasuredHeight();
                Matrix matrix = new Matrix();
                matrix.setRotate(degress,
                        pvalue >> 1,
                        phalfvalue >> 1);
                ivArrow.setImageMatrix(matrix);
                ivArrow.requestLayout();
            }
        });
    }

    /**
     * Posts headerAnimator on the thread that built this view.
     */
    private final Handler handler = new Handler();
    // slides the header back up step by step
    private final Runnable headerAnimator = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5267, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Each tick moves 20 px up, clamped at -headerHeight; with headerHeight 180 and a
            // start margin of 30 it goes 10, -10, and so on to -170, then clamps to -180.
            if (scrollOffset < 0 && Math.abs(scrollOffset - 20) > headerHeight) {
                scrollOffset = headerHeight * -1;
            } else {
                scrollOffset = scrollOffset - 20;
            }
            headerTopMargin = scrollOffset;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
            layoutParams.topMargin = headerTopMargin;
            headerLayout.setLayoutParams(layoutParams);
            // The loop ends once the header is fully hidden; at -180 with headerHeight 180 no
            // further tick is posted.
            if (headerHeight > Math.abs(scrollOffset)) {
                handler.postDelayed(this, 20);
            }
        }
    };
}
