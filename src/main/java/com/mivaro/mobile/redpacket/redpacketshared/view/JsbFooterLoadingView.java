/*
 * Footer for a pull-to-load list that switches between a plain hint and an end-of-list look with
 * two side lines and an icon. createLoadingView inflates the layout and caches the hint and line
 * views that the state callbacks later change. onStateChanged sends each loading state to one of
 * those callbacks. Once NO_MORE_DATA arrives it latches isNoMore and ignores all later states
 * until resetNoMore is called. Each method first asks PatchProxy, and when it reports the call
 * supported, its result replaces the body.
 */
package com.mivaro.mobile.redpacket.redpacketshared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.FooterLoadingLayout;
import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.redpacket.R;

/**
 * 说明:红包列表footer
 */
public class JsbFooterLoadingView extends FooterLoadingLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mHintView;
    private View vLineLeft;
    private View vLineRight;
    /**
     * Starts false, is set only in onStateChanged and is cleared only by resetNoMore.
     */
    private boolean isNoMore = false;

    public JsbFooterLoadingView(Context context) {
        super(context);
    }

    public JsbFooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 16673, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, so nothing is attached here and the container is returned for
        // the caller to add. The state callbacks use the three fields below without null checks,
        // so these lookups must have run before any of them.
        LinearLayout mFooterContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.jsb_red_packet_list_footer_view, null);
        mHintView = (TextView) mFooterContainer.findViewById(R.id.txt_pin_search_list_footer_notice);
        vLineLeft = mFooterContainer.findViewById(R.id.v_pin_search_list_footer_line_left);
        vLineRight = mFooterContainer.findViewById(R.id.v_pin_search_list_footer_line_right);
        return mFooterContainer;
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16674, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reads the current laid-out height, so this is 0 until the footer has been measured and
        // laid out.
        return getHeight();
    }

    @Override
    public void onStateChanged(ILoadingLayout.State state, ILoadingLayout.State oldState) {
        if (PatchProxy.proxy(new Object[]{state, oldState}, this, changeQuickRedirect, false, 16675, new Class[]{ILoadingLayout.State.class, ILoadingLayout.State.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.e("footerView", "line 52");
        // Checked before the switch, so after NO_MORE_DATA even a later RESET or REFRESHING leaves
        // the views unchanged until resetNoMore runs.
        if(isNoMore) {
            return;
        }
        SuningLog.e("footerView", "curState = " + state);
        // A state with no case below changes nothing.
        switch (state) {
            case RESET:
                onReset();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case REFRESHING:
                this.onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                // The latch is set after onNoMoreData has applied the look, so this one transition
                // still reaches the views.
                isNoMore = true;
                break;
        }
    }

    @Override
    public void onPrepareReset() {

    }

    @Override
    public void onReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the lines are hidden here, and the hint keeps whatever icon and padding the last
        // state set. So after resetNoMore, a RESET alone leaves the end-of-list icon showing.
        vLineLeft.setVisibility(View.GONE);
        vLineRight.setVisibility(View.GONE);
    }

    @Override
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        vLineLeft.setVisibility(View.GONE);
        vLineRight.setVisibility(View.GONE);
        // Clearing the padding and icon undoes what onNoMoreData set. The same steps in
        // onReleaseToRefresh and onRefreshing make all three states show the same plain hint.
        mHintView.setCompoundDrawablePadding(0);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mHintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        vLineLeft.setVisibility(View.GONE);
        vLineRight.setVisibility(View.GONE);
        mHintView.setCompoundDrawablePadding(0);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mHintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        vLineLeft.setVisibility(View.GONE);
        vLineRight.setVisibility(View.GONE);
        mHintView.setCompoundDrawablePadding(0);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mHintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        vLineLeft.setVisibility(View.VISIBLE);
        vLineRight.setVisibility(View.VISIBLE);
        // Padding is in pixels and sets the gap between the icon and the text. The icon goes only
        // in the left slot.
        mHintView.setCompoundDrawablePadding(20);
        mHintView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jsb_red_packet_no_more, 0, 0, 0);
        mHintView.setVisibility(View.VISIBLE);
    }

    /**
     * Only clears the flag. The views keep the end-of-list look until the next state reaches a
     * callback.
     */
    public void resetNoMore() {
        isNoMore = false;
    }
}
