/*
 * Builds and runs a bottom-sheet dialog that lists discount rows in a RecyclerView and lets a
 * coupon be applied from it. The constructor wires its helpers to one shared CouponListener. It
 * then inflates the layout, creates the BottomDialog and attaches a DiscountListAdapter that
 * reaches back through the DiscountDialogCallback. bindData hands product summaries to a lazily
 * created DiscountRowBuilder that holds the same callback, whose updateList fills the adapter.
 * Coupon results flow from CouponClaimer into couponListener and on to the DiscountStatusListener,
 * and every dismissal posts a FlagEvent to the activity.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponsInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductSummary;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.PromotionData;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.FlagEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.dialog.BottomDialog;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.dialog.DismissCallback;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.coupon.coupon.CouponClaimer;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.coupon.listener.CouponListener;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback.DiscountStatusListener;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.helper.CouponActionHelper;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.helper.DialogContextHolder;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.helper.DiscountStyleHelper;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.view.DiscountContainerView;
import com.mivaro.mobile.ebuy.commodity.view.recyclerview.manager.CommodityLinearLayoutManager;

import java.util.List;

public class DiscountDialog {
    private View contentView;
    private RecyclerView recyclerView;
    private TextView nameText;
    private TextView confirmButton;
    private BottomDialog dialog;

    /**
     * Usage types accepted by getUsageCode; types three and four map to the same code string.
     */
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private final int typeFour = 4;
    private final int typeFive = 5;

    private CommodityBaseActivity activity;
    private CommodityDetail couponData;
    private DiscountStatusListener discountCallback;
    private CouponClaimer couponPresenter;
    private DiscountStyleHelper discountStyleHelper;
    private DialogContextHolder dialogContextHolder;
    private CouponActionHelper couponActionHelper;
    private DiscountRowBuilder mergeHelper;

    private DiscountListAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Field initializers, including couponListener, callback, dialogListener and decoration, run
     * before this body, so the listener passed to both helpers and the objects initViews uses are
     * already non-null here.
     */
    public DiscountDialog(CommodityBaseActivity activity,
                          CommodityDetail couponData,
                          DiscountStatusListener discountCallback,
                          ModuleDrawables tracker) {
        this.activity = activity;
        this.couponData = couponData;
        this.discountCallback = discountCallback;

        // Used by selectCouponByCode; its claim results come back through couponListener.
        this.couponPresenter = new CouponClaimer(
                activity,
                couponData,
                couponListener
        );

        this.discountStyleHelper = new DiscountStyleHelper(activity, couponData);
        this.dialogContextHolder = new DialogContextHolder(activity);

        this.couponActionHelper = new CouponActionHelper(
                activity,
                couponData,
                tracker,
                couponListener
        );

        // Builds the views, dialog and adapter in one pass, so show and bindData can be called
        // straight after construction.
        initViews();
    }

    private void initViews() {
        contentView = activity.getLayoutInflater().inflate(R.layout.cmody_discount_dialog_layout, null);
        recyclerView = contentView.findViewById(R.id.rv_discount_dialog);
        nameText = contentView.findViewById(R.id.tv_discount_dialog_name);
        confirmButton = contentView.findViewById(R.id.tv_discount_confirm_btn);
        ImageView closeButton = contentView.findViewById(R.id.tv_discount_dialog_close);
        // initDialog needs contentView and initRecyclerView needs recyclerView, so both run only
        // after the lookups above.
        initDialog();
        initRecyclerView();
        // Confirm and close only dismiss; the shared DismissCallback does the follow-up, and the
        // isShowing check keeps a second tap from dismissing again.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    private void initDialog() {
        dialog = new BottomDialog(activity);
        // Sheet height is three quarters of the screen in integer math, e.g. a 1920 px screen
        // gives 1440 px.
        dialog.setContent(contentView, activity.getScreenHeight() * 3 / 4);
        dialog.setDismissCallback(dialogListener);
    }

    private void initRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
        layoutManager = new CommodityLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the callback so its rows can reach the shared helpers and obtain a
        // CouponClaimer.
        adapter = new DiscountListAdapter(activity, callback);
        adapter.setContainerView(decoration);
        recyclerView.setAdapter(adapter);
    }

    private final DismissCallback dialogListener = new DismissCallback() {
        @Override
        public void onDismiss() {
            // Every dismiss, whether by button or otherwise, sends a FlagEvent(true) to the goods
            // image module (1000).
            activity.registerEvents(new FlagEvent(true), 1000);
        }
    };

    /**
     * Shared by couponPresenter, couponActionHelper and every CouponClaimer built by callback, so
     * all claim results end in discountCallback.
     */
    private CouponListener couponListener = new CouponListener() {
        @Override
        public void onCouponTake() {
            discountCallback.onApply();
        }

        @Override
        public void onCouponRefresh() {
            // With the arrival-price switch on, a refresh shows the code for usage type 2, which
            // is "1-2"; otherwise the status listener is told to dismiss.
            if (couponData.goodsInfo.arrivalPriceSwitch) {
                String usageCode = getUsageCode(2);
                discountCallback.showMessage(usageCode);
            } else {
                discountCallback.onDismiss();
            }
        }
    };

    private DiscountDialogCallback callback = new DiscountDialogCallback() {

        @Override
        public CouponClaimer getCouponPresenter() {
            // Builds a new CouponClaimer on each call, separate from couponPresenter but reporting
            // to the same couponListener.
            return new CouponClaimer(
                    activity,
                    couponData,
                    couponListener);

        }

        @Override
        public CouponActionHelper getCouponActionHelper() {
            return couponActionHelper;
        }

        @Override
        public DiscountStyleHelper getDiscountStyleHelper() {
            return discountStyleHelper;
        }

        @Override
        public void updateList(List<Object> items) {
            // Replaces the adapter's rows and resets the title each time a new list arrives.
            adapter.setItems(items);
            nameText.setText(activity.getString(R.string.cmody_discount_discount_title));
        }

    };


    public void bindData(ProductSummary summary, ProductSummary extraSummary) {
        // Created on the first bind and reused, so later binds only pass in new summaries.
        if (mergeHelper == null) {
            mergeHelper = new DiscountRowBuilder(activity, couponData, callback);
        }
        mergeHelper.setData(summary, extraSummary);
    }


    public void selectCouponByCode(String couponCode) {
        // Returns quietly on an empty code, missing promotion data or an empty coupon list.
        if (TextUtils.isEmpty(couponCode)) {
            return;
        }

        PromotionData promotionData = couponData.couponData;
        if (promotionData == null) {
            return;
        }

        List<CouponsInfo> list = promotionData.getAvailableCoupons();
        if (list == null || list.isEmpty()) {
            return;
        }

        // Applies only the first non-null coupon that matches the code, with usage code 0, then
        // stops; with no match nothing happens.
        for (CouponsInfo info : list) {
            if (info == null) {
                continue;
            }
            if (TextUtils.equals(couponCode, info.getEndTime())) {
                applyCoupon(0, info);
                break;
            }
        }
    }


    public void show() {
        // Skips the call when the sheet is already open.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Anonymous subclass with no overrides, handed to the adapter in initRecyclerView.
     */
    private DiscountContainerView decoration = new DiscountContainerView() {
    };


    /**
     * The coupon and its usage code must be set on the claimer before handleCouponAction runs the
     * claim.
     */
    private void applyCoupon(int usageCode, CouponsInfo info) {
        couponPresenter.setCouponInfo(info, usageCode);
        couponPresenter.handleCouponAction();
    }

    // Maps a usage type to its code string; unknown types give an empty string.
    private String getUsageCode(int usageType) {
        // For example, type 1 gives "1-3-4", types 3 and 4 both give "1-3", and type 5 gives "4".
        if (typeOne == usageType) {
            return "1-3-4";
        } else if (typeTwo == usageType) {
            return "1-2";
        } else if (typeFour == usageType) {
            return "1-3";
        } else if (typeThree == usageType) {
            return "1-3";
        } else if (typeFive == usageType) {
            return "4";
        } else {
            return "";
        }
    }

}
