/*
 * Drives the buy action behind the commodity page's bottom bar, with onLoginResult as the entry
 * point. That method reloads the activity and commodity data and asks for login if needed.
 * checkSelectionAndBuy then either has the activity register an event, or, once checkSkuSelected
 * accepts the colour and version choices, calls buyProduct. buyProduct builds a ProductParam
 * through ProductParamFactory and hands it to the ProductBuyer created in the constructor. A
 * successful quick buy comes back through the listener and opens the cart page using the stored
 * productInfo; activity, productInfo and productParam are state shared by these steps, so their
 * order matters.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.footmodlue;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.IndexRange;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.util.CommodityRouter;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;

import java.util.List;

public class CommodityFootLogic extends ModuleLogic {
    /**
     * Set in the constructor and set again on every onLoginResult, so later steps use the activity
     * that is current when the purchase starts.
     */
    private CommodityBaseActivity activity;
    /**
     * Written by both checkSkuSelected and prepareProductParam; the value sent to the buyer is the
     * one prepareProductParam rebuilds just before buy2.
     */
    private ProductParam productParam;
    private ProductBuyer buyer;
    /**
     * Assigned only in onLoginResult; every shown path that reads it (the selection check,
     * prepareProductParam, the success listener) starts from there.
     */
    private CommodityDetail productInfo;


    public static ChangeQuickRedirect changeQuickRedirect;
    public CommodityFootLogic(CommodityController basePager) {
        super(basePager);
        // activity must be set before initBuyer, because the ProductBuyer keeps the activity it
        // receives at construction.
        activity = getActivity();
        initBuyer();
    }

    private void initBuyer() {
        // When PatchProxy reports a redirect for this method, the call is delegated to it and the
        // body below is skipped; the same guard opens each method here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5881, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5881, new Class[0], Void.TYPE);
            return;
        }
        ProductBuyer.BuyListener listener = new ProductBuyer.BuyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                // 添加到购物车成功
            }

            @Override
            public void onSuccessWithSource(String source) {
                if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 5891, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{source}, this, changeQuickRedirect, false, 5891, new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // 快速购买成功
                CommodityRouter.getInstance().openCartPage(source,
                        productInfo.extraInfo.twoSource, "fromCommSource",
                        "", "");
            }
        };
        // The listener and activity are fixed for the buyer's lifetime; later updates of the
        // activity field do not reach it.
        buyer = new ProductBuyer(listener, activity);
    }

    /**
     * Entry point for the buy button and buy events, which pass request code 2. When the user is
     * not logged in, ensureLoggedIn starts a login with this code and no purchase step runs in
     * this call.
     */
    void onLoginResult(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, 5882, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode}, this, changeQuickRedirect, false, 5882, new Class[]{int.class}, Void.TYPE);
            return;
        }
        activity = getActivity();
        productInfo = getCommodityInfoSet();
        if (ensureLoggedIn(requestCode)) {
            checkSelectionAndBuy();
        }
    }

    private void checkSelectionAndBuy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5883, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5883, new Class[0], Void.TYPE);
            return;
        }
        CommodityDetailInfo goodsInfo = getCommodityInfoSet().goodsInfo;
        // Goes to the selection check when the product offers no colour and no version choices, or
        // when the cluster dialog is already showing; otherwise the activity registers an event
        // range instead of buying.
        if ((isListEmpty(goodsInfo.getColorList()) && isListEmpty(goodsInfo.getVersionList())) || needLoginCheck()) {
            if (checkSkuSelected()) {
                buyProduct();
            }
        } else {
            // Keeps the event from being registered while the cluster dialog is up.
            if (!activity.isClusterDialogShowing()) {
                activity.registerEvents(new IndexRange(1, 2), 1011);
            }
        }
    }

    /**
     * Builds a fresh ProductParam from the current productInfo before every buy, so any value left
     * by checkSkuSelected is replaced.
     */
    private void buyProduct() {
        // 购买
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5884, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5884, new Class[0], Void.TYPE);
            return;
        }
        prepareProductParam();
        buyer.buy2(productParam);

    }

    private void prepareProductParam() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5885, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5885, new Class[0], Void.TYPE);
            return;
        }
        CommodityDetailInfo goodsInfo = productInfo.goodsInfo;
        productParam = new ProductParamFactory().buildProductParam(productInfo, goodsInfo);
        // The factory does not set twoSource or talentUnion, so they are copied from extraInfo
        // after building.
        productParam.twoSource = productInfo.extraInfo.twoSource;
        productParam.talentUnion = productInfo.extraInfo.talentUnion;
    }

    /**
     * Returns true when nothing needs choosing or every offered dimension has a selected id.
     * Example: the colour list has 2 entries, currentColorId is empty and the version list is
     * empty, so the message gets two spaces plus currentColorName, a toast is shown and the result
     * is false.
     */
    boolean checkSkuSelected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5886, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5886, new Class[0], Boolean.TYPE);
        }
        CommodityDetailInfo goodsInfo = getCommodityInfoSet().goodsInfo;
        if (isListEmpty(goodsInfo.getColorList()) && isListEmpty(goodsInfo.getVersionList())) {
            return true;
        }
        StringBuilder message = new StringBuilder(getActivity().getResources().getString(
                R.string.cmody_select_question));
        // Becomes true when at least one offered dimension has no selected id.
        boolean defaultNold = false;
        if (TextUtils.isEmpty(goodsInfo.currentColorId)
                && goodsInfo.getColorList() != null
                && !goodsInfo.getColorList().isEmpty()) {
            defaultNold = true;
            message.append("  ").append(goodsInfo.currentColorName);
        }
        if (TextUtils.isEmpty(goodsInfo.currentVersionId)
                && goodsInfo.getVersionList() != null
                && !goodsInfo.getVersionList().isEmpty()) {
            defaultNold = true;
            message.append("  ").append(goodsInfo.currentVersionName);
        }
        if (defaultNold) {
            activity.displayToast(message.toString());
            return false;
        } else {
            // Only on success is a ProductParam built here, through the shared factory instance.
            productParam = ProductParamFactory.getInstance().buildProductParam(productInfo,
                    productInfo.getGoodsInfo());
            return true;
        }

    }

    public boolean needLoginCheck() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5887, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5887, new Class[0], Boolean.TYPE);
        }
        // checkSelectionAndBuy treats a showing cluster dialog as ready for the selection check.
        return getActivity().isClusterDialogShowing();
    }

    public boolean isListEmpty(List<?> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 5888, new Class[]{List.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 5888, new Class[]{List.class}, Boolean.TYPE);
        }
        // Null and empty lists are treated the same.
        return list == null || list.isEmpty();
    }

    private boolean ensureLoggedIn(int requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, 5889, new Class[]{int.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, 5889, new Class[]{int.class}, Boolean.TYPE);
        }
        // When not logged in, login is requested with the caller's code and false is returned so
        // the caller stops.
        if(!getActivity().isLogin()){
            getActivity().requestLogin(requestCode);
            return false;
        }
        return true;
    }

    /**
     * Ignores all module events; the view handles them and calls onLoginResult.
     */
    @Override
    public void handleEvent(BaseEvent event) {

    }

    @Override
    public void loadSaleInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5890, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5890, new Class[0], Void.TYPE);
            return;
        }
        // Adds nothing to the base behaviour apart from the redirect guard.
        super.loadSaleInfo();
    }
}
