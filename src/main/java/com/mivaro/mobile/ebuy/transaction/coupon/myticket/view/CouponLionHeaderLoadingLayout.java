/*
 * Shows a pull-to-refresh header with a lion image. The lion head turns as the list is pulled,
 * then spins nonstop while the list refreshes. A hint text follows each state. Both constructors
 * call initViews after the super constructor, so the findViewById lookups only succeed if the
 * inflated header is attached by then. The loading flag is set by onRefreshing and cleared by
 * onReset. While it is set, onPull stops setting the rotation, so drag updates don't fight the
 * spin animation.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.transaction.coupon.R;

public class CouponLionHeaderLoadingLayout extends LoadingLayout {
    /**
     * Robust patch hook. When a patch covers a method, that method returns the patch's result and
     * skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built once in initViews and reused for every refresh.
     */
    private RotateAnimation rotateAnim;

    private LinearLayout headerContent;

    private TextView hintText;

    private ImageView lionHead;

    private ImageView lionOpen;

    /**
     * True from onRefreshing until onReset, and read by onPull.
     */
    private boolean loading;

    public CouponLionHeaderLoadingLayout(Context context) {
        super(context);
        initViews();
    }

    public CouponLionHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12040,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        headerContent = (LinearLayout) findViewById(R.id.pull_to_refresh_header_content);
        lionHead = (ImageView) findViewById(R.id.lion_head);
        lionOpen = (ImageView) findViewById(R.id.lion_open);
        // Turns from 720 to 0 degrees about the image centre, which is two turns backwards. Over
        // 3000 ms at a linear pace that is 240 degrees per second, repeated forever until
        // onPrepareReset clears it.
        rotateAnim = new RotateAnimation(720.f, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setFillAfter(true);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration(3000);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setRepeatMode(Animation.RESTART);
        hintText = (TextView) findViewById(R.id.lion_header_hint_textview);
        // Runs last, because it writes to hintText and lionOpen, which must already be found.
        onReset();
    }

    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,attrs},this,changeQuickRedirect,false,12041,new Class[]{Context.class,AttributeSet.class},View.class);
        if (result.isSupported){
            return (View) result.result;
        }
        // Inflated with a null parent, so layout_ attributes on the XML root are ignored.
        return LayoutInflater.from(context).inflate(R.layout.ts_coupon_lion_header, null);
    }

    public int getContentHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12042,new Class[]{},Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }
        // measure(0, 0) means UNSPECIFIED in both directions, so the result is the content's
        // natural height even before layout.
        if (headerContent != null) {
            headerContent.measure(0, 0);
            return headerContent.getMeasuredHeight();
        }
        // Falls back to 60 dp. With density 2.0 that is 120 px, and with 1.5 it is 90 px, because
        // the cast truncates.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12043,new Class[]{},Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }
        // Uses the laid-out height of the ll_content view. It gives 0 when that view is missing or
        // has not been laid out yet.
        View v = findViewById(R.id.ll_content);
        return v != null ? v.getHeight() : 0;
    }

    public void onPrepareReset() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12044,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        // Stops the spin. Any rotation set through setRotation in onPull stays as it was.
        lionHead.clearAnimation();
    }

    /**
     * Returns the open-lion image and normal hint, and clears loading so onPull turns the head
     * again.
     */
    public void onReset() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12045,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        hintText.setText(R.string.ts_coupon_header_hint_normal);
        lionOpen.setImageResource(R.drawable.cpt_ptr_lion_open);
        loading = false;
    }

    public void onPullToRefresh() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12047,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        hintText.setText(R.string.ts_coupon_header_hint_normal);
    }

    public void onReleaseToRefresh() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12046,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        hintText.setText(R.string.ts_coupon_header_hint_ready);
    }

    /**
     * Starts the spin, swaps in the closed-lion image and sets loading so onPull stops touching
     * the rotation.
     */
    public void onRefreshing() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12048,new Class[]{},Void.TYPE).isSupported){
            return;
        }
        lionHead.startAnimation(rotateAnim);
        lionOpen.setImageResource(R.drawable.cpt_ptr_lion_close);
        hintText.setText(R.string.ts_coupon_header_hint_loading);
        loading = true;
    }

    @Override
    public void onPull(float scaleOfLayout) {
        if (PatchProxy.proxy(new Object[]{scaleOfLayout},this,changeQuickRedirect,false,12049,new Class[]{Float.TYPE},Void.TYPE).isSupported){
            return;
        }
        if(loading)return;
        // Maps pull progress to rotation. For example, 0.5 gives 360 degrees and 1.0 gives two
        // full turns, matching the animation's start angle.
        lionHead.setRotation(scaleOfLayout*720);
    }

}
