package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;

/**
 * 领券中心下拉刷新的基类：在 PullBaseView 上加出下拉触发刷新的距离
 */
public abstract class CouponsCenterPullBaseView<T extends View> extends PullBaseView<T> {

    public CouponsCenterPullBaseView(Context context) {
        super(context);
    }

    public CouponsCenterPullBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * How far the header must be pulled out for a release to refresh.
     */
    public int getRefreshTrigger() {
        LoadingLayout header = getHeaderLoadingLayout();
        return header != null ? header.getRefreshTrigger() : 0;
    }
}
