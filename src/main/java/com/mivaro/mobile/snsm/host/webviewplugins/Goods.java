/*
 * Bridges a web page to native product pages. Actions from page script (execute) and intercepted
 * URLs (onOverrideUrlLoading) become a Bundle of product, shop and source values, which is handed
 * to ModuleEbuy.pageRouter with the same page code each time. One action instead closes the
 * hosting activity with a result. All routing uses the activity captured in pluginInitialize, so
 * that must run before any action or URL arrives. The clear-top flag set through setClearTop is
 * read only on the prefixed-URL path in redirectGoodDetail.
 */
package com.mivaro.mobile.snsm.host.webviewplugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.ModuleEbuy;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.util.UrlUtil2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Goods extends Plugin {
    protected static final String TAG = "SnappApp";

    /**
     * Bundle keys written by redirectGoodDetail; the other routes use literal keys such as
     * productCode and shopCode instead.
     */
    public static final String KEY_RUSH_XGRPPU_ID = "xgrppu_id";
    public static final String KEY_PRODUCT_ID = "productId";
    public static final String KEY_IS_RUSH = "isRush";
    public static final String WAP_VIEW_TYPE = "wapViewType";
    /**
     * Copied into the bundle as isNeedClearTop by redirectGoodDetail only; it stays false until
     * setClearTop is called.
     */
    private boolean isNeedClearTop;
    /**
     * Host activity used both for routing and for finishing; it is null until pluginInitialize
     * runs.
     */
    Activity activity;

    @Override
    public void pluginInitialize() {
        activity = mWebviewInterface.getActivity();
    }

    /**
     * 执行方法
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Each branch reads positional arguments with optString, which yields an empty string for
        // a missing index, so a short array still routes with blank fields. Here buyType is passed
        // as empty, and the page's third argument is the source tag.
        if ("goToProductDetail".equals(action) && args != null) {
            String productCode = args.optString(0);
            String shopCode = args.optString(1);
            String wapSrc = args.optString(2);
            goToProductDetailSrc(productCode, shopCode, "", wapSrc);
            callbackContext.success("");
        } else if ("goBackFreeNessPay".equals(action) && args != null) {
            String status = args.optString(0);
            goBackFreeNessPay(status);
            callbackContext.success("");
        } else if ("goToProductDetailTreaty".equals(action) && args != null) {
            String productCode = args.optString(0);
            String shopCode = args.optString(1);
            String buytype = args.optString(2);
            String treatyType = args.optString(3);
            String wapSrc = args.optString(4);
            goToProductDetailTreatySrc(productCode, shopCode, buytype, treatyType, "", wapSrc);
            callbackContext.success("");
        } else if ("goToProductDetailSrc".equals(action) && args != null) {
            String productCode = args.optString(0);
            String shopCode = args.optString(1);
            String buytype = args.optString(2);
            String wapSrc = args.optString(3);
            goToProductDetailSrc(productCode, shopCode, buytype, wapSrc);
            callbackContext.success("");
        } else if ("goToProductDetailTreatySrc".equals(action) && args != null) {
            String productCode = args.optString(0);
            String shopCode = args.optString(1);
            String buyType = args.optString(2);
            String treatyType = args.optString(3);
            String inv_id = args.optString(4);
            String wapSrc = args.optString(5);
            goToProductDetailTreatySrc(productCode, shopCode, buyType, treatyType, inv_id, wapSrc);
            callbackContext.success("");
        }
        return false;
    }

    /**
     * 跳转商品详情页 加入来源参数
     */
    public void goToProductDetailSrc(String productCode, String shopCode, String buyType, String wapSrc) {
        // An empty shop code is stored as null rather than an empty string, so the key is present
        // but holds null.
        if (TextUtils.isEmpty(shopCode)) {
            shopCode = null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shopCode", shopCode);
        bundle.putString("productCode", productCode);
        bundle.putString("wapSrc", wapSrc);
        bundle.putString("buyType", buyType);
        ModuleEbuy.pageRouter(activity, 0, 252013, bundle);
    }

    /**
     * 状态为"1"时带上结果关闭当前页面
     */
    public void goBackFreeNessPay(String status) {
        String isSuccess = "1";
        // Only status "1" closes the page, returning result code 100 with the status extra to the
        // activity that started this one. Any other status leaves the page open, while execute
        // still reports success.
        if (isSuccess.equals(status)) {
            Intent intent = new Intent();
            intent.putExtra("status", status);
            activity.setResult(100, intent);
            activity.finish();
        }
    }

    public void goToProductDetailTreatySrc(String productCode, String shopCode, String buyType, String treatyType, String bidId, String wapSrc) {
        // The same empty-to-null rule as goToProductDetailSrc applies, and treatyType is added to
        // the same set of keys.
        if (TextUtils.isEmpty(shopCode)) {
            shopCode = null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shopCode", shopCode);
        bundle.putString("productCode", productCode);
        bundle.putString("wapSrc", wapSrc);
        bundle.putString("buyType", buyType);
        bundle.putString("treatyType", treatyType);
        ModuleEbuy.pageRouter(activity, 0, 252013, bundle);
    }

    @Override
    public boolean onOverrideUrlLoading(String url) {
        String actionStr = "callIOSWebviewController";
        // Splitting on colons turns a URL of the form prefix:123:P01:1:88:2:s01 into the fields
        // redirectGoodDetail reads by index. The first segment is compared with actionStr
        // case-insensitively.
        String[] actionString = url.split(":");

        if (actionString[0].equalsIgnoreCase(actionStr)) {
            redirectGoodDetail(actionString);
            return true;
        } else {
            // Other URLs go to UrlUtil2.parseProductInfo. A non-empty list means the URL names a
            // product, which is opened natively, and true is returned to mark the URL as handled.
            ArrayList<String> tmpList = UrlUtil2.parseProductInfo(url);
            if (tmpList != null && tmpList.size() > 0) {
                String shopcode = null;
                String productcode = "";
                // With two items, index 1 is the product code and the shop stays null. With three
                // items, index 1 is the shop and index 2 the product. Any other non-empty size
                // still routes, with product code "" and shop null.
                if (tmpList.size() == 2) {
                    productcode = tmpList.get(1);

                } else if (tmpList.size() == 3) {
                    productcode = tmpList.get(2);
                    shopcode = tmpList.get(1);

                }
                Bundle bundle = new Bundle();
                bundle.putString("shopCode", shopcode);
                bundle.putString("productCode", productcode);
                ModuleEbuy.pageRouter(activity, 0, 252013, bundle);

                return true;
            }
        }


        // Neither the prefix nor a product URL matched, so false leaves the URL unhandled here.
        return false;
    }

    private void redirectGoodDetail(String[] actionString) {

        String productId = null;
        String productCode = null;
        String isRush = null;
        String xgrppu_id = null, actId = null, wapViewType = null;
        String shopCode = null;
        // Every field is optional by position. With prefix:123:P01:1:88:2:s01 this yields
        // productId 123, productCode P01, isRush 1, xgrppu_id 88, wapViewType 2 and shopCode s01.
        // Missing trailing segments leave their fields null.
        if (actionString.length > 1) {
            productId = actionString[1];
        }
        if (actionString.length > 2) {
            productCode = actionString[2];
        }
        if (actionString.length > 3) {
            isRush = actionString[3];
        }
        // Index 4 is the rush group id when isRush is "1" and the activity id when it is "2"; for
        // any other isRush it is ignored.
        if (actionString.length > 4) {
            if ("1".equals(isRush)) {
                xgrppu_id = actionString[4];
            } else if ("2".equals(isRush)) {
                actId = actionString[4];
            }

        }

        // wapViewType is kept only when isRush is "1" or "2".
        if (actionString.length > 5) {
            if ("1".equals(isRush)) {
                wapViewType = actionString[5];
            } else if ("2".equals(isRush)) {
                wapViewType = actionString[5];
            }

        }

        if (actionString.length > 6) {
            shopCode = actionString[6];
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PRODUCT_ID, productId);
        // Mode "1" adds the rush id, view type and isRush=true, and mode "2" adds actId and view
        // type. Otherwise only product id, product code, the clear-top flag and an optional shop
        // code are sent.
        if ("1".equals(isRush)) {
            bundle.putString(KEY_RUSH_XGRPPU_ID, xgrppu_id);
            bundle.putString(WAP_VIEW_TYPE, wapViewType);
            bundle.putBoolean(KEY_IS_RUSH, true);
        } else if ("2".equals(isRush)) {
            bundle.putString("actId", actId);
            bundle.putString(WAP_VIEW_TYPE, wapViewType);
        }

        bundle.putBoolean("isNeedClearTop", isNeedClearTop);
        SuningApplication.getInstance().getSaleService();
        bundle.putString("productCode", productCode);

        // Unlike the other routes, an empty shop code is left out of the bundle entirely.
        if (!TextUtils.isEmpty(shopCode)) {
            bundle.putString("shopCode", shopCode);
        }
        ModuleEbuy.pageRouter(activity, 0, 252013, bundle);

    }

    /**
     * Must be set before a prefixed URL is intercepted to take effect, because the flag is copied
     * into the bundle at routing time.
     */
    public void setClearTop(boolean isNeedClearTop) {
        this.isNeedClearTop = isNeedClearTop;
    }

    public boolean getClearTop() {
        return this.isNeedClearTop;
    }
}
