/*
 * Renders the commodity page's bottom bar and routes its taps and events into CommodityFootLogic.
 * onBindView looks up the child views. Each onRefresh then reloads goodsInfo, attaches the icon
 * click listener, refreshes the FavoriteModule tied to the favourite icon, and sets the buy
 * button's enabled state, text and colour. A tap on the buy area, an IndexEvent of 2 or an
 * ItemEvent at index 2 all call logic.onLoginResult(2). logic is set only in onDataLoaded, which
 * has to run before any of these.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.footmodlue;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.pushremind.PushRemindHelper;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.IndexEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.ItemEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.StringTripleInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.favorite.FavoriteModule;
import com.mivaro.mobile.ebuy.commodity.util.CommonUtil;

public class CommodityFootView extends BaseModuleView implements View.OnClickListener {
    private LinearLayout bottomLayout;
    private LinearLayout shopFavLayout;
    private ImageView customerServiceIcon;
    private ImageView addFavIcon;
    private LinearLayout buyNowLayout;
    private TextView buyNowButton;
    private TextView ticketButton;
    /**
     * Captured on each onRefresh; refreshBuyButton reads it, so it must be assigned first.
     */
    private CommodityDetailInfo productData;
    /**
     * Created on the first refresh and reused; it stays null until then, which is why onEvent
     * checks it.
     */
    private FavoriteModule fastBuyHelper;


    /**
     * Set only by onDataLoaded; the click and event handlers use it without a null check.
     */
    private CommodityFootLogic logic;
    private CommodityBaseActivity commodityActivity;
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommodityFootView(CommodityBaseActivity activity, CommodityController basePager) {
        super(activity, basePager, false);
        this.commodityActivity = activity;
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5892, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5892, new Class[0], Void.TYPE);
            return;
        }
        // Order matters: productData is loaded before refreshBuyButton reads it, and the bound
        // views from onBindView are used by every step below.
        super.onRefresh();
        setModuleVisible(true);
        commodityActivity = getActivity();
        productData = getCommodityInfo().goodsInfo;
        inflateLazily();
        dismissLoadingDialog();
        refreshBuyButton();
    }

    /**
     * Each cast assumes the layout holds a view of that type under the id; an id that is not found
     * leaves the field null.
     */
    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5893, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5893, new Class[]{View.class}, Void.TYPE);
            return;
        }
        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_commodity_bottom_view);
        shopFavLayout = (LinearLayout) view.findViewById(R.id.ll_commodity_shop_farvor_customer);
        customerServiceIcon = (ImageView) view.findViewById(R.id.iv_goodsdetail_customer_service);
        addFavIcon = (ImageView) view.findViewById(R.id.iv_goodsdetail_addfav_service);
        buyNowLayout = (LinearLayout) view.findViewById(R.id.ll_goodsdetail_buy_now);
        buyNowButton = (TextView) view.findViewById(R.id.btn_goodsdetail_buy_now);
        ticketButton = (TextView) view.findViewById(R.id.btn_goodsdetail_ticket);
    }

    private void inflateLazily() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5894, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5894, new Class[0], Void.TYPE);
            return;
        }
        // Only the icon gets its listener here; the buy area's listener is attached in
        // refreshBuyButton, and only in the enabled branch.
        customerServiceIcon.setOnClickListener(this);

    }

    private void dismissLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5895, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5895, new Class[0], Void.TYPE);
            return;
        }
        // Built lazily with the favourite icon so later refreshes reuse the same instance instead
        // of creating a new one.
        if (fastBuyHelper == null) {
            fastBuyHelper = new FavoriteModule(getActivity(), getCommodityInfoSet(), addFavIcon);
        }
        fastBuyHelper.onRefresh();
    }

    //底部购买状态显示
    private void refreshBuyButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5896, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5896, new Class[0], Void.TYPE);
            return;
        }
        // One of three states is chosen in order: no storage, shop summary, purchasable.
        StringTripleInfo shopinfo = getCommodityInfo().shopInfo;
        // Any hasStorage value other than the empty string disables the button with the no-sales
        // text, including null, since TextUtils.equals("", null) is false.
        if (!TextUtils.equals("", productData.getHasStorage())) {
            buyNowLayout.setEnabled(false);
            buyNowButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_cccccc));
            buyNowButton.setText(CommonUtil.getStringById(R.string.cmody_no_sales));
            ticketButton.setVisibility(View.GONE);
        } else if (shopinfo != null && !TextUtils.isEmpty(shopinfo.getSummary())) {
            buyNowLayout.setEnabled(false);
            buyNowButton.setTextColor(ContextCompat.getColor(getActivity(),R.color.color_cccccc));
            buyNowButton.setText(getCommodityInfo().shopInfo.getSummary());
            ticketButton.setVisibility(View.GONE);
        } else {
            buyNowLayout.setEnabled(true);
            buyNowButton.setText(CommonUtil.getStringById(R.string.cmody_purchase_now));
            buyNowButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ffffff));
            // A disabled view does not deliver clicks, so a listener left from an earlier enabled
            // refresh does not fire after a later disabling refresh.
            buyNowLayout.setOnClickListener(this);
            // Example: cashPrice "5.00" shows the ticket button with that text, while null or ""
            // hides it.
            if (!TextUtils.isEmpty(productData.cashPrice)) {
                ticketButton.setText(productData.cashPrice);
                ticketButton.setVisibility(View.VISIBLE);
            } else {
                ticketButton.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5897, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5897, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Dispatches by view id; clicks on any other view are ignored.
        if (view.getId() == R.id.iv_goodsdetail_customer_service) {
            StatisticsTracker.trackClick("", "", new String[0]);
            PushRemindHelper.create(getActivity()).tryShowRemindDialog(getCommodityInfo(), "");
        } else if (view.getId() == R.id.ll_goodsdetail_buy_now) {
            StatisticsTracker.trackClick("", "", new String[0]);
            // Uses the same request code as the event paths, so taps and events enter the logic
            // the same way.
            logic.onLoginResult(2);
        }
    }

    @Override
    public void onEvent(BaseEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 5898, new Class[]{BaseEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{event}, this, changeQuickRedirect, false, 5898, new Class[]{BaseEvent.class}, Void.TYPE);
            return;
        }
        // Handles IndexEvent values 2, 3 and 5 and ItemEvent index 2; every other value or event
        // type is ignored.
        if (event instanceof IndexEvent) {
            int value = ((IndexEvent) event).getValue();
            switch (value) {
                case 2:
                    logic.onLoginResult(2);
                    break;
                case 3:
                    PushRemindHelper.create(getActivity()).tryShowRemindDialog(getCommodityInfo(), "");
                    break;
                case 5:
                    // Value 5 is forwarded only once the favourite helper exists, that is after
                    // the first onRefresh.
                    if (fastBuyHelper != null) {
                        fastBuyHelper.onEvent(event);
                    }
                    break;
            }
        } else if (event instanceof ItemEvent) {
            // ItemEvent index 2 starts the same buy flow as the buy button.
            if (((ItemEvent) event).getIndex() == 2)
                logic.onLoginResult(2);
        }
    }

    @Override
    public void onBindView(View view, ModuleDrawables drawables) {
        if (PatchProxy.isSupport(new Object[]{view, drawables}, this, changeQuickRedirect, false, 5899, new Class[]{View.class, ModuleDrawables.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, drawables}, this, changeQuickRedirect, false, 5899, new Class[]{View.class, ModuleDrawables.class}, Void.TYPE);
            return;
        }
        // Only binds views; listeners and data wait for onRefresh.
        bindViews(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmody_new_bottom_layout;
    }

    @Override
    public int getContainerId() {
        return R.id.icd_commodity_new_bottom;
    }

    @Override
    public void onDataLoaded(ModuleLogic logic) {
        // The cast throws ClassCastException if the logic passed in is not a CommodityFootLogic.
        this.logic = (CommodityFootLogic) logic;
    }

}
