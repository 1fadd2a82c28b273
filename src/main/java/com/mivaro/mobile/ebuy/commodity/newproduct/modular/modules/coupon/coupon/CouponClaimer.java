/*
 * Handles a user's tap on one coupon in the product detail page, either by sending a claim request
 * or by navigating to another page, depending on the coupon's getAmount value. A claim goes out as
 * a ValidateCodeTask with id 1001, and its answer comes back to onResult on this object. A success
 * marks the coupon as received and asks the listener to refresh. A failure that carries AuthResult
 * data opens a CouponDialog, and a verified result from that dialog re-sends the claim through
 * dialogListener. setCouponInfo must be called before any other method, because couponInfo is read
 * without a null check.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.coupon.coupon;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityModule;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.AuthResult;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponItem;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponsInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.PromotionData;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request.ValidateCodeTask;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.coupon.listener.CouponListener;
import com.mivaro.mobile.ebuy.commodity.util.CommodityRouter;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ucwv.utils.WebviewUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.HashMap;
import java.util.Map;

public class CouponClaimer implements SuningNetTask.OnResultListener {

    /**
     * Hot-patch hook read by the PatchProxy check at the top of this class's methods. When a patch
     * handles a method, isSupported is true and the method returns at once, or returns the patch's
     * result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CommodityBaseActivity activity;
    private final CouponListener couponCallback;
    /**
     * Holds the detail whose couponData selection map markCouponReceived updates after a
     * successful claim.
     */
    private CommodityDetail couponList;
    private CouponsInfo couponInfo;
    /**
     * Created on the first failed claim that carries AuthResult data, then reused. It stays null
     * until then, so the success path checks it before dismissing.
     */
    private CouponDialog couponDialog;
    /**
     * Carries the dialog's outcomes back into this claimer. A verified coupon re-sends the claim,
     * and buttons 1 and 2 route to the login page or the default page. Other callbacks do nothing.
     */
    private final CouponDialog.ResultCallback dialogListener = new CouponDialog.ResultCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onVerifiedWithCoupon(String couponId, String uuid, String secret, boolean isGlobal) {
            if (PatchProxy.proxy(new Object[]{couponId, uuid, secret, Byte.valueOf(isGlobal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5695, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The dialog supplies the uuid and secret that the first attempt sent empty. The
            // answer arrives again in onResult.
            requestCouponGet(couponId, uuid, secret, isGlobal);
        }

        @Override
        public void onVerifiedWithToken(String couponId, String uuid, String secret, String prefix, String suffix) {
        }

        @Override
        public void onVerifiedWithSeries(String couponId, String uuid, String secret, String prefix, String suffix) {
        }

        @Override
        public void onVerifyCancel(String result) {
        }

        @Override
        public void onButtonClick(int actionType) {
            if (PatchProxy.proxy(new Object[]{actionType}, this, changeQuickRedirect, false, 5696, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Action types other than 1 and 2 are ignored.
            if (actionType == 1) {
                openLoginPage();
            } else if (actionType == 2) {
                CommodityRouter.getInstance().openDefaultPage();
            }
        }
    };

    public CouponClaimer(CommodityBaseActivity activity, CommodityDetail couponList, CouponListener couponCallback) {
        this.activity = activity;
        this.couponList = couponList;
        this.couponCallback = couponCallback;
    }

    /**
     * Replaces the coupon this claimer acts on. Later calls read whatever coupon was set last.
     */
    public void setCouponInfo(CouponsInfo couponInfo, int listPosition) {
        this.couponInfo = couponInfo;
    }

    public CouponItem buildCouponItem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5689, new Class[0], CouponItem.class);
        if (proxyResult.isSupported) {
            return (CouponItem) proxyResult.result;
        }
        // Wraps the current couponInfo, so it needs setCouponInfo to have been called first.
        return new CouponItem(this.couponInfo);
    }

    public void handleCouponAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5690, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // getAmount picks the action. 1 claims the coupon, while 2 and 3 navigate the same way,
        // except that only 2 records a click. Any other value does nothing.
        if (1 == this.couponInfo.getAmount()) {
            StatisticsTracker.trackClick("", "", new String[0]);
            // Claiming needs a logged-in user. A logged-out tap only notifies onCouponTake, and a
            // logged-in tap sends a request only when getCondition is non-empty, using it as the
            // coupon id.
            if (activity.isLogin()) {
                if (!TextUtils.isEmpty(this.couponInfo.getCondition())) {
                    // isGlobal is true only when getScope returns exactly this literal. A null
                    // scope gives false.
                    boolean isGlobal = "".equals(couponInfo.getScope());
                    requestCouponGet(couponInfo.getCondition(), "", "", isGlobal);
                }
            } else {
                couponCallback.onCouponTake();
            }

        } else if (2 == this.couponInfo.getAmount()) {
            StatisticsTracker.trackClick("", "", new String[0]);
            // A null or empty getEndTime2 opens the default page. Otherwise the browser is sent to
            // a product URL.
            if (TextUtils.isEmpty(this.couponInfo.getEndTime2())) {
                CommodityRouter.getInstance().openDefaultPage();
            } else if (!"".equals(this.couponInfo.getEndTime2())) {
                // The URL is the base site constant with its last character removed, followed by
                // the product code. For example, a 10-character constant keeps its first 9
                // characters before the code is appended.
                String snglmlProductStr = SuningUrl.M_SUNING_COM.substring(0, SuningUrl.M_SUNING_COM.length() - 1) + "" + this.couponInfo.getProductCode();
                CommodityModule.homeBtnForward(activity, snglmlProductStr);
            }

        } else if (3 == this.couponInfo.getAmount()) {
            // Same routing as amount 2, but without click tracking.
            if (TextUtils.isEmpty(this.couponInfo.getEndTime2())) {
                CommodityRouter.getInstance().openDefaultPage();
            } else if (!"".equals(this.couponInfo.getEndTime2())) {
                String snglmlProductStr = SuningUrl.M_SUNING_COM.substring(0, SuningUrl.M_SUNING_COM.length() - 1) + "" + this.couponInfo.getProductCode();
                CommodityModule.homeBtnForward(activity, snglmlProductStr);
            }
        }
    }

    private void markCouponReceived() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the claim locally. If couponData exists, its selected map is created when
        // missing and set to true under the coupon's getEndTime key, so a repeat claim just
        // overwrites the entry.
        PromotionData groupData = couponList.couponData;
        if (groupData != null) {
            Map<String, Boolean> statusMap = groupData.getSelectedMap();
            if (statusMap == null) {
                statusMap = new HashMap<>();
                groupData.setSelectedMap(statusMap);
            }
            statusMap.put(couponInfo.getEndTime(), true);
        }
        // Runs even when couponData is null, so the listener is always told to refresh after a
        // success.
        couponCallback.onCouponRefresh();
    }


    /**
     * Sends the coupon id, uuid, secret, global flag, current city code and app version name. Id
     * 1001 is how onResult recognises this request's answer.
     */
    private void requestCouponGet(String coupon2, String couponUid, String couponLabel, boolean isGlobal) {
        if (PatchProxy.proxy(new Object[]{coupon2, couponUid, couponLabel, Byte.valueOf(isGlobal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5692, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ValidateCodeTask task = new ValidateCodeTask();
        task.setId(1001);
        task.setOnResultListener(this);
        task.setParams(coupon2, couponUid, couponLabel, isGlobal, activity.getLocationService().getCityPDCode(), activity.getDeviceInfoService().versionName);
        task.execute();
        // Called right after the task is started, whatever the request's outcome.
        DeviceFpManager.updateToken();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5693, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Answers from tasks with any other id are ignored.
        if (task.getId() == 1001) {
            // A missing result only shows the generic error toast and marks nothing.
            if (result == null) {
                activity.displayToast(WebviewUtils.getString(R.string.cmody_act_goods_detail_get_coupon_error));
                return;
            }
            if (result.isSuccess()) {
                activity.displayToast(WebviewUtils.getString(R.string.cmody_cart1_coupon_success));
                markCouponReceived();
                
                // 关闭弹框
                if (couponDialog != null) {
                    couponDialog.dismissDialogs();
                }

            } else {
                // The unchecked cast assumes any failure data is an AuthResult, and data of
                // another type would throw ClassCastException.
                AuthResult data = (AuthResult) result.getData();
                if (data != null) {
                    if (couponDialog == null) {
                        couponDialog = new CouponDialog(activity, dialogListener);
                    }
                    // Passing getCondition as the coupon id means a verified retry from the dialog
                    // claims the same coupon.
                    couponDialog.showResult(data, couponInfo.getCondition(), 0, "", "");
                } else {
                    activity.displayToast(WebviewUtils.getString(R.string.cmody_act_goods_detail_get_coupon_error));
                }
            }
        }
    }

    /**
     * Reached from dialog action 1. It opens the default page with this activity as the context.
     */
    private void openLoginPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommodityRouter.getInstance().openDefaultPageFromActivity(activity);
    }
}
