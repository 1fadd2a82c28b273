/*
 * Shows the footer of a paged coupon list: a pull hint, a release hint, a loading text, and an
 * end-of-list look made of an icon, a text and two side lines. createLoadingView inflates the
 * footer and keeps the text and the two line views. It must run before any on* method, because
 * those methods use the views it stores. onStateChanged sends each list state to its on* method.
 * The reachedEnd flag holds the end-of-list look until a RESET comes.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.view;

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
import com.mivaro.mobile.ebuy.transaction.coupon.R;

public class CouponFooterLoadingView extends FooterLoadingLayout {
    /**
     * Hook for the Robust patch library. When a patch covers a method, PatchProxy.proxy reports
     * isSupported, and the method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once NO_MORE_DATA arrives and cleared when RESET arrives. Until then
     * onStateChanged ignores every other state, so the end-of-list look stays.
     */
    private boolean reachedEnd = false;

    /**
     * Stays null until createLoadingView runs.
     */
    private TextView noticeText;

    /**
     * Shown only in the end-of-list state, where it sits beside the notice text together with
     * rightLine.
     */
    private View leftLine;

    private View rightLine;

    public CouponFooterLoadingView(Context context) {
        super(context);
    }

    public CouponFooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout is inflated with a null parent, so layout_ attributes on the XML root are
     * dropped. The root must be a LinearLayout, or the cast fails.
     */
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,attrs},this,changeQuickRedirect,false,12032,new Class[]{Context.class,AttributeSet.class},View.class);
        if (result.isSupported){
            return (View) result.result;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ts_coupon_list_footer_view, null);
        noticeText = (TextView) layout.findViewById(R.id.txt_eva_list_footer_notice);
        leftLine = layout.findViewById(R.id.v_eva_list_footer_line_left);
        rightLine = layout.findViewById(R.id.v_eva_list_footer_line_right);
        return layout;
    }

    /**
     * Gives the current laid-out height, which is 0 before the first layout pass.
     */
    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12033,new Class[]{},Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }
        return getHeight();
    }

    /**
     * Only the first argument picks the branch. toState is passed on to the patch hook but not
     * read below.
     */
    public void onStateChanged(ILoadingLayout.State state, ILoadingLayout.State toState) {
        if (PatchProxy.proxy(new Object[]{state,toState},this,changeQuickRedirect,false,12034,new Class[]{ILoadingLayout.State.class,ILoadingLayout.State.class},Void.TYPE).isSupported){
            return;
        }
        // After the end of data, keep the final look until a RESET arrives.
        if (reachedEnd && state != ILoadingLayout.State.RESET) {
            return;
        }
        switch (state) {
            case RESET:
                reachedEnd = false;
                onReset();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                reachedEnd = true;
                break;
        }
    }

    /**
     * Hides the lines and restores the pull text. It leaves the compound drawable and padding as
     * they are, so an icon set by onNoMoreData stays until one of the pull states clears it.
     */
    public void onReset() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12035,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        leftLine.setVisibility(View.GONE);
        rightLine.setVisibility(View.GONE);
        noticeText.setText(R.string.coupon_footer_pull_load);
    }

    /**
     * Nothing to undo before a reset in this footer, so there is no patch hook either.
     */
    public void onPrepareReset() {
    }

    /**
     * Passing 0 for all four resource ids removes any icon, and zero padding removes the gap the
     * end-of-list state added.
     */
    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12036,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        leftLine.setVisibility(View.GONE);
        rightLine.setVisibility(View.GONE);
        noticeText.setCompoundDrawablePadding(0);
        noticeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(R.string.coupon_footer_pull_load);
    }

    /**
     * Same clearing steps as onPullToRefresh; only the text changes, to the release prompt.
     */
    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12037,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        leftLine.setVisibility(View.GONE);
        rightLine.setVisibility(View.GONE);
        noticeText.setCompoundDrawablePadding(0);
        noticeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(R.string.coupon_footer_release_to_load);
    }

    /**
     * Same clearing steps again, with the loading text.
     */
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12038,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        leftLine.setVisibility(View.GONE);
        rightLine.setVisibility(View.GONE);
        noticeText.setCompoundDrawablePadding(0);
        noticeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(R.string.coupon_footer_loading);
    }

    /**
     * Shows both lines and puts the icon left of the text with 20 px of padding, because
     * setCompoundDrawablePadding takes pixels. onStateChanged then sets reachedEnd, which keeps
     * this look.
     */
    public void onNoMoreData() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12039,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        leftLine.setVisibility(View.VISIBLE);
        rightLine.setVisibility(View.VISIBLE);
        noticeText.setCompoundDrawablePadding(20);
        noticeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ts_coupon_no_more, 0, 0, 0);
        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(R.string.ts_coupon_last_txt);
    }


}
