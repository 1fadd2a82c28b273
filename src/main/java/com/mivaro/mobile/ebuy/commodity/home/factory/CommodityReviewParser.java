/*
 * Turns a product-detail JSON response into fields on a CommodityDetail. parseResponse is the
 * entry point: it stores a picture map from "dttRsp" in this parser, builds an EvaluateSummary
 * from "reviewInfo" through parseReviewInfo, and collects coupons from "icpsPromotionInfo" into
 * the detail's PromotionData through parsePromotions and parseCoupon. The parser keeps no state
 * apart from dttMap; every result is written straight onto the CommodityDetail passed in. Each
 * method first asks PatchProxy whether to handle the call, and returns without doing its own work
 * when that call reports it as supported.
 */
package com.mivaro.mobile.ebuy.commodity.home.factory;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponsInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.EvaluateSummary;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.EveLuateToplabel;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.FirstGoodEveluateInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.PromotionData;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ReviewItemInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.util.ImageUrlHelper;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评价信息
 */
public class CommodityReviewParser {
    /**
     * Passed to every PatchProxy.proxy call in this class; each method checks that call's result
     * before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only when a response carries a "dttRsp" array, so a later response without one leaves
     * the previous map in place.
     */
    private Map<String, String> dttMap;

    public void parseResponse(JSONObject reviewInfoRootData, CommodityDetail commodityDetail) {
        if (PatchProxy.proxy(new Object[]{reviewInfoRootData, commodityDetail}, this, changeQuickRedirect, false, 4949, new Class[]{JSONObject.class, CommodityDetail.class}, Void.TYPE).isSupported) {
            return;
        }

        if (reviewInfoRootData.has("dttRsp")) {
            JSONArray dttRsps = reviewInfoRootData.optJSONArray("dttRsp");
            if (dttRsps != null) {
                dttMap = ImageUrlHelper.parsePictureMap(dttRsps);
            }
        }
        if (reviewInfoRootData.optJSONObject("reviewInfo") != null) {
            // Stores the whole "reviewInfo" object as JSON text before it is parsed, so the raw
            // form stays on the detail next to the parsed summary.
            commodityDetail.source = reviewInfoRootData.optString("reviewInfo");
            parseReviewInfo(reviewInfoRootData.optJSONObject("reviewInfo"), commodityDetail);
        }
        // Makes sure couponData exists after this call even when the response has no promotions,
        // so parsePromotions always gets a non-null target.
        PromotionData data = commodityDetail.couponData;
        if (data == null) {
            data = new PromotionData();
            commodityDetail.couponData = data;
        }
        if (reviewInfoRootData.has("icpsPromotionInfo")) {
            JSONArray promotions = reviewInfoRootData.optJSONArray("icpsPromotionInfo");
            parsePromotions(promotions, data);
        }
    }

    /**
     * 评价信息
     */
    private void parseReviewInfo(JSONObject reviewInfoObj, CommodityDetail commodityDetail) {
        if (PatchProxy.proxy(new Object[]{reviewInfoObj, commodityDetail}, this, changeQuickRedirect, false, 4950, new Class[]{JSONObject.class, CommodityDetail.class}, Void.TYPE).isSupported) {
            return;
        }

        FirstGoodEveluateInfo eveluate;
        EvaluateSummary evaluateSummary = new EvaluateSummary();
        List<EveLuateToplabel> labelList = new ArrayList<>();
        List<FirstGoodEveluateInfo> reviewList = new ArrayList<>();
        List<ReviewItemInfo> infoList = new ArrayList<>();

        try {
            // optInt gives 0 for a missing key, so an absent count is tracked and stored as 0.
            int reviewCount = reviewInfoObj.optInt("reviewCount");
            CommodityDetailInfo detailInfo = commodityDetail.getGoodsInfo();
            // Reports an exposure event with the product code, vendor code and review count, so
            // getGoodsInfo() has to return an object here.
            StatisticsTracker.trackExposure("18", "140015650", "", "prdid", detailInfo.goodsCode,
                    "shopid", detailInfo.vendorCode, "reviews", String.valueOf(reviewCount));
            evaluateSummary.setReviewCount(reviewCount);
            evaluateSummary.setGoodRate(reviewInfoObj.optInt("goodRate"));
            evaluateSummary.setOrderShowCount(reviewInfoObj.optInt("orderShowCount"));
            evaluateSummary.setNewReviewCount(reviewInfoObj.optString("newReviewCount"));
        } catch (NumberFormatException e) {
            SuningLog.i(e.getMessage());
        }
        // Each label keeps its count, name and id, in the order of the JSON array; with no
        // "labelList" the summary gets an empty list.
        JSONArray array = reviewInfoObj.optJSONArray("labelList");
        if (array != null) {
            for (int i = 0, count = array.length(); i < count; i++) {
                JSONObject obj = array.optJSONObject(i);
                EveLuateToplabel eveluateLabel = new EveLuateToplabel();
                eveluateLabel.setLabelCount(obj.optInt("labelCnt"));
                eveluateLabel.setLabelName(obj.optString("labelName"));
                eveluateLabel.setLabelId(obj.optInt("labelId"));
                labelList.add(eveluateLabel);
            }
        }
        evaluateSummary.setLabelList(labelList);

        // Only the first review is turned into display data: with three entries length becomes 1,
        // and with zero entries the loop is skipped and reviewList stays empty.
        JSONArray gooRate = reviewInfoObj.optJSONArray("reviewList");
        if (gooRate != null) {
            int length = gooRate.length();
            if (length > 1) {
                length = 1;
            }
            for (int i = 0; i < length; i++) {
                JSONObject good = gooRate.optJSONObject(i);
                eveluate = new FirstGoodEveluateInfo();
                eveluate.setTitle(good.optString("content"));
                eveluate.setUserName(good.optString("nickName"));
                JSONObject user = good.optJSONObject("userInfo");
                if (user != null) {
                    eveluate.setImageUrl(user.optString("imgUrl"));
                }
                JSONObject picVideInfo = good.optJSONObject("picVideInfo");
                if (picVideInfo != null) {
                    // The image count is the length of "imageInfo", and tags holds each image's
                    // "url" in the same order, so a review with 4 images gets count 4 and 4 URLs.
                    JSONArray imgInfo = picVideInfo.optJSONArray("imageInfo");
                    if (imgInfo != null) {
                        eveluate.setCount(imgInfo.length());
                        int length1 = imgInfo.length();
                        ArrayList<String> tags = new ArrayList<>();
                        for (int j = 0; j < length1; j++) {
                            JSONObject tagObj = imgInfo.optJSONObject(j);
                            tags.add(tagObj.optString("url"));
                        }
                        eveluate.setTags(tags);
                    }
                }
                // Falls back to 0 when "qualityStar" is missing or not a number.
                double qualityStar = good.optDouble("qualityStar", 0);
                JSONObject characterDesc = good.optJSONObject("commodityInfo");
                StringBuilder summaryEveluate = new StringBuilder();
                // Builds the summary from the two descriptions: "A" and "B" give "A,B", "A" and an
                // empty second one give "A", and a missing first one with "B" gives ",B". With no
                // "commodityInfo" the summary is not set at all.
                if (characterDesc != null) {
                    if (characterDesc.has("charaterDesc1")) {
                        summaryEveluate.append(characterDesc.optString("charaterDesc1"));
                    }
                    if (characterDesc.has("charaterDesc2")) {
                        String desc2 = characterDesc.optString("charaterDesc2");
                        if (!TextUtils.isEmpty(desc2)) {
                            summaryEveluate.append(",").append(characterDesc.optString("charaterDesc2"));
                        } else {
                            summaryEveluate.append(characterDesc.optString("charaterDesc2"));
                        }
                    }
                    eveluate.setSummary(summaryEveluate.toString());
                }
                eveluate.setScore(qualityStar);
                reviewList.add(eveluate);
                // Wraps the raw review JSON in a ReviewItemInfo as well, one per parsed review.
                ReviewItemInfo reviewItemInfo = new ReviewItemInfo(good);
                infoList.add(reviewItemInfo);
            }
        }
        evaluateSummary.setReviewList(reviewList);
        // Replaces any earlier summary on the detail, so each call shows only the newest review
        // data.
        commodityDetail.resourceHolder = evaluateSummary;
    }

    /**
     * 促销优惠信息
     */
    private void parsePromotions(JSONArray promotions, PromotionData data) {
        if (PatchProxy.proxy(new Object[]{promotions, data}, this, changeQuickRedirect, false, 4951, new Class[]{JSONArray.class, PromotionData.class}, Void.TYPE).isSupported) {
            return;
        }


        // A present key whose value is not an array reaches here as null and is ignored.
        if (promotions == null) {
            return;
        }
        ArrayList<CouponsInfo> couponses = new ArrayList<>();
        for (int i = 0, length = promotions.length(); i < length; i++) {
            JSONObject promotion = promotions.optJSONObject(i);
            String activityType = promotion.optString("activityType");
            // Only promotions whose activityType is "7" become coupons; all other entries are
            // skipped.
            if ("7".equals(activityType)) {
                parseCoupon(promotion, activityType, couponses);
            }
        }
        // Usable coupons are replaced only when at least one matched, so an existing coupon list
        // stays put when none does.
        if (!couponses.isEmpty()) {
            data.setUsableCoupons(couponses);
        }
    }

    /**
     * Copies one promotion's fields into a CouponsInfo and adds it to couponses when activityType
     * is "7".
     */
    private void parseCoupon(JSONObject promotion, String activityType, List<CouponsInfo> couponses) {
        if (PatchProxy.proxy(new Object[]{promotion, activityType, couponses}, this, changeQuickRedirect, false, 4952, new Class[]{JSONObject.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        CouponsInfo couponsInfo = new CouponsInfo();
        String startTime = promotion.optString("couponStartTime");
        String endTime = promotion.optString("couponEndTime");
        String timeInfo;
        // The validity text is joined only when both times are non-empty: start "S" and end "E"
        // give "S-E", and anything less gives an empty string.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            timeInfo = startTime + "-" + endTime;
        } else {
            timeInfo = "";
        }
        couponsInfo.setVendorCode(activityType);
        couponsInfo.setCouponId(promotion.optString("activityId"));
        couponsInfo.setShopName(promotion.optString("couponType"));
        couponsInfo.setProductCode(promotion.optString("couponRuleId"));
        couponsInfo.setUseRule(promotion.optString("couponPromotionLabel"));
        couponsInfo.setDescription(promotion.optString("activityDesc"));
        couponsInfo.setStartTime(promotion.optString("couponValue"));
        couponsInfo.setCondition(promotion.optString("activityLink"));
        couponsInfo.setValidDate(timeInfo);
        couponsInfo.setSkuCode(promotion.optString("memberAttLimit"));/*会员限制*/
        couponsInfo.setCategoryName(promotion.optString("memberAttLimitType"));
        // Every parsed coupon has its amount fixed at 1.
        couponsInfo.setAmount(1);
        couponsInfo.setCategoryId(promotion.optString("bonsBusinessSign"));
        couponsInfo.setLimitPrice(startTime);/*优惠券生效时间*/
        couponsInfo.setDiscountText(endTime);/*优惠券失效时间*/
        couponsInfo.setVendorName(promotion.optString("activitySecretKey"));
        // Always true when called from parsePromotions, which only passes type "7" entries.
        if ("7".equals(activityType)) {
            couponsInfo.setBrandName(promotion.optString("couponShowType"));
            JSONArray bounses = promotion.optJSONArray("bonusListInfo");
            // The brand id comes from the first bonus entry's "bounsAmount", and only when
            // couponShowType is "2" and the bonus list has at least one entry.
            if ("2".equals(couponsInfo.getBrandName()) && bounses != null && bounses.length() > 0) {
                JSONObject bouns = bounses.optJSONObject(0);
                String brandId = bouns.optString("bounsAmount");
                couponsInfo.setBrandId(brandId);
            }
            couponses.add(couponsInfo);
        }
    }
}
