/*
 * Maps cart-related actions from a web page onto native navigation, activity flags, the
 * transaction service and one stored preference. pluginInitialize must cache the hosting activity
 * before execute runs, because every navigation and flag helper reads mActivity. execute calls the
 * matching helper and then reports success with an empty string. The one exception is
 * "getRedPackCipher", which returns the stored value instead. An unrecognised action reports an
 * error and returns false so the caller knows it was not handled.
 */
package com.mivaro.mobile.snsm.host.webviewplugins;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.ucwv.plugin.Args;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

import org.json.JSONException;

/**
 *购物车 API
 */
public class Shopcart extends Plugin {

    protected static final String TAG = "SnappApp";

    /**
     * Null until pluginInitialize runs. The instanceof checks below make the flag calls no-ops for
     * activities other than WebViewActivity.
     */
    Activity mActivity;

    @Override
    public void pluginInitialize() {
        mActivity = mWebviewInterface.getActivity();
    }

    @Override
    public boolean execute(String action, Args args, CallbackContext callbackContext) throws JSONException {
        if ("redirectShopCart".equals(action)) {
            redirectShopCart(args.optString(0));
            callbackContext.success("");
            return true;
        } else if ("gotoCloudCart2V2".equals(action)) {
            gotoCloudCart2V2(args.optString(0), args.optInt(1), args.optInt(2));
            callbackContext.success("");
            return true;
        } else if ("enBackRefresh".equals(action)) {
            enBackRefresh();
            callbackContext.success("");
            return true;
        } else if ("gotoNativeReturn".equals(action)) {
            gotoNativeReturn(mActivity, args.optString(0));
            callbackContext.success("");
            return true;
        } else if ("gotoCustomizedCloudCart2".equals(action)) {
            gotoCustomizedCloudCart2(args.optString(0), args.optString(1));
            callbackContext.success("");
            return true;
        } else if ("setTempCartId".equals(action)) {
            setTempCartId(args.optString(0));
            callbackContext.success("");
            return true;
        } else if ("setRedPackCipher".equals(action)) {
            // Shares the "cipher_order" key with getRedPackCipher, so a later get returns the last
            // value set here.
            SuningSP.getInstance().putPreferencesVal("cipher_order", args.optString(0));
            callbackContext.success("");
            return true;
        } else if ("getRedPackCipher".equals(action)) {
            // Yields an empty string when no cipher has been stored.
            callbackContext.success(SuningSP.getInstance().getPreferencesVal("cipher_order", ""));
            return true;
        } else {
            // Only names outside the list above reach here.
            callbackContext.error("");
            return false;
        }
    }

    /**
     * 跳转购物车
     */
    public void redirectShopCart(String fromvalue) {
        // Only the exact value "channel" sets the flag before the cart opens. Any other value,
        // null included, just navigates.
        if ("channel".equals(fromvalue)) {
            if (mActivity instanceof WebViewActivity) {
                ((WebViewActivity) mActivity).setSmarketFlag(true);
            }
        }
        TransactionIntent.toShopcartActivity(mActivity);
    }

    /**
     * 跳转云购物车2，fromValue 未使用
     */
    public void gotoCloudCart2V2(String cart2No, int fromValue, int sproductType) {
        // Route 273001 with "cart2_no" is the same target gotoCustomizedCloudCart2 uses. Only the
        // page-type int differs, and a missing argument arrives as whatever optInt yields.
        Bundle bundle = new Bundle();
        bundle.putString("cart2_no", cart2No);
        bundle.putInt("scode_page_type", sproductType);
        BaseModule.pageRouter(mActivity, 0, 273001, bundle);
    }

    /**
     * 跳转云购物车2，isOtherPay 为 "1" 时标记代付
     */
    public void gotoCustomizedCloudCart2(String cartNo, String isOtherPay) {
        // is_other_pay is added only for the exact string "1". For "0", null or any other value,
        // the bundle holds only cart2_no.
        Bundle bundle = new Bundle();
        bundle.putString("cart2_no", cartNo);
        if ("1".equals(isOtherPay)) {
            bundle.putString("is_other_pay", isOtherPay);
        }
        BaseModule.pageRouter(mActivity, 0, 273001, bundle);
    }

    /**
     * 设置临时购物车号
     */
    public void setTempCartId(String cartNo) {
        // Hands the cart number straight to the transaction service without checking it.
        TransactionApplication.getTransactionService().updateTempCartId(cartNo);
    }

    /**
     * 给 WebViewActivity 设置 smarket 标记
     */
    public void enBackRefresh() {
        // Sets the same flag that redirectShopCart sets for "channel", but without navigating.
        if (mActivity instanceof WebViewActivity) {
            ((WebViewActivity) mActivity).setSmarketFlag(true);
        }
    }

    /**
     * 不做任何处理
     */
    public void gotoNativeReturn(Context context, String redirectUrl) {
    }
}
