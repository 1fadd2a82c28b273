/*
 * Sends a marketing recommendation request and parses the reply into a MarketingRecommendEntity
 * holding an optional first-load message and at most one recommended good with at most one coupon.
 * The constructor fixes the city code and app version, setMarketingQuery supplies the per-request
 * values, and getRequestBody merges them with the keys of an extraParams JSON string.
 * onNetResponse returns a successful CommonNetResult whenever the reply has a data object, even
 * when no goods were found, and null otherwise. Every overridden method except getMethod defers to
 * a PatchProxy patch when one reports isSupported.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.MarketingRecommendEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LocationUtils;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 营销推荐请求
 */
public class QueryMarketingRecommendTask extends SuningJsonTask {

    /**
     * Shared by all instances and passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String keyword;
    private String clientInfo;
    /**
     * Sent with every request; getRequestBody removes any clientType key from extraParams, so this
     * is the only clientType pair sent.
     */
    private String clientType = "android";
    private String bizSeq;
    /**
     * Read once when the task is created, so every request from this instance reports the same
     * version.
     */
    private String versionNo = RuntimeUtils.getAppVersion();
    private String channelId;
    private String appCode = "SNYGJS";
    private String cityId;
    private Context context;
    /**
     * JSON object text whose keys are copied into the request body by getRequestBody.
     */
    private String extraParams;
    private SuningBaseActivity activity;

    public QueryMarketingRecommendTask(Context context,SuningBaseActivity activity) {
        this.context = context;
        this.activity = activity;
        // The city code is read from the activity only here, so a later location change does not
        // reach a task that already exists.
        cityId = LocationUtils.getCityCode(activity);
    }

    /**
     * Stores the values without checks; until this runs, keyword, clientInfo, channelId, bizSeq
     * and extraParams are null. keyword and clientInfo later go through
     * StringUtils2.defaultIfEmpty, while channelId and bizSeq are sent as given.
     */
    public void setMarketingQuery(String keyword, String clientInfo, String channelId,String bizSeq, String extraParams) {
        this.keyword = keyword;
        this.clientInfo = clientInfo;
        this.channelId = channelId;
        this.bizSeq = bizSeq;
        this.extraParams = extraParams;
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23783, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            // Fixed fields come first, then the extraParams keys in the order JSONObject.keys()
            // yields them, then the query fields and the city.
            List<NameValuePair> requestData = new ArrayList();
            requestData.add(new BasicNameValuePair("clientType", clientType));
            requestData.add(new BasicNameValuePair("versionNo", versionNo));
            requestData.add(new BasicNameValuePair("appCode", appCode));
            requestData.add(new BasicNameValuePair("bizSeq", bizSeq));

            try {
                // With extraParams {"channelId":"a","scene":"b"} only scene=b is added: channelId
                // and clientType are removed so the explicit pairs are the only ones of those
                // names. Other keys are not filtered, so an extra key such as keyword would be
                // sent twice.
                if (!TextUtils.isEmpty(extraParams)) {
                    JSONObject extraObj = new JSONObject(extraParams);
                    if (extraObj.has("channelId")) {
                        extraObj.remove("channelId");
                    }
                    if (extraObj.has("clientType")) {
                        extraObj.remove("clientType");
                    }
                    Iterator iterator = extraObj.keys();
                    String key = null;
                    while (iterator.hasNext()) {
                        key = (String) iterator.next();
                        requestData.add(new BasicNameValuePair(key, extraObj.getString(key)));
                    }
                }
            } catch (Exception e) {//ignored.
            }

            requestData.add(new BasicNameValuePair("keyword", StringUtils2.defaultIfEmpty(keyword)));
            requestData.add(new BasicNameValuePair("ci", StringUtils2.defaultIfEmpty(clientInfo)));
            requestData.add(new BasicNameValuePair("channelId", channelId));
            // cityId is the value captured in the constructor.
            requestData.add(new BasicNameValuePair("cityId", cityId));
            return requestData;
        }

    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23784, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // The endpoint is read from YunxinChatConfig each time this is called.
            return YunxinChatConfig.getInstance(context).getChatTimelyYunXinGetRecommendUrl();
        }
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 23785, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            // Stays null unless a data object is found and parsed without an exception.
            SuningNetResult result = null;
            SuningLog.i("QueryFirstSubscriptionMsgTask", "_fun#onNetResponse:jsonObject = " + jsonObject);
            if (null == jsonObject) {
                SuningLog.w("QueryFirstSubscriptionMsgTask", "_fun#onNetResponse:response is null");
                return null;
            }

            try {
                JSONObject dataObj = jsonObject.optJSONObject("data");
                if (null != dataObj) {
                    JSONObject recommendGoods = dataObj.optJSONObject("recommendSaleDTO");
                    String firstOnloadNew = dataObj.optString("firstOnloadNew");
                    MarketingRecommendEntity marketingRecommendEntity = new MarketingRecommendEntity();
                    // An empty or missing firstOnloadNew leaves the entity's first-load message
                    // unset.
                    if (!TextUtils.isEmpty(firstOnloadNew)) {
                        marketingRecommendEntity.setFirstLoadMsg(firstOnloadNew);
                    }
                    // Goods are read only when resultCode is "01"; for any other code or a missing
                    // recommendSaleDTO, setGoods is never called, yet the entity is still returned
                    // as a success.
                    if (recommendGoods != null && "01".equals(recommendGoods.optString("resultCode"))) {
                        JSONArray goods = recommendGoods.optJSONArray("goods");
                        List<MarketingRecommendEntity.RecommendGoods> goodsList = new ArrayList<>();
                        if (null != goods && goods.length() > 0) {
                            // Only the first element of goods is used. If it is not an object,
                            // optJSONObject returns null, the next optString call throws, and the
                            // catch turns the whole reply into a null result.
                            JSONObject goodsObject = goods.optJSONObject(0);
                            String catentdesc = goodsObject.optString("catentdesc");
                            String price = goodsObject.optString("price");
                            String goodsUrl = goodsObject.optString("goodsUrl");
                            String storeId = goodsObject.optString("storeId");
                            String productId = goodsObject.optString("productId");
                            String threeGroupId = goodsObject.optString("threeGroupId");
                            String dynamicImg = goodsObject.optString("dynamicImg");
                            String goodsDesc = goodsObject.optString("auxdescription");

                            // Reply field names differ from the entity's: catentdesc becomes the
                            // name, storeId the sales code, productId the part number, dynamicImg
                            // the image and auxdescription the description.
                            MarketingRecommendEntity.RecommendGoods recommendGoods1 = new MarketingRecommendEntity.RecommendGoods();
                            recommendGoods1.setGoodsName(catentdesc);
                            recommendGoods1.setGoodsPrice(price);
                            recommendGoods1.setGoodsUrl(goodsUrl);
                            recommendGoods1.setGoodsImg(dynamicImg);
                            recommendGoods1.setSalesCode(storeId);
                            recommendGoods1.setPartnumber(productId);
                            recommendGoods1.setThreeGroupId(threeGroupId);
                            recommendGoods1.setGoodsDesc(goodsDesc);

                            //营销券
                            JSONArray recomCoupons = goodsObject.optJSONArray("recomCoupon");
                            List<MarketingRecommendEntity.RecommendGoods.RecommendCoupon> couponList = new ArrayList<>();
                            // As with goods, only the first coupon is read; the coupon list is
                            // attached to the good even when it stays empty.
                            if (null != recomCoupons && recomCoupons.length() > 0) {
                                JSONObject couponObj = recomCoupons.optJSONObject(0);
                                String actId = couponObj.optString("actId");
                                String actKey = couponObj.optString("actKey");
                                String valueType = couponObj.optString("valueType");
                                String couponAmount = couponObj.optString("couponAmount");
                                String couponRuleStartTime = couponObj.optString("couponRuleStartTime");
                                String couponRuleEndTime = couponObj.optString("couponRuleEndTime");
                                String couponType = couponObj.optString("couponType");
                                String rewardsDesc = couponObj.optString("rewardsDesc");
                                String actDesc = couponObj.optString("actDesc");

                                MarketingRecommendEntity.RecommendGoods.RecommendCoupon recommendCoupon = new MarketingRecommendEntity.RecommendGoods.RecommendCoupon();
                                recommendCoupon.setActivityId(actId);
                                recommendCoupon.setActivityKey(actKey);
                                recommendCoupon.setCouponValueType(valueType);
                                recommendCoupon.setCouponValue(couponAmount);
                                recommendCoupon.setCouponRuleStartTime(couponRuleStartTime);
                                recommendCoupon.setCouponRuleEndTime(couponRuleEndTime);
                                recommendCoupon.setCouponType(couponType);
                                // rewardsDesc becomes the coupon name and actDesc its usage rule.
                                recommendCoupon.setCouponName(rewardsDesc);
                                recommendCoupon.setCouponUsageRule(actDesc);

                                couponList.add(recommendCoupon);
                            }
                            recommendGoods1.setCouponList(couponList);

                            goodsList.add(recommendGoods1);
                        }
                        marketingRecommendEntity.setGoods(goodsList);

                    }

                    // Built for any data object, including one with neither a first-load message
                    // nor goods.
                    result = new CommonNetResult<MarketingRecommendEntity>(true, marketingRecommendEntity);
                }
            } catch (Exception e) {
                // Any exception while parsing is logged and the method returns null, dropping the
                // partly built entity.
                SuningLog.e("QueryFirstSubscriptionMsgTask", "_fun#onNetResponse:json exception = " + e);
            }
            return result;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 23786, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            // Network errors are only logged and give a null result.
            SuningLog.w("QueryFirstSubscriptionMsgTask", "_fun#onNetErrorResponse");
            return null;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23787, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Lists the query fields for logs; bizSeq, cityId and extraParams are not included.
            return "QueryMarketingRecommendInfoTask{" +
                    ", clientType='" + clientType + '\'' +
                    ", keyword='" + keyword + '\'' +
                    ", ci='" + clientInfo + '\'' +
                    ", versionNo='" + versionNo + '\'' +
                    ", channelId='" + channelId + '\'' +
                    ", appCode='" + appCode + '\'' +
                    '}';
        }
    }

    @Override
    public int getMethod() {
        // Returns the constant 0 with no PatchProxy check, so no patch can change this value.
        return 0;
    }
}
