/*
 * Pull-to-refresh header that spins one image while a pull or refresh is under way. The
 * constructors run init, which finds the header container and the image and builds one endless
 * rotation. onPullToRefresh starts the rotation on the image and onReset cancels it, while release
 * and refreshing leave it running. getContentHeight measures the header for LoadingLayout, and
 * getRefreshTrigger gives the container's laid-out height to JsbRedPacketRecyclerView. Each method
 * first defers to PatchProxy when it reports the call supported.
 */
package com.mivaro.mobile.redpacket.redpacketshared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.redpacket.R;

public class JsbRecyclerLoadingLayout extends LoadingLayout {
    private LinearLayout mHeaderContainer;
    private ImageView mLionHead2;
    private RotateAnimation headerAnimator;

    public static ChangeQuickRedirect changeQuickRedirect;

    public JsbRecyclerLoadingLayout(Context context) {
        super(context);
        init();
    }

    public JsbRecyclerLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs after super(), so the lookups find only views that the superclass constructor has
     * already attached. If the container is not found, getContentHeight uses its fallback.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        mLionHead2 = (ImageView) findViewById(R.id.lion_head2);
        // The pivot is at 0.5 of the view's own width and height, so the image turns about its
        // centre. The linear interpolator keeps the speed even, so each 750 ms cycle is one
        // constant-rate full turn.
        headerAnimator = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        headerAnimator.setInterpolator(lin);
        headerAnimator.setDuration(750);// 设置动画持续时间
        // With infinite repeats the animation never ends on its own, and the cancel in onReset is
        // what stops it.
        headerAnimator.setRepeatCount(Animation.INFINITE);//无限重复
        headerAnimator.setFillAfter(true);
        headerAnimator.setStartOffset(10);//执行前的等待时间
        // The listener only logs start, end and repeat, and does not change any view.
        headerAnimator.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 16692, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.e("animal start");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 16693, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.e("animal end");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 16694, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                SuningLog.e("animal Repeat");
            }
        });
        SuningLog.e("test headerAnimator");
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 16684, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return LayoutInflater.from(context).inflate(R.layout.jsb_red_packet_header_with_lion, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16685, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Without the container, the fallback is 60dp in pixels, so at density 3.0 it is 180.
        if (null != mHeaderContainer) {
            // measure(0, 0) passes MeasureSpec UNSPECIFIED, so the container reports its natural
            // height even before layout.
            mHeaderContainer.measure(0, 0);
            return mHeaderContainer.getMeasuredHeight();
        } else {
            //默认高度为60dp
            return (int) (60 * getResources().getDisplayMetrics().density);
        }
    }

    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16686, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int ret = 0;
        // Looks the container up again and reads getHeight rather than measuring. So the result is
        // 0 before layout or when the id is absent, unlike getContentHeight.
        View view = findViewById(R.id.pull_to_refresh_header_content);
        if (view != null) {
            ret = view.getHeight();
        }
        return ret;
    }

    @Override
    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16687, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("  test onPrepareReset");
    }

    @Override
    public void onStateChanged(ILoadingLayout.State state, ILoadingLayout.State oldState) {
        if (PatchProxy.proxy(new Object[]{state, oldState}, this, changeQuickRedirect, false, 16688, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds only the patch check. LoadingLayout decides which callback each state reaches.
        super.onStateChanged(state, oldState);
    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("  test onReset");
        // Stops the endless rotation started in onPullToRefresh. Until this runs, the image keeps
        // spinning.
        headerAnimator.cancel();
    }


    /**
     * Left empty, so the rotation begun on pull carries on through release.
     */
    @Override
    public void onReleaseToRefresh() {

    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("test onPullToRefresh");
        // The spin starts as soon as the pull begins, not at refreshing. A second call restarts
        // the same animation object.
        mLionHead2.startAnimation(headerAnimator);
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("test onRefreshing");
    }
}
