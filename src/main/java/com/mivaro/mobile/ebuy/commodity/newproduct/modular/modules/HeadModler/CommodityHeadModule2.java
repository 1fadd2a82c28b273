package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.HeadModler;

import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.ClickEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.PairEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.action.ScrollEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.ShowEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityParams;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.CommodityRecyclerview;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.uitl.ShareHelper;
import com.mivaro.mobile.ebuy.commodity.util.CommonUtil;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;

/**
 * 商品新版头部
 */

public class CommodityHeadModule2 extends BaseModuleView implements View.OnClickListener {

    /**
     * Robust hot-patch hook. Each method first asks PatchProxy with its own id, and returns the
     * patched result early when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * activity
     */
    private final CommodityBaseActivity commodityActivity;
    private final ShareController toShopController;
    /**
     * 标题栏分享按钮布局
     */
    private FrameLayout shareLayout;
    /**
     * 头部主布局
     */
    private LinearLayout headMainLayout;
    private int headerOffset = 0;
    /**
     * 内容区频道tab所需要偏移的值
     */
    private int scrollOffset = 0;
    private View anchorTopView;
    /**
     * 商品部分所在View
     */
    View containerView;
    /**
     * 弹性滚动布局
     */
    private CommodityRecyclerview recyclerView;
    /**
     * 头部商品信息部分背景色
     */
    private View backColorView;
    /**
     * 商品信息部分左侧渐变阴影按钮
     */
    private ImageView backShadowView;
    private ImageView backIcon;
    /**
     * 商品信息部分中间分享渐变阴影按钮
     */
    private ImageView toShopShadowView;
    private ImageView toShopView;
    /**
     * 商品信息部分右侧渐变阴影按钮
     */
    private ImageView moreShadowView;
    private ImageView moreIcon;
    private ImageView unreadReminderView;
    /**
     * 商品信息部分后退按钮
     */
    private FrameLayout backLayout;
    private RelativeLayout tabCenterLayout;
    /**
     * 商品信息部分底部线
     */
    private View titleLineView;
    private ModuleDrawables headerCallback;
    private View serviceHeaderView;
    /**
     * 状态栏背景色
     */
    private LinearLayout statusBarLayout;
    private View tabAnchorView;
    private View floorAnchorView;
    private int floorAnchorTop = 0;
    private int anchorTop = 0;
    private int tabAnchorTop = 0;
    /**
     * 更多
     */
    private RelativeLayout moreLayout;

    private ShareHelper shareHelper;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Builds the share controller from the commodity's parameters. The header views themselves are
     * looked up later, in initHeaderViews via onBindView.
     */
    public CommodityHeadModule2(CommodityBaseActivity activity, CommodityController controller) {
        super(activity, controller);
        this.commodityActivity = activity;
        CommodityParams commodityInfo = getCommodityInfo().extraInfo;
        toShopController = new ShareController(
                activity,
                toShopView,
                toShopShadowView,
                commodityInfo.reviewsName,
                commodityInfo.refreshAction,
                commodityInfo.reviewsPics);
    }

    /**
     * Finds every header view and wires scrolling, layout and touch handling. setHeaderAlpha(0)
     * touches all the looked-up views, so it must run after every lookup below.
     */
    private void initHeaderViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5516, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        serviceHeaderView = getCommodityInfoSet().getModuleDispatcher().getRootView().findViewById(R.id.icd_commodity_service_header);
        containerView = getCommodityInfoSet().getModuleDispatcher().getRootView();
        recyclerView = getCommodityInfoSet().getBuyModule().getRecyclerView();
        backColorView = view.findViewById(R.id.v_back_color_lyout);
        headMainLayout = view.findViewById(R.id.ll_head_view_main_layout);
        // The inflated title bar is attached before the lookups below, because they search inside
        // headMainLayout and would return null otherwise.
        View mainView = LayoutInflater.from(commodityActivity).inflate(R.layout.cmody_pub_header_view_a_layout, null);
        headMainLayout.addView(mainView);
        backLayout = headMainLayout.findViewById(R.id.iv_goodsdetail_main_back_layout);
        backShadowView = headMainLayout.findViewById(R.id.iv_goodsdetail_main_back_shadow);
        backIcon = headMainLayout.findViewById(R.id.iv_goodsdetail_main_back);
        moreLayout = headMainLayout.findViewById(R.id.rl_goodsdetail_more_layout);
        moreShadowView = headMainLayout.findViewById(R.id.iv_goodsdetail_more_shadow);
        moreIcon = headMainLayout.findViewById(R.id.iv_goodsdetail_more);
        unreadReminderView = headMainLayout.findViewById(R.id.iv_goodsdetail_unread_reminder);
        shareLayout = headMainLayout.findViewById(R.id.rl_commodity_new_share);
        toShopShadowView = headMainLayout.findViewById(R.id.iv_header_toshop_view_shadow);
        toShopView = headMainLayout.findViewById(R.id.iv_header_toshop_view);
        tabCenterLayout = headMainLayout.findViewById(R.id.ll_goodsdetail_tab_center);
        titleLineView = headMainLayout.findViewById(R.id.view_line_title);
        statusBarLayout = view.findViewById(R.id.commodity_v_status_bg);
        // Both branches hide the status bar background. The first also sizes it to the status bar
        // height and sets its color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && commodityActivity.getStatusBarHeight() > 0) {
            statusBarLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams mTitleLp = statusBarLayout.getLayoutParams();
            mTitleLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mTitleLp.height = commodityActivity.getStatusBarHeight();
            statusBarLayout.setLayoutParams(mTitleLp);
            statusBarLayout.setBackgroundResource(R.color.color_8b8d8c);
        } else {
            statusBarLayout.setVisibility(View.GONE);
        }
        // The listener is kept in a field so the same instance stays referenced after it is
        // registered.
        layoutListener = createLayoutListener();
        tabCenterLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // 标题栏透明度默认为0
        setHeaderAlpha(0);
        recyclerView.addExtraScrollListener(new CommodityRecyclerview.ScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrolled(CommodityRecyclerview view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5539, new Class[]{CommodityRecyclerview.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Alpha follows the list's scroll position on every scroll step.
                setHeaderAlpha(calcScrollAlpha(recyclerView));
            }
        });
        backLayout.setOnClickListener(this);
        // 拦截头部区域的所有触摸事件
        serviceHeaderView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    // 布局变化时同步标题底线在屏幕上的位置
    private ViewTreeObserver.OnGlobalLayoutListener createLayoutListener() {
        // The listener re-reports the title line's screen position after each layout pass. It
        // skips the report while the activity has no dispatcher yet.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5517, new Class[0], ViewTreeObserver.OnGlobalLayoutListener.class);
        if (proxy.isSupported) {
            return (ViewTreeObserver.OnGlobalLayoutListener) proxy.result;
        }
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5540, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommodityController dispatcher = commodityActivity.getDispatcher();
                if (dispatcher == null) {
                    return;
                }
                int[] location = new int[2];
                titleLineView.getLocationOnScreen(location);
                dispatcher.getBuyModule().getRecyclerView().setPullLimit(location[0], location[1]);
            }
        };
    }

    /**
     * Maps scroll distance to a header alpha that reaches 1 after 200dp of scrolling. Example:
     * density 3 gives near = 600, so scrollY 300 gives 0.5, and scrollY 900 is clamped to 600,
     * giving 1.0. Negative scrollY counts by its absolute value, so the result stays within 0..1
     * only while scrollY is at least -near.
     */
    float calcScrollAlpha(NestedScrollView scrollView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{scrollView}, this, changeQuickRedirect, false, 5518, new Class[]{NestedScrollView.class}, Float.TYPE);
        if (proxy.isSupported) {
            return (float) proxy.result;
        }
        float near = commodityActivity.getDeviceInfoService().density * 200.0F;

        int distance = scrollView.getScrollY() < near ? Math.abs(scrollView.getScrollY()) : (int) near;
        return distance / near;
    }

    /**
     * Caches the top of the anchor's parent when the anchor is set. A null view clears the anchor
     * but leaves anchorTop at its last value, as do the other anchor setters.
     */
    void setTopAnchorView(View topAnchorView) {
        if(PatchProxy.proxy(new Object[]{topAnchorView}, this, changeQuickRedirect,false,5519,new Class[]{View.class},Void.TYPE).isSupported){
            return;
        }
        this.anchorTopView = topAnchorView;
        if (anchorTopView == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) anchorTopView.getParent();
        if (viewGroup != null) {
            anchorTop = viewGroup.getTop();
        }
    }

    void setFloorAnchorView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5520, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        this.floorAnchorView = view;
        if (floorAnchorView == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) floorAnchorView.getParent();
        if (viewGroup != null) {
            floorAnchorTop = viewGroup.getTop();
        }
    }

    void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    void setTabAnchorView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5521, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        tabAnchorView = view;
        if (tabAnchorView == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) tabAnchorView.getParent();
        if (viewGroup != null) {
            tabAnchorTop = viewGroup.getTop();
        }
    }

    /**
     * Makes the module visible and then rebuilds the header state through inflateLazily.
     */
    @Override
    public void onRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5522, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRefresh();
        setModuleVisible(true);
        inflateLazily();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onDataLoaded(ModuleLogic baseModule) {

    }

    /**
     * Resets the header for freshly loaded data. It needs initHeaderViews to have run first, since
     * it uses the views found there. Unlike the layout listener, it calls getDispatcher() without
     * a null check.
     */
    public void inflateLazily() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 清除偏移量
        scrollOffset = 0;
        showShareEntry();
        setHeaderIcons();
        shareLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        // The scroll state is reset before the title position is read and synced, so the reported
        // location matches the reset header.
        recyclerView.resetToNormal();
        int[] location = new int[2];
        titleLineView.setVisibility(View.VISIBLE);
        titleLineView.getLocationOnScreen(location);
        commodityActivity.getDispatcher().getBuyModule().getRecyclerView().setPullLimit(location[0], location[1]);
        // These two exposures use the same ids that onClick tracks for the back and share taps.
        StatisticsTracker.trackExposure("1", "14000001");
        StatisticsTracker.trackExposure("1", "14000002");
    }

    private void showShareEntry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5524, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        shareLayout.setVisibility(View.VISIBLE);
        // Data is bound to the controller before the click handling is set up on it.
        toShopController.bindCommodityData(getCommodityInfo());
        toShopController.handleShareClick();
    }

    // 滑动改变头部透明度
    private void setHeaderAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 5525, new Class[]{Float.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        backColorView.setAlpha(alpha);
        statusBarLayout.setAlpha(alpha);
        backIcon.setAlpha(alpha);
        toShopView.setAlpha(alpha);
        moreIcon.setAlpha(alpha);
        titleLineView.setAlpha(alpha);
        tabCenterLayout.setAlpha(alpha);

        alpha = 1.0f - alpha;
        moreShadowView.setAlpha(alpha);
        backShadowView.setAlpha(alpha);
        toShopShadowView.setAlpha(alpha);
    }

    void dismissLoadingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (toShopController != null) {
            toShopController.submitShare("");
        }
    }

    // 设置头部图标并显示各按钮
    private void setHeaderIcons() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5527,new Class[0],Void.TYPE).isSupported){
            return;
        }
        backIcon.setBackgroundResource(R.drawable.cmody_new_detail_backe_hei);
        toShopView.setImageResource(R.drawable.cmody_share_icon_top);
        moreIcon.setBackgroundResource(R.drawable.cmody_new_detail_more_hei);
        backLayout.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onEvent(BaseEvent baseEvent) {
        if (PatchProxy.proxy(new Object[]{baseEvent}, this, changeQuickRedirect, false, 5528, new Class[]{BaseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each anchor view is applied only when non-null, so an event can update any subset of
        // anchors. A targetIndex below 0 (the event's default of -1) keeps the current
        // scrollOffset.
        if (baseEvent instanceof HeadAnchorEvent) {
            HeadAnchorEvent anchorEvent = (HeadAnchorEvent) baseEvent;
            View anchorView = anchorEvent.getAnchorView();
            if (anchorView != null) {
                setFloorAnchorView(anchorView);
            }
            View tabView = anchorEvent.getTabAnchorView();
            if (tabView != null) {
                setTabAnchorView(tabView);
            }
            View scrollView = anchorEvent.getScrollAnchorView();
            if (scrollView != null) {
                setTopAnchorView(scrollView);
            }
            int targetIndex = anchorEvent.getTargetIndex();
            if (targetIndex >= 0) {
                setScrollOffset(targetIndex);
            }
        } else if (baseEvent instanceof ClickEvent) {
            dismissLoadingDialog();
        } else if (baseEvent instanceof ShowEvent) {
            scrollToTab();
        } else if (baseEvent instanceof HeadModuleParams) {
            scrollToBottom();
        } else if (baseEvent instanceof ScrollEvent) {
            ScrollEvent event = (ScrollEvent) baseEvent;
            onScrollChanged(event.getCurrent(), event.getPrevious());
        }

    }

    @Override
    public View getModuleView() {
        return null;
    }

    @Override
    public void onBindView(View view, ModuleDrawables moduleDrawables) {
        if (PatchProxy.proxy(new Object[]{view, moduleDrawables}, this, changeQuickRedirect, false, 5529, new Class[]{View.class, ModuleDrawables.class}, Void.TYPE).isSupported) {
            return;
        }
        headerCallback = moduleDrawables;
        initHeaderViews(view);
    }

    private void initShareHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The helper is created on the first share and reused for later clicks.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(commodityActivity);
        }
        shareHelper.bind(getCommodityInfo());
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5531, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.iv_goodsdetail_main_back_layout) {
            StatisticsTracker.trackClick("1", "14000001", new String[]{""});
            commodityActivity.handleBack();
        } else if (v.getId() == R.id.rl_commodity_new_share) {
            // The share id is current millis followed by a random string. It is stored on the
            // commodity info before the share starts, so the tracked id and the stored id are the
            // same value.
            String shareId = System.currentTimeMillis() + CommonUtil.randomString();
            StatisticsTracker.trackClick("1", "14000002", new String[0]);
            StatisticsTracker.trackClick("share", "shareid", shareId);
            getCommodityInfo().setPageToken(shareId);
            initShareHelper();
        } else if (v.getId() == R.id.rl_goodsdetail_more_layout) {
            onMoreClicked();

        }

    }

    private void onMoreClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The unread reminder is refreshed right after the more-actions click is handed to the
        // activity.
        commodityActivity.onActionViewClick(moreLayout);
        updateUnreadReminder();
    }

    /**
     * 更新未读消息提醒
     */
    private void updateUnreadReminder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5533, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MessageEvent messageEvent = commodityActivity.getUserService().getLatestMessage();
        // The reminder shows only for message types 1 and 2 while the user is logged in. Every
        // other case hides it.
        if (messageEvent.messageType == 1 && commodityActivity.getUserService().isLogin()) {
            unreadReminderView.setVisibility(View.VISIBLE);
        } else if (messageEvent.messageType == 2 && commodityActivity.getUserService().isLogin()) {
            unreadReminderView.setVisibility(View.VISIBLE);
        } else {
            unreadReminderView.setVisibility(View.GONE);
        }
    }

    /**
     * 滚动至tab锚点所在楼层
     */
    void scrollToTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent's top is re-read here because layout may have moved the floor since the
        // anchor was set.
        if (tabAnchorView != null) {
            ViewGroup view = (ViewGroup) tabAnchorView.getParent();
            if (view != null) {
                tabAnchorTop = view.getTop();
            }
        }

        recyclerView.fling(0);
        // Target = floor top minus the header height minus the channel tab offset, so the floor
        // lands just below the header. Example: top 1500, header 150, offset 0 gives 1350.
        recyclerView.smoothScrollTo(0, (tabAnchorTop) - serviceHeaderView.getHeight() - scrollOffset);
        recyclerView.setCanPullDown(true);
        postMessageEvent();
    }

    /**
     * 滚动到底部
     */
    void scrollToBottom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5535, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        recyclerView.fling(0);
        // Uses a fixed large target; smoothScrollTo clamps to the scroll range, so content shorter
        // than this stops at its end.
        recyclerView.smoothScrollTo(0, 10000);
        recyclerView.setCanPullDown(true);
        commodityActivity.getDispatcher().dispatchActionWithTypesNoCheck(new HeadModuleParams(), 2043);
    }

    private void postMessageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commodityActivity.getDispatcher().dispatchActionWithTypesNoCheck(new PairEvent(false, true), 2043);
    }

    /**
     * When top is 0, alpha is recomputed from the list's own scroll position.
     */
    public void onScrollChanged(int top, int old) {
        if (PatchProxy.proxy(new Object[]{new Integer(top), new Integer(old)}, this, changeQuickRedirect, false, 5537, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (top == 0) {
            setHeaderAlpha(calcScrollAlpha(recyclerView));
        } else {
            setHeaderAlpha(top);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.cmody_pub_header_view_layout;
    }

    @Override
    public int getContainerId() {
        return R.id.icd_commodity_service_header;
    }
}
