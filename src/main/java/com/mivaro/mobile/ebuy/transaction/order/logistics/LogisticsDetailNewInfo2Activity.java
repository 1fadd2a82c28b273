/*
 * Shows the logistics detail screen for one parcel. It reads order and package identifiers from
 * the launching intent, requires a logged-in user, fetches the detail with one of two tasks, and
 * binds the result into the card, notice, question, overseas-node, offshore-trace and timeline
 * views. Network replies arrive in onNetResult and are routed by task id, so each follow-up
 * request (map tracking, delivery reminder, seller delivery urge, order consult) must set an id
 * that matches a case there. The parsed detail stays in a field that later handlers and button
 * callbacks read. Scrolling fades the header in, using offsets measured once after the card view
 * is laid out.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.EbuyFlowIcon;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.consult.model.OrderConsultInfo;
import com.mivaro.mobile.consult.router.ConsultRouter;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.ImageSwitchDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PackageListDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.AnswerModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.BoxModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.BonusModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.CityRouteModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticNodeModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsGoodsItem;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.OrderLogisticsModel2;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.ParcelModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.PickUpModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.tasks.GiftLogisticTask;
import com.mivaro.mobile.ebuy.transaction.order.logistics.tasks.PkgLogisticDetailTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.SendTipsDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.ShoreTraceView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailPayInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.SnSendInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.SnSendInfoTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.UrgeFactoryDeliverTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.UrgeSnSendTask;
import com.mivaro.mobile.ebuy.transaction.order.util.statusbar.StatusBarUtils2;
import com.mivaro.mobile.ebuy.transaction.order.view.logistics.HWGBriefView;
import com.mivaro.mobile.ebuy.transaction.order.view.logistics.LogisticsCardView;
import com.mivaro.mobile.ebuy.transaction.order.view.logistics.LogisticsListView;
import com.mivaro.mobile.ebuy.transaction.order.view.logistics.LogisticsNoticeView;
import com.mivaro.mobile.ebuy.transaction.order.view.logistics.LogisticsObservableScrollView;
import com.mivaro.mobile.ebuy.transaction.order.view.logistics.LogisticsQuestionView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.TranslucentBarUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * Implements View.OnClickListener for the close image and product icon clicks handled in onClick;
 * most other clicks use anonymous listeners built where the views are bound.
 */
public class LogisticsDetailNewInfo2Activity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Passed to the PatchProxy.proxy guard at the top of most methods here. When the guard reports
     * isSupported, the method returns at once, and non-void methods return the guard's result
     * instead of computing their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String PAGE_NAME = "com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity";
    /**
     * Intent extra keys read in readIntentExtras; a caller starting this screen must put its
     * values under these exact names, or the matching field stays null.
     */
    public static final String PAGE_INFO_TASK_FLAG = "pageInfoTaskFlag";
    public static final String ORDER_ID = "orderId";
    public static final String OMS_ORDER_ID = "omsOrderId";
    public static final String VENDOR_CODE = "vendorCode";
    public static final String OMS_ITEM_ID = "omsItemId";
    public static final String EXP_NO = "expNo";
    /**
     * Identifiers copied from the intent and passed unchanged into the detail, tracking and
     * consult requests; any of them may be null if the caller left the extra out.
     */
    private String orderId, omsOrderId, vendorCode, omsItemId, expNo;
    /**
     * Selects the request in requestLogisticsDetail: the value "review_gift" uses the gift task,
     * anything else (including null) uses the package detail task.
     */
    private String pageInfoTaskFlag;

    private LinearLayout totalLayout;
    private OrderEmptyView emptyView;
    private ImageView logisticsProblemView;
    private LogisticsObservableScrollView scrollView;
    private LogisticsListView lineListView;
    private LogisticsNoticeView noticeView;
    private LogisticsCardView cardView;
    private HWGBriefView hwgBriefView;
    private LogisticsQuestionView questionView;
    private ShoreTraceView shoreTraceView;
    private ImageView helpCenterImage;
    private ImageView resetIcon;

    /**
     * Set once, after the card view's first layout, from computeScrollDistance; getCardTopHeight
     * falls back to 310dp while this is still zero or negative.
     */
    private int cardTopHeight;

    /**
     * Pixel gap between the card bottom and the first timeline item's bottom, measured after
     * layout; handleScroll subtracts it from the scroll range so the header reaches full opacity
     * sooner.
     */
    private int firstItemOffset;
    /**
     * Model from the last successful id 5000 result. Most handlers below dereference it without a
     * null check, so they assume the detail request has already succeeded.
     */
    private OrderLogisticsModel2 detail;
    /**
     * Filled only by a successful id 5004 result; buildTraceParams and getVendorTypeCode treat
     * null as "no order detail" and fall back to defaults.
     */
    private OrderDetailModel orderDetail;
    /**
     * Upper end of the header fade factor, used so the alpha ratio in handleScroll is computed in
     * float arithmetic.
     */
    private final float fullAlpha = 1.0F;
    /**
     * Header bar height in dp, added to the status bar offset in getHeaderOffset and used alone
     * when no offset is known.
     */
    private final int headerHeightDp = 48;
    private final int logisticsRequestId = 5001;
    /**
     * Fade factor below which the header keeps its title and white background; at or above it the
     * title is cleared and the background becomes transparent.
     */
    private final float alphaThreshold = 0.2F;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12186, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Extras must be read before requestLogisticsDetail below, which passes them straight into
        // the network task.
        readIntentExtras();
        setSatelliteMenuNoAlpha(true);
        setContentView(R.layout.ts_order_activity_logistics_detail_new_info2,
                2, true, true);
        setHeaderBackClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12235, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        setHeaderTitle(R.string.push_msg_select_deliverset_tv);
        setHeaderBackActionImageResource(R.drawable.logistic_detail_back_icon);
        // Starts the header at factor 0, so alpha is 0 and, being under the threshold, the title
        // is shown with a white background color before any scroll.
        updateHeaderAlpha(0.0F);
        initViews();
        // Fires the detail request while the scroll view is still gone; content becomes visible
        // only when handleDetailResult sees a successful result.
        requestLogisticsDetail();
        StatusBarUtils2.setLightStatusBar(this);
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 12187, new Class[]{HeaderBuilder.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent because the header builder attaches it via addActionView.
        View actionView = LayoutInflater.from(this).inflate(R.layout.ts_order_layout_logistics_problem, null);
        // Kept in a field so updateHeaderAlpha can cross-fade this icon's drawable and background
        // as the page scrolls.
        logisticsProblemView = (ImageView) actionView.findViewById(R.id.view_logistics_problem);
        actionView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12250, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logs the click, then opens the logistics help URL supplied by OrderActionHelper;
                // the same statistics codes and target are used by button type 3 in
                // handleButtonClick.
                StatisticsTools.setClickEvent("775010001");
                StatisticsTools.setSPMClick("775", "010", "775010001", null, null);
                BaseModule.homeBtnForward(LogisticsDetailNewInfo2Activity.this, OrderActionHelper.getLogisticsUrl());
            }
        });
        builder.addActionView(actionView);
        builder.setHeaderBackgroundResource(R.color.white);
        super.onCreateHeader(builder);
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each getStringExtra returns null when the caller did not supply that key; nothing here
        // rejects missing values.
        orderId = getIntent().getStringExtra(ORDER_ID);
        omsOrderId = getIntent().getStringExtra(OMS_ORDER_ID);
        vendorCode = getIntent().getStringExtra(VENDOR_CODE);
        omsItemId = getIntent().getStringExtra(OMS_ITEM_ID);
        expNo = getIntent().getStringExtra(EXP_NO);
        pageInfoTaskFlag = getIntent().getStringExtra(PAGE_INFO_TASK_FLAG);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hidden at start; showErrorView shows it only when the detail request fails.
        emptyView = (OrderEmptyView) findViewById(R.id.logistics_empty_view);
        emptyView.setVisibility(View.GONE);
        totalLayout = (LinearLayout) findViewById(R.id.linear_total);
        resetIcon = (ImageView) findViewById(R.id.iv_logistics_reset);

        scrollView = (LogisticsObservableScrollView) findViewById(R.id.scroll_view);
        LinearLayout.LayoutParams scrollViewLayoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        // Pushes the scroll content below the status bar and header bar so it starts under the
        // translucent header.
        scrollViewLayoutParams.topMargin = getHeaderOffset();
        scrollView.setLayoutParams(scrollViewLayoutParams);
        // Stays gone until showContent runs, so the user never sees empty bound views.
        scrollView.setVisibility(View.GONE);

        RelativeLayout otherContentLayout = (RelativeLayout) findViewById(R.id.rl_ts_order_logistics_award);
        RelativeLayout.LayoutParams topMarginLayoutParams = (RelativeLayout.LayoutParams) otherContentLayout.getLayoutParams();
        // Gives the overlay layer the same top margin as the scroll view so both start below the
        // header.
        topMarginLayoutParams.topMargin = scrollViewLayoutParams.topMargin;
        otherContentLayout.setLayoutParams(topMarginLayoutParams);

        helpCenterImage = (ImageView) findViewById(R.id.image_help_center);
        // Shown later only if loadHelpCenterImage finds both a bonus URL and a picture URL.
        helpCenterImage.setVisibility(View.GONE);
        lineListView = (LogisticsListView) findViewById(R.id.llv_ts_order_logistics_line);
        noticeView = (LogisticsNoticeView) findViewById(R.id.lnv_ts_order_logistics_notice);
        cardView = (LogisticsCardView) findViewById(R.id.lcv_ts_order_logistics_brief);
        hwgBriefView = (HWGBriefView) findViewById(R.id.hwgbv_ts_order_logistics_hwg);
        questionView = (LogisticsQuestionView) findViewById(R.id.lqv_ts_order_logistic_question);
        shoreTraceView = (ShoreTraceView) findViewById(R.id.stv_ts_order_shore_trace);
        // Only scroll progress is used; the expand and collapse callbacks are deliberately left
        // empty.
        scrollView.setListener(new LogisticsObservableScrollView.ScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onExpandTriggered() {
            }

            @Override
            public void onCollapseTriggered() {
            }

            @Override
            public void onScrolled(int scrollY, int maxScrollY) {
                if (PatchProxy.proxy(new Object[]{scrollY, maxScrollY}, this, changeQuickRedirect, false, 12236, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Forwards every scroll change so the header alpha tracks the scroll position
                // continuously.
                handleScroll(scrollY, maxScrollY);
            }
        });
    }

    private void handleScroll(int scrollY, int maxScrollY) {
        if (PatchProxy.proxy(new Object[]{scrollY, maxScrollY}, this, changeQuickRedirect, false, 12190, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shortens the range by firstItemOffset only when that offset is positive and smaller than
        // maxScrollY. Example: offset 200 and maxScrollY 1000 give effectiveMax 800; offset 1200
        // leaves effectiveMax at 1000.
        int effectiveMax = firstItemOffset > 0 && firstItemOffset < maxScrollY ? maxScrollY - firstItemOffset : maxScrollY;
        int clampedScrollY = scrollY > effectiveMax ? effectiveMax : scrollY;
        // Scroll positions past effectiveMax are clamped, so the factor tops out at 1.0. Example:
        // scrollY 400 of effectiveMax 800 gives factor 0.5.
        float factor = clampedScrollY * fullAlpha / effectiveMax;
        updateHeaderAlpha(factor);
    }

    private void updateHeaderAlpha(float factor) {
        if (PatchProxy.proxy(new Object[]{factor}, this, changeQuickRedirect, false, 12191, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Maps the 0..1 factor to a 0..255 alpha, truncating: factor 0.5 gives 127.
        int alpha = (int) (255 * factor);
        setDarkHeaderImageBgAlpha(alpha);
        setHeaderBackgroundAlpha(alpha);
        // Title and background color are swapped at the threshold, so with alphaThreshold 0.2 a
        // factor of 0.19 keeps the title and 0.2 removes it.
        if (factor < alphaThreshold) {
            setHeaderTitle(R.string.push_msg_select_deliverset_tv);
            setHeaderBackgroundColor(Color.WHITE);
        } else {
            setHeaderTitle(null);
            setHeaderBackgroundColor(Color.TRANSPARENT);
        }
        if (logisticsProblemView != null) {
            Drawable imageDrawable = logisticsProblemView.getDrawable();
            if (imageDrawable != null) {
                // mutate() keeps the alpha change on this drawable instance. The icon fades out as
                // the background fades in: alpha 127 gives the icon 128 and the background 127.
                imageDrawable.mutate().setAlpha(255 - alpha);
            }
            Drawable background = logisticsProblemView.getBackground();
            if (background != null) {
                background.mutate().setAlpha(alpha);
            }
        }
    }

    private void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Makes the whole layout, not only the scroll view, visible again, since showErrorView
        // hides totalLayout on a failed request.
        totalLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    private void showErrorView(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12193, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        totalLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Shows the server error message; tapping the empty view logs a click and re-runs the full
        // detail request, including the login check.
        emptyView.setEmptyInfo(result.getErrorMessage(), 0, "", new OrderEmptyView.OnEmptyClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEmptyClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12237, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("775002007");
                StatisticsTools.setSPMClick("775", "002", "775002007", null, null);
                requestLogisticsDetail();
            }
        });
    }

    private void requestLogisticsDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logged-in users get the request at once; otherwise the login flow runs and this method
        // is called again from its callback.
        if (getUserService().isLogin()) {
            // Gift pages need only order, vendor and item ids; the package task below also sends
            // the OMS order id and express number.
            if ("review_gift".equals(pageInfoTaskFlag)) {
                GiftLogisticTask task = new GiftLogisticTask("com.mivaro.mobile.ebuy.transaction.order.myorder.logistics.LogisticsDetailNewInfoActivity", this,
                        this.orderId, this.vendorCode, this.omsItemId);
                // Both request variants share id 5000, so onNetResult routes either reply to
                // handleDetailResult.
                task.setId(5000);
                task.setLoadingType(1);
                executeNetTask(task);
            } else {
                PkgLogisticDetailTask task = new PkgLogisticDetailTask("com.mivaro.mobile.ebuy.transaction.order.myorder.logistics.LogisticsDetailNewInfoActivity", this,
                        this.orderId, this.omsOrderId, this.vendorCode, this.omsItemId, this.expNo);
                // Marks the package request as the new logistics variant; the gift task has no
                // such flag.
                task.setNewLogisticFlag(true);
                task.setId(5000);
                task.setLoadingType(1);
                executeNetTask(task);
            }
        } else {
            // The callback re-enters this method, so a login that does not take effect leads to
            // another login prompt rather than a request.
            gotoLogin(new LoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginResult(int result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12238, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Ignores the login result once the activity is closing, avoiding requests or
                    // a second finish on a dead screen.
                    if (isFinishing()) {
                        return;
                    }
                    // Result code 3 closes the screen; any other code retries the request.
                    if (result == 3) {
                        finish();
                    } else {
                        requestLogisticsDetail();
                    }
                }
            });
        }
    }

    private void handleDetailResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12195, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // On failure the error view replaces the content and nothing is bound, leaving detail
        // unchanged.
        if (result.isSuccess()) {
            showContent();
            // Stored before any binder runs because each bind method reads this field rather than
            // taking a parameter.
            detail = (OrderLogisticsModel2) result.getData();
            // The binders are independent of one another except that bindCardView may start the
            // tracking request, whose id 10000 reply reads detail again.
            loadHelpCenterImage();
            bindBriefInfo();
            bindSalesNotice();
            bindQuestionView();
            bindProductList();
            bindShoreTrace();
            bindCardView();
            bindLogisticsList();
            // Offsets need real view positions, so they are taken once after the card view's next
            // layout pass rather than right after binding.
            onceGlobalLayout(cardView, new ViewTreeObserver.OnGlobalLayoutListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12239, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    cardTopHeight = computeScrollDistance();
                    firstItemOffset = computeFirstItemOffset();
                }
            });
        } else {
            showErrorView(result);
        }
    }

    private void requestTrackingInfo(OrderLogisticsModel2 detail) {
        if (PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 12196, new Class[]{OrderLogisticsModel2.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracking needs the parcel's first goods item; a missing detail, parcel, item list or
        // empty list ends the request silently.
        if (detail == null) {
            return;
        }
        if (detail.getParcel() == null || detail.getParcel().getItemList() == null
                || detail.getParcel().getItemList().isEmpty()) {
            return;
        }
        // Only the first goods item's code and count go into the query, even when the parcel holds
        // several items.
        LogisticsGoodsItem item = detail.getParcel().getItemList().get(0);
        if (item == null) {
            return;
        }

        // Query combines the package type, order id, express number and company number, the first
        // item's code and count, and the package id.
        LogisticsMapTask task = new LogisticsMapTask("LogisticsDetailNewInfo2Activity", this);
        task.setQueryParams(
                detail.getParcel().getPkgType(),
                orderId,
                detail.getParcel().getExpNo(),
                detail.getParcel().getExpCompNo(),
                item.getGoodsCode(),
                item.getGoodsNum(),
                detail.getParcel().pkgId);

        // Id 10000 routes the reply to the tracking branch in onNetResult, which updates the
        // parcel and rebinds the card buttons.
        task.setId(10000);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    private void bindQuestionView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (questionView != null) {
            // Passes both question texts and the questionnaire URL straight through; detail is not
            // null-checked here because this only runs after a successful result.
            questionView.bindQuestion(detail.questionDesA, detail.questionDesB, detail.getQuestionnaireUrl());
        }
    }

    private int computeScrollDistance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12198, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Returns 0 when either view is missing, so getCardTopHeight falls back to its default.
        if (resetIcon == null || cardView == null)
            return 0;
        int cardBottom = cardView.getBottomPosY();
        int[] iniLocation = new int[2];
        resetIcon.getLocationOnScreen(iniLocation);
        int resetIconY = iniLocation[1];
        int screenH = getScreenHeight();
        // Example: screen height 2000, card bottom 900, reset icon Y 300 and header offset 168
        // give 2000 - 900 + 300 - 168 = 1232.
        return screenH - cardBottom + resetIconY - getHeaderOffset();
    }

    private int computeFirstItemOffset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12199, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        if (lineListView == null || cardView == null)
            return result;
        // Both Y positions come from the views' own helpers, so the difference is only meaningful
        // after layout, which is why this runs in the global layout callback.
        int firstY = lineListView.getFirstItemBottomPosY();
        int cardBottom = cardView.getBottomPosY();
        // Negative when the first timeline item ends above the card bottom; handleScroll ignores
        // values that are zero or negative.
        result = firstY - cardBottom;
        return result;
    }

    private void onceGlobalLayout(final View target, final ViewTreeObserver.OnGlobalLayoutListener callback) {
        if (PatchProxy.proxy(new Object[]{target, callback}, this, changeQuickRedirect, false, 12200, new Class[]{View.class, ViewTreeObserver.OnGlobalLayoutListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A null target means no listener is registered and the callback never runs.
        if (target == null)
            return;
        target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGlobalLayout() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12240, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onGlobalLayout();
                        }
                        // Removing itself after the first call makes this a one-shot hook; without
                        // it the offsets would be recomputed on every later layout pass.
                        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }

        );
    }

    private void bindLogisticsList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ParcelModel parcel = detail.getParcel();
        if (parcel == null)
            return;
        // Folding is on only for the string "1"; any other value, including null, shows the whole
        // list without a footer.
        boolean hasFooter = "1".equals(parcel.getLogisticFoldFlag());
        // The list is set before the fold count and footer, so those settings apply to the entries
        // just given.
        lineListView.setList(parcel.getLogisticList());
        if (hasFooter) {
            lineListView.setLogisticFoldNum(TSCommonUtil.parserInt(parcel.getLogisticFoldNum()));
        } else {
            lineListView.setLogisticFoldNum(0);
        }
        // Footer visibility follows the same flag as the fold count, so a fold count is never
        // applied without its footer.
        lineListView.setFooterVisibility(hasFooter);
        // The header shows the package status and receiver address; copying text from it logs a
        // click and puts the text on the clipboard.
        lineListView.setHeaderInfo(parcel.getPkgStatusCode(),
                detail.getReceiverAddr(), new LogisticsListView.OnCopyListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCopy(String text) {
                        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 12241, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        StatisticsTools.setClickEvent("775002033");
                        StatisticsTools.setSPMClick("775", "002", "775002033", null, null);
                        OrderActionHelper.copyToClipboard(LogisticsDetailNewInfo2Activity.this, text);
                    }
                });
    }

    private void bindSalesNotice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (detail == null) {
            return;
        }
        // Only one notice is shown: a risk tip wins over a complaint message, and with neither the
        // notice view is hidden.
        if (!TextUtils.isEmpty(detail.getRiskTip())) {
            // 疑似诈骗
            noticeView.setSalesMsg(detail.getRiskTip());
        } else if (!TextUtils.isEmpty(detail.getLogisticsComplaintContent())) {
            // 物流投诉
            noticeView.setComplainMsg(detail.getLogisticsComplaintContent());
        } else {
            noticeView.hide();
        }
    }

    private void bindProductList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing parcel leaves the overseas node view untouched rather than clearing it.
        ParcelModel parcel = detail.getParcel();
        if (parcel == null)
            return;

        // 海外购物流节点
        List<LogisticNodeModel> list = parcel.getHwgNodeList();
        // The node list is passed as returned, which may be null or empty; the view decides how to
        // show that.
        hwgBriefView.setList(list);
    }

    private void bindShoreTrace() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12204, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The callback only logs a statistics click; the trace data itself is handled by the view.
        if (detail != null) {
            shoreTraceView.bindData(detail.getOffShoreTrace(), new CommonCallback<Void, Void>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCallbackResult(Void data1, Void data2) {
                    if (PatchProxy.proxy(new Object[]{data1, data2}, this, changeQuickRedirect, false, 12242, new Class[]{Void.class, Void.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    StatisticsTools.setSPMClick("775", "013", "775013001", null, null);
                }
            });
        }
    }

    private void bindCardView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12205, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing parcel skips tracking, button binding and pickup binding altogether.
        if (detail == null || detail.getParcel() == null) {
            return;
        }
        if (detail.getParcel() == null) {
            return;
        }
        // Only package type "1" triggers the map tracking request; other types bind buttons and
        // pickup from the detail alone.
        if ("1".equals(detail.getParcel().getPkgType())) {
            requestTrackingInfo(detail);
        }
        // Bound here and bound again when the tracking reply arrives, so the buttons reflect any
        // parcel fields that reply changes.
        bindCardButtons();
        // Pickup code and info come from the parcel as first returned; the tracking reply later
        // rebinds them with an updated site name.
        cardView.setPickUp(detail.getParcel().getPickUpCode(),
                detail.getParcel().getPickUpInfo());
    }

    private void bindBriefInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12206, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (detail == null)
            return;

        // 电商找快递
        if (detail.getFindCourierInfo() != null) {
            String askContent = detail.getFindCourierInfo().getAskContent();
            String askContentNew = detail.getFindCourierInfo().getAskContentNew();
            List<AnswerModel> list = detail.getFindCourierInfo().getAnswerList();
            // All three values must be present for the find-courier block to win; then the courier
            // snapshot is cleared and the phone checks below are skipped.
            if (!TextUtils.isEmpty(askContent) && ListUtil.isNotEmpty(list)
                    && !TextUtils.isEmpty(askContentNew)) {
                // 清空配送员信息
                cardView.setCourier(null, null, 0, null);
                return;
            }
        }
        // Without a courier phone the courier snapshot is cleared, whatever else the detail holds.
        if (TextUtils.isEmpty(detail.getCourierPhone())) {
            cardView.setCourier(null, null, 0, null);
        } else {
            // A package status code that parses to 4 also hides the courier, even when a phone is
            // present.
            if (detail.getParcel() != null && TSCommonUtil.parserInt(detail.getParcel().getPkgStatusCode()) == 4) {
                cardView.setCourier(null, null, 0, null);
            } else {
                // 物流配送员快照
                cardView.setCourier(
                        detail.getCourierPhone(),
                        detail.getCourierName(),
                        TSCommonUtil.parserInt(detail.getCourierStarScore()),
                        detail.getCourierHeaderIconUrl());
            }
        }
    }

    private void bindCardButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (detail == null)
            return;

        // With no parcel the card keeps whatever buttons it had; no click handlers are attached.
        ParcelModel parcel = detail.getParcel();
        if (parcel != null) {
            // Passes the send-time flag, ids, page flag and parcel; the first listener opens the
            // products dialog and the callback routes a tapped button to handleButtonClick.
            cardView.setData(detail.sendTimeShowFlag, omsOrderId, pageInfoTaskFlag, vendorCode, parcel, new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12243, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Same dialog as the product icon branch in onClick.
                            showProductsDialog();
                        }
                    }, new CommonCallback<View, CommBtnModel>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onCallbackResult(View v, CommBtnModel btn) {
                            if (PatchProxy.proxy(new Object[]{v, btn}, this, changeQuickRedirect, false, 12244, new Class[]{View.class, CommBtnModel.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The button model decides the action; handleButtonClick ignores a
                            // null model.
                            handleButtonClick(btn);
                        }
                    }
            );
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 12208, new Class[]{SuningJsonTask.class, SuningNetResult.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Replies arriving after finish() are dropped so no view or dialog is touched on a closing
        // activity.
        if (isFinishing()) {
            return;
        }
        // Ids must match those set when each task is created; a reply with any other id is
        // ignored.
        switch (task.getId()) {
            case 5000:
                // Collects a custom log entry for the detail request before binding, on success or
                // failure alike.
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                handleDetailResult(result);
                break;
            case 10000:
                // The tracking reply is read even when the request failed; a null model leaves the
                // parcel fields as they were.
                CityRouteModel cityRouteModel = (CityRouteModel) result.getData();
                ParcelModel parcelModel = detail.getParcel();
                if (parcelModel != null) {
                    if (cityRouteModel != null) {
                        // Copies the route's arrival time onto the parcel, where the card may read
                        // it when buttons are rebound below.
                        parcelModel.oneHourArriveTime = cityRouteModel.arrivalTime;
                        PickUpModel pickupModel = parcelModel.getPickUpInfo();
                        if (pickupModel != null) {
                            // Writes the route's send time into the pickup site name, then rebinds
                            // pickup so the card shows the new value.
                            pickupModel.siteName = cityRouteModel.sendTime;
                            cardView.setPickUp(detail.getParcel().getPickUpCode(), pickupModel);
                        }
                    }
                    // Stores the parcel object back on the detail; the changes were made on the
                    // object returned by getParcel.
                    detail.pkg = parcelModel;
                }
                // Runs even when the parcel is null, in which case bindCardButtons does nothing.
                bindCardButtons();
                break;
            case 1106:
                // Id 1106 is the reply to requestConfirmDelivery.
                handleSendPopupResult(result);
                break;
            case 1107:
                handleSendInfo(result);
                break;
            case 1108:
                showNoticeDialog(result);
                break;
            case 5004:
                if (result.isSuccess()) {
                    orderDetail = (OrderDetailModel) result.getData();
                }
                // Opens the consult page whether or not the order detail loaded; on failure the
                // params fall back to values from the logistics detail alone.
                sendTrackingStats(buildTraceParams());
                break;
        }
    }

    private void loadHelpCenterImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The help-center image is shown only when both the bonus URL and its picture URL are
        // non-empty; otherwise it is hidden.
        BonusModel bonus = detail.getBonus();
        if (null == bonus || TextUtils.isEmpty(bonus.getBonusUrl())
                || TextUtils.isEmpty(bonus.getPicUrl())) {
            showHelpCenterButton(-1, null);
        } else {
            // The picture URL is converted to a CMS image URL before loading into the help-center
            // view.
            String pictureUrl = TSCommonUtil.getCmsImgUrl(bonus.getPicUrl());
            Meteor.with(this).loadImage(pictureUrl, helpCenterImage);
            showHelpCenterButton(1, bonus.getBonusUrl());
        }
    }

    private void showHelpCenterButton(final int type, final String url) {
        if (PatchProxy.proxy(new Object[]{type, url}, this, changeQuickRedirect, false, 12210, new Class[]{Integer.TYPE, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Guards against being called before initViews has found the view.
        if(helpCenterImage == null) return;
        // Types 0 and 1 both place and show the image, differing only in the statistics logged on
        // click; any other value hides it.
        if (type == 0 || type == 1) {
            // Posted so the layout params are read after the view has been attached and measured.
            helpCenterImage.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12245, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Assumes the parent gives margin-based layout params, since placement is done
                    // with left and top margins.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helpCenterImage.getLayoutParams();
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int screenWidth = dm.widthPixels;
                    int screenHeight = dm.heightPixels;
                    int width = params.width;
                    int height = params.height;
                    int paddingRight = 0;
                    int paddingBottom = 80;
                    // Right-aligns the image: with screen width 1080, image width 150 and no right
                    // padding, left = 930.
                    int left = screenWidth - width - paddingRight;
                    Rect rect = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                    int statusBarHeight = rect.top;
                    // Example: height 2340, status bar 72, image 150, bottom padding 80, header
                    // 144 gives topMax 1894.
                    int topMax = screenHeight - statusBarHeight - height - paddingBottom - getHeaderTitleHeight();
                    // Places the image two thirds of the way down its allowed range; topMax 1894
                    // gives top 1262 after integer division.
                    int top = topMax * 2 / 3;
                    params.leftMargin = left;
                    params.topMargin = top;
                    helpCenterImage.setLayoutParams(params);
                    helpCenterImage.setVisibility(View.VISIBLE);
                    // The click handler captures type and url, so each call to this method
                    // installs a fresh listener with its own values.
                    placeHelpCenterButton(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12246, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Type 0 logs both a click event and an SPM click; type 1 logs only an
                            // SPM click.
                            if (type == 0) {
                                StatisticsTools.setClickEvent("775011001");
                                StatisticsTools.setSPMClick("775", "011", "775011001", null, null);
                            } else {
                                // 帮助中心
                                StatisticsTools.setSPMClick("775", "007", "775007007", null, null);
                            }
                            // Both types then open the same URL passed in by the caller.
                            BaseModule.homeBtnForward(LogisticsDetailNewInfo2Activity.this, url);
                        }
                    });
                }
            });
        } else {
            // Hiding needs no layout work, so it happens directly without posting.
            helpCenterImage.setVisibility(View.GONE);
        }
    }

    private void placeHelpCenterButton(View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 12211, new Class[]{View.OnClickListener.class},
                        Void.TYPE).isSupported) {
            return;
        }
        // The header title height is passed so the following behaviour accounts for the header
        // area.
        int headerTitleHeight = getHeaderTitleHeight();
        EbuyFlowIcon.setFollowing(helpCenterImage, true, listener, headerTitleHeight);
    }

    private void showProductsDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ParcelModel modelParcel = detail.getParcel();
        if (modelParcel != null) {
            List<BoxModel> boxList = modelParcel.getBoxList();
            // More than one box opens the package list; a single box or none falls through to the
            // goods list of the parcel.
            if (boxList != null && boxList.size() > 1) {
                PackageListDialog packageListDialog = new PackageListDialog(this, vendorCode, boxList, pageInfoTaskFlag);
                packageListDialog.show();
            } else {
                // A null or empty goods list means the tap does nothing.
                List<LogisticsGoodsItem> product = modelParcel.getItemList();
                if (product != null) {
                    // The click is logged only when the dialog actually opens.
                    if (product.size() > 0) {
                        StatisticsTools.setClickEvent("775002019");
                        ImageSwitchDialog imageSwitchDialog = new ImageSwitchDialog(this, product, vendorCode, omsOrderId, pageInfoTaskFlag);
                        imageSwitchDialog.show();
                    }
                }
            }
        }
    }

    private void handleButtonClick(CommBtnModel btn) {
        if (PatchProxy.proxy(new Object[]{btn}, this, changeQuickRedirect, false, 12213, new Class[]{CommBtnModel.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (btn != null) {
            // Adding 100 turns the parsed button type into the case label: type "4" becomes 104
            // and sends a delivery reminder. Types outside 1 to 6 do nothing.
            switch (TSCommonUtil.parserInt(btn.getBtnType()) + 100) {
                case 101:
                    openDetailPage();
                    break;
                case 102: // 按钮服务url
                    openButtonUrl(btn);
                    break;
                case 103:
                    StatisticsTools.setClickEvent("775010001");
                    StatisticsTools.setSPMClick("775", "010", "775010001", null, null);
                    BaseModule.homeBtnForward(this, OrderActionHelper.getLogisticsUrl());
                    break;
                case 104: // 提醒派送
                    StatisticsTools.setSPMClick("775", "008", "775008002", null, null);
                    requestReminder();
                    break;
                case 105: // 联系商家
                    // The button URL is handed to the phone dialog as-is; the "-1" argument is
                    // fixed for this screen.
                    PhoneCallDialog dialog = new PhoneCallDialog(this, btn.getBtnUrl(), "-1");
                    dialog.show();
                    break;
                case 106: // 提醒发货
                    StatisticsTools.setClickEvent("775007010");
                    StatisticsTools.setSPMClick("775", "007", "775007010", null, null);
                    requestCshopDelivery();
                    break;
            }
        }
    }

    private void requestCshopDelivery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a network only a toast is shown and no request is sent.
        if (isNetworkAvailable()) {
            // Uses the order and vendor from the detail, not the intent extras; its reply returns
            // under id 1108 to showNoticeDialog.
            UrgeFactoryDeliverTask task = new UrgeFactoryDeliverTask(R.string.ts_order_cshop_delivery, detail.getOrderId(), detail.getVendorCode());
            task.setId(1108);
            task.setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, "com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity",
                    "ofs-wlxqcscfh-20184", TSCommonUtil.getString(R.string.ts_order_push_the_delivery_failure));
            executeNetTask(task);
        } else {
            displayToast(R.string.act_myebuy_content_voice_no_network);
        }
    }

    private void requestReminder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logged before the network check, so the click is recorded even when the request is not
        // sent.
        StatisticsTools.setSPMClick("776", "038", "776038035", null, null);
        if (isNetworkAvailable()) {
            SnSendInfoTask task = new SnSendInfoTask("com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity",
                    this, detail.getOrderId(), detail.getVendorCode());
            // The item id comes from the detail; the reply under id 1107 is handled by
            // handleSendInfo.
            task.setOmsItemId(detail.getOmsOrderItemId());
            task.setId(1107);
            executeNetTask(task);
        } else {
            displayToast(R.string.act_myebuy_content_voice_no_network);
        }
    }

    private void showNoticeDialog(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12216, new Class[]{SuningNetResult.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The reply payload is expected to be a String; an empty or null text shows no dialog.
        String strServer = (String) result.getData();
        if (!TextUtils.isEmpty(strServer)) {
            OrderActionHelper.showTwoButtonDialog(this, "", strServer, null, null, this.getString(R.string.ts_order_delivery_notice_know), null);
        }
    }

    private void handleSendInfo(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12217, new Class[]{SuningNetResult.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A failed info request still sends the urge, with overtime flag "03" and no reason.
        if (result.isSuccess()) {
            final SnSendInfoModel sendInfo = (SnSendInfoModel) result.getData();
            // Popup type decides the next step; types "01" to "04" each need their own field to be
            // non-empty, and any other combination sends the urge directly.
            if ("01".equals(sendInfo.getPopupType())
                    && sendInfo.getReason() != null && !sendInfo.getReason().isEmpty()) {
                // 有延误原因，弹框选择原因
                new SendTipsDialog(this, sendInfo, new SendTipsDialog.OnReasonSelectListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onReasonSelected(String reason) {
                        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 12247, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The reason picked in the dialog is sent with the overtime flag from the
                        // same info reply.
                        requestConfirmDelivery(sendInfo.getIsOvertime(), reason);
                    }
                }, "02").show();
            } else if ("02".equals(sendInfo.getPopupType())
                    && !TextUtils.isEmpty(sendInfo.getTips())) {
                // 直接显示服务端返回的提示语
                displayToast(sendInfo.getTips());
            } else if ("03".equals(sendInfo.getPopupType())
                    && !TextUtils.isEmpty(sendInfo.getSendDetailUrl())) {
                // 跳转H5
                BaseModule.homeBtnForward(this, sendInfo.getSendDetailUrl());
            } else if ("04".equals(sendInfo.getPopupType())
                    && !TextUtils.isEmpty(sendInfo.getTips())) {
                // 弹框显示Tips，用户可选择是否进行提醒
                OrderActionHelper.showTwoButtonDialog(this,
                        "",
                        sendInfo.getTips(),
                        getString(R.string.coupon_btn_close), null,
                        getString(R.string.order_item_notify_send), new View.OnClickListener() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12248, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                requestConfirmDelivery(sendInfo.getIsOvertime(), "");
                            }
                        });
            } else {
                // Fallback when no popup applies: the urge is sent at once with an empty reason.
                requestConfirmDelivery(sendInfo.getIsOvertime(), "");
            }
        } else {
            // Failure path: the urge goes out with a fixed overtime flag and no reason.
            requestConfirmDelivery("03", "");
        }
    }

    private void requestConfirmDelivery(String isoverTime, String reason) {
        if (PatchProxy.proxy(new Object[]{isoverTime, reason}, this, changeQuickRedirect, false, 12218, new Class[]{String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Sends the urge with the order, vendor, overtime flag and reason; the reply is handled
        // under id 1106 by handleSendPopupResult.
        UrgeSnSendTask urgeSnSendTask = new UrgeSnSendTask("com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity",
                this, detail.getOrderId(), detail.getVendorCode(), isoverTime, reason);
        urgeSnSendTask.setOmsItemId(detail.getOmsOrderItemId());
        // This id must stay distinct from 1107, or the reply would re-enter handleSendInfo and
        // send another urge.
        urgeSnSendTask.setId(1106);
        urgeSnSendTask.setLoadingType(1);
        executeNetTask(urgeSnSendTask);
    }

    private void handleSendPopupResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12219, new Class[]{SuningNetResult.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Failure shows the server error; success picks between an H5 page, a confirm dialog or a
        // toast.
        if (result.isSuccess()) {
            final SnSendInfoModel sendInfo = (SnSendInfoModel) result.getData();
            // Only types "03" and "04" are acted on here; every other type falls through to a tips
            // toast.
            if ("03".equals(sendInfo.getPopupType())
                    && !TextUtils.isEmpty(sendInfo.getSendDetailUrl())) {
                // 跳转H5
                BaseModule.homeBtnForward(this, sendInfo.getSendDetailUrl());
            } else if ("04".equals(sendInfo.getPopupType())
                    && !TextUtils.isEmpty(sendInfo.getTips())) {
                // 弹框显示Tips，用户可选择是否进行提醒
                OrderActionHelper.showTwoButtonDialog(this,
                        "",
                        sendInfo.getTips(),
                        getString(R.string.coupon_btn_close), null,
                        getString(R.string.order_item_notify_send), new View.OnClickListener() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12249, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                requestConfirmDelivery(sendInfo.getIsOvertime(), "");
                            }
                        });
            } else {
                // Tips may be empty here, since no non-empty check guards this branch.
                displayToast(sendInfo.getTips());
            }
        } else {
            // Shows the server error message for a failed urge.
            displayToast(result.getErrorMessage());
        }
    }

    private void openButtonUrl(CommBtnModel btn) {
        if (PatchProxy.proxy(new Object[]{btn}, this, changeQuickRedirect, false, 12220, new Class[]{CommBtnModel.class},
                Void.TYPE).isSupported) {
            return;
        }
        // An empty URL means the tap does nothing, not even the click log.
        if (!TextUtils.isEmpty(btn.getBtnUrl())) {
            StatisticsTools.setClickEvent("775002008");
            StatisticsTools.setSPMClick("775", "002", "775002008", null, null);
            BaseModule.homeBtnForward(this, btn.getBtnUrl());
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12221, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = v.getId();
        // The close image only logs statistics; no view is hidden here.
        if (viewId == R.id.image_close) {
            StatisticsTools.setClickEvent("775002004");
            StatisticsTools.setSPMClick("775", "002", "775002004", null, null);
        } else if (viewId == R.id.image_product_icon) {
            showProductsDialog();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        try {
            // Clears window dimming on resume; an IllegalArgumentException from the window is
            // logged and ignored so resume completes.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } catch (IllegalArgumentException e) {
            SuningLog.e(this, e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 12223, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    private void openDetailPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("775008001");
        StatisticsTools.setSPMClick("775", "008", "775008001", null, null);
        if (detail != null) {
            // Without a loaded detail the click is logged but no page opens.
            OrderActionHelper.openOrderDetail(this, detail);
        }
    }

    private OrderConsultInfo buildTraceParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12227, new Class[0], OrderConsultInfo.class);
        if (proxyResult.isSupported) {
            return (OrderConsultInfo) proxyResult.result;
        }
        // Collects consult parameters from the intent ids, the logistics detail and, when loaded,
        // the order detail.
        OrderConsultInfo orderConsultBasicInfo = new OrderConsultInfo();
        orderConsultBasicInfo.shopVendor = !"0000000000".equals(vendorCode);
        orderConsultBasicInfo.vendorCode = vendorCode;
        orderConsultBasicInfo.supplierCode = vendorCode;
        orderConsultBasicInfo.consultType = ConsultRouter.orderConsultType;
        orderConsultBasicInfo.orderId = orderId;
        orderConsultBasicInfo.vendorName = detail.getVendorName();
        orderConsultBasicInfo.remark = "";
        String saleOnline = "0";
        String onLineSarvice = "";
        // Both service ids are read only when the order detail exists; the order detail's id
        // overrides the logistics detail's one when both are set.
        if (orderDetail != null) {
            if (!TextUtils.isEmpty(detail.getOnlineServiceId())) {
                onLineSarvice = detail.getOnlineServiceId();
            }
            if (!TextUtils.isEmpty(orderDetail.getOnlineServiceId())) {
                onLineSarvice = orderDetail.getOnlineServiceId();
            }
            VendorFlagModel orderDetailObj = orderDetail.getVendorFlag();
            // Sale flag stays "0" unless the order detail carries a vendor flag model.
            if (null != orderDetailObj)
                saleOnline = orderDetailObj.getSxFlag();
            OrderDetailPayInfoModel payInfoModel = orderDetail.getPayInfo();
            if(null != payInfoModel) {
                orderConsultBasicInfo.orderAmount = payInfoModel.getOrderAmt();
            }
            orderConsultBasicInfo.submitTime = orderDetail.getSubmitTime();
            orderConsultBasicInfo.transStatus = orderDetail.getTransStatus();
            orderConsultBasicInfo.cityName = orderDetail.getCityName();
            orderConsultBasicInfo.productImgUrl = orderDetail.getProductImgUrl();
        }
        orderConsultBasicInfo.onlineServiceId = onLineSarvice;
        // True only for vendor type "2" when the sale flag is not "1"; for example type "2" with
        // flag "0" gives true, and type "2" with flag "1" gives false.
        orderConsultBasicInfo.overseaOrder = "2".equals(detail.getVendorType()) && !"1".equals(saleOnline);
        orderConsultBasicInfo.itemKeys = detail.getItemKeysJoined();
        orderConsultBasicInfo.itemValues = detail.getItemValuesJoined();
        // Source type is fixed to "02" for consults started from this screen.
        orderConsultBasicInfo.sourceType = "02";
        orderConsultBasicInfo.pageSource = detail.getPageSource();
        // Computed separately because it checks several order-detail fields in a fixed order of
        // precedence.
        orderConsultBasicInfo.vendorTypeCode = getVendorTypeCode();
        return orderConsultBasicInfo;
    }

    private String getVendorTypeCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12228, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Without an order detail the fallback code "10000" is returned.
        if (orderDetail != null) {
            VendorFlagModel goodns = orderDetail.getVendorFlag();
            List<VendorProductModel> productlist = orderDetail.getItemList();
            // A shown vendor flag wins over every later test: the overseas flag gives "01", else
            // the second flag gives "02", else "08".
            if (goodns != null && goodns.needShow()) {
                if ("1".equals(goodns.getHwgFlag())) {
                    return "01";
                } else if ("1".equals(goodns.getMptmFlag())) {
                    return "02";
                } else {
                    return "08";
                }
            } else if (!TextUtils.isEmpty(orderDetail.getFootballDetail())) {
                return "04";
            } else if ("0".equals(orderDetail.getVendorType())) {
                return "05";
            } else if ("1".equals(orderDetail.getVendorType())) {
                return "06";
            } else if ("2".equals(orderDetail.getVendorType())) {
                return "07";
            } else if (productlist != null && productlist.size() > 0) {
                int sum = productlist.size();
                int panduanzhuanli = 0;
                for (VendorProductModel model : productlist) {
                    if (model.getItemFlag() != null && "1".equals((model.getItemFlag()).getPptvCardFlag())) {
                        panduanzhuanli++;
                    }
                }
                // Example: three items with two flagged give 3 != 2, so the code falls through to
                // "10000"; three flagged give "03".
                if (sum == panduanzhuanli) {
                    return "03";
                }
            }
        }
        // Default code whenever no rule above matched.
        return "10000";
    }

    private void sendTrackingStats(OrderConsultInfo orderConsultBasicInfo) {
        if (PatchProxy.proxy(new Object[]{orderConsultBasicInfo}, this, changeQuickRedirect, false, 12229, new Class[]{OrderConsultInfo.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Hands the built parameters to the consult router, which opens the consult page from this
        // activity.
        ConsultRouter.openOrderConsult(this, orderConsultBasicInfo);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12230, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }
        // Starts from the base page data and overrides layers 1, 3 and 4 for this screen.
        StatisticsData data = super.getPageStatisticsData();
        data.setLayer1("10009");
        data.setLayer3(getString(R.string.layer3_100125_null));
        data.setLayer4(getString(R.string.page_check_logistics_new_point));
        return data;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 12231,
                new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public int getCardTopHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12232, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A measured height is used when positive; otherwise 310dp converted to pixels for the
        // current density.
        if (cardTopHeight > 0)
            return cardTopHeight;
        else return DimenUtils.dip2px(this, 310);
    }

    public int getHeaderOffset() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12233, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A non-zero status bar offset gets the 48dp header added; example 72px plus 144px (48dp
        // at density 3) gives 216.
        int statusBarHeight = TranslucentBarUtil.getStatusBarOffsetPx(this);
        if (statusBarHeight == 0) {
            int[] location = new int[2];
            scrollView.getLocationOnScreen(location);
            // With no offset, the scroll view's screen Y is used when positive; otherwise only the
            // header height is returned.
            if (location[1] > 0)
                statusBarHeight = location[1];
            else
                statusBarHeight = DimenUtils.dip2px(this, headerHeightDp);
        } else {
            statusBarHeight = statusBarHeight + DimenUtils.dip2px(this, headerHeightDp);
        }
        return statusBarHeight;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finishes directly instead of calling super, so back always closes the screen.
        finish();
    }

    @Override
    public String getStatisticsTitle() {
        // Returns no title, leaving page naming to getPageStatisticsData.
        return null;
    }
}
