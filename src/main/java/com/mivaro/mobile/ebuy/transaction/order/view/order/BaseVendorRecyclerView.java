/*
 * Binds one vendor's part of an order into an inflated list-row layout. That part covers the shop
 * header with its icon, status, red-packet and delete controls, a payment tip, a certificate tip,
 * an optional logistics strip and up to four action buttons. Callers set the vendor model,
 * position, count, biz type and merge flags through the chained setters and then call show(),
 * which hides the view when no model is set and otherwise runs bindData. bindData calls the
 * abstract bindExtraContent so subclasses can fill the price and payment views exposed as public
 * fields; bindLogistics is public and is not called from bindData. Position and count decide which
 * block gets the top spacer, pay tip and certificate (the first) and which gets the bottom spacer
 * and buttons (the last). Most methods and listeners first pass the call to PatchProxy and return
 * its result instead of running their body when isSupported is true.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSPopupWindow;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSShareUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.common.utils.ViewUtils;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.RestoreRecycleView;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.model.order.CommodityItemLogisticModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.CommodityItemModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.HWGCertModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.OrderListModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.PeriodInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.RedPkgModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.ReserveModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.VendorListModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.commbtn.CommBtnAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarriageAndInsuranceViewNew;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVendorRecyclerView extends LinearLayout {

    /**
     * Number of button slots. It matches the four buttons added to btnList in initViews, and
     * bindButtons and showMoreButtons index slots up to maxButtonCount - 1.
     */
    private static int maxButtonCount = 4;
    /**
     * Passed to every PatchProxy.proxy call in this class; a method body runs only when the
     * returned result's isSupported is false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These sizes are converted from dp to pixels once per instance through the application
     * context, so they do not depend on the context the view was created with.
     */
    protected final int largePadding = DimenUtils.dip2px(TransactionApplication.getApplication(), 12);
    protected final int smallPadding = DimenUtils.dip2px(TransactionApplication.getApplication(), 9);
    /**
     * Height given to btnLayout when this block shows no buttons, which collapses the button bar.
     */
    private final int zeroHeight = DimenUtils.dip2px(TransactionApplication.getApplication(), 0);
    /**
     * Bar height and horizontal padding, applied only when this block is the last one and has
     * buttons to show.
     */
    private final int btnLayoutHeight = DimenUtils.dip2px(TransactionApplication.getApplication(), 49);
    private final int btnLayoutPadding = DimenUtils.dip2px(TransactionApplication.getApplication(), 12);
    /**
     * The four reusable button slots, in layout order 0 to 3. The slot index equals the index into
     * the vendor's button list, except for the overflow slot.
     */
    public List<Button> btnList = new ArrayList<>();
    public LinearLayout leaseLayout;
    public TextView leaseTipView;
    public TextView leasePriceView;
    public LinearLayout houseLayout;
    public TextView periodTipView;
    public TextView periodPriceView;
    public TextView periodTotalView;
    /**
     * Data for this block. show() treats null as hidden, and the bind methods dereference it
     * directly in many places, so it must be set before show().
     */
    public VendorListModel vendorModel;
    /**
     * count is the number of vendor blocks in the order and position is this block's index: 0 is
     * the first block and count - 1 the last.
     */
    public int count;
    public int position;
    public RestoreRecycleView recycleView;
    public LinearLayout totalPaymentLayout;
    public LinearLayout totalPaymentContentLayout;
    public ImageView totalPaymentShade;
    public LinearLayout priceGatherLayout;
    public TextView totalAmountView;
    public TextView packageNumTotalView;
    public LinearLayout payContentLayout;
    public CarriageAndInsuranceViewNew carriageInsuranceView;
    public RelativeLayout reservePriceLayout;
    public LinearLayout reserveStartLayout;
    public LinearLayout reserveEndLayout;
    public TextView reserveTotalPriceView;
    public TextView reserveDeliveryPriceView;
    public TextView reserveEndTipView;
    public TextView reserveEndPriceView;
    public LinearLayout normalPriceLayout;
    public TextView shoreTraceView;
    public TextView normalTotalPriceView;
    public TextView normalDeliveryPriceView;
    private View shopTopView;
    private View shopBottomView;
    private LinearLayout shopTitleLayout;
    private CheckBox selectCheckBox;
    private ImageView shopIcon;
    private TextView shopNameView;
    private ImageView oneHourFlagIcon;
    private View redPkgIcon;
    private TextView orderStatusView;
    private View deleteView;
    private TextView payTipView;

    private TextView hwgCertTipView;
    private RelativeLayout shopContentLayout;
    private RelativeLayout logisticsLayout;
    private FrameLayout logisticsFrame;
    private ImageView logisticsIcon;
    private TextView packageNumView;
    private TextView logisticsInfoView;
    private TextView logisticsTimeView;
    private ImageView logisticsArrow;
    private LinearLayout btnLayout;
    private LinearLayout priceTotalLayout;
    private MergeClickListener mergeListener;
    private ItemBtnListener itemBtnListener;
    /**
     * The merge check box appears only when bizType is "1" and mergeEnabled is true.
     */
    private boolean mergeEnabled;
    /**
     * Checked state applied to the merge box when it is enabled; it is set through
     * setMergePayType.
     */
    private boolean mergeChecked;
    private String bizType;
    /**
     * Taken from the red-packet icon's background on the first display and kept, so later binds
     * only start or stop it.
     */
    private AnimationDrawable redPkgAnimation;
    /**
     * Merge-pay type filter parsed in setMergePayType. -1 means no filter, a positive value
     * enables only orders with the same type, and any other value hides the check box.
     */
    private int mergePayTypeFilter = -1;

    public BaseVendorRecyclerView(Context context) {
        this(context, null);
    }

    public BaseVendorRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and view lookup run once per instance.
     */
    public BaseVendorRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Orientation is set before inflation so the inflated children stack vertically.
        setVerticalOrientation();
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as root makes the layout's children this LinearLayout's
        // children, which is what the findViewById calls below search.
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_list_simple_thumbnail_item, this);
        shopTopView = findViewById(R.id.thumbnail_shop_view_top);
        shopTitleLayout = (LinearLayout) findViewById(R.id.ll_thumbnail_shop_title);
        selectCheckBox = (CheckBox) findViewById(R.id.cb_thumbnail_shop_select);
        shopIcon = (ImageView) findViewById(R.id.iv_thumbnail_shop_icon);
        shopNameView = (TextView) findViewById(R.id.tv_thumbnail_shop_name);
        oneHourFlagIcon = (ImageView) findViewById(R.id.iv_thumbnail_shop_one_arrival_flag);
        orderStatusView = (TextView) findViewById(R.id.tv_thumbnail_shop_order_status);
        deleteView = findViewById(R.id.view_thumbnail_shop_order_delete);
        payTipView = (TextView) findViewById(R.id.tv_thumbnail_shop_pay_tip);
        hwgCertTipView = (TextView) findViewById(R.id.tv_thumbnail_hwg_cer_tip);
        shopContentLayout = (RelativeLayout) findViewById(R.id.rl_thumbnail_shop_content);
        logisticsLayout = (RelativeLayout) findViewById(R.id.rl_thumbnail_logistics);
        logisticsFrame = (FrameLayout) findViewById(R.id.fl_thumbnail_logistics);
        logisticsIcon = (ImageView) findViewById(R.id.iv_thumbnail_logistics_icon);
        packageNumView = (TextView) findViewById(R.id.tv_thumbnail_logistics_package_num);
        logisticsInfoView = (TextView) findViewById(R.id.tv_thumbnail_logistics_info);
        logisticsTimeView = (TextView) findViewById(R.id.tv_thumbnail_logistics_time);
        logisticsArrow = (ImageView) findViewById(R.id.iv_thumbnail_logistics_arrow);
        recycleView = (RestoreRecycleView) findViewById(R.id.rv_thumbnail_shop);
        totalPaymentLayout = (LinearLayout) findViewById(R.id.ll_thumbnail_total_payment);
        totalPaymentContentLayout = (LinearLayout) findViewById(R.id.ll_thumbnail_total_payment_content);
        totalPaymentShade = (ImageView) findViewById(R.id.iv_thumbnail_total_payment_shade);
        priceGatherLayout = (LinearLayout) findViewById(R.id.ll_thumbnail_order_price_gather);
        totalAmountView = (TextView) findViewById(R.id.tv_thumbnail_order_total_amount);
        packageNumTotalView = (TextView) findViewById(R.id.tv_thumbnail_package_num);
        btnLayout = (LinearLayout) findViewById(R.id.ll_thumbnail_btns);
        // Slots are added in id order 0 to 3, and bindButtons and showMoreButtons rely on that
        // order.
        btnList.add((Button) findViewById(R.id.btn_thumbnail_0));
        btnList.add((Button) findViewById(R.id.btn_thumbnail_1));
        btnList.add((Button) findViewById(R.id.btn_thumbnail_2));
        btnList.add((Button) findViewById(R.id.btn_thumbnail_3));
        payContentLayout = (LinearLayout) findViewById(R.id.ll_thumbnail_lengthways_pay_content);
        carriageInsuranceView = (CarriageAndInsuranceViewNew) findViewById(R.id.civn_thumbnail_carriage_insurance);
        priceTotalLayout = (LinearLayout) findViewById(R.id.ll_thumbnail_price_total);
        reservePriceLayout = (RelativeLayout) findViewById(R.id.rl_thumbnail_reserve_price);
        reserveStartLayout = (LinearLayout) findViewById(R.id.ll_thumbnail_reserve_start);
        reserveTotalPriceView = (TextView) findViewById(R.id.tv_thumbnail_reserve_total_price);
        reserveDeliveryPriceView = (TextView) findViewById(R.id.tv_thumbnail_reserve_price_delivery);
        reserveEndLayout = (LinearLayout) findViewById(R.id.ll_thumbnail_reserve_end);
        reserveEndTipView = (TextView) findViewById(R.id.tv_thumbnail_reserve_end_tip);
        reserveEndPriceView = (TextView) findViewById(R.id.tv_thumbnail_reserve_end_price);
        normalPriceLayout = (LinearLayout) findViewById(R.id.ll_thumbnail_normal_order_price);
        shoreTraceView = (TextView) findViewById(R.id.tv_thumbnail_shore_trace);
        normalTotalPriceView = (TextView) findViewById(R.id.tv_thumbnail_normal_total_price);
        normalDeliveryPriceView = (TextView) findViewById(R.id.tv_thumbnail_normal_price_delivery);
        leaseLayout = (LinearLayout) findViewById(R.id.ll_thumbnail_lease);
        leaseTipView = (TextView) findViewById(R.id.tv_thumbnail_lease_tip);
        leasePriceView = (TextView) findViewById(R.id.tv_thumbnail_lease_price);
        houseLayout = (LinearLayout) findViewById(R.id.ll_thumbnail_house);
        periodTipView = (TextView) findViewById(R.id.tv_thumbnail_period_tip);
        periodPriceView = (TextView) findViewById(R.id.tv_thumbnail_period_price);
        periodTotalView = (TextView) findViewById(R.id.tv_thumbnail_period_total);
        redPkgIcon =  findViewById(R.id.iv_thumbnail_red_package);
        shopBottomView = findViewById(R.id.thumbnail_shop_view_bottom);
        // Touches on the nested recycler would not otherwise reach this row's click listener. This
        // listener forwards short taps to performClick, so they open the order detail like a tap
        // anywhere else on the row.
        recycleView.setOnTouchListener(new View.OnTouchListener() {

            // X position of the last ACTION_DOWN; it is reset to 0 after an up or a cancel.
            float downX = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 13584, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    downX = event.getX();
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    // A release within 50 pixels horizontally of the press counts as a tap.
                    // Example: down at x=100 and up at x=130 gives 30, so the row is clicked; up
                    // at x=180 gives 80 and is treated as a swipe.
                    if (Math.abs(event.getX() - downX) < 50) {
                        BaseVendorRecyclerView.this.performClick();
                    }
                    downX = 0;
                } else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
                    downX = 0;
                }
                // Returning false leaves the event unconsumed, so the recycler still scrolls and
                // handles touches on its own items.
                return false;
            }
        });
    }

    private void setVerticalOrientation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(VERTICAL);
    }

    /**
     * Call this after the setters, because bindData reads the model, position, count and merge
     * settings as they are at this moment. It returns this so calls can be chained.
     */
    public BaseVendorRecyclerView show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13569, new Class[0], BaseVendorRecyclerView.class);
        if (result.isSupported) {
            return (BaseVendorRecyclerView) result.result;
        }
        if (vendorModel != null) {
            setVisibility(VISIBLE);
            bindData();
        } else {
            setVisibility(GONE);
        }
        return this;
    }

    /**
     * isChecked is stored for bindCheckBox. type is parsed with -1 as the fallback value, and -1
     * selects the no-filter branch in bindCheckBox.
     */
    public BaseVendorRecyclerView setMergePayType(String type, boolean isChecked) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13570, new Class[]{String.class, Boolean.TYPE}, BaseVendorRecyclerView.class);
        if (result.isSupported) {
            return (BaseVendorRecyclerView) result.result;
        }
        mergeChecked = isChecked;
        mergePayTypeFilter = TSCommonUtil.parserInt(type, -1);
        return this;
    }

    public BaseVendorRecyclerView setMergeEnabled(boolean enabled) {
        mergeEnabled = enabled;
        return this;
    }

    public BaseVendorRecyclerView setBizType(String bizType) {
        this.bizType = bizType;
        return this;

    }

    /**
     * Only stores the model; nothing is redrawn until show() runs.
     */
    public BaseVendorRecyclerView setVendorModel(VendorListModel vendorModel) {
        this.vendorModel = vendorModel;
        return this;
    }

    public BaseVendorRecyclerView setPosition(int position) {
        this.position = position;
        return this;
    }

    public BaseVendorRecyclerView setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * Opens the order detail screen. It does nothing unless the context is an instance of the
     * imported base activity type, because it starts the screen through that activity's
     * startActivityForResult with request code 10000. The host then receives that code in
     * onActivityResult.
     */
    private void jumpToOrderDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13571, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("");
        if (getContext() instanceof SuningBaseActivity) {
            Intent intent = new Intent();
            intent.setClass(getContext(),
                    TSOrderDetailActivity.class);
            // Order ids are added only when the current order model exists, while the vendor code
            // is put in every intent this method builds.
            if (vendorModel.curOrderListModel != null) {
                intent.putExtra("", vendorModel.curOrderListModel.omsOrderId);
                intent.putExtra("orderId", vendorModel.curOrderListModel.orderId);
            }
            intent.putExtra("vendorCode", vendorModel.vendorCode);
            if (!(getContext() instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ((SuningBaseActivity) getContext()).startActivityForResult(
                    intent, 10000);

        }
    }

    /**
     * Rebinds every part of the block from vendorModel. Rows are reused, so most branches set both
     * the shown and the hidden state and replace listeners instead of relying on defaults left
     * from an earlier bind.
     */
    private void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A tap on the whole row opens the order detail. Short taps on the nested recycler reach
        // this listener through performClick.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13589, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                jumpToOrderDetail();
            }
        });

        redPkgIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13590, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                shareRedPkg();
            }
        });
        selectCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13591, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                notifyMergeChanged(selectCheckBox.isChecked());
            }
        });
        // The delete control hands handleBtnClick a newly constructed CommBtnModel rather than one
        // from vendorBtnList, so the item listener receives this vendor with that fresh model.
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13592, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleBtnClick(new CommBtnModel());
            }
        });
        // Bound here because it depends on bizType and the merge settings, which must already be
        // set through the setters.
        bindCheckBox();

        shopNameView.setText(vendorModel.vendorName);
        // Exposure is reported once per model. The flag is stored on the model, so binding the
        // same model again as rows scroll does not report it twice.
        if (!vendorModel.isExposure) {
            TSSnpmUtils.execute("exposure",
                    new TSSnpmUtils.Builder("778", "026", "")
                            .setEletp("shop").setShopid(vendorModel.vendorCode));
            vendorModel.isExposure = true;
        }
        RedPkgModel redPkgInfo = vendorModel.redPkgInfo;
        // The red-packet icon shows only when the flag is "1" and the title, icon URL, content and
        // target URL are all non-empty; shareRedPkg passes the title, content and target URL on.
        if (redPkgInfo != null && "1".equals(redPkgInfo.showShareRedPkgFlag)
                && !TextUtils.isEmpty(redPkgInfo.shareRedPkgTitle)
                && !TextUtils.isEmpty(redPkgInfo.shareRedPkgIconUrl)
                && !TextUtils.isEmpty(redPkgInfo.shareRedPkgContent)
                && !TextUtils.isEmpty(redPkgInfo.shareRedPkgTargetUrl)
                ) {
            redPkgIcon.setVisibility(VISIBLE);
            // The animation drawable is created once per view from the background resource and
            // then reused, so later binds only restart or stop it.
            if(redPkgAnimation == null) {
                redPkgIcon.setBackgroundResource(R.drawable.ts_order_list_red_icon);
                redPkgAnimation = (AnimationDrawable) redPkgIcon.getBackground();
            }
            // It starts only when not already running, so rebinding a visible row does not restart
            // the frame sequence.
            if (!redPkgAnimation.isRunning()&&redPkgIcon.getVisibility()== VISIBLE) {
                redPkgAnimation.start();
            }
        } else {
            // Hiding the icon also stops the animation, so a reused row does not keep animating an
            // icon nobody can see.
            redPkgIcon.setVisibility(GONE);
            if (redPkgAnimation != null && redPkgAnimation.isRunning()) {
                redPkgAnimation.stop();
            }
        }

        if (vendorModel != null && vendorModel.curOrderListModel != null && vendorModel.curOrderListModel.orderFlag != null
                && "1".equals(vendorModel.curOrderListModel.orderFlag.canDeleteFlag)) {
            deleteView.setVisibility(VISIBLE);
        } else {
            deleteView.setVisibility(GONE);
        }

        // A non-empty jnbtStatus takes priority over transStatus as the status text.
        if (vendorModel != null && StringUtils.isNotEmpty(vendorModel.jnbtStatus)) {
            orderStatusView.setText(vendorModel.jnbtStatus);
        } else {
            orderStatusView.setText(vendorModel.transStatus);
        }
        // A transStatusColor of "1" selects the red color; any other value selects the dark text
        // color.
        if (vendorModel != null && "1".equals(vendorModel.transStatusColor)) {
            orderStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F03426));
        } else {
            orderStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
        }
        // Picks a local icon. Orders with orderType "1" get the store icon. Otherwise the flags
        // are tested in order: sps, snHwgSpotFlag, snHwgFlag, virtualRechargeFlag, then needShow()
        // (fresh, hwg or a generic icon), then vendorType "1", then a default. Example: snHwgFlag
        // "1" with sxFlag "1" gives the overseas icon, because that test comes first.
        int shopIconResId = -1;
        if (vendorModel != null && vendorModel.curOrderListModel != null && "1".equals(vendorModel.curOrderListModel.orderType)) {
            shopIconResId = R.drawable.ts_order_store_icon_v2;
        } else {
            if (vendorModel != null && vendorModel.vendorFlag != null && vendorModel.vendorFlag.isSpsFlag()) {
                shopIconResId = R.drawable.ts_order_icon_bg_over_sps_shop;
            } else if (vendorModel != null && vendorModel.vendorFlag != null
                    && "1".equals(vendorModel.vendorFlag.snHwgSpotFlag)) {
                shopIconResId = R.drawable.ts_order_icon_bg_over_sea_shop;
            } else if (vendorModel != null && vendorModel.vendorFlag != null && "1".equals(vendorModel.vendorFlag.snHwgFlag)) {
                shopIconResId = R.drawable.ts_order_icon_bg_over_sea_shop;
            } else if (vendorModel != null && vendorModel.vendorFlag != null
                    && "1".equals(vendorModel.vendorFlag.virtualRechargeFlag)) {
                shopIconResId = R.drawable.ts_order_icon_bg_normal_cshop;
            } else if (vendorModel != null && vendorModel.vendorFlag != null
                    && vendorModel.vendorFlag.needShow()) {
                if (vendorModel.vendorFlag != null && "1".equals(vendorModel.vendorFlag.sxFlag)) {
                    shopIconResId = R.drawable.ts_order_icon_fresh_shop_log;
                } else if (vendorModel.vendorFlag != null && "1".equals(vendorModel.vendorFlag.hwgFlag)) {
                    shopIconResId = R.drawable.ts_order_icon_bg_over_sea_shop;
                } else {
                    shopIconResId = R.drawable.ts_order_icon_cart_special_log;
                }
            } else if ("1".equals(vendorModel.vendorType)) {
                shopIconResId = R.drawable.ts_order_icon_bg_normal_cshop;
            } else {
                shopIconResId = R.drawable.ts_order_icon_bg_suning_shop;
            }
            ViewUtils.setDrawableRight(shopNameView, 0);
        }

        // This string is a marker meaning no remote logo. vendorLogo replaces it when present; for
        // vendors with goodStoreFlag "1", goodStoreLogo replaces it when non-empty, and those
        // vendors also switch the local icon.
        String shopLogo = "order_shop_icon_image_url";
        if (vendorModel != null && StringUtils.isNotEmpty(vendorModel.vendorLogo)) {
            shopLogo = vendorModel.vendorLogo;
        } else if (vendorModel != null && vendorModel.vendorFlag != null && "1".equals(vendorModel.vendorFlag.goodStoreFlag)) {
            shopIconResId = R.drawable.ts_order_good_shop;
            shopLogo = TextUtils.isEmpty(vendorModel.goodStoreLogo) ? shopLogo : vendorModel.goodStoreLogo;
        }

        // The one-hour icon is loaded from its URL when one is given and hidden otherwise, so a
        // reused row never keeps an earlier vendor's icon.
        if (!TextUtils.isEmpty(vendorModel.oneHourIcon)) {
            oneHourFlagIcon.setVisibility(VISIBLE);
            Meteor.with(getContext())
                    .loadImage(vendorModel.oneHourIcon, oneHourFlagIcon);
        } else {
            oneHourFlagIcon.setVisibility(GONE);
        }

        // While the marker is still in place only the local resource is shown. Otherwise the
        // remote logo is loaded, with shopIconResId passed alongside the URL.
        if ("order_shop_icon_image_url".equals(shopLogo)) {
            if (shopIconResId > 0) {
                shopIcon.setImageResource(shopIconResId);
            }
        } else {
            // The URL is stored as a tag so the load callback can check whether the view has since
            // been bound to another vendor. A late result for an older URL is dropped instead of
            // overwriting the current logo.
            shopIcon.setTag(R.id.image_shop_icon, shopLogo);
            final String logoUrl = shopLogo;
            Meteor.with(getContext()).loadImage(shopLogo, shopIcon, shopIconResId, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo imageInfo) {
                    if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 13593, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (logoUrl.equals(view.getTag(R.id.image_shop_icon))) {
                        if (view instanceof ImageView) {
                            Bitmap bitmap = imageInfo.getBitmap();
                            if (bitmap != null) {
                                ((ImageView) view).setImageBitmap(bitmap);
                            }
                        }
                    }
                }

            });
        }
        // bindPayTip and bindHwgCert show content only on the first block; bindExtraContent is the
        // subclass hook for the remaining content.
        bindPayTip();
        bindHwgCert();
        bindExtraContent();
        // Both branches keep the title visible with a white background; only the top spacer
        // differs, and it shows above the first block alone.
        if (position == 0) {
            shopTitleLayout.setVisibility(VISIBLE);
            shopTopView.setVisibility(VISIBLE);
            shopTitleLayout.setBackgroundResource(R.color.white);
        } else {
            shopTitleLayout.setVisibility( VISIBLE);
            shopTopView.setVisibility(GONE);
            shopTitleLayout.setBackgroundResource(R.color.white);
        }

        // The bottom spacer marks the last block: with count 3 it shows only for position 2.
        if (position == count - 1) {
            shopBottomView.setVisibility(VISIBLE);
        } else {
            shopBottomView.setVisibility(GONE);
        }
        // bindButtons shows the buttons only when this is the last block.
        bindButtons();
    }

    /**
     * Hides the strip when showAll is false or the vendor has no items. Otherwise the strip is
     * driven by the first item's logistic info, and taps on it open that item's logistics detail.
     */
    public void bindLogistics(boolean showAll) {
        if (PatchProxy.proxy(new Object[]{new Byte(showAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13573, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!showAll
                || vendorModel.itemList == null || vendorModel.itemList.size() <= 0) {
            logisticsLayout.setVisibility(GONE);
            return;
        }
        // 取第一个商品的物流信息显示
        final CommodityItemModel item = vendorModel.itemList.get(0);
        // The strip is shown only when the first item has non-empty logistic content.
        if (item.logisticInfo != null
                && !TextUtils.isEmpty(item.logisticInfo.content)) {
            logisticsLayout.setVisibility(VISIBLE);
            CommodityItemLogisticModel logisticInfo = item.logisticInfo;
            String content = logisticInfo.content;
            // When a pick-up code is present it is appended after the localized label; without one
            // the content is shown unchanged.
            content = TextUtils.isEmpty(item.logisticInfo.checkCode) ? content : content
                    + TSCommonUtil.getString(R.string.order_new_pick_code)
                    + item.logisticInfo.checkCode;
            logisticsInfoView.setText(content);
            logisticsTimeView.setText(item.logisticInfo.time);
            // Without an index the package number is set to INVISIBLE rather than GONE, so its
            // space in the layout is kept.
            if (StringUtils.isNotEmpty(item.logisticInfo.index)) {
                packageNumView.setText(item.logisticInfo.index);
                packageNumView.setVisibility(VISIBLE);
            } else {
                packageNumView.setVisibility(INVISIBLE);
            }
            // The listener captures this item and is replaced each time logistics are bound with
            // content.
            logisticsLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13594, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    jumpToLogisticDetail(item);
                }
            });
        } else {
            logisticsLayout.setVisibility(GONE);
        }
    }

    /**
     * Records the click statistics first, then navigates only when the current order model exists.
     * It passes the order type, both order ids, the vendor code and the item's omsItemId.
     */
    private void jumpToLogisticDetail(CommodityItemModel item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 13574, new Class[]{CommodityItemModel.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("");
        StatisticsTools.setSPMClick("778", "005", "", null, null);
        if (vendorModel.curOrderListModel != null) {
            OrderListModel orderModel = vendorModel.curOrderListModel;
            OrderActionHelper.jumpToLogisticsDetail(
                    getContext(), "", orderModel.orderType,
                    orderModel.orderId,
                    orderModel.omsOrderId,
                    vendorModel.vendorCode,
                    item.omsItemId, "", true,
                    vendorModel.vendorFlag != null && "".equals(
                            vendorModel.vendorFlag.showNewLogisticFlag));
        }
    }

    /**
     * Clears all four slots, then fills them from vendorBtnList on the last block only. Up to four
     * buttons fill the slots directly. With more than four, the first three are filled and the
     * fourth slot becomes a "more" button that opens showMoreButtons. Example: six buttons show
     * buttons 0 to 2 plus "more", whose popup lists buttons 3 to 5.
     */
    private void bindButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This local btnList refers to the model's list and shadows the field, which is reached as
        // this.btnList. Removing type 47 entries therefore changes vendorModel.vendorBtnList
        // itself, so showMoreButtons later sees the filtered list.
        List<CommBtnModel> btnList = vendorModel.vendorBtnList;
        if (ListUtil.isNotEmpty(btnList)) {
            // The loop walks from the end so a removal does not shift entries that have not been
            // checked yet.
            for (int i = btnList.size() - 1; i >= 0; i--) {
                if (47 == TSCommonUtil.parserInt(btnList.get(i).getBtnType())) {
                    btnList.remove(i);
                }
            }
        }
        // All slots are cleared first because the row may have been bound earlier with more
        // buttons or different listeners.
        for (int i = 0; i < this.btnList.size(); i++) {
            this.btnList.get(i).setVisibility(INVISIBLE);
            this.btnList.get(i).setOnClickListener(null);
        }
        // 按钮区域只在最后一个子订单显示
        if (btnList != null && btnList.size() > 0 && count - 1 == position) {
            // The bar gets its full height and padding here. The else branch collapses it to
            // zeroHeight when there are no buttons or this block is not the last.
            LinearLayout.LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, btnLayoutHeight);
            btnLayout.setPadding(btnLayoutPadding, 0, btnLayoutPadding,
                    0);
            btnLayout.setLayoutParams(lp);
            final int btnCount = btnList.size();
            // Example: three buttons fill slots 0 to 2, and slot 3 stays INVISIBLE from the reset
            // above.
            if (btnCount <= maxButtonCount) {
                for (int i = 0; i < btnCount; i++) {
                    CommBtnModel btnModel = btnList.get(i);
                    this.btnList.get(i).setText(btnModel.getBtnName());
                    this.btnList.get(i).setVisibility(VISIBLE);
                    styleButton(btnModel, this.btnList.get(i));
                }
            } else {
                for (int i = 0; i < maxButtonCount; i++) {
                    this.btnList.get(i).setVisibility(VISIBLE);
                    // The last slot becomes "more" and is styled through styleButton with a null
                    // model, which gives the grey outline.
                    if (i == maxButtonCount - 1) {
                        this.btnList.get(i).setText(
                                R.string.order_list_more);
                        styleButton(null, this.btnList.get(i));
                    } else {
                        CommBtnModel btnModel = btnList.get(i);
                        this.btnList.get(i).setText(btnModel.getBtnName());
                        styleButton(btnModel, this.btnList.get(i));
                    }
                }
            }
            // Every slot gets a listener, unused ones included; unused slots capture a null model,
            // which handleBtnClick ignores. When there are more than four buttons, only the fourth
            // slot is routed to the popup instead.
            for (int i = 0; i < this.btnList.size(); i++) {
                // 按钮区域固定四个按钮,没有数据置空
                final CommBtnModel btn = i < btnCount ? btnList.get(i) : null;
                final int fixedIndex = i;
                this.btnList.get(i).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13585, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (btnCount <= maxButtonCount) {
                            handleBtnClick(btn);
                        } else if (fixedIndex == maxButtonCount - 1) {
                            showMoreButtons();
                        } else {
                            handleBtnClick(btn);
                        }
                    }
                });
            }

        } else {
            LinearLayout.LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT, zeroHeight);
            btnLayout.setLayoutParams(lp);
        }
    }

    /**
     * Lists the overflow buttons in a popup above the fourth slot. The list starts at index 3
     * because slots 0 to 2 show the first three buttons and slot 3 is the "more" entry. The early
     * return keeps subList(3, size) from running on lists shorter than four.
     */
    private void showMoreButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final List<CommBtnModel> list = vendorModel.vendorBtnList;
        if (list.size() < maxButtonCount) {
            return;
        }
        final PopupWindow pop = new TSPopupWindow(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A background drawable combined with outside-touchable and focusable lets a touch outside
        // the popup, or the back key, dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), BitmapFactory.decodeResource(getContext().getResources(), R.drawable.translucent_background2)));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.ts_order_layout_order_more_pop, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_btns);
        List<CommBtnModel> dataList = list.subList(3, list.size());
        CommBtnAdapter adapter = new CommBtnAdapter(LayoutInflater.from(getContext()),
                dataList);
        adapter.setClickListener(new CommBtnAdapter.OnCommBtnClickListener() {
            @Override
            public void onButtonClick(CommBtnModel item) {
                if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 13586, new Class[]{CommBtnModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleBtnClick(item);
                // The popup is dismissed after the item listener has been notified.
                pop.dismiss();
            }
        });
        listView.setAdapter(adapter);
        // The content is measured before it is shown so its size is known for positioning.
        // UNSPECIFIED as both specs lets it take its natural size.
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        final int popWidth = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        pop.setContentView(view);
        // x centers the popup on the fourth slot and y puts its bottom at the slot's top. Example:
        // a slot at screen x 600 and 200 wide, with a popup 300 wide, gives x = 600 + 100 - 150 =
        // 550.
        int location[] = new int[2];
        btnList.get(maxButtonCount - 1).getLocationOnScreen(location);
        pop.showAtLocation(btnList.get(maxButtonCount - 1), Gravity.NO_GRAVITY,
                location[0] + (btnList.get(maxButtonCount - 1).getWidth() / 2)
                        - popWidth / 2, location[1] - h);
    }

    /**
     * 订单按钮处理
     */
    private void styleButton(CommBtnModel model, Button btn) {
        // Button type 46 is shown grey and disabled. Otherwise colorType "0" gives a grey outline,
        // "1" a solid red button with white text, and any other value a red outline, and the
        // button is enabled again after a possible earlier disable. A null model yields type 0 and
        // colorType "0".
        if (PatchProxy.proxy(new Object[]{model, btn}, this, changeQuickRedirect, false, 13577, new Class[]{CommBtnModel.class, Button.class}, Void.TYPE).isSupported) {
            return;
        }
        int type = 0;
        String colorType = "0";
        if (model != null) {
            type = TSCommonUtil.parserInt(model.getBtnType());
            colorType = model.getColorType();
        }
        if (type == 46) {
            btn.setBackgroundResource(R.drawable.ts_order_radius_30_solid_f5f5f5);
            btn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            btn.setEnabled(false);
        } else {
            if ("0".equals(colorType)) {
                btn.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_cccccc);
                btn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
            } else if ("1".equals(colorType)) {
                btn.setBackgroundResource(R.drawable.ts_order_radius_30_f03426);
                btn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                btn.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_f03426);
                btn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F03426));
            }
            btn.setEnabled(true);
        }
    }

    /**
     * 绑定海外购证书并处理跳转
     */
    private void bindHwgCert() {
        // The certificate tip appears only on the first block and only when the order carries
        // certificate info. It is clickable only when that info has a URL; otherwise the listener
        // is cleared so a reused row cannot open an old URL.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (position != 0 || vendorModel.curOrderListModel == null || vendorModel.curOrderListModel.hwgCertInfo == null) {
            hwgCertTipView.setOnClickListener(null);
            hwgCertTipView.setVisibility(GONE);
        } else {
            final HWGCertModel hwgCert = vendorModel.curOrderListModel.hwgCertInfo;
            hwgCertTipView.setVisibility(VISIBLE);
            hwgCertTipView.setText(hwgCert.certContent);
            if (!TextUtils.isEmpty(hwgCert.certInfoUrl)) {
                hwgCertTipView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13587, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        StatisticsTools.setClickEvent("");
                        StatisticsTools.setSPMClick("778", "026", "", null, null);
                        BaseModule.homeBtnForward(getContext(), hwgCert.certInfoUrl);
                    }
                });
            } else {
                hwgCertTipView.setOnClickListener(null);
            }
        }
    }
    /**
     * 绑定支付提示并处理跳转
     */
    private void bindPayTip() {
        // Only the first block shows a pay tip. Sources are tried in order and the first that
        // applies wins: jnbtContent, periodInfo, telePayTip, storePayTip, onTimePayDeadline with
        // onTimeFlag "1", payCountDownTime, then the reservation status. Only the jnbtContent
        // branch can add an arrow and a click action; every other branch clears both.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (position == 0) {
            VendorFlagModel vendorFlag = vendorModel.vendorFlag;
            if (vendorModel.curOrderListModel != null && !TextUtils.isEmpty(vendorModel.curOrderListModel.jnbtContent)) {
                payTipView.setVisibility(VISIBLE);
                payTipView.setText(vendorModel.curOrderListModel.jnbtContent);
                final String jnbtUrl = vendorModel.curOrderListModel.jnbtUrl;
                if (!TextUtils.isEmpty(jnbtUrl)) {
                    // The arrow is set only together with the click listener, and both are cleared
                    // when jnbtUrl is empty.
                    ViewUtils.setDrawableRight(payTipView, R.drawable.ts_order_arrow_next);
                    payTipView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13588, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            StatisticsTools.setSPMClick("778", "026", "", null, null);
                            TSSnpmUtils.execute(new TSSnpmUtils.Builder("778", "026", ""));
                            BaseModule.homeBtnForward(
                                    getContext(), jnbtUrl);
                        }
                    });
                } else {
                    ViewUtils.setDrawableRight(payTipView, 0);
                    payTipView.setOnClickListener(null);
                }
            } else if (vendorModel.curOrderListModel != null && vendorModel.curOrderListModel.periodInfo != null) {
                payTipView.setVisibility(VISIBLE);
                PeriodInfoModel periodInfoModel = vendorModel.curOrderListModel.periodInfo;
                // The current period and end time from periodInfo are formatted into the localized
                // string.
                String content = TSCommonUtil.getString(
                        R.string.please_pay_or_wait_cancel_,
                        periodInfoModel.curPeriod, periodInfoModel.endTime);
                payTipView.setText(content);
                ViewUtils.setDrawableRight(payTipView, 0);
                payTipView.setOnClickListener(null);
            } else if (vendorModel.curOrderListModel != null && !TextUtils.isEmpty(vendorModel.curOrderListModel.telePayTip)) {
                payTipView.setVisibility(VISIBLE);
                payTipView.setText(vendorModel.curOrderListModel.telePayTip);
                ViewUtils.setDrawableRight(payTipView, 0);
                payTipView.setOnClickListener(null);
            } else if (vendorModel.curOrderListModel != null && !TextUtils.isEmpty(vendorModel.curOrderListModel.storePayTip)) {
                payTipView.setVisibility(VISIBLE);
                payTipView.setText(vendorModel.curOrderListModel.storePayTip);
                ViewUtils.setDrawableRight(payTipView, 0);
                payTipView.setOnClickListener(null);
            } else if (vendorModel.curOrderListModel != null && !TextUtils.isEmpty(vendorModel.curOrderListModel.onTimePayDeadline) && vendorModel.vendorFlag != null
                    && "1".equals(vendorModel.vendorFlag.onTimeFlag)) {
                payTipView.setVisibility(VISIBLE);
                String content = TSCommonUtil.getString(R.string.order_ontime_arr, vendorModel.curOrderListModel.onTimePayDeadline);
                // The deadline is passed to setTextColor together with the red color and the
                // formatted text.
                TSCommonUtil.setTextColor(content, payTipView, vendorModel.curOrderListModel.onTimePayDeadline, ContextCompat.getColor(getContext(), R.color.color_F03426));
                ViewUtils.setDrawableRight(payTipView, 0);
                payTipView.setOnClickListener(null);
            } else if (vendorModel.curOrderListModel != null && !TextUtils.isEmpty(vendorModel.curOrderListModel.payCountDownTime)) {
                payTipView.setVisibility(VISIBLE);
                String content;
                // With a lock countdown, both times go into the text and both are passed with red;
                // otherwise only the pay countdown is used.
                if (!TextUtils.isEmpty(vendorModel.curOrderListModel.lockCountDownTime)) {
                    content = TSCommonUtil.getString(R.string.order_to_pay_reserve_, vendorModel.curOrderListModel.lockCountDownTime, vendorModel.curOrderListModel.payCountDownTime);
                    TSCommonUtil.setTextColor(content, payTipView, vendorModel.curOrderListModel.lockCountDownTime, ContextCompat.getColor(getContext(), R.color.color_F03426), vendorModel.curOrderListModel.payCountDownTime, ContextCompat.getColor(getContext(), R.color.color_F03426));
                } else {
                    content = TSCommonUtil.getString(R.string.order_to_pay_, vendorModel.curOrderListModel.payCountDownTime);
                    TSCommonUtil.setTextColor(content, payTipView, vendorModel.curOrderListModel.payCountDownTime, ContextCompat.getColor(getContext(), R.color.color_F03426));
                }
                ViewUtils.setDrawableRight(payTipView, 0);
                payTipView.setOnClickListener(null);
            } else {
                ViewUtils.setDrawableRight(payTipView, 0);
                payTipView.setOnClickListener(null);
                // Each yudingStatus from "1" to "6" picks its own string and time fields; any
                // other status, or no reservation info, hides the tip. For statuses "3" to "5", an
                // hwgYudingFlag of "1" selects the alternate string.
                ReserveModel yudingInfo = vendorModel.curOrderListModel != null ? vendorModel.curOrderListModel.yudingInfo : null;
                if (yudingInfo != null) {
                    boolean hwggOrder = vendorModel.curOrderListModel.orderFlag != null ? "1".equals(vendorModel.curOrderListModel.orderFlag.hwgYudingFlag) : false;
                    if ("1".equals(yudingInfo.yudingStatus)) {
                        payTipView.setVisibility(VISIBLE);
                        TSCommonUtil.setTextColor(TSCommonUtil.getString(R.string.yuding_status_1, yudingInfo.depositEndTime), payTipView, yudingInfo.depositEndTime, ContextCompat.getColor(getContext(), R.color.color_F03426));
                    } else if ("2".equals(yudingInfo.yudingStatus)) {
                        payTipView.setVisibility(VISIBLE);
                        payTipView.setText(TSCommonUtil.getString(R.string.yuding_status_2));
                    } else if ("3".equals(yudingInfo.yudingStatus)) {
                        payTipView.setVisibility(VISIBLE);
                        TSCommonUtil.setTextColor(TSCommonUtil.getString(hwggOrder ? R.string.yuding_status_all_3 : R.string.yuding_status_3, yudingInfo.balanceStartTime, yudingInfo.balanceEndTime), payTipView, yudingInfo.balanceStartTime, ContextCompat.getColor(getContext(), R.color.color_F03426), yudingInfo.balanceEndTime, ContextCompat.getColor(getContext(), R.color.color_F03426));
                    } else if ("4".equals(yudingInfo.yudingStatus)) {
                        payTipView.setVisibility(VISIBLE);
                        TSCommonUtil.setTextColor(TSCommonUtil.getString(hwggOrder ? R.string.yuding_status_all_4 : R.string.yuding_status_4, yudingInfo.balanceEndTime), payTipView, yudingInfo.balanceEndTime, ContextCompat.getColor(getContext(), R.color.color_F03426));
                    } else if ("5".equals(yudingInfo.yudingStatus)) {
                        payTipView.setVisibility(VISIBLE);
                        TSCommonUtil.setTextColor(TSCommonUtil.getString(hwggOrder ? R.string.yuding_status_all_5 : R.string.yuding_status_5, yudingInfo.balanceEndTime), payTipView, yudingInfo.balanceEndTime, ContextCompat.getColor(getContext(), R.color.color_F03426));
                    } else if ("6".equals(yudingInfo.yudingStatus)) {
                        payTipView.setVisibility(VISIBLE);
                        TSCommonUtil.setTextColor(TSCommonUtil.getString(R.string.yuding_status_6, yudingInfo.balanceStartTime, yudingInfo.balanceEndTime), payTipView, yudingInfo.balanceStartTime, ContextCompat.getColor(getContext(), R.color.color_F03426), yudingInfo.balanceEndTime, ContextCompat.getColor(getContext(), R.color.color_F03426));
                    } else {
                        payTipView.setVisibility(GONE);
                    }
                } else {
                    payTipView.setVisibility(GONE);
                }
            }
        } else {
            payTipView.setVisibility(GONE);
        }
    }

    /**
     * The box is visible only for bizType "1" with merging enabled. With no filter (-1), only
     * orders whose mergePayType parses to 0 are unchecked and disabled, and all others take
     * mergeChecked. A filter of 0 or below -1 hides the box.
     */
    private void bindCheckBox() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13580, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("1".equals(bizType) && mergeEnabled) {
            selectCheckBox.setVisibility(VISIBLE);
            if (mergePayTypeFilter == -1) {
                if (vendorModel.curOrderListModel != null && TSCommonUtil.parserInt(vendorModel.curOrderListModel.mergePayType, -1) == 0) {
                    selectCheckBox.setChecked(false);
                    selectCheckBox.setEnabled(false);
                } else {
                    selectCheckBox.setChecked(mergeChecked);
                    selectCheckBox.setEnabled(true);
                }
            } else if (mergePayTypeFilter > 0) {
                // Example: with filter 2, an order whose mergePayType is "2" is enabled with
                // mergeChecked, while "3" or a missing order model disables and unchecks it.
                if (vendorModel.curOrderListModel != null && mergePayTypeFilter == TSCommonUtil.parserInt(vendorModel.curOrderListModel.mergePayType, -1)) {
                    selectCheckBox.setChecked(mergeChecked);
                    selectCheckBox.setEnabled(true);
                } else {
                    selectCheckBox.setEnabled(false);
                    selectCheckBox.setChecked(false);
                }
            } else {
                selectCheckBox.setVisibility(GONE);
            }
        } else {
            selectCheckBox.setVisibility(GONE);
        }
    }

    /**
     * 按钮点击处理
     */
    private void handleBtnClick(CommBtnModel item) {
        // Forwards the click to itemBtnListener with this vendor's model. A null item, which
        // unused slots produce, or a missing listener or model drops the click without any effect.
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 13581, new Class[]{CommBtnModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemBtnListener != null && item != null && vendorModel != null) {
            itemBtnListener.onItemBtnClick(vendorModel, item);
        }
    }

    /**
     * Reports the box's new checked state for the current order. It does not update mergeChecked,
     * so the stored state changes only when the owner calls setMergePayType again.
     */
    private void notifyMergeChanged(boolean selected) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13582, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (vendorModel != null && vendorModel.curOrderListModel != null && mergeListener != null) {
            mergeListener.onMergeChanged(vendorModel.curOrderListModel, selected);
        }
    }
    /**
     * Records click statistics, then casts the context to the imported base activity type, so the
     * view must be hosted in one. The share flags become booleans by comparing them with "1".
     */
    private void shareRedPkg(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("");
        StatisticsTools.setSPMClick("778", "002", "", null, null);
        if(vendorModel != null && vendorModel.redPkgInfo != null){
            RedPkgModel redPkgInfo = vendorModel.redPkgInfo;
            TSShareUtil.toShare((SuningBaseActivity) getContext(),
                    "1".equals(redPkgInfo.circleShareFlag), "1".equals(redPkgInfo.shareRedPYQContentFlag),
                    redPkgInfo.shareRedPkgTitle, redPkgInfo.shareTitle, redPkgInfo.shareContent,
                    redPkgInfo.sharePicUrl, redPkgInfo.shareRedPkgTargetUrl,
                    null, redPkgInfo.shareContent, redPkgInfo.shareRedPkgContent, redPkgInfo.xcxRedPkgUrl
                    );
        }
    }

    /**
     * The listeners are read when the user acts, not at bind time, so they can be set before or
     * after show().
     */
    public void setOnMergeClickListener(MergeClickListener listener) {
        mergeListener = listener;
    }

    public void setOnItemBtnListener(ItemBtnListener listener) {
        itemBtnListener = listener;
    }

    /**
     * Subclass hook called from bindData after the header, pay tip and certificate, and before the
     * buttons; it fills the price, payment and other public content fields.
     */
    public abstract void bindExtraContent();

    /**
     * Receives the current order and the check box's new state when the merge box is tapped.
     */
    public interface MergeClickListener extends
            CommonCallback<OrderListModel, Boolean> {
        void onMergeChanged(OrderListModel item, Boolean mergeChecked);
    }

    /**
     * Receives the vendor model and the tapped button's model, whether the tap came from a slot,
     * the overflow popup or the delete control.
     */
    public interface ItemBtnListener extends
            CommonCallback<VendorListModel, CommBtnModel> {
        void onItemBtnClick(VendorListModel vendor, CommBtnModel btn);
    }
}
