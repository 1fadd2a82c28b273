/*
 * Ties a favorite icon to a FavoriteController that this module creates and owns. Taps that are
 * not rejected as too frequent, and index events of value 5, call toggleFavorite. The controller
 * reports back through a listener that shows the selected icon only for the tip "1". Index events
 * and refreshes also query the status for a logged-in user, or show the unselected icon otherwise.
 * Reset events ask the controller to notify the current state again.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.favorite;

import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.IndexEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.ResetEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.BaseModuleView;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleDrawables;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.util.DateUtil2;

/**
 * 收藏icon块儿
 *
 */
public class FavoriteModule extends BaseModuleView {

    private final ImageView favoriteButton;
    private final FavoriteController controller;
    private int normalIcon = R.drawable.cmody_new_far_no_selected_icon;
    private int selectedIcon = R.drawable.cmody_new_far_selected_icon;

    public FavoriteModule(CommodityBaseActivity activity, CommodityController commodityController, ImageView favoriteButton) {
        super(activity, commodityController);
        this.favoriteButton = favoriteButton;
        this.controller = new FavoriteController(activity, commodityController);
        this.controller.setUiListener(new FavoriteListener() {
            @Override
            public void onFavoriteStateChanged(String tip) {
                if ("1".equals(tip)) {
                    FavoriteModule.this.favoriteButton.setImageResource(selectedIcon);
                } else {
                    FavoriteModule.this.favoriteButton.setImageResource(normalIcon);
                }
            }
        });

        this.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are discarded before they reach the controller.
                if (DateUtil2.isFrequentClick()) return;
                FavoriteModule.this.controller.toggleFavorite();
            }
        });
    }

    @Override
    public void onEvent(BaseEvent event) {
        // Index events are ignored until goods info is loaded, because the status query reads it.
        if (event instanceof IndexEvent && getCommodityInfo().goodsInfo != null) {
            inflateLazily();
            if (((IndexEvent) event).getValue() == 5) {
                controller.toggleFavorite();
            }
        } else if (event instanceof ResetEvent) {
            controller.refreshFavoriteState();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (favoriteButton != null) {
            favoriteButton.setVisibility(View.VISIBLE);
            inflateLazily();
        } else if (favoriteButton != null) {
            favoriteButton.setVisibility(View.GONE);

        }
    }

    @Override
    public void onDataLoaded(ModuleLogic logic) {
    }

    @Override
    public int getLayoutId() {
        // Returns no layout; the module works on the icon passed to its constructor.
        return 0;
    }

    @Override
    public void onBindView(View root, ModuleDrawables module) {
    }

    /**
     * Restores the default icon resources, then either queries the status or shows the unselected
     * icon.
     */
    private void inflateLazily() {
        normalIcon = R.drawable.cmody_new_far_no_selected_icon;
        selectedIcon = R.drawable.cmody_new_far_selected_icon;
        dismissLoadingDialog();
    }

    /**
     * Only a logged-in user triggers a server query; otherwise the unselected icon is set
     * directly.
     */
    private void dismissLoadingDialog() {
        if (getActivity().isLogin()) {
            controller.queryFavoriteStatus();
        } else {
            favoriteButton.setImageResource(normalIcon);
        }
    }
}
