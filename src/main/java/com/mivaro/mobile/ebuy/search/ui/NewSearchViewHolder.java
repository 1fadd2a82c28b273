/*
 * Looks up the search result screen's views once, when the holder is constructed with the
 * activity, and keeps them in public fields so the activity and its helpers can reach them without
 * repeated findViewById calls. All lookups and wiring happen in initView. The tab view and
 * back-to-top image report clicks to the activity, the head view receives the activity as its
 * context, and the quick filter view is bound to this holder last. The holder must be created
 * after the activity has set a layout containing every id used, because findViewById otherwise
 * returns null and the listener calls at the end would fail.
 */
package com.mivaro.mobile.ebuy.search.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.custom.DrawerLayout;
import com.mivaro.mobile.ebuy.search.custom.NewGridView;
import com.mivaro.mobile.ebuy.search.custom.NewQuickFilterView;
import com.mivaro.mobile.ebuy.search.custom.NewSearchNetErrorView;
import com.mivaro.mobile.ebuy.search.custom.NewSearchTab;
import com.mivaro.mobile.ebuy.search.custom.NewShowPageNumView;
import com.mivaro.mobile.ebuy.search.custom.PullLoadRecycleView;
import com.mivaro.mobile.ebuy.search.custom.SearchNoResultLayout;
import com.mivaro.mobile.ebuy.search.custom.subpage.NewSearchResultHeadView;

public class NewSearchViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is the source of every view lookup and the listener for tab and back-to-top clicks.
     */
    private NewSearchResultActivity mActivity;

    public PullLoadRecycleView mRecycleView;
    public DrawerLayout mDrawerLayout;
    public NewSearchNetErrorView mNetErrorView;

    public NewShowPageNumView mShowPageView;
    public NewSearchTab mSearchTab;
    public NewQuickFilterView mMoreFilterView;
    public NewSearchResultHeadView mHeadView;

    public SearchNoResultLayout mNoResultLayout;
    public ImageView mIvBcakTop;

    public RelativeLayout mLayoutParenet;
    public LinearLayout mLayoutTool;

    public AppBarLayout mAppBarLayout;
    public CollapsingToolbarLayout mCollapsingToolbarLayout;
    public LinearLayout mLltop;
    public NewGridView mGridView;

    public LinearLayout mConfirmLayout;
    public TextView mTvConfirm;
    public TextView mTvReset;


    public RelativeLayout mMainFilterLayout;
    public RelativeLayout mFilterLayout;
    public LinearLayout mMainLayoutShowBaby;
    public FrameLayout mFlbaby;
    public TextView mAddBabyTips;
    public TextView mBabyOne;
    public TextView mBabyTwo;
    public TextView mBabyManager;

    public TextView mTvFilterBg;
    public TextView mTvBabyBg;

    public ImageView mIVSearch;

    /**
     * mActivity must be assigned before initView runs, since each lookup goes through it.
     */
    public NewSearchViewHolder(NewSearchResultActivity activity) {
        mActivity = activity;
        initView();
    }


    private void initView() {
        // When PatchProxy reports the call as supported, initView returns here and every view
        // field stays null.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10233, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Each cast is checked at runtime, so an id that maps to a different view class in the
        // layout throws ClassCastException during construction.
        mRecycleView = (PullLoadRecycleView)mActivity.findViewById(R.id.pull_search_list_view);
        mDrawerLayout = (DrawerLayout)mActivity.findViewById(R.id.search_drawer_layout);
        mSearchTab = (NewSearchTab)mActivity.findViewById(R.id.search_tab_view);
        mMoreFilterView = (NewQuickFilterView)mActivity.findViewById(R.id.search_more_filter_menu);
        mNoResultLayout = (SearchNoResultLayout)mActivity.findViewById(R.id.search_no_result_layout);
        mIvBcakTop = (ImageView)mActivity.findViewById(R.id.img_search_back_top);
        mHeadView = (NewSearchResultHeadView)mActivity.findViewById(R.id.view_search_result_head);
        mShowPageView = (NewShowPageNumView)mActivity.findViewById(R.id.view_search_show_page_num);
        mNetErrorView = (NewSearchNetErrorView)mActivity.findViewById(R.id.search_net_error_view);

        mLayoutParenet = (RelativeLayout)mActivity.findViewById(R.id.rl_search_result_main);
        mLayoutTool = (LinearLayout)mActivity.findViewById(R.id.layout_search_tool);

        mAppBarLayout = (AppBarLayout)mActivity.findViewById(R.id.mAppBarLayout);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout)mActivity.findViewById(R.id.ctl_layout);

        mLltop = (LinearLayout)mActivity.findViewById(R.id.ll_top);
        mGridView = (NewGridView)mActivity.findViewById(R.id.search_filter_grid);
        mConfirmLayout = (LinearLayout)mActivity.findViewById(R.id.search_more_confirm_layout);

        mTvConfirm = (TextView)mActivity.findViewById(R.id.three_filter_confirm);
        mTvReset = (TextView)mActivity.findViewById(R.id.three_filter_reset);

        mMainFilterLayout = (RelativeLayout)mActivity.findViewById(R.id.rl_pop);
        mFilterLayout = (RelativeLayout)mActivity.findViewById(R.id.rl_filter);
        mMainLayoutShowBaby = (LinearLayout)mActivity.findViewById(R.id.ll_layout_baby);
        mFlbaby = (FrameLayout)mActivity.findViewById(R.id.fl_baby);
        mAddBabyTips = (TextView)mActivity.findViewById(R.id.tv_add_baby_tips);
        mBabyOne = (TextView)mActivity.findViewById(R.id.tv_baby_one);
        mBabyTwo = (TextView)mActivity.findViewById(R.id.tv_baby_two);
        mBabyManager = (TextView)mActivity.findViewById(R.id.tv_baby_manager);

        mTvFilterBg = (TextView)mActivity.findViewById(R.id.tv_filter_bg);
        mTvBabyBg = (TextView)mActivity.findViewById(R.id.tv_filter_baby_bg);

        mIVSearch = (ImageView)mActivity.findViewById(R.id.img_result_search_icon);

        // Passing the activity as listener means it must implement both the tab click listener
        // type and the click listener ImageView expects. A missing search_tab_view or
        // img_search_back_top view would throw here.
        mSearchTab.setOnTabClickListener(mActivity);
        mIvBcakTop.setOnClickListener(mActivity);

        mHeadView.setContext(mActivity);
        // This runs last, so the quick filter view receives a holder whose fields are all
        // assigned.
        mMoreFilterView.bindViewHolder(this);
    }

}
