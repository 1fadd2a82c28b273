/*
 * Builds and holds the ClusterDialogController for this module. Construction creates it from the
 * activity, the activity's event listener, the commodity info set and a quantity listener that
 * turns dialog actions into activity events. The view side later obtains it through getController.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.cluterdialog;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.IndexRange;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.ItemEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.listener.QuantityListener;

public class ClusterDialogLogic extends ModuleLogic {
    private ClusterDialogController controller;

    public ClusterDialogLogic(CommodityController controller) {
        super(controller);
        initController();
    }


    @Override
    public void refreshSaleInfo() {
        super.refreshSaleInfo();
    }


    private void initController() {
        // A quantity change registers an ItemEvent carrying the index. A reset passes two
        // IndexRanges to unregisterEvents: first one starting at 2, which ClusterDialogView maps
        // to dismissing the dialog, then one starting at 0, which it maps to reloading data.
        QuantityListener listener = new QuantityListener() {
            @Override
            public void onQuantityChanged(int index) {
                getActivity().registerEvents(new ItemEvent(index), 50001);
            }

            @Override
            public void onQuantityReset(int index) {
                getActivity().unregisterEvents(new IndexRange(2, 0), new int[0]);
                getActivity().unregisterEvents(new IndexRange(0, 0), 1010);
            }
        };
        controller = new ClusterDialogController(getActivity(), listener, getActivity().eventListener, getCommodityInfoSet());
    }

    ClusterDialogController getController() {
        return controller;
    }

    @Override
    public void handleEvent(BaseEvent event) {

    }
}
