/*
 * Maps a router action id to a commodity screen. Ids 1013 and 252013 open the product page through
 * CommodityRouter, 252014 opens it for a result when the caller is an Activity, and 1205 opens
 * CommodityImageActivity. route stores the caller's source in lastSource first, because
 * routeToProduct reads it from there rather than from a parameter. Product and image links may
 * pack fields into the "adId" string, which splitParam breaks apart. The routes then normalize
 * bundle keys, resolve itemType from pingouType and stamp the source before starting the page. A
 * null bundle, a missing product code, a null split for the gallery or an unknown action id gives
 * false.
 */
package com.mivaro.mobile.ebuy.commodity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.home.ui.CommodityImageActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ImageUrlInfo;
import com.mivaro.mobile.ebuy.commodity.util.CommodityRouter;
import com.mivaro.mobile.pageroute.BasePageRouter;

import java.util.ArrayList;

public class CommodityPageRouter extends BasePageRouter {
    /**
     * Written on every non-proxied route call and read by routeToProduct. As an instance field, it
     * holds the source of the latest call for everyone using this router instance.
     */
    private int lastSource;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean route(Context context, int source, int actionId, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(source), new Integer(actionId), bundle}, this, changeQuickRedirect, false, 4835, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        this.lastSource = source;
        boolean result = false;
        if (actionId == 1013) {
            result = routeToProduct(context, bundle);
        } else {
            switch (actionId) {
                case 252013:
                    result = routeWithSource(context, bundle, source);
                    break;
                case 252014:
                    result = routeWithSourceForResult(context, bundle, source);
                    break;
                case 1205:
                    result = routeToImageGallery(context, bundle);
                    break;
                // Any other action id leaves result false, telling the caller the action was not
                // handled.
                default:
                    break;
            }
        }
        return result;
    }

    public boolean routeWithSource(Context context, Bundle bundle, int source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bundle, new Integer(source)}, this, changeQuickRedirect, false, 4836, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (bundle == null) {
            return false;
        } else {
            // Edits the caller's bundle in place. itemType becomes pingouType when that is
            // non-empty; otherwise it is rewritten with its own value, which is null if absent.
            // For example, pingouType "2" with itemType "1" leaves itemType "2".
            String pingouType = bundle.getString("pingouType");
            String itemType = bundle.getString("itemType");
            if (!TextUtils.isEmpty(pingouType)) {
                bundle.putString("itemType", pingouType);
            } else {
                bundle.putString("itemType", itemType);
            }
            bundle.putInt("source", source);
            CommodityRouter.getInstance().startCommodityFromContext(context, bundle);
            return true;
        }
    }

    private boolean routeWithSourceForResult(Context context, Bundle bundle, int source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bundle, new Integer(source)}, this, changeQuickRedirect, false, 4837, new Class[]{Context.class, Bundle.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (bundle == null) {
            return false;
        } else {
            if (context instanceof Activity) {
                bundle.putInt("source", source);
                // requestCode falls back to -1 when the bundle lacks it, and the launch still goes
                // ahead.
                CommodityRouter.getInstance().startCommodityForResult((Activity) context, bundle, bundle.getInt("requestCode", -1));
                return true;
            }
            // Only an Activity can receive a result, so other contexts fall back to a plain start
            // and the request code is ignored.
            bundle.putInt("source", source);
            CommodityRouter.getInstance().startCommodityFromContext(context, bundle);
            return true;
        }
    }

    private boolean routeToProduct(Context context, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 4838, new Class[]{Context.class, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (bundle == null) {
            return false;
        } else {
            String channelType = bundle.getString("channeltype");
            String adIds = bundle.getString("adId");
            String wapSrc = bundle.getString("src");
            String shopCode;
            String prdCode;
            // When splitParam returns null, both codes come from their own bundle keys. Otherwise
            // the first field is the product code and the second the shop code, and each falls
            // back to its bundle key when the array is too short. So a one-field adId takes
            // prdCode from that field and shopCode from "shopCode".
            String[] params = splitParam(adIds);
            if (params != null) {
                int adIdsSize = params.length;
                if (adIdsSize > 0) {
                    prdCode = params[0];
                } else {
                    prdCode = bundle.getString("productCode");
                }
                if (adIdsSize > 1) {
                    shopCode = params[1];
                } else {
                    shopCode = bundle.getString("shopCode");
                }
            } else {
                shopCode = bundle.getString("shopCode");
                prdCode = bundle.getString("productCode");
            }
            // No product code, whether from adId or from the bundle, ends the route with false
            // before anything is started.
            if (TextUtils.isEmpty(prdCode)) {
                return false;
            }
            String union = bundle.getString("union");
            String backUrl = bundle.getString("backurl");
            String appName = bundle.getString("appName");
            String productType = bundle.getString("productType");
            String shareId = bundle.getString("shareId");
            String actId = bundle.getString("actId");
            String status = bundle.getString("spDesc");
            String pingouType = bundle.getString("pingouType");
            String adType = bundle.getString("adtype");
            String itemType = bundle.getString("itemType");
            // A fresh bundle leaves the caller's bundle untouched. putAll copies every original
            // key first. The puts below then override shopCode and productCode and add renamed
            // keys (src to wapSrc, backurl to backUrl, actId to activityId, spDesc to status), so
            // both the old and new names are present.
            Bundle dataBundle = new Bundle();
            dataBundle.putAll(bundle);
            dataBundle.putString("shopCode", shopCode);
            dataBundle.putString("productCode", prdCode);
            dataBundle.putString("channeltype", channelType);
            dataBundle.putString("wapSrc", wapSrc);
            dataBundle.putString("union", union);
            dataBundle.putString("backUrl", backUrl);
            dataBundle.putString("appName", appName);
            dataBundle.putString("shareId", shareId);
            dataBundle.putString("activityId", actId);
            dataBundle.putString("status", status);
            dataBundle.putString("productType", productType);
            dataBundle.putString("adtype", adType);
            if (!TextUtils.isEmpty(pingouType)) {
                dataBundle.putString("itemType", pingouType);
            } else {
                dataBundle.putString("itemType", itemType);
            }
            // Uses the source saved by route, and returns true whatever routeWithSource reports.
            routeWithSource(context, dataBundle, this.lastSource);
            return true;
        }
    }

    private boolean routeToImageGallery(Context context, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 4839, new Class[]{Context.class, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (bundle == null) {
            return false;
        } else {
            // Unlike routeToProduct, a null split result counts as failure here.
            String[] params = splitParam(bundle.getString("adId"));
            if (params == null) {
                return false;
            }
            int size = params.length;
            Intent intent = new Intent();
            // Three fields are needed, read as url, width and height. With one or two fields the
            // gallery still opens, but without an "imageUrl" extra.
            if (size > 2) {
                String imageUrl = params[0];
                String width = params[1];
                String height = params[2];
                ImageUrlInfo urlInfo = new ImageUrlInfo();
                urlInfo.setUrl(imageUrl);
                // Width and height stay strings here, and ImageUrlInfo turns them into values.
                urlInfo.setWidthFromString(width);
                urlInfo.setHeightFromString(height);
                // The gallery reads "imageUrl" as a list of images.
                ArrayList<ImageUrlInfo> urlInfos = new ArrayList<>();
                urlInfos.add(urlInfo);
                intent.putParcelableArrayListExtra("imageUrl", urlInfos);
            }
            intent.setClass(context, CommodityImageActivity.class);
            if (!(context instanceof Activity)) {
                // FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
            return true;
        }
    }
}
