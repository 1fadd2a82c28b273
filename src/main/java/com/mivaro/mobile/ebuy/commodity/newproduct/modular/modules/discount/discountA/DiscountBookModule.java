/*
 * Module view for the discount-entry row. onDataLoaded stores a DiscountEnterLogic presenter and
 * gives it an action listener. onRefreshPromotion either starts the presenter's loading or hides
 * the module. The presenter then reports through that listener: onHasDiscounts shows the module
 * and fills a LabelFlowLayout with the presenter's entries through DiscountSavePriceAdapter, and
 * onNoDiscounts hides it. Clicks on the entry view, the label or a refresh event call the
 * presenter's showDialog, and an item click passes the tapped entry to selectEntry.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.discountA;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.RefreshEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.ToggleEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback.DiscountActionListener2;
import com.mivaro.mobile.ebuy.evaluate.view.LabelFlowLayout;

/**
 * 导购、优惠券集合
 */
public class DiscountBookModule extends BaseModuleView implements View.OnClickListener {

    private RelativeLayout couponEnterView;
    private LabelFlowLayout discountBookView;
    private TextView discountLabel;
    private DiscountEnterLogic presenter;

    DiscountBookModule(CommodityBaseActivity activity, CommodityController controller, boolean lazyLoad) {
        super(activity, controller, lazyLoad);
    }

    @Override
    public void onBindView(View view, ModuleDrawables drawables) {
        bindViews(view);
    }

    private void bindViews(View rootView) {
        couponEnterView = (RelativeLayout) rootView.findViewById(R.id.cmody_coupon_enter_view);
        discountBookView = (LabelFlowLayout) rootView.findViewById(R.id.blv_discount_book_view);
        discountBookView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check guards against the adapter holding more items than the
                // presenter's current entry list, since the adapter keeps its own copy.
                if (presenter != null && position < presenter.entries.size()) {
                    presenter.selectEntry(presenter.entries.get(position));
                }
            }
        });
        discountLabel = (TextView) rootView.findViewById(R.id.tv_book_discount_yh_lq);
        couponEnterView.setOnClickListener(this);
        discountLabel.setOnClickListener(this);
    }

    private void inflateLazily() {
        // With no entries nothing changes, so the row keeps whatever visibility and adapter it had
        // before.
        if (presenter.entries != null && !presenter.entries.isEmpty()) {
            discountBookView.setVisibility(View.VISIBLE);
            discountLabel.setText(presenter.buttonText);

            // A new adapter is built on every call, which replaces any previous one.
            DiscountSavePriceAdapter adapter = new DiscountSavePriceAdapter(getActivity());
            discountBookView.setVeticalAndHorSpaceDp(5, 5);
            // Only one line of labels is shown, with 5 dp spacing set on the line above.
            discountBookView.setLimitLines(1);
            adapter.setItems(presenter.entries);
            discountBookView.setAdapter(adapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmody_discount_a_layout;
    }

    @Override
    public void onEvent(BaseEvent event) {
        // Events that arrive before the view exists are ignored, so a refresh sent earlier opens
        // no dialog.
        if (!isViewCreated()) {
            return;
        }
        if (event instanceof RefreshEvent) {
            if (presenter != null) {
                presenter.showDialog();
            }
        }
    }

    @Override
    public void onDataLoaded(ModuleLogic presenter) {
        this.presenter = (DiscountEnterLogic) presenter;
        // The presenter reports results through the listener field below, which drives the
        // module's visibility.
        this.presenter.setActionListener(listener);
    }

    @Override
    public void onRefreshPromotion() {
        super.onRefreshPromotion();
        // Loading starts only when the presenter has promotion data and the goods info's
        // hasStorage matches the fixed value; in every other case the module is hidden without
        // loading.
        if (presenter != null && presenter.hasPromotionData()
                && TextUtils.equals("", getCommodityInfo().goodsInfo.hasStorage)) {
            presenter.startLoading();
        } else {
            setModuleVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The coupon entry view and the label share one handler.
        if (id == R.id.tv_book_discount_yh_lq || id == R.id.cmody_coupon_enter_view) {
            StatisticsTracker.trackClick("", "", new String[0]);
            dismissLoadingDialog();
        }
    }

    private void dismissLoadingDialog() {
        if (presenter != null) {
            // Does nothing until onDataLoaded has supplied a presenter.
            presenter.showDialog();
        }
    }

    private DiscountActionListener2 listener = new DiscountActionListener2() {

        @Override
        public void onHasDiscounts() {
            // The module is made visible before inflateLazily, so the entry row appears with its
            // content in place.
            setModuleVisible(true);
            StatisticsTracker.trackExposure("", "");
            inflateLazily();
            // Sends a ToggleEvent(false) with code 1009 to other modules.
            dispatchEvent(new ToggleEvent(false), 1009);
        }

        @Override
        public void onNoDiscounts() {
            setModuleVisible(false);
        }
    };
}
