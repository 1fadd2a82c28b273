/*
 * Fetches the subscription push messages for one category and turns each JSON record into a
 * PushMsgEntity. The caller sets the category code and type through setSubscriptionParams, and
 * getRequestBody sends them with the fixed appCode to the URL read from YunxinChatConfig.
 * onNetResponse accepts only code "1000". It decodes each data element with Gson into an untyped
 * Map and copies its fields and its nested content document into an entity, normalising template,
 * label and expiry fields. It returns the entities that pass MessageUtils.isPushMsgValid inside a
 * CommonNetResult. getRequestBody, getUrl, both response handlers and toString first ask
 * PatchProxy whether a Robust patch takes over the call.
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
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryFirstSubscriptionMsgTask extends SuningJsonTask {

    /**
     * PatchProxy.proxy reads this static hook to decide whether a patch answers a call; when
     * isSupported is false the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both values are sent as request parameters and stay null and 0 until setSubscriptionParams
     * runs, so it must be called before the task executes.
     */
    private String subscriptionCode;
    private int categoryType;
    /**
     * Sent as the appCode request parameter; onNetResponse declares a local of the same name for
     * each message's own value, which leaves this field unchanged.
     */
    private String appCode = "SNYGJS";
    /**
     * Used only to look up the request URL through YunxinChatConfig.
     */
    private Context context;

    public QueryFirstSubscriptionMsgTask(Context context){
        super();
        this.context = context;
    }
    public void setSubscriptionParams(String code, int type) {
        this.subscriptionCode = code;
        this.categoryType = type;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23773, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Parameters in send order: categoryCode carries the subscription code, categoryType the
        // int as decimal text (type 3 becomes "3"), then the fixed appCode.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("categoryCode", subscriptionCode));
        nvps.add(new BasicNameValuePair("categoryType", String.valueOf(categoryType)));
        nvps.add(new BasicNameValuePair("appCode", appCode));
        return nvps;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23774, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinQueryFirstSubscriptionMsgUrl();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 23775, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningLog.i("QueryFirstSubscriptionMsgTask", "_fun#onNetResponse:jsonObject = " + result);
        // A null body yields a null result rather than a failed CommonNetResult, so callers must
        // handle both outcomes.
        if (result == null) {
            SuningLog.w("QueryFirstSubscriptionMsgTask", "_fun#onNetResponse:response is null");
            return null;
        }
        try {
            String code = result.optString("code");
            // Any other code, including a missing one for which optString gives "", produces a
            // CommonNetResult marked false with no data.
            if (!"1000".equals(code)) {
                return new CommonNetResult<>(false, null);
            } else {
                JSONArray data = result.optJSONArray("data");
                // A success code without a data array is treated like a null response and returns
                // null.
                if (data == null) {
                    SuningLog.w("QueryFirstSubscriptionMsgTask", "_fun#onNetResponse:response data is null");
                    return null;
                }
                // Gson parses each element into an untyped Map in which JSON numbers become
                // Double, hence the Double casts narrowed with intValue; a field sent as a string
                // instead throws ClassCastException, caught below, and the whole response returns
                // null.
                Gson gson = new Gson();
                Map bodyMap = null;
                List<PushMsgEntity> itemList = new ArrayList<>();
                for(int i=0; i<data.length(); i++){
                    String pushBody = data.getJSONObject(i).toString();
                    bodyMap = gson.fromJson(pushBody, Map.class);
                    // One unreadable element aborts the whole list: entities already parsed are
                    // discarded and null is returned.
                    if (bodyMap == null) {
                        SuningLog.w("QueryFirstSubscriptionMsgTask", "_fun#onNetResponse: bodyMap is null");
                        return null;
                    }
                    PushMsgEntity entity = new PushMsgEntity();
                    // id
                    Double idD = (Double) MessageUtils.getFromMap(bodyMap, "id");
                    // Missing numeric fields default to 0; an id of 42 arrives as 42.0 and is
                    // stored as 42.
                    entity.setId(idD == null ? 0 : idD.intValue());
                    // channelId
                    String channel = (String) MessageUtils.getFromMap(bodyMap, "categoryCode");
                    entity.setChannelId(channel);
                    // subscriptionType
                    Double f = (Double) MessageUtils.getFromMap(bodyMap, "categoryFrom");
                    // categoryFrom is stored as the subscription type, while categoryType keeps
                    // its own name.
                    entity.setSubscriptionType(f == null ? 0 : f.intValue());
                    Double categoryTypeD = (Double) MessageUtils.getFromMap(bodyMap, "categoryType");
                    entity.setCategoryType(categoryTypeD == null ? 0 : categoryTypeD.intValue());
                    // msgTime
                    String createDate = (String) MessageUtils.getFromMap(bodyMap, "createDate");
                    // When parseTimestampMillis returns 0 for createDate, the message time falls
                    // back to DataUtils.getServerTimeMillis().
                    long msgTime = DataUtils.parseTimestampMillis(createDate);
                    msgTime = (msgTime == 0 ? DataUtils.getServerTimeMillis() : msgTime);
                    entity.setMsgTime(msgTime);
                    // time_to_live
                    String timeToLive = (String) MessageUtils.getFromMap(bodyMap, "timeToLive");
                    entity.setMsgTimeToLive(timeToLive);
                    String appCode = (String) MessageUtils.getFromMap(bodyMap, "appCode");
                    entity.setAppCode(appCode);
                    // silent
                    Double silent = (Double) MessageUtils.getFromMap(bodyMap, "silent");
                    entity.setIsSilent(silent == null ? 0 : silent.intValue());
                    // content
                    String contentStr = (String) MessageUtils.getFromMap(bodyMap, "content");
                    // content holds a second JSON document encoded as a string; without it the
                    // whole response returns null, just like an unreadable element.
                    if (contentStr == null) {
                        SuningLog.w("QueryFirstSubscriptionMsgTask", "_fun#onNetResponse: content is null");
                        return null;
                    }
                    // Parsed separately from the outer record; if Gson returned null here, the
                    // containsKey calls below would throw and the catch would return null.
                    Map contentMap = gson.fromJson(contentStr, Map.class);

                    entity.setMsgTitle((String) MessageUtils.getFromMap(contentMap, "title"));
                    entity.setMsgContent((String) MessageUtils.getFromMap(contentMap, "details"));
                    entity.setMsgAction((String) MessageUtils.getFromMap(contentMap, "action"));
                    entity.setPushContent((String) MessageUtils.getFromMap(contentMap, "pushContent"));
                    String expireTime = (String) MessageUtils.getFromMap(contentMap, "deadline");
                    entity.setExpireTime(expireTime);
                    String isDisplay = (String) MessageUtils.getFromMap(contentMap, "display");
                    entity.setIsDisplay(isDisplay);

                    // imgs is read as a list and joinImageUrls collapses it into the single string
                    // stored on the entity.
                    if (contentMap.containsKey("imgs")){
                        String imgs = MessageUtils.joinImageUrls((List) MessageUtils.getFromMap(contentMap, "imgs"));
                        entity.setMsgImgs(imgs);
                    }
                    // args is kept as the JSON string built by MessageUtils.mapToJson.
                    if (contentMap.containsKey("args")){
                        Map args = (Map) contentMap.get("args");
                        entity.setMsgParams(MessageUtils.mapToJson(args));
                    }
                    if (contentMap.containsKey("style")){
                        Map styleMap = (Map) contentMap.get("style");
                        if (styleMap != null){
                            String templet = (String) styleMap.get("templet");
                            entity.setMsgTemplet(templet);
                            if (!"1".equals(entity.getMsgTemplet()) && !"2".equals(entity.getMsgTemplet()) &&
                                    !"3".equals(entity.getMsgTemplet()) && !"5".equals(entity.getMsgTemplet()) &&
                                    !"6".equals(entity.getMsgTemplet())) {
                                //模板类型为空或者是不对应的模板类型设置成默认类型 1
                                entity.setMsgTemplet("1");
                            }
                            // Template 6 becomes "102" when the entity's categoryType is above 0
                            // (for example 2) and stays "6" for 0; in both cases the detail text
                            // is replaced by the title.
                            if ("6".equals(entity.getMsgTemplet())) {
                                if (entity.getCategoryType() > 0) {
                                    entity.setMsgTemplet("102");
                                }
                                entity.setMsgContent(entity.getMsgTitle());
                            }
                            String expiredMark = (String) styleMap.get("expiredMark");
                            // A label whose StringUtils2.getGbkByteLength exceeds 20 is replaced
                            // by an empty string, not truncated; the link label and alt text below
                            // use the same limit.
                            if (com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2.getGbkByteLength(expiredMark) > 20) {
                                expiredMark = "";
                            }
                            entity.setMsgExpiredMark(expiredMark);
                        }
                    }
                    String targetUrl = null;
                    if (contentMap.containsKey("link")){
                        Map linkMap = (Map) contentMap.get("link");
                        if (linkMap != null){
                            // href becomes the message path, but targetUrl is then overwritten
                            // with expireHref, so the expiry JSON below carries expireHref, or
                            // null when link or expireHref is absent.
                            targetUrl = (String) linkMap.get("href");
                            entity.setMsgPath(targetUrl);
                            String msgDetailLabel = (String) linkMap.get("label");
                            if (com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2.getGbkByteLength(msgDetailLabel) > 20) {
                                msgDetailLabel = "";
                            }
                            entity.setMsgDetailLabel(msgDetailLabel);
                            String expiredLabel = (String) linkMap.get("alt");
                            if (com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2.getGbkByteLength(expiredLabel) > 20) {
                                expiredLabel = "";
                            }
                            entity.setMsgExpiredLabel(expiredLabel);
                            entity.setMsgExpiredDetailFlag((String) linkMap.get("expired"));
                            targetUrl = (String) linkMap.get("expireHref");
                        }
                    }
                    String expireAction = (String) MessageUtils.getFromMap(contentMap, "expireAction");
                    String skipType = (String) MessageUtils.getFromMap(contentMap, "skipType");
                    String expireMessage = (String) MessageUtils.getFromMap(bodyMap, "contentFrom");
                    // The expiry description combines expireAction, the expire link, skipType and
                    // contentFrom from the outer record, with an empty final argument.
                    entity.setMsgExpand(MessageUtils.buildExpiredJson(expireAction, targetUrl, skipType, expireMessage, ""));
                    // Every entity is given isExpired "1" and read state 1, whatever the response
                    // holds.
                    entity.setIsExpired("1");
                    entity.setReadState(1);
                    if (contentMap.containsKey("remark")){
                        entity.setMsgRemark((String) MessageUtils.getFromMap(contentMap, "remark"));
                    }
                    if (contentMap.containsKey("items")){
                        List items = (List) contentMap.get("items");
                        // The array is stored even when items is null or empty, giving "[]"; each
                        // entry copies five keys, and org.json leaves out any key whose value is
                        // null.
                        JSONArray jsonArray = new JSONArray();
                        if (items != null && items.size() > 0){
                            for (int k = 0; k < items.size(); k++) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("action", ((Map) items.get(k)).get("action"));
                                jsonObject.put("adId", ((Map) items.get(k)).get("adId"));
                                jsonObject.put("href", ((Map) items.get(k)).get("href"));
                                jsonObject.put("itemImgs", MessageUtils.joinImageUrls((List) ((Map) items.get(k)).get("itemImgs")));
                                jsonObject.put("itemTitle", ((Map) items.get(k)).get("itemTitle"));
                                jsonArray.put(jsonObject);
                            }
                        }
                        entity.setMsgItems(jsonArray.toString());
                    }
                    entity.setMsgSound((String) MessageUtils.getFromMap(contentMap, "sound"));
                    // Entities that fail MessageUtils.isPushMsgValid are skipped silently, so a
                    // successful result can carry an empty list.
                    if (MessageUtils.isPushMsgValid(entity)){
                        itemList.add(entity);
                    }
                }
                return new CommonNetResult<>(true, itemList);
            }
        } catch (Exception e) {
            // Any JSON, cast or parsing exception also returns null and discards the entities
            // already built.
            SuningLog.e("QueryFirstSubscriptionMsgTask", "_fun#onNetResponse:json exception = " + e);
            return null;
        }

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23776, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors give null after a warning, the same value returned for unusable
        // responses.
        SuningLog.w("QueryFirstSubscriptionMsgTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23777, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Debug text that lists the three request parameters.
        final StringBuilder sb = new StringBuilder("QueryFirstSubscriptionMsgTask{");
        sb.append(", categoryCode='").append(subscriptionCode).append('\'');
        sb.append(", categoryType='").append(categoryType).append('\'');
        sb.append(", appCode='").append(appCode).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
