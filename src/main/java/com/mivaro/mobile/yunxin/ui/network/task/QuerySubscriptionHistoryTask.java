/*
 * Fetches one page of a subscription channel's history messages and turns each returned record
 * into a PushMsgEntity. The caller sets channel code, type and last id with setQueryParams; the
 * network task base then calls getUrl, getMethod and getRequestBody, and passes the reply to
 * onNetResponse. That method accepts only the reply code "1000", parses every element of the data
 * array with Gson into maps, copies and normalises its fields, and keeps entities that pass
 * MessageUtils.isPushMsgValid. A null reply, missing data, a record without content or any
 * exception gives a null result, while any other reply code gives an unsuccessful CommonNetResult
 * with no payload. As in the other tasks, each overridden method first lets PatchProxy substitute
 * a patched result.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description : 查询频道历史消息
 */
public class QuerySubscriptionHistoryTask extends SuningJsonTask {

    /**
     * Static hook shared by all instances and passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 频道号
     */
    private String subscriptionCode;

    /**
     * 频道类型
     */
    private int categoryType;

    /**
     * 页尾ID（第一次传0）
     */
    private String lastId = "0";

    /**
     * 每页条数
     */
    private String pageSize = "10";

    /**
     * 运营商编码
     */
    private String appCode = "SNYGJS";

    /**
     * Needed only by getUrl, to reach YunxinChatConfig.
     */
    private Context context;

    /**
     * Stores the context only; setQueryParams must run before sending, or categoryCode goes out
     * null.
     */
    public QuerySubscriptionHistoryTask(Context context) {
        this.context = context;
    }

    /**
     * Replaces lastId with whatever is passed, including null, so the "0" default holds only until
     * this runs; pageSize has no setter and stays "10".
     */
    public void setQueryParams(String channelCode, int type, String lastId) {
        this.subscriptionCode = channelCode;
        this.categoryType = type;
        this.lastId = lastId;
    }

    /**
     * categoryType is sent as a decimal string, for example type 2 becomes "2", and "0" if
     * setQueryParams never ran.
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23801, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("categoryCode", subscriptionCode));
        params.add(new BasicNameValuePair("categoryType", String.valueOf(categoryType)));
        params.add(new BasicNameValuePair("appCode", appCode));
        params.add(new BasicNameValuePair("lastId", lastId));
        params.add(new BasicNameValuePair("PageSize", pageSize));
        return params;
    }

    /**
     * Looked up from YunxinChatConfig on every call rather than stored.
     */
    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23802, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinQuerySubscriptionHistoryMsgUrl();
    }

    /**
     * Returns a list that may be empty yet still marked successful, when every record fails
     * validation.
     */
    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 23803, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.i("QuerySubscriptionHistoryMsgTask", "_fun#onNetResponse:jsonObject = " + jsonObject);
        if (jsonObject == null) {
            SuningLog.w("QuerySubscriptionHistoryMsgTask", "_fun#onNetResponse:response is null");
            return null;
        } else {
            try {
                // optString yields "" for a missing code, so such a reply takes the else branch
                // and becomes an unsuccessful result.
                if ("1000".equals(jsonObject.optString("code"))) {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray == null) {
                        SuningLog.w("QuerySubscriptionHistoryMsgTask", "_fun#onNetResponse:response data is null");
                        return null;
                    }
                    // One Gson instance is reused for every record and for each nested content
                    // string in the loop.
                    Gson gson = new Gson();
                    List<PushMsgEntity> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject bodyJsonObject = jsonArray.getJSONObject(i);
                        SuningLog.i("QuerySubscriptionHistoryMsgTask", "bodyJsonObject=" + bodyJsonObject);
                        // Gson maps JSON numbers in an untyped Map to Double, which is why id,
                        // categoryFrom, categoryType and silent are cast to Double; an id of 105
                        // arrives as 105.0 and intValue gives 105, while a missing key gives 0.
                        Map<String, Object> bodyMap = gson.fromJson(bodyJsonObject.toString(), Map.class);
                        // A single unparseable record abandons the whole page with null rather
                        // than being skipped.
                        if(bodyMap == null) {
                            SuningLog.w("QuerySubscriptionHistoryMsgTask", "_fun#onNetResponse: bodyMap is null");
                            return null;
                        }
                        PushMsgEntity entity = new PushMsgEntity();
                        Double id = (Double) MessageUtils.getFromMap(bodyMap, "id");
                        entity.setId(id == null ? 0 : id.intValue());
                        entity.setChannelId((String) MessageUtils.getFromMap(bodyMap, "categoryCode"));
                        Double categoryFrom = (Double) MessageUtils.getFromMap(bodyMap, "categoryFrom");
                        entity.setSubscriptionType(categoryFrom == null ? 0 : categoryFrom.intValue());
                        Double categoryType = (Double) MessageUtils.getFromMap(bodyMap, "categoryType");
                        entity.setCategoryType(categoryType == null ? 0 : categoryType.intValue());
                        // When the parser yields 0 the message is stamped with the current server
                        // time, so it still sorts as a recent message.
                        long milliSeconds = DataUtils.parseTimestampMillis((String) MessageUtils.getFromMap(bodyMap, "createDate"));
                        if (milliSeconds == 0) {
                            milliSeconds = DataUtils.getServerTimeMillis();
                        }
                        entity.setMsgTime(milliSeconds);
                        entity.setMsgTimeToLive((String) MessageUtils.getFromMap(bodyMap, "timeToLive"));
                        entity.setAppCode((String) MessageUtils.getFromMap(bodyMap, "appCode"));
                        Double silent = (Double) MessageUtils.getFromMap(bodyMap, "silent");
                        entity.setIsSilent(silent == null ? 0 : silent.intValue());
                        // The content field holds a JSON string inside the record and is parsed a
                        // second time into its own map; a record without it aborts the page.
                        String contentJson = (String) MessageUtils.getFromMap(bodyMap, "content");
                        if (contentJson == null) {
                            SuningLog.w("QuerySubscriptionHistoryMsgTask", "_fun#onNetResponse: content is null");
                            return null;
                        }
                        Map<String, Object> contentMap = gson.fromJson(contentJson, Map.class);
                        entity.setMsgTitle((String) MessageUtils.getFromMap(contentMap, "title"));
                        entity.setMsgContent((String) MessageUtils.getFromMap(contentMap, "details"));
                        entity.setMsgAction((String) MessageUtils.getFromMap(contentMap, "action"));
                        entity.setPushContent((String) MessageUtils.getFromMap(contentMap, "pushContent"));
                        entity.setExpireTime((String) MessageUtils.getFromMap(contentMap, "deadline"));
                        entity.setIsDisplay((String) MessageUtils.getFromMap(contentMap, "display"));
                        if (contentMap.containsKey("imgs")) {
                            entity.setMsgImgs(MessageUtils.joinImageUrls((List) MessageUtils.getFromMap(contentMap, "imgs")));
                        }
                        if (contentMap.containsKey("args")) {
                            // args is serialised back to a JSON string so the entity stores it as
                            // text.
                            entity.setMsgParams(MessageUtils.mapToJson(((Map<String, String>) contentMap.get("args"))));
                        }
                        if (contentMap.containsKey("style")) {
                            Map<String, String> style = (Map<String, String>) contentMap.get("style");
                            if (style != null) {
                                entity.setMsgTemplet(style.get("templet"));
                                // Only templets 1, 2, 3, 5 and 6 are kept; anything else,
                                // including a missing value, becomes "1", so "4" is shown as "1".
                                if (!"1".equals(entity.getMsgTemplet()) && !"2".equals(entity.getMsgTemplet()) && !"3".equals(entity.getMsgTemplet()) && !"5".equals(entity.getMsgTemplet()) && !"6".equals(entity.getMsgTemplet())) {
                                    entity.setMsgTemplet("1");
                                }
                                // Templet "6" becomes "102" when categoryType is above 0, for
                                // example 2; the title is copied into the content field in both
                                // cases.
                                if ("6".equals(entity.getMsgTemplet())) {
                                    if (entity.getCategoryType() > 0) {
                                        entity.setMsgTemplet("102");
                                    }

                                    // 模板6把标题放到详情字段
                                    entity.setMsgContent(entity.getMsgTitle());
                                }
                                String expiredMark = style.get("expiredMark");
                                // A mark whose length from StringUtils2.getGbkByteLength is over
                                // 20 is dropped to "" instead of being cut short; the same limit
                                // applies to the link labels below.
                                if (StringUtils2.getGbkByteLength(expiredMark) > 20) {
                                    expiredMark = "";
                                }
                                entity.setMsgExpiredMark(expiredMark);
                            }
                        }
                        // Stays null unless the content carries a link map with expireHref, and is
                        // then passed on to buildExpiredJson.
                        String expandHref = null;
                        if (contentMap.containsKey("link")) {
                            Map<String, String> link = (Map<String, String>) contentMap.get("link");
                            if (link != null) {
                                entity.setMsgPath(link.get("href"));
                                String detailLabel = link.get("label");
                                if (StringUtils2.getGbkByteLength(detailLabel) > 20) {
                                    detailLabel = "";
                                }
                                entity.setMsgDetailLabel(detailLabel);
                                String expiredLabel = link.get("alt");
                                if (StringUtils2.getGbkByteLength(expiredLabel) > 20) {
                                    expiredLabel = "";
                                }
                                entity.setMsgExpiredLabel(expiredLabel);
                                entity.setMsgExpiredDetailFlag(link.get("expired"));
                                expandHref = link.get("expireHref");
                            }
                        }
                        // Expiry action, href, skip type and content source are combined into one
                        // JSON string; contentId is always passed as "".
                        String expandAction = (String) MessageUtils.getFromMap(contentMap, "expireAction");
                        String expandType = (String) MessageUtils.getFromMap(contentMap, "skipType");
                        String contentFrom = (String) MessageUtils.getFromMap(bodyMap, "contentFrom");
                        String  contentId = "";
                        String expandBuffer = MessageUtils.buildExpiredJson(expandAction, expandHref, expandType, contentFrom,contentId);
                        entity.setMsgExpand(expandBuffer);
                        // Every history message is stored as expired "1" and with read state 1,
                        // whatever the server sent.
                        entity.setIsExpired("1");
                        entity.setReadState(1);
                        if (contentMap.containsKey("remark")) {
                            entity.setMsgRemark((String) MessageUtils.getFromMap(contentMap, "remark"));
                        }
                        // Each item is rebuilt with only five keys; org.json leaves out a key
                        // whose value is null, and a null or empty list is stored as "[]".
                        if (contentMap.containsKey("items")) {
                            List<Map<String, Object>> items = (List<Map<String, Object>>) contentMap.get("items");
                            JSONArray itemsJson = new JSONArray();
                            if (items != null && items.size() > 0) {
                                for (int p = 0; p < items.size(); p++) {
                                    JSONObject itemJson = new JSONObject();
                                    itemJson.put("action", items.get(p).get("action"));
                                    itemJson.put("adId", items.get(p).get("adId"));
                                    itemJson.put("href", items.get(p).get("href"));
                                    itemJson.put("itemImgs", MessageUtils.joinImageUrls((List) items.get(p).get("itemImgs")));
                                    itemJson.put("itemTitle", items.get(p).get("itemTitle"));
                                    itemsJson.put(itemJson);
                                }
                            }
                            entity.setMsgItems(itemsJson.toString());
                        }
                        entity.setMsgSound((String) MessageUtils.getFromMap(contentMap, "sound"));
                        // Entities failing validation are dropped silently, so the page may hold
                        // fewer than pageSize messages.
                        if (MessageUtils.isPushMsgValid(entity)) {
                            list.add(entity);
                        }
                    }
                    return new CommonNetResult(true, list);
                } else {
                    return new CommonNetResult(false, null);
                }
            } catch (Exception e) {
                SuningLog.e("QuerySubscriptionHistoryMsgTask", "_fun#onNetResponse:json exception = " + e);
                return null;
            }
        }
    }

    /**
     * Logs and returns null, so the caller cannot tell a network error from a null reply.
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23804, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.w("QuerySubscriptionHistoryMsgTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * Lists the query parameters sent by getRequestBody, with categoryCode shown under its request
     * key.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23805, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "QuerySubscriptionHistoryMsgTask{" +
                ", categoryCode='" + subscriptionCode + '\'' +
                ", categoryType='" + categoryType + '\'' +
                ", appCode='" + appCode + '\'' +
                ", lastId='" + lastId + '\'' +
                ", pageSize='" + pageSize + '\'' +
                '}';
    }

    /**
     * The base task reads this code to pick the HTTP method; the queue transfer task returns 1
     * instead.
     */
    @Override
    public int getMethod() {
        return 0;
    }
}
