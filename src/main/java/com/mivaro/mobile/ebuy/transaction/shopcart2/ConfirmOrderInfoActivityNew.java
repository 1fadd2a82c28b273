/*
 * Runs the order confirmation screen: it loads the cart, shows address, items, invoice, coupons
 * and prices, and submits the order and hands off to payment. Each network task carries an integer
 * id, and onNetResult sends the reply to a handler by that id: 1 is the cart load, 4 is the
 * pay-type check, 6 is the submit, 16 is a quantity change and 10 is the address list. The cart
 * load replaces cartModel, which is shared with Cart2SwitchHelper, and then redraws the page
 * through showPendingDialog. Submitting goes through local checks, buildSubmitParams and
 * postSubmit; server prompts may open captcha, identity or stock dialogs that submit again with
 * extra parameters. Sub-screens return through onActivityResult by request code, and
 * CartCouponPresenter reports coupon and bonus changes through the ConfirmListener callbacks.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.config.TradeSwitchs;
import com.mivaro.mobile.ebuy.transaction.common.database.SaleSourceDao;
import com.mivaro.mobile.ebuy.transaction.common.model.SaleSourceInfo;
import com.mivaro.mobile.ebuy.transaction.common.utils.AccessibilityUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStringUtil;
import com.mivaro.mobile.ebuy.transaction.service.view.TSSliderDialog;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSSwitchUtil;
import com.mivaro.mobile.ebuy.transaction.service.view.TSSliderDialogNew;
import com.mivaro.mobile.ebuy.transaction.service.view.TsSdkFluidControlDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.sliderbutton.TSSlidingButtonLayoutNew;
import com.mivaro.mobile.ebuy.transaction.shopcart2.adapter.PayTypeAdapter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.contract.ConfirmCallback;
import com.mivaro.mobile.ebuy.transaction.shopcart2.contract.api.OrderApiImpl;
import com.mivaro.mobile.ebuy.transaction.shopcart2.presenter.CartCouponPresenter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.custom.Cart2ObservableScrollView;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.CommonConfirmDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.CouponDiscountDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.CouponSelectDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.DeliveryCheckDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.DeliveryGuideDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.InvalidProductDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.PayIdentityDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.ServiceNoticeDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.SpecialPriceDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.StockDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.VerificationDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.PriceFormatter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2VATInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartItemBase;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ConfirmOrderResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InvoiceInfo2;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ItemCheckResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ItemDisplayInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.OrderItemInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.PayOrderInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.PayTypeInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartFlagInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ShopCartItem;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ShopCartSummary;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.SpecInfoLoader;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.SubmitResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.rules.CartRuleChecker;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.CartHideInfoTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.ConfirmOrderTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.ModifyQuantityTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.RecPayTypeTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.uinew.InvoiceInfoActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.uinew.ProductListActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.uinew.SelectDeliveryInfoActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.uinew.UseCouponActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.view.Cart2PayTypesView;
import com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew.BaseDeliveryAddressView;
import com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew.Cart2DeliveryView;
import com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew.Cart2OrderView;
import com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew.Cart2RemarksView;
import com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew.DeliveryFeeInsuranceView;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.salesource.SaleSourceTools;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.mobile.util.DateUtil2;
import com.mivaro.mobile.ebuy.transaction.shopcart2.delivery.AddressDialogFactory;
import com.mivaro.mobile.ebuy.transaction.shopcart2.delivery.CartActionTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.delivery.CartDeliveryDialogPresenter;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.CashCountSendEvent;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is the presenter's ConfirmListener, so onInvoiceTitleChanged, onDeliveryChanged,
 * onAddressSelected and onDeliveryInfoSelected arrive from cartPresenter. It is also the scroll
 * listener registered in bindViews, which is how onScrolled is called.
 */
public class ConfirmOrderInfoActivityNew extends Cart2CommonHeaderActivityNew implements ConfirmCallback.ConfirmListener, Cart2ObservableScrollView.ScrollListener {

    /**
     * Almost every method and anonymous callback below first calls PatchProxy.proxy with this
     * static redirect and its own integer id. When a replacement has been installed here and the
     * returned result reports isSupported, that result is returned and the method body does not
     * run. Boolean arguments are boxed as a Byte of 1 or 0 for the argument array.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fully qualified class name, passed as the tag for every task's setModuleClass and every
     * TSStatisticTool.fail record.
     */
    private final String TAG = ConfirmOrderInfoActivityNew.class.getName();

    /**
     * Filled once by bindViews, which initData calls before loadCart, so every network handler and
     * view callback can assume these references exist.
     */
    private OrderViews views;
    /**
     * Read from the "scode_page_type" extra, 0 when absent, and used only to build the saleChannel
     * submit parameter.
     */
    private int pageType;
    /**
     * Source detail recorded for each ordered item when the page was not opened from the first
     * cart; it stays null when the extra is missing.
     */
    private String twoSourceData;
    /**
     * The cart number taken from the intent, or "" when absent. handleCartResult fills it from the
     * loaded model when empty, and loadCart, statistics and toggleSuperBonus read it.
     */
    private String cartNo;
    /**
     * Null until the first successful cart load. Each load or quantity update replaces the whole
     * object instead of mutating it, and ensureCartLoaded can restore it from Cart2SwitchHelper.
     */
    private Cart2Model cartModel;
    /**
     * True when the "is_from_cart1" extra is present, whatever its value. It chooses the submit
     * loading text and which source a sale is recorded under.
     */
    private boolean isFromCart1;
    /**
     * Once the user closes the notice bar this stays true, so refreshNotifyBar keeps the bar
     * hidden through later reloads for the rest of the activity's life.
     */
    private boolean noticeClosed;
    /**
     * Remark read from the intent and cut by Cart2RemarksView.truncateRemark. It is merged into
     * the per-shop memo JSON on every submit.
     */
    private String leaveWord;
    /**
     * The most recent verification dialog. onResume refreshes its user info while it is showing,
     * and authCodeListener reads its scene flag to decide whether to add smsFlag.
     */
    private VerificationDialog authCodeDialog;
    private CartCouponPresenter cartPresenter;
    /**
     * Rule object used twice: isEligible hides the coupon row entirely, and invert turns the
     * presenter's availability answer into the hidden state of the bonus row.
     */
    private CartRuleChecker payloadBuilder = new CartRuleChecker();
    /**
     * Set by refreshFinalPrice to the summary's getTransportFeeValue. The coupon and invoice
     * result handlers pass it to isPriceChanged to decide between a full reload and a local
     * redraw.
     */
    private double finalPrice;
    /**
     * VAT details last returned by the invoice page. They are passed back when the page is opened
     * again so the user's entries reappear.
     */
    private Cart2VATInfo vatInfo;

    /**
     * The delivery view reports whether an address exists; the submit button is enabled only when
     * it does, which blocks submitting an order with nowhere to send it.
     */
    private BaseDeliveryAddressView.DeliveryAddressExistListener addressExistListener
            = new BaseDeliveryAddressView.DeliveryAddressExistListener() {

        @Override
        public void onAddressExist(boolean exist) {

            // The boolean argument is boxed as a Byte of 1 or 0 so that it fits the proxy's Object
            // array.
            if (PatchProxy.proxy(new Object[]{new Byte(exist ? (byte) 1 : (byte) 0)}
                    , this, changeQuickRedirect, false, 14369, new Class[]{boolean.class}
                    , Void.TYPE).isSupported) {
                return;
            }

            if (views.submitButton != null)
                views.submitButton.setEnabled(exist);
        }
    };

    /**
     * Receives the code typed into the verification dialog and submits the order again with it.
     * onCancel does nothing, so cancelling leaves the order unsubmitted.
     */
    private VerificationDialog.VerifyCallback authCodeListener = new VerificationDialog.VerifyCallback() {

        @Override
        public void onConfirm(CharSequence content) {

            if (PatchProxy.proxy(new Object[]{content}
                    , this, changeQuickRedirect, false, 14373, new Class[]{CharSequence.class}
                    , Void.TYPE).isSupported) {
                return;
            }

            // A fresh parameter list is built on every attempt, so the device token and the other
            // values are current and earlier extra pairs are not carried over.
            List<NameValuePair> params = buildSubmitParams();
            params.add(new BasicNameValuePair("authCode", content.toString()));

            // The scene flag was set from phoneEmpty in queryUserAndShowAuth, so smsFlag=1 is sent
            // only for the error branch that passed true.
            if (authCodeDialog != null && authCodeDialog.getSceneFlag()) {
                params.add(new BasicNameValuePair("smsFlag", "1"));
            }

            postSubmit(params);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Makes the card-service reminder in showPendingDialog appear on the first qualifying load
     * only; later reloads skip it.
     */
    private boolean firstLoad = true;

    /**
     * Saved addresses from the task with id 10. It starts empty, so showDeliveryGuide offers to
     * add an address until a list arrives.
     */
    private ArrayList<Cart2DeliveryInfo> deliveryList = new ArrayList<>();

    /**
     * One shared listener for most tappable views; it dispatches on the view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14384,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Rapid repeated taps are dropped before any branch runs, which also protects
            // submitOrder from a double tap.
            if (DateUtil2.isFrequentClick()) {
                return;
            }
            int id = view.getId();
            if (id == R.id.coupon_layout) {
                StatisticsTools.setClickEvent("772015001");
                // With TalkBack on, tapping the coupon row does not open the coupon page;
                // bindViews made that row unclickable for accessibility services.
                if (!AccessibilityUtil.isTalkBackOn(ConfirmOrderInfoActivityNew.this)) {
                    openCouponPage();
                }
            } else if (id == R.id.tv_cart2_submit) {
                submitOrder();
            } else if (id == R.id.super_bonus_switch) {
                // The switch's selected state is passed as close, so tapping a selected switch
                // requests bonus use "0" and tapping an unselected one requests "1".
                toggleSuperBonus(view.isSelected());
                CartUtils.clickStat("772091001");
            } else if (id == R.id.invoice_layout) {
                openInvoicePage();
            }
            // This chain is separate from the one above, but the two chains test different view
            // ids, so at most one branch runs for a tap.
            if (id == R.id.gold_protocol_content) {
                openGoldPage();
            } else if (id == R.id.cart2_notify_text) {
                showNotifyDetail();
            } else if (id == R.id.cart2_notify_close) {
                StatisticsTools.setClickEvent("1212012");
                CartUtils.trackClick("37", "772037001");
                // Remembered so that later redraws do not show the bar again.
                noticeClosed = true;
                views.notifyLayout.setVisibility(View.GONE);
            } else if (id == R.id.tv_promotion_desc) {
                showReturnCouponDialog();
            } else if (id == R.id.tv_price_ship) {
                showShipDialog();
            } else if (id == R.id.unfold_more) {
                // Expanding reveals the invoice row and the order remarks, and the expander hides
                // itself because nothing folds back.
                views.unfoldMore.setVisibility(View.GONE);
                views.invoiceLayout.setVisibility(View.VISIBLE);
                views.orderView.showRemarks();
            }
        }
    };

    /**
     * Plain holder for the page's views. Its private constructor means only the enclosing activity
     * creates it, which happens once in bindViews.
     */
    public static class OrderViews {

        Cart2ObservableScrollView scrollView;
        View innerLayout;
        View notifyLayout;
        TextView notifyText;
        ImageView notifyClose;
        Cart2DeliveryView deliveryView;

        ImageView superBonusSwitch;
        TextView superBonusTitle;
        TextView superBonusDiscount;
        View superBonusLayout;
        View invoiceLayout;
        TextView unfoldMore;
        TextView invoiceTitle, invoiceText;

        TextView invoiceTip;
        ImageView invoiceTipIcon;

        View couponLayout;
        TextView couponPromotionText;
        TextView couponDescText;
        TextView superPacketIcon;

        Cart2OrderView orderView;

        TextView productPrice, shipPriceLabel;
        TextView couponDeductionShip, shipPrice;
        RelativeLayout deliverLayout;
        View discountLayout;
        TextView discountTitle;
        TextView discountPrice;
        View taxLayout;
        TextView taxTipText;
        TextView taxPrice;
        TextView totalPrice;
        View submitBar;
        TextView submitButton;
        TextView shopName;
        TextView promotionDesc;

        TextView pickupAddressTip;
        View goldProtocolLayout;
        TextView goldProtocolContent;
        CheckBox goldProtocolSwitch;
        Cart2PayTypesView payTypesView;

        private OrderViews() {
        }
    }

    /**
     * When true, the next refreshDeliveryViews asks the presenter for a fresh coupon summary and
     * sets this back to false. Flows that change the address or remove goods set it before calling
     * loadCart so the summary is reloaded too.
     */
    boolean needReload = true;

    /**
     * Any task id other than 1, 4, 6, 10 or 16 is ignored. Tasks 1, 4 and 6 are also handed to the
     * custom log collector after handling.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14287,
                new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        int taskId = task.getId();
        switch (taskId) {
            case 1:
                // The module name is attached to the task before the result is handled, so the
                // view timing started in handleCartResult belongs to the same module as
                // moduleStart in onCreate.
                ModuleStatistic.getInstance().setMoudleName(getString(R.string.ts_cart2_statistic_first_page), task);
                handleCartResult(result);
                CustomLogManager.get(this).collect(task, getString(R.string.cp_cart2), "");
                break;
            case 10:
                handleDeliveryList(result);
                break;
            case 16:
                handleUpdateResult(result);
                break;
            case 4:
                handleCheckResult((RecPayTypeTask) task, result);
                CustomLogManager.get(this).collect(task, getString(R.string.cp_cart2), "");
                break;
            case 6:
                handleSubmitResult(result);
                CustomLogManager.get(this).collect(task, getString(R.string.cp_cart2), "");
                break;
        }
    }

    /**
     * Avoids a server round trip when the user taps the pay type already in use. For example, with
     * current type "13", tapping "13" does nothing, while tapping "08" calls checkCart("08", "",
     * false), and that result reloads the cart.
     */
    private void loadPageIfChanged(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 14286, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        PayTypeInfo payTypeInfo = cartModel.getPaymentInfo();
        if (payTypeInfo == null || !payTypeInfo.payType.equals(code)) {
            checkCart(code, "", false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14288,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because bindViews looks up every view from it.
        setContentView(R.layout.ts_cart2_activity_cart2_new,true);
        // Starts module timing that handleCartResult later marks with viewStart, viewEnd and
        // moduleEnd once a usable cart arrives.
        ModuleStatistic.getInstance().moduleStart(getString(R.string.ts_cart2_statistic_first_page), SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "app/cart2/private/showCartHideInfo.do");
        setHeaderTitle(R.string.act_cart2_settle_info);
        // This runs before initData, so cartNo is still null here and getPageStatisticsData builds
        // a page name ending in "cart2no=null".
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("100082/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_cart2_new));
        setSatelliteMenuVisible(false);
        initData();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14289, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Only a dialog that is still open is refreshed; if the dialog was dismissed, nothing
        // happens.
        if (authCodeDialog != null && authCodeDialog.isShowing()) {
            authCodeDialog.refreshUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14290, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Clears the cart state shared through Cart2SwitchHelper so that ensureCartLoaded cannot
        // reuse it once this page is gone.
        Cart2SwitchHelper.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14291,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.shoppingcart_submit_order_title);
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14292,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back presses are counted by two statistics calls before the base class decides how to
        // handle the key.
        StatisticsTools.setClickEvent("1211511");
        CartUtils.trackClick("24", "772024007");
        return super.onBackKeyPressed();
    }

    /**
     * The order matters: intent extras fill cartNo before the load, the presenter exists before
     * any view callback can use it, and views are bound before loadCart so the result has
     * something to draw into.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14293, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        readIntentExtras();
        // The activity is passed both as the context and as the listener that receives the
        // presenter's coupon and bonus callbacks.
        cartPresenter = new CartCouponPresenter(this, new OrderApiImpl(), this);
        bindViews();
        loadCart();
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14294,
                new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }
        // The layer page name is rebuilt on every call from the current cartNo. Before the first
        // load it carries the intent value, and afterwards the value filled from the model.
        StatisticsData pageData = super.getPageStatisticsData();
        pageData.setLayerPageName("pgcate=10009;tag=100082/null;pgtitle="
                + getString(R.string.layer4_trade_cart2_new)
                + ";cart2no="
                + cartNo);
        return pageData;
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14295, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // An absent extra becomes "" rather than null. handleCartResult uses that empty value as
        // the cue to adopt the model's cart number.
        cartNo = intent.hasExtra("cart2_no") ? intent.getStringExtra("cart2_no") : "";
        pageType = intent.getIntExtra("scode_page_type", 0);
        // Both flags test only that the key exists, so an extra stored with value false still
        // counts as true.
        isFromCart1 = intent.hasExtra("is_from_cart1");
        isOtherPay = intent.hasExtra("is_other_pay");
        if (intent.hasExtra("two_source_data"))
            twoSourceData = intent.getStringExtra("two_source_data");
        if (intent.hasExtra("ts_cart2_leave_word")) {
            leaveWord = intent.getStringExtra("ts_cart2_leave_word");
            // The remark is shortened once, here, so every submit sends the same bounded text.
            leaveWord = Cart2RemarksView.truncateRemark(leaveWord);
        }
    }

    /**
     * Returns the truncated remark, or null when the intent had no remark extra.
     */
    public String getLeaveWord() {
        return leaveWord;
    }

    /**
     * Most sections start hidden; refreshDeliveryCard shows the inner layout and submit bar after
     * the first successful load, and the other sections are shown by their own refresh methods.
     */
    private void bindViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14296, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        views = new OrderViews();
        views.scrollView = (Cart2ObservableScrollView) findViewById(R.id.sv_root);
        // Registers onScrolled, which manages the floating pickup-address tip.
        views.scrollView.setScrollViewListener(this);

        views.innerLayout = findViewById(R.id.ll_inner);
        // Hidden so that an empty page is not shown while the first cart request is running.
        views.innerLayout.setVisibility(View.GONE);
        // notify row
        views.notifyLayout = findViewById(R.id.ll_cart_header);
        views.notifyText = (TextView) findViewById(R.id.cart2_notify_text);
        views.notifyText.setTextColor(ContextCompat.getColor(this, R.color.color_7b3100));
        views.notifyClose = (ImageView) findViewById(R.id.cart2_notify_close);
        views.notifyLayout.setVisibility(View.GONE);

        // delivery address
        views.deliveryView = (Cart2DeliveryView) findViewById(R.id.v_delivery);
        views.deliveryView.setOnDeliveryAddressExistListener(addressExistListener);
        views.deliveryView.setActivity(this);

        // orders
        views.orderView = (Cart2OrderView) findViewById(R.id.solv_cart2);
        // When the user toggles delivery insurance, the returned amounts overwrite the head totals
        // in place: realPayAmt becomes payAmount, shown in the submit bar, and payAmt becomes
        // totalAmount, shown as the product price. No cart reload is made.
        views.orderView.setOnCheckCallBack(new DeliveryFeeInsuranceView.OnCheckCallBack() {
            @Override
            public void onCheck(SubmitResult submitResult) {
                if (PatchProxy.proxy(new Object[]{submitResult}, this, changeQuickRedirect, false, 14396, new Class[]{SubmitResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                views.orderView.updateInsurance();
                cartModel.cartHead.payAmount = submitResult.realPayAmt;
                cartModel.cartHead.totalAmount = submitResult.payAmt;
                refreshFinalPrice(cartModel.cartHead);
                views.productPrice.setText(getString(R.string.act_cart2_rmb_prefix, cartModel.cartHead.totalAmount));
            }
        });
        views.promotionDesc = (TextView) findViewById(R.id.tv_promotion_desc);
        views.promotionDesc.setVisibility(View.GONE);

        views.goldProtocolLayout = findViewById(R.id.gold_protocol_layout);
        views.goldProtocolContent = (TextView) findViewById(R.id.gold_protocol_content);
        views.goldProtocolContent.setOnClickListener(clickListener);
        views.goldProtocolSwitch = (CheckBox) findViewById(R.id.gold_protocol_switch);
        // The checkbox only records a click statistic; submitOrder reads isChecked directly when
        // the order is sent.
        views.goldProtocolSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                        false, 14403, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                CartUtils.clickStat("772092002");
            }
        });


        // The string resource holds markup, so Html.fromHtml renders it as styled text; tapping it
        // opens the static rules page through clickListener.
        views.goldProtocolContent.setText(Html.fromHtml(getString(R.string.ts_cart2_shopping_cart2_gold_link)));
        views.goldProtocolLayout.setVisibility(View.GONE);


        // super bonus
        views.superBonusLayout = findViewById(R.id.super_bonus_layout);
        views.superBonusTitle = (TextView) findViewById(R.id.super_bonus_title);
        views.superBonusDiscount = (TextView) findViewById(R.id.super_bonus_discount);
        views.superBonusSwitch = (ImageView) findViewById(R.id.super_bonus_switch);
        views.superBonusSwitch.setOnClickListener(clickListener);

        views.unfoldMore = (TextView) findViewById(R.id.unfold_more);
        views.unfoldMore.setOnClickListener(clickListener);
        // invoice
        views.invoiceLayout = findViewById(R.id.invoice_layout);
        views.invoiceLayout.setVisibility(View.GONE);
        views.invoiceLayout.setOnClickListener(clickListener);
        views.invoiceTitle = (TextView) findViewById(R.id.tv_invoice_title);
        views.invoiceText = (TextView) findViewById(R.id.tv_invoice_text);

        views.invoiceTip = (TextView) findViewById(R.id.tv_invoice_tip);
        views.invoiceTip.setVisibility(View.GONE);
        views.invoiceTipIcon = (ImageView) findViewById(R.id.iv_invoice_tip);
        views.invoiceTipIcon.setVisibility(View.GONE);

        // coupon / packet
        views.couponLayout = findViewById(R.id.coupon_layout);
        views.couponLayout.setOnClickListener(clickListener);
        views.couponDescText = (TextView) findViewById(R.id.coupon_desc_text);
        views.couponDescText.setVisibility(View.GONE);
        views.couponPromotionText = (TextView) findViewById(R.id.coupon_promotion_desc_text);
        views.couponPromotionText.setVisibility(View.GONE);
        // Makes the coupon row unclickable for accessibility services; this pairs with the
        // TalkBack check in clickListener.
        AccessibilityUtil.setAccessibilityUnClickable(views.couponLayout);
        views.superPacketIcon = (TextView) findViewById(R.id.icon_super_packet);

        View priceLayout = findViewById(R.id.layout_order_discount);
        AccessibilityUtil.setAccessibilityFocusable(priceLayout,true);
        // Builds one spoken description for the whole price block, so a screen reader reads all
        // amounts together. Product and shipping prices are always included; tax and discount
        // lines are added only while their rows are visible.
        priceLayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                if (PatchProxy.proxy(new Object[]{host, info}
                        , this, changeQuickRedirect, false, 14405, new Class[]{View.class, AccessibilityNodeInfo.class}
                        , Void.TYPE).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Each part is a label followed by the amount formatted by a shared price string,
                // so the parts join into one sentence without extra separators.
                String productPrice = TSCommonUtil.getString(R.string.act_cart2_price_product) + TSCommonUtil.getString(R.string.act_cart3_order_price, views.productPrice.getText());
                String shipPrice = TSCommonUtil.getString(R.string.ts_cart2_shoppingcart_portage) + TSCommonUtil.getString(R.string.act_cart3_order_price, views.shipPrice.getText());
                String contentDescription = productPrice + shipPrice;
                if (views.taxLayout.getVisibility() == View.VISIBLE){
                    String taxPrice = TSCommonUtil.getString(R.string.act_cart2_tax_price_text) + TSCommonUtil.getString(R.string.act_cart3_order_price, views.taxPrice.getText());
                    contentDescription += taxPrice;
                }
                if (views.discountLayout.getVisibility() == View.VISIBLE){
                    String discountPrice = TSCommonUtil.getString(R.string.act_cart2_price_discount) + TSCommonUtil.getString(R.string.act_cart3_order_price, views.discountPrice.getText());
                    contentDescription += discountPrice;
                }
                info.setContentDescription(contentDescription);
            }
        });

        // price
        views.productPrice = (TextView) findViewById(R.id.tv_product_price);
        views.shipPriceLabel = (TextView) findViewById(R.id.tv_price_ship);
        views.couponDeductionShip = (TextView) findViewById(R.id.tv_coupon_deduction_price_ship);
        views.shipPrice = (TextView) findViewById(R.id.tv_ship_price);
        views.deliverLayout = (RelativeLayout)findViewById(R.id.deliver_layout);
        views.discountLayout = findViewById(R.id.rl_discount);
        views.discountLayout.setVisibility(View.GONE);
        views.discountTitle = (TextView) findViewById(R.id.tv_discount_title);
        views.discountPrice = (TextView) findViewById(R.id.tv_discount_price);
        views.taxLayout = findViewById(R.id.rl_tax_price);
        views.taxTipText = (TextView) findViewById(R.id.coupon_tax_deduction_tip_text);
        views.taxTipText.setVisibility(View.GONE);
        views.taxPrice = (TextView) findViewById(R.id.tv_tax_price);

        // pick up
        views.pickupAddressTip = (TextView) findViewById(R.id.tv_cart2_pop_delivery_address);
        views.pickupAddressTip.setVisibility(View.GONE);

        // order button
        views.submitBar = findViewById(R.id.rl_order_submit);
        views.totalPrice = (TextView) findViewById(R.id.tv_cart2_total_price);
        views.submitButton = (TextView) findViewById(R.id.tv_cart2_submit);
        views.submitButton.setOnClickListener(clickListener);
        views.submitBar.setVisibility(View.GONE);
        View realPricelayout = views.submitBar.findViewById(R.id.ll_real_pay_price);
        AccessibilityUtil.setAccessibilityFocusable(realPricelayout,true);
        // The total price text is made non-focusable so that a screen reader reaches the amount
        // only through the layout's combined description below.
        AccessibilityUtil.setAccessibilityFocusable(views.totalPrice,false);
        realPricelayout.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                if (PatchProxy.proxy(new Object[]{host, info}
                        , this, changeQuickRedirect, false, 14406, new Class[]{View.class, AccessibilityNodeInfo.class}
                        , Void.TYPE).isSupported) {
                    return;
                }
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setContentDescription(TSCommonUtil.getString(R.string.accessibility_cart2_real_pay_price, views.productPrice.getText()));
            }
        });

        views.shopName = (TextView) findViewById(R.id.shop_name);

        views.payTypesView = (Cart2PayTypesView) findViewById(R.id.cart2PayTypesView);
    }

    /**
     * Opens address selection with request code 1000, whose result goes to handleDeliveryResult.
     * The list may be null, in which case the address page gets no contact list.
     */
    public void openDeliverySelect(ArrayList<Cart2DeliveryInfo> cart2DeliveryInfos) {
        if (PatchProxy.proxy(new Object[]{cart2DeliveryInfos}, this, changeQuickRedirect, false, 14297, new Class[]{ArrayList.class},
                Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(this, SelectDeliveryInfoActivity.class);
        intent.putExtra("from", "cart2");
        intent.putExtra("delivery_info", cartModel.deliveryInfo);
        // The C-shop pickup flag is sent only when pickup is supported at all; pickSupportCShop
        // alone adds nothing.
        if (cartModel.cartFlags.pickSupport) {
            intent.putExtra("pick_support", true);
            if(cartModel.cartFlags.pickSupportCShop){
                intent.putExtra("pick_support_cshop",true);
            }
        }
        if (cart2DeliveryInfos != null)
            intent.putParcelableArrayListExtra("cart2_contact_list", cart2DeliveryInfos);

        // The fare is added only when the cart head exists; otherwise the extra is omitted.
        if (cartModel.cartHead != null)
            intent.putExtra("cart2_fare_amount", cartModel.cartHead.getTransportFeeValue());

        startActivityForResult(intent, 1000);
    }

    /**
     * Opens the product list with request code 1004. If ensureCartLoaded had to start a load, the
     * tap is dropped and the user must tap again after the cart arrives.
     */
    public void openProductList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14298, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (ensureCartLoaded())
            return;
        if (DateUtil2.isFrequentClick()) {
            return;
        }
        StatisticsTools.setClickEvent("1232012");
        CartUtils.trackClick("31", "772031001");
        startActivityForResult(new Intent(this, ProductListActivity.class), 1004);
    }

    /**
     * Scrolls smoothly so that the top of the order view meets the top of the scroll view.
     */
    public void scrollToOrderView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14299, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        views.scrollView.smoothScrollTo(0, views.orderView.getTop());
    }

    /**
     * Needs a loaded cart. When the delivery view is visible, no address is set and the order is
     * not a pickup, the user gets a toast instead, because coupons depend on the address.
     * Otherwise the coupon page opens with request code 1001.
     */
    private void openCouponPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14300, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (ensureCartLoaded())
            return;
        if (views.deliveryView.getVisibility() == View.VISIBLE && cartModel.isDeliveryEmpty()
                && !cartModel.isPickupDelivery()) {
            displayToast(R.string.address_is_null_toast);
            return;
        }
        CartUtils.trackClick("15", "772015006");
        startActivityForResult(new Intent(this, UseCouponActivity.class),
                1001);
    }

    /**
     * Uses the same address guard as the coupon page, but the click statistic is recorded before
     * that guard runs. The last VAT details are sent back so the page can show them, and the
     * result returns under request code 1005.
     */
    private void openInvoicePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14301, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (ensureCartLoaded())
            return;
        StatisticsTools.setClickEvent("1211415");
        if (views.deliveryView.getVisibility() == View.VISIBLE && cartModel.isDeliveryEmpty()
                && !cartModel.isPickupDelivery()) {
            displayToast(R.string.address_is_null_toast);
            return;
        }
        Intent intent = new Intent(this, InvoiceInfoActivity.class);
        intent.putExtra("cart2_info", true);
        Cart2VATInfo currentVat = vatInfo;
        if (currentVat != null) {
            intent.putExtra("cart2_vat_info", currentVat);
        }
        startActivityForResult(intent, 1005);
    }

    /**
     * Opens the static rules page for the protocol row inside the app's web view.
     */
    private void openGoldPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14302, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        CartUtils.clickStat("772092001");
        String exchange = SuningUrl.SHOPPING_YIZHIMAI_SUNING_COM + "project/cart/staticspage.html#/gold";
        BaseModule.homeBtnForward(this, exchange);
    }

    /**
     * Promotion text takes priority; the second branch needs both a title and first-title text.
     * These are the same conditions refreshNotifyBar uses to make the bar tappable, so a tap
     * always finds text. The second body is indented by two U+3000 ideographic spaces.
     */
    private void showNotifyDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14303, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(cartModel.cartHead.getTopPromotionTitle())) {
            new CommonConfirmDialog(this, cartModel.cartHead.getTopPromotionTitle(), cartModel.cartHead.getTopPromotionDate() + "\n" + cartModel.cartHead.getTopPromotionContent(),
                    getString(R.string.act_cart2_dialog_i_know), true).show();
        } else if (!TextUtils.isEmpty(cartModel.cartHead.getHwgDelayTitle())
                && !TextUtils.isEmpty(cartModel.cartFlags.firstTitle)) {
            new CommonConfirmDialog(this, cartModel.cartHead.getHwgDelayTitle(), "\u3000\u3000" + cartModel.cartFlags.firstTitle,
                    getString(R.string.act_cart2_dialog_i_know2), true).show();
        }
    }

    /**
     * Runs after address selection. The "exit_cart2" extra closes the whole page. A result other
     * than OK is ignored once a cart is loaded, unless isCardCommdtyTypeOne holds. For example, a
     * cancel with no cart yet still reloads, while a cancel on a normal loaded cart returns
     * without a request.
     */
    private void handleDeliveryResult(int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode), data}, this, changeQuickRedirect, false, 14304,
                new Class[]{int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data != null && data.hasExtra("exit_cart2")) {
            finish();
            return;
        }

        if (resultCode != RESULT_OK && cartModel != null
                && !cartModel.isCardCommdtyTypeOne())
            return;

        // The address may have changed, so the coupon summary must be fetched again after the
        // reload.
        needReload = true;
        loadCart();
    }

    /**
     * Runs after the coupon page. A "cart2_info" extra means coupons may have changed: if
     * isPriceChanged reports a change against finalPrice the whole cart reloads, otherwise the
     * coupon and card tips and the price block are redrawn from the current model.
     */
    private void handleCouponResult(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14305,
                new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            if (data.hasExtra("cart2_coupon_num")) {
                isCartEmpty();
            }
            if (data.hasExtra("cart2_info")) {
                if (isCartEmpty())
                    return;
                if (cartModel.isPriceChanged(finalPrice))
                    loadCart();
                else {
                    cartPresenter.showCouponTip(cartModel);
                    cartPresenter.showCardTip(cartModel);
                    refreshPriceView(cartModel.cartHead);
                }
            }
        }
    }

    /**
     * Runs after the product list; with "cart2_info" present, remarks and prices are redrawn
     * locally and no request is made.
     */
    private void handleProductListResult(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14306,
                new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null && data.hasExtra("cart2_info")) {
            if (isCartEmpty())
                return;
            views.orderView.updateRemarks(cartModel);
            refreshPriceView(cartModel.cartHead);
        }
    }

    /**
     * An OK result with "cart2_info" takes the same reload-or-redraw choice as the coupon result,
     * and also redraws the invoice row. VAT details are kept whenever present, even on a non-OK
     * result, so the next visit shows what the user typed.
     */
    private void handleInvoiceResult(int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(resultCode), data}, this, changeQuickRedirect, false, 14307,
                new Class[]{int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data != null) {
            if (resultCode == RESULT_OK && data.hasExtra("cart2_info")) {
                if (isCartEmpty())
                    return;
                if (cartModel.isPriceChanged(finalPrice))
                    loadCart();
                else {
                    refreshInvoiceView(cartModel.invoiceInfo);
                    cartPresenter.showCouponTip(cartModel);
                    cartPresenter.showCardTip(cartModel);
                    refreshPriceView(cartModel.cartHead);
                }
            }

            if (data.hasExtra("cart2_vat_info")) {
                vatInfo = (Cart2VATInfo) data.getParcelableExtra("cart2_vat_info");
            }
        }
    }

    /**
     * Shown when the protocol row is visible but not ticked. When the listener gets false, the box
     * is ticked for the user and submitOrder runs again, which now passes the protocol check; true
     * leaves the order unsent.
     */
    private void showGoldProtocolDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14308, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        new CommonConfirmDialog(this, "",
                getString(R.string.ts_cart2_agree_gold_protocol_content),
                getString(R.string.ts_cart2_agree_hwg_procol_think),
                getString(R.string.ts_cart2_agree_hwg_procol_go), new CommonConfirmDialog.DialogResultListener() {

            @Override
            public void onResult(boolean which) {
                if (PatchProxy.proxy(new Object[]{new Byte(which ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14407,
                        new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!which) {
                    CartUtils.clickStat("772092004");
                    views.goldProtocolSwitch.setChecked(true);
                    submitOrder();
                }
            }
        }, true).show();
    }

    /**
     * Local checks run in order before any request: a missing address, an invoice still showing
     * the placeholder text, then an unticked protocol. The first one that fails shows a prompt and
     * stops. markSelectedIds runs first, so the model records the selection even when a check
     * fails.
     */
    private void submitOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14309, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        CartUtils.trackPageClick("772", "024", "772024009", cartNo);

        cartModel.markSelectedIds();

        if (cartModel.isDeliveryEmpty() && views.deliveryView.isNoDeliveryShown()) {

            displayToast(views.deliveryView.getNoDeliveryText());
            TSStatisticTool.fail(getString(R.string.cart2_continue_submit_order), TAG, "", "ccf-gwc2-20130_01", getString(R.string.ts_cart2_statistic_submit_order_fail_01), null, TSStatisticTool.ModuleTypeEnum.CART2);
            return;
        }

        // refreshInvoiceView puts this placeholder text in place when no invoice type is chosen,
        // so matching it means the user has not picked an invoice.
        if (views.invoiceText.getText().toString().equals(getString(R.string.act_shopping_cart2_select_default))) {
            displayToast(R.string.act_shopping_cart2_invoice_default);
            TSStatisticTool.fail(getString(R.string.cart2_continue_submit_order), TAG, "", "ccf-gwc2-20130_05", getString(R.string.ts_cart2_statistic_submit_order_fail_05), null, TSStatisticTool.ModuleTypeEnum.CART2);
            return;
        }
        if (views.goldProtocolLayout.getVisibility() == View.VISIBLE && !views.goldProtocolSwitch.isChecked()) {
            CartUtils.exposureStat("772092003");
            showGoldProtocolDialog();
            return;
        }

        submitOrderRequest();
    }

    /**
     * Sends the base parameters with no extra verification pairs; the dialogs that need extra
     * pairs call buildSubmitParams and postSubmit themselves.
     */
    private void submitOrderRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14310, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        List<NameValuePair> params = buildSubmitParams();
        postSubmit(params);
    }

    /**
     * Returns a new mutable list on each call so that callers can append verification pairs. There
     * are 14 unconditional pairs, plus "detect" unless reading it throws, and optional specDesc,
     * splitFlag, name and cardNum. The device token is read and then rotated, so each submit sends
     * a different token.
     */
    private List<NameValuePair> buildSubmitParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14311,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cart2No", cartModel.getCart2No()));
        params.add(new BasicNameValuePair("salesPerson", ""));
        getDeviceInfoService();
        params.add(new BasicNameValuePair("channelType", "09"));
        // version
        params.add(new BasicNameValuePair("terminalVersion", buildTerminalVersion()));
        // device
        params.add(new BasicNameValuePair("terminalModel", Build.BRAND + "|" + Build.MODEL));
        SaleService saleService = getSaleService();
        String alliancePromoJson = saleService.getAlliancePromoJson();
        params.add(new BasicNameValuePair("alliancePromoJson", alliancePromoJson));
        // shop memo
        params.add(new BasicNameValuePair("orderMemoJson", cartModel.getShopJsonWithMemo(leaveWord)));
        // sales
        String saleChannel = cartModel.buildSaleSourceParams(isFromCart1, pageType,
                getLocationService(), saleService);
        params.add(new BasicNameValuePair("saleChannel", saleChannel));
        params.add(new BasicNameValuePair("showGift", "1"));
        params.add(new BasicNameValuePair("cipher", SuningSP.getInstance().getPreferencesVal("cipher_order", "")));

        // Reading the risk parameter may throw; the error is only logged and the submit goes on
        // without "detect".
        try {
            String detect = MMUtils.getMMParam(this, Collector.SCENE.RUSH);
            params.add(new BasicNameValuePair("detect", detect));
        } catch (Exception e) {
            SuningLog.e(this, e);
        }

        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        // Called after the token was added, so this request carries the old token and the next
        // call reads the refreshed one.
        DeviceFpManager.updateToken();

        SpecInfoLoader spec = cartModel.getItemSummary();
        if (spec != null)
            params.add(new BasicNameValuePair("specDesc", spec.buildSpecJson(cartModel.getItems())));

        params.add(new BasicNameValuePair("supportMobileCheck", "1"));
        // splitFlag "01" is sent only when isNoPaymentNeeded holds.
        if (cartModel.isNoPaymentNeeded())
            params.add(new BasicNameValuePair("splitFlag", "01"));

        // Contract-invoice orders send the party name in plain text and the certificate number
        // encrypted with RSA. If encryption throws, only cardNum is left out and the name is still
        // sent.
        if (cartModel.cartFlags != null
                && cartModel.cartFlags.contractInvoice
                && cartModel.cartStats.partyInfo != null) {
            params.add(new BasicNameValuePair("name", cartModel.cartStats.partyInfo.partyName));
            try {
                String encryptCard = SNEncryptionUtil.encryptRSA(cartModel.cartStats.partyInfo.certNo, CartConstants.getPublicKey());
                params.add(new BasicNameValuePair("cardNum", encryptCard));
            } catch (Exception e) {
                SuningLog.e(this, e);
            }
        }
        params.add(new BasicNameValuePair("publishDate", CartConstants
                .getCartVersion(TSSystemProperty.CCF)));
        params.add(new BasicNameValuePair("siteCode", "aTx"));

        return params;
    }

    /**
     * Every submit, first or repeated, goes through here as task id 6, so handleSubmitResult
     * handles all answers. The loading text depends on isFromCart1, and the area name needs a
     * non-null deliveryInfo.
     */
    private void postSubmit(List<NameValuePair> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14312, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        int loadingText = isFromCart1 ? R.string.bps_emodule_submit_settle : R.string.bps_emodule_submit_buy;
        ConfirmOrderTask task = new ConfirmOrderTask(loadingText);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, TAG, "ccf-gwc2-20129", "");
        task.setAreaName(cartModel.deliveryInfo.getDashedAddress());
        task.setRequestParams(params);
        task.setId(6);
        task.setLoadingType(2);
        executeNetTask(task);
    }

    @Override
    public void showNetworkErrorToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14313, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Replaces the base message with this page's own no-connection toast.
        SuningToaster.showMessage(this, R.string.request_error_no_connection);
    }

    /**
     * Distinguishes three outcomes: the order was accepted, the server answered with business
     * errors, or the request itself failed. CashCountSendEvent is posted for the first two but not
     * for a failed request. The loading view is hidden on both error paths but not on acceptance,
     * where payment takes over.
     */
    private void handleSubmitResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14314,
                new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            ConfirmOrderResult data = (ConfirmOrderResult) result.getData();
            // The server can mark the sent device token as disabled; rotating it here means the
            // next submit sends a new one.
            if (data.isDfpTokenDisabled())
                DeviceFpManager.updateToken();
            if (data.isSuccess()) {
                // Disabled before payment starts so that a second tap cannot create a duplicate
                // order.
                views.submitButton.setEnabled(false);
                reportOrderStatistics(data.payOrders);
                // Source data is recorded once per returned order, after the combined order
                // statistics.
                for (PayOrderInfo order : data.payOrders) reportSaleSource(order);
                goToPay(data, data.getOrderIds());
            } else {
                hideLoadingView();
                handlePromptList(data);
            }
            EventBusProvider.postEvent(new CashCountSendEvent());
        } else {
            hideLoadingView();
            if (TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(R.string.flight_info_submit_failure_please_retry);
            } else if (403 == result.getErrorCode()) {
                // A 403 with the fluid-control switch on gets the dedicated dialog; with the
                // switch off the message is shown as a plain toast.
                if (TSSwitchUtil.getFluidControlSwitch(this)) {
                    new TsSdkFluidControlDialog(this, result.getErrorMessage()).show();
                } else {
                    displayToast(result.getErrorMessage());
                }
            } else {
                displayToast(result.getErrorMessage());
            }
        }
    }

    /**
     * Orders that are not direct go to the next cart step when the server asks for it. All others
     * start payment at once, with the pay type set from the model: ALIPAY, WXPAY, or null when
     * neither applies. The caller passes the order ids as cart4No, so both paths use the same ids.
     */
    private void goToPay(ConfirmOrderResult data, String cart4No) {
        if (PatchProxy.proxy(new Object[]{data, cart4No}, this, changeQuickRedirect, false, 14315,
                new Class[]{ConfirmOrderResult.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cartModel.cartHead.isNotDirect() && data.isToCart4()) {
            TransactionIntent.toNewCart4(this, cart4No);
        } else {
            PayType payType = null;
            if (cartModel.isAlipay()) {
                payType = PayType.ALIPAY;
            } else if (cartModel.isWechatPay()) {
                payType = PayType.WXPAY;
            }
            String orderId = data.getOrderIds();
            startPay(new PayInfo(orderId, data.getTotalPayAmount(), PayFrom.CART2, payType, false));
        }
    }

    /**
     * Walks the server's error items in order. The first item matching a branch is handled and
     * usually returns, so earlier items and earlier branches win. An empty or null list gets a
     * generic toast. Code after the loop runs only when no branch returned: then the top-level
     * message is shown as a fluid-control dialog or as a toast.
     */
    private void handlePromptList(ConfirmOrderResult data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14316,
                new Class[]{ConfirmOrderResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data.errorItems != null && !data.errorItems.isEmpty()) {
            for (ItemCheckResult item : data.errorItems) {
                // This error asks for payer identity, and the identity dialog submits again with
                // the name and ID number.
                if (item.isErrorCcf000004()) {
                    showSaleTypeSelector();
                    return;
                } else if (item.isErrorCcf000009() || item.isErrorCcf000005Or14()) {
                    // The first flag is true only for error 000009, which sets the dialog's SMS
                    // scene; errors 000005 and 000014 open the same dialog without it.
                    queryUserAndShowAuth(item.isErrorCcf000009(), false);
                    return;
                } else if (item.isErrorGroupCcf() || item.isErrorCcf000007()) {
                    // Same verification dialog, but with the password option on and the scene flag
                    // off.
                    requestAuthCode(true);
                    return;
                } else if (item.isErrorCcf000013()) {
                    showRealNameDialog();
                    return;
                } else if (item.isErrorCcf000015()) {
                    // This error sends the user to a web verification page; the order is not
                    // submitted again from here.
                    new SuningBaseIntent(this).toWebView(SuningUrl.AQ_SUNING_COM + "asc/wap/bvmobile/check_1.do?optAfterAuth=close");
                    return;
                } else if (item.isErrorGroupCsc()) {
                    showStockDialog(data.errorItems);
                    return;
                } else if (item.isErrorCcf00002()) {
                    showChangeDialog(data.errorItems);
                    return;
                } else if (item.isErrorCsc700036()) {
                    // After this dialog, whichever button was used, the cart reloads so that the
                    // changed promotion state shows.
                    new CommonConfirmDialog(this, "", getString(R.string.act_cart2_strategy_70_invalid),
                            getString(R.string.pub_confirm), new CommonConfirmDialog.DialogResultListener() {

                        @Override
                        public void onResult(boolean which) {
                            if (PatchProxy.proxy(new Object[]{new Byte(which ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14408,
                                    new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            loadCart();
                        }
                    }, false).show();
                    return;
                } else if (item.isErrorCsc560009()) {

                    // Certificate details were rejected; closing the dialog reloads the cart.
                    new CommonConfirmDialog(this, getString(R.string.act_vat_prompt_text),
                            getString(R.string.ts_cart2_hwg_cert_info_invalid),
                            getString(R.string.act_cart2_dialog_i_know),
                            new CommonConfirmDialog.DialogResultListener() {

                        @Override
                        public void onResult(boolean which) {
                            if (PatchProxy.proxy(new Object[]{new Byte(which ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14381,
                                    new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            loadCart();
                        }
                    }, false).show();
                    return;
                } else if (item.isErrorGroupCsc4000()) {
                    // When the item is found, its code is quoted in front of the message; for
                    // example, code "A1" with message "m" shows “A1”m. Otherwise only the message
                    // is shown.
                    CartItemBase goods = cartModel.getGiftById(item.itemNo);
                    displayToast(goods == null ? item.errorMessage : "\u201c" + goods.getCode() + "\u201d" + item.errorMessage);
                    return;
                } else if (item.isErrorCsc850002() && TradeSwitchs.isFKYDOn()) {
                    showRegisterDialog(item.errorMessage);
                    return;
                } else if (item.isErrorCsc840001()) {
                    showRestrictDialog(data.errorItems);
                    return;
                } else if (item.isErrorGroupCsc71() && !TextUtils.isEmpty(item.errorMessage)) {
                    new CommonConfirmDialog(this, "", item.errorMessage, getString(R.string.act_cart2_dialog_i_know), true).show();
                    return;
                } else if (item.isPriceMissingError()) {
                    // The errors are stored on the model before getPromoItems is called. When that
                    // list is empty, continue moves on to the next error item instead of
                    // returning.
                    cartModel.errorInfos = data.errorItems;
                    List<ItemDisplayInfo> coupons = cartModel.getPromoItems();
                    if (coupons.isEmpty())
                        continue;
                    new CouponSelectDialog(this, coupons, new CouponSelectDialog.CouponSelectListener() {

                        @Override
                        public void onSelected(boolean delete) {
                            if (PatchProxy.proxy(new Object[]{new Byte(delete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                                    false, 14391, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Removing items reloads the cart; keeping them submits the base
                            // parameters again at once.
                            if (delete)
                                loadCart();
                            else
                                submitOrderRequest();
                        }
                    }).show();
                    return;
                } else if (item.isErrorCsc700103() || item.isErrorCsc700104()) {
                    // This branch shows its dialog without returning, so the loop goes on and the
                    // fallback message after the loop also runs. In the dialog, true closes the
                    // page and false runs submitOrder with all its local checks again.
                    new CommonConfirmDialog(this, "",
                            getString(R.string.cart2_gain_gift_overtime_submit_tip),
                            getString(R.string.cart2_go_back),
                            getString(R.string.cart2_continue_submit_order), new CommonConfirmDialog.DialogResultListener() {

                        @Override
                        public void onResult(boolean which) {
                            if (PatchProxy.proxy(new Object[]{new Byte(which ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                                    14404, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (which) {
                                StatisticsTools.setClickEvent("772057002");
                                CartUtils.trackClick("57", "772057002");
                                finish();
                            } else {
                                StatisticsTools.setClickEvent("772057001");
                                CartUtils.trackClick("57", "772057001");
                                submitOrder();
                            }
                        }
                    },
                            false).show();
                } else if (item.isErrorCsc330016() || item.isErrorCsc330017()) {
                    // Like the branch above, this does not return, so later items and the fallback
                    // message are still processed. The same finish-or-resubmit choice applies,
                    // with different statistics codes.
                    new CommonConfirmDialog(this, "",
                            getString(R.string.cart2_no_gift_submit_tip),
                            getString(R.string.cart2_go_back),
                            getString(R.string.cart2_continue_submit_order), new CommonConfirmDialog.DialogResultListener() {

                        @Override
                        public void onResult(boolean which) {
                            if (PatchProxy.proxy(new Object[]{new Byte(which ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                                    14409, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (which) {
                                StatisticsTools.setClickEvent("772057004");
                                CartUtils.trackClick("57", "772057004");
                                finish();
                            } else {
                                StatisticsTools.setClickEvent("772057003");
                                CartUtils.trackClick("57", "772057003");
                                submitOrder();
                            }
                        }
                    },
                            false).show();
                } else if (item.isImageCodeRequired()) {
                    // An image code is required, so the slider captcha opens; its result submits
                    // with dareType "2".
                    showSliderCaptcha(item);
                    return;
                } else if (item.hasTicket()) {
                    // The item carries a ticket for the captcha SDK, whose result submits with
                    // dareType "3".
                    showSnCaptcha(item);
                    return;
                }
            }
        } else {
            displayToast(R.string.flight_info_submit_failure_please_retry);
            return;
        }

        String errorMsg = data.getErrorMessage();
        // Reached when no item produced a returning branch. The fluid-control dialog is used only
        // when the switch is on and a group message exists; otherwise the top-level message is
        // shown as a toast.
        if (TextUtils.isEmpty(errorMsg)) {
            displayToast(R.string.flight_info_submit_failure_please_retry);
        } else {
            String errorDetail = data.getGroupFinalMessage();
            if (TSSwitchUtil.getFluidControlSwitch(this)
                    && !TextUtils.isEmpty(errorDetail)) {
                new TsSdkFluidControlDialog(this, data.getGroupFinalMessage()).show();
            } else {
                displayToast(errorMsg);
            }
        }
    }

    /**
     * Hands the order to the transaction service and reacts through its callback. success records
     * statistics only for EPAY_SDK payments and always returns false. Failure and cancel both open
     * the pay-fail dialog, which links to the order list; only failure is logged through
     * TSStatisticTool.
     */
    private void startPay(final PayInfo payInfo) {
        if (PatchProxy.proxy(new Object[]{payInfo}, this, changeQuickRedirect, false, 14317,
                new Class[]{PayInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        TransactionApplication.getTransactionService().pay(this, payInfo, new TransactionService.PayCallback() {
            @Override
            public boolean success() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14410,
                        new Class[0], Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (payInfo.mPayType == PayType.EPAY_SDK) {
                    StatisticsTools.setClickEvent("772021001");
                    CartUtils.trackClick("21", "772021001");
                }
                return false;
            }

            @Override
            public void fail(String failMsg) {
                if (PatchProxy.proxy(new Object[]{failMsg}, this, changeQuickRedirect, false, 14411,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                TSStatisticTool.fail(getString(R.string.cart2_continue_submit_order), TAG, "", "ccf-gwc2-20134", getString(R.string.ts_cart2_statistic_sdk_pay_fail), null, TSStatisticTool.ModuleTypeEnum.CART2);
                if (payInfo.mPayType == PayType.EPAY_SDK) {
                    StatisticsTools.setClickEvent("772021002");
                    CartUtils.trackClick("21", "772021002");
                }
                showPayFailDialog(failMsg);
            }

            @Override
            public void cancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14412, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                showPayFailDialog(getString(R.string.act_cart2_pay_canceled));
            }
        });
    }

    /**
     * The switch chooses between two slider dialogs. Both submit again with the image code and
     * dareType "2", but only when the code is not empty. The new dialog gets the message and an
     * error code split out of errorMessage by TSCommonUtil.
     */
    private void showSliderCaptcha(ItemCheckResult item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 14318,
                new Class[]{ItemCheckResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TSSwitchUtil.getNewSliderDialogSwitch(this)) {
            new TSSliderDialogNew(this, TSCommonUtil.getShowErrorMsg(item.errorMessage),
                    TSCommonUtil.getShowErrorCode(item.errorMessage), new TSSlidingButtonLayoutNew.OnFinshDragListener() {

                        @Override
                        public void onFinshDragDone(String imageCode) {
                            if (PatchProxy.proxy(new Object[]{imageCode}, this, changeQuickRedirect, false, 14413,
                                    new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (!TextUtils.isEmpty(imageCode)) {
                                List<NameValuePair> params = buildSubmitParams();
                                params.add(new BasicNameValuePair("imageCode", imageCode));
                                params.add(new BasicNameValuePair("dareType", "2"));
                                postSubmit(params);
                            }
                        }
                    }).show();
        } else {
            new TSSliderDialog(this, item.errorMessage, null, new TSSliderDialog.OnOKSliderListener() {

                @Override
                public boolean onOk(String imageCode) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{imageCode}, this, changeQuickRedirect,
                            false, 14414, new Class[]{String.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                    if (!TextUtils.isEmpty(imageCode)) {
                        List<NameValuePair> params = buildSubmitParams();
                        params.add(new BasicNameValuePair("imageCode", imageCode));
                        params.add(new BasicNameValuePair("dareType", "2"));
                        postSubmit(params);
                    }
                    // The result is false whether or not a code was given.
                    return false;
                }
            }).show();
        }
    }

    /**
     * The captcha SDK is initialised with the item's ticket before the listener is set. Only a
     * returned result acts, submitting again with dareType "3"; the other SDK callbacks are left
     * empty.
     */
    private void showSnCaptcha(ItemCheckResult item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 14319,
                new Class[]{ItemCheckResult.class}, Void.TYPE).isSupported) {
            return;
        }
        SnCaptchaApp.getInstance().init(this, item.ticket, 0, 0, CartUtils.getCaptchaEnv());
        SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {

            @Override
            public void snGetDialogResult(String imageCode) {
                if (PatchProxy.proxy(new Object[]{imageCode}, this, changeQuickRedirect, false, 14415,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                List<NameValuePair> params = buildSubmitParams();
                params.add(new BasicNameValuePair("imageCode", imageCode));
                params.add(new BasicNameValuePair("dareType", "3"));
                postSubmit(params);
            }

            @Override
            public void snCancelDialog() {

            }

            @Override
            public void snDialogSuccess() {
            }

            @Override
            public void snDialogReady() {
            }

            @Override
            public void snDialogOnError() {
            }

            @Override
            public void snDialogClose() {
            }
        });
    }

    /**
     * Collects payer name and ID number and submits again with them as payName and payIdNumber.
     */
    private void showSaleTypeSelector() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14320, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        new PayIdentityDialog(this, new PayIdentityDialog.PayIdentityListener() {

            @Override
            public void onIdentityEntered(String name, String idNumber) {
                if (PatchProxy.proxy(new Object[]{name, idNumber}, this, changeQuickRedirect,
                        false, 14370, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                List<NameValuePair> params = buildSubmitParams();
                params.add(new BasicNameValuePair("payIdNumber", idNumber));
                params.add(new BasicNameValuePair("payName", name));
                postSubmit(params);
            }
        }).show();
    }

    /**
     * Loads the user's info before showing the verification dialog. The page is checked for
     * finishing both before the asynchronous query and in each callback, so no dialog opens on a
     * closing page. Success passes the user info and the SMS scene flag; failure shows the same
     * dialog with null info and leaves the scene flag unset.
     */
    private void queryUserAndShowAuth(final boolean phoneEmpty, final boolean hasPwd) {
        if (PatchProxy.proxy(new Object[]{new Byte(phoneEmpty ? (byte) 1 : (byte) 0), new Byte(hasPwd ? (byte) 1 :
                (byte) 0)}, this, changeQuickRedirect, false, 14321,
                new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isFinishing()) {
            return;
        }
        UserService service = getUserService();
        service.queryUserInfo(true, new UserService.QueryUserInfoCallback() {

            @Override
            public void onQuerySuccess(UserInfo userInfo) {

                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 14371,
                        new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (isFinishing()) {
                    return;
                }
                // The new dialog replaces authCodeDialog, so onResume and authCodeListener always
                // work with the latest one.
                authCodeDialog = new VerificationDialog(ConfirmOrderInfoActivityNew.this, cartModel.getCart2No(),
                        "1", hasPwd);
                authCodeDialog.setVerifyCallback(authCodeListener);
                authCodeDialog.setUserInfo(userInfo);
                authCodeDialog.setSceneFlag(phoneEmpty);
                authCodeDialog.show();
            }

            @Override
            public void onQueryFail(int code, String msg) {

                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false,
                        14372, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (isFinishing()) {
                    return;
                }
                authCodeDialog = new VerificationDialog(ConfirmOrderInfoActivityNew.this, cartModel.getCart2No(),
                        "1", hasPwd);
                authCodeDialog.setVerifyCallback(authCodeListener);
                authCodeDialog.setUserInfo((UserInfo) null);
                authCodeDialog.show();
            }
        });
    }

    /**
     * Shows the verification dialog with the SMS scene flag off; hasPwd chooses the password mode.
     */
    private void requestAuthCode(boolean hasPwd) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasPwd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 14322, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        queryUserAndShowAuth(false, hasPwd);
    }

    /**
     * The left button gets no listener; the right one opens the web phone-check page.
     */
    private void showRealNameDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14323, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        displayDialog("", TSStringUtil.getString(R.string.ts_act_cart2_dialog_card_phone_msg),
                TSStringUtil.getString(R.string.act_cart2_dialog_vat_btn_left), null,
                TSStringUtil.getString(R.string.act_goods_detail_sma_ok_bt),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14374,
                                new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        new SuningBaseIntent(ConfirmOrderInfoActivityNew.this).toWebView(SuningUrl.AQ_SUNING_COM + "asc/wap/mobile/check_1.do?optAfterAuth=close");
                    }
                });
    }

    /**
     * Error results are attached to the model before getGiftsForSelection so that the dialog can
     * mark affected goods. With nothing to list, only a toast is shown. Removing everything closes
     * the page; otherwise the order is submitted again. Cancelling goes to stockListener.
     */
    private void showStockDialog(List<ItemCheckResult> results) {
        if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 14324,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        cartModel.errorInfos = results;
        List<CartItemBase> gifts = cartModel.getGiftsForSelection();
        if (gifts.isEmpty()) {
            displayToast(R.string.act_cart2_submit_nostock);
            return;
        }
        DeliveryCheckDialog dialog = new DeliveryCheckDialog(this, gifts, cartModel);
        dialog.setCheckResultListener(new DeliveryCheckDialog.DeliveryCheckResultListener() {

            @Override
            public void onCheckResult(boolean removedAll, boolean backToMain) {
                if (PatchProxy.proxy(new Object[]{new Byte(removedAll ? (byte) 1 : (byte) 0), new Byte(backToMain ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14375, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (removedAll) {
                    finish();
                } else {
                    submitOrderRequest();
                }
            }
        });
        dialog.setCancelListener(stockListener);
        dialog.show();
    }

    /**
     * Same flow as showStockDialog, but lists goods from getGiftsForAll in a StockDialog.
     */
    private void showChangeDialog(List<ItemCheckResult> results) {
        if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 14325,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        cartModel.errorInfos = results;
        List<CartItemBase> gifts = cartModel.getGiftsForAll();
        if (gifts.isEmpty()) {
            displayToast(R.string.act_cart2_submit_nostock);
            return;
        }

        StockDialog dialog = new StockDialog(this, gifts, cartModel);
        dialog.setCheckResultListener(new DeliveryCheckDialog.DeliveryCheckResultListener() {

            @Override
            public void onCheckResult(boolean removedAll, boolean backToMain) {
                if (PatchProxy.proxy(new Object[]{new Byte(removedAll ? (byte) 1 : (byte) 0), new Byte(backToMain ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14376, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (removedAll) {
                    finish();
                } else {
                    submitOrderRequest();
                }
            }
        });
        dialog.setCancelListener(stockListener);
        dialog.show();
    }

    /**
     * Uses the promotion ids from the error results to find affected goods. With none found, the
     * first result's message is shown; the list is not empty because the caller only gets here
     * from a non-empty error list. Confirming the invalid-product dialog closes the page.
     */
    private void showRestrictDialog(List<ItemCheckResult> results) {
        if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 14326,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        cartModel.errorInfos = results;
        Map<String, String> promoIds = cartModel.getPromoIdMap();
        List<CartItemBase> gifts = cartModel.getGiftsByIds(promoIds);
        if (gifts == null || gifts.isEmpty()) {
            displayToast(results.get(0).errorMessage);
            return;
        }
        new InvalidProductDialog(this, gifts, new InvalidProductDialog.InvalidProductListener() {

            @Override
            public void onConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14378,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        }, promoIds).show();
    }

    /**
     * Shared cancel handler for both stock dialogs: a reload, including a new coupon summary,
     * happens only when goods were actually removed.
     */
    private DeliveryCheckDialog.CancelListener stockListener = new DeliveryCheckDialog.CancelListener() {

        @Override
        public void onCancel(boolean removed) {
            if (PatchProxy.proxy(new Object[]{new Byte(removed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14377,
                    new Class[]{boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (removed) {
                needReload = true;
                loadCart();
            }
        }
    };

    /**
     * true only records statistics. false records them and opens a registration web page chosen by
     * the environment name; environments other than the two named open nothing.
     */
    private void showRegisterDialog(String error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14327,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        new CommonConfirmDialog(this, "", error, getString(R.string.pub_cancel),
                getString(R.string.act_cart2_to_register), new CommonConfirmDialog.DialogResultListener() {

            @Override
            public void onResult(boolean which) {
                if (PatchProxy.proxy(new Object[]{new Byte(which ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14379,
                        new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (which) {
                    StatisticsTools.setClickEvent("772017002");
                    CartUtils.trackClick("17", "772016006");
                } else {
                    StatisticsTools.setClickEvent("772017001");
                    CartUtils.trackClick("17", "772016005");
                    if (SuningUrl.ENVIRONMENT.equals("prd")) {
                        new SuningBaseIntent(ConfirmOrderInfoActivityNew.this).toWebView(SuningUrl.C_M_SUNING_COM + "SNqy.html");
                    } else if (SuningUrl.ENVIRONMENT.equals("pre")) {
                        new SuningBaseIntent(ConfirmOrderInfoActivityNew.this).toWebView("https://bpre.shop.example/zqWap.html");
                    }
                }
            }
        }, false).show();
    }

    /**
     * For each ordered item found in the cart, records where the sale came from. From the first
     * cart, the stored row for that product and shop is read and then deleted, so it is used once.
     * Otherwise the sale service's first-level source and twoSourceData are used. The variables
     * live outside the loop, so an item with no stored row reuses the previous item's values.
     */
    private void reportSaleSource(PayOrderInfo order) {
        if (PatchProxy.proxy(new Object[]{order}, this, changeQuickRedirect, false, 14328,
                new Class[]{PayOrderInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (order.orderItems == null || order.orderItems.isEmpty())
            return;

        String originSource = "";
        String originSourceDetail = "";
        for (OrderItemInfo item : order.orderItems) {
            ShopCartItem product = cartModel.getItemById(item.itemNo);
            if (product == null)
                continue;

            if (isFromCart1) {
                SaleSourceDao dao = new SaleSourceDao();
                SaleSourceInfo info = dao.query(product.cmmdtyCode, product.shopCode);
                if (info != null) {
                    originSource = info.getSource();
                    originSourceDetail = info.getSourceDetail();
                    dao.delete(product.cmmdtyCode, product.shopCode);
                }
            } else {
                SaleService saleService = getSaleService();
                originSource = saleService.getOneLevelSource();
                originSourceDetail = twoSourceData;
            }

            SaleSourceTools.recordOrderSource(this, order.orderId, originSource, originSourceDetail,
                    product.cmmdtyCode, product.salesPrice);
        }

    }

    /**
     * Sends one statistics record for the whole submit. Order ids are joined by commas. Each
     * matched item becomes code_quantity_itemNo. For example, order O1 with items (C1, 2, I1) and
     * (C2, 1, I2), plus order O2 with no matched items, give ids "O1,O2" and products
     * "C1_2_I1,C2_1_I2".
     */
    private void reportOrderStatistics(List<PayOrderInfo> results) {
        if (PatchProxy.proxy(new Object[]{results}, this, changeQuickRedirect, false, 14329,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder orderIds = new StringBuilder();
        StringBuilder products = new StringBuilder();

        for (PayOrderInfo pofo : results) {
            // Orders without items or without an id are skipped entirely, so they add neither an
            // id nor products.
            if (pofo.orderItems == null || pofo.orderItems.isEmpty() || TextUtils.isEmpty(pofo.orderId))
                continue;
            StringBuilder skus = new StringBuilder();
            ShopCartItem cartItem;
            int size = pofo.orderItems.size();
            for (int i = 0; i < size; i++) {
                cartItem = cartModel.getItemById(pofo.orderItems.get(i).itemNo);
                if (cartItem != null && !TextUtils.isEmpty(cartItem.cmmdtyCode)) {
                    skus.append(cartItem.cmmdtyCode)
                            .append("_")
                            .append(cartItem.cmmdtyQty)
                            .append("_")
                            .append(pofo.orderItems.get(i).itemNo);
                    if (i < size - 1)
                        skus.append(",");
                }
            }
            if (!TextUtils.isEmpty(orderIds))
                orderIds.append(",").append(pofo.orderId);
            else
                orderIds.append(pofo.orderId);

            // An order whose items matched no cart product still adds its id but adds no products.
            if (TextUtils.isEmpty(skus.toString()))
                continue;
            if (!TextUtils.isEmpty(products))
                products.append(",").append(skus);
            else
                products.append(skus);
        }
        StatisticsTools.order(orderIds.toString(), products.toString());
    }

    private void showPayFailDialog(String failMsg) {
        if (PatchProxy.proxy(new Object[]{failMsg}, this, changeQuickRedirect, false, 14330,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // No dialog is shown on a closing page, where it could not be attached.
        if (isFinishing())
            return;
        displayAlertMessag(failMsg, getString(R.string.pay_to_order), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14380,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                TransactionIntent.toOrder(ConfirmOrderInfoActivityNew.this);
            }
        });
    }

    /**
     * Every full reload goes through here as task id 1, and handleCartResult answers it. It always
     * asks for cartNo, which may still be "" before the first load fills it.
     */
    private void loadCart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14331, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        CartHideInfoTask task = new CartHideInfoTask();
        task.setCart2No(cartNo);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, TAG, "ccf-gwc2-20000", "");
        task.setLoadingType(2);
        task.setId(1);
        executeNetTask(task);
    }

    /**
     * A usable cart needs the head flag. The new model takes shop memos, stats and the two
     * retained head values from the old one before replacing it, so user choices survive reloads.
     * The model is then shared with Cart2SwitchHelper. An unusable cart or a failed request shows
     * a message and closes the page.
     */
    private void handleCartResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14332,
                new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            Cart2Model data = (Cart2Model) result.getData();
            if (data.hasCartHeadFlag()) {

                ModuleStatistic.getInstance().viewStart(getString(R.string.ts_cart2_statistic_first_page));
                // retain
                data.copyShopMemos(cartModel);
                data.copyCartStats(cartModel);

                if (cartModel != null) {
                    // The old model is null on the first load, so these values are carried over
                    // only on reloads.
                    data.cartHead.retainedState = cartModel.cartHead.retainedState;
                    data.cartHead.retainedStateExtra = cartModel.cartHead.retainedStateExtra;
                }
                cartModel = data;
                Cart2SwitchHelper.getInstance().setState(data);

                // Fills cartNo only when the intent gave none, so later loads and statistics use
                // the server's number.
                if (TextUtils.isEmpty(cartNo))
                    cartNo = cartModel.getCart2No();

                cartModel.updateItemFlags(true);

                trackCartClicks(data);

                PayTypeInfo payTypeInfo = data.getPaymentInfo();
                // A supported payment draws the page and offers the service notice. Otherwise the
                // first warning code is sent as a pay type to checkCart with showLoading true; a
                // successful check reloads the cart, and a failed one draws the page with the
                // current model.
                if (payTypeInfo != null && payTypeInfo.isSupported()) {
                    showPendingDialog();
                    showPendingDialogIfNeeded();
                    bindPayTypes();
                } else {
                    List<String> warnings = cartModel.getWarnings();
                    if (warnings.size() > 0)
                        checkCart(warnings.get(0), "", true);
                }

                ModuleStatistic.getInstance().viewEnd(getString(R.string.ts_cart2_statistic_first_page));
                ModuleStatistic.getInstance().moduleEnd(getString(R.string.ts_cart2_statistic_first_page));
            } else {
                String errorMsg = data.getFirstErrorCode();
                if (TextUtils.isEmpty(errorMsg)) {
                    displayToast(R.string.act_cart2_error_default);
                } else {
                    displayToast(errorMsg);
                }
                finish();
            }

        } else {
            if (TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(R.string.act_cart2_error_default);
            } else {
                displayToast(result.getErrorMessage());
            }
            finish();
        }
    }

    /**
     * Lists only pay codes "13" and "08" from the model's warnings, marking the current one
     * enabled. For example, warnings ["13", "08", "05"] with current "08" give two entries, 13 off
     * and 08 on, and "05" is dropped. The caller has already checked that current payment info
     * exists.
     */
    private void bindPayTypes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14333, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        List<String> codes = cartModel.getWarnings();
        List<CartFlagInfo> items = new ArrayList<>();
        if (codes != null) {
            PayTypeInfo current = cartModel.getPaymentInfo();
            for (String code : codes) {
                // only these two pay types are listed
                if (!TextUtils.equals(code, "13") && !TextUtils.equals(code, "08"))
                    continue;
                CartFlagInfo item = new CartFlagInfo();
                item.label = code;
                if (TextUtils.equals(code, current.payType)) {
                    item.enabled = true;
                } else {
                    item.enabled = false;
                }
                items.add(item);
            }
            PayTypeAdapter adapter = new PayTypeAdapter(this);
            adapter.setPayTypes(items);
            adapter.setOnPayTypeClickListener(new PayTypeAdapter.OnPayTypeClickListener() {
                @Override
                public void onPayTypeSelected(String code) {
                    if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 14382,
                            new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A tap becomes a pay-type check only when the code differs from the current
                    // one.
                    loadPageIfChanged(code);
                }
            });
            views.payTypesView.setAdapter(adapter);
        }
    }

    /**
     * Redraws the whole page from cartModel. The card-service reminder is shown only on the first
     * qualifying load. refreshDeliveryCard comes first because it shows the containers and may
     * auto-select an address, and refreshDeliveryViews may then start a coupon summary request.
     * The protocol row is shown only when the head needs it.
     */
    private void showPendingDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14334, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (cartModel.cartFlags.cardService && firstLoad) {
            firstLoad = false;
            new CommonConfirmDialog(this, getString(R.string.ts_cart2_kindly_reminder),
                    getString(R.string.ts_cart2_card_service_dialog_tip), getString(R.string.act_cart2_dialog_i_know),
                    new CommonConfirmDialog.DialogResultListener() {

                        @Override
                        public void onResult(boolean which) {
                        }
                    }, true).show();

        }
        refreshDeliveryCard(cartModel.deliveryInfo);
        refreshSubmitText(cartModel.getPaymentInfo());
        refreshInvoiceView(cartModel.invoiceInfo);
        refreshShopView(cartModel);
        refreshDeliveryViews();
        refreshCartViews();
        if (cartModel.cartHead.needsGoldProtocol()) {
            views.goldProtocolLayout.setVisibility(View.VISIBLE);
        } else {
            views.goldProtocolLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the new quantity as task id 16; handleUpdateResult handles the answer.
     */
    public void updateProductNum(String item, int quantity) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(quantity)}, this, changeQuickRedirect, false, 14335,
                new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        ModifyQuantityTask task = new ModifyQuantityTask(cartModel.getCart2No(), item, quantity);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, TAG, "ccf-gwc2-20001", "");
        task.setId(16);
        task.setLoadingType(2);
        executeNetTask(task);
    }

    /**
     * Shows the tip only when both models exist, the tip text is not empty and the new model has
     * items the old one lacked.
     */
    private void checkPriceChange(Cart2Model newModel, Cart2Model oldModel) {
        if (PatchProxy.proxy(new Object[]{newModel, oldModel}, this, changeQuickRedirect, false,
                14336, new Class[]{Cart2Model.class, Cart2Model.class}, Void.TYPE).isSupported) {
            return;
        }
        if (newModel == null || oldModel == null) {
            return;
        }
        String tip = Cart2SwitchHelper.getTipUrl();
        if (!TextUtils.isEmpty(tip) && newModel.hasNewItemsThan(oldModel)) {
            displayToast(tip);
        }
    }

    /**
     * A usable answer replaces the model, keeping shop memos but not the retained head state, and
     * redraws with a fresh coupon summary. An unusable answer keeps the old model, attaches the
     * new errors and redraws only the order view. In both cases the first error may then open a
     * dialog; a failed request shows a toast.
     */
    private void handleUpdateResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14337,
                new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            Cart2Model data = (Cart2Model) result.getData();
            if (data.hasCartHeadFlag()) {
                data.copyShopMemos(cartModel);
                checkPriceChange(data, cartModel);
                cartModel = data;
                Cart2SwitchHelper.getInstance().setState(cartModel);
                cartModel.updateItemFlags(true);

                needReload = true;
                showPendingDialog();
            } else {
                cartModel.errorInfos = data.errorInfos;
                views.orderView.updateOrder(cartModel);
                hideLoadingView();
            }

            // Reads the first error from whichever model is now current, so errors from both
            // branches are handled here.
            ItemCheckResult error = cartModel.getFirstError();
            if (error != null) {
                if (error.isErrorCsc220002()) {
                    // Closing this dialog leaves the page.
                    new CommonConfirmDialog(this, "", error.errorMessage, getString(R.string.act_cart2_edit_num_back),
                            new CommonConfirmDialog.DialogResultListener() {
                                @Override
                                public void onResult(boolean which) {
                                    if (PatchProxy.proxy(new Object[]{new Byte(which ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                                            14383, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    finish();
                                }
                            }, true).show();
                } else if (error.isErrorGroupCsc3201()) {
                    // Only the false answer leaves the page; true keeps the user here.
                    new CommonConfirmDialog(this, "", error.errorMessage, getString(R.string.pub_cancel),
                            getString(R.string.act_cart2_btn_exit_cart2),
                            new CommonConfirmDialog.DialogResultListener() {
                                @Override
                                public void onResult(boolean which) {
                                    if (PatchProxy.proxy(new Object[]{new Byte(which ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                                            14385, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (!which) {
                                        finish();
                                    }
                                }
                            }, true).show();
                } else if (error.isErrorCsc100018()) {
                    // The false answer opens address selection with no preloaded list.
                    new CommonConfirmDialog(this, "", error.errorMessage, getString(R.string.act_shopping_cart2_close),
                            getString(R.string.act_cart2_edit_num_delivery),
                            new CommonConfirmDialog.DialogResultListener() {
                                @Override
                                public void onResult(boolean which) {
                                    if (PatchProxy.proxy(new Object[]{new Byte(which ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                                            14386, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (!which) {
                                        openDeliverySelect((ArrayList<Cart2DeliveryInfo>) null);
                                    }
                                }
                            }, true).show();
                } else if (error.isErrorCsc400046Or47()) {
                    // A stock error on quantity change shows a fixed message, and closing it
                    // leaves the page.
                    new CommonConfirmDialog(this, "",
                            getString(R.string.act_cart2_dialog_no_stock),
                            getString(R.string.act_cart2_dialog_back_detail),
                            new CommonConfirmDialog.DialogResultListener() {
                                @Override
                                public void onResult(boolean which) {
                                    if (PatchProxy.proxy(new Object[]{new Byte(which ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                                            14387, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    finish();
                                }
                            }, true).show();
                } else if (!TextUtils.isEmpty(error.errorMessage)) {
                    displayToast(error.errorMessage);
                }
            }
        } else {
            hideLoadingView();
            if (TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(R.string.act_cart2_error_default);
            } else {
                displayToast(result.getErrorMessage());
            }
        }
    }

    /**
     * Redraws the notice bar and the price block, in that order.
     */
    private void refreshCartViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14338, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        refreshNotifyBar();
        refreshPriceView(cartModel.cartHead);
    }

    /**
     * Returns true as soon as one entry reports isDelivery; null entries are skipped, and a null
     * or empty list gives false.
     */
    private boolean hasDefaultAddress(List<Cart2DeliveryInfo> deliveries) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{deliveries}, this, changeQuickRedirect, false, 14339,
                new Class[]{List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (deliveries == null || deliveries.isEmpty())
            return false;

        boolean hasDefault = false;
        for (Cart2DeliveryInfo info : deliveries) {
            if (info == null)
                continue;
            if (info.isDelivery()) {
                hasDefault = true;
                break;
            }
        }
        return hasDefault;
    }

    /**
     * With no addresses, a guide dialog offers to add one. With addresses but none marked by
     * isDelivery, a dialog offers to create one when the answer is false. Otherwise a dialog
     * offers to choose from the list, opening selection when the answer is false. Each answer
     * records its own statistic.
     */
    public void showDeliveryGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14340, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (deliveryList.isEmpty()) {
            CartUtils.exposureStat("772025003");
            new DeliveryGuideDialog().setConfirmListener(new DeliveryGuideDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14388,
                            new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // showAllowingStateLoss is used, so the guide can show even after the
                    // activity's state has been saved.
                    openAddressPage(true);
                }
            }).showAllowingStateLoss(getFragmentManager(), DeliveryGuideDialog.class.getName());
        } else if (!hasDefaultAddress(deliveryList)) {
            CartUtils.exposureStat("772025003");
            new CommonConfirmDialog(this, "", getString(R.string.ts_cart2_to_new_address_new), getString(R.string.pub_cancel), getString(R.string.ts_cart2_new_create),
                    new CommonConfirmDialog.DialogResultListener() {
                        @Override
                        public void onResult(boolean which) {
                            if (PatchProxy.proxy(new Object[]{new Byte(which ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14389,
                                    new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (which) {
                                CartUtils.clickStat("772053003");
                            } else {
                                CartUtils.clickStat("772053004");
                                openAddressPage(true);
                            }
                        }
                    }, false).show();
        } else {
            new CommonConfirmDialog(this, getString(R.string.act_vat_prompt_text), getString(R.string.ts_cart2_to_choose_address_new), getString(R.string.pub_cancel), getString(R.string.ts_cart2_choose),
                    new CommonConfirmDialog.DialogResultListener() {
                        @Override
                        public void onResult(boolean which) {
                            if (PatchProxy.proxy(new Object[]{new Byte(which ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14390,
                                    new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (!which) {
                                CartUtils.clickStat("772053002");
                                openDeliverySelect(deliveryList);
                            } else {
                                CartUtils.clickStat("772053001");
                            }
                        }
                    }, false).show();
        }
    }

    /**
     * The list is replaced only on success, and the guide is shown right away; failed requests
     * leave the old list and show nothing.
     */
    private void handleDeliveryList(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14341,
                new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            deliveryList = (ArrayList<Cart2DeliveryInfo>) result.getData();
            showDeliveryGuide();
        }
    }

    /**
     * Decides what happens to coupons after a redraw. When the rule says the coupon row does not
     * apply, it is hidden. Otherwise a pending reload asks for a new summary once, leaving the
     * loading view as it is. With no pending reload, the loading view is hidden and tips are drawn
     * from the current model.
     */
    private void refreshDeliveryViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14342, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (payloadBuilder.isEligible(cartModel)) {
            views.couponLayout.setVisibility(View.GONE);
            hideLoadingView();
        } else if (needReload) {
            needReload = false;
            requestSummary();
        } else {
            hideLoadingView();
            cartPresenter.showCouponTip(cartModel);
            cartPresenter.showCardTip(cartModel);
        }
    }

    private void requestSummary() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14343, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        cartPresenter.loadSummary(cartModel);
    }

    /**
     * Despite its name, this updates the coupon row: the packet tag, coupon text and promotion
     * text are each shown or hidden depending on whether they are empty. The row itself is hidden
     * when the rule applies, or when the coupon text equals the fixed constant compared below,
     * after that text was set.
     */
    @Override
    public void onInvoiceTitleChanged(String packetTag, CharSequence couponDesc, String promotionDesc) {
        if (PatchProxy.proxy(new Object[]{packetTag, couponDesc, promotionDesc}, this, changeQuickRedirect, false,
                14344, new Class[]{String.class, CharSequence.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payloadBuilder.isEligible(cartModel)) {
            views.couponLayout.setVisibility(View.GONE);
        } else {
            views.couponLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(packetTag)) {
                views.superPacketIcon.setVisibility(View.VISIBLE);
                views.superPacketIcon.setText(packetTag);
            } else {
                views.superPacketIcon.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(couponDesc)) {
                views.couponDescText.setVisibility(View.VISIBLE);
                views.couponDescText.setText(couponDesc);
                if (TextUtils.equals("\u65e0\u53ef\u7528", couponDesc)){
                    views.couponLayout.setVisibility(View.GONE);
                }
            } else {
                views.couponDescText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(promotionDesc)) {
                views.couponPromotionText.setVisibility(View.VISIBLE);
                views.couponPromotionText.setText(promotionDesc);
            } else {
                views.couponPromotionText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks the presenter to reload with the current coupon choices and the new bonus setting.
     * close true sends "0" and false sends "1".
     */
    private void toggleSuperBonus(boolean close) {
        if (PatchProxy.proxy(new Object[]{new Byte(close ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 14345, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        cartPresenter.loadOrder(cartNo, cartPresenter.toCouponJson(cartModel.couponUses),
                close ? "0" : "1");
    }

    /**
     * Updates the bonus row. invert turns the presenter's availability answer into hidden. When
     * the row is shown, it displays the amount, shows the switch only if the user may choose, and
     * selects the switch when the bonus is applied automatically.
     */
    @Override
    public void onDeliveryChanged(String couponType, String canUseBonus, boolean autoUse,
                                  boolean canChoose) {
        if (PatchProxy.proxy(new Object[]{couponType, canUseBonus, new Byte(autoUse ? (byte) 1 : (byte) 0), new Byte(canChoose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14346, new Class[]{String.class, String.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean hidden = payloadBuilder.invert(cartPresenter.isAvailable(couponType, canUseBonus));
        if (hidden) {
            views.superBonusLayout.setVisibility(View.GONE);
        } else {
            views.superBonusLayout.setVisibility(View.VISIBLE);
            views.superBonusDiscount.setText(canUseBonus);
            views.superBonusSwitch.setVisibility(canChoose ? View.VISIBLE : View.GONE);
            views.superBonusSwitch.setSelected(autoUse);
        }
    }

    /**
     * Applies the coupons, amount head and discounts returned by the presenter and clears card
     * use. If the price moved from its value before the update, the whole cart reloads; the price
     * block is redrawn either way. An unsuccessful answer asks for a new summary instead.
     */
    @Override
    public void onAddressSelected(CartInfo cartInfo) {
        if (PatchProxy.proxy(new Object[]{cartInfo}, this, changeQuickRedirect, false, 14347,
                new Class[]{CartInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cartInfo.isSuccessful()) {
            // Captured before the model is changed, because isPriceChanged compares against this
            // earlier value.
            double last = cartModel.getCartPrice();
            cartModel.couponUses = cartInfo.usedCouponInfos;
            cartModel.appendCartHead(cartInfo.cartAmountInfo);
            cartModel.clearCardUseInfos();
            cartModel.updateDiscounts(cartInfo.discountInfos);

            cartPresenter.showCouponTip(cartModel);
            cartPresenter.showCardTip(cartModel);

            if (cartModel.isPriceChanged(last)) {
                loadCart();
            }
            refreshPriceView(cartModel.cartHead);
        } else {
            cartPresenter.loadSummary(cartModel);
        }
    }

    /**
     * Opens the address editor with request code 10000, whose result is saved in onActivityResult.
     * The tap is dropped when ensureCartLoaded had to start a load.
     */
    public void openAddressPage(boolean withAdd) {
        if (PatchProxy.proxy(new Object[]{new Byte(withAdd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14348, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ensureCartLoaded()) {
            return;
        }
        CartUtils.toAddressPage(this, true, null, 10000);
    }

    /**
     * Four states: closed by the user, hidden; a promotion with content and date, where both the
     * text and the icon open the details; a promotion without them, where the icon closes the bar;
     * or a first-title notice, which opens details. Otherwise the bar is hidden. Listeners are set
     * again on each redraw, so the icon's role follows the current state.
     */
    private void refreshNotifyBar() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14349, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        String promotionTitle = cartModel.cartHead.getTopPromotionTitle();
        String hwgTitle = cartModel.cartHead.getHwgDelayTitle();

        if (noticeClosed) {
            views.notifyLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(promotionTitle)) {
            views.notifyLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(cartModel.cartHead.getTopPromotionContent())
                    && !TextUtils.isEmpty(cartModel.cartHead.getTopPromotionDate())) {
                views.notifyText.setText(promotionTitle);
                views.notifyText.setOnClickListener(clickListener);
                views.notifyClose.setImageResource(R.drawable.ts_cart2_click_tip_icon);

                views.notifyClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14392,
                                new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        showNotifyDetail();
                    }
                });
            } else {
                views.notifyText.setText(promotionTitle);
                views.notifyText.setOnClickListener(null);
                views.notifyClose.setImageResource(R.drawable.ts_cart2_notify_close);
                views.notifyClose.setOnClickListener(clickListener);
            }
        } else if (!TextUtils.isEmpty(hwgTitle) && !TextUtils.isEmpty(cartModel.cartFlags.firstTitle)) {
            views.notifyLayout.setVisibility(View.VISIBLE);
            views.notifyText.setText(hwgTitle);
            views.notifyText.setOnClickListener(clickListener);
            views.notifyClose.setImageResource(R.drawable.ts_cart2_click_tip_icon);
            views.notifyClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14393,
                            new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    showNotifyDetail();
                }
            });

        } else {
            views.notifyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the main containers that bindViews hid and binds the address card. A refresh request
     * from the card reloads the cart with a new summary. Auto-selection of an address is asked for
     * only when an address is shown.
     */
    private void refreshDeliveryCard(Cart2DeliveryInfo delivery) {
        if (PatchProxy.proxy(new Object[]{delivery}, this, changeQuickRedirect, false, 14350,
                new Class[]{Cart2DeliveryInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        views.deliveryView.setVisibility(View.VISIBLE);
        views.innerLayout.setVisibility(View.VISIBLE);
        views.submitBar.setVisibility(View.VISIBLE);
        views.deliveryView.bindCartInfo(cartModel, delivery);
        views.deliveryView.setOnRefreshCart2(new Cart2DeliveryView.RefreshListener() {
            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14394,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                needReload = true;
                loadCart();
            }
        });

        if (!views.deliveryView.isNoDeliveryShown()) {
            cartPresenter.autoSelectDelivery();
        }
    }

    /**
     * Changes the button text only for other-pay entries on carts that support it; otherwise the
     * text from the layout stays.
     */
    private void refreshSubmitText(PayTypeInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 14351,
                new Class[]{PayTypeInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isOtherPay && cartModel.isOtherPaySupported()) {
            views.submitButton.setText(R.string.cart2_tv_submit_text);
        }
    }

    /**
     * Sends a pay-type check as task id 4. The showLoading flag is stored on the task with
     * setSelected, so handleCheckResult can read it back with isSelected.
     */
    private void checkCart(String payType, String id, boolean showLoading) {
        if (PatchProxy.proxy(new Object[]{payType, id, new Byte(showLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14352, new Class[]{String.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        RecPayTypeTask task = new RecPayTypeTask(cartModel.getCart2No(), payType, id);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, TAG, "ccf-gwc2-20157", "");
        task.setId(4);
        task.setSelected(showLoading);
        executeNetTask(task);
    }

    /**
     * On success the cart reloads, after a notice when a flagged gift does not support the pay
     * type. On failure the first returned error message, or the request's message, is shown. When
     * the task was started by handleCartResult with showLoading true, the page is drawn from the
     * current model, because otherwise it would stay hidden.
     */
    private void handleCheckResult(RecPayTypeTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14353,
                new Class[]{RecPayTypeTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            ShopCartSummary payload = (ShopCartSummary) result.getData();
            if (cartModel.isGiftFlagged() && payload.isPayTypeUnsupported()) {
                new CommonConfirmDialog(this, "", getString(R.string.act_cart2_strategy_70_unsupport_pay),
                        getString(R.string.pub_confirm), new CommonConfirmDialog.DialogResultListener() {

                    @Override
                    public void onResult(boolean which) {
                        if (PatchProxy.proxy(new Object[]{new Byte(which ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                                14395, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        loadCart();
                    }
                }, false).show();
            } else {
                loadCart();
            }
        } else {
            if (result.getData() != null) {
                List<ItemCheckResult> list = (List<ItemCheckResult>) result.getData();
                if (!list.isEmpty()) {
                    ItemCheckResult error = list.get(0);
                    if (!TextUtils.isEmpty(error.errorMessage)) {
                        displayToast(error.errorMessage);
                    }
                }
            } else if (!TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(result.getErrorMessage());
            }
            if (task.isSelected()) {
                showPendingDialog();
            }
        }
    }

    /**
     * True when the "is_other_pay" extra is present; it decides the submit button text in
     * refreshSubmitText.
     */
    private boolean isOtherPay;

    /**
     * A fixed invoice shows its tip and text, removes the arrow and the row's click, and returns
     * early. Otherwise the title may get an info icon, the tip depends on the flag and tip text,
     * and the invoice type chooses the text: empty shows the placeholder that submitOrder blocks
     * on, "00" only hides the arrow, and donate or contract invoices show fixed text with no
     * click.
     */
    private void refreshInvoiceView(InvoiceInfo2 data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14354,
                new Class[]{InvoiceInfo2.class}, Void.TYPE).isSupported) {
            return;
        }
        views.invoiceTitle.setText(R.string.ts_cart2_invoice_title_new);
        // The title listener is cleared first, so it keeps the info dialog only while the
        // motorDriven flag still holds.
        views.invoiceTitle.setOnClickListener(null);
        if (cartModel.cartHead.isInvoiceFixed()) {
            views.invoiceTip.setVisibility(View.VISIBLE);
            views.invoiceTipIcon.setVisibility(View.VISIBLE);
            views.invoiceTip.setText(cartModel.cartHead.invoiceTipText);
            views.invoiceText.setText(data.getDisplayText(cartModel.cartHead.invoiceContent));
            findViewById(R.id.iv_invoice_arrow).setVisibility(View.GONE);
            views.invoiceLayout.setOnClickListener(null);
            return;
        } else {
            if (cartModel.cartFlags.motorDriven) {
                CartUtils.setTextWithIcon(this, views.invoiceTitle, ContextCompat.getDrawable(this, R.drawable.ts_cart2_icon_desc), getString(R.string.ts_cart2_invoice_title_new), false);
                views.invoiceTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14397,
                                new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        new CommonConfirmDialog(ConfirmOrderInfoActivityNew.this, "", getString(R.string.ts_cart2_motor_driven_tip), getString(R.string.act_cart2_dialog_i_know),
                                new CommonConfirmDialog.DialogResultListener() {
                                    @Override
                                    public void onResult(boolean which) {
                                    }
                                }, true).show();
                    }
                });
            }
        }

        if (cartModel.cartFlags.showInvoiceTip && !TextUtils.isEmpty(cartModel.cartHead.invoiceTips)) {
            views.invoiceTip.setVisibility(View.VISIBLE);
            views.invoiceTipIcon.setVisibility(View.VISIBLE);
            views.invoiceTip.setText(cartModel.cartHead.invoiceTips);
        } else {
            views.invoiceTip.setVisibility(View.GONE);
            views.invoiceTipIcon.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(data.invoiceType)) {
            views.invoiceText.setText(R.string.act_shopping_cart2_select_default);
        } else if ("00".equals(data.invoiceType)) {
            findViewById(R.id.iv_invoice_arrow).setVisibility(View.GONE);
        } else if (cartModel.cartFlags.donateInvoice) {
            views.invoiceText.setText(R.string.cart2_donate_invoice_tip);
            findViewById(R.id.iv_invoice_arrow).setVisibility(View.GONE);
            views.invoiceLayout.setOnClickListener(null);
        } else if (cartModel.cartFlags.contractInvoice) {
            views.invoiceText.setText(R.string.ts_cart2_contract_invoice_name);
            findViewById(R.id.iv_invoice_arrow).setVisibility(View.GONE);
            views.invoiceLayout.setOnClickListener(null);
        } else {
            views.invoiceText.setText(data.getDisplayText(cartModel.cartHead.invoiceContent));
        }
    }

    /**
     * The shop name is hidden when there is more than one gift list entry; otherwise the first
     * shop's icon and name are shown if shop info exists. The order view is bound in both cases.
     */
    private void refreshShopView(Cart2Model model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14355,
                new Class[]{Cart2Model.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cartModel.getGiftList().size() > 1) {
            views.shopName.setVisibility(View.GONE);
        } else {
            views.shopName.setVisibility(View.VISIBLE);
            if (cartModel != null && cartModel.shopInfoList != null && cartModel.shopInfoList.size() > 0) {
                views.shopName.setCompoundDrawablesWithIntrinsicBounds(cartModel.shopInfoList.get(0).getShopIconRes(), 0, 0, 0);
                views.shopName.setText(cartModel.shopInfoList.get(0).getShopNameText());
            }
        }
        views.orderView.bindOrder(this, model);
    }

    /**
     * Product price is totalAmount. A special freight above zero makes the shipping label tappable
     * with an info icon. A net transport fee of "0.00" hides the fee row, while "6.00" shows it. A
     * discount of 12.5 is shown as "12.50". The tax row is always hidden here, and the final price
     * is redrawn last.
     */
    private void refreshPriceView(ShopCartSummary summary) {
        if (PatchProxy.proxy(new Object[]{summary}, this, changeQuickRedirect, false, 14356,
                new Class[]{ShopCartSummary.class}, Void.TYPE).isSupported) {
            return;
        }
        // product price
        views.productPrice.setText(getString(R.string.act_cart2_rmb_prefix, summary.totalAmount));
        // shipping
        double fare = CartUtils.parseDouble(summary.specialFreight);
        if (fare > 0) {
            CartUtils.setTextWithIcon(this, views.shipPriceLabel, ContextCompat.getDrawable(this, R.drawable.ts_cart2_icon_desc), getString(R.string.ts_cart2_shoppingcart_portage), false);
            views.shipPriceLabel.setOnClickListener(clickListener);
        } else {
            views.shipPriceLabel.setText(R.string.ts_cart2_shoppingcart_portage);
            views.shipPriceLabel.setOnClickListener(null);
        }

        String transportFee = summary.getNetTransportFee();
        if (Double.parseDouble(transportFee) == 0.0) {
            views.deliverLayout.setVisibility(View.GONE);
        } else {
            views.deliverLayout.setVisibility(View.VISIBLE);
            views.shipPrice.setText(getString(R.string.act_cart2_rmb_prefix, transportFee));
        }

        double beanCount = summary.getBonusAvailableAmount();
        // The deduction note is shown when a positive bonus amount is available, and displays the
        // transport coupon amount.
        if (beanCount > 0) {
            views.couponDeductionShip.setVisibility(View.VISIBLE);
            views.couponDeductionShip.setText(getString(R.string.ts_cart2_coupon_deduction_tip, summary.transportCouponAmount));
        } else {
            views.couponDeductionShip.setVisibility(View.GONE);
        }

        // coupon & discount
        double couponTotal = summary.getTotalDiscount();
        if (couponTotal > 0) {
            CartUtils.setTextWithIcon(this, views.discountTitle, ContextCompat.getDrawable(this, R.drawable.ts_cart2_icon_desc), getString(R.string.act_cart2_price_discount), false);
            views.discountTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14398, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showPriceDiscountDialog();
                }
            });
            views.discountLayout.setVisibility(View.VISIBLE);
            views.discountPrice.setText(getString(R.string.act_cart2_rmb_prefix, String.format(Locale.getDefault(), "%.2f", couponTotal)));
        } else {
            views.discountLayout.setVisibility(View.GONE);
        }
        views.taxLayout.setVisibility(View.GONE);
        refreshFinalPrice(summary);
    }

    /**
     * Stores getTransportFeeValue in finalPrice for later isPriceChanged checks, then builds the
     * submit bar text: a coloured 12sp label followed by payAmount formatted at 0.8 scale.
     */
    private void refreshFinalPrice(ShopCartSummary summary) {
        if (PatchProxy.proxy(new Object[]{summary}, this, changeQuickRedirect, false, 14357,
                new Class[]{ShopCartSummary.class}, Void.TYPE).isSupported) {
            return;
        }
        double actPrice = summary.getTransportFeeValue();
        finalPrice = actPrice;
        SpannableStringBuilder ss = CartUtils.buildColoredText(getString(R.string.ts_cart2_shoppingcart_final_price), ContextCompat.getColor(this, R.color.pub_color_eight), getResources().getDimensionPixelSize(R.dimen.text_size_12sp));
        ss.append(PriceFormatter.formatPrice(getApplicationContext(), summary.payAmount, 0.8f, 0.8f, true));
        views.totalPrice.setText(ss);
    }

    /**
     * Does nothing without a loaded cart head, so an early tap cannot fail.
     */
    private void showPriceDiscountDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14358, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (cartModel == null || cartModel.cartHead == null) {
            return;
        }
        StatisticsTools.setClickEvent("772054001");
        CartUtils.trackClick("54", "772054001");
        new CouponDiscountDialog(this, cartModel.cartHead).show();
    }

    /**
     * Lists the shops returned by getShopsWithFlag together with the head's special freight.
     */
    private void showShipDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("772001005");
        CartUtils.trackClick("33", "772033001");
        new SpecialPriceDialog(this, cartModel.getShopsWithFlag(), cartModel.cartHead.specialFreight).show();
    }

    /**
     * The dialog message carries the head's available bonus amount.
     */
    private void showReturnCouponDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1232028");
        CartUtils.trackClick("32", "772032001");
        new CommonConfirmDialog(this, getString(R.string.act_cart2_dialog_return_coupon_title), getString(R.string.act_cart2_dialog_return_coupon_msg, cartModel.cartHead.getBonusAvailableAmount()), getString(R.string.act_cart2_dialog_i_know), true).show();
    }

    /**
     * Opens the service notice only when both the notice and its items exist. The dialog cannot be
     * cancelled, so the user must answer it. Exiting closes the page. Continuing runs the address
     * task when an address exists, or reloads straight away. Closing the notice opens address
     * selection. The return value reports whether the dialog was shown.
     */
    private boolean showPendingDialogIfNeeded() {
        boolean showDialog = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14361,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (cartModel.serviceNotice != null && cartModel.serviceNoticeItems != null) {
            ServiceNoticeDialog dialog = new ServiceNoticeDialog(this, cartModel, cartModel.serviceNotice, cartModel.serviceNoticeItems);
            dialog.setServiceNoticeListener(new ServiceNoticeDialog.ServiceNoticeListener() {

                @Override
                public void onResult(boolean exit) {

                    if (PatchProxy.proxy(new Object[]{new Byte(exit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14399, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    if (exit) {
                        finish();
                    } else {
                        // With an address, the address task runs first and the cart reloads with a
                        // new summary from its callback; without one, the reload happens at once.
                        if (cartModel.deliveryInfo != null) {
                            CartActionTask task = AddressDialogFactory.createTask(ConfirmOrderInfoActivityNew.this, cartModel, new CartDeliveryDialogPresenter.CartDeliveryDialogListener() {
                                @Override
                                public void onCloseRequestedWithResult(boolean hasDeliveryInfo) {
                                    if (PatchProxy.proxy(new Object[]{new Byte(hasDeliveryInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14401, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    needReload = true;
                                    loadCart();

                                }

                                @Override
                                public void onCloseRequested() {
                                }
                            });
                            AddressDialogFactory.execute(cartModel.deliveryInfo, task, "ccf-gwc2-20156");
                        } else {
                            needReload = true;
                            loadCart();
                        }
                    }

                }

                @Override
                public void onCloseRequested() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14400, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    openDeliverySelect(null);
                }
            });
            dialog.setCancelable(false);
            dialog.show();
            showDialog = true;
        }
        return showDialog;
    }

    /**
     * The first switch handles page results by request code. Code 1005 runs on into default, which
     * adds nothing. The second switch handles the address editor: on OK, unless it reports a
     * deletion, the returned address is read from the intent and saved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 14362, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestCode) {
            case 1004:
                handleProductListResult(data);
                break;
            case 1001:
                handleCouponResult(data);
                break;
            case 1000:
                handleDeliveryResult(resultCode, data);
                break;
            case 1005:
                handleInvoiceResult(resultCode, data);
            default:
                break;
        }

        switch (requestCode) {
            case 10000:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        boolean delete = data.getBooleanExtra("deleteSuccess", false);
                        if (!delete) {
                            Cart2DeliveryInfo newDeliveryInfo = new Cart2DeliveryInfo();
                            newDeliveryInfo.readFromIntent(data);
                            saveDeliveryInfo(newDeliveryInfo);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Runs the address task for the given address; when it reports a result, the cart reloads with
     * a new coupon summary.
     */
    public void saveDeliveryInfo(Cart2DeliveryInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 14363, new Class[]{Cart2DeliveryInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        CartActionTask task = AddressDialogFactory.createTask(this, cartModel, new CartDeliveryDialogPresenter.CartDeliveryDialogListener() {
            @Override
            public void onCloseRequestedWithResult(boolean hasDeliveryInfo) {
                if (PatchProxy.proxy(new Object[]{new Byte(hasDeliveryInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14402, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                needReload = true;
                loadCart();
            }

            @Override
            public void onCloseRequested() {
            }
        });
        AddressDialogFactory.execute(info, task, "ccf-gwc2-20156");
    }

    /**
     * Marks the chosen address as default in the delivery view; no reload is made.
     */
    @Override
    public void onDeliveryInfoSelected(Cart2DeliveryInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 14368, new Class[]{Cart2DeliveryInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        views.deliveryView.updateDefaultTag(info);
    }

    /**
     * Acts only for pickup orders with no address while the delivery view is visible. Scrolled
     * past the view's height with no address popup open, the floating tip is shown; the text is
     * set only when it first appears. For example, with height 300 and scrollY 320 the tip shows,
     * and scrolling back to 200 hides it.
     */
    @Override
    public void onScrolled(Cart2ObservableScrollView sv, int x, int y, int oldx, int oldy) {
        if (PatchProxy.proxy(new Object[]{sv, new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this, changeQuickRedirect, false, 14364, new Class[]{Cart2ObservableScrollView.class, int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cartModel.isDeliveryEmpty() && cartModel.isPickupDelivery() && views.deliveryView.getVisibility() == View.VISIBLE) {
            boolean above = sv.getScrollY() >= views.deliveryView.getViewHeight();
            boolean inDialog = views.deliveryView.isAddressPopShowing();

            if (above && !inDialog) {
                if (views.pickupAddressTip.getVisibility() == View.GONE) {
                    views.pickupAddressTip.setVisibility(View.VISIBLE);
                    views.pickupAddressTip.setText(getString(R.string.cart2_float_address_deliver_to, cartModel.deliveryInfo.getFullAddress()));
                }

            } else if (views.pickupAddressTip.getVisibility() == View.VISIBLE)
                views.pickupAddressTip.setVisibility(View.GONE);
        }

    }

    /**
     * Sends statistics codes for each flag the loaded model sets, then one code for the address
     * tag, compared against the three localised tag strings. Any other non-empty tag gets its own
     * code. deliveryInfo must be non-null here.
     */
    private void trackCartClicks(Cart2Model model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 14365, new Class[]{Cart2Model.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model.cartFlags.statFlag004001) {
            StatisticsTools.setClickEvent("772004001");
            CartUtils.trackClick("4", "772004001");
        }
        if (model.cartFlags.statFlag004002)
            CartUtils.exposureStat("772004002");
        if (model.cartFlags.statFlag004003)
            CartUtils.exposureStat("772004003");
        if (model.cartFlags.statFlag004004)
            CartUtils.exposureStat("772004004");
        if (model.cartFlags.statFlag004005) {
            StatisticsTools.setClickEvent("772004005");
            CartUtils.trackClick("4", "772004005");
        }
        if (model.cartFlags.statFlag004006) {
            StatisticsTools.setClickEvent("772004006");
            CartUtils.trackClick("4", "772004006");
        }
        if (model.cartFlags.statFlag004007)
            CartUtils.exposureStat("772004007");

        if (model.cartFlags.statFlag076001) {
            CartUtils.exposureStat("772076001");
        }

        if (model.cartFlags.statFlag004008) {
            StatisticsTools.setClickEvent("772004008");
            CartUtils.trackClick("4", "772004008");
        }
        String addressTitle = model.deliveryInfo.addrTag;
        if (getString(R.string.act_cart2_delivery_tag_home).equals(addressTitle)) {
            CartUtils.exposureStat("772004010");
        } else if (getString(R.string.act_cart2_delivery_tag_company).equals(addressTitle)) {
            CartUtils.exposureStat("772004011");
        } else if (getString(R.string.act_cart2_delivery_tag_school).equals(addressTitle)) {
            CartUtils.exposureStat("772004012");
        } else if (!TextUtils.isEmpty(addressTitle)) {
            CartUtils.exposureStat("772004013");
        }

    }

    /**
     * Returns true only when neither this page nor Cart2SwitchHelper has a cart; in that case a
     * load is started and the caller should stop. Otherwise a missing local model is taken from
     * the helper, or a missing helper state is filled from the local model, and false is returned.
     */
    private boolean ensureCartLoaded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14366,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (cartModel == null && Cart2SwitchHelper.getInstance().getState() == null) {
            loadCart();
            return true;
        }

        if (cartModel == null) {
            cartModel = Cart2SwitchHelper.getInstance().getState();
        }
        if (Cart2SwitchHelper.getInstance().getState() == null) {
            Cart2SwitchHelper.getInstance().setState(cartModel);
        }
        return false;
    }

    /**
     * Checks only whether a model exists; the cart's contents are not inspected.
     */
    private boolean isCartEmpty() {
        return cartModel == null;
    }

    /**
     * Builds the terminal version as fixed fields followed by app version and channel; for
     * example, version "v1" and channel "c1" give "MOBILE|02|09|v1|c1".
     */
    private String buildTerminalVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14367,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DeviceInfoService deviceInfoService = TransactionApplication.getDeviceInfoService();
        return "MOBILE|02|09|" + deviceInfoService.versionName + "|" + deviceInfoService.channelID;
    }
}
