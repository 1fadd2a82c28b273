/*
 * Turns a product-detail JSON response into a CommodityDetail. parseProductDetail needs an
 * "itemInfo" object with "data", hands that to ItemDetailParser, and then runs a fixed sequence of
 * private parsers that fill goodsInfo and the detail's lists. The order of these calls matters.
 * parseCategoryInfo stores "mastermap" in the masterMap field, which parseImageUrls later reads.
 * parseLimitInfo runs before parseCategoryInfo, so its video URLs can be cleared. parsePriceInfo
 * sets vendorCode before the phone URL and image URLs are built from it. A missing item block is
 * reported through NetFailTracker and StatisticsTracker, and the method returns false.
 */
package com.mivaro.mobile.ebuy.commodity.home.factory;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityModule;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.LabelItem;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.PopItemInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.StringTripleInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.H5UrlProvider;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.util.CommonUtil;
import com.mivaro.mobile.ebuy.commodity.util.NetFailTracker;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情数据解析类
 */
public class ProductInfoParser {
    /**
     * Static hook that every method checks first through PatchProxy.proxy; when the proxy result
     * has isSupported set, that result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the "mastermap" string from the most recent parse; parseCategoryInfo overwrites it on
     * each successful path, and parseProductDetail then passes it to parseImageUrls.
     */
    private String masterMap = "";

    /**
     * 解析商品基本信息
     */
    public boolean parseProductDetail(JSONObject obj, CommodityDetail itemDetail, String errMsg) {
        // Gives the hook a chance to supply the whole boolean result before any parsing.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, itemDetail, errMsg}, this, changeQuickRedirect, false, 4953, new Class[]{JSONObject.class, CommodityDetail.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (itemDetail == null) {
            itemDetail = new CommodityDetail();
        }
        itemDetail.clear();
        //-----------商品信息------------------------------------------
        JSONObject jObj = obj.optJSONObject("itemInfo");
        // This is the only path that can return true; a missing "itemInfo", or one without "data",
        // falls through to the failure report below.
        if (jObj != null && jObj.has("data")) {
            // A false result here returns at once, without the NetFailTracker and
            // StatisticsTracker reporting that the missing-item path does.
            boolean parseSuccess = new ItemDetailParser().parseItemDetail(jObj.optJSONObject("data"), itemDetail);
            if (!parseSuccess) {
                return false;
            }
            // The steps below read and write goodsInfo fields directly, so they need it to exist.
            if (itemDetail.goodsInfo == null) {
                return false;
            }
            //------------销量------------
            if (obj.has("saleNumsInfo")) {
                // optJSONObject yields null when the value is not an object; parseSaleNum checks
                // for null.
                JSONObject saleNumObj = obj.optJSONObject("saleNumsInfo");
                parseSaleNum(saleNumObj, itemDetail);
            }
            //------------限购信息------------
            if (obj.has("yzmActivityInfo")) {
                // Runs before parseCategoryInfo, so the video URLs it may set can still be cleared
                // there when there is no mastermap and no image.
                JSONObject yzmObj = obj.optJSONObject("yzmActivityInfo");
                parseLimitInfo(yzmObj, itemDetail);
            }

            // Called unconditionally because it reads top-level keys and sets masterMap, which the
            // image step at the end depends on.
            parseCategoryInfo(obj, itemDetail);
            if (obj.has("invStatus")) {
                // When "invStatus" is absent, salestatus and hasStorage are left as they were,
                // which affects whether parseBubbleList proceeds.
                parseInvStatus(obj.optString("invStatus"), itemDetail);
            }
            // A missing "priceInfo" array gives null, and parsePriceInfo returns without touching
            // the prices.
            parsePriceInfo(obj.optJSONArray("priceInfo"), itemDetail);
            // 构建高清大图链接
            buildPhoneUrl(itemDetail);
            //解析气泡信息
            parseBubbleList(obj, itemDetail);
            // 新人信息
            if (obj.has("newManObj")) {
                JSONObject jsonObject = obj.optJSONObject("newManObj");
                parseNewManInfo(jsonObject, itemDetail);
            }
            // commObj 参数
            String pomp = "";
            String jumpUrl = "";
            if (obj.has("commObj")) {
                JSONObject jsonObject = obj.optJSONObject("commObj");
                if (jsonObject != null) {
                    if (jsonObject.has("detailSpeedUrl")) {
                        itemDetail.goodsInfo.detailUrlParams = jsonObject.optString("detailSpeedUrl");
                    }
                    if (jsonObject.has("allpowerful")) {
                        itemDetail.goodsInfo.allpowerful = jsonObject.optString("allpowerful");
                    }
                    if (jsonObject.has("prescriptionLabel")) {
                        pomp = jsonObject.optString("prescriptionLabel");
                    }
                    if (jsonObject.has("yzmShopJumpUrl")) {
                        jumpUrl = jsonObject.optString("yzmShopJumpUrl");
                    }
                }
            }

            // 解析接口服务信息
            parseServiceLabels(obj, itemDetail, pomp, jumpUrl);

            //-----------商品图片-----------------------------------------
            if (itemDetail.imageList == null || itemDetail.imageList.isEmpty()) {
                // masterMap-based URLs are built only when no images are present yet; an existing
                // list is kept as it is.
                parseImageUrls(masterMap, itemDetail);
            }
            return true;
        }
        // Reached when itemInfo is missing or has no "data"; an empty errMsg is replaced with a
        // resource string before reporting.
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = CommodityModule.getApplication().getString(R.string.cmody_commodity_error_modle_name_no_this_else);
        }
        // Records the failure against the main activity name using the resource-string title and
        // errMsg.
        NetFailTracker.reportFail(CommodityModule.getApplication().getString(R.string.cmody_commodity_error_modle_name_no_this_goods),
                "com.mivaro.mobile.ebuy.commodity.CommodityMainActivity", "", "", errMsg, null);
        StatisticsTracker.reportError("", itemDetail);
        return false;
    }

    /**
     * 解析商品图片链接列表
     */
    private void parseImageUrls(String mPicUrlMark, CommodityDetail itemDetail) {
        // Always rebuilds imageList from scratch: with no mark or no goodsInfo it holds a single
        // "image" placeholder, otherwise one URL per numeric entry of the mark.
        if (PatchProxy.proxy(new Object[]{mPicUrlMark, itemDetail}, this, changeQuickRedirect, false, 4954, new Class[]{String.class, CommodityDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        if (itemDetail.imageList == null) {
            itemDetail.imageList = new ArrayList<>();
        }
        itemDetail.imageList.clear();
        CommodityDetailInfo itemInfo = itemDetail.goodsInfo;
        // The placeholder keeps the list non-empty, so callers still have one entry to show.
        if (TextUtils.isEmpty(mPicUrlMark) || itemInfo == null) {
            itemDetail.imageList.add("image");
            return;
        }
        // The mark is a comma-separated list of image indexes, for example "1,2,3".
        String[] imgUrlType = mPicUrlMark.split(",");
        // 需要获取网络情况
        NetConnectService netService = ((NetConnectService) Module.getService("net_connect"));
        int imgSize = 400;
        // imgSize is 400 for any non-empty network type other than "wifi", and 800 otherwise.
        if (!"".equals(netService.getMobileNetType()) && !"wifi".equals(netService.getMobileNetType())) {
            imgSize = 400;
        } else {
            imgSize = 800;
        }
        // Counts successfully parsed entries, so the first valid index, not the first raw token,
        // becomes the share image.
        int i = 0;
        for (String temp : imgUrlType) {
            try {
                int index = Integer.parseInt(temp);
                //----------图片类型 1 与 2 互换------------------------------------
                if (1 == index && !"2".equals(itemInfo.productType) && mPicUrlMark.contains("1,2")) {
                    index = 2;
                } else if (2 == index && !"2".equals(itemInfo.productType) && mPicUrlMark.contains("1,2")) {
                    index = 1;
                }
                //-----------------------------------------------------
                String imageUrl = ImageUrlBuilder.buildImgMoreURI(itemInfo.goodsCode, itemInfo.vendorCode, index, imgSize, itemInfo.imgVersion);
                //分享图标为第一张小图
                if (i == 0) {
                    // The share image uses the unswapped index and always size 400; in the "1,2,3"
                    // example it points to image 1 while the list starts with image 2.
                    itemInfo.shareImageUrl = ImageUrlBuilder.buildImgMoreURI(itemInfo.goodsCode, itemInfo.vendorCode, Integer.parseInt(temp), 400, itemInfo.imgVersion);
                }
                i++;
                itemDetail.imageList.add(imageUrl);
            } catch (NumberFormatException e) {
                SuningLog.e("imageUrl index is error");
            }
        }
        // Done after the loop, so the promotion aura URL sits at index 0 and every built image
        // moves down by one.
        if (!TextUtils.isEmpty(itemDetail.getGoodsInfo().promotionAura)) {
            itemDetail.imageList.add(0, itemDetail.getGoodsInfo().promotionAura);
        }
    }

    /**
     * 解析接口中的服务信息
     */
    private void parseServiceLabels(JSONObject obj, CommodityDetail itemDetail, String pomp, String jumpUrl) {
        if (PatchProxy.proxy(new Object[]{obj, itemDetail, pomp, jumpUrl}, this, changeQuickRedirect, false, 4955, new Class[]{JSONObject.class, CommodityDetail.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Entries are appended in a fixed order: the "yzmPlace1" labels, then the prescription
        // label, then the shop-qualification entry.
        ArrayList<PopItemInfo> serviceInfoList = new ArrayList<>();
        //解析返回的服务标签
        JSONObject serviceInfo = obj.optJSONObject("serviceLabelInfo");
        if (serviceInfo != null) {
            JSONArray array1 = serviceInfo.optJSONArray("yzmPlace1");
            if (array1 != null && array1.length() > 0) {
                int length = array1.length();
                for (int i = 0; i < length; i++) {
                    JSONObject tmp = array1.optJSONObject(i);
                    // A label is kept only when both its description and its name are non-empty;
                    // labelName is used as both context and title.
                    if (!TextUtils.isEmpty(tmp.optString("labelDesc")) && !TextUtils.isEmpty(tmp.optString("labelName"))) {
                        PopItemInfo info = new PopItemInfo();
                        info.serviceDetail = tmp.optString("labelDesc");
                        info.serviceContext = tmp.optString("labelName");
                        info.serviceTitle = tmp.optString("labelName");
                        info.serviceLabelId = tmp.optString("labelCode");
                        info.logo = tmp.optString("logo");
                        info.supplementImage = R.drawable.cmody_service_default_lable;
                        info.docLink = tmp.optString("docLink");
                        serviceInfoList.add(info);
                    }
                }
            }
        }
        // 处方标签
        if (!TextUtils.isEmpty(pomp)) {
            PopItemInfo info = new PopItemInfo();
            info.serviceContext = pomp;
            info.serviceTitle = pomp;
            info.supplementImage = R.drawable.cmody_service_default_lable;
            serviceInfoList.add(info);
        }
        // 店铺资质
        if (!TextUtils.isEmpty(jumpUrl)) {
            // The shop-qualification entry takes its texts from string resources and uses the
            // commObj jump URL as its docLink.
            PopItemInfo info = new PopItemInfo();
            info.serviceContext = CommonUtil.getStringById(R.string.cmody_service_shopzizhi);
            info.serviceTitle = CommonUtil.getStringById(R.string.cmody_service_shopzizhi);
            info.serviceLabel = CommonUtil.getStringById(R.string.cmody_service_godetail);
            info.supplementImage = R.drawable.cmody_service_dialog_defoutlogo_zi;
            info.docLink = jumpUrl;
            serviceInfoList.add(info);
        }
        // productItems is replaced only when at least one entry was built; otherwise any earlier
        // value stays.
        if (serviceInfoList.size() > 0) {
            itemDetail.productItems = serviceInfoList;
        }
    }

    /**
     * 解析气泡数据
     */
    private void parseBubbleList(JSONObject obj, CommodityDetail itemDetail) {
        if (PatchProxy.proxy(new Object[]{obj, itemDetail}, this, changeQuickRedirect, false, 4956, new Class[]{JSONObject.class, CommodityDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bubbles are parsed only when the key exists and hasStorage equals the value
        // parseInvStatus assigns in every branch.
        if (!obj.has("bubbleUrlInfo") || !TextUtils.equals("", itemDetail.goodsInfo.hasStorage)) {
            return;
        }
        ArrayList<LabelItem> list = new ArrayList<>();
        JSONArray jsonArray = obj.optJSONArray("bubbleUrlInfo");
        // A missing or empty array leaves labels untouched, instead of setting it to an empty
        // list.
        if (jsonArray != null && jsonArray.length() != 0) {
            try {
                int length = jsonArray.length();
                LabelItem item;
                JSONObject jsonObject;
                for (int i = 0; i < length; i++) {
                    // getJSONObject throws for a non-object element; the catch sits outside the
                    // loop, so the later elements are skipped but the items already collected are
                    // still stored.
                    jsonObject = jsonArray.getJSONObject(i);
                    String avatar = jsonObject.optString("memberLogo");
                    String name = jsonObject.optString("nickName");
                    String priceTxt = jsonObject.optString("pollPrice");
                    String urlTxt = jsonObject.optString("pollMsg");
                    // 如果这4个字段有任何一个为空，则不插入
                    if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(name) || TextUtils.isEmpty(priceTxt) || TextUtils.isEmpty(urlTxt)) {
                        continue;
                    }
                    item = new LabelItem();
                    // The fields are mapped as avatar to label, nickname to value, poll price to
                    // code, and poll message to hint.
                    item.label = avatar;
                    item.value = name;
                    item.code = priceTxt;
                    item.hint = urlTxt;
                    list.add(item);
                }
            } catch (JSONException e) {
                SuningLog.e("commodity getBubbleList error " + e.toString());
            }
            itemDetail.labels = list;
        }
    }

    /**
     * 销售数量 解析
     */
    private void parseSaleNum(JSONObject obj, CommodityDetail itemDetail) {
        if (PatchProxy.proxy(new Object[]{obj, itemDetail}, this, changeQuickRedirect, false, 4957, new Class[]{JSONObject.class, CommodityDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // saleNum changes only when "saleNumMsg" is present, so a null or incomplete object keeps
        // the previous value.
        if (obj != null && obj.has("saleNumMsg")) {
            itemDetail.goodsInfo.saleNum = obj.optString("saleNumMsg");
        }
    }

    /**
     * parse 分类信息
     *
     * @param result 网络拿回来的JSONObject对象
     */
    private void parseCategoryInfo(JSONObject result, CommodityDetail itemDetail) {
        if (PatchProxy.proxy(new Object[]{result, itemDetail}, this, changeQuickRedirect, false, 4958, new Class[]{JSONObject.class, CommodityDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        CommodityDetailInfo info = itemDetail.getGoodsInfo();
        // Each optString call here writes an empty string when its key is absent, so the earlier
        // values of categoryIds and kyqSwitch are replaced.
        info.categoryIds = result.optString("categoryIds");
        info.isCshop = true;
        info.kyqSwitch = result.optString("kyqSwitch");
        // Storing mastermap in the field is what lets parseImageUrls use it later, after
        // ItemDetailParser has had its chance to supply images.
        masterMap = result.optString("mastermap");
        // With no mastermap and no images, the video URL and duration are cleared, including any
        // URL parseLimitInfo set just before.
        if (TextUtils.isEmpty(masterMap) && (null == itemDetail.imageList || itemDetail.imageList.isEmpty())) {
            // mastermap为空且无图片时清空视频
            info.imgVideoMp4Url = "";
            info.videoTime = "";
        }
    }

    /**
     * parse库存状态
     *
     * @param invStatus 库存状态值
     */
    private void parseInvStatus(String invStatus, CommodityDetail itemDetail) {
        if (PatchProxy.proxy(new Object[]{invStatus, itemDetail}, this, changeQuickRedirect, false, 4959, new Class[]{String.class, CommodityDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        CommodityDetailInfo info = itemDetail.goodsInfo;
        info.invStatus = invStatus;
        // invStatus "1" and "2" are copied into salestatus, and every other value, empty included,
        // maps to "3"; hasStorage gets the same value in all three branches.
        if ("1".equals(info.invStatus)) {
            info.salestatus = "1";
            info.hasStorage = "";
        } else if ("2".equals(info.invStatus)) {
            info.salestatus = "2";
            info.hasStorage = "";
        } else {
            info.salestatus = "3";
            info.hasStorage = "";
        }
    }

    /**
     * parse 价格
     *
     * @param result 网络拿回来的JSONArray对象
     */
    private void parsePriceInfo(JSONArray result, CommodityDetail itemDetail) {
        if (PatchProxy.proxy(new Object[]{result, itemDetail}, this, changeQuickRedirect, false, 4960, new Class[]{JSONArray.class, CommodityDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result == null) {
            return;
        }
        CommodityDetailInfo info = itemDetail.getGoodsInfo();
        // Only the first price entry is read; any others in the array are ignored.
        if (result.length() > 0) {
            JSONObject productPrice = result.optJSONObject(0);
            // shopCode is filled from the vendor only when it is still empty, whereas vendorCode
            // is always overwritten.
            if (TextUtils.isEmpty(info.shopCode)) {
                info.shopCode = productPrice.optString("vendor");
            }
            info.vendorCode = productPrice.optString("vendor");
            info.vendorType = productPrice.optString("vendorType");
            info.priceType = productPrice.optString("priceType");

            // 解析tm的区间价格
            if ("1".equals(info.productType)) {
                parseTmPriceRange(productPrice.optString("promotionPrice"), info);
            }

            info.sellingPrice = productPrice.optString("promotionPrice");
            info.lowerPrice = productPrice.optString("lowerPrice");
            info.cashPrice = productPrice.optString("cashOut");
            info.netPrice = productPrice.optString("netPrice");
            info.plantCode = productPrice.optString("plantCode");
            // The SKU map is emptied whenever a price entry is parsed.
            if (itemDetail.getSkuMap() != null) {
                itemDetail.getSkuMap().clear();
            }
        }
    }

    private void parseTmPriceRange(String priceRange, CommodityDetailInfo info) {
        if (PatchProxy.proxy(new Object[]{priceRange, info}, this, changeQuickRedirect, false, 4961, new Class[]{String.class, CommodityDetailInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (priceRange == null) {
            return;
        }
        // Only an exact two-part split counts as a range: "99.00-199.00" gives low "99.00", high
        // "199.00" and sets the flag. A single price, or a value with three or more parts, leaves
        // the fields unchanged.
        String[] spacePrice = priceRange.split("-");
        if (spacePrice.length == 2) {
            info.tmLowSellingPrice = spacePrice[0];
            info.tmHighSellingPrice = spacePrice[1];
            info.isTmSpacePrice = true;
        }
    }

    /*
     * 计算并设置手机高清大图url
     */
    private void buildPhoneUrl(CommodityDetail product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 4962, new Class[]{CommodityDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds base URL + "speedGraphicNewdetails/androidGraphicDetails_" +
        // vendor_part_catalog_category + ".html". For example, vendor "V1", goodsCode "G1", no
        // passPartNumber, catalog "10051" and no categoryCode give "..._V1_G1_10051_0.html".
        CommodityDetailInfo itemInfo = product.goodsInfo;
        String catalogId = itemInfo.catalogId;
        String partNumber = "";
        // passPartNumber takes priority over goodsCode when it is non-empty.
        if (TextUtils.isEmpty(itemInfo.passPartNumber)) {
            partNumber = itemInfo.goodsCode;
        } else {
            partNumber = itemInfo.passPartNumber;
        }
        StringBuilder buffer = new StringBuilder();
        buffer.append(H5UrlProvider.getBaseUrl());
        buffer.append("speedGraphicNewdetails/androidGraphicDetails_");
        buffer.append(itemInfo.vendorCode);
        buffer.append("_");
        buffer.append(partNumber);
        buffer.append("_");
        buffer.append(catalogId);
        buffer.append("_");
        // An empty categoryCode is written as 0, so the URL always has four underscore-separated
        // parts.
        if (!TextUtils.isEmpty(itemInfo.categoryCode)) {
            buffer.append(itemInfo.categoryCode);
        } else {
            buffer.append(0);
        }
        buffer.append(".html");
        itemInfo.phoneUrl = buffer.toString();
    }

    /**
     * 限购活动信息
     */
    private void parseLimitInfo(JSONObject obj, CommodityDetail itemDetail) {
        if (PatchProxy.proxy(new Object[]{obj, itemDetail}, this, changeQuickRedirect, false, 4963, new Class[]{JSONObject.class, CommodityDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing changes unless a "data" object is present; limitDesc on its own, without data,
        // is ignored.
        if (obj == null) {
            return;
        }
        String limitDesc = obj.optString("limitDesc");
        JSONObject data = obj.optJSONObject("data");

        if (data != null) {
            String baseCount = data.optString("baseCount");
            String minAmount = data.optString("minAmount");

            int count = CommonUtil.parseInt(baseCount);
            int min = CommonUtil.parseInt(minAmount);

            if (!TextUtils.isEmpty(limitDesc)) {
                itemDetail.goodsInfo.limitDesc = limitDesc;
            }

            // limitCount is set only for a positive count, while lowerLimitCount is always set and
            // never below 1. For example, baseCount "5" and minAmount "0" give limitCount "5" and
            // lowerLimitCount "1".
            if (count > 0) {
                itemDetail.goodsInfo.limitCount = String.valueOf(count);
            }

            if (min <= 0) {
                min = 1;
            }
            itemDetail.goodsInfo.lowerLimitCount = String.valueOf(min);
            // Both the video URL and its cover must be non-empty, so the pair is never updated
            // halfway.
            if (!TextUtils.isEmpty(data.optString("graphicPicUrl")) && !TextUtils.isEmpty(data.optString("imgUrl"))) {
                itemDetail.goodsInfo.imgVideoMp4Url = data.optString("graphicPicUrl");
                itemDetail.goodsInfo.imgVideoCoverUrl = data.optString("imgUrl");
            }
        }
    }

    /**
     * 解析新人信息
     */
    private void parseNewManInfo(JSONObject json, CommodityDetail itemDetail) {
        if (PatchProxy.proxy(new Object[]{json, itemDetail}, this, changeQuickRedirect, false, 4964, new Class[]{JSONObject.class, CommodityDetail.class}, Void.TYPE).isSupported) {
            return;
        }
        if (json == null) {
            return;
        }
        // A new StringTripleInfo replaces shopInfo whenever the object is non-null; its summary is
        // the "yzmNewManButton" text.
        StringTripleInfo infoTmp = new StringTripleInfo();
        infoTmp.setTitle(json.optString(""));
        infoTmp.setSubtitle(json.optString(""));
        infoTmp.setSummary(json.optString("yzmNewManButton"));
        itemDetail.shopInfo = infoTmp;
    }
}
