/*
 * Queries the best coupons for the product in a detail page and writes the answer back into that
 * page's shared CommodityDetail. bindData must run before the request is sent: it copies city,
 * product, price and store values into the fields that getRequestBody sends. bindData also makes
 * sure the detail holds a PromotionData. When a response arrives, parseBestCouponResponse may add
 * a discount entry to that PromotionData's group map. On success it then records which already
 * usable coupons the server picked and returns the parsed coupon list. On failure it reports the
 * error and returns its description.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request;

import android.text.TextUtils;
import android.util.SparseArray;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.commodity.CommodityModule;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponsInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.PromotionData;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.StyledTextInfo;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.uitl.GoodsDetailPriceFormatter;
import com.mivaro.mobile.ebuy.commodity.util.CommonUtil;
import com.mivaro.mobile.ebuy.commodity.util.NetFailTracker;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：优币券
 */

public class BestCouponRequest extends EncryptedJsonTask {

    private String cityCode;

    private String goodsCode;

    private String businessSign;

    private String marketingActivityType;

    private String productPrice;

    private String storeId;

    private String productQty;

    private String freightAmount;

    private String activityList;

    private String mktActStartTime;

    private String mktActEndTime;

    /**
     * Built by buildDiscountCode from group entry 1 of the promotion data, and is an empty string
     * when that entry is absent or not underlined.
     */
    private String discountList;

    /**
     * Used in parsing for string resources, so it must stay valid until the response is handled.
     */
    private SuningBaseActivity activity;

    private CommodityDetailInfo goodsInfo;

    /**
     * The same detail object the caller holds; parsing writes its couponData field in place, so
     * the caller sees the results.
     */
    private CommodityDetail couponData;

    /**
     * After bindData this is the very object stored in couponData.couponData, so map changes
     * through either reference are shared.
     */
    private PromotionData promotionCollection;

    private UserInfo userInfo;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseBestCouponResponse((JSONObject) json);
    }

    /**
     * Expects data.goodsInfo to be non-null and the activity to offer a location service; all
     * request fields are filled from them here.
     */
    public void bindData(SuningBaseActivity activity, CommodityDetail data, String activityList, UserInfo userInfo) {
        this.activity = activity;
        this.couponData = data;

        goodsInfo = data.goodsInfo;
        cityCode = activity.getLocationService().getCityPDCode();
        goodsCode = goodsInfo.goodsCode;
        businessSign = getBusinessSign();
        this.userInfo = userInfo;
        marketingActivityType = getMarketingActivityType(goodsInfo.priceType);
        // When isTmSpacePrice is set, the low selling price is sent as the list price instead of
        // sellingPrice.
        if (goodsInfo.isTmSpacePrice) {
            productPrice = goodsInfo.tmLowSellingPrice;
        } else {
            productPrice = goodsInfo.sellingPrice;
        }

        storeId = goodsInfo.vendorCode;
        // Quantity is fixed at one, freight at zero, and both activity times are empty for every
        // request.
        productQty = "1";
        freightAmount = "0";
        this.activityList = activityList;
        mktActStartTime = "";
        mktActEndTime = "";
        promotionCollection = couponData.couponData;
        // Creating and storing a PromotionData here lets addDiscountCoupon and selectBestCoupons
        // write into it without a null case.
        if (promotionCollection == null) {
            promotionCollection = new PromotionData();
            couponData.couponData = promotionCollection;
        }
        // Must come after promotionCollection is set, because the code is read from its group map.
        discountList = buildDiscountCode();
    }

    /**
     * Group entry key 1 yields a code only when its underline flag is set; a textSize of 20.0f
     * gives "5-20.0", because the float is concatenated as text.
     */
    private String buildDiscountCode() {
        String discountCode = "";
        if (promotionCollection != null && promotionCollection.getGroupMap() != null && promotionCollection.getGroupMap().get(1) != null) {
            StyledTextInfo saleInfo = promotionCollection.getGroupMap().get(1);
            if (saleInfo.underline) {
                discountCode = "5-" + saleInfo.textSize;
            }
        }
        return discountCode;
    }

    private String getBusinessSign() {
        return "6";
    }

    /**
     * TextUtils.equals accepts null, so a null or unlisted price type yields an empty string
     * rather than throwing.
     */
    private String getMarketingActivityType(String priceType) {
        return TextUtils.equals("1", priceType) ? "s14" :
                TextUtils.equals("3", priceType) ? "s15" :
                TextUtils.equals("4", priceType) ? "s13" :
                TextUtils.equals("5", priceType) ? "s12" : "";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "getBestCoupons.do";
    }

    /**
     * Every value comes from a field set in bindData, so calling this before bindData sends nulls;
     * only channelId is a constant.
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("channelId", "78"));
        list.add(new BasicNameValuePair("cityId", cityCode));
        list.add(new BasicNameValuePair("commdtyCode", goodsCode));
        list.add(new BasicNameValuePair("businessSign", businessSign));
        list.add(new BasicNameValuePair("marketingActivityType", marketingActivityType));
        list.add(new BasicNameValuePair("productListPrice", productPrice));
        list.add(new BasicNameValuePair("storeId", storeId));
        list.add(new BasicNameValuePair("productQty", productQty));
        list.add(new BasicNameValuePair("freightAmount", freightAmount));
        list.add(new BasicNameValuePair("activityList", activityList));
        list.add(new BasicNameValuePair("mktActStartTime", mktActStartTime));
        list.add(new BasicNameValuePair("mktActEndTime", mktActEndTime));
        list.add(new BasicNameValuePair("discountList", discountList));
        return list;
    }


    /**
     * 解析优币券信息
     */
    public SuningNetResult parseBestCouponResponse(JSONObject json) {

        // optString gives an empty string for a missing key, so a response without isSuccess takes
        // the failure branch.
        String isSuccess = json.optString("isSuccess");
        String errorDesc = json.optString("errorDesc");
        String bestUseAmount = json.optString("bestUseAmount");

        // Runs before the success check, so a positive bestUseAmount adds the discount entry even
        // when isSuccess is not "1".
        addDiscountCoupon(bestUseAmount);

        if ("1".equals(isSuccess)) {
            JSONArray array;
            JSONArray couponInfoList = json.optJSONArray("bestCouponInfoList");
            // The selection is matched against usable coupons already held in the detail, not
            // against the couponInfoList parsed just below.
            selectBestCoupons(couponInfoList);

            array = json.optJSONArray("couponInfoList");
            return new BasicNetResult(true, parseCoupons(array));
        } else {
            // Logs the failure with this request's URL and error text; the same text becomes the
            // result payload.
            NetFailTracker.reportFail(CommodityModule.getApplication().getString(R.string.cmody_commodity_error_modle_name_kyq), "com.mivaro.mobile.ebuy.commodity.CommodityMainActivity", getUrl(), "pds-spxq-2lqrkdjsb", errorDesc, this);
            return new BasicNetResult(false, errorDesc);
        }
    }

    /**
     * Skips an empty amount and three specific price types. Otherwise a positive parsed amount,
     * e.g. "15" → 15.0f, becomes a styled entry at group key 3 with textSize 15.0 and underline
     * set.
     */
    void addDiscountCoupon(String bestUseAmount) {
        if (TextUtils.isEmpty(bestUseAmount)) {
            return;
        }
        if ("12-1".equals(goodsInfo.priceType) || "7-1".equals(goodsInfo.priceType) || "8-5".equals(goodsInfo.priceType)) {
            return;
        }
        float fBast = CommonUtil.parseFloat(bestUseAmount);
        if (fBast > 0f) {
            StyledTextInfo discountCouponInfo = new StyledTextInfo();
            discountCouponInfo.spanStart = 3;
            discountCouponInfo.spannableText = CommonUtil.buildColoredSpan(activity.getString(R.string.cmody_discount_sale_coupon), Module.getApplication().getString(R.string.cmody_mobile_lease_content11, GoodsDetailPriceFormatter.formatPrice(String.valueOf(fBast))), "", "");
            discountCouponInfo.underline = true;
            discountCouponInfo.textSize = fBast;
            discountCouponInfo.lineSpacing = 0f;
            // A missing map is created and set on couponData.couponData, which is the same object
            // as promotionCollection, so the put below lands in the shared data.
            SparseArray<StyledTextInfo> groupMap = promotionCollection.getGroupMap();
            if (groupMap == null) {
                groupMap = new SparseArray<StyledTextInfo>();
                couponData.couponData.setGroupMap(groupMap);
            }
            // Key 3 is overwritten on each call, so repeated responses replace the entry instead
            // of adding more.
            groupMap.put(3, discountCouponInfo);
        }
    }

    /**
     * 解析可用券
     */
    private List<CouponsInfo> parseCoupons(JSONArray array) {
        // Coupons whose start time is still ahead go to tempCouponsInfoList and are appended last.
        // Usable coupons therefore come first, and each group keeps response order.
        List<CouponsInfo> couponsInfoArrayList = new ArrayList<CouponsInfo>();

        List<CouponsInfo> tempCouponsInfoList = new ArrayList<CouponsInfo>();

        // One timestamp is taken for the whole loop, so every coupon is checked against the same
        // instant.
        long currentTime = System.currentTimeMillis();
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                String couponUseRuleUrl;
                CouponsInfo couponsInfo = new CouponsInfo();
                JSONObject object = array.optJSONObject(i);
                // Fields are stored under setters with unrelated names. The coupon number goes
                // through setEndTime, which selectBestCoupons compares, and the type goes through
                // setShopName, which the filter below reads.
                couponsInfo.setEndTime(object.optString("couponNumber"));//优惠券编码
                couponsInfo.setShopName(object.optString("couponType"));//优惠券类型
                couponsInfo.setCouponName(getCouponTypeName(object.optString("couponType")));
                //券面额
                String balance = object.optString("remainValue");
                // remainValue takes precedence; amount is used only when remainValue is empty.
                if (!TextUtils.isEmpty(balance)) {
                    couponsInfo.setStartTime(balance);
                } else {
                    couponsInfo.setStartTime(object.optString("amount"));//面额
                }
                // The start time is kept through setCouponId and later passed to isBeforeStart.
                couponsInfo.setCouponId(object.optString("startTime"));//券有效期的开始时间
                couponsInfo.setDiscountText(object.optString("endTime"));//券有效期的结束时间
                couponsInfo.setCouponCode(object.optString("receiveTimes"));//	优惠券单用户可领取次数
                couponsInfo.setRemark(object.optString("bonusRulesDesc"));//	拆分红包规则文案
                couponsInfo.setDescription(object.optString("couponDesc"));//	优惠券描述
                couponsInfo.setBrandName(object.optString("couponShowType"));//优惠券展示类型
                couponsInfo.setBrandId(object.optString("couponDiscount"));//折扣券
                String couponRuleId = object.optString("couponRuleId");
                // A rule page URL exists only when couponRuleId is non-empty; rule "R9" gives
                // TSS_SUNING_COM + "ticket/tss/app/R9.html".
                if (!TextUtils.isEmpty(couponRuleId)) {
                    couponsInfo.setProductCode(couponRuleId);//ruleId
                    couponUseRuleUrl = SuningUrl.TSS_SUNING_COM + "ticket/tss/app/" + couponRuleId + ".html";
                } else {
                    couponUseRuleUrl = "";
                }
                //10010、10011 类型的券不展示
                if ("10010".equals(couponsInfo.getShopName()) || "10011".equals(couponsInfo.getShopName())) {
                    continue;
                } else if ("10001".equals(couponsInfo.getShopName()) || "10002".equals(couponsInfo.getShopName())
                        || "10003".equals(couponsInfo.getShopName()) || "10004".equals(couponsInfo.getShopName())
                        || "10005".equals(couponsInfo.getShopName()) || "10006".equals(couponsInfo.getShopName())) {
                    // Only types 10002–10006 with a rule URL store that URL in endTime2; every
                    // other kept coupon gets "1".
                    if ("10001".equals(couponsInfo.getShopName())) {
                        couponsInfo.setEndTime2("1");
                    } else {
                        if (!TextUtils.isEmpty(couponUseRuleUrl)) {
                            couponsInfo.setEndTime2(couponUseRuleUrl);
                        } else {
                            couponsInfo.setEndTime2("1");
                        }
                    }
                } else {
                    couponsInfo.setEndTime2("1");
                }

                boolean isBeforeStart = isBeforeStart(couponsInfo.getCouponId(), currentTime);
                //放在未开始列表
                if (isBeforeStart) {
                    // Status 3 marks coupons not yet started and status 2 marks usable ones.
                    couponsInfo.setAmount(3);//优惠券未开始
                    tempCouponsInfoList.add(couponsInfo);
                } else {
                    couponsInfo.setAmount(2);//优惠券可使用
                    couponsInfoArrayList.add(couponsInfo);
                }
            }
        }
        if (!tempCouponsInfoList.isEmpty()) {
            couponsInfoArrayList.addAll(tempCouponsInfoList);
        }

        return couponsInfoArrayList;
    }

    /**
     * Parses the value as "yyyy-MM-dd HH:mm" in the default time zone and returns true only when
     * now is earlier. An unparseable string such as "" is caught and gives false, so that coupon
     * is treated as usable.
     */
    public boolean isBeforeStart(String couponEndTime, long currentTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        boolean isBeforeStart = false;
        try {
            if (currentTime < sdf.parse(couponEndTime).getTime()) {
                isBeforeStart = true;
            }
        } catch (ParseException e) {
        }

        return isBeforeStart;
    }

    /**
     * 获取券类型名称
     */
    private String getCouponTypeName(String couponType) {

        // Maps type codes onto five display names; any other type gets an empty string. Types
        // 10010 and 10011 receive a name here but are discarded by parseCoupons right after.
        if ("10001".equals(couponType) || "10002".equals(couponType) || "10003".equals(couponType)) {
            return activity.getString(R.string.cmody_act_goodsdetail_coupontype_10001);
        } else if ("10004".equals(couponType) || "10005".equals(couponType) || "10006".equals(couponType)) {
            return activity.getString(R.string.cmody_act_goodsdetail_coupontype_10004);
        } else if ("10009".equals(couponType) || "10013".equals(couponType)) {
            return activity.getString(R.string.cmody_act_goodsdetail_coupontype_10009);
        } else if ("10010".equals(couponType) || "10011".equals(couponType)) {
            return activity.getString(R.string.cmody_act_goodsdetail_coupontype_10010);
        } else if ("10007".equals(couponType) || "10008".equals(couponType) || "10014".equals(couponType) || "10012".equals(couponType)) {
            return activity.getString(R.string.cmody_act_goodsdetail_coupontype_10014);
        } else {
            return "";
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A transport error returns failure with an empty message and, unlike a failed parse,
        // reports nothing.
        return new BasicNetResult(false, "");
    }

    /**
     * 选券成功解析
     */
    private void selectBestCoupons(JSONArray couponInfoList) {
        // Only entries of type "2" with a coupon number are used. Each is matched against usable
        // coupons whose getEndTime equals that number and whose vendor code is "7" or "112".
        if (couponInfoList == null || couponInfoList.length() == 0) {
            return;
        }
        final int length = couponInfoList.length();
        SparseArray<CouponsInfo> couponsInfoArray = new SparseArray<CouponsInfo>();
        int index;
        for (int i = 0; i < length; i++) {
            JSONObject object = couponInfoList.optJSONObject(i);

            if (object == null || !"2".equals(object.optString("type"))) {
                continue;
            }

            String couponNumber = object.optString("couponNumber");
            if (TextUtils.isEmpty(couponNumber)) {
                continue;
            }

            // Checked inside the loop, so a missing usable list skips every entry while the loop
            // still finishes.
            if (couponData.couponData == null || couponData.couponData.getUsableCoupons() == null) {
                continue;
            }

            int size = couponData.couponData.getUsableCoupons().size();
            for (int j = 0; j < size; j++) {
                CouponsInfo couponsInfo = couponData.couponData.getUsableCoupons().get(j);
                if (couponsInfo == null) {
                    continue;
                }

                if (couponNumber.equals(couponsInfo.getEndTime())
                        && ("7".equals(couponsInfo.getVendorCode()) || "112".equals(couponsInfo.getVendorCode()))) {
                    // Keys run 0, 1, 2… in match order, so the SparseArray acts as a list; a
                    // coupon matched by two entries appears twice.
                    index = couponsInfoArray.size();
                    couponsInfoArray.append(index, couponsInfo);
                }
            }

        }

        // A non-empty result replaces the stored array, and an empty one clears any previous
        // selection so no stale picks remain.
        if (couponsInfoArray.size() > 0) {
            if (couponData.couponData != null) {
                couponData.couponData.setCouponArray(couponsInfoArray);
            }
        } else {
            if (couponData.couponData != null && couponData.couponData.getCouponArray() != null) {
                couponData.couponData.getCouponArray().clear();
            }
        }
    }
}
