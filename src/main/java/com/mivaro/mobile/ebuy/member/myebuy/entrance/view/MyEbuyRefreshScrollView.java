/*
 * Wraps the entrance page's scrollable content in the pull-to-refresh base view, with refresh on
 * and loading off. createContentView inflates the content and captures the header, order, common
 * and floating-header views for the getters, which return null until it runs.
 * createHeaderLoadingLayout installs the custom header, whose trigger distance getRefreshTrigger
 * reports.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.ebuy.member.R;

public class MyEbuyRefreshScrollView extends PullBaseView<View>{
	private NestedScrollView scrollView;
	private FloatingHeaderView floatingHeaderView;
	private HeadView headView;
	private CommonView commonView;
	private OrderView orderView;
	private MyEbuyHeaderLoadingLayout headerLoadingLayout;
	
	/**
	 *  不启用 上拉加载
	 */
	@Override
	public boolean isPullAutoLoadEnabled() {
		return false;
	}


	/**
	 * Ignores its argument, so auto-load stays off even when the constructor or any caller tries
	 * to set it.
	 */
	@Override
	public void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled) {

	}

	public MyEbuyRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPullRefreshEnabled(true);
		setPullLoadEnabled(false);
		setPullAutoLoadEnabled(false);
	}
	
	/**
	 * @des 创建内容视图，并取得各子控件
	 */
	@Override
	public View createContentView(Context context, AttributeSet attrs) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.myebuy_entrance_content, null);
		scrollView = (NestedScrollView)contentView.findViewById(R.id.scroll_view);

        floatingHeaderView = (FloatingHeaderView)contentView.findViewById(R.id.floating_header_view);

		headView = (HeadView)contentView.findViewById(R.id.head_view);
		orderView = (OrderView)contentView.findViewById(R.id.order_view);
		commonView = (CommonView)contentView.findViewById(R.id.commonView_view);
		return contentView;
	}

	@Override
	public boolean isReadyForRefresh() {
		String scroll = "ScrollView.getTop()" + scrollView.getScrollY();
		// Pull-to-refresh is allowed only when the nested scroll view sits at its very top.
		return scrollView.getScrollY() == 0;
	}

	@Override
	public boolean isReadyForLoad() {
		// Always true, but loading is switched off in the constructor.
		return true;
	}

	/**
	 *  恢复状态时忽略父类抛出的异常
	 * @param state
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		try {
			super.onRestoreInstanceState(state);
		} catch (Exception e) {
		}
	}

	@Override
	public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
		headerLoadingLayout = new MyEbuyHeaderLoadingLayout(context);
		return headerLoadingLayout;
	}

    public FloatingHeaderView getFloatingHeaderView() {
        return floatingHeaderView;
    }

    public HeadView getHeadView(){
		return headView;
	}
	
	public OrderView getOrderView() {
		return orderView;
	}
	
	public CommonView getCommonView() {
		return commonView;
	}
	
	public NestedScrollView getScrollView() {
		return scrollView;
	}
	
	@Override
	public int getRefreshTrigger() {
		// Falls back to the base trigger only before the header layout has been created.
		if (headerLoadingLayout != null) {
			return headerLoadingLayout.getRefreshTrigger();
		} else {
			return super.getRefreshTrigger();
		}
	}
}
