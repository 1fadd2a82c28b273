/*
 * Shows one order's detail screen and runs the order actions offered on it. On create it reads the
 * order ids from the intent, makes sure the user is logged in, and issues a detail query. Each
 * network task gets a numeric id, and onNetResult routes the reply by that id to a handler; many
 * handlers open a dialog whose button starts another task. The loaded OrderDetailModel and the
 * last clicked button model are state shared by the action handlers, so actions work only after a
 * successful load. Closing goes through handleBackAction, the only place that lets finish()
 * proceed, and it posts an order event when the order was changed, paid or deleted.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.bean.community.EvaluateInfo;
import com.mivaro.mobile.bean.community.OrderReviewDetailModel;
import com.mivaro.mobile.bean.community.OrderReviewInfoModel;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSPopupWindow;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSLargeImageUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.WrapLinearLayoutManager;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.event.OrderEvent;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.DeliveryModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsGoodsItem;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.OrderLogisticsModel2;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.OrderDetailAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.commbtn.CommBtnAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CancelReasonDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.PayChannelDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.SendTipsDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.VerifyPhoneDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ActivateCardTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.BindPhoneQueryTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.CancelOrderTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.CertifyLoanTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.CshopDelayConfirmTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ConfirmCShopReceiptTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ConfirmReceiptTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.DelayFactoryTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.DeleteOrderTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.NotifyDeliverCshopGoodsTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.NotifyInvoiceTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.NotifySendTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderCancelReasonTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderConfirmTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderReviewInfoTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.PpVideoTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryCartNumTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryCouponUsableTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryOrderDetailTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.RelationOrderTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ReviewContentTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.SendCardMessageTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.SnSendInfoTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.UrgeFactoryTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.UrgeSnSendTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BalanceCouponModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CertifyLoanModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailPayInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderRelationModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.SnSendInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSBindPhoneModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.ConfirmReceptInfo;
import com.mivaro.mobile.ebuy.transaction.order.util.OrderProductRouter;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情页面
 */
public class TSOrderDetailActivity extends SuningBaseActivity implements View.OnClickListener {

    /**
     * Fully qualified page name, passed to the network tasks that take it and to the failure
     * statistics as this page's identifier.
     */
    public static final String PAGE_NAME =
            "com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity";

    /**
     * intent key order id
     */
    public static final String ORDER_ID = "orderId";

    /**
     * intent key 子订单id
     */
    public static final String OMS_ORDER_ID = "";

    /**
     * intent key 供应商code
     */
    public static final String VENDOR_CODE = "vendorCode";

    public static final int ORDER_DETAIL_FINISH = 10000;

    /**
     * Uses the same string resource that getPageStatisticsData sets as the page name, so both
     * statistics paths report one title.
     */
    @Override
    public String getStatisticsTitle() {
        return getString(R.string.order_list_product_detail_statistic);
    }

    /**
     * Number of bottom-bar slots, btn_0 to btn_3. When the order has more buttons than this, the
     * last slot becomes a "more" entry that opens a popup with the rest.
     */
    private static int MAX_VISIBLE_BUTTONS = 4;
    private OrderDetailAdapter orderAdapter;
    /**
     * Replaced on each successful detail query. The button handlers read it without a null check;
     * they are reachable only after a load has made the buttons visible.
     */
    private OrderDetailModel orderDetail;
    /**
     * Button last clicked in the bottom bar or the overflow popup, stored by onBtnModelClicked.
     * requestDefaultAction and handleBtnUrlAction read its type and url later, sometimes after a
     * network round trip.
     */
    private CommBtnModel currentBtnModel;
    /**
     * Cleared when the user closes the announcement, so updateAnnouncement keeps the banner hidden
     * on later refreshes.
     */
    private boolean showNotice = true;
    /**
     * These intent values are read once in onCreate and sent with the detail query and several
     * action tasks; orderId, extraValue and vendorCode are also forwarded to the invoice page.
     */
    private String orderId;
    private String extraValue;
    private String vendorCode;
    private String addCartFlag;
    /**
     * Holds the single package found by the last receipt-confirmation lookup.
     */
    private MyOrderPackage selectedPackage;
    private boolean reloadRequested;
    /**
     * If any of these three flags is set, handleBackAction posts an OrderEvent with code 1003
     * before closing.
     */
    private boolean orderChanged = false, paidResult = false;
    private boolean orderDeleted = false;
    /**
     * Gate for finish(): the override ignores finish calls until handleBackAction sets this to
     * true.
     */
    private boolean backPressed = false;

    /**
     * UI Components
     */
    private RecyclerView recyclerView;
    private RelativeLayout noticeLayout;
    private TextView noticeText;
    private OrderEmptyView emptyView;
    private RelativeLayout contentLayout;
    private RelativeLayout buttonLayout;
    private TextView pgTipText;
    private TextView cartCountText;
    private ImageView popImage;
    private TextView cartIcon;
    /**
     * Filled in initViews in slot order btn_0 to btn_3, so the list index equals the index that
     * onClick passes to onActionButtonClicked.
     */
    private List<Button> actionButtons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because requestOrderDetail sends orderId, extraValue and
        // vendorCode.
        readIntentExtras();
        setContentView(R.layout.ts_order_activity_order_detail, true);
        setHeaderBackClickListener(backClickListener);
        setHeaderTitle(R.string.order_detail);
        // Views are bound before the request so the result handler finds them.
        initViews();
        requestOrderDetail();
        loadHeaderImage();
    }

    /**
     * If a title image url is configured, it is loaded, and only when a bitmap actually arrives
     * the header switches to its image look: another back icon, cart and menu icons, white title
     * text, and the bitmap cropped to fill. With no url or no bitmap the default header stays.
     */
    private void loadHeaderImage() {
        String headerImage = TSLargeImageUtil.getOrderDetailTitleImageUrl();
        if (!TextUtils.isEmpty(headerImage)) {
            Meteor.with(this).loadImage(headerImage, new LoadListener() {
                @Override
                public void onLoadCompleted(View view, ImageInfo info) {
                    if (info.getBitmap() != null) {
                        setHeaderBackActionImageResource(R.drawable.ts_order_header_back);
                        setHeaderTitleTextColor(Color.WHITE);
                        // cartIcon is assigned in onCreateHeader, so it is checked before use.
                        if (cartIcon != null) {
                            cartIcon.setBackgroundResource(R.drawable.ts_order_shopcart_icon);
                        }
                        setSatelliteMenuDrawable(R.drawable.ts_order_satellite_icon);
                        setBackgroundScaleType(ImageView.ScaleType.CENTER_CROP);
                        setHeaderBackgroundBitmap(info.getBitmap());
                    }
                }
            });
        }
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        // Adds a cart action view to the header. Its count text view is kept for updateCartBadge,
        // and a tap anywhere on it opens the shopping cart.
        View view = LayoutInflater.from(this).inflate(R.layout.ts_order_layout_always_buy_shoppingcart, null);
        cartCountText = (TextView) view.findViewById(R.id.tv_goodsdetail_goods_num_shopcart);
        cartIcon = (TextView) view.findViewById(R.id.view_always_buy_shopcart);
        view.setOnClickListener(shopcartClickListener);
        builder.addActionView(view);
        super.onCreateHeader(builder);
    }

    private void readIntentExtras() {
        // A missing extra leaves the field null, and null is then passed on to the detail task.
        orderId = getIntent().getStringExtra(ORDER_ID);
        extraValue = getIntent().getStringExtra(OMS_ORDER_ID);
        vendorCode = getIntent().getStringExtra(VENDOR_CODE);
    }

    /**
     * Binds the notice, empty, content and button views and leaves them hidden or invisible until
     * a detail result decides what to show.
     */
    private void initViews() {
        findViewById(R.id.image_close).setOnClickListener(this);
        noticeText = (TextView) findViewById(R.id.text_notice);
        noticeLayout = (RelativeLayout) findViewById(R.id.relative_notice);
        // The notice stays hidden until a loaded order has an announcement.
        noticeLayout.setVisibility(View.GONE);
        emptyView = (OrderEmptyView) findViewById(R.id.oev_order_detail_empty);
        emptyView.setVisibility(View.GONE);
        contentLayout = (RelativeLayout) findViewById(R.id.relative_order_detail_content);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Pulls the item at adapter position 1 up by a negative 25dp top offset and zeroes its top
        // margin, so it overlaps the bottom of the first item. Other positions keep the default
        // offsets.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 1) {
                    outRect.top = -DimenUtils.dip2px(TSOrderDetailActivity.this, 25.f);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    params.topMargin = 0;
                }
            }
        });

        actionButtons.add((Button) findViewById(R.id.btn_0));
        actionButtons.add((Button) findViewById(R.id.btn_1));
        actionButtons.add((Button) findViewById(R.id.btn_2));
        actionButtons.add((Button) findViewById(R.id.btn_3));
        buttonLayout = (RelativeLayout) findViewById(R.id.relative_button);
        pgTipText = (TextView) findViewById(R.id.text_pg_tip);
        popImage = (ImageView) findViewById(R.id.image_always_buy_shopcart_pop);

        // The content stays invisible until the first successful load. The four slots are
        // invisible, so they take no clicks, until updateActionButtons shows them.
        contentLayout.setVisibility(View.INVISIBLE);
        popImage.setVisibility(View.GONE);
        // A single listener, this activity, serves the four slots and the notice close icon;
        // onClick tells them apart by view id.
        for (int index = 0; index < actionButtons.size(); index++) {
            actionButtons.get(index).setVisibility(View.INVISIBLE);
            actionButtons.get(index).setOnClickListener(this);
        }
    }

    /**
     * Entry point for loading and reloading. When logged in, it clears orderChanged, refreshes the
     * cart badge and queries the detail. Otherwise it starts login; on return, result 3 closes the
     * page and any other result calls this method again, which repeats the login check. The empty
     * view and several result handlers also use it as their retry.
     */
    private void requestOrderDetail() {
        if (getUserService().isLogin()) {
            orderChanged = false;
            updateCartBadge();
            fetchOrderDetail(false);
        } else {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    // The login callback can arrive after the page began closing; nothing is done
                    // then.
                    if (isFinishing()) {
                        return;
                    }
                    if (result == 3) {
                        handleBackAction();
                    } else {
                        requestOrderDetail();
                    }
                }
            });
        }
    }

    private View.OnClickListener shopcartClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TransactionIntent.toShopcartActivity(TSOrderDetailActivity.this);
        }
    };

    /**
     * Reads the count from the shop_cart service; if the service is missing, the badge is left as
     * it is. Counts above 99 are capped: 150 shows "99+", 99 shows "99", and 0 or less hides the
     * badge.
     */
    private void updateCartBadge() {
        TransactionService service = (TransactionService) getService("shop_cart");
        if (service != null) {
            int count = service.getCartNum();
            if (count > 0) {
                cartCountText.setVisibility(View.VISIBLE);
                if (count > 99) {
                    cartCountText.setText("99+");
                } else {
                    cartCountText.setText(String.valueOf(count));
                }
            } else {
                cartCountText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Queries the detail without the login check. Id 1000 makes onNetResult route the reply to
     * handleOrderDetailResult. The reload argument is only stored in reloadRequested.
     */
    private void fetchOrderDetail(boolean reload) {
        reloadRequested = reload;
        QueryOrderDetailTask task = new QueryOrderDetailTask(PAGE_NAME, this);
        task.setParams(orderId, extraValue, vendorCode);
        task.setId(1000);
        executeNetTask(task);
    }

    /**
     * On success with data, it shows the content, refreshes the announcement and binds the order
     * to the adapter, creating and wiring the adapter only on the first load; later loads reuse it
     * with the same listeners. A success with null data does nothing more. A failure hides the
     * content and shows the empty view, whose tap retries through requestOrderDetail.
     */
    private void handleOrderDetailResult(SuningNetResult result) {
        if (result.isSuccess()) {
            emptyView.setVisibility(View.GONE);
            orderDetail = (OrderDetailModel) result.getData();
            if (orderDetail != null) {
                contentLayout.setVisibility(View.VISIBLE);
                updateAnnouncement();

                if (orderAdapter == null) {
                    orderAdapter = new OrderDetailAdapter(TSOrderDetailActivity.this);
                    orderAdapter.setClickCallback(new OrderDetailAdapter.ListenerMarker() {
                    });
                    // Product-level buttons: both callback methods end in handleProductBtnAction,
                    // and a null button or product is ignored.
                    orderAdapter.setProductBtnCallback(new OrderDetailAdapter.CommBtnCallback() {
                        @Override
                        public void onCallbackResult(CommBtnModel btnModel, VendorProductModel productModel) {
                            onButtonClick(btnModel, productModel);
                        }

                        @Override
                        public void onButtonClick(CommBtnModel btnModel, VendorProductModel productModel) {
                            if (btnModel == null || productModel == null) {
                                return;
                            }
                            handleProductBtnAction(btnModel, productModel);
                        }
                    });
                    // Order-level link buttons inside the list go to handleBtnAction with their
                    // numeric type.
                    orderAdapter.setButtonClickListener(new OrderDetailAdapter.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(CommBtnModel btnModel, int btnType) {
                            handleBtnAction(btnModel, btnType);
                        }
                    });
                    // Forwards the two codes from the adapter, in the order received, to
                    // requestPageAction, which sends task 1108.
                    orderAdapter.setActionListener(new OrderDetailAdapter.ActionCallback() {
                        @Override
                        public void onItemAction(final String vendorCode, final String cmmdtyCode) {
                            requestPageAction(vendorCode, cmmdtyCode);
                        }
                    });
                }
                orderAdapter.setOrderDetail(orderDetail);
                // The adapter is set again on each load, after setOrderDetail has given it the new
                // model.
                recyclerView.setAdapter(orderAdapter);
                // The bottom bar reads orderDetail, so it is refreshed only after the new model is
                // in place.
                updateActionButtons();
            }
        } else {
            contentLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyInfo(result.getErrorMessage(), 0, null, new OrderEmptyView.OnEmptyClickListener() {
                @Override
                public void onEmptyClick() {
                    requestOrderDetail();
                }
            });
        }
    }

    /**
     * Single result callback for tasks run through executeNetTask. The switch keys on the id each
     * request method set: 1006 and 1007 share the receipt handler, 1004 and 1104 share the delay
     * handler. Results that arrive once the page is finishing are dropped. Some ids also log the
     * task with CustomLogManager before handling, and ids without a case are ignored.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (isFinishing()) {
            return;
        }
        int tid = task.getId();
        switch (tid) {
            case 1000:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                handleOrderDetailResult(result);
                break;
            case 1001:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                // 1001 answers SendCardMessageTask; its data text is shown in a dialog with only a
                // confirm button.
                OrderActionHelper.showTwoButtonDialog(this, null, (String) result.getData(),
                        null, null, getString(R.string.app_dialog_confirm), null);
                break;
            case 1002:
                showResultToast(result);
                break;
            case 1003:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                handleCancelOrderResult(result);
                break;
            case 1004:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                handleDelayResult(result);
                break;
            case 1005:
                // 1005 needs the task as well as the result, because the button type that started
                // it travels as the task tag.
                handleConfirmShopResult(task, result);
                break;
            case 1006:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                handleConfirmReceiptResult(result);
                break;
            case 1007:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                handleConfirmReceiptResult(result);
                break;
            case 1008:
                // 1008 reads the review type back from the task tag, so the task is passed along.
                handleReviewInfoResult((SuningNetTask) task, result);
                break;
            case 1009:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                handleNoticeResult(result);
                break;
            case 1010:
                CustomLogManager.get(this).collect(task, getString(R.string.cp_order), "");
                handleBalanceCouponResult(result);
                break;
            case 1100:
                handleExecResult(result);
                break;
            case 1101:
                handleDeleteOrderResult(result);
                break;
            case 1102:
                handleCancelReasonResult(result);
                break;
            case 1103:
                handlePayPopupResult(result);
                break;
            case 1104:
                handleDelayResult(result);
                break;
            case 1105:
                handleHomeForwardResult(result);
                break;
            case 1106:
                handleTipResult(result);
                break;
            case 1107:
                handlePopupInfoResult(result);
                break;
            case 1108:
                handleHomeUrlResult(result);
                break;
            case 1109:
                handleUrlResult(result);
                break;
            case 1110:
                handleBindPhoneResult(result);
                break;
            case 1113:
                handleCancelResult(result);
                break;
            case 10004:
                handleEvaluateInfoResult(result);
                break;
            default:
                break;
        }
    }

    /**
     * Result of the card activation task, id 1113. On success it shows the message when the data
     * is a string and reloads the order; on failure it toasts the error.
     */
    private void handleCancelResult(SuningNetResult result) {
        if (result.isSuccess()) {
            if (result.getData() instanceof String) {
                displayToast((String) result.getData());
            }
            requestOrderDetail();
        } else {
            displayToast(result.getErrorMessage());
        }
    }

    /**
     * Result of BindPhoneQueryTask, id 1110. A bound phone number opens VerifyPhoneDialog with the
     * order id, the number and the change url. Without a number, a dialog is shown whose confirm
     * button opens the change-phone url instead.
     */
    private void handleBindPhoneResult(SuningNetResult result) {
        if (result.isSuccess()) {
            final TSBindPhoneModel phoneModel = (TSBindPhoneModel) result.getData();

            if (!TextUtils.isEmpty(phoneModel.getPhoneNum())) {
                VerifyPhoneDialog verifyDialog = new VerifyPhoneDialog();
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putString("phoneNum", phoneModel.getPhoneNum());
                bundle.putString("changePhone", phoneModel.getChangePhoneNumUrl());
                verifyDialog.setArguments(bundle);
                verifyDialog.showDialog(getFragmentManager());
            } else {
                OrderActionHelper.showTwoButtonDialog(this, null, getResources().getString(R.string.ts_order_bind_phone_num_tips),
                        getResources().getString(R.string.cancel), null, getResources().getString(R.string.ts_order_set_phone_num_tips),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StatisticsTools.setSPMClick("776", "052", "", null, null);
                                BaseModule.homeBtnForward(TSOrderDetailActivity.this, phoneModel.getChangePhoneNumUrl());
                            }
                        });
            }
        } else {
            displayToast(result.getErrorMessage());
        }
    }

    /**
     * Shows the banner only when the order has a non-empty announcement and the user has not
     * closed it since the page opened.
     */
    private void updateAnnouncement() {
        String announcement = orderDetail.getAnnouncement();
        if (!TextUtils.isEmpty(announcement) && showNotice) {
            noticeText.setText(announcement);
            noticeLayout.setVisibility(View.VISIBLE);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the bottom bar from the order's button list. All four slots are hidden first,
     * because a reload may bring fewer buttons than the last one.
     */
    private void updateActionButtons() {
        for (int index = 0; index < actionButtons.size(); index++) {
            actionButtons.get(index).setVisibility(View.INVISIBLE);
        }
        List<CommBtnModel> commBtnList = orderDetail.getOrderBtnList();
        if (commBtnList != null && commBtnList.size() > 0) {
            buttonLayout.setVisibility(View.VISIBLE);
            // Four or fewer buttons: each model takes the slot with the same index, and the
            // remaining slots stay invisible.
            if (commBtnList.size() <= MAX_VISIBLE_BUTTONS) {
                for (int index = 0; index < commBtnList.size(); index++) {
                    actionButtons.get(index).setText(commBtnList.get(index).getBtnName());
                    actionButtons.get(index).setVisibility(View.VISIBLE);
                    // styleActionButton also sets the shared pgTipText each time, so after the
                    // loop the tip reflects only the last styled button.
                    styleActionButton(commBtnList.get(index).getColorType(), actionButtons.get(index),
                            commBtnList.get(index).getBtnType());
                }
            } else {
                // More than four buttons: slots 0 to 2 show models 0 to 2 and slot 3 shows "more"
                // with the neutral "0" style. For example, 6 buttons give three named slots plus
                // "more", and the popup lists models 3 to 5.
                for (int index = 0; index < MAX_VISIBLE_BUTTONS; index++) {
                    actionButtons.get(index).setVisibility(View.VISIBLE);
                    if (index == MAX_VISIBLE_BUTTONS - 1) {
                        actionButtons.get(index).setText(R.string.order_list_more);
                        // The "more" slot is styled with model 3's btnType, so a type 46 or 24 at
                        // that position still disables the slot or shows the invite tip.
                        styleActionButton("0", actionButtons.get(index),
                                commBtnList.get(index).getBtnType());
                    } else {
                        actionButtons.get(index).setText(commBtnList.get(index).getBtnName());
                        styleActionButton(commBtnList.get(index).getColorType(), actionButtons.get(index),
                                commBtnList.get(index).getBtnType());
                    }
                }
            }
        } else {
            // No buttons: the bar stays only to show the order tip, right-aligned in red. With
            // neither buttons nor a tip, the bar and the tip are hidden.
            if (!TextUtils.isEmpty(orderDetail.getOrderTip())) {
                buttonLayout.setVisibility(View.VISIBLE);
                pgTipText.setVisibility(View.VISIBLE);

                pgTipText.setText(orderDetail.getOrderTip());
                pgTipText.setTextColor(ContextCompat.getColor(this, R.color.color_F03426));
                pgTipText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else {
                buttonLayout.setVisibility(View.GONE);
                pgTipText.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Styles one slot from colorType and btnType. Type 46 takes precedence: grey fill, grey text,
     * disabled. Otherwise colorType "0" gives a grey outline, "1" a solid red fill with white
     * text, and any other value a red outline. The button is enabled again because slots are
     * reused across loads.
     */
    private void styleActionButton(String type, Button button, String btnModelType) {
        int tempType = TSCommonUtil.parserInt(btnModelType);
        if (tempType == 46) {
            button.setBackgroundResource(R.drawable.ts_order_radius_30_solid_f5f5f5);
            button.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            button.setEnabled(false);
        } else {
            if ("0".equals(type)) {
                button.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_cccccc);
                button.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
            } else if ("1".equals(type)) {
                button.setBackgroundResource(R.drawable.ts_order_radius_30_f03426);
                button.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                button.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_f03426);
                button.setTextColor(ContextCompat.getColor(this, R.color.color_F03426));
            }

            button.setEnabled(true);
        }
        // Also controls the shared pgTipText: type 24 shows the invite-friends tip, left-aligned,
        // and any other type hides it, overwriting what the previous slot set.
        if (tempType == 24) {
            pgTipText.setVisibility(View.VISIBLE);
            pgTipText.setText(R.string.pg_invite_friend_join);
            pgTipText.setTextColor(ContextCompat.getColor(this, R.color.color_222222));
            pgTipText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            pgTipText.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a slot to an action. With more than four buttons, slot 3 opens the overflow popup;
     * otherwise a slot inside the list clicks that model. For example, with exactly four buttons
     * slot 3 clicks model 3, and with two buttons slots 2 and 3 do nothing.
     */
    private void onActionButtonClicked(int index) {
        int buttonCount = orderDetail.getOrderBtnList().size();
        if (buttonCount > MAX_VISIBLE_BUTTONS && index == MAX_VISIBLE_BUTTONS - 1) {
            showMoreActionsPopup();
        } else if (index < buttonCount) {
            onBtnModelClicked((CommBtnModel) orderDetail.getOrderBtnList().get(index));
        }
    }

    /**
     * Lists the buttons from index 3 onward in a focusable popup that closes on outside touch,
     * centred horizontally over slot 3 and placed just above it.
     */
    private void showMoreActionsPopup() {
        // Guard so that subList(3, size) below always gets a valid range.
        if (orderDetail.getOrderBtnList().size() < MAX_VISIBLE_BUTTONS) {
            return;
        }
        final PopupWindow popup = new TSPopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(),
                BitmapFactory.decodeResource(getResources(), R.drawable.translucent_background2)));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        View contentView = LayoutInflater.from(this).inflate(R.layout.ts_order_layout_order_more_pop, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_btns);

        // Starts at 3, not 4, because slot 3 shows "more" in place of model 3.
        List<CommBtnModel> commBtnModels = orderDetail.getOrderBtnList().subList(3, orderDetail.getOrderBtnList().size());
        CommBtnAdapter adapter = new CommBtnAdapter(LayoutInflater.from(this), commBtnModels);
        adapter.setClickListener(new CommBtnAdapter.OnCommBtnClickListener() {
            @Override
            public void onButtonClick(CommBtnModel item) {
                // Choosing an entry runs the same dispatcher as a bottom-bar button, then closes
                // the popup.
                onBtnModelClicked(item);
                popup.dismiss();
            }
        });
        listView.setAdapter(adapter);
        // The content is measured with unspecified specs first, because its width and height are
        // needed to place the popup before it is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        popup.setContentView(contentView);
        int[] locations = new int[2];
        actionButtons.get(MAX_VISIBLE_BUTTONS - 1).getLocationOnScreen(locations);
        // x = slot left + half the slot width - half the popup width; y = slot top - popup height.
        // For example, a slot at x=600 with width 200 and a popup 300 wide gives x=550.
        popup.showAtLocation(actionButtons.get(MAX_VISIBLE_BUTTONS - 1),
                Gravity.NO_GRAVITY,
                locations[0] + actionButtons.get(MAX_VISIBLE_BUTTONS - 1).getWidth() / 2 - width / 2,
                locations[1] - height);
    }

    /**
     * Used for pay types 3, 4 and 32. Without a network it only toasts. With relationFlag "1" and
     * an OMS order id, it first asks for related orders (task 1103, answered by
     * handlePayPopupResult); otherwise it goes straight to requestDefaultAction.
     */
    private void checkRelatedOrders() {
        if (isNetworkAvailable()) {
            if ("1".equals(orderDetail.getRelationFlag()) && !TextUtils.isEmpty(orderDetail.getOmsOrderId())) {
                RelationOrderTask task = new RelationOrderTask(PAGE_NAME, orderDetail.getOmsOrderId());
                task.setId(1103);
                executeNetTask(task);
            } else {
                requestDefaultAction();
            }
        } else {
            displayToast(R.string.network_withoutnet);
        }
    }

    /**
     * Reads the type of currentBtnModel, so it must run after onBtnModelClicked. Type 2 first
     * checks for usable balance coupons (task 1010, answered by handleBalanceCouponResult); any
     * other type goes to startPayment without a coupon model.
     */
    private void requestDefaultAction() {
        int tempType = TSCommonUtil.parserInt(currentBtnModel.getBtnType());
        if (tempType == 2) {
            QueryCouponUsableTask task = new QueryCouponUsableTask(PAGE_NAME, this);
            task.setParams(orderDetail.getOrderId(), vendorCode, orderDetail.getOmsOrderId());
            task.setId(1010);
            task.setLoadingType(1);
            executeNetTask(task);
        } else {
            startPayment(tempType, null);
        }
    }

    /**
     * More than two related orders open a channel picker. Two or fewer, or a failed query, fall
     * back to requestDefaultAction. The order id delivered by the dialog, not this page's id, is
     * the one that gets paid.
     */
    private void handlePayPopupResult(SuningNetResult result) {
        if (result.isSuccess()) {
            final OrderRelationModel model = (OrderRelationModel) result.getData();
            if (model.getOrderList().size() > 2) {
                PayChannelDialog dialog = new PayChannelDialog(this, model, "02");
                dialog.setOnPayChannelListener(new PayChannelDialog.OnPayChannelListener() {
                    @Override
                    public void onPayChannelSelected(String orderId, String payChannel) {
                        PayInfo info;
                        // Channel "13" maps to the ALIPAY pay type, "08" to WXPAY, and any other
                        // channel to a null pay type, leaving the choice to the pay service.
                        if ("13".equals(payChannel)) {
                            StatisticsTools.setClickEvent("");//统计
                            StatisticsTools.setSPMClick("776", "049", "", null, null);
                            info = new PayInfo(orderId, null, PayFrom.ORDER_DETAIL, PayType.ALIPAY);
                        } else if ("08".equals(payChannel)) {
                            StatisticsTools.setSPMClick("776", "049", "", null, null);
                            info = new PayInfo(orderId, null, PayFrom.ORDER_DETAIL, PayType.WXPAY);
                        } else {
                            StatisticsTools.setClickEvent("");//统计
                            StatisticsTools.setSPMClick("776", "049", "", null, null);
                            info = new PayInfo(orderId, null, PayFrom.ORDER_DETAIL, null);
                        }
                        TransactionApplication.getTransactionService().pay(TSOrderDetailActivity.this, info, payCallback);
                    }
                });
                dialog.show();
            } else {
                requestDefaultAction();
            }
        } else {
            requestDefaultAction();
        }
    }

    /**
     * Shared by the three pay calls in this class. Only a failure changes the screen: an empty
     * message falls back to the generic pay-failed text.
     */
    private TransactionService.PayCallback payCallback = new TransactionService.PayCallback() {
        @Override
        public boolean success() {
            return false;
        }

        @Override
        public void cancel() {

        }

        @Override
        public void fail(String message) {
            if (TextUtils.isEmpty(message)) {
                displayToast(R.string.pay_order_fail);
            } else {
                displayToast(message);
            }
        }
    };

    /**
     * A cart2No in the reply sends the user to that checkout step with source "2". Otherwise the
     * non-null model makes startPayment open the coupon list. A failed query still continues with
     * startPayment(2, null), which skips the coupon choice.
     */
    private void handleBalanceCouponResult(SuningNetResult result) {
        if (result.isSuccess()) {
            BalanceCouponModel model = (BalanceCouponModel) result.getData();
            if (!TextUtils.isEmpty(model.cart2No)) {
                TransactionIntent.toNSTCart2(TSOrderDetailActivity.this, model.cart2No, "2");
            } else {
                startPayment(2, model);
            }
        } else {
            startPayment(2, null);
        }
    }

    /**
     * Three outcomes, checked in order. A coupon model opens the coupon list and returns.
     * popPayFlag "1" opens the cashier page with a pay type name: WXPAY for type 32, ALIPAY
     * otherwise. Otherwise pay is called directly for type 32 (WXPAY) or type 4 (ALIPAY); any
     * other type starts nothing in that branch, for example type 2 with no model.
     */
    private void startPayment(int tempType, BalanceCouponModel model) {
        if (model != null) {
            // the order can still use balance coupons: they are chosen before paying
            Intent intent = new Intent(this, BalanceCouponListActivity.class);
            intent.putExtra("orderId", orderDetail.getOrderId());
            intent.putExtra("vendorCode", vendorCode);
            intent.putExtra("checkStandFlag", orderDetail.getCheckStandFlag());
            // When the order has no pay info, the pay method code falls back to an empty string.
            intent.putExtra("payType", orderDetail.getPayInfo() != null ? orderDetail.getPayInfo().getPayMethodCode() : "");
            intent.putExtra("pageFrom", "02");
            startActivity(intent);
            return;
        }
        if ("1".equals(orderDetail.popPayFlag)) {
            String payTypeName;
            if (tempType == 32) {
                payTypeName = PayType.WXPAY.name();
            } else {
                payTypeName = PayType.ALIPAY.name();
            }
            TransactionIntent.toCart3ByPayType(TSOrderDetailActivity.this, orderDetail.getOrderId(), payTypeName, true);
        } else {
            // The amount stays empty when pay info is absent, and it is passed to pay as it is.
            String parPrice = "";
            if (orderDetail.getPayInfo() != null) {
                parPrice = orderDetail.getPayInfo().getPayAmt();
            }

            if (tempType == 32) {
                PayInfo payInfo = new PayInfo(orderDetail.getOrderId(), parPrice, PayFrom.ORDER_DETAIL, PayType.WXPAY);
                TransactionApplication.getTransactionService().pay(TSOrderDetailActivity.this, payInfo, payCallback);
            } else if (tempType == 4) {
                PayInfo payInfo = new PayInfo(orderDetail.getOrderId(), parPrice, PayFrom.ORDER_DETAIL, PayType.ALIPAY);
                TransactionApplication.getTransactionService().pay(TSOrderDetailActivity.this, payInfo, payCallback);
            }
        }
    }

    /**
     * Type 5: pays the current installment amount when the order has period info with a non-empty
     * amount, and the full pay amount otherwise. For example, payAmt 300 with curPeriodAmount 100
     * sends 100. Without pay info nothing happens.
     */
    private void payRemainingAmount() {
        OrderDetailPayInfoModel model = orderDetail.getPayInfo();
        if (model != null) {
            String paySum = model.getPayAmt();
            String periodSum = paySum;
            if (orderDetail.getPeriodInfo() != null
                    && !TextUtils.isEmpty(orderDetail.getPeriodInfo().getCurPeriodAmount())) {
                periodSum = orderDetail.getPeriodInfo().getCurPeriodAmount();
            }
            TransactionIntent.toOtherPay(TSOrderDetailActivity.this,
                    orderDetail.getOrderId(),
                    periodSum, false, false);
        }
    }

    /**
     * Reply to ReviewContentTask, id 10004. It passes the review content to a module page, with
     * requestCode 3 in its bundle; on failure it toasts.
     */
    private void handleEvaluateInfoResult(SuningNetResult result) {
        if (result.isSuccess()) {
            EvaluateInfo evaluateInfo = (EvaluateInfo) result.getData();
            Bundle b = new Bundle();
            b.putSerializable("mEvaluateInfo", evaluateInfo);
            b.putInt("requestCode", 3);
            Module.pageRouter(TSOrderDetailActivity.this, 0, 301125, b);
        } else {
            displayToast(R.string.cannot_get_one_eva_content);
        }
    }

    /**
     * Types 6 and 7: queries the order's delivery packages (task 1005). The type travels as the
     * task tag so that handleConfirmShopResult can choose the confirmation path.
     */
    private void confirmDeliveryItems(final int tempType) {
        StatisticsTools.setClickEvent("");//统计
        OrderConfirmTask task = new OrderConfirmTask(PAGE_NAME, this);
        task.setParams(orderDetail.getOrderId(), vendorCode);
        task.setTag(tempType);
        task.setId(1005);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    /**
     * Turns each delivered package into a MyOrderPackage with its product lines. One package is
     * confirmed on this page; more than one go to MyOrderConfirmReceiptActivity with request code
     * 2. A retCode other than "0" or a failed request shows the error, and an empty package list
     * does nothing.
     */
    private void handleConfirmShopResult(SuningJsonTask task, SuningNetResult result) {
        hideLoadingView();
        if (result.isSuccess()) {
            int type = (Integer) task.getTag();
            SuningLog.e(TAG, "disposeOrderConfirmCshopResult type =" + type);
            OrderLogisticsModel2 order = (OrderLogisticsModel2) result.getData();
            if ("0".equals(order.getRetCode())) {
                if (order.getPkgList() != null && order.getPkgList().size() > 0) {
                    MyOrderPackage orderPackage;
                    List<MyOrderPackage> packageList = new ArrayList<MyOrderPackage>();
                    for (DeliveryModel delivery : order.getPkgList()) {
                        orderPackage = new MyOrderPackage();
                        orderPackage.setOrderId(order.getOrderId());
                        orderPackage.setSupplierCode(order.getVendorCode());
                        orderPackage.setIsconfirmReceipt();
                        orderPackage.setItemMultiPkgFlag(order.getItemMultiPkgFlag());
                        orderPackage.setOmsOrderId(order.getOmsOrderId());
                        // setOrderIdItemIds runs only after setProductList, so it sees the new
                        // products; packages without items skip both calls.
                        List<LogisticsGoodsItem> items = delivery.getItemList();
                        if (items != null && items.size() > 0) {
                            List<MyProductOrderDetail> productList = new ArrayList<MyProductOrderDetail>();
                            for (LogisticsGoodsItem goodsItem : items) {
                                MyProductOrderDetail detail = new MyProductOrderDetail();
                                detail.setFsFlag(goodsItem.getFsFlag());
                                detail.setProductCode(goodsItem.getProductCode());
                                detail.setOrderItemId(goodsItem.getOrderItemId());
                                detail.setProductName(goodsItem.getProductName());
                                detail.setTotalProduct(goodsItem.getTotalProduct());
                                detail.setQuantityInIntValue(goodsItem.getQuantity());
                                detail.setItemTaxAmount(goodsItem.getItemTaxAmount());
                                detail.setOmsOrderItemId(goodsItem.getOmsOrderItemId());
                                detail.setSupplierCode(goodsItem.getSupplierCode());
                                detail.setItemType(goodsItem.getItemType());
                                detail.setProductImgUrl(goodsItem.getProductImgUrl());

                                productList.add(detail);
                            }
                            orderPackage.setProductList(productList);
                            orderPackage.setOrderIdItemIds();
                        }
                        packageList.add(orderPackage);
                    }

                    if (packageList.size() == 1) {
                        Map<String, String> map = new HashMap<String, String>();
                        MyOrderPackage onlyPackage = packageList.get(0);
                        selectedPackage = onlyPackage;
                        // Type 6 confirms only when the package supplier equals this page's vendor
                        // code (a fixed fallback code when that is empty) and the package has item
                        // ids; otherwise no prompt appears.
                        if (6 == type) {
                            String code = TextUtils.isEmpty(vendorCode) ? "0000000000" : vendorCode;
                            if (code.equals(onlyPackage.getSupplierCode()) && !TextUtils.isEmpty(onlyPackage.getOrderItemIds())) {
                                map.put("orderId", onlyPackage.getOrderId());
                                map.put("itemIds", onlyPackage.getOrderItemIds());
                                map.put("supplierCode", onlyPackage.getSupplierCode());
                                map.put("", onlyPackage.getOmsOrderId());
                                showConfirmReceiptByMap(map);
                            }

                        } else {
                            // Other types, 7 here, use the prompt that sends ConfirmReceiptTask
                            // with the package's OMS item ids.
                            showConfirmReceiptDialog(onlyPackage);
                        }

                    } else {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("orderPack",
                                (ArrayList<MyOrderPackage>) packageList);
                        // packageFlag tells the multi-package page which path started it: "0" for
                        // type 6, "1" for any other type.
                        if (6 == type) {
                            intent.putExtra("packageFlag", "0");
                        } else {
                            intent.putExtra("packageFlag", "1");
                        }
                        intent.setClass(this, MyOrderConfirmReceiptActivity.class);
                        startActivityForResult(intent, 2);

                    }
                }
            } else {
                showErrorToast(order.getErrMsg());
            }
        } else {
            showErrorToast(result.getErrorMessage());
        }
    }

    /**
     * 确认收货弹出框
     *
     * @param pack
     */
    private void showConfirmReceiptDialog(final MyOrderPackage pack) {
        // Only the confirm button acts: it sends ConfirmReceiptTask (id 1007), answered by
        // handleConfirmReceiptResult. The cancel listener does nothing.
        View.OnClickListener ocl_confirm = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ConfirmReceiptTask task = new ConfirmReceiptTask(PAGE_NAME, TSOrderDetailActivity.this);
                task.setId(1007);
                task.setParams(pack.getOrderId(),
                        pack.getOmsItemIds(),
                        pack.getOmsOrderId());
                executeNetTask(task);
            }
        };

        View.OnClickListener ocl_cancel = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        };

        OrderActionHelper.showTwoButtonDialog(this, null,
                getResources().getString(R.string.act_myebuy_order_cshop_confirm),
                getResources().getString(R.string.no_get_thing),
                ocl_cancel,
                getResources().getString(R.string.geted_thing),
                ocl_confirm);
    }

    /**
     * 显示确定收获的弹出框
     *
     * @param map
     */
    private void showConfirmReceiptByMap(final Map<String, String> map) {
        // Same prompt as showConfirmReceiptDialog, but confirm passes the map's values to
        // requestPackageAction (task 1006). The OMS order id is read back under the key it was
        // stored with.
        View.OnClickListener ocl_confirm = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestPackageAction(map.get("orderId"), map.get("itemIds"), map.get("supplierCode"), map.get(""));
            }
        };

        View.OnClickListener ocl_cancel = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        };

        OrderActionHelper.showTwoButtonDialog(this, null,
                getString(R.string.act_myebuy_order_cshop_confirm),
                getString(R.string.no_get_thing),
                ocl_cancel,
                getString(R.string.geted_thing),
                ocl_confirm);
    }

    /**
     * 确定收货
     *
     * @param orderId
     * @param itemIds
     * @param supplierCode
     */
    private void requestPackageAction(String orderId, String itemIds, String supplierCode, String s) {
        // Without a network it only shows the network toast and sends nothing.
        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
            return;
        }

        // Its reply also lands in handleConfirmReceiptResult, through id 1006.
        ConfirmCShopReceiptTask task = new ConfirmCShopReceiptTask(PAGE_NAME, this);
        task.setId(1006);
        task.setParams(orderId, itemIds, supplierCode, s);
        executeNetTask(task);
    }

    /**
     * Shared by ids 1006 and 1007. Success shows the success text with the reply's info. Error
     * code 3 reloads the order through the login-checking path. A ConfirmReceptInfo reply is
     * reported as success when already confirmed, or else with its own message. Anything else
     * shows the generic failure text.
     */
    private void handleConfirmReceiptResult(SuningNetResult result) {
        hideLoadingView();
        if (result.isSuccess()) {
            showConfirmReceiptResult(getString(R.string.act_myebuy_order_confirm_recept_success),
                    (ConfirmReceptInfo) result.getData(), true);
        } else if (3 == result.getErrorCode()) {
            requestOrderDetail();
        } else if (result.getData() instanceof ConfirmReceptInfo) {
            ConfirmReceptInfo info = (ConfirmReceptInfo) result.getData();
            if (info != null) {
                if (info.isAlreadyConfirm()) {
                    showConfirmReceiptResult(getString(R.string.act_myebuy_order_confirmed_already), null, true);
                } else {
                    showConfirmReceiptResult(info.getErrMsg(), null, false);
                }
            } else {
                showConfirmReceiptResult(getResources().getString(R.string.act_myebuy_order_confirm_recept_failure),
                        null, false);
            }
        } else {
            showConfirmReceiptResult(getResources().getString(R.string.act_myebuy_order_confirm_recept_failure),
                    null, false);
        }

    }

    /**
     * 显示确认收货的提示信息
     *
     * @param msg
     */
    private void showConfirmReceiptResult(String msg, ConfirmReceptInfo data, final boolean confirmed) {
        // Pressing the dialog's button marks the order changed and refetches, for failures too. On
        // success with a confirm H5 url, the refetch (with reload=true) and the navigation happen
        // at once, and no dialog is shown.
        View.OnClickListener ocl_confirm = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (confirmed) {
                    StatisticsTools.setClickEvent("");//统计
                }
                orderChanged = true;
                fetchOrderDetail(false);
            }
        };
        if (confirmed) {
            if (data != null && !TextUtils.isEmpty(data.getConfirmH5Url())) {
                orderChanged = true;
                fetchOrderDetail(true);

                BaseModule.homeBtnForward(this, data.getConfirmH5Url());
            } else {
                OrderActionHelper.showTwoButtonDialog(this, null, msg, null, null, getString(R.string.pub_confirm), ocl_confirm);
            }
        } else {
            OrderActionHelper.showTwoButtonDialog(this, null, msg, null, null, getString(R.string.pub_confirm), ocl_confirm);
        }
    }

    /**
     * 评价、追加评价
     */
    private void requestOrderAction(int tempType) {
        // Type 8: asks for the order's reviewable items (task 1008). evaType goes into both the
        // request and the task tag, so handleReviewInfoResult reads back the same value.
        String evaType = "";
        if (8 == tempType) {
            StatisticsTools.setClickEvent("");//统计
            StatisticsTools.setSPMClick("776", "038", "", null, null);
        } else {
            StatisticsTools.setClickEvent("");//统计
        }
        OrderReviewInfoTask task = new OrderReviewInfoTask(PAGE_NAME, this);
        task.setParams(orderDetail.getOrderId(),
                orderDetail.getOmsOrderId(),
                orderDetail.getVendorCode(),
                evaType);
        task.setId(1008);
        task.setTag(evaType);
        executeNetTask(task);
    }

    /**
     * One item: tag "0" opens the review page for it; any other tag fetches the existing review
     * content (task 10004). Several items: tag "0" with OrderActionHelper.isEnabled false opens
     * the first item's review; otherwise the list page opens, with eva_review false only for tag
     * "0". A null or empty list does nothing.
     */
    private void handleReviewInfoResult(SuningNetTask task, SuningNetResult result) {
        if (result.isSuccess()) {

            OrderReviewInfoModel infoModel = (OrderReviewInfoModel) result.getData();
            String eva = (String) task.getTag();
            List<OrderReviewDetailModel> models = infoModel.getOrderItemList();
            OrderReviewDetailModel model;

            if (models != null && models.size() == 1) {
                model = models.get(0);
                if (model != null) {
                    if ("0".equals(eva)) {
                        routeToReview(model);
                    } else {
                        requestEvaluation(model.getPartNumber(), model.getReviewId(), model.getOmsOrderItemId());
                    }
                }
            } else if (models != null && models.size() > 1) {
                model = models.get(0);
                if ("0".equals(eva) && !OrderActionHelper.isEnabled(this) && model != null) {
                    routeToReview(model);
                } else {
                    Bundle b = new Bundle();
                    b.putString("enter_from", "enter_from_order_list");
                    if ("0".equals(eva)) {
                        b.putBoolean("eva_review", false);
                    } else {
                        b.putBoolean("eva_review", true);
                    }
                    b.putString("order_type", orderDetail.getOrderType());
                    b.putParcelable("orderReviewInfoModel", infoModel);
                    Module.pageRouter(this, 0, "", b);
                }
            }

        } else {
            showErrorToast(result.getErrorMessage());
        }
    }

    private void routeToReview(OrderReviewDetailModel model) {
        // Packs the fields into one string joined by "_", in a fixed order: orderId, orderItemId,
        // extraValue, omsOrderItemId, partNumber, orderType, yzAmt, vendorCode, productName. A
        // null field appears as "null" through string concatenation.
        String eventType = orderDetail.getOrderId() + "_" + model.getOrderItemId() + "_" + extraValue +
                "_" + model.getOmsOrderItemId() + "_" + model.getPartNumber()
                + "_" + orderDetail.getOrderType() + "_" + model.getYzAmt() + "_" + model.getVendorCode()
                + "_" + model.getProductName();
        Bundle b = new Bundle();
        b.putString("", eventType);
        Module.pageRouter(this, 0, "1105", b);
    }

    /**
     * 追加评价接口
     *
     * @param partNumber
     * @param reviewId
     * @param orderItemId
     */
    private void requestEvaluation(String partNumber, String reviewId, String orderItemId) {
        // Without a network it toasts the content-unavailable text instead of sending the request.
        if (this.isNetworkAvailable()) {
            ReviewContentTask task = new ReviewContentTask();
            task.setId(10004);
            task.setReviewIds(reviewId, partNumber, orderItemId);
            executeNetTask(task);
        } else {
            displayToast(R.string.cannot_get_one_eva_content);
        }
    }

    /**
     * Type 10: opens the logistics detail with the package count and ids. The item argument is the
     * first item's OMS item id, or "" when there are no items; the last flag is false when
     * vendorFlag is null.
     */
    private void showSplitOrderDialog() {
        if (orderDetail != null) {
            OrderActionHelper.jumpToLogisticsDetail(TSOrderDetailActivity.this, orderDetail.getPkgNum(),
                    orderDetail.getOrderType(), orderDetail.getOrderId(),
                    orderDetail.getOmsOrderId(), vendorCode,
                    (orderDetail.getItemList() != null && orderDetail.getItemList().size() > 0) ?
                            orderDetail.getItemList().get(0).getOmsItemId() : "", "", false,
                    (orderDetail.getVendorFlag() != null && "".equals(orderDetail.getVendorFlag().getShowNewLogisticFlag())));
        }
    }

    /**
     * Type 11: sends NotifySendTask (id 1002) with a loading indicator; the reply's data string is
     * then toasted by showResultToast.
     */
    private void requestCancelPackage() {
        StatisticsTools.setSPMClick("776", "038", "", null, null);
        if (this.isNetworkAvailable()) {
            NotifySendTask task = new NotifySendTask(PAGE_NAME, this);
            task.setOrderId(orderDetail.getOrderId());
            task.setId(1002);
            task.setLoadingType(1);
            executeNetTask(task);
        } else {
            displayToast(R.string.act_myebuy_content_voice_no_network);
        }
    }

    /**
     * Shows the reply's data as text for any outcome of task 1002.
     */
    private void showResultToast(SuningNetResult result) {
        String msg = (String) result.getData();
        displayToast(msg);
    }

    /**
     * Type 39: first asks which prompt to show (task 1107) before the urge request itself is sent.
     */
    private void requestLogisticsInfo() {
        StatisticsTools.setSPMClick("776", "038", "", null, null);
        if (this.isNetworkAvailable()) {
            SnSendInfoTask task = new SnSendInfoTask(PAGE_NAME, this, orderDetail.getOrderId(), orderDetail.getVendorCode());
            task.setId(1107);
            executeNetTask(task);
        } else {
            displayToast(R.string.act_myebuy_content_voice_no_network);
        }
    }

    /**
     * Decides how to urge shipment from popupType. "01" with reasons opens a reason picker whose
     * choice is sent; "02" toasts the tips; "03" opens the detail url; "04" shows a dialog whose
     * confirm sends the urge. Any other reply, or one missing its text or url, sends the urge at
     * once. A failed query still urges, with overtime value "03".
     */
    private void handlePopupInfoResult(SuningNetResult result) {
        if (result.isSuccess()) {
            final SnSendInfoModel info = (SnSendInfoModel) result.getData();
            if ("01".equals(info.getPopupType()) && info.getReason() != null
                    && !info.getReason().isEmpty()) {
                new SendTipsDialog(this, info, new SendTipsDialog.OnReasonSelectListener() {
                    @Override
                    public void onReasonSelected(String reason) {
                        requestTipAction(info.getIsOvertime(), reason);
                    }
                }, "02").show();
                return;
            } else if ("02".equals(info.getPopupType()) && !TextUtils.isEmpty(info.getTips())) {
                displayToast(info.getTips());
                return;
            } else if ("03".equals(info.getPopupType()) && !TextUtils.isEmpty(info.getSendDetailUrl())) {
                BaseModule.homeBtnForward(this, info.getSendDetailUrl());
                return;
            } else if ("04".equals(info.getPopupType()) && !TextUtils.isEmpty(info.getTips())) {
                OrderActionHelper.showTwoButtonDialog(this, "", info.getTips(),
                        getString(R.string.coupon_btn_close), null, getString(R.string.order_item_notify_send),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestTipAction(info.getIsOvertime(), "");
                            }
                        });
            } else {
                requestTipAction(info.getIsOvertime(), "");
            }
        } else {
            requestTipAction("03", "");
        }
    }

    /**
     * Sends UrgeSnSendTask (id 1106) with the overtime value and reason, answered by
     * handleTipResult.
     */
    private void requestTipAction(String isOverTime, String reason) {
        UrgeSnSendTask task = new UrgeSnSendTask(PAGE_NAME, this,
                orderDetail.getOrderId(), orderDetail.getVendorCode(), isOverTime, reason);
        task.setId(1106);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    /**
     * Reply to the urge: "03" with a url opens it, and "04" with tips shows a dialog that can urge
     * again, so the exchange may repeat. Any other case toasts the tips; a failure toasts the
     * error.
     */
    private void handleTipResult(SuningNetResult result) {
        if (result.isSuccess()) {
            final SnSendInfoModel info = (SnSendInfoModel) result.getData();
            if ("03".equals(info.getPopupType()) && !TextUtils.isEmpty(info.getSendDetailUrl())) {
                BaseModule.homeBtnForward(this, info.getSendDetailUrl());
            } else if ("04".equals(info.getPopupType()) && !TextUtils.isEmpty(info.getTips())) {
                OrderActionHelper.showTwoButtonDialog(this, "", info.getTips(),
                        getString(R.string.coupon_btn_close), null, getString(R.string.order_item_notify_send),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestTipAction(info.getIsOvertime(), "");
                            }
                        });
            } else {
                displayToast(info.getTips());
            }
        } else {
            displayToast(result.getErrorMessage());
        }
    }

    /**
     * 处理详情页内跳转的按钮操作
     */
    private void handleBtnUrlAction() {
        // Type 40: opens the button url, or, when the url is empty, shows its messageTip in a
        // dialog whose only button closes it.
        if (!TextUtils.isEmpty(currentBtnModel.getBtnUrl())) {
            openBtnUrl(currentBtnModel.getBtnUrl());
        } else {
            OrderActionHelper.showTwoButtonDialog(this, "", currentBtnModel.getMessageTip(),
                    null, null, getString(R.string.coupon_btn_close), null);
        }
    }

    /**
     * Type 17: asks before deleting; cancel does nothing, and confirm sends the delete task.
     */
    private void confirmDeleteOrder() {
        StatisticsTools.setClickEvent("");
        StatisticsTools.setSPMClick("776", "042", "", null, null);
        OrderActionHelper.showTwoButtonDialog(this, null, getResources().getString(R.string.order_delete_ensure),
                getResources().getString(R.string.pub_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, getResources().getString(R.string.pub_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes with the second parameter "1"; the reply is handled under id
                        // 1101.
                        DeleteOrderTask task = new DeleteOrderTask(PAGE_NAME, TSOrderDetailActivity.this);
                        task.setId(1101);
                        task.setParams(orderDetail.getOrderId(), "1");
                        executeNetTask(task);
                    }
                });

    }

    /**
     * The data is a string of the form code_orderId, split on "_". Code "1" returns RESULT_OK with
     * flags[1] under ORDER_ID and closes the page; for example "1_X" returns X. Code "5015"
     * reloads the order, and other codes toast the failure. On failure, error code 3 reloads;
     * other errors toast.
     */
    private void handleDeleteOrderResult(SuningNetResult result) {
        if (result.isSuccess()) {
            String flag = ((String) result.getData());
            String[] flags = flag.split("_");
            if ("1".equals(flags[0])) {
                Intent intent = new Intent();
                intent.putExtra(TSOrderDetailActivity.ORDER_ID, flags[1]);
                this.setResult(RESULT_OK, intent);
                orderDeleted = true;
                handleBackAction();
            } else if ("5015".equals(flags[0])) {
                requestOrderDetail();
            } else {
                displayToast(R.string.act_myebuy_order_search_delete_order_fail);
            }
        } else {
            if (3 == result.getErrorCode()) {
                requestOrderDetail();
            } else {
                displayToast(R.string.act_myebuy_order_search_delete_order_fail);
            }
        }
    }

    /**
     * 请求取消理由
     */
    private void handleCancelReasonResult(SuningNetResult result) {
        // Reply to the cancel-reason query (id 1102). A non-empty list is filtered and then shown
        // for a choice, and the chosen reason is sent with the cancel. An empty list or a failed
        // query falls back to a plain confirm dialog that cancels with an empty reason.
        if (result.isSuccess()) {
            OrderCancelReasonModel model = (OrderCancelReasonModel) result.getData();
            if (model != null && model.getCancelReasonList() != null && model.getCancelReasonList().size() > 0) {
                filterCancelReasons(model);
                new CancelReasonDialog(this, extraValue, model,
                        new CancelReasonDialog.OnReasonSelectListener() {
                            @Override
                            public void onReasonSelected(String reason) {
                                requestCancelOrder(reason);
                            }
                        }, "02").show();
            } else {
                showCancelConfirmDialog();
            }
        } else {
            showCancelConfirmDialog();
        }
    }

    /**
     * Changes the reply's reason list in place. When the order cannot be modified (canModifyFlag
     * "0"), reasons whose button is a modify-order button lose that button and their tip, so the
     * dialog offers no modify path.
     */
    private void filterCancelReasons(OrderCancelReasonModel model) {
        if ("0".equals(orderDetail.getCanModifyFlag())) {
            List<OrderCancelReasonDetail> details = model.getCancelReasonList();
            for (int i = 0; i < details.size(); i++) {
                OrderCancelReasonDetail detail = details.get(i);
                CommBtnModel btn = detail.getCancelReasonBtn();
                if (btn != null && btn.isModifyOrder()) {
                    detail.setCancelReasonTip(null);
                    detail.setCancelReasonBtn(null);
                }
            }
        }
    }

    /**
     * The message depends on relationFlag; cancelling from here re-checks the network before
     * sending.
     */
    private void showCancelConfirmDialog() {
        OrderActionHelper.showTwoButtonDialog(this, null,
                "".equals(orderDetail.getRelationFlag()) ? getString(R.string.ts_order_relation_cancel_tip) :
                        getString(R.string.order_list_cancle_order_toast),
                getResources().getString(R.string.lottery_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, getResources().getString(R.string.pub_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isNetworkAvailable()) {
                            requestCancelOrder("");
                        } else {
                            displayToast(R.string.network_withoutnet);
                        }
                    }
                });
    }

    /**
     * Type 13: fetches the cancel reasons (task 1102) for this order and relationFlag; flag "01"
     * records extra statistics first.
     */
    private void requestRelationAction() {
        StatisticsTools.setSPMClick("776", "038", "", null, null);
        if ("01".equals(orderDetail.getRelationFlag())) {
            StatisticsTools.setClickEvent("");
            StatisticsTools.setSPMClick("776", "049", "", null, null);
        }
        OrderCancelReasonTask task = new OrderCancelReasonTask(PAGE_NAME, orderDetail.getOrderId(),
                orderDetail.getRelationFlag(), "1");
        task.setId(1102);
        executeNetTask(task);
    }

    /**
     * 请求取消订单
     */
    private void requestCancelOrder(String reason) {
        // Sends CancelOrderTask (id 1003) with the reason and relationFlag, showing a loading
        // indicator.
        CancelOrderTask task = new CancelOrderTask(PAGE_NAME, this);
        task.setParams(orderDetail.getOrderId(), reason, orderDetail.getRelationFlag());
        task.setId(1003);
        task.setLoadingType(1);
        executeNetTask(task);
    }

    /**
     * 请求取消订单的结果
     */
    private void handleCancelOrderResult(SuningNetResult result) {
        // A success with flag "1" toasts and closes through handleBackAction; any other flag
        // toasts the failure. Separately, a non-empty error message is toasted afterwards,
        // whatever the outcome.
        if (result.isSuccess()) {
            String flag = (String) result.getData();
            if ("1".equals(flag)) {
                displayToast(R.string.order_cancel_successed);
                refreshAfterCancel();
            } else {
                displayToast(R.string.order_cancel_failed);
            }
        }
        if (!TextUtils.isEmpty(result.getErrorMessage())) {
            displayToast(result.getErrorMessage());
        }
    }

    /**
     * Closes through handleBackAction, which posts the order event only when a change flag is
     * already set.
     */
    private void refreshAfterCancel() {
        handleBackAction();
    }

    /**
     * 延迟发货
     */
    private void confirmDelayDelivery() {
        // Type 15: formats delayDays into the prompt; confirm sends CshopDelayConfirmTask (id
        // 1004).
        StatisticsTools.setClickEvent("");
        StatisticsTools.setSPMClick("776", "038", "", null, null);
        OrderActionHelper.showTwoButtonDialog(this, null, String.format(getString(R.string.delay_delivery_tip), orderDetail.getDelayDays()),
                getString(R.string.pub_cancel), null, getString(R.string.pub_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CshopDelayConfirmTask task = new CshopDelayConfirmTask(PAGE_NAME, TSOrderDetailActivity.this);
                        task.setParams(orderDetail.getOrderId(), vendorCode);
                        task.setLoadingType(1);
                        task.setId(1004);
                        executeNetTask(task);
                    }
                });
    }

    /**
     * Shared by ids 1004 and 1104: on success it toasts with delayDays and refetches without
     * setting orderChanged.
     */
    private void handleDelayResult(SuningNetResult result) {
        if (result.isSuccess()) {
            displayToast(getString(R.string.delay_delivery_success_tip, orderDetail.getDelayDays()));
            fetchOrderDetail(false);
        } else {
            showErrorToast(result.getErrorMessage());
        }
    }

    /**
     * Type 23: sends the notify task (id 1009), whose reply handleNoticeResult shows in a dialog.
     */
    private void requestRefundDetail() {
        NotifyDeliverCshopGoodsTask task = new NotifyDeliverCshopGoodsTask(PAGE_NAME, this);
        task.setParams(orderDetail.getOrderId(), orderDetail.getVendorCode());
        task.setId(1009);
        executeNetTask(task);
    }

    /**
     * Both outcomes end in a one-button dialog: the data text with an acknowledge label, or the
     * error with a confirm label.
     */
    private void handleNoticeResult(SuningNetResult result) {
        if (result.isSuccess()) {
            OrderActionHelper.showTwoButtonDialog(this, null, (String) result.getData(),
                    null, null, getString(R.string.act_push_show_noticed), null);
        } else {
            OrderActionHelper.showTwoButtonDialog(this, null, result.getErrorMessage(),
                    null, null, getString(R.string.pub_confirm), null);
        }
    }

    /**
     * Type 35: the prompt includes delayCounts and delayDays. Confirm sends DelayFactoryTask to
     * the button's url (id 1104), sharing handleDelayResult with the other delay request.
     */
    private void confirmDelayFactoryTime(final String btnUrl) {
        OrderActionHelper.showTwoButtonDialog(this, null,
                getString(R.string.confirm_delay_factory_time_, orderDetail.getDelayCounts(), orderDetail.getDelayDays()),
                getString(R.string.app_dialog_cancel), null, getString(R.string.app_dialog_confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DelayFactoryTask task = new DelayFactoryTask(TSOrderDetailActivity.this, PAGE_NAME, btnUrl);
                        task.setId(1104);
                        executeNetTask(task);
                    }
                });
    }

    /**
     * 请求特殊接口
     */
    private void requestSpecialAction(String urgeUrl) {
        // Type 34: calls the button's url through UrgeFactoryTask (id 1105); the reply supplies a
        // page to open.
        UrgeFactoryTask task = new UrgeFactoryTask(this, PAGE_NAME, urgeUrl);
        task.setId(1105);
        executeNetTask(task);
    }

    /**
     * Opens the string form of the reply data on success; otherwise toasts the error.
     */
    private void handleHomeForwardResult(SuningNetResult result) {
        if (result.isSuccess()) {
            BaseModule.homeBtnForward(this, result.getData().toString());
        } else {
            displayToast(result.getErrorMessage());
        }
    }

    private void onBtnModelClicked(CommBtnModel btnModel) {
        // Stored first because requestDefaultAction and handleBtnUrlAction read currentBtnModel
        // later, some of them after a network reply.
        this.currentBtnModel = btnModel;
        int tempType = TSCommonUtil.parserInt(btnModel.getBtnType());
        // Dispatcher for bottom-bar and overflow buttons, keyed on the parsed btnType. Types 1, 2,
        // 31 and 36 go to requestDefaultAction; 3, 4 and 32 to checkRelatedOrders; 12, 14, 19, 21,
        // 22 and 28 open the url directly. Type 18 and any type without a case do nothing.
        switch (tempType) {
            case 28:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("776", "018", "", null, null);
                openBtnUrl(btnModel.getBtnUrl());
                break;
            // Uses the button's daName for click statistics when present. A missing url records a
            // failure statistic instead of navigating.
            case 10000: //json中定义的btnUrl的跳转
                if (!TextUtils.isEmpty(btnModel.getDaName())) {
                    StatisticsTools.setClickEvent(btnModel.getDaName());
                    OrderActionHelper.reportSpmClick(btnModel.getDaName());
                }
                if (!TextUtils.isEmpty(btnModel.getBtnUrl())) {
                    BaseModule.homeBtnForward(this, null, btnModel.getBtnUrl());
                } else {
                    TSStatisticTool.start(getString(R.string.order_detail), this, TSStatisticTool.ModuleTypeEnum.ORDER);
                    TSStatisticTool.fail(getString(R.string.ts_order_jump_btn), TSOrderDetailActivity.PAGE_NAME, "", "ofs-lvmama-20065", getString(R.string.ts_order_jump_btn_error), null, TSStatisticTool.ModuleTypeEnum.ORDER);
                }
                break;
            case 47: //申请贷款认证
                TSSnpmUtils.execute("comclick", new TSSnpmUtils
                        .Builder("776", "038", ""));
                // Uses the page's orderId from the intent, not the loaded model's id.
                requestCertifyLoan(orderId);
                break;
            case 48:
                // Type 48 routes through OrderProductRouter with the whole loaded order.
                OrderProductRouter.routeToOrderItem(this, orderDetail);
                TSSnpmUtils.execute(new TSSnpmUtils
                        .Builder("778", "038", ""));
                break;
            case 1:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                requestDefaultAction();
                break;
            case 2:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                requestDefaultAction();
                break;
            case 3:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                checkRelatedOrders();
                break;
            case 4:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                checkRelatedOrders();
                break;
            case 5:
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                payRemainingAmount();
                break;
            case 6:
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                confirmDeliveryItems(tempType);
                break;
            case 7:
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                confirmDeliveryItems(tempType);
                break;
            case 8:
                requestOrderAction(tempType);
                break;
            case 9:
                BaseModule.homeBtnForward(this, btnModel.getBtnUrl());
                break;
            case 10:
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                showSplitOrderDialog();
                break;
            case 11:
                requestCancelPackage();
                break;
            case 12:
                openBtnUrl(btnModel.getBtnUrl());
                break;
            case 13:
                // Takes a copy of the order's addCartFlag before the cancel flow starts.
                addCartFlag = orderDetail.getAddCartFlag();
                requestRelationAction();
                break;
            case 14:
                openBtnUrl(btnModel.getBtnUrl());
                break;
            case 15:
                confirmDelayDelivery();
                break;
            case 17:
                confirmDeleteOrder();
                break;
            case 18:
                break;
            case 19:
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                openBtnUrl(btnModel.getBtnUrl());
                break;
            case 21:
                openBtnUrl(btnModel.getBtnUrl());
                break;
            case 22:
                StatisticsTools.setClickEvent("");
                openBtnUrl(btnModel.getBtnUrl());
                break;
            case 23:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("776", "002", "", null, null);
                requestRefundDetail();
                break;
            case 24:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("776", "011", "", null, null);
                BaseModule.homeBtnForward(this, null, btnModel.getBtnUrl());
                break;
            case 31:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("776", "050", "", null, null);
                requestDefaultAction();
                break;
            case 32:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                checkRelatedOrders();
                break;
            case 33: //电子发票
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                // Type 33: forwards this page's three intent values to the invoice page under the
                // same keys.
                Intent intent = new Intent();
                intent.setClass(this, ElectronicInvoiceNewActivity.class);
                intent.putExtra(ORDER_ID, orderId);
                intent.putExtra(OMS_ORDER_ID, extraValue);
                intent.putExtra(VENDOR_CODE, vendorCode);
                startActivity(intent);
                break;
            case 34:
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                requestSpecialAction(btnModel.getBtnUrl());
                break;
            case 35:
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                confirmDelayFactoryTime(btnModel.getBtnUrl());
                break;
            case 36:
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                requestDefaultAction();
                break;
            case 39:
                requestLogisticsInfo();
                break;
            case 40:
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                handleBtnUrlAction();
                break;
            case 41:
                StatisticsTools.setSPMClick("778", "026", "", null, null);
                requestRelatedInfo();
                break;
            case 42:
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                requestOrderStatus();
                break;
            case 43:
                StatisticsTools.setSPMClick("776", "038", "", null, null);
                requestActivationCardConfirm();
                break;
            default:
                break;
        }
    }

    /**
     * 申请贷款认证接口
     *
     * @param orderId
     */
    private void requestCertifyLoan(String orderId) {
        // Runs outside executeNetTask with its own listener, so onNetResult is not involved. The
        // url opens only on success with data while the page is still alive; otherwise the error
        // message is toasted.
        CertifyLoanTask certifyLoanTask = new CertifyLoanTask(this, PAGE_NAME, orderId);
        certifyLoanTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                CertifyLoanModel certifyLoanModel = (CertifyLoanModel) result.getData();
                if (result.isSuccess() && certifyLoanModel != null && !isFinishing()) {
                    openBtnUrl(certifyLoanModel.getUrl());
                } else {
                    SuningToaster.showMessage(TSOrderDetailActivity.this, result.getErrorMessage());
                }
            }
        });
        certifyLoanTask.execute();
    }

    private void requestActivationCardConfirm() {
        // Type 43: asks first; only confirm starts the activation request.
        OrderActionHelper.showTwoButtonDialog(this, null, getResources().getString(R.string.ts_order_activation_card_tips),
                getResources().getString(R.string.cancel), null, getResources().getString(R.string.btn_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestActivationCard();
                    }
                });
    }

    /**
     * 卡片激活
     */
    private void requestActivationCard() {
        // Id 1113 routes the reply to handleCancelResult, which reloads the order on success.
        ActivateCardTask activateCardTask = new ActivateCardTask(orderId);
        activateCardTask.setId(1113);
        activateCardTask.setLoadingType(1);
        executeNetTask(activateCardTask);
    }

    /**
     * Type 42: queries the bound phone (id 1110) with a loading indicator.
     */
    private void requestOrderStatus() {
        BindPhoneQueryTask bindPhoneQueryTask = new BindPhoneQueryTask();
        bindPhoneQueryTask.setId(1110);
        bindPhoneQueryTask.setLoadingType(1);
        executeNetTask(bindPhoneQueryTask);
    }

    /**
     * 显示错误提示
     *
     * @param info
     */
    private void showErrorToast(String info) {
        // Empty or null messages are skipped, so callers can pass a server message without
        // checking it.
        if (!TextUtils.isEmpty(info)) {
            displayToast(info);
        }
    }

    /**
     * 订单相关按钮的点击处理
     *
     * @param btnModel
     * @param btnType
     */
    private void handleBtnAction(CommBtnModel btnModel, int btnType) {
        // Order-level buttons from the adapter. Type 203 sends NotifyInvoiceTask. Type 204, or an
        // empty url, does nothing. Other types open the url, with click statistics for 201, 202,
        // 214 and 216.
        if (btnType == 203) {
            requestSupportInfo();
        } else if (btnType != 204 && !TextUtils.isEmpty(btnModel.getBtnUrl())) {
            if (btnType == 201) {
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("776", "022", "", null, null);
            } else if (btnType == 202) {
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("776", "025", "", null, null);
            } else if (btnType == 214) {
                StatisticsTools.setSPMClick("776", "046", "", null, null);
            } else if (btnType == 216) {
                StatisticsTools.setSPMClick("776", "046", "", null, null);
            }
            openBtnUrl(btnModel.getBtnUrl());
        }
    }

    /**
     * 打开链接
     *
     * @param url
     */
    private void openBtnUrl(String url) {
        // Single navigation helper for button urls; it opens them through
        // BaseModule.homeBtnForward.
        BaseModule.homeBtnForward(this, url);
    }

    /**
     * 商品按钮的点击处理
     *
     * @param commBtnModel
     * @param product
     */
    private void handleProductBtnAction(CommBtnModel commBtnModel, VendorProductModel product) {
        // Type 16 sends the card message for this product (task 1001). Type 25 opens its url
        // through the three-argument forward. Any other type records statistics and then opens the
        // url.
        String btnUrl = commBtnModel.getBtnUrl();
        int btnType = TSCommonUtil.parserInt(commBtnModel.getBtnType());
        if (16 == btnType) {
            StatisticsTools.setClickEvent("");
            StatisticsTools.setSPMClick("776", "001", "", null, null);
            requestProductAction(product);
        } else if (25 == btnType) {
            StatisticsTools.setClickEvent("");
            StatisticsTools.setSPMClick("776", "031", "", null, null);
            BaseModule.homeBtnForward(this, null, btnUrl);
        } else {
            if (12 == btnType && "1".equals(orderDetail.getOrderType())) {
                StatisticsTools.setClickEvent("");
            } else if (29 == btnType) {
                StatisticsTools.setClickEvent("");
                StatisticsTools.setSPMClick("776", "020", "", null, null);
                if (TextUtils.isEmpty(btnUrl)) {
                    // An empty url for type 29 only records a failure statistic; the navigation
                    // below still runs with it.
                    TSStatisticTool.fail(getString(R.string.ts_order_delay_fix), TSOrderDetailActivity.PAGE_NAME, "", "", getString(R.string.ts_order_sys_or_net_errors), null, TSStatisticTool.ModuleTypeEnum.ORDER);
                }

            } else {
                StatisticsTools.setClickEvent("");
            }
            reportBtnStatistics(commBtnModel);
            BaseModule.homeBtnForward(this, btnUrl);
        }
    }

    private void reportBtnStatistics(CommBtnModel commBtnModel) {
        // Extra statistics only for type 10000 buttons that carry a daName.
        if (commBtnModel != null
                && TSCommonUtil.parserInt(commBtnModel.getBtnType()) == 10000
                && !TextUtils.isEmpty(commBtnModel.getDaName())) {
            StatisticsTools.setClickEvent(commBtnModel.getDaName());
            OrderActionHelper.reportSpmClick(commBtnModel.getDaName());
        }
    }

    private void requestProductAction(VendorProductModel product) {
        // Uses the OMS order id from the loaded order together with the product's OMS item id.
        SendCardMessageTask task = new SendCardMessageTask(PAGE_NAME, this);
        task.setLoadingType(1);
        task.setId(1001);
        task.setParams(orderDetail.getOmsOrderId(),
                product.getOmsItemId());
        executeNetTask(task);
    }

    private void requestSupportInfo() {
        StatisticsTools.setClickEvent("");
        StatisticsTools.setSPMClick("776", "016", "", null, null);
        // Uses the intent's orderId and vendorCode, and is answered by handleExecResult (id 1100).
        NotifyInvoiceTask task = new NotifyInvoiceTask(orderId, vendorCode);
        task.setId(1100);
        executeNetTask(task);
    }

    private void handleExecResult(final SuningNetResult result) {
        // Shows the data text on success or the error on failure. The order is refetched only when
        // a successful result is acknowledged.
        String mes = result.isSuccess() ? (String) result.getData() : result.getErrorMessage();
        OrderActionHelper.showTwoButtonDialog(this, null, mes,
                null, null, getString(R.string.act_push_show_noticed), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (result.isSuccess()) {
                            fetchOrderDetail(false);
                        }
                    }
                });
    }

    private void requestPageAction(String cmmdtyCode, String omsOrderItemId) {
        // Answered under id 1108 by handleHomeUrlResult, which opens the returned url.
        PpVideoTask task = new PpVideoTask(PAGE_NAME, this, cmmdtyCode, omsOrderItemId);
        task.setId(1108);
        executeNetTask(task);
    }

    /**
     * Opens the url returned for task 1108 on success; otherwise toasts the error.
     */
    private void handleHomeUrlResult(SuningNetResult result) {
        if (result.isSuccess()) {
            BaseModule.homeBtnForward(this, (String) result.getData());
        } else {
            displayToast(result.getErrorMessage());
        }
    }

    private void requestRelatedInfo() {
        // Type 41: sends QueryCartNumTask with the OMS order id; handleUrlResult opens the url it
        // returns.
        QueryCartNumTask task = new QueryCartNumTask(PAGE_NAME, this, orderDetail.getOmsOrderId());
        task.setId(1109);
        executeNetTask(task);
    }

    /**
     * Opens the url returned for task 1109 on success; otherwise toasts the error.
     */
    private void handleUrlResult(SuningNetResult result) {
        if (result.isSuccess()) {
            BaseModule.homeBtnForward(this, (String) result.getData());
        } else {
            displayToast(result.getErrorMessage());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing the notice also clears showNotice, so refreshes do not bring it back.
        if (id == R.id.image_close) {
            StatisticsTools.setClickEvent("");
            StatisticsTools.setSPMClick("776", "043", "", null, null);
            showNotice = false;
            noticeLayout.setVisibility(View.GONE);
        } else if (id == R.id.btn_3) {
            onActionButtonClicked(3);
        } else if (id == R.id.btn_2) {
            onActionButtonClicked(2);
        } else if (id == R.id.btn_1) {
            onActionButtonClicked(1);
        } else if (id == R.id.btn_0) {
            onActionButtonClicked(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled here and consumed; repeated events go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return handleBackAction();
        }

        return super.onKeyDown(keyCode, event);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleBackAction();
        }
    };

    /**
     * The only setter of backPressed, which must be true before finish() or the override ignores
     * the call. When orderChanged, paidResult or orderDeleted is set, it posts OrderEvent(1003)
     * first; both branches then finish. Returns true so onKeyDown consumes the key.
     */
    private boolean handleBackAction() {
        backPressed = true;
        if (orderChanged || paidResult || orderDeleted) {
            EventBusProvider.postEvent(new OrderEvent(1003));
            finish();
        } else {
            SuningLog.d("", "onBackKeyPressed==4");
            finish();
        }
        return true;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Keeps the base data and overrides the page name and layers 1, 3 and 4.
        StatisticsData data = super.getPageStatisticsData();
        data.setPageName(getString(R.string.order_list_product_detail_statistic));
        data.setLayer1("10009");
        data.setLayer3(getString(R.string.layer3_100124_null));
        data.setLayer4(getString(R.string.page_order_detail_point));
        return data;
    }

    @Override
    public void finish() {
        // Calls to finish() do nothing until handleBackAction has set backPressed.
        if (!backPressed) {
            return;
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is the multi-package confirm page: RESULT_OK marks a change and refetches. Code 3
        // only sets paidResult, which makes the back path post the order event.
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    orderChanged = true;
                    fetchOrderDetail(false);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    paidResult = true;
                }
                break;
            default:
                break;
        }
    }
}
