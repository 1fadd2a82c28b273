/*
 * Supplies the pull-to-refresh header for the entrance page: a layout as tall as the screen, with
 * a spinning icon and a hint text that follow the refresh states reported by the RefreshingLayout
 * base. The refreshing flag is set in onRefreshing and cleared in onReset, and while it is set the
 * pull hint does not change. Both the pull hint and getRefreshTrigger use a 180-pixel threshold.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.RefreshingLayout;
import com.mivaro.mobile.ebuy.member.R;

public class MyEbuyHeaderLoadingLayout extends RefreshingLayout {

	private ImageView refreshIcon;
	private TextView refreshHintView;
	private RelativeLayout headLayout;
	private RotateAnimation rotateAnimation;
	private boolean refreshing;
	private float  pullDistance;

	public MyEbuyHeaderLoadingLayout(Context context) {
		super(context);
		initViews();
	}

	public MyEbuyHeaderLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Expects the views from createLoadingView to be present when the constructor body runs.
	 * onReset sets the idle hint and clears the refreshing flag before any pull.
	 */
	private void initViews() {
		headLayout = (RelativeLayout) findViewById(R.id.head_view);
		ImageView giftFloorIcon = (ImageView) findViewById(R.id.img_gift_floor);
		refreshIcon = (ImageView) findViewById(R.id.iv_refresh);
		//圆形进度条动画
		rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Two full turns every 3000 ms, linear and restarted endlessly, which is 240 degrees per
        // second until onPrepareReset clears it.
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        // 加载提示语
        refreshHintView = (TextView) findViewById(R.id.tv_myebuy_refresh);

        onReset();
        updateLayoutHeight();
	}

	/**
	 * 作用： 动态设置 头部刷新视图 的高度 为手机屏幕的高度
	 */
	private void updateLayoutHeight() {
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Height equals the screen height, so getContentHeight normally reports the full screen.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenHeight);
		headLayout.setLayoutParams(layoutParams);
	}

	/**
	 * 创建正在刷新的View
	 */
	@Override
	public View createLoadingView(Context context, AttributeSet attrs) {
		return View.inflate(context, R.layout.myebuy_refresh_head, null);
	}

	/**
	 * @return 头部View的高度
	 */
	@Override
	public int getContentHeight() {
		if (headLayout != null) {
			return headLayout.getHeight();
		}
		// Falls back to 60 dp while headLayout is missing, which is 180 px at density 3.
		return (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	public void onPrepareReset() {
		refreshIcon.clearAnimation();
		
	}

	/**
	 * @des 下拉，释放开始刷新
	 * @sence 下拉正在刷新中的显示文字切换
	 *
	 */
	@Override
	public void onPull(float scale) {
		// While a refresh is running, pull movement must not overwrite the loading hint.
		if (refreshing) {
			return;
		}
		// 拉动距离
		pullDistance = getContentHeight() * scale;
		// Compares pixels against the same 180 that getRefreshTrigger returns; a 1920 px header at
		// scale 0.1 gives 192, which shows the release hint.
		if (pullDistance >= 180) {
			refreshHintView.setText(R.string.myebuy_act_myebuy_release_refresh);
		} else{
			refreshHintView.setText(R.string.myebuy_act_myebuy_pull_to_refresh);
		}
	}

	@Override
	public void onPullToRefresh() {
		// 展示刷新样式
		refreshIcon.startAnimation(rotateAnimation);
		refreshHintView.setText(R.string.cpt_ptr_header_hint_normal);
	}

	@Override
	public void onRefreshing() {
		// 开始刷新
		refreshHintView.setText(R.string.cpt_ptr_header_hint_loading);
		refreshing = true;
	}

	@Override
	public void onReleaseToRefresh() {
		refreshHintView.setText(R.string.cpt_ptr_header_hint_ready);
	}

	@Override
	public void onReset() {
		refreshHintView.setText(R.string.cpt_ptr_header_hint_normal);
		refreshing = false;
		
	}

	//触发刷新的下拉距离
	public int getRefreshTrigger() {
		return 180;
	}
}
