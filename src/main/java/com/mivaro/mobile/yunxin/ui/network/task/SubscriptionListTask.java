/*
 * Fetches the user's subscription list and turns each entry into a SubscriptionListEntity with
 * pinyin fields used for sorting. setQueryParams supplies the customer code. getPostBody then
 * builds a JSON body from that code, the current session id from ConnectionManager and a fixed
 * appCode, and onNetResponse parses the reply. A CommonNetResult holding the list is returned only
 * for a successful reply; bad replies and network errors yield null when unpatched.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionListEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.service.ebuy.service.location.util.PinyinUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：获取订阅列表接口
 */

public class SubscriptionListTask extends JsonBodyTask {
    /**
     * Hook passed to each PatchProxy.proxy call in this class to look up a replacement for the
     * entered method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String customerCode;//用户唯一标记
    /**
     * Page values are kept as strings after setQueryParams has applied its defaults.
     */
    private String pageNo;
    private String pageSize;

    public SubscriptionListTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23875, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The config instance is looked up through the application context rather than the context
        // held by the task.
        return YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXinSubscriptionListQueryUrl();
    }

    @Override
    public String getPostBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23876, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject json = new JSONObject();
        try {
            // If setQueryParams was never called, customerCode is null, and Android's
            // JSONObject.put drops the custNo key instead of writing a value.
            json.put("custNo", customerCode);
            // The session id is read when the body is built, not when the task is created, so it
            // reflects the connection at send time.
            json.put("sessionId", ConnectionManager.getInstance().getSessionId());
            json.put("appCode", "SNYGJS");
        } catch (JSONException e) {
            SuningLog.e("SubscriptionListTask", "_fun#getPostBody:occurred exception e = " + e);
        }
        return json.toString();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23877,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // toString of a non-null JSONObject is at least "{}", so only a null response reaches the
        // else branch below.
        if (response != null && !TextUtils.isEmpty(response.toString())) {
            SuningLog.i("SubscriptionListTask", "_fun#onNetResponse" + response);
            try {
                // A result is returned only for code "0" with a data array; an empty array gives an
                // empty list. Any other code or a missing array return null, the same as a failure.
                if ("0".equals(response.optString("code"))) {
                    JSONArray conversations = response.optJSONArray("data");
                    if (conversations != null) {
                        List<SubscriptionListEntity> subscriptionLis = new ArrayList<>();

                        // The loop runs from 0 to length-1. An element that is not an object makes
                        // optJSONObject return null and the next call throw, and the catch turns
                        // that into a null result for the whole list.
                        for (int i = 0; i <= conversations.length() - 1; i++) {
                            JSONObject subscription = conversations.optJSONObject(i);
                            String appCode = subscription.optString("appCode");//专属标识
                            String categoryCode = subscription.optString("categoryCode");//一级品类 客服专属标识
                            String name = subscription.optString("name");//专属名称
                            String shopId = subscription.optString("shopId");//店铺ID  b单客服专属标识
                            // optInt gives 0 for a missing or non-numeric count, type, feed flag
                            // or source.
                            int shopCustCnt = subscription.optInt("shopCustCnt");//店铺接待人数
                            int categoryType = subscription.optInt("categoryType");//标识专属类型
                            int feedType = subscription.optInt("feedType");//是否接受广播
                            String image = subscription.optString("image");//专属图片
                            int sourceFrom = subscription.optInt("sourceFrom");//入口来源
                            SubscriptionListEntity subscriptionListEntity = new SubscriptionListEntity();
                            subscriptionListEntity.setName(name);
                            subscriptionListEntity.setCategoryCode(categoryCode);
                            subscriptionListEntity.setImage(image);
                            subscriptionListEntity.setCategoryType(categoryType);
                            subscriptionListEntity.setSourceFrom(sourceFrom);
                            subscriptionListEntity.setAppCode(appCode);
                            subscriptionListEntity.setFeedType(feedType);
                            subscriptionListEntity.setShopId(shopId);
                            subscriptionListEntity.setShopCustCnt(shopCustCnt);
                            // the list sorts and indexes by the name's pinyin: letters without
                            // tones, and its first letter (A..Z, else "#")
                            StringBuilder pinyin = new StringBuilder();
                            for (String syllable : PinyinUtil.getPinyinStr(name)) {
                                // Digits are removed from each syllable before joining. Example:
                                // syllables "ab1" and "cd2" give pinyin "abcd" and first letter
                                // "A".
                                pinyin.append(syllable.replaceAll("[0-9]", ""));
                            }
                            String firstPinyin = pinyin.length() == 0 ? "#" : pinyin.substring(0, 1).toUpperCase();
                            subscriptionListEntity.setPinyin(pinyin.toString());
                            // Falls back to "#" when the upper-cased first character is not A to
                            // Z; for example, pinyin "_x" gives "#".
                            subscriptionListEntity.setFirstPinyin(firstPinyin.matches("[A-Z]") ? firstPinyin : "#");
                            subscriptionLis.add(subscriptionListEntity);
                        }
                        return new CommonNetResult<List<SubscriptionListEntity>>(true, subscriptionLis);
                    }
                }
            } catch (Exception e) {
                // Parse errors are only logged, and control falls through to the null return.
                SuningLog.w("SubscriptionListTask", "_fun#onNetResponse fromJson() exception");
            }
        } else {
            SuningLog.w("SubscriptionListTask", "_fun#onNetResponse:response is null");
            // Records the empty reply for statistics together with the URL and the customer code.
            LogStatisticsUtils.getInstance(context)
                    .logFail(context, "云信消息中心", getUrl(), LogStatisticsUtils.buildTag("apppushall", "2102"), "接口成功数据为空,No Data channelId = " + customerCode, getClass());
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23878,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("SubscriptionListTask", "_fun#onNetErrorResponse");
        // Network errors give null, the same value as a bad reply, so callers cannot tell the two
        // apart.
        return null;
    }

    public void setQueryParams(String customerCode, int pageNo, int pageSize) {
        if (PatchProxy.proxy(new Object[]{customerCode, new Integer(pageNo), new Integer(pageSize)}, this,
                changeQuickRedirect, false, 23879, new Class[]{String.class, int.class, int.class},
                void.class).isSupported) {
            return;
        }
        // A null or empty code becomes "", so after this call neither the body nor toString
        // carries null for it.
        this.customerCode = TextUtils.isEmpty(customerCode) ? "" : customerCode;
        // Only negative values are replaced; zero is kept. Example: setQueryParams(null, -1, -5)
        // stores "", "1" and "10", while setQueryParams("c", 0, 0) stores "0" and "0".
        if (pageSize < 0) {
            pageSize = 10;
        }
        if (pageNo < 0) {
            pageNo = 1;
        }
        this.pageNo = String.valueOf(pageNo);
        this.pageSize = String.valueOf(pageSize);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23880, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Shows the three query values exactly as setQueryParams stored them, for use in log
        // lines.
        return "SubscriptionListTask{" +
                "customerCode='" + customerCode + '\'' +
                ", pageNo='" + pageNo + '\'' +
                ", pageSize='" + pageSize + '\'' +
                '}';
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
