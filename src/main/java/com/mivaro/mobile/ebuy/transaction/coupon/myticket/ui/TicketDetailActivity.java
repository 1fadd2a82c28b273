/*
 * Shows the detail page of one coupon or ticket from extras in the launching Intent, using one of
 * two layouts chosen by the isMianxi flag. onCreate reads the extras in initData, inflates the
 * layout, binds views in initViews, and then, for the regular layout only, makes sure the user is
 * logged in before sending a detail request with id 1001, whose answer comes back in onNetResult
 * and is rendered by bindData. Intent values serve as fallbacks wherever the server leaves a field
 * empty, and a non-empty server status replaces the Intent status before binding. The use button
 * opens the coupon's link, asking for confirmation first when the coupon has not begun, while the
 * delete button confirms, calls the delete service and returns the removed coupon to the caller
 * with RESULT_OK. Each method first offers its call to PatchProxy and returns early when a hot
 * patch handles it.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketrequest.CouponDetailTask;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketrequest.SingleCouponDeleteTask;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.FontUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.ResourceUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view.ConfirmDialogFragment;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.CouponDetailEntity;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponEntity;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 活动券详情
 */
public class TicketDetailActivity extends SuningBaseActivity implements View.OnClickListener {
    /**
     * Hot-patch hook passed to every PatchProxy.proxy call in this class; when a patch takes a
     * call, the result reports isSupported and the method uses the patch's outcome instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 状态栏占位
     */
    private LinearLayout contentView;
    /**
     * 返回按钮
     */
    private RelativeLayout backLayout;
    /**
     * 票券类型
     */
    private TextView ticketTypeText;
    /**
     * 显示券面额前缀
     */
    private TextView valuePrefixText;
    /**
     * 显示券面额
     */
    private TextView valueText;
    /**
     * 显示店铺名称
     */
    private TextView shopNameText;
    /**
     * 优惠券识别号
     */
    private TextView couponIdText;
    /**
     * 有效期
     */
    private TextView endDateText;
    /**
     * 使用原则
     */
    private TextView usePrincipleText;
    /**
     * 地址限制
     */
    private TextView zoneRestrictText;
    /**
     * 商品限制，品类限制
     */
    private TextView goodsRestrictText;
    /**
     * 使用规则
     */
    private TextView useRuleText;
    /**
     * 终端限制
     */
    private TextView useSenseText;
    /**
     * 商品使用范围
     */
    private TextView goodsRangeText;
    /**
     * 商品配送
     */
    private TextView deliveryText;
    /**
     * 展开/收起按钮
     */
    private TextView extendButton;
    /**
     * 优惠券详情布局
     */
    private LinearLayout detailLayout;
    /**
     * 收起时的详情高度
     */
    private int originalHeight;
    /**
     * 立即使用
     */
    private LinearLayout useLayout;
    /**
     * 立即使用文字
     */
    private TextView useButtonText;
    /**
     * 删除
     */
    private View deleteView;
    /**
     * 票券名称
     */
    private TextView ticketNameText;
    /**
     * 优惠券序列号
     */
    private String serialNumber;
    /**
     * 优惠券模板id
     */
    private String couponTmpId;
    /**
     * 优惠券剩余面额
     */
    private String remainAmount;
    /**
     * 优惠券金额
     */
    private String couponValueText;
    /**
     * 使用券链接
     */
    private String aggregationLink;
    /**
     * 券使用状态
     */
    private String status;
    /**
     * 券开始使用日期
     */
    private String startDate;
    /**
     * 券结束使用日期
     */
    private String endDate;
    /**
     * 是否从票券列表进入
     */
    private boolean fromTicketList;
    /**
     * 是否已展开优惠券详情
     */
    private boolean expanded;
    /**
     * 订单限制
     */
    private LinearLayout orderLimitLayout;
    /**
     * 订单限制文字
     */
    private TextView orderLimitText;
    /**
     * 是否电子票券
     */
    private boolean epaTicket;
    /**
     * 是否心意红包
     */
    private boolean mianxi;
    /**
     * Discount line for the mianxi layout, read from the Intent only when isMianxi is set, so it
     * stays null for regular tickets; initViews puts it into its text view as received.
     */
    private String discountDesc;
    /**
     * Description text for the mianxi layout, filled under the same isMianxi condition as
     * discountDesc and shown unchanged by initViews.
     */
    private String couponDesc;
    /**
     * Whether the coupon's use period has begun, from the isBegin extra (false when absent); it
     * picks the use-button label and decides whether a tap goes straight to goToUse or through the
     * start-date confirmation dialog first.
     */
    private boolean isBegin;
    /**
     * Text for the type badge; bindData hides the badge when this is null or empty and otherwise
     * shows it as is.
     */
    private String ticketType; // 票券类型
    /**
     * Sent unchanged as the third detail-request parameter, after the template id and serial
     * number; it may be null because initData applies no default to it.
     */
    private String couponSource; // 优惠券所属业务类型
    /**
     * The value "7" keeps the use button visible even without a link and makes goToUse show a
     * notice instead of opening a page.
     */
    private String couponType; // 票券类型
    /**
     * Parcelable coupon from the COUPON extra; its source activity id tags the click and exposure
     * events, its coupon type picks the badge branch in bindData, and it is handed back to the
     * caller after a successful delete.
     */
    private MyCouponEntity coupon;


    /**
     * Page name for statistics, taken from a string resource; onCreate also sets it as the page
     * name of the page statistics data.
     */
    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12019, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getResources().getString(R.string.ts_coupon_my_ticket_title_statistic);
    }

    @Override
    public void onClick(View view) {
        // Only taps on the use layout are handled; the patch check is evaluated first, so when a
        // patch takes the call the id test and everything after it are skipped.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12021, new Class[]{View.class}, Void.TYPE).isSupported && view.getId() == R.id.btn_ticket_use_layout) {
            //立即使用点击SNPM打点
            TSSnpmUtils.execute(new TSSnpmUtils.Builder("aQE0eCaaAa", "2", "2")
                    .setEletp("coupon")
                    .setActivityid(coupon.getSourceActivityId())

            );
            // A coupon that has not begun goes through showUseDialog, whose confirm button ends in
            // the same goToUse call.
            if (isBegin) {
                goToUse();
            } else {
                showUseDialog();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12017, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // initData must run before setContentView because the mianxi flag it reads picks the
        // layout, and before initViews because the extras it stores fill the views and decide
        // button visibility.
        initData();
        //心意券和普通票券的布局不同
        int layoutRes = mianxi ? R.layout.ts_coupon_activity_ticket_mianxi_detail : R.layout.ts_coupon_activity_ticket_detail;
        setContentView(layoutRes, false);
        // Views are bound before loading so the detail response always finds its targets;
        // checkLoginAndLoad returns at once for the mianxi layout.
        initViews();
        checkLoginAndLoad();

        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_null_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_coupon_use_explain));

        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        CouponUtils couponUtils = new CouponUtils();
        couponUtils.setStatusBarColor(this, 0);
        // contentView, found in initViews, acts as a spacer whose height is set to the status bar
        // height on Lollipop or later when that height is positive; otherwise it is GONE and takes
        // no space at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && couponUtils.getStatusBarHeight(this) > 0) {
            contentView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = couponUtils.getStatusBarHeight(this);
            contentView.setLayoutParams(layoutParams);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 12018, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defers entirely to the base header setup; the title text and back button are wired by
        // hand in initViews instead.
        super.onCreateHeader(builder);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is released here beyond the base teardown.
        super.onDestroy();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 12015, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        if (task == null || result == null) {
            return;
        }
        // Only id 1001, set by requestCouponDetail, is handled; results with any other id fall
        // through without effect.
        switch (task.getId()) {
            case 1001:
                if (result.isSuccess()) {
                    CouponDetailEntity couponDetail = (CouponDetailEntity) result.getData();
                    if (couponDetail != null) {
                        // A non-empty status from the server replaces the Intent status before
                        // binding, because bindData reads status for the amount choice, button
                        // visibility and the button label.
                        String statusValue = couponDetail.getCouponStatus();
                        if (!TextUtils.isEmpty(statusValue)) {
                            status = statusValue;
                        }
                        bindData(couponDetail);
                    }
                } else {
                    // On failure the server's message is shown as a toast and the views keep their
                    // unfilled layout defaults.
                    displayToast(result.getErrorMessage());
                }
                break;
        }
    }

    /**
     * 绑定控件
     */
    private void initViews() {
        // Two branches bind different view sets: the mianxi layout gets its text, use button and
        // back button here, while the regular layout gets its views looked up and listeners
        // attached, leaving the values to bindData.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //心意券和普通券是不同的布局
        if (mianxi) {
            ((TextView) findViewById(R.id.tv_mianxi_discout)).setText(discountDesc);
            ((TextView) findViewById(R.id.tv_mianxi_desc)).setText(couponDesc);
            useLayout = (LinearLayout) findViewById(R.id.btn_ticket_use_layout);
            useButtonText = (TextView) findViewById(R.id.btn_ticket_use);
            // In the mianxi layout the use button is shown only when a link exists, and the status
            // check right after hides it again for statuses E, U, 4 or 5.
            useLayout.setVisibility(CouponUtils.isEmptyOrNull(aggregationLink) ? View.GONE : View.VISIBLE);
            useLayout.setOnClickListener(this);
            // isBegin picks between the two label resources, matching whether onClick goes
            // straight to use or through the dialog.
            useButtonText.setText(getString(isBegin ? R.string.ts_coupon_ebuy_ticket_use : R.string.ts_coupon_ebuy_comfort_product));
            if (!CouponUtils.isEmptyOrNull(status) && (status.equals("E") || status.equals("U") || status.equals("4") || status.equals("5"))) {
                useLayout.setVisibility(View.GONE);
            }
            titleText = (TextView) findViewById(R.id.title_text);
            contentView = (LinearLayout) findViewById(R.id.view_content);
            backLayout = (RelativeLayout) findViewById(R.id.iv_coupon_main_back);
            titleText.setText(getResources().getString(R.string.ts_coupon_ebuy_ticket_detail_title));
            backLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12022, new Class[]{View.class}, Void.TYPE).isSupported) {
                        finish();
                    }
                }
            });
        } else {
            // Regular layout: these views stay empty until bindData fills them from the detail
            // response.
            ticketTypeText = (TextView) findViewById(R.id.txt_ticket_type);
            valuePrefixText = (TextView) findViewById(R.id.txt_ticket_val_prefix);
            valueText = (TextView) findViewById(R.id.txt_ticket_value);
            shopNameText = (TextView) findViewById(R.id.txt_shop_name);
            couponIdText = (TextView) findViewById(R.id.txt_ticket_num);
            endDateText = (TextView) findViewById(R.id.txt_end_date);
            usePrincipleText = (TextView) findViewById(R.id.txt_ticket_use_principle);
            zoneRestrictText = (TextView) findViewById(R.id.txt_ticket_zone_restrict);
            goodsRestrictText = (TextView) findViewById(R.id.txt_ticket_goods_restrict);
            useRuleText = (TextView) findViewById(R.id.txt_ticket_use_rule);
            useSenseText = (TextView) findViewById(R.id.txt_ticket_use_sense);
            goodsRangeText = (TextView) findViewById(R.id.txt_ticket_goods_range);
            extendButton = (TextView) findViewById(R.id.img_ticket_extend);
            usePrincipleText = (TextView) findViewById(R.id.txt_ticket_use_principle);
            goodsRestrictText = (TextView) findViewById(R.id.txt_ticket_goods_restrict);
            deliveryText = (TextView) findViewById(R.id.txt_coupon_delivery);
            useLayout = (LinearLayout) findViewById(R.id.btn_ticket_use_layout);
            // Use and delete buttons start hidden; bindData decides their final visibility once
            // the response arrives, so nothing can be tapped before data is loaded.
            useLayout.setVisibility(View.GONE);
            deleteView = findViewById(R.id.btn_ticket_delete);
            ticketNameText = (TextView) findViewById(R.id.txt_ticket_name);
            deleteView.setVisibility(View.GONE);
            orderLimitLayout = (LinearLayout) findViewById(R.id.ll_order_limit);
            orderLimitText = (TextView) findViewById(R.id.txt_ticket_oder_limit);
            detailLayout = (LinearLayout) findViewById(R.id.ll_coupon_detail_layout);
            Button copyButton = (Button) findViewById(R.id.btn_copy);
            useButtonText = (TextView) findViewById(R.id.btn_ticket_use);
            titleText = (TextView) findViewById(R.id.title_text);
            backLayout = (RelativeLayout) findViewById(R.id.iv_coupon_main_back);
            contentView = (LinearLayout) findViewById(R.id.view_content);
            titleText.setText(getResources().getString(R.string.ts_coupon_ebuy_ticket_detail_title));
            backLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12023, new Class[]{View.class}, Void.TYPE).isSupported) {
                        finish();
                    }
                }
            });
            // Applies the custom typeface from FontUtils to the amount text only.
            FontUtils.TYPEFACE.applyTypeface(valueText);


            extendButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12024, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Expanding records the layout's current height before switching it to
                        // wrap content, so the collapse branch can restore exactly that height;
                        // the arrow icon and label swap with each state and expanded tracks which
                        // branch runs next.
                        if (!expanded) {
                            originalHeight = detailLayout.getLayoutParams().height;
                            collapseDetailLayout();
                            Drawable factoryHotDrawable = ContextCompat.getDrawable(TicketDetailActivity.this, R.drawable.triangle_up_bg);
                            // setCompoundDrawables draws nothing without bounds, so they are set
                            // to the drawable's minimum width and height.
                            factoryHotDrawable.setBounds(0, 0, factoryHotDrawable
                                    .getMinimumWidth(), factoryHotDrawable.getMinimumHeight());
                            extendButton.setCompoundDrawables(null, null, factoryHotDrawable, null);
                            extendButton.setText(getResources().getString(R.string.ts_coupon_ebuy_ticket_pack_up));
                            expanded = true;
                        } else {
                            LinearLayout.LayoutParams detailLayoutParams = (LinearLayout.LayoutParams) detailLayout.getLayoutParams();
                            detailLayoutParams.height = originalHeight;
                            detailLayout.setLayoutParams(detailLayoutParams);
                            Drawable factoryHotDrawable = ContextCompat.getDrawable(TicketDetailActivity.this, R.drawable.triangle_down_bg);
                            factoryHotDrawable.setBounds(0, 0, factoryHotDrawable
                                    .getMinimumWidth(), factoryHotDrawable.getMinimumHeight());
                            extendButton.setCompoundDrawables(null, null, factoryHotDrawable, null);
                            extendButton.setText(getResources().getString(R.string.ts_coupon_ebuy_ticket_watch_all));
                            expanded = false;
                        }
                    }
                }
            });

            copyButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12025, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Copies whatever couponIdText currently shows, which is the id bound by
                        // bindData; the success toast appears even when no clipboard service is
                        // returned.
                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        if (cm != null) {
                            cm.setPrimaryClip(ClipData.newPlainText(null, couponIdText.getText()));
                        }
                        SuningToaster.showMessage(TicketDetailActivity.this, getString(R.string.ts_coupon_ebuy_ticket_copy_success));
                    }
                }
            });
            // Same label choice as the mianxi branch, based on isBegin.
            useButtonText.setText(getString(isBegin ? R.string.ts_coupon_ebuy_ticket_use : R.string.ts_coupon_ebuy_comfort_product));
        }
    }

    /**
     * 检查登录，调用接口
     */
    private void checkLoginAndLoad() {
        // The mianxi layout never requests details, because all of its content comes from Intent
        // extras.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12007, new Class[0], Void.TYPE).isSupported || mianxi) {
            return;
        }
        if (!isLogin()) {                 //未登录
            // When not logged in, loading waits for the login result: code 1 requests the detail,
            // code 3 closes the page, and any other code leaves the page open without data.
            gotoLogin(new LoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginResult(int resultCode) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(resultCode)}, this, changeQuickRedirect, false, 12026, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        if (resultCode == 1) {
                            requestCouponDetail();
                        } else if (resultCode == 3) {
                            finish();
                        }
                    }
                }
            });
        } else {
            requestCouponDetail();
        }
    }

    /**
     * 请求优惠券详情
     */
    private void requestCouponDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CouponDetailTask task = new CouponDetailTask();
        // Id 1001 routes the response to the matching case in onNetResult for JSON tasks.
        task.setId(1001);
        // Serial number and template id are empty strings rather than null when their extras are
        // absent, because initData replaces null with an empty string.
        task.setDetailParams(couponTmpId, serialNumber, couponSource);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, TicketDetailActivity.class.getName(), "cpf-qxq-20050", "");
        executeNetTask(task);
    }

    /**
     * 券未开始时弹出提示，确认后跳转使用
     */
    private void showUseDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        // The start date is inserted into the dialog text as received from the Intent, without the
        // reformatting that bindData applies to the validity row.
        bundle.putString("content", String.format(getString(R.string.coupon_center_to_use_dialog_content), startDate));
        dialog.setArguments(bundle);
        dialog.setCancelListener(new ConfirmDialogFragment.CancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12028, new Class[0], Void.TYPE).isSupported) {
                    // Cancel only dismisses; the coupon stays unused and nothing is recorded.
                    dialog.dismiss();
                }
            }
        });
        dialog.setConfirmListener(new ConfirmDialogFragment.ConfirmListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirm() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12029, new Class[0], Void.TYPE).isSupported) {
                    // Confirm goes through the same goToUse path as a coupon that has already
                    // begun.
                    goToUse();
                }
            }
        });
        dialog.show(getFragmentManager());
    }


    /**
     * 展开优惠券详情
     */
    private void collapseDetailLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets the height to WRAP_CONTENT so the layout grows to fit every row; the expand
        // listener saves the earlier height into originalHeight before calling this, so the
        // collapse branch can put it back.
        LinearLayout.LayoutParams detailLayoutParams = (LinearLayout.LayoutParams) detailLayout.getLayoutParams();
        detailLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        detailLayout.setLayoutParams(detailLayoutParams);
    }


    /**
     * 删除单张优惠券
     */
    private void requestDeleteCoupon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //优惠券删除点击SNPM打点
        TSSnpmUtils.execute(new TSSnpmUtils.Builder("aQE0eCaaAa", "2", "1")
                .setEletp("coupon")
                .setActivityid(coupon.getSourceActivityId())
        );
        // The dialog offers a grey cancel button with no listener and a red delete button; only
        // the delete button sends the request.
        displayDialog("", getString(R.string.ts_coupon_ebuy_ticket_delete_hint),
                true, getString(R.string.ts_coupon_pub_cancel), R.color.coupon_color_999999, -1, null,
                getString(R.string.shoppingcart_product_delete), R.color.coupon_color_e62e2e, -1, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12030, new Class[]{View.class}, Void.TYPE).isSupported) {
                            SingleCouponDeleteTask task = new SingleCouponDeleteTask(R.string.coupon_detail_delete_coupon);
                            // The serial number read from the Intent identifies the coupon to
                            // delete.
                            task.setCouponId(serialNumber);
                            task.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, getClass().getName(), "cpf-qxq-20052", "");
                            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                                    if (!PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 12031, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                                        // On success the deleted coupon goes back in the COUPON
                                        // extra with RESULT_OK and the page closes; a failure
                                        // shows the server message, and a failure with an empty
                                        // message gives no feedback at all.
                                        if (result.isSuccess()) {
                                            //单张券删除成功
                                            Intent resultIntent = new Intent();
                                            resultIntent.putExtra("COUPON", (Parcelable) coupon);
                                            SuningToaster.showMessage(TicketDetailActivity.this, ResourceUtils.getString(R.string.ts_coupon_ebuy_ticket_delete_success));
                                            TicketDetailActivity.this.setResult(RESULT_OK, resultIntent);
                                            TicketDetailActivity.this.finish();
                                        } else if (!TextUtils.isEmpty(result.getErrorMessage())) {
                                            TicketDetailActivity.this.displayToast(result.getErrorMessage());
                                        }
                                    }
                                }
                            });
                            task.execute();
                        }
                    }
                });
    }


    /**
     * 跳转到使用页面
     */
    private void goToUse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A non-empty link always wins; only without a link does couponType "7" show a notice, and
        // in every other case the call does nothing.
        if (!CouponUtils.isEmptyOrNull(aggregationLink)) {

            CouponUtils.openHome(this, aggregationLink);
        } else if (!CouponUtils.isEmptyOrNull(couponType) && "7".equals(couponType)) {
            displayAlertMessag(ResourceUtils.getString(R.string.ts_coupon_ebuy_ticket_pay_use_hint),
                    ResourceUtils.getString(R.string.act_push_show_noticed), null);
        }
    }

    /**
     * 初始化数据，获取Extra
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        this.fromTicketList = intent.getBooleanExtra("isFromTicketList", false);
        // Missing string extras become empty strings here, so the later emptiness checks and the
        // detail request never see null for serial number, template id, remaining amount, value or
        // link.
        serialNumber = intent.getStringExtra("serialNumber") == null ? "" : intent.getStringExtra("serialNumber");
        couponTmpId = intent.getStringExtra("couponTmpId") == null ? "" : intent.getStringExtra("couponTmpId");

        remainAmount = getIntent().getStringExtra("remainAmount") == null ? "" : getIntent().getStringExtra("remainAmount");
        couponValueText = getIntent().getStringExtra("couponValue") == null ? "" : getIntent().getStringExtra("couponValue");
        aggregationLink = getIntent().getStringExtra("couponAggregationLink") == null ? "" : getIntent().getStringExtra("couponAggregationLink");
        // status, startDate and endDate fall back to an empty string only when their key is absent
        // from the Intent.
        status = intent.hasExtra("status") ? intent.getStringExtra("status") : "";
        startDate = intent.hasExtra("startDate") ? intent.getStringExtra("startDate") : "";
        endDate = intent.hasExtra("endDate") ? intent.getStringExtra("endDate") : "";
        if (intent.hasExtra("shareUrl")) {
            String shareUrl = intent.getStringExtra("shareUrl");
        }
        // Boolean flags default to false when absent, so an Intent without them gives the regular
        // layout, no electronic-ticket rule and a coupon that has not begun.
        this.epaTicket = intent.getBooleanExtra("isEpaTicket", false);
        this.mianxi = intent.getBooleanExtra("isMianxi", false);
        this.isBegin = intent.getBooleanExtra("isBegin", false);
        // ticketType, couponSource and couponType have no default and stay null when absent; a
        // null ticketType hides the type badge.
        this.ticketType = intent.getStringExtra("ticketType");

        this.couponSource = intent.getStringExtra("couponSource");
        this.couponType = intent.getStringExtra("couponType");
        this.coupon = intent.getParcelableExtra("COUPON");

        if (intent.hasExtra("sourceActivityId")) { // 跳转促销页面id
            String sourceActivityId = intent.getStringExtra("sourceActivityId");
        }
        // The two description texts are read only for the mianxi layout, since only that layout
        // shows them.
        if (mianxi) {
            this.discountDesc = intent.getStringExtra("discountDesc");
            this.couponDesc = intent.getStringExtra("couponDesc");
        }
    }

    @Override
    public void onNetResult(SuningJsonArrayTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 12016, new Class[]{SuningJsonArrayTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task == null || result == null) {
            return;
        }
        switch (task.getId()) {
        }
    }

    /**
     * 展示优惠券详情
     */
    private void bindData(CouponDetailEntity detail) {
        if (PatchProxy.proxy(new Object[]{detail}, this, changeQuickRedirect, false, 12011, new Class[]{CouponDetailEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only entry from the ticket list computes the amount and may offer delete; any other
        // entry shows the remainAmount extra as the value and hides delete.
        if (fromTicketList) {
            String couponValue = "";
            //状态不为2时显示总面额，否则显示剩余面额
            if (!"2".equals(status)) {
                couponValue = detail.getCouponValue();
                if (TextUtils.isEmpty(couponValue)) {   //为空时使用传入的面额
                    couponValue = couponValueText;
                }
            } else {
                couponValue = detail.getRemainValue();
                // This fallback also treats a value made only of spaces as empty, unlike the
                // TextUtils check in the other branch.
                if (couponValue == null || couponValue.trim().equals("")) { //作为备份
                    couponValue = remainAmount;
                }
            }

            // 判断优惠券类型 (为折扣券时显示不同分格式)
            final String Percent_Coupon_Amount = "2";
            // Show type "2" hides the currency prefix and places the formatted value into the
            // discount text; otherwise an empty value hides both prefix and amount, and a present
            // value shows them both.
            if (Percent_Coupon_Amount.equals(detail.getCouponShowType())) {
                valuePrefixText.setVisibility(View.GONE);
                String discount = TSCommonUtil.formatPrice(couponValue);
                String discountText = String.format(ResourceUtils.getString(R.string.coupon_center_discount), discount);
                valueText.setText(discountText);
            } else {
                if (TextUtils.isEmpty(couponValue)) {
                    valuePrefixText.setVisibility(View.GONE);
                    valueText.setVisibility(View.GONE);
                } else {
                    valuePrefixText.setVisibility(View.VISIBLE);
                    valueText.setText(TSCommonUtil.formatPrice(couponValue));
                }
            }

            //只有非电子券才能手动删除
            if (epaTicket) {
                deleteView.setVisibility(View.GONE);
            } else {

                deleteView.setVisibility(View.VISIBLE);
                deleteView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12027, new Class[]{View.class}, Void.TYPE).isSupported) {
                            requestDeleteCoupon();
                        }
                    }
                });
            }
        } else {
            valueText.setText(remainAmount);
            deleteView.setVisibility(View.GONE);
        }

        // Each optional row below follows the same rule: an empty server value hides the row's
        // parent container, otherwise the text is set.
        if (TextUtils.isEmpty(detail.getShopName())) {
            ((LinearLayout) shopNameText.getParent()).setVisibility(View.GONE);
        } else {
            shopNameText.setText(detail.getShopName());
        }
        if (TextUtils.isEmpty(detail.getName())) {
            ((ViewGroup) ticketNameText.getParent()).setVisibility(View.GONE);
        } else {
            ticketNameText.setText(detail.getName());
        }
        if (TextUtils.isEmpty(detail.getCouponId())) {
            ((LinearLayout) couponIdText.getParent()).setVisibility(View.GONE);
        } else {
            couponIdText.setText(detail.getCouponId());
        }
        // Times from the server, or the Intent dates as fallback, are parsed as yyyy-MM-dd
        // HH:mm:ss and written back with dots in the date part while the time part stays the same.
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
        String startTime = detail.getStartTime();
        String endTime = detail.getEndTime();
        if (TextUtils.isEmpty(startTime)) {
            startTime = startDate;
        }
        if (TextUtils.isEmpty(endTime)) {
            endTime = endDate;
        }
        String startTimeFormatted = "";
        String endTimeFormatted = "";
        // Any parse failure, including a null or empty time, lands in the catch block and leaves
        // startTimeFormatted empty, which hides the validity row below.
        try {
            Date startDate = originalFormat.parse(startTime);
            Date endDate = originalFormat.parse(endTime);
            startTimeFormatted = targetFormat.format(startDate);
            endTimeFormatted = targetFormat.format(endDate);
        } catch (Exception e) {
            // 解析失败时不显示有效期
            startTimeFormatted = "";
        }
        if (TextUtils.isEmpty(startTimeFormatted) || TextUtils.isEmpty(endTimeFormatted)) {
            ((ViewGroup) endDateText.getParent()).setVisibility(View.GONE);
        } else {
            endDateText.setText(new StringBuilder().append(startTimeFormatted).append(" - ").append(endTimeFormatted));
        }

        if (TextUtils.isEmpty(detail.getCouponUseRule())) {
            ((ViewGroup) usePrincipleText.getParent()).setVisibility(View.GONE);
        } else {
            usePrincipleText.setText(detail.getCouponUseRule());
        }
        if (TextUtils.isEmpty(detail.getUseAreaLimit())) {
            ((ViewGroup) zoneRestrictText.getParent()).setVisibility(View.GONE);

        } else {
            zoneRestrictText.setText(detail.getUseAreaLimit());
        }

        if (TextUtils.isEmpty(detail.getSpecialLimit())) {
            ((ViewGroup) goodsRestrictText.getParent()).setVisibility(View.GONE);
        } else {
            goodsRestrictText.setText(detail.getSpecialLimit());
        }

        // This row reads the same use-rule value as the principle row above, so the two rows show
        // or hide together.
        if (TextUtils.isEmpty(detail.getCouponUseRule())) {
            ((ViewGroup) useRuleText.getParent()).setVisibility(View.GONE);
        } else {
            useRuleText.setText(detail.getCouponUseRule());
        }

        if (TextUtils.isEmpty(detail.getTerminalLimit())) {
            ((ViewGroup) useSenseText.getParent()).setVisibility(View.GONE);
        } else {
            useSenseText.setText(detail.getTerminalLimit());
        }

        // The scope row is hidden through its id ll_use_range rather than through the text view's
        // direct parent.
        if (TextUtils.isEmpty(detail.getCouponUseScope())) {
            findViewById(R.id.ll_use_range).setVisibility(View.GONE);
        } else {
            goodsRangeText.setText(detail.getCouponUseScope());
        }
        if (TextUtils.isEmpty(detail.getCouponDelivery())) {
            ((ViewGroup) deliveryText.getParent()).setVisibility(View.GONE);
        } else {
            deliveryText.setText(detail.getCouponDelivery());
        }

        // Use-button visibility is set in three steps whose order matters: a link shows it,
        // couponType "7" shows it even without a link, and statuses E, U, 4 or 5 then hide it
        // regardless of the earlier steps.
        useLayout.setVisibility(CouponUtils.isEmptyOrNull(aggregationLink) ? View.GONE : View.VISIBLE);
        if (!CouponUtils.isEmptyOrNull(couponType) && couponType.equals("7")) {
            useLayout.setVisibility(View.VISIBLE);
        }
        if (!CouponUtils.isEmptyOrNull(status) && (status.equals("E") || status.equals("U") || status.equals("4") || status.equals("5"))) {
            useLayout.setVisibility(View.GONE);
        }
        // Status "3" relabels the use button as go-to-pay and removes delete, overriding the
        // earlier branch that may have shown it.
        if (status.equals("3")) {
            useButtonText.setText(getResources().getString(R.string.coupon_go_to_pay));
            deleteView.setVisibility(View.GONE);
        }
        // The activity handles the tap itself, in onClick.
        useLayout.setOnClickListener(this);

        //曝光打点
        if (deleteView.getVisibility() == View.VISIBLE) {
            TSSnpmUtils.execute(
                    "exposure",
                    new TSSnpmUtils.Builder("aQE0eCaaAa", "2", "1")
                            .setEletp("coupon")
                            .setActivityid(coupon.getSourceActivityId())
            );
        }
        if (useLayout.getVisibility() == View.VISIBLE) {
            TSSnpmUtils.execute(
                    "exposure",
                    new TSSnpmUtils.Builder("aQE0eCaaAa", "2", "2")
                            .setEletp("coupon")
                            .setActivityid(coupon.getSourceActivityId())
            );
        }
        // The badge shows only when ticketType is non-empty; couponEnumType comes from the
        // parcelled coupon and stays empty when coupon is null, which leads to the final branch.
        String ticketTypeLocal = ticketType;
        String couponEnumType = "";

        if (coupon != null){
            couponEnumType = coupon.getCouponType();
        }

        if (!CouponUtils.isEmptyOrNull(ticketTypeLocal)) {
            // 各类型票券目前使用同一颜色
            if ("10004".equals(couponEnumType)
                    || "10005".equals(couponEnumType)
                    || "10006".equals(couponEnumType)
                    || "10014".equals(couponEnumType)
                    ) {
                int orangeColor = ContextCompat.getColor(this, R.color.coupon_color_e62e2e);
                valueText.setTextColor(orangeColor);
                valuePrefixText.setTextColor(orangeColor);
                ticketTypeText.setBackgroundColor(orangeColor);
            } else if ("10013".equals(couponEnumType) ||
                    "10009".equals(couponEnumType)) {
                int orangeColor = ContextCompat.getColor(this, R.color.coupon_color_e62e2e);
                valueText.setTextColor(orangeColor);
                valuePrefixText.setTextColor(orangeColor);
                ticketTypeText.setBackgroundColor(orangeColor);
            } else if ("10010".equals(couponEnumType) ||
                    "10011".equals(couponEnumType)) {
                int orangeColor = ContextCompat.getColor(this, R.color.coupon_color_e62e2e);
                valueText.setTextColor(orangeColor);
                valuePrefixText.setTextColor(orangeColor);
                ticketTypeText.setBackgroundColor(orangeColor);
            } else if ("10001".equals(couponEnumType)
                    || "10003".equals(couponEnumType)
                    || "10002".equals(couponEnumType)
                    || "10015".equals(couponEnumType)) {
                int orangeColor = ContextCompat.getColor(this, R.color.coupon_color_e62e2e);
                valueText.setTextColor(orangeColor);
                valuePrefixText.setTextColor(orangeColor);
                ticketTypeText.setBackgroundColor(orangeColor);
            } else {
                //其他票券
                int orangeColor = ContextCompat.getColor(this, R.color.coupon_color_e62e2e);
                valueText.setTextColor(orangeColor);
                valuePrefixText.setTextColor(orangeColor);
                ticketTypeText.setBackgroundColor(orangeColor);
            }
            // The badge text is the ticketType extra, not a value from the server response.
            ticketTypeText.setText(ticketTypeLocal);
        } else {
            ticketTypeText.setVisibility(View.GONE);
        }
        // Missing limits become the marker "-1"; both marked hide the row, both present fill the
        // max-and-min text, and exactly one present fills its own text, so a max of "5" with an
        // empty min gives the max-only text with 5.
        String maxLimit = detail.getMaxLimit();
        String mixLimit = detail.getMinLimit();
        if (CouponUtils.isEmptyOrNull(maxLimit)) {
            maxLimit = "-1";
        }
        if (CouponUtils.isEmptyOrNull(mixLimit)) {
            mixLimit = "-1";
        }
        if (maxLimit.equals("-1") && mixLimit.equals("-1")) {
            orderLimitLayout.setVisibility(View.GONE);
        } else if (!maxLimit.equals("-1") && !mixLimit.equals("-1")) {
            orderLimitText.setText(String.format(getString(R.string.ts_coupon_ebuy_ticket_order_limit_max_and_min), maxLimit, mixLimit));
        } else {
            if (!maxLimit.equals("-1")) {
                orderLimitText.setText(String.format(getString(R.string.ts_coupon_ebuy_ticket_order_limit_max), maxLimit));
            } else if (!mixLimit.equals("-1")) {
                orderLimitText.setText(String.format(getString(R.string.ts_coupon_ebuy_ticket_order_limit_min), mixLimit));
            }
        }
    }
}
