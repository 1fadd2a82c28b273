/*
 * Keeps a product's favorite flag (goodsInfo.bookmarkFlag) in step with the server and reports
 * each update through a FavoriteListener. queryFavoriteStatus checks the status (task 100).
 * toggleFavorite removes the favorite (102) when the flag is "1" and adds it (101) otherwise.
 * onResult handles all three responses: it updates the flag, shows messages and notifies the
 * listener. A requesting flag blocks a second add or remove until a response arrives. The module
 * framework calls in through refreshSaleInfo and handleEvent.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.favorite;

import android.text.TextUtils;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.home.favorite.AddSpeedFavoriteRequest;
import com.mivaro.mobile.ebuy.commodity.home.favorite.CheckSpeedFavoriteRequest;
import com.mivaro.mobile.ebuy.commodity.home.favorite.DelSpeedFavoriteRequest;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.IndexEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.module.ModuleLogic;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * Controller for Favorite status display.
 *
 */
public class FavoriteController extends ModuleLogic implements SuningNetTask.OnResultListener {

    private final CommodityBaseActivity activity;
    /**
     * Set before an add or remove request is sent. It is cleared by every response in onResult,
     * and on the offline and empty-goods-code exits, so taps made while a request is in flight
     * start nothing.
     */
    private boolean requesting = false;
    private FavoriteListener uiListener;

    FavoriteController(CommodityBaseActivity activity, CommodityController controller) {
        super(controller);
        this.activity = activity;
    }

    void setUiListener(FavoriteListener listener) {
        this.uiListener = listener;
    }

    /**
     * goodsInfo must be present, as it is read without a null check. The response's integer data
     * sets the flag in onResult case 100.
     */
    void queryFavoriteStatus() {
        CommodityDetailInfo commodity = getCommodityInfoSet().getGoodsInfo();
        CheckSpeedFavoriteRequest task = new CheckSpeedFavoriteRequest();
        String vendorCode = commodity.vendorCode;
        task.setParams(commodity.goodsCode, vendorCode);
        task.setId(100);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * When offline, this shows a toast and returns before any tracking or login check. A
     * logged-out user is sent to login instead of a request being made. Otherwise bookmarkFlag
     * chooses the request: "1" removes, and anything else, including null, adds.
     */
    void toggleFavorite() {
        if (!((NetConnectService) activity.getService("net_connect")).isNetworkAvailable()) {
            requesting = false;
            activity.displayToast(activity.getResources().getString(R.string.cmody_commodity_network_withoutnet));
            return;
        }
        CommodityDetailInfo commodity = getCommodityInfoSet().goodsInfo;
        UserService service = (UserService) activity.getService("user");
        if (TextUtils.equals("1", commodity.bookmarkFlag)) {
            StatisticsTracker.trackClick("", "");
        } else {
            StatisticsTracker.trackClick("", "");
        }

        if (!service.isLogin()) {
            showLoginPage();
        } else if (!requesting) {
            requesting = true;
            String bookmarkFlag = commodity.bookmarkFlag;
            // Joins goodsCode, cityCode and vendorCode with "$@$", the same separator the event
            // field names use. For example, codes A, B and C give "A$@$B$@$C", which is logged
            // with 1$@$2 before a removal or 1$@$3 before an add.
            StringBuilder sb = new StringBuilder();
            sb.append(commodity.goodsCode).append("$@$").append(commodity.cityCode)
                    .append("$@$").append(commodity.vendorCode);
            if (TextUtils.equals("1", bookmarkFlag)) {//取消收藏
                StatisticsTools.customEvent("goodssource",
                        "page$@$op$@$productCode$@$cityCode$@$supportCode",
                        "1$@$2$@$" + sb.toString());
                String vendorCode = commodity.vendorCode;
                DelSpeedFavoriteRequest task = new DelSpeedFavoriteRequest(commodity.goodsCode, vendorCode);
                task.setId(102);
                task.setOnResultListener(this);
                task.execute();
            } else {
                StatisticsTools.customEvent("goodssource",
                        "page$@$op$@$productCode$@$cityCode$@$supportCode",
                        "1$@$3$@$" + sb.toString());
                StatisticsTools.customEvent("productclick", "clickway$@$productid",
                        "3$@$" + commodity.goodsCode);

                String vendorCode = commodity.vendorCode;
                // An empty goods code is not sent: the lock is released and a failure alert is
                // shown instead.
                if (!TextUtils.isEmpty(commodity.goodsCode)) {
                    AddSpeedFavoriteRequest task = new AddSpeedFavoriteRequest();
                    task.setParams(commodity.goodsCode, vendorCode, "", "");
                    task.setId(101);
                    task.setOnResultListener(this);
                    task.execute();
                } else {
                    requesting = false;
                    activity.displayAlertMessag(activity.getResources().getString(R.string.cmody_collection_failure),
                            activity.getString(R.string.cmody_pub_confirm));
                }
            }
        }
    }

    /**
     * Re-queries the favorite status every time the framework refreshes sale info.
     */
    @Override
    public void refreshSaleInfo() {
        super.refreshSaleInfo();
        queryFavoriteStatus();
    }

    @Override
    public void handleEvent(BaseEvent event) {
        // An index event with value 5 runs the same toggle as a tap on the button.
        if (event instanceof IndexEvent && ((IndexEvent) event).getValue() == 5) {
            toggleFavorite();
        }
    }

    @Override
    public void loadSaleInfo() {
        super.loadSaleInfo();
    }

    private void showLoginPage() {
        if (activity != null) {
            activity.requestLogin(5);
        }
    }

    private void notifyFavoriteState(String state) {
        if (uiListener != null) {
            uiListener.onFavoriteStateChanged(state);
        }
    }

    /**
     * Receives the integer data of a failed add or the error code of a failed remove. 2004 forces
     * the flag to "0" and 2008 forces it to "1", each followed by a notify. 2005 shows a login
     * error toast and opens login. 2006 and 2044 notify and then show the add or remove failure
     * alert. Any other code is ignored.
     */
    private void handleFavoriteError(int errorCode) {
        switch (errorCode) {
            case 2004:
                getCommodityInfoSet().goodsInfo.bookmarkFlag = "0";
                notifyFavoriteState("");
                break;
            case 2008:
                getCommodityInfoSet().goodsInfo.bookmarkFlag = "1";
                notifyFavoriteState("");
                break;
            case 2005:
                activity.displayToast(activity.getString(R.string.cmody_commodity_login_error_favor_again));
                showLoginPage();
                break;
            case 2006:
                notifyFavoriteState("");
                activity.displayAlertMessag(activity.getResources().getString(R.string.cmody_favor_fail), activity.getString(R.string.cmody_pub_confirm));
                break;
            case 2044:
                notifyFavoriteState("");
                activity.displayAlertMessag(activity.getResources().getString(R.string.cmody_favor_cancel_fail), activity.getString(R.string.cmody_pub_confirm));
                break;
        }
    }

    void refreshFavoriteState() {
        CommodityDetailInfo info = getCommodityInfoSet().goodsInfo;
        if (info != null && TextUtils.equals(info.bookmarkFlag, "1")) {
            notifyFavoriteState("");
        } else {
            notifyFavoriteState("");
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        CommodityDetailInfo info = getCommodityInfoSet().goodsInfo;
        // Cleared for every task id, including status queries, so a query response also releases a
        // pending toggle lock.
        requesting = false;

        switch (task.getId()) {
            case 100://查询
                // Casts the data to Integer without a check. 2008 marks the product as favorited;
                // any other value marks it as not favorited.
                int status = ((Integer) result.getData());
                if (status == 2008) {
                    info.bookmarkFlag = "1";
                    notifyFavoriteState("");
                } else {
                    info.bookmarkFlag = "0";
                    notifyFavoriteState("");
                }
                break;
            case 101:
                if (result.isSuccess()) {
                    info.bookmarkFlag = "1";
                    SuningToaster.showTickMessage(activity, activity.getString(R.string.cmody_act_commodity_addfav_success));
                    notifyFavoriteState("");
                } else {
                    // Failed adds carry their code in the result data, while failed removes use
                    // getErrorCode.
                    handleFavoriteError(((Integer) result.getData()).intValue());
                }
                break;
            case 102:
                if (result.isSuccess()) {
                    info.bookmarkFlag = "0";
                    notifyFavoriteState("");
                    activity.displayToast(activity.getString(R.string.cmody_favor_cancel_success));
                } else {
                    handleFavoriteError(result.getErrorCode());
                }
                break;
            default:
                break;
        }
    }

}
