/*
 * Makes a pull-to-refresh list that uses the lion header and the coupon footer.
 * onInterceptTouchEvent records whether the current drag moves down from its touch-down point.
 * isReadyForRefresh lets a refresh start only on such a downward drag. isReadyForLoad allows
 * loading more only when the last item is fully in view. The refresh distance comes from the
 * header when one was created.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.components.pading.PullRefreshListView;

public class CouponPullToRefreshListView extends PullRefreshListView {
    /**
     * Robust patch hook. A patch covering a method replaces its body and result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Y position of the latest ACTION_DOWN. It holds -1 until the first touch.
     */
    private float touchStartY = -1;
    /**
     * Kept so getRefreshTrigger can ask the header. It is null until createHeaderLoadingLayout
     * runs.
     */
    private CouponLionHeaderLoadingLayout headerLayout;
    /**
     * Updated on every ACTION_MOVE and read by isReadyForRefresh.
     */
    private boolean pullingDown = false;

    public CouponPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,attrs},this,changeQuickRedirect,false,12051,new Class[]{Context.class,AttributeSet.class},LoadingLayout.class);
        if (result.isSupported){
            return (LoadingLayout) result.result;
        }
        headerLayout = new CouponLionHeaderLoadingLayout(context);
        return headerLayout;
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,attrs},this,changeQuickRedirect,false,12052,new Class[]{Context.class,AttributeSet.class},LoadingLayout.class);
        if (result.isSupported){
            return (LoadingLayout) result.result;
        }
        return new CouponFooterLoadingView(context);
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12053,new Class[]{},Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        // An upward drag at the top of the list never starts a refresh, even when the base class
        // would allow one.
        if (!pullingDown) return false;
        return super.isReadyForRefresh();
    }

    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12054,new Class[]{},Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        // mListView is the inner list from the base class. With no list or no visible rows, more
        // data is never requested.
        if (mListView == null) return false;
        int childCount = mListView.getChildCount();
        if (childCount == 0) return false;

        // The last adapter position must be on screen.
        if (mListView.getLastVisiblePosition() < mListView.getCount() - 1) {
            return false;
        }

        View lastChild = mListView.getChildAt(childCount - 1);
        // Checks whether the content fills the list. Example: height 1000, top padding 20, last
        // child top 900 and height 150 give 1070 >= 1000, so the content fills it. Then the last
        // child's bottom plus bottom padding must be at most 1000, meaning it has been scrolled
        // fully into view. Short content, such as top 200 and height 150, is ready at once.
        boolean scrollable = (lastChild.getTop() + lastChild.getHeight() +
                mListView.getPaddingTop()) >= mListView.getHeight();
        if (!scrollable) return true;
        return ((lastChild.getBottom() + mListView.getPaddingBottom()) <= mListView.getHeight());
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,12055,new Class[]{},Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }
        // Uses the header's ll_content height, which is 0 before layout.
        if (headerLayout != null) {
            return headerLayout.getRefreshTrigger();
        }
        return super.getRefreshTrigger();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event},this,changeQuickRedirect,false,12050,new Class[]{MotionEvent.class},Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - touchStartY;
                // Measured from the touch-down point, not the previous move. A drag from 300 to
                // 280 gives -20, so pullingDown is false even if it went down earlier in the
                // gesture.
                pullingDown = deltaY > 0;
                break;
        }
        // Interception is always left to the base class; this override only records direction.
        return super.onInterceptTouchEvent(event);
    }
}
