/*
 * Lets the user choose coupons for the second cart step, in a dialog-style activity with one tab
 * for usable coupons and one for unusable ones. onCreate takes the shared Cart2Model from
 * Cart2SwitchHelper, sets up the lists and views, and sends the coupon list request. onNetResult
 * routes each reply by task id (1 list, 2 apply, 3 bind) to its handler. The list handler splits
 * coupons between the tabs and feeds CouponAdapter. Confirming either finishes at once or, after
 * an optional phone-verification dialog, applies the choice on the server and writes the returned
 * amounts into the Cart2Model before finishing with a result Intent.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.uinew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2SwitchHelper;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.BindCouponDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.VerificationDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CouponInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CouponInfo2;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.CouponBindTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.CouponInfoTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.CouponListTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.mobile.view.SuningFooterView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The scroll listener is implemented only to hide the list footer once every row, footers
 * included, fits on screen at the same time.
 */
public class UseCouponActivity extends Cart2SubDialogActivity implements AbsListView.OnScrollListener {
    /**
     * Every PatchProxy.proxy call in this class, including those in its anonymous listeners,
     * passes this static field. When the proxy reports isSupported, the method returns at once,
     * handing back the proxy's result where the method has a return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created empty in initData and later refilled in place with clear and addAll, so the adapter
     * keeps the same list objects across reloads.
     */
    private List<CouponInfo2> usableCoupons;
    /**
     * Coupons moved out of the server's usable list by refreshCouponViews because they are not
     * useful and their type is not 1.
     */
    private List<CouponInfo2> unusableCoupons;
    /**
     * Coupons taken from the cart model that count toward the usable tab even when the server list
     * is empty.
     */
    private ArrayList<CouponInfo2> platformCoupons;
    /**
     * Set only by refreshCouponViews, and only when the shopping gold entry it receives is useful.
     * Its bonusStatus also decides in confirmSelection whether an apply request is needed.
     */
    CouponInfo2 selectedCoupon;
    /**
     * Coupon ids already chosen on the cart. If this list is non-empty, confirming always sends an
     * apply request, even when nothing new is picked.
     */
    private List<String> selectedCouponIds;
    /**
     * Coupon without a spending threshold from the latest list reply. It is shown in the empty
     * state of the usable tab.
     */
    private CouponInfo2 pendingCoupon;

    private RadioGroup filterGroup;
    private RadioButton usedRadio;
    private RadioButton unusedRadio;
    private ListView couponListView;
    private View emptyView;
    private TextView emptyText;
    private TextView footerHintView;

    /**
     * Passed as the module class name with each of the three network tasks.
     */
    protected final String pageClassName = UseCouponActivity.class.getName();

    /**
     * Copied from the list reply's isSuperBonusUsed. getUseCouponFlag returns an empty flag while
     * this is false.
     */
    private boolean hasCouponFlag;
    private Cart2Model cartData;
    private CouponAdapter couponAdapter;

    private SuningFooterView footerView;
    private CouponAdapter.CouponViewHolder unMoneyLayoutHolder;

    private View hintLayout;
    /**
     * Set when the user closes the hint bar. Switching tabs then keeps the hint hidden, but
     * refreshCouponViews does not check this flag.
     */
    private boolean hintDismissed;
    private TextView hintText;
    private ImageView hintCloseButton;

    /**
     * Runs when the user switches tabs. It sets the adapter's select mode, the tab colours and the
     * page statistics layer, then shows either the list or the empty state.
     */
    private RadioGroup.OnCheckedChangeListener filterCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (PatchProxy.proxy(new Object[]{group, checkedId}, this, changeQuickRedirect, false, 15720, new Class[]{RadioGroup.class, int.class}, Void.TYPE).isSupported) {
                return;
            }

            // Hidden first and shown again only at the end, so an empty tab never shows the list
            // footer.
            footerView.setVisibility(View.GONE);
            if (checkedId == R.id.rb_used_coupon) {
                StatisticsTools.setClickEvent("772015003");
                CartUtils.sendClickStatistics("15", "772015008");
                // Page statistics are paused, given the new tab's layer4 label, and then resumed.
                pagerStatisticsOnPause();
                getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_coupon_avail));
                pagerStatisticsOnResume();

                usedRadio.setTextColor(ContextCompat.getColor(UseCouponActivity.this, R.color.cart2_color_f03426));
                unusedRadio.setTextColor(ContextCompat.getColor(UseCouponActivity.this, R.color.color_333333));
                couponAdapter.setSelectMode(true);

                // Same emptiness test as in refreshCouponViews: there are no server coupons, no
                // platform coupons and no useful shopping gold. The no-threshold coupon is passed
                // so that the empty usable tab can still offer it.
                if ((usableCoupons == null || usableCoupons.isEmpty()) && platformCoupons.isEmpty() && (selectedCoupon == null || !selectedCoupon.isUseful())) {
                    showEmptyState(true, pendingCoupon);
                    hintLayout.setVisibility(View.GONE);
                    return;
                } else {
                    if (!hintDismissed) {
                        hintLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                hintLayout.setVisibility(View.GONE);

                StatisticsTools.setClickEvent("772015002");
                CartUtils.sendClickStatistics("15", "772015007");
                pagerStatisticsOnPause();
                getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_coupon_unavail));
                pagerStatisticsOnResume();

                usedRadio.setTextColor(ContextCompat.getColor(UseCouponActivity.this, R.color.color_333333));
                unusedRadio.setTextColor(ContextCompat.getColor(UseCouponActivity.this, R.color.cart2_color_f03426));
                // In non-select mode the adapter shows the unusable coupons. The hint bar stays
                // hidden on this tab.
                couponAdapter.setSelectMode(false);

                if (unusableCoupons == null || unusableCoupons.isEmpty()) {
                    showEmptyState(true, null);
                    return;
                }
            }
            showEmptyState(false, null);
            footerView.setVisibility(View.VISIBLE);
            couponAdapter.notifyDataSetChanged();

        }
    };

    /**
     * Receives the verification code from the phone dialog opened by showPhoneVerifyDialog. An
     * empty code only shows a prompt and sends nothing. Otherwise the code is sent together with
     * the adapter's current coupon JSON.
     */
    private VerificationDialog.VerifyCallback bindDialogListener = new VerificationDialog.VerifyCallback() {
        @Override
        public void onConfirm(CharSequence input) {

            if (PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 15721, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
                return;
            }
            StatisticsTools.setClickEvent("1211414");
            if (TextUtils.isEmpty(input)) {
                displayToast(R.string.ts_cart2_shoppingcart_phone_verify_input_prompt);
            } else {
                requestUseCoupon(input.toString(), couponAdapter.buildCouponJson());
            }
        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15722, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            StatisticsTools.setClickEvent("1211413");
        }
    };


    /**
     * Shared by the hint bar's close icon and the add-coupon text in the empty view, so the
     * handler tells them apart by view id.
     */
    private View.OnClickListener hintClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15723, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            int i = view.getId();
            if (i == R.id.cart2_notify_close) {
                hintLayout.setVisibility(View.GONE);
                // Remembered so that a later switch back to the usable tab does not show the hint
                // again.
                hintDismissed = true;

            } else if (i == R.id.tv_add_coupon) {
                CartUtils.sendElementClick("772013001");
                showBindCouponDialog();

            }
        }
    };

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {

        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 15694, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        // The superclass is called first. The switch then matches the ids set in requestCouponList
        // (1), requestUseCoupon (2) and requestBindCoupon (3). Only the list and apply replies are
        // passed to CustomLogManager.
        super.onNetResult(task, result);

        switch (task.getId()) {
            case 1:
                handleCouponListResult(result);
                CustomLogManager.get(this).collect(task, getString(R.string.cp_cart2), "");
                break;

            case 2:
                handleUseCouponResult(result);
                CustomLogManager.get(this).collect(task, getString(R.string.cp_cart2), "");
                break;
            case 3:
                handleBindCouponResult(task, result);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15695, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_null_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_coupon_avail));

        // Every later step reads cartData. When the helper holds no state, the activity closes
        // before any view or request is set up.
        cartData = Cart2SwitchHelper.getInstance().getState();
        if (cartData == null) {
            finish();
            return;
        }
        // initData must run before initViews. initViews starts the list request, and both its
        // reply and the tab listener read the lists that initData creates.
        initData();
        initWindowSize();
        initViews();
    }

    @Override
    public View createContentView() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15696, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return LayoutInflater.from(this).inflate(R.layout.ts_cart2_activity_use_coupon_new, null);
    }

    private void initWindowSize() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15697, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setTitleText(getString(R.string.act_cart2_coupon));
        setSubTitleText(0, getString(R.string.act_cart2_add_coupon));
        setConfirmText(getString(R.string.ts_cart2_confirm));
        // The confirm button stays hidden until showEmptyState finds usable content on the usable
        // tab.
        setConfirmVisibility(View.GONE);
    }

    /**
     * Finds and sets up the hint bar, list, footers, tabs, adapter and empty view, then sends the
     * first coupon list request.
     */
    private void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15698, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        hintLayout = findViewById(R.id.ll_coupon_hint);
        hintText = (TextView) hintLayout.findViewById(R.id.cart2_notify_text);
        hintCloseButton = (ImageView) hintLayout.findViewById(R.id.cart2_notify_close);
        hintLayout.setVisibility(View.GONE);

        couponListView = (ListView) findViewById(R.id.lv_use_discount);

        // The tip footer is added only when the cart head gives a tip, and before footerView, so
        // it sits above the loading footer. Both stay hidden until refreshCouponViews shows them.
        String tip = cartData.cartHead.getCouponFooterTip();
        if (!TextUtils.isEmpty(tip)) {
            footerHintView = (TextView) LayoutInflater.from(this).inflate(R.layout.ts_cart2_list_item_coupon_foot_hwg, null);
            footerHintView.setText(tip);
            couponListView.addFooterView(footerHintView);
            footerHintView.setVisibility(View.GONE);
        }

        footerView = new SuningFooterView(this);
        footerView.setLayoutHeight(TSCommonUtil.dp2px(this, 50.0F));
        footerView.setmTvBottom(getString(R.string.ebuy_ticket_list_footer));
        couponListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        couponListView.setOnScrollListener(this);

        filterGroup = (RadioGroup) findViewById(R.id.rg_use_coupon);
        filterGroup.setOnCheckedChangeListener(filterCheckListener);
        filterGroup.setVisibility(View.VISIBLE);

        usedRadio = (RadioButton) findViewById(R.id.rb_used_coupon);
        unusedRadio = (RadioButton) findViewById(R.id.rb_unused_coupon);
        // Both tab labels start at 0 and are replaced with real counts once the list reply
        // arrives.
        usedRadio.setText(getString(R.string.cart2_use_coupon, "0"));
        unusedRadio.setText(getString(R.string.cart2_unuse_coupon, "0"));

        // The adapter's starting mode follows whichever tab the layout checks first, the same rule
        // the tab listener applies later.
        boolean isUsedCoupon = filterGroup.getCheckedRadioButtonId() == R.id.rb_used_coupon;
        couponAdapter = new CouponAdapter(this);
        couponAdapter.setSelectMode(isUsedCoupon);
        couponListView.setAdapter(couponAdapter);

        emptyView = findViewById(R.id.discount_empty_scroller);
        emptyText = (TextView) findViewById(R.id.tv_cart2_ud_empty);
        findViewById(R.id.tv_add_coupon).setOnClickListener(hintClickListener);
        emptyView.setVisibility(View.GONE);

        // Wraps the single coupon card inside the empty view, which showEmptyState fills with the
        // no-threshold coupon.
        unMoneyLayoutHolder = new CouponAdapter.CouponViewHolder(findViewById(R.id.coupon_un_money_layout));
        requestCouponList();
    }

    private void initData() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15699, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Both cart lists are read once here. The two tab lists start empty and are filled by
        // refreshCouponViews.
        selectedCouponIds = cartData.getCouponNames();
        platformCoupons = cartData.getAvailableCoupons();
        usableCoupons = new ArrayList<>();
        unusableCoupons = new ArrayList<>();
    }

    /**
     * The subtitle set in initWindowSize acts as an add-coupon button and opens the bind dialog.
     */
    @Override
    public void onSubTitleClick() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1211415");
        StatisticsTools.setClickEvent("772013001");
        CartUtils.sendClickStatistics("13", "772013001");
        showBindCouponDialog();
    }

    /**
     * Closing, like the back key, hands the coupon count back without applying anything on the
     * server.
     */
    @Override
    public void onCloseClick() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finishWithCouponResult();
    }

    @Override
    public void onConfirmClick() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatisticsTools.setClickEvent("1211406");
        confirmSelection();
    }

    private void showPhoneVerifyDialog() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15703, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // On success the dialog gets the user info and bindDialogListener. On failure it is shown
        // without user info, still with bindDialogListener.
        getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {

                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 15724, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }

                VerificationDialog dialog = new VerificationDialog(UseCouponActivity.this, cartData.getCart2No(), "1");
                dialog.setUserInfo(userInfo);
                dialog.setVerifyCallback(bindDialogListener);
                dialog.show();
            }

            @Override
            public void onQueryFail(int errorCode, String error) {

                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), error}, this, changeQuickRedirect, false, 15725, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }

                VerificationDialog dialog = new VerificationDialog(UseCouponActivity.this, cartData.getCart2No(), "1");
                dialog.setUserInfo((UserInfo) null);
                dialog.setVerifyCallback(bindDialogListener);
                dialog.show();
            }
        });
    }

    /**
     * If isShowEmpty is true, it hides the list and confirm button and shows empty text that
     * matches the tab. If false, it shows the list, with the confirm button only on the usable
     * tab.
     */
    private void showEmptyState(boolean isShowEmpty, CouponInfo2 unMoneyCoupon) {

        if (PatchProxy.proxy(new Object[]{new Byte(isShowEmpty ? (byte) 1 : (byte) 0), unMoneyCoupon}, this, changeQuickRedirect, false, 15704, new Class[]{boolean.class, CouponInfo2.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isShowEmpty) {
            couponListView.setVisibility(View.GONE);
            setConfirmVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            boolean isUsedCoupon = filterGroup.getCheckedRadioButtonId() == R.id.rb_used_coupon;
            emptyText.setText(isUsedCoupon ? R.string.ts_cart2_empty_usedcoupon : R.string.ts_cart2_empty_unusedcoupon);

            // The no-threshold coupon card needs all three: a coupon to show, the usable tab
            // checked and the feature turned on in the cart head. Otherwise the card is hidden.
            if (unMoneyCoupon == null || !isUsedCoupon || !cartData.cartHead.isUnMoneyCouponEnabled()) {
                unMoneyLayoutHolder.setItemVisibility(View.GONE);
            } else {
                // An exposure event is sent each time the card becomes visible.
                CartUtils.sendElementExposure("772063002");
                unMoneyLayoutHolder.setItemVisibility(View.VISIBLE);
                unMoneyLayoutHolder.bindUsable(unMoneyCoupon, getApplicationContext());
            }
        } else {

            couponListView.setVisibility(View.VISIBLE);
            boolean isUsedCoupon = filterGroup.getCheckedRadioButtonId() == R.id.rb_used_coupon;
            setConfirmVisibility(isUsedCoupon ? View.VISIBLE : View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void requestCouponList() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15705, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // If cartData is null, an empty parameter list is sent. onCreate has already closed the
        // activity in that case, though.
        List items = new ArrayList<>();
        if (cartData != null) {
            items = cartData.buildRequestParams();
        }
        CouponListTask task = new CouponListTask(items);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, pageClassName, "ccf-gwc2-20146", "");
        task.setId(1);
        executeNetTask(task);
    }

    /**
     * Handles the list reply. A failed reply is ignored with no message, so the tabs keep their
     * current content.
     */
    private void handleCouponListResult(SuningNetResult result) {

        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15706, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        if (result.isSuccess()) {

            CouponInfo info = (CouponInfo) result.getData();
            hasCouponFlag = info.isSuperBonusUsed();
            // The empty state is shown only when both the server list and the cart's platform
            // coupons are empty. A server-empty list with platform coupons still goes on to
            // refreshCouponViews.
            if (info.isCouponListEmpty() && platformCoupons.isEmpty()) {
                showEmptyState(true, null);
                return;
            }

            // The useful shopping gold entry takes its bonus status and flag from the cart head
            // before it reaches the adapter.
            if (info.shoppingGoldInfo != null && info.shoppingGoldInfo.isUseful()) {
                info.shoppingGoldInfo.bonusStatus = cartData.cartHead.bonusStatus;
                info.shoppingGoldInfo.bonusFlag = cartData.cartHead.bonusFlag;
            }

            // The shopping gold info is passed as the selectedCoupon argument of
            // refreshCouponViews.
            refreshCouponViews(info.coupons, info.getMergeOrderCoupon(), info.shoppingGoldInfo, info.limitCouponTypeCount);
        }
    }

    /**
     * @param usable         可用的，
     * @param unMoneyCoupon  无门槛的
     * @param selectedCoupon 选中的
     * @param limitUseCount  可用数量
     */
    private void refreshCouponViews(List<CouponInfo2> usable, CouponInfo2 unMoneyCoupon, CouponInfo2 selectedCoupon, int limitUseCount) {

        // Splits the coupons into the two tabs, sets the hint text and tab counts, hands
        // everything to the adapter, and picks the list or empty view. Note that it removes
        // entries from the caller's usable list.
        if (PatchProxy.proxy(new Object[]{usable, unMoneyCoupon, selectedCoupon, limitUseCount}, this, changeQuickRedirect, false, 15707, new Class[]{List.class, CouponInfo2.class, CouponInfo2.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        List<CouponInfo2> unusable = new ArrayList<>();
        if (usable != null && usable.size() > 0) {
            CouponInfo2 tmpCoupon = usable.get(0);
            // The first coupon decides the hint. If it has a limit count, its own hint text is
            // used; otherwise a general hint is used. In either case, a limit clause with
            // limitUseCount is added when that count is positive.
            if (tmpCoupon.getLimitCount() > 0) {
                if (limitUseCount > 0) {
                    hintText.setText(tmpCoupon.getHintText() + getString(R.string.ts_cart2_yun_coupon_limit_hint, limitUseCount));
                } else {
                    hintText.setText(tmpCoupon.getHintText());
                }
                hintCloseButton.setOnClickListener(hintClickListener);
            } else {
                if (limitUseCount > 0) {
                    hintText.setText(getString(R.string.ts_cart2_coupon_hint2) + getString(R.string.ts_cart2_yun_coupon_limit_hint2, limitUseCount));
                } else {
                    hintText.setText(getString(R.string.ts_cart2_coupon_hint2));
                }
                hintCloseButton.setOnClickListener(hintClickListener);
            }
            // insertIndex rises by one with each move, so moved coupons keep their original order
            // at the end of unusable. Coupons of type 1 stay usable even when they are not useful.
            int insertIndex = 0;
            Iterator<CouponInfo2> iterator = usable.iterator();
            while (iterator.hasNext()) {
                CouponInfo2 couponInfo = iterator.next();
                if (!couponInfo.isUseful() && couponInfo.type != 1) {
                    unusable.add(insertIndex, couponInfo);
                    iterator.remove();
                    insertIndex++;
                }
            }
        }

        // The usable count adds up the remaining server coupons, the platform coupons and one for
        // useful shopping gold. For example, 5 server coupons with 2 moved out, 1 platform coupon
        // and useful gold give 3 + 1 + 1 = 5 usable, and 2 unusable.
        int usedCount = usable != null ? usable.size() : 0;
        if (platformCoupons != null && !platformCoupons.isEmpty()) {
            usedCount += platformCoupons.size();
        }
        if (selectedCoupon != null && selectedCoupon.isUseful()) {
            usedCount++;
            this.selectedCoupon = selectedCoupon;
        }

        usedRadio.setText(getString(R.string.cart2_use_coupon, String.valueOf(usedCount)));
        // This shows the hint bar whenever the usable count is positive, even if the user
        // dismissed it earlier.
        if (usedCount > 0) {
            hintLayout.setVisibility(View.VISIBLE);
        } else {
            hintLayout.setVisibility(View.GONE);
        }

        int unusedCount = !unusable.isEmpty() ? unusable.size() : 0;
        unusedRadio.setText(getString(R.string.cart2_unuse_coupon, String.valueOf(unusedCount)));

        if (usableCoupons != null) {
            usableCoupons.clear();
            if (usable != null) {
                usableCoupons.addAll(usable);
            }
        }

        if (unusableCoupons != null) {
            unusableCoupons.clear();
            unusableCoupons.addAll(unusable);
        }
        // Stored so that the tab listener can show the no-threshold coupon again when the usable
        // tab is empty.
        this.pendingCoupon = unMoneyCoupon;

        couponAdapter.updateData(usableCoupons, unusableCoupons, platformCoupons, selectedCouponIds, selectedCoupon);
        // Mirrors the emptiness test in the tab listener. The tip footer is shown only when its
        // view was created in initViews.
        if ((usableCoupons != null && !usableCoupons.isEmpty() || !this.platformCoupons.isEmpty()) || (selectedCoupon != null && selectedCoupon.isUseful())) {
            showEmptyState(false, null);
            if (footerHintView != null)
                footerHintView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
        } else {
            showEmptyState(true, this.pendingCoupon);
        }
    }

    /**
     * The dialog travels as the bind task's tag, so handleBindCouponResult can close it or show
     * the error inside it.
     */
    private void showBindCouponDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BindCouponDialog.Builder builder = new BindCouponDialog.Builder();
        builder.setListener(new BindCouponDialog.CouponBindListener() {
            @Override
            public void onCouponSubmit(BindCouponDialog dialog, String couponCode) {

                if (PatchProxy.proxy(new Object[]{dialog, couponCode}, this, changeQuickRedirect, false, 15726, new Class[]{BindCouponDialog.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                CartUtils.sendClickStatistics("13", "772013002");
                requestBindCoupon(dialog, couponCode);
            }
        }).show(getFragmentManager());
    }

    /**
     * Any request code with an OK result counts as a coupon added elsewhere: a success message is
     * shown and the list is reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 15709, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            displayToast(R.string.act_cart2_add_discount_success);
            requestCouponList();
        }
    }

    /**
     * An apply request is needed when the adapter yields coupon JSON, cart coupons were already
     * chosen, gold was tapped, or the selected gold's bonusStatus parses to a non-zero number.
     * Otherwise the activity finishes with RESULT_OK at once.
     */
    private void confirmSelection() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15710, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String couponId = couponAdapter.buildCouponJson();
        boolean isClickGold = couponAdapter.bonusSelected;
        if (!TextUtils.isEmpty(couponId) || (selectedCouponIds != null && !selectedCouponIds.isEmpty()) || isClickGold || (selectedCoupon != null && CartUtils.parseDouble(selectedCoupon.bonusStatus) != 0.0)) {

            // When the adapter reports a selected coupon, phone verification comes first, and
            // bindDialogListener sends the request with the entered code. Otherwise the request
            // goes out with an empty code.
            if (couponAdapter.hasSelectedCoupon()) {
                showPhoneVerifyDialog();
            } else {
                requestUseCoupon("", couponId);
            }
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Returns "1" or "0" only when hasCouponFlag is set. For example, a superBonusUseAmount of
     * "5.00" parses above 0 and gives "1", while "0" gives "0". Without the flag, it returns an
     * empty string.
     */
    private String getUseCouponFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15711, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String useCouponFlag = "";
        if (hasCouponFlag) {
            if (CartUtils.parseDouble(cartData.cartHead.superBonusUseAmount) > 0) {
                useCouponFlag = "1";
            } else {
                useCouponFlag = "0";
            }
        }
        return useCouponFlag;
    }

    private void requestUseCoupon(String checkCode, String couponId) {

        if (PatchProxy.proxy(new Object[]{checkCode, couponId}, this, changeQuickRedirect, false, 15712, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        StatisticsTools.setClickEvent("1211409");
        CartUtils.sendClickStatistics("15", "772015001");
        // The check code may be empty when no verification was needed. The gold and super bonus
        // flags come from the adapter and getUseCouponFlag at send time.
        CouponInfoTask task = new CouponInfoTask(cartData.getCart2No(), couponId, "1");
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, pageClassName, "ccf-gwc2-20072", "");
        task.setVerificationCode(checkCode);
        task.setShopGoldCheck(couponAdapter.getUseFlag());
        task.setSuperBonusOr(getUseCouponFlag());
        task.setId(2);
        executeNetTask(task);
    }

    private void handleUseCouponResult(SuningNetResult result) {

        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15713, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }

        if (result.isSuccess()) {
            CartInfo data = (CartInfo) result.getData();
            // On success the cart model is updated in place: used coupons, merged head amounts,
            // cleared card use info, item updates and discounts. The caller then gets an OK result
            // with the adapter's coupon count.
            if (data.isSuccessful()) {
                cartData.couponUses = data.usedCouponInfos;
                cartData.mergeCartHead(data.cartAmountInfo);
                cartData.clearCardUseInfos();
                cartData.applyItemUpdates(data.energySubsidiesProInfos);
                cartData.updateDiscounts(data.discountInfos);
                Intent intent = new Intent();
                intent.putExtra("cart2_coupon_num", couponAdapter.getCartCouponCount());
                intent.putExtra("cart2_info", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            // The first error code is shown as a toast whenever it is non-empty, whether or not
            // the update above ran.
            String errorMsg = data.getFirstErrorCode();
            if (!TextUtils.isEmpty(errorMsg)) {
                displayToast(errorMsg);
            }
        } else {
            // A network failure shows the server's message, or a default error when that message
            // is empty.
            if (TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(R.string.act_cart2_error_default);
            } else {
                displayToast(result.getErrorMessage());
            }
        }
    }

    private void requestBindCoupon(BindCouponDialog dialog, String couponCode) {

        if (PatchProxy.proxy(new Object[]{dialog, couponCode}, this, changeQuickRedirect, false, 15714, new Class[]{BindCouponDialog.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        CouponBindTask task = new CouponBindTask(couponCode);
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, pageClassName, "ccf-gwc2-20154", "");
        task.setId(3);
        task.setTag(dialog);
        executeNetTask(task);
    }

    private void handleBindCouponResult(SuningJsonTask task, SuningNetResult result) {

        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 15715, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }


        // The tag is the dialog stored by requestBindCoupon. On success the dialog closes and the
        // list reloads. On failure the message is shown inside the dialog, which stays open.
        BindCouponDialog dialog = (BindCouponDialog) task.getTag();
        if (result.isSuccess()) {
            displayToast(R.string.act_cart2_bind_coupon_success);
            dialog.dismiss();
            requestCouponList();
        } else {

            if (TextUtils.isEmpty(result.getErrorMessage())) {
                dialog.showMessage(getString(R.string.act_cart2_error_default));
            } else {
                dialog.showMessage(result.getErrorMessage());
            }
        }
    }

    /**
     * Returning true consumes the back key after handing back the same result as the close button.
     */
    @Override
    public boolean onBackKeyPressed() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15716, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        finishWithCouponResult();
        return true;
    }

    private void finishWithCouponResult() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15717, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("cart2_coupon_num", couponAdapter.getCartCouponCount());
        intent.putExtra("cart2_info", true);
        // The result is RESULT_OK only when the cart has platform coupons. Otherwise it is 0,
        // which is Activity.RESULT_CANCELED. In both cases the Intent carries the adapter's coupon
        // count.
        setResult(platformCoupons.size() > 0 ? Activity.RESULT_OK : 0, intent);
        finish();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 15718, new Class[]{AbsListView.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // totalItemCount includes the footer views. When the whole list fits on screen, for
        // example 3 coupons plus the footers all visible, nothing is left to scroll to, so the
        // loading footer is hidden.
        if (visibleItemCount == totalItemCount) {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Supplies the page name that onCreate puts into the page statistics.
     */
    @Override
    public String getStatisticsTitle() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15719, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.shoppingcart_coupon_use_page_title);
    }
}
