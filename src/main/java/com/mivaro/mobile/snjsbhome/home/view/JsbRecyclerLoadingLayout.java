/*
 * Pull-to-refresh header whose icon spins while the user pulls. The parent LoadingLayout inflates
 * the header layout through createLoadingView and forwards state changes through onStateChanged.
 * This class starts the spin in onPullToRefresh and cancels it in onReset. After the super
 * constructor returns, initViews looks up the header content and icon and builds the animation.
 * The content's measured height serves as the content height, and its laid-out height as the
 * refresh trigger that JsbHomeRecyclerView reads.
 */
package com.mivaro.mobile.snjsbhome.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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
import com.mivaro.mobile.snjsbhome.R;

public class JsbRecyclerLoadingLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView headerIcon;
    private RotateAnimation rotateAnimation;
    private LinearLayout headerContent;

    public JsbRecyclerLoadingLayout(Context context) {
        super(context);
        initViews();
    }

    public JsbRecyclerLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17517, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // findViewById searches this layout's own views, so the header layout must already be
        // attached when the constructor runs.
        headerContent = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        headerIcon = (ImageView) findViewById(R.id.lion_head);
        headerIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The same spin as the footer: one linear turn about the centre every 750 ms, repeating
        // until cancelled.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lirInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(lirInterpolator);
        rotateAnimation.setDuration(750);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        // Leaves the icon still until a pull starts.
        onReset();
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        View headerView = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 17518, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        headerView = LayoutInflater.from(context).inflate(R.layout.jsb_home_list_header_view, null);
        return headerView;
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17519, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (headerContent != null) {
            // Measuring with 0, 0 passes UNSPECIFIED specs, so the content reports its natural
            // height regardless of its current bounds.
            headerContent.measure(0, 0);
            return headerContent.getMeasuredHeight();
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Falls back to 60 dp in pixels, for example 180 px at a density of 3.0.
        return (int) (60 * dm.density); // default height
    }

    @Override
    public void onPrepareReset() {

    }

    @Override
    public void onReleaseToRefresh() {

    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The spin starts during the pull rather than in onRefreshing, which is empty, and keeps
        // running until onReset cancels it.
        headerIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void onRefreshing() {

    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17522, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rotateAnimation.cancel();
    }

    @Override
    public void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        if (PatchProxy.proxy(new Object[]{curState, oldState}, this, changeQuickRedirect, false, 17521, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // All state handling is left to LoadingLayout.
        super.onStateChanged(curState, oldState);

    }

    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17520, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Uses the current laid-out height, unlike getContentHeight, which measures. Before
        // layout, or if the content view is absent, the trigger is 0.
        View headerView = findViewById(R.id.pull_to_refresh_header_content);
        if (headerView != null) {
            return headerView.getHeight();
        }

        return 0;
    }
}
