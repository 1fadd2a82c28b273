/*
 * Static helpers for the search screens that size image views from the screen width, route to
 * product, shop and web pages by filling a Bundle for the module router, and record click
 * statistics. Most values come from services looked up through SearchModule (device info, network,
 * location, user, switches), and each lookup falls back to a default when the service is missing.
 * The redirect methods chain the others: they first navigate through toProductDetail, then log a
 * click event, then log an SPM event. The class keeps no state of its own. The store-code helpers
 * return arrays that a ShopPointHelper callback fills in.
 */
package com.mivaro.mobile.ebuy.search.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.aes.AesUtil;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.bean.shop.ShopPointBean;
import com.mivaro.mobile.shoppoint.ShopPointHelper;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.history.HistoryManager;
import com.mivaro.mobile.ebuy.search.model.HistoryModel;
import com.mivaro.mobile.ebuy.search.model.ProductModel;
import com.mivaro.mobile.ebuy.search.model.SearchGoodsModel;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.model.GoodsInfo;
import com.mivaro.mobile.ebuy.search.model.SearchResultData;
import com.mivaro.mobile.ebuy.search.model.ShopInfo;
import com.mivaro.mobile.ebuy.search.model.ShopInfo2;
import com.mivaro.mobile.ebuy.search.model.SimpleGoodsModel;
import com.mivaro.mobile.ebuy.search.task.HistoryAddTask;
import com.mivaro.mobile.ebuy.search.task.UrlJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.display.ScreenScaler;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Stateless utility class; every member is static and reads its inputs from arguments or module
 * services.
 */
public class SearchUtil {

    /**
     * Chooses the size argument for the image URL from the network and the screen: on Wi-Fi with a
     * width above 800 it uses 400, on Wi-Fi otherwise 220, and off Wi-Fi 200. For example, Wi-Fi
     * on a 1080-wide screen gives 400.
     */
    public static String getProducturl(String pictureUrl) {
        String bimgUrl = null;
        if (isWifi()) {
            // The check is strictly greater than 800, so an 800-wide screen gets the 220 size.
            if (getScreenWidth() > 800)
                bimgUrl = ImageUrlBuilder.buildImgURI(pictureUrl, 1, 400);
            else
                bimgUrl = ImageUrlBuilder.buildImgURI(pictureUrl, 1, 220);
        } else {
            bimgUrl = ImageUrlBuilder.buildImgURI(pictureUrl, 1, 200);
        }
        return bimgUrl;
    }

    /**
     * Makes the view a square half the screen wide, so a 720 screen gives 360 by 360; the context
     * is not used.
     */
    public static void measureBimgImg(View imageView, Context context) {
        int Bwidth = getScreenWidth();
        Bwidth = Bwidth / 2;
        // Writes into the existing layout params, so the view must already have params;
        // requestLayout then applies the new size.
        imageView.getLayoutParams().width = Bwidth;
        imageView.getLayoutParams().height = Bwidth;
        imageView.requestLayout();
    }

    /**
     * Half-width cell with a 3:2 height ratio; width 720 gives 360 by 540.
     */
    public static void measureWaterfallBimgImg(View imageView, Context context) {
        int Bwidth = getScreenWidth();
        Bwidth = Bwidth / 2;
        imageView.getLayoutParams().width = Bwidth;
        imageView.getLayoutParams().height = (int) ((double) Bwidth * 1.5);
        imageView.requestLayout();
    }

    /**
     * Half-width cell at 1.3 times the width; width 720 gives 360 by 468, with the cast truncating
     * any fraction.
     */
    public static void measureWaterfallVVideo(View imageView, Context context) {
        int Bwidth = getScreenWidth();
        Bwidth = Bwidth / 2;
        imageView.getLayoutParams().width = Bwidth;
        imageView.getLayoutParams().height = (int) ((double) Bwidth * 1.3);
        imageView.requestLayout();
    }

    /**
     * Half-width cell at three quarters of the width; width 720 gives 360 by 270.
     */
    public static void measureWaterfallHVideo(View imageView, Context context) {
        int Bwidth = getScreenWidth();
        Bwidth = Bwidth / 2;
        imageView.getLayoutParams().width = Bwidth;
        imageView.getLayoutParams().height = (int) ((double) Bwidth * 0.75);
        imageView.requestLayout();
    }

    /**
     * Subtracts a margin of 48 scaled units before halving, so the two columns plus the margin
     * fill the screen width; the result is square.
     */
    public static void measureInputBimgImg(View imageView, Context context) {
        int Bwidth = getScreenWidth();
        int margin = (int) ScreenScaler.getInstance(context).scaleWidth(48.0);
        Bwidth = (Bwidth - margin) / 2;
        imageView.getLayoutParams().width = Bwidth;
        imageView.getLayoutParams().height = Bwidth;
        imageView.requestLayout();
    }

    /**
     * Same width as measureInputBimgImg, but the height is a fixed 156 scaled units and does not
     * depend on the width.
     */
    public static void measureInputQingBimgImg(View imageView, Context context) {
        int Bwidth = getScreenWidth();
        int margin = (int) ScreenScaler.getInstance(context).scaleWidth(48.0);
        Bwidth = (Bwidth - margin) / 2;
        imageView.getLayoutParams().width = Bwidth;
        imageView.getLayoutParams().height = (int) ScreenScaler.getInstance(context).scaleWidth(156.0);
        imageView.requestLayout();
    }

    /**
     * Takes half of the screen minus the scaled padding, then a third of that, giving three
     * squares per half row. With width 1080 and a scaled padding of 12, (1068 / 2) / 3 = 178.
     */
    public static void measureBombPost(ImageView imageView, Context context) {
        int Bwidth = getScreenWidth();
        int padding = (int) ScreenScaler.getInstance(context).scaleWidth(12.0);
        Bwidth = ((Bwidth - padding) / 2) / 3;
        imageView.getLayoutParams().width = Bwidth;
        imageView.getLayoutParams().height = Bwidth;
        imageView.requestLayout();
    }

    /**
     * Opens the product detail page, then records the click event, then the SPM click. When
     * productItem is null, navigation passes inventory status "1" and the logged sale status is
     * empty.
     */
    public static void redirectToDetail(final Context mContext, int position,
                                        final GoodsInfo item, final SearchParams searchParams, final SearchResultData resultData,
                                        final ProductModel productItem) {
        // Navigation happens before any statistics call, so an exception in the logging would not
        // stop the page from opening.
        toProductDetail(mContext, item,
                productItem != null ? productItem.invStatus : "1");
        SearchUtil.clickSearchEvent(searchParams, position, item, resultData);
        String supplierCode = "";
        String actype = "";
        String newflag = "";
        // Supplier, activity type and new-arrival flag stay empty strings unless a product model
        // is supplied.
        if (productItem != null) {
            supplierCode = productItem.supplierCode;
            actype = productItem.acType;
            newflag = productItem.newArrival;
        }
        // Both branches build the same SPM value; segments are joined with the "$@$" separator,
        // and an empty segment sits between the content id and the new-arrival flag.
        if (!TextUtils.isEmpty(searchParams.keyword)) {
            SearchStatisticsTools.clickSPMBase("comclick",
                    "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$searchvalue$@$salestatus$@$text$@$contentid$@$abMainId$@$newprd_flag$@$actype$@$di_tp",
                    searchParams.spmPageId + "" + position + "" + item.partnumber + "$@$" + item.salesCode + "$@$" + supplierCode
                            + "$@$" + searchParams.keyword + "$@$" + (productItem != null ? productItem.invStatus : "") + "$@$"
                            + mContext.getResources().getString(R.string.search_spm_pro_pro)
                            + "$@$" + item.contentId
                            + "$@$$@$" + newflag + "$@$" + actype + "$@$" + item.snpmDity);
        } else {
            SearchStatisticsTools.clickSPMBase("comclick",
                    "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$searchvalue$@$salestatus$@$text$@$contentid$@$abMainId$@$newprd_flag$@$actype$@$di_tp",
                    searchParams.spmPageId + "" + position + "" + item.partnumber + "$@$" + item.salesCode + "$@$" + supplierCode
                            + "$@$" + searchParams.keyword + "$@$" + (productItem != null ? productItem.invStatus : "") + "$@$"
                            + mContext.getResources().getString(R.string.search_spm_pro_pro)
                            + "$@$" + item.contentId
                            + "$@$$@$" + newflag + "$@$" + actype + "$@$" + item.snpmDity);
        }
    }

    /**
     * Same flow and logging as redirectToDetail; the productType argument is not read by this
     * method.
     */
    public static void redirectToDetailStandard(final Context mContext, int position,
                                                final GoodsInfo item, final SearchParams searchParams, final SearchResultData resultData,
                                                final ProductModel productItem, final String productType) {
        // The inventory status defaults to "1" when there is no product model, matching
        // redirectToDetail.
        toProductDetail(mContext, item, productItem != null ? productItem.invStatus : "1");
        SearchUtil.clickSearchEvent(searchParams, position, item, resultData);
        String supplierCode = "";
        String actype = "";
        String newflag = "";
        if (productItem != null) {
            supplierCode = productItem.supplierCode;
            actype = productItem.acType;
            newflag = productItem.newArrival;
        }
        if (!TextUtils.isEmpty(searchParams.keyword)) {
            SearchStatisticsTools.clickSPMBase("comclick",
                    "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$searchvalue$@$salestatus$@$text$@$contentid$@$abMainId$@$newprd_flag$@$actype$@$di_tp",
                    searchParams.spmPageId + "" + position + "" + item.partnumber + "$@$" + item.salesCode + "$@$" + supplierCode
                            + "$@$" + searchParams.keyword + "$@$" + (productItem != null ? productItem.invStatus : "") + "$@$"
                            + mContext.getResources().getString(R.string.search_spm_pro_pro)
                            + "$@$" + item.contentId
                            + "$@$$@$" + newflag + "$@$" + actype + "$@$" + item.snpmDity);
        } else {
            SearchStatisticsTools.clickSPMBase("comclick",
                    "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$searchvalue$@$salestatus$@$text$@$contentid$@$abMainId$@$newprd_flag$@$actype$@$di_tp",
                    searchParams.spmPageId + "" + position + "" + item.partnumber + "$@$" + item.salesCode + "$@$" + supplierCode
                            + "$@$" + searchParams.keyword + "$@$" + (productItem != null ? productItem.invStatus : "") + "$@$"
                            + mContext.getResources().getString(R.string.search_spm_pro_pro)
                            + "$@$" + item.contentId
                            + "$@$$@$" + newflag + "$@$" + actype + "$@$" + item.snpmDity);
        }
    }

    /*
     * 热销商品统一调用
     */
    public static void redirectHotToDetailStandard(final Context mContext, int position,
                                                   final GoodsInfo item, final SearchParams searchParams, final SearchResultData resultData,
                                                   final ProductModel productItem, final String productType) {
        // Hot-product variant that records its click through clickSearchHotProductEvent instead of
        // clickSearchEvent.
        toProductDetail(mContext, item, productItem != null ? productItem.invStatus : "1");
        SearchUtil.clickSearchHotProductEvent(searchParams, position, item, resultData);
        String supplierCode = "";
        String actype = "";
        String newflag = "";
        if (productItem != null) {
            supplierCode = productItem.supplierCode;
            actype = productItem.acType;
            newflag = productItem.newArrival;
        }
        // The SPM event is sent only when a keyword exists, and its value starts with the position
        // rather than with the SPM page id.
        if (!TextUtils.isEmpty(searchParams.keyword)) {
            SearchStatisticsTools.clickSPMBase("comclick",
                    "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$searchvalue$@$salestatus$@$text$@$contentid$@$abMainId$@$newprd_flag$@$actype$@$di_tp",
                    "" + position + "" + item.partnumber + "$@$" + item.salesCode + "$@$" + supplierCode
                            + "$@$" + searchParams.keyword + "$@$" + (productItem != null ? productItem.invStatus : "") + "$@$"
                            + mContext.getResources().getString(R.string.search_spm_pro_pro)
                            + "$@$" + item.contentId
                            + "$@$$@$" + newflag + "$@$" + actype + "$@$" + item.snpmDity);
        }
    }

    /*
     * 标准商品调用商品详情通用
     */
    public static void toProductDetail(Context mContext, final GoodsInfo item, String pdsInvStatus) {
        // The sales code becomes the shop code and is padded through get10ShopCode before routing.
        String sugGoodsCode = item.salesCode;
        String productCode = item.partnumber;
        String productType = "";
        Bundle bundle = new Bundle();
        // Product code selection: if the item is flagged isTongma with a non-empty specifiedSub,
        // it uses specifiedSub only when specifiedSubFlag is "1" and keeps the part number
        // otherwise. Failing that, an item with contract info uses its contractNo. For example,
        // isTongma, specifiedSub "X" and flag "0" keep the part number.
        if (item.isTongma && !TextUtils.isEmpty(item.specifiedSub)) {
            if ("1".equals(item.specifiedSubFlag)) {//指定料号是否选匹配
                productCode = item.specifiedSub;
            } else {
                productCode = item.partnumber;
            }
        } else if (!TextUtils.isEmpty(item.contractInfos)) {//合约机商品
            productCode = item.contractNo;
        }
        // Contract info is tested again on its own, so an item matching the isTongma rule that
        // also has contract info gets the isTongma product code with product type "0".
        if (!TextUtils.isEmpty(item.contractInfos)) {
            productType = "0";
            bundle.putString("productType", productType);
            bundle.putBoolean("isNeedClearTop", false);//是否需要清除task栈顶
            bundle.putString("productCode", productCode);
            bundle.putString("shopCode", SearchUtil.get10ShopCode(sugGoodsCode));
            bundle.putString("pdsInvStatus", pdsInvStatus);
            bundle.putString("pdsSource", "1");
            SearchModule.pageRouter(mContext, 0, 252013, bundle);
        } else {
            // Overseas and special items both leave the product type empty, the same as the
            // default, so every non-contract item is routed with an empty type.
            if (item.isOverSeas) {
                productType = "";
            } else if (item.isSpecial) {
                productType = "";
            }
            bundle.putString("productType", productType);
            bundle.putBoolean("isNeedClearTop", false);//是否需要清除task栈顶
            bundle.putString("productCode", productCode);
            bundle.putString("shopCode", SearchUtil.get10ShopCode(sugGoodsCode));
            bundle.putString("pdsInvStatus", pdsInvStatus);
            bundle.putString("pdsSource", "1");
            SearchModule.pageRouter(mContext, 0, 252013, bundle);
        }
    }


    /**
     * Routes with the part number, product type "0", a fixed ten-zero shop code and an extra type
     * flag set to "1"; the sales code read first is not used.
     */
    public static void toProductDetailByJiaLeFu(Context mContext, final GoodsInfo item, String pdsInvStatus) {
        String sugGoodsCode = item.salesCode;
        String productCode = item.partnumber;
        String productType = "";
        Bundle bundle = new Bundle();
        productType = "0";
        bundle.putString("productType", productType);
        bundle.putBoolean("isNeedClearTop", false);//是否需要清除task栈顶
        bundle.putString("productCode", productCode);
        bundle.putString("shopCode", "0000000000");
        bundle.putString("pdsInvStatus", pdsInvStatus);
        bundle.putString("pdsSource", "1");
        bundle.putString("carrefourType", "1");
        SearchModule.pageRouter(mContext, 0, 252013, bundle);
    }

    /*
     * 跳转到类似商品详情
     */
    public static void toSimilarProductDetail(Context mContext, SimpleGoodsModel simpleGoodsModel) {
        // The local productCode actually holds a shop code: shopCode by default, supplierCode for
        // product types "3" and "5", and vendorId when the chosen value is empty.
        String sugGoodsCode = simpleGoodsModel.sugGoodsCode;
        String productCode = simpleGoodsModel.shopCode;
        if ("3".equals(simpleGoodsModel.productType) || "5".equals(simpleGoodsModel.productType)) {
            productCode = simpleGoodsModel.supplierCode;
        }
        if (TextUtils.isEmpty(productCode)) {
            productCode = simpleGoodsModel.vendorId;
        }
        Bundle bundle = new Bundle();
        // The bundle's productCode key gets the sugGoodsCode, while the resolved shop code is
        // padded into shopCode.
        bundle.putString("productCode", sugGoodsCode);
        bundle.putString("shopCode", SearchUtil.get10ShopCode(productCode));
        SearchModule.pageRouter(mContext, 0, 252013, bundle);
    }

    /*
     * 跳转到输入关键字商品
     */
    public static void toInputRecommendProductDetail(SearchGoodsModel simpleGoodsModel) {
        // Same shop-code resolution as toSimilarProductDetail, but it routes from the application
        // context because no caller context is passed.
        String sugGoodsCode = simpleGoodsModel.sugGoodsCode;
        String productCode = simpleGoodsModel.shopCode;
        if ("3".equals(simpleGoodsModel.productType) || "5".equals(simpleGoodsModel.productType)) {
            productCode = simpleGoodsModel.supplierCode;
        }
        if (TextUtils.isEmpty(productCode)) {
            productCode = simpleGoodsModel.vendorId;
        }
        Bundle bundle = new Bundle();
        bundle.putString("productCode", sugGoodsCode);
        bundle.putString("shopCode", SearchUtil.get10ShopCode(productCode));
        SearchModule.pageRouter(SearchModule.getApplication(), 0, 252013, bundle);
    }

    /*
     * 跳转到排行商品详情
     */
    public static void toRankingProductDetail(Context mContext, String goodCode, String shopCode) {
        // Passes the goods code straight through; only the shop code is normalised.
        Bundle bundle = new Bundle();
        bundle.putString("productCode", goodCode);
        bundle.putString("shopCode", get10ShopCode(shopCode));
        SearchModule.pageRouter(mContext, 0, 252013, bundle);
    }

    /**
     * A null vendor code is treated as an empty string before the length loop, so callers may pass
     * null.
     */
    public static String get10ShopCode(String vendorCode) {
        if (vendorCode == null) {
            vendorCode = "";
        }
        while (vendorCode.length() < 10) {
            vendorCode = "" + vendorCode;
        }
        return vendorCode;
    }

    /**
     * The click number depends on the keyword: with none it is 1230501 + position and the detail
     * starts with listPage_ and the category id; otherwise it is 820301 + position with
     * searchPage_ and the keyword. For example, keyword "tv", position 2, part "P1", sales "S1"
     * and the item's sale flag set give 820303 and "searchPage_tv2P1_S1_0".
     */
    private static void clickSearchEvent(final SearchParams searchParams,
                                         int position, final GoodsInfo item, final SearchResultData result) {
        String resuleStr = null;
        StringBuffer buffer = new StringBuffer();
        if (TextUtils.isEmpty(searchParams.keyword)) {
            resuleStr = "" + (1230501 + position);
            buffer.append("listPage_");
            buffer.append(searchParams.categoryId);
        } else {
            resuleStr = "" + (820301 + position);
            buffer.append("searchPage_");
            buffer.append(searchParams.keyword);
        }
        buffer.append("");
        buffer.append(position);
        buffer.append("");
        buffer.append(item.partnumber);
        buffer.append("_");
        buffer.append(item.salesCode);
        buffer.append("_");
        // The last segment is "0" when the item's sale flag is true and "1" otherwise.
        if (item.suningSale) {
            buffer.append("0");
        } else {
            buffer.append("1");
        }

        StatisticsTools.customEvent("click", "clickno$@$clct_time$@$clickdetail", resuleStr + "$@$"
                + getFromateDate() + "$@$" + buffer.toString());

        // A second event is sent for positions past the expand point of an expanded result,
        // numbered 820735 plus the distance. For example, expandPosition 5 and position 7 give
        // 820737, with the same detail string.
        if (result != null && result.isExpand && position > result.expandPosition) {
            String resultStrExpand = "" + ((820735 + (position - result.expandPosition)));
            StatisticsTools.customEvent("click", "clickno$@$clct_time$@$clickdetail", resultStrExpand + "$@$"
                    + getFromateDate() + "$@$" + buffer.toString());
        }
    }

    /**
     * Like clickSearchEvent but without the list or search prefix, and the click number is set
     * only when a keyword is present.
     */
    private static void clickSearchHotProductEvent(final SearchParams searchParams,
                                                   int position, final GoodsInfo item, final SearchResultData result) {
        String resuleStr = null;
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(searchParams.keyword)) {
            resuleStr = "" + (820301 + position);
            buffer.append("");
            buffer.append(searchParams.keyword);
        }
        buffer.append("");
        buffer.append(position);
        buffer.append("");
        buffer.append(item.partnumber);
        buffer.append("_");
        buffer.append(item.salesCode);
        buffer.append("_");
        if (item.suningSale) {
            buffer.append("0");
        } else {
            buffer.append("1");
        }

        StatisticsTools.customEvent("click", "clickno$@$clct_time$@$clickdetail", resuleStr + "$@$"
                + getFromateDate() + "$@$" + buffer.toString());
    }

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public static int getScreenWidth() {
        // Falls back to 720 when the device-info service is unavailable, so width-based layout
        // still gets a usable value.
        int deviceWidth = 720;
        DeviceInfoService deviceInfoService = (DeviceInfoService) SearchModule.getInstance().getService("device_info");
        if (deviceInfoService != null) {
            deviceWidth = deviceInfoService.getScreenWidth(SearchModule.getInstance().getApplication());
        }
        return deviceWidth;
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    public static int getScreenHeight() {
        // Unlike the width, the height falls back to 0, so callers dividing by it must handle that
        // case.
        int height = 0;
        DeviceInfoService deviceInfoService = (DeviceInfoService) SearchModule.getInstance().getService("device_info");
        if (deviceInfoService != null) {
            height = deviceInfoService.getScreenHeight(SearchModule.getInstance().getApplication());
        }
        return height;
    }

    /**
     * 获取APP versionName
     *
     * @return
     */
    public static String getVersionName() {
        // Empty string when the device-info service is missing.
        String versionName = "";
        DeviceInfoService deviceInfoService = (DeviceInfoService) SearchModule.getInstance().getService("device_info");
        if (deviceInfoService != null) {
            versionName = deviceInfoService.versionName;
        }
        return versionName;
    }

    /**
     * Fires the URL request only for a non-empty URL; this method does not inspect the task's
     * result.
     */
    public static void clickAdUrl(String clickUrl) {
        if (!TextUtils.isEmpty(clickUrl)) {
            UrlJsonTask urlJsonTask = new UrlJsonTask(clickUrl);
            urlJsonTask.execute();
        }
    }

    /**
     * 获取城市编码
     *
     * @return
     */
    public static String getLesCityCode() {
        // Uses the location service's city code only when the service exists and the code is
        // non-empty; otherwise it returns a fixed default code.
        LocationService locationService = (LocationService) SearchModule.getInstance().getService("location");
        if (locationService != null
                && !TextUtils.isEmpty(locationService.getCityPDCode())) {
            return locationService.getCityPDCode();
        }
        return "025";
    }

    /**
     * 获取省份编码
     *
     * @return
     */
    public static String getProvinceCode() {
        // Returns an empty string when the service has no address; otherwise it returns the
        // address's province code as is.
        LocationService locationService = (LocationService) SearchModule.getInstance().getService("location");
        SNAddress address = locationService.getAddress();
        if (address == null) {
            return "";
        }
        return address.getProvinceB2CCode();
    }

    /**
     * 获取区县编码
     *
     * @return
     */
    public static String getDistrictCode() {
        // Same pattern as getProvinceCode, returning the address's district code.
        LocationService locationService = (LocationService) SearchModule.getInstance().getService("location");
        SNAddress address = locationService.getAddress();
        if (address == null) {
            return "";
        }
        return address.getDistrictPDCode();
    }

    /**
     * With an activity name the keyword is saved through an async HistoryAddTask. Without one it
     * is saved directly through a new HistoryManager.
     */
    public static void addToHistory(String keyword, String activityName) {
        if (!TextUtils.isEmpty(activityName)) {
            HistoryAddTask addTask = new HistoryAddTask();
            addTask.setParams(keyword, activityName);
            addTask.execute();
        } else {
            HistoryManager manager = new HistoryManager();
            manager.saveHistory(new HistoryModel(keyword));
        }
    }

    /**
     * Returns the text before the first semicolon; "a;b" gives "a" and ";b" gives an empty string.
     * Empty or null input gives "".
     */
    public static String getFirstConfigData(String stringData) {
        String first = "";
        if (!TextUtils.isEmpty(stringData)) {
            String[] datas = stringData.split(";");
            if (datas != null && datas.length >= 1) {
                first = datas[0];
            }
        }
        return first;
    }

    public static String getSecondConfigData(String stringData) {
        String second = "";
        if (!TextUtils.isEmpty(stringData)) {
            String[] datas = stringData.split(";");
            // Requires exactly two parts, so "a;b;c" gives "". Because split drops trailing empty
            // strings, "a;" also gives "".
            if (datas != null && datas.length == 2) {
                second = datas[1];
            }
        }
        return second;
    }

    /**
     * Reads from the global SwitchConfigManager, whereas getSwitchValue reads the search-specific
     * switch store with a caller default.
     */
    public static String getSwitchConfigValue(String key) {
        return SwitchConfigManager.getInstance(SearchModule.getInstance().getApplication()).getSwitchValue(key);
    }

    public static String getSwitchValue(String key, String defalutValue) {
        return SearchSwitchSPManager.getInstance(SearchModule.getInstance().getApplication()).getSwitchValue(key, defalutValue);
    }

    public static boolean isNetAvailable() {
        NetConnectService netConnectService = (NetConnectService) SearchModule.getInstance().getService("net_connect");
        // False when the network service is missing as well as when it reports no network.
        if (netConnectService != null && netConnectService.isNetworkAvailable()) {
            return true;
        }
        return false;
    }

    public static boolean isWifi() {
        NetConnectService netConnectService = (NetConnectService) SearchModule.getInstance().getService("net_connect");
        // True only when the service exists and reports network type 3.
        if (netConnectService != null && 3 == netConnectService.getNetworkType()) {
            return true;
        }
        return false;
    }

    /**
     * Does nothing for a null shop; a non-empty app domain adds startIndex 2 to the bundle, and
     * both branches pass the shop id.
     */
    public static void toShopHomePage(final ShopInfo2 mShopInfo) {
        if (mShopInfo != null) {
            if (!TextUtils.isEmpty(mShopInfo.shopAppDomain)) {
                Bundle bundle = new Bundle();
                bundle.putInt("startIndex", 2);
                bundle.putString("", mShopInfo.shopId);
                Module.pageRouter(Module.getApplication(), 0, 1115, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("", mShopInfo.shopId);
                Module.pageRouter(Module.getApplication(), 0, 1115, bundle);
            }
        }
    }

    /**
     * Same as toShopHomePage but takes a ShopInfo and tags the bundle with sourceFrom
     * "searchshop".
     */
    public static void toNewShopHomePage(final ShopInfo mShopInfo) {
        if (mShopInfo != null) {
            if (!TextUtils.isEmpty(mShopInfo.shopAppDomain)) {
                Bundle bundle = new Bundle();
                bundle.putInt("startIndex", 2);
                bundle.putString("", mShopInfo.shopId);
                bundle.putString("sourceFrom", "searchshop");
                Module.pageRouter(Module.getApplication(), 0, 1115, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("", mShopInfo.shopId);
                bundle.putString("sourceFrom", "searchshop");
                Module.pageRouter(Module.getApplication(), 0, 1115, bundle);
            }
        }
    }

    /**
     * Opens the service detail URL built from the base URL and the source code, then logs a click
     * detail of position, code and shop joined as "4A1_S9_0" for position 4, "A1" and "S9".
     */
    public static void toAfterDetailPage(String sourceCode, String shopCode, SearchParams searchParams, int pos) {
        String url = SuningUrl.SERVE_M_SUNING_COM;
        SearchModule.homeBtnForward(Module.getApplication(), url + "detail/" + sourceCode + "");
        SearchStatisticsTools.setClickEvent("", "",
                searchParams, pos + "" + sourceCode + "_" + shopCode + "_0");
    }

    /**
     * Same navigation as toAfterDetailPage but logs through the hot-click statistics call.
     */
    public static void toHotAfterDetailPage(String sourceCode, String shopCode, SearchParams searchParams, int pos) {
        String url = SuningUrl.SERVE_M_SUNING_COM;
        SearchModule.homeBtnForward(Module.getApplication(), url + "detail/" + sourceCode + "");
        SearchStatisticsTools.setHotClickEvent(searchParams, pos + "" + sourceCode + "_" + shopCode + "_0");
    }

    /**
     * 获取用户custNo
     *
     * @return
     */
    public static String getCustNo() {
        // Returns an empty string when either the user service or its user info is missing.
        UserService userService = (UserService) SearchModule.getInstance().getService("user");
        if (userService == null || userService.getUserInfo() == null) {
            return "";
        }
        return userService.getUserInfo().custNum;
    }

    public static String getFromateDate() {
        // Builds a new formatter on every call, so callers on different threads never share one;
        // it uses the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }

    public static void hideKeyBoard(Context context, View view) {
        // A null context is ignored; the view must be non-null because its window token is read.
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyBoard(Context context, View view) {
        // Toggles the soft input with the HIDE_NOT_ALWAYS flag; the view argument is not used.
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows the cart count on the badge, showing the over-99 text for counts above 99 and hiding
     * the badge for zero or less.
     */
    public static void updateCartNum(TextView tv, SuningBaseActivity activity) {
        TransactionService transactionService = (TransactionService) activity.getService("shop_cart");
        int num = transactionService.getCartNum();

        if (num > 0) {
            tv.setVisibility(View.VISIBLE);
            if (num > 99) {
                tv.setText(StringUtil.getString(R.string.shoppingcart_tab_num_more_99));
            } else {
                tv.setText(String.valueOf(num));
            }
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            tv.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 搜索联想页-显示购物车,1：显示
     *
     * @return
     */
    public static boolean isShowCart() {
        // Each of these switch checks treats only the stored value "1" as on, with "0" as the
        // default when nothing is stored.
        return "1".equals(SearchSwitchSPManager.getInstance(SearchModule.getInstance().getApplication()).getSwitchValue("", "0"));
    }

    /**
     * 搜索联想页-显示猜你喜欢
     *
     * @return
     */
    public static boolean isShowSimilar() {
        return "1".equals(SearchSwitchSPManager.getInstance(SearchModule.getInstance().getApplication()).getSwitchValue("", "0"));

    }

    /**
     * 是否请求广告
     *
     * @return
     */
    public static boolean isRequestAd() {
        return "1".equals(SearchSwitchSPManager.getInstance(SearchModule.getInstance().getApplication()).getSwitchValue("", "0"));
    }

    /**
     * 小屏幕是否隐藏广告
     *
     * @return
     */
    public static boolean isHideAd() {
        // Hides ads only when the small-screen switch is "1" and the width is below 720; since
        // getScreenWidth falls back to 720, a missing device service never hides them.
        return "1".equals(SearchSwitchSPManager.getInstance(SearchModule.getInstance().getApplication()).getSwitchValue("ss_Smallscreen", "0")) && getScreenWidth() < 720;
    }

    /**
     * 豆腐块大图高度
     *
     * @return
     */
    public static int getDouFuBigHeight() {
        // Half of the width minus 20, scaled by 550/370; width 720 gives 350 * 550 / 370 = 520
        // after integer division.
        return ((getScreenWidth() - 20) / 2) * 550 / 370;
    }

    /**
     * Left-pads with zeros to 18 characters by inserting into an 18-zero buffer and cutting it
     * back to 18. For "12345", the insert at offset 13 gives 13 zeros, the id and 5 zeros, and
     * substring keeps 13 zeros plus "12345". Longer ids are returned unchanged and empty input
     * gives "".
     */
    public static String getproductCode18(String productId) {
        if (!TextUtils.isEmpty(productId)) {
            final int length = productId.length();
            if (length >= 18) {
                return productId;
            }
            StringBuilder stringBuilder = new StringBuilder("000000000000000000");
            stringBuilder.insert(18 - length, productId);
            return stringBuilder.substring(0, 18);
        }
        return "";
    }

    /**
     * Returns the name between the last slash and the last dot, so "a/b/clip.mp4" gives "clip". A
     * null URL, a missing dot or a dot before the last slash throws, and the catch turns that into
     * "".
     */
    public static String getVideoId(String videoUrl) {
        try {
            return videoUrl.substring(videoUrl.lastIndexOf("/") + 1,
                    videoUrl.lastIndexOf("."));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * DNS开关
     *
     * @return
     */
    public static boolean getDNSSwtichValue() {
        // Unlike the other switches, this one defaults to "1", so it reads as on when nothing is
        // stored.
        return "1".equals(SearchSwitchSPManager.getInstance(SearchModule.getApplication()).getSwitchValue("", "1"));
    }

    /**
     * 从SV跳转到h5，参数为环境、搜索关键词和分类
     *
     * @param context
     * @param params
     */
    public static void toSunny(Context context, SearchParams params) {
        // Builds the route string as the environment part, then "$$", the keyword, "$$" and the
        // category id, with null keyword or category written as empty text.
        String url;
        StringBuffer sb = new StringBuffer();
        Bundle bundle = new Bundle();
        String env = "";
        if (!"".equals(SuningUrl.ENVIRONMENT)) {
            if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
                env = "";
            } else if ("".equals(SuningUrl.ENVIRONMENT)) {
                env = "";
            } else if ("".equals(SuningUrl.ENVIRONMENT)) {
                env = "";
            }
        }
        url = sb.append("")
                .append(env)
                .append("$$")
                .append(params.keyword != null ? params.keyword : "")
                .append("$$")
                .append(params.categoryId != null ? params.categoryId : "")
                .toString();
        bundle.putString("", url);
        SearchModule.pageRouter(context, 0, 240005, bundle);
    }

    public static boolean isLogin() {
        // Delegates directly to the module's user service.
        return SearchModule.getInstance().getUserService().isLogin();
    }

    /**
     * The callback fills the returned array only when the city, town, store and supplier codes are
     * all non-empty; otherwise every entry stays null. Slot 0 joins the four codes with
     * underscores, slot 1 holds the poi id with city and district query parts, and slots 2 and 3
     * hold the store tips and store char.
     */
    public static String[] getShopPoint() {
        final String[] ss = {null, null, null, null};
        ShopPointHelper.getLocalShopPoint(SearchModule.getApplication(), new ShopPointHelper.ShopPointCallback() {

            @Override
            public void onShopPoint(ShopPointBean shopPointBean) {
                if (shopPointBean != null && shopPointBean.getResultData() != null) {
                    if (!TextUtils.isEmpty(shopPointBean.getResultData().getCityCode()) && !TextUtils.isEmpty(shopPointBean.getResultData().getTownCode())
                            && !TextUtils.isEmpty(shopPointBean.getResultData().getStoreCode()) && !TextUtils.isEmpty(shopPointBean.getResultData().getSupplierCode())) {
                        ss[0] = shopPointBean.getResultData().getCityCode() + "_" + shopPointBean.getResultData().getTownCode() + "_" + shopPointBean.getResultData().getStoreCode() + "_" + shopPointBean.getResultData().getSupplierCode();
                        ss[1] = "" + shopPointBean.getResultData().getPoiId() + "&cityCode=" + shopPointBean.getResultData().getCityCode() + "&districtCode=" + shopPointBean.getResultData().getTownCode();
                        ss[2] = shopPointBean.getResultData().getStoreCharTips();
                        ss[3] = shopPointBean.getResultData().getStoreChar();
                    }
                }
            }
        });
        return ss;
    }

    public static String[] getShopOneHourPoint() {
        // Entries start as empty strings: slot 0 gets the poi town code, and slots 1 and 2 get the
        // store and merchant codes of stores whose format is "1".
        final String[] ss = {"", "", ""};
        ShopPointHelper.getLocalShopOneHour(SearchModule.getApplication(), new ShopPointHelper.OneHourCallback() {
            @Override
            public void onShopOneHour(ShopOneHourBean shopOneHourBean) {
                if (shopOneHourBean != null && shopOneHourBean.getResultData() != null &&
                        shopOneHourBean.getResultData().getPoi() != null && !TextUtils.isEmpty(shopOneHourBean.getResultData().getPoi().getTownCode())) {
                    ss[0] = shopOneHourBean.getResultData().getPoi().getTownCode();
                }
                if (shopOneHourBean != null && shopOneHourBean.getResultData() != null
                        && shopOneHourBean.getResultData().getStoreList() != null) {
                    List<ShopOneHourBean.ResultDataBean.StoreListBean> listShops = shopOneHourBean.getResultData().getStoreList();
                    // Every matching store overwrites the earlier ones, so the last store in the
                    // list with format "1" wins for each code.
                    for (int i = 0; i < listShops.size(); i++) {
                        ShopOneHourBean.ResultDataBean.StoreListBean shopBean = listShops.get(i);
                        if (shopBean != null) {
                            if ("1".equals(shopBean.getStoreFormat())) {
                                if (!TextUtils.isEmpty(shopBean.getStoreCode())) {
                                    ss[1] = shopBean.getStoreCode();
                                }
                                if (!TextUtils.isEmpty(shopBean.getMerchantCode())) {
                                    ss[2] = shopBean.getMerchantCode();
                                }
                            }
                        }
                    }

                }
            }
        });
        return ss;
    }

    public static String[] getJiaLeFu() {
        // Five slots: town code, store code, merchant code, store format, and a combined key. The
        // locals track the values that the combined key needs.
        final String[] ss = {"", "", "", "", ""};
        ShopPointHelper.getLocalShopOneHour(SearchModule.getApplication(), new ShopPointHelper.OneHourCallback() {
            @Override
            public void onShopOneHour(ShopOneHourBean shopOneHourBean) {
                String cityCode = "";
                String townCode = "";
                String storeCode = "";
                String merchantCode = "";
                if (shopOneHourBean != null && shopOneHourBean.getResultData() != null &&
                        shopOneHourBean.getResultData().getPoi() != null && !TextUtils.isEmpty(shopOneHourBean.getResultData().getPoi().getTownCode())) {
                    ss[0] = shopOneHourBean.getResultData().getPoi().getTownCode();
                    // City and town are taken from the poi only when its town code is non-empty;
                    // the city code itself may still be empty.
                    cityCode = shopOneHourBean.getResultData().getPoi().getCityCode();
                    townCode = shopOneHourBean.getResultData().getPoi().getTownCode();
                }
                if (shopOneHourBean != null && shopOneHourBean.getResultData() != null
                        && shopOneHourBean.getResultData().getStoreList() != null) {
                    List<ShopOneHourBean.ResultDataBean.StoreListBean> listShops = shopOneHourBean.getResultData().getStoreList();
                    // As in getShopOneHourPoint, later stores that pass the format check overwrite
                    // earlier ones.
                    for (int i = 0; i < listShops.size(); i++) {
                        ShopOneHourBean.ResultDataBean.StoreListBean shopBean = listShops.get(i);
                        if (shopBean != null) {
                            if ("".equals(shopBean.getStoreFormat())) {
                                if (!TextUtils.isEmpty(shopBean.getStoreCode())) {
                                    ss[1] = shopBean.getStoreCode();
                                    storeCode = shopBean.getStoreCode();
                                }
                                if (!TextUtils.isEmpty(shopBean.getMerchantCode())) {
                                    ss[2] = shopBean.getMerchantCode();
                                    merchantCode = shopBean.getMerchantCode();
                                }
                                if (!TextUtils.isEmpty(shopBean.getStoreFormat())) {
                                    ss[3] = shopBean.getStoreFormat();
                                }
                            }
                        }
                    }

                }
                // The combined city_town_store_merchant key is written only when all four parts
                // are non-empty, so slot 4 stays empty if any is missing.
                if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(townCode) && !TextUtils.isEmpty(storeCode) && !TextUtils.isEmpty(merchantCode)) {
                    ss[4] = cityCode + "_" + townCode + "_" + storeCode + "_" + merchantCode;
                }
            }
        });
        return ss;
    }

    public static String getAppChannelId() {
        // Empty string when the device-info service is missing.
        String deployChannelIds = "";
        DeviceInfoService deviceInfoService = (DeviceInfoService) SearchModule.getInstance().getService("device_info");
        if (deviceInfoService != null) {
            deployChannelIds = deviceInfoService.channelID;
        }
        return deployChannelIds;
    }


    /**
     * Encrypts with AesUtil and URL-encodes the result as UTF-8. Returns null for empty input or
     * when either step throws, and the exception is logged.
     */
    public static String encrypt(String ecodeStr) {
        String eniceStc = null;
        if (!TextUtils.isEmpty(ecodeStr)) {
            try {
                eniceStc = URLEncoder.encode(AesUtil.encrypt(ecodeStr), "utf-8");
            } catch (Exception e) {
                SuningLog.e(e.toString());
            }
        }
        return eniceStc;
    }
}
