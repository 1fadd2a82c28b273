/*
 * Routes the commodity module to other screens from one lazily created shared instance. Three
 * methods start CommodityMainActivity with a caller's Bundle, and two convenience methods build
 * that Bundle from product codes before delegating to startCommodity. The rest package their
 * arguments into a Bundle and hand it to Module.pageRouter with a numeric page id, forward a home
 * URL to CommodityModule, or pass share data to SuningBaseIntent.toShare. Every method first asks
 * PatchProxy whether a replacement is registered on changeQuickRedirect and returns early if so.
 * The instance holds no other state.
 */
package com.mivaro.mobile.ebuy.commodity.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.commodity.CommodityMainActivity;
import com.mivaro.mobile.ebuy.commodity.CommodityModule;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.FirstGoodEveluateInfo;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyImageSwitcherInfo;
import com.mivaro.mobile.ebuy.evaluate.model.EvaEachImageInfoNew;
import com.mivaro.mobile.module.Module;

import java.util.ArrayList;
import java.util.Locale;

public class CommodityRouter {
    /**
     * Set by the first getInstance call that finds it null, and returned by all later calls.
     */
    private static CommodityRouter instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CommodityRouter getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4867, new Class[0], CommodityRouter.class);
        if (proxy.isSupported) {
            return (CommodityRouter) proxy.result;
        } else if (instance != null) {
            return instance;
        } else {
            instance = new CommodityRouter();
            return instance;
        }
    }

    public void startCommodityFromContext(Context context, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 4870, new Class[]{Context.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bundle becomes an empty one, so putExtras always gets a Bundle. The other two
        // start methods do the same.
        if (bundle == null) {
            bundle = new Bundle();
        }
        Intent intent = new Intent(context, CommodityMainActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when startActivity is
        // called on a context that is not an activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void startCommodity(SuningBaseActivity suningBaseActivity, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity, bundle}, this, changeQuickRedirect, false, 4869, new Class[]{SuningBaseActivity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Unlike startCommodityFromContext, no new-task flag is added, since the caller is always
        // an activity.
        Intent intent = new Intent(suningBaseActivity, CommodityMainActivity.class);
        intent.putExtras(bundle);
        suningBaseActivity.startActivity(intent);
    }

    public void startCommodityForResult(Activity activity, Bundle bundle, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, bundle, new Integer(requestCode)}, this, changeQuickRedirect, false, 4871, new Class[]{Activity.class, Bundle.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        Intent intent = new Intent(activity, CommodityMainActivity.class);
        intent.putExtras(bundle);
        // The launched screen's result comes back to the activity's onActivityResult under
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public void startCommodityWithCodes(SuningBaseActivity suningBaseActivity, String shopCode, String productCode, String vendorCode, String itemType, String productType) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity, shopCode, productCode, vendorCode, itemType, productType}, this, changeQuickRedirect, false, 4868, new Class[]{SuningBaseActivity.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the five codes go in, each under its own key, and null values are stored as null.
        // The bundle then goes through startCommodity, so no new-task flag is set.
        Bundle bundle = new Bundle();
        bundle.putString("shopCode", shopCode);
        bundle.putString("productCode", productCode);
        bundle.putString("vendorCode", vendorCode);
        bundle.putString("itemType", itemType);
        bundle.putString("productType", productType);
        startCommodity(suningBaseActivity, bundle);
    }

    public void startCommodityByCodes(SuningBaseActivity suningBaseActivity, String shopCode, String productCode) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity, shopCode, productCode}, this, changeQuickRedirect, false, 4872, new Class[]{SuningBaseActivity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fills the remaining codes with defaults: an empty vendorCode, and 0 for itemType and
        // productType.
        startCommodityWithCodes(suningBaseActivity, shopCode, productCode, "", "0", "0");
    }

    public void openCartPage(String cartNo, String twoSourceData, String fromCommSourceData, String payPeriods, String payInterest) {
        if (PatchProxy.proxy(new Object[]{cartNo, twoSourceData, fromCommSourceData, payPeriods, payInterest}, this, changeQuickRedirect, false, 4873, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("cart2_no", cartNo);
        // Instalment interest is only sent together with a non-empty period count. Otherwise payInterest
        // is dropped.
        if (!TextUtils.isEmpty(payPeriods)) {
            bundle.putString("pay_periods", payPeriods);
            bundle.putString("pay_interest", payInterest);
        }
        bundle.putString("is_from_comm_source_data", fromCommSourceData);
        bundle.putString("two_source_data", twoSourceData);
        // The cart page is opened through routePage, so no caller context is needed.
        routePage(273001, bundle);
    }

    private void routePage(int jumpId, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{new Integer(jumpId), bundle}, this, changeQuickRedirect, false, 4874, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routing always uses the application context, so it works without any activity in hand.
        Module.pageRouter(Module.getApplication(), 0, jumpId, bundle);
    }

    public void forwardHome(SuningBaseActivity suningBaseActivity, String url) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity, url}, this, changeQuickRedirect, false, 4875, new Class[]{SuningBaseActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null url does nothing. Otherwise the activity is used when present and the
        // application context when not.
        if (!TextUtils.isEmpty(url)) {
            if (suningBaseActivity != null) {
                CommodityModule.homeBtnForward(suningBaseActivity, url);
            } else {
                CommodityModule.homeBtnForward(Module.getApplication(), url);
            }
        }
    }

    public void openDefaultPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Routes with an empty bundle and the application context.
        Module.pageRouter(Module.getApplication(), 0, 272402, new Bundle());
    }

    public void openDefaultPageFromActivity(SuningBaseActivity suningBaseActivity) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity}, this, changeQuickRedirect, false, 4877, new Class[]{SuningBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routes with an empty bundle and the application context.
        Module.pageRouter(Module.getApplication(), 0, 2300003, new Bundle());
    }

    public void shareProduct(SuningBaseActivity suningBaseActivity, String title, String content, String shareUrl, String imgUrl, String shareWays, int shareFrom, String tipTitle, String tipContent, int miniType, String secretCode, boolean omitMiniType, String barcodeTitle, String barcodeUrl, String userName, String path, boolean userMini, String channelType) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity, title, content, shareUrl, imgUrl, shareWays, new Integer(shareFrom), tipTitle, tipContent, new Integer(miniType), secretCode, new Byte(omitMiniType ? (byte) 1 : 0), barcodeTitle, barcodeUrl, userName, path, new Byte(userMini ? (byte) 1 : 0), channelType}, this, changeQuickRedirect, false, 4878, new Class[]{SuningBaseActivity.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE, String.class, Boolean.TYPE, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningBaseIntent suningBaseIntent = new SuningBaseIntent(suningBaseActivity, false);
        // omitMiniType selects the toShare overload. When omitMiniType is true, miniType and secretCode are not passed on.
        if (omitMiniType) {
            suningBaseIntent.toShare(title, content, shareUrl, imgUrl, shareWays, shareFrom, tipTitle, tipContent, barcodeTitle, barcodeUrl, userName, path, userMini, channelType);
        } else {
            suningBaseIntent.toShare(title, content, shareUrl, imgUrl, shareWays, shareFrom, tipTitle, tipContent, miniType, secretCode, barcodeTitle, barcodeUrl, userName, path, userMini, channelType);
        }
    }

    public void openEvaluateList(CommodityBaseActivity commodityBaseActivity, CommodityDetail commodityDetail, String reviewInfo, String searchParams) {
        if (PatchProxy.proxy(new Object[]{commodityBaseActivity, commodityDetail, reviewInfo, searchParams}, this, changeQuickRedirect, false, 4879, new Class[]{CommodityBaseActivity.class, CommodityDetail.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // goodsInfo is read from commodityDetail without a null check, so both must be non-null.
        CommodityDetailInfo goodsInfo = commodityDetail.getGoodsInfo();
        Bundle bundle = new Bundle();
        // Only an empty vendorCode is replaced by the fixed ten-character shop id. A null
        // vendorCode is passed on as null.
        bundle.putString("shopId", "".equals(goodsInfo.vendorCode) ? "0000000000" : goodsInfo.vendorCode);
        // isPass picks the product code and prdType. 1 or 2 use passPartNumber with prdType 1, 4
        // uses goodsCode with prdType 2, and anything else, null included, uses goodsCode with
        // prdType 0.
        if ("1".equals(goodsInfo.isPass) || "2".equals(goodsInfo.isPass)) {
            bundle.putString("productCode", goodsInfo.passPartNumber);
            bundle.putInt("prdType", 1);
        } else if ("4".equals(goodsInfo.isPass)) {
            bundle.putString("productCode", goodsInfo.goodsCode);
            bundle.putInt("prdType", 2);
        } else {
            bundle.putString("productCode", goodsInfo.goodsCode);
            bundle.putInt("prdType", 0);
        }
        bundle.putInt("selectPosition", -1);
        bundle.putInt("evaTabIndex", 0);
        bundle.putString("cuId", goodsInfo.clusterId);
        // supplierCode carries goodsInfo.shopCode, while the shopCode key below carries the raw
        // vendorCode, not the substituted shopId value.
        bundle.putString("supplierCode", goodsInfo.shopCode);
        // Uri.encode percent-encodes the name before it goes into the bundle; for example, a space
        // becomes %20.
        bundle.putString("productName", Uri.encode(goodsInfo.goodsName));
        bundle.putString("goodsType", "0");
        bundle.putString("shopCode", goodsInfo.vendorCode);
        bundle.putString("searchParams", searchParams);
        // When reviewInfo is empty the key is left out of the bundle entirely, rather than stored
        // empty.
        if (!TextUtils.isEmpty(reviewInfo)) {
            bundle.putString("reviewInfo", reviewInfo);
        }
        Module.pageRouter(Module.getApplication(), 0, 301123, bundle);
    }

    public void openEvaluateImages(Activity activity, int picPosition, FirstGoodEveluateInfo firstGoodEveluateInfo, String str) {
        String str2;
        if (PatchProxy.proxy(new Object[]{activity, new Integer(picPosition), firstGoodEveluateInfo, str}, this, changeQuickRedirect, false, 4880, new Class[]{Activity.class, Integer.TYPE, FirstGoodEveluateInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null info opens nothing.
        if (firstGoodEveluateInfo != null) {
            ArrayList tags = new ArrayList();
            // Tags are copied into a new list. A null tag list yields zero images, but the viewer
            // is still opened.
            if (firstGoodEveluateInfo.getTags() != null) {
                tags.addAll(firstGoodEveluateInfo.getTags());
            }
            String summary = firstGoodEveluateInfo.getSummary();
            // The score is narrowed to int for the image entries.
            int score = (int) firstGoodEveluateInfo.getScore();
            String title = firstGoodEveluateInfo.getTitle();
            // Null or empty str becomes an empty string, so the formatted detail line does not
            // print null for it.
            if (TextUtils.isEmpty(str)) {
                str2 = "";
            } else {
                str2 = str;
            }
            // One detail line, built from the user name and str, is shared by every image.
            String detailText = Module.getApplication().getString(R.string.cmody_act_commodity_evalue_bigimage_detail, firstGoodEveluateInfo.getUserName(), str2);
            int size = tags.size();
            ArrayList imageInfos = new ArrayList();
            for (int i2 = 0; i2 < size; i2++) {
                // Each tag becomes an entry whose URL comes from CommonUtil.getShareImageUrl and
                // whose counter reads i / n, so three tags give 1 / 3, 2 / 3 and 3 / 3. An empty
                // tag gives an empty URL.
                imageInfos.add(new EvaEachImageInfoNew(summary, "", score, title, "", CommonUtil.getShareImageUrl((String) tags.get(i2)), "", String.format(Locale.CHINA, "%d / %d", new Object[]{Integer.valueOf(i2 + 1), Integer.valueOf(size)}), "", "", "", "", detailText));
            }
            CmtyImageSwitcherInfo cmtyImageSwitcherInfo = new CmtyImageSwitcherInfo(imageInfos);
            Bundle bundle = new Bundle();
            // picPosition is passed as given and is not checked against the number of images.
            bundle.putInt("picPosition", picPosition);
            bundle.putString("fromFlag", "commodity");
            bundle.putSerializable("mImageSwitcherInfo", cmtyImageSwitcherInfo);
            // Unlike the other routes, this one uses the calling activity rather than the
            // application context.
            Module.pageRouter(activity, 0, 300015, bundle);
        }
    }
}
