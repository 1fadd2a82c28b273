/*
 * Fills a CommodityDetail from a product-detail JSON object. parseItemDetail drives the flow:
 * parseBaseInfo first creates and attaches a fresh CommodityDetailInfo, and every later step reads
 * and changes that same object through getGoodsInfo, so base info must be parsed before anything
 * else. Goods info then supplies goodsCode and imageCount, which the picture, color-map and
 * selector steps depend on. The item type chooses one of two sources for the color and version
 * selectors: a cluster block with plain names or a character block with display names. The parse
 * counts as successful only when itemInfoVo is present.
 */
package com.mivaro.mobile.ebuy.commodity.home.factory;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductVersion;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.SelectableProduct;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.util.ImageUrlHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemDetailParser {

    ItemDetailParser() {
    }

    /**
     * @return success or not
     */
    boolean parseItemDetail(JSONObject data, CommodityDetail commodityDetail) {

        // Runs even when the payload is rejected below, so a failed parse still leaves a new goods
        // info with its base fields on commodityDetail.
        parseBaseInfo(data, commodityDetail);

        // Without itemInfoVo nothing else is read and control falls through to the error report.
        if (data.optJSONObject("itemInfoVo") != null) {

            parseGoodsInfo(data.optJSONObject("itemInfoVo"), commodityDetail);

            // Must follow parseGoodsInfo, because the picture loop is capped by the imageCount set
            // there.
            parseMainPictureSection(data, commodityDetail);

            if (data.optJSONObject("groupInfoVO") != null) {
                parseCategoryInfo(data.optJSONObject("groupInfoVO"), commodityDetail);
            }

            String type = commodityDetail.getGoodsInfo().productType;
            // Cluster data applies to type "3" and to any type containing "4-", such as "4-0" or
            // "4-1"; it uses the plain name fields, so isNew is false.
            if (data.optJSONObject("ItemClusterDisplayVO") != null &&
                    ("3".equals(type) || type.contains("4-"))) {

                JSONObject clusterDisplayVO = data.optJSONObject("ItemClusterDisplayVO");
                JSONObject colorMap = clusterDisplayVO.optJSONObject("clusterPartMap");
                // The map is parsed before the lists because it sets currentColorId and
                // currentVersionId, which the list parsers match entries against.
                parseColorMap(colorMap, commodityDetail);

                boolean isNew = false;
                // 解析颜色的缩略图
                JSONArray colorArray = clusterDisplayVO.optJSONArray("colorList");
                parseColorList(colorArray, isNew, commodityDetail);

                // 解析版本
                JSONArray versionArray = clusterDisplayVO.optJSONArray("versionList");
                parseVersionList(versionArray, isNew, commodityDetail);
            }

            // Types "1" and "2" read the character block instead, which carries display-name
            // fields, hence isNew is true below.
            if (data.optJSONObject("CharacterInfoVO") != null && ("1".equals(type) || "2".equals(type))) {

                JSONObject uniqueSub = data.optJSONObject("CharacterInfoVO").optJSONObject("uniqueSubs");
                if (uniqueSub != null) {

                    JSONArray colorMapArray = uniqueSub.optJSONArray("colorMap");
                    if (colorMapArray != null && colorMapArray.length() > 0) {
                        // Only the first element of colorMap is used; any further maps are
                        // ignored.
                        JSONObject colorMap = colorMapArray.optJSONObject(0);
                        parseColorMap(colorMap, commodityDetail);
                    }

                    boolean isNew = true;
                    // 解析颜色的缩略图
                    JSONArray colorArray = uniqueSub.optJSONArray("color");
                    parseColorList(colorArray, isNew, commodityDetail);

                    // 解析版本
                    JSONArray versionArray = uniqueSub.optJSONArray("version");
                    parseVersionList(versionArray, isNew, commodityDetail);
                }
                JSONObject itemSubCount = data.optJSONObject("CharacterInfoVO").optJSONObject("itemSubCount");
                // The names in itemSubCount are used only if itemInfoVo gave no name, again
                // preferring the display name over the plain name.
                if (itemSubCount != null && commodityDetail.getGoodsInfo() != null) {
                    if (TextUtils.isEmpty(commodityDetail.getGoodsInfo().goodsName)) {
                        commodityDetail.getGoodsInfo().goodsName = itemSubCount.optString("itemDisplayName");
                        if (TextUtils.isEmpty(commodityDetail.getGoodsInfo().goodsName)) {
                            commodityDetail.getGoodsInfo().goodsName = itemSubCount.optString("itemName");
                        }
                    }
                }

            }

            JSONArray tagObjects = data.optJSONArray("videoLabels");
            parseTags(tagObjects, commodityDetail);
            // Success depends only on itemInfoVo being present; absent optional blocks just leave
            // their fields unset.
            return true;
        }
        StatisticsTracker.reportError("", commodityDetail);
        return false;
    }

    private void parseMainPictureSection(JSONObject data, CommodityDetail commodityDetail) {
        // 解析图片
        if (data.has("mainPictureList")) {
            JSONArray image = data.optJSONArray("mainPictureList");
            parseMainPictures(image, commodityDetail);
        }
    }
    private void parseBaseInfo(JSONObject data, CommodityDetail commodityDetail) {

        CommodityDetailInfo goodsInfo = new CommodityDetailInfo();
        goodsInfo.passPartNumber = data.optString("passPartNumber");

        goodsInfo.productType = data.optString("itemType");

        // Types "4-0" and "4-1" share isPass "4" and differ only in pptvFlag ("2" and "1"); any
        // other type is copied into isPass with an empty pptvFlag, so "3" gives isPass "3".
        if ("4-0".equals(goodsInfo.productType)) {

            goodsInfo.isPass = "4";
            goodsInfo.pptvFlag = "2";

        } else if ("4-1".equals(goodsInfo.productType)) {

            goodsInfo.isPass = "4";
            goodsInfo.pptvFlag = "1";

        } else {

            goodsInfo.pptvFlag = "";
            goodsInfo.isPass = goodsInfo.productType;
        }
        goodsInfo.appKyq = true;

        // optString returns an empty string for absent keys, so the fields set in this method are
        // never null.
        goodsInfo.catalogId = data.optString("catalogId");
        goodsInfo.twoCategoryId = data.optString("twoCategoryId");
        goodsInfo.videoTime = data.optString("time");
        goodsInfo.shopName = data.optString("shopName");
        goodsInfo.vendorCode = data.optString("vendorCode");
        goodsInfo.clusterId = data.optString("clusterId");

        commodityDetail.setGoodsInfo(goodsInfo);
    }

    private void parseGoodsInfo(JSONObject itemInfoVo, CommodityDetail commodityDetail) {

        CommodityDetailInfo goodsInfo = commodityDetail.getGoodsInfo();

        goodsInfo.goodsCode = itemInfoVo.optString("partNumber");
        goodsInfo.categoryCode = itemInfoVo.optString("categoryCode");

        // Prefers the display name and falls back to itemName when it is empty.
        goodsInfo.goodsName = itemInfoVo.optString("itemDisplayName");
        if (TextUtils.isEmpty(goodsInfo.goodsName)) {
            goodsInfo.goodsName = itemInfoVo.optString("itemName");
        }
        goodsInfo.brandId = itemInfoVo.optString("brandId");
        goodsInfo.brandName = itemInfoVo.optString("brandName");
        goodsInfo.brandCode = itemInfoVo.optString("brandCode");

        String temp = itemInfoVo.optString("businessFlag");
        // A missing or non-numeric businessFlag becomes 0; both "abc" and "" give 0.
        if (!TextUtils.isEmpty(temp)) {
            try {
                goodsInfo.businessFlag = Integer.parseInt(temp);
            } catch (NumberFormatException e) {
                goodsInfo.businessFlag = 0;
            }
        } else {
            goodsInfo.businessFlag = 0;
        }

        temp = itemInfoVo.optString("imageCount");
        // imageCount defaults to 1, not 0, so parseMainPictures still reads the first picture when
        // the count is missing or non-numeric; "5" gives 5 and "x" gives 1.
        if (!TextUtils.isEmpty(temp)) {
            try {
                goodsInfo.imageCount = Integer.parseInt(temp);
            } catch (NumberFormatException e) {
                goodsInfo.imageCount = 1;
            }
        } else {
            goodsInfo.imageCount = 1;
        }

    }

    private void parseCategoryInfo(JSONObject groupInfoVO, CommodityDetail commodityDetail) {

        CommodityDetailInfo goodsInfo = commodityDetail.getGoodsInfo();

        goodsInfo.categoryId = groupInfoVO.optString("categoryId");
        goodsInfo.categoryName = groupInfoVO.optString("categoryName");

    }

    /**
     * Flattens a map shaped {colorId: {versionId: productCode}} into one ProductVersion per
     * color/version pair, and records the pair whose product code equals goodsCode as the current
     * selection. For {"c1":{"v1":"P1","v2":"P2"}} with goodsCode "P2" it yields two entries and
     * sets currentColorId "c1" and currentVersionId "v2"; if several pairs match, the last one
     * visited wins.
     */
    private void parseColorMap(JSONObject colorMap, CommodityDetail commodityDetail) {

        if (colorMap != null) {

            CommodityDetailInfo goodsInfo = commodityDetail.getGoodsInfo();
            Iterator<String> colorIter = colorMap.keys();

            ArrayList<ProductVersion> productVersionList = new ArrayList<>();
            while (colorIter.hasNext()) {

                String colorKey = colorIter.next();
                JSONObject versionsMap = colorMap.optJSONObject(colorKey);
                Iterator<String> versionIter = versionsMap.keys();

                while (versionIter.hasNext()) {

                    String versionKey = versionIter.next();

                    ProductVersion productVersion = new ProductVersion();
                    productVersion.setColorId(colorKey);
                    productVersion.setVersionId(versionKey);

                    String productCode = versionsMap.optString(versionKey);
                    String aGoodCode = goodsInfo.goodsCode;

                    productVersion.setProductCode(productCode);
                    if (!TextUtils.isEmpty(productCode) && productCode.equals(aGoodCode)) {
                        // found
                        goodsInfo.currentColorId = colorKey;
                        goodsInfo.currentVersionId = versionKey;
                    }

                    productVersionList.add(productVersion);
                }
            }

            // A null map leaves the previous list and current ids untouched; otherwise the list is
            // replaced as a whole.
            goodsInfo.setColorVersionList(productVersionList);
        }
    }

    /**
     * Builds the color selector: an entry is checked when its id equals currentColorId or its part
     * number equals goodsCode, and a checked entry also updates currentColorId and colorName.
     * isNewVersion chooses display-name fields over plain names.
     */
    private void parseColorList(JSONArray colorArray, boolean isNewVersion, CommodityDetail commodityDetail) {

        CommodityDetailInfo goodsInfo = commodityDetail.getGoodsInfo();
        ArrayList<SelectableProduct> colorList = new ArrayList<>();

        if (colorArray != null) {

            int length = colorArray.length();
            for (int i = 0; i < length; i++) {

                SelectableProduct selectableProduct = new SelectableProduct();

                JSONObject color = colorArray.optJSONObject(i);
                String colorId = color.optString("characterValueId");
                String productCode = color.optString("partNumber");
                String goodCode = goodsInfo.goodsCode;
                if (goodsInfo.currentColorId.equals(colorId) || (goodCode != null && goodCode.equals(productCode))) {
                    selectableProduct.setChecked(true);
                    goodsInfo.currentColorId = colorId;
                    if (isNewVersion) {
                        goodsInfo.colorName = color.optString("characterValueDisplayName");
                    } else {
                        goodsInfo.colorName = color.optString("characterValueName");
                    }
                } else {
                    selectableProduct.setChecked(false);
                }

                // currentColorName is written for every entry, so it ends up holding the value
                // from the last entry in the array.
                if (isNewVersion) {
                    goodsInfo.currentColorName = color.optString("characterDisplayName");
                    selectableProduct.setName(color.optString("characterValueDisplayName"));
                } else {
                    goodsInfo.currentColorName = color.optString("characterName");
                    selectableProduct.setName(color.optString("characterValueName"));
                }
                selectableProduct.setId(colorId);
                selectableProduct.setPartNumber(productCode);
                // Each color's thumbnail is requested at width 62 for that color's product code.
                selectableProduct.setImageUrl(buildImageUrl(commodityDetail, productCode, 62));
                colorList.add(selectableProduct);
            }
        }

        // The previous list is emptied before the new one is set, and a null array still installs
        // an empty list.
        if (goodsInfo.getColorList() != null) {
            goodsInfo.getColorList().clear();
        }
        goodsInfo.setColorList(colorList);
    }

    /**
     * Combines the detail's specMap and the goods info's vendor code with the part number and
     * requested width; goodsInfo is read as a field, so parseBaseInfo must already have run.
     */
    private String buildImageUrl(CommodityDetail commodityDetail, String productCode, int width) {

        CommodityDetailInfo goodsInfo = commodityDetail.goodsInfo;
        return ImageUrlHelper.buildImageUrl(commodityDetail.specMap, goodsInfo.vendorCode, productCode, width);
    }

    /**
     * Mirrors parseColorList for versions, matching on currentVersionId or goodsCode, but sets no
     * image URLs.
     */
    private void parseVersionList(JSONArray versionArray, boolean isNewVersion, CommodityDetail commodityDetail) {

        CommodityDetailInfo goodsInfo = commodityDetail.getGoodsInfo();
        ArrayList<SelectableProduct> versionList = new ArrayList<>();

        if (versionArray != null) {

            int length = versionArray.length();
            for (int i = 0; i < length; i++) {

                SelectableProduct selectableProduct = new SelectableProduct();

                JSONObject version = versionArray.optJSONObject(i);
                String productCode = version.optString("partNumber");
                String aGoodCode = goodsInfo.goodsCode;
                // Only a matching entry writes versionName.
                if (version.optString("characterValueId").equals(goodsInfo.currentVersionId) || (aGoodCode != null && aGoodCode.equals(productCode))) {
                    goodsInfo.currentVersionId = version.optString("characterValueId");
                    selectableProduct.setChecked(true);
                    if (isNewVersion) {
                        goodsInfo.currentVersionName = version.optString("characterDisplayName");
                        goodsInfo.versionName = version.optString("characterValueDisplayName");
                    } else {
                        goodsInfo.currentVersionName = version.optString("characterName");
                        goodsInfo.versionName = version.optString("characterValueName");
                    }
                } else {
                    selectableProduct.setChecked(false);
                }

                selectableProduct.setId(version.optString("characterValueId"));
                // As with colors, currentVersionName is overwritten for every entry, so the last
                // entry's value remains even after the checked branch set it.
                if (isNewVersion) {
                    goodsInfo.currentVersionName = version.optString("characterDisplayName");
                    selectableProduct.setName(version.optString("characterValueDisplayName"));
                } else {
                    goodsInfo.currentVersionName = version.optString("characterName");
                    selectableProduct.setName(version.optString("characterValueName"));
                }
                selectableProduct.setPartNumber(version.optString("partNumber"));
                versionList.add(selectableProduct);
            }
        }
        // Same replacement rule as the color list: the old list is cleared and the new one,
        // possibly empty, is installed.
        if (goodsInfo.getVersionList() != null) {
            goodsInfo.getVersionList().clear();
        }
        goodsInfo.setVersionList(versionList);
    }

    private void parseTags(JSONArray tagObjects, CommodityDetail commodityDetail) {

        if (tagObjects == null || tagObjects.length() == 0) {
            return;
        }

        // Labels are only read here; nothing is stored from them.
        int tagCount = tagObjects.length();
        for (int i = 0; i < tagCount; i++) {

            JSONObject tagData = tagObjects.optJSONObject(i);
            if (tagData == null) {
                return;
            }

            String tagName = tagData.optString("tagName");
            if (!TextUtils.isEmpty(tagName)) {
                String startTime = tagData.optString("startTime");
                TextUtils.isEmpty(startTime);
            }
        }
    }

    private void parseMainPictures(JSONArray imageArray, CommodityDetail commodityDetail) {

        // An absent or empty array keeps whatever imageList was already there; otherwise a new
        // list replaces it.
        if (imageArray == null || imageArray.length() == 0) {
            return;
        }

        commodityDetail.imageList = new ArrayList<>();
        int count = imageArray.length();
        // Reads at most imageCount entries: with 6 pictures and imageCount 4, only indices 0 to 3
        // are examined.
        if (count > commodityDetail.goodsInfo.imageCount) {
            count = commodityDetail.goodsInfo.imageCount;
        }
        for (int i = 0; i < count; i++) {
            JSONObject imageItem = imageArray.optJSONObject(i);
            String domain = imageItem.optString("domain");
            String pictureUrl = imageItem.optString("pictureUrl");
            // Skipped entries still use up one of the capped slots, so the list can end up shorter
            // than imageCount.
            if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(pictureUrl)) {
                continue;
            }
            String imageUrl = ImageUrlHelper.normalizeHttpUrl(domain + pictureUrl);
            // The share image comes only from index 0, at 400x400; if that entry is skipped, no
            // share image is set here.
            if (i == 0) {
                commodityDetail.goodsInfo.shareImageUrl = ImageUrlHelper.buildImageKey(imageUrl,
                        400, 400);
            }
            // Each kept picture is stored as an 800x800 image key built from the normalized domain
            // plus path.
            imageUrl = ImageUrlHelper.buildImageKey(imageUrl, 800, 800);
            commodityDetail.imageList.add(imageUrl);
        }
    }
}
