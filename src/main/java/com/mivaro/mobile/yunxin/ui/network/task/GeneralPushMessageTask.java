/*
 * Requests push messages from a URL held in YunxinChatConfig and turns the response's
 * "getPushV1Msg" and "getPushV2Msg" arrays into one list of PushMsgEntity objects. getUrl,
 * getRequestBody and getMethod describe the request, and onNetResponse and onNetErrorResponse
 * handle its outcome. setParams stores otherDeviceToken, which getRequestBody sends, so it has to
 * be called before the body is built. getUrl, getRequestBody, onNetResponse, onNetErrorResponse,
 * toString and buildExpiredJson first ask PatchProxy.proxy and return its result when that result
 * is supported. Both array parsers skip malformed or timed-out entries, cap label lengths and fold
 * template codes into a fixed set.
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
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralPushMessageTask extends SuningJsonTask {
    /**
     * 补丁修复 标记
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by every method: it selects the config for the URL, produces the placeholder device
     * token and is passed to the failure logger.
     */
    private Context context;
    /**
     * Starts empty and is replaced only through setParams; getRequestBody and toString read it.
     */
    private String otherDeviceToken = "";

    /**
     * 构造函数
     *
     * @param context 入参
     */
    public GeneralPushMessageTask(Context context) {
        this.context = context;
    }

    /**
     * 获取请求url
     *
     * @return data String
     */
    @Override
    public String getUrl() {
        // When PatchProxy reports the call as supported, its result replaces the body below;
        // otherwise the method falls through to its normal code.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23974, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The URL is read from the config on each call, so a config change is picked up on the
        // next request.
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinGeneralPushMessageUrl();

    }

    /**
     * 获取请求体entity
     *
     * @return data List
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23975, new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        // Three form pairs are sent in this order; deviceToken is recomputed from the context each
        // time rather than stored.
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("deviceToken", PushUtils.getPlaceholderToken(context)));
        pairs.add(new BasicNameValuePair("appCode", "SNYGJS"));
        // Whatever setParams last stored, or the empty initial value if it was never called.
        pairs.add(new BasicNameValuePair("otherDeviceToken", otherDeviceToken));
        return pairs;

    }

    /**
     * @param response 入参
     * @return data SuningNetResult
     */
    @Override
    public SuningNetResult onNetResponse(JSONObject response) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23976, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.i("GeneralPushMessageTask", "_fun#onNetResponse");
        // A null response is logged as a failure and yields null rather than an empty result, so
        // callers must handle a missing result.
        if (response == null) {
            SuningLog.w("GeneralPushMessageTask", "_fun#onNetResponse:response is null");
            LogStatisticsUtils.getInstance(context).logFail(
                    context, "云信消息中心", getUrl(), LogStatisticsUtils.buildTag("apppushall", "2102"), "接口成功数据为空", getClass());
            return null;
        }

        // optJSONArray gives null both when the key is absent and when its value is not an array.
        JSONArray pushMsgArrayV1 = response.optJSONArray("getPushV1Msg");
        JSONArray pushMsgArrayV2 = response.optJSONArray("getPushV2Msg");

        // Only fails when both arrays are missing; either one alone is enough to continue.
        if (null == pushMsgArrayV1 && null == pushMsgArrayV2) {
            SuningLog.w("GeneralPushMessageTask", "_fun#onNetResponse:request success but result is null ");
            LogStatisticsUtils.getInstance(context).logFail(
                    context, "云信消息中心", getUrl(), LogStatisticsUtils.buildTag("apppushall", "2102"), "接口成功数据为空", getClass());
            return null;
        }

        JSONObject entity;
        JSONObject body;
        JSONObject head;
        // One list collects the messages from both arrays, V1 entries first and then V2, each in
        // array order.
        ArrayList<PushMsgEntity> pushList = new ArrayList<>();
        // Any exception below ends parsing of both arrays at once; entries already added stay in
        // the list.
        try {

            JSONObject obj_content;
            JSONArray obj_imgs;
            JSONObject obj_link;

            if (null != pushMsgArrayV1 && pushMsgArrayV1.length() > 0) {
                PushMsgEntity pushMsg;
                // An entry that is not an object, or lacks a "body" or "head" object, is skipped
                // without logging.
                for (int i = 0, length = pushMsgArrayV1.length(); i < length; i++) {
                    pushMsg = new PushMsgEntity();
                    entity = pushMsgArrayV1.optJSONObject(i);
                    if (null == entity) {
                        continue;
                    }
                    body = entity.optJSONObject("body");
                    if (null == body) {
                        continue;
                    }
                    head = entity.optJSONObject("head");
                    if (null == head) {
                        continue;
                    }
                    pushMsg.setMsgId(head.optString("id"));
                    pushMsg.setMsgType(body.optString("category"));
                    // The channel id is derived from the category, so it must be set after
                    // setMsgType.
                    pushMsg.setChannelId(PushUtils.toPushCode(pushMsg.getMsgType()));
                    // When the "date" string cannot be turned into milliseconds the parser yields
                    // 0, and the message is stamped with the server time instead.
                    long timeStamp = DataUtils.parseTimestampMillis(head.optString("date"));
                    if (0 == timeStamp) {
                        timeStamp = DataUtils.getServerTimeMillis();
                    }
                    pushMsg.setMsgTime(timeStamp);
                    pushMsg.setMsgTimeToLive(body.optString("timeToLive"));
                    pushMsg.setActivityId(body.optString("activityId"));
                    // A message whose timeToLive has been reached is dropped before its content is
                    // even read.
                    if (PushUtils.isTimeReached(pushMsg.getMsgTimeToLive())) {
                        SuningLog.w("GeneralPushMessageTask", "_fun#onNetResponse: the push msg is time to live");
                        continue;
                    }
                    // optInt gives 0 when "silent" is absent or not numeric.
                    pushMsg.setIsSilent(body.optInt("silent"));
                    obj_content = body.optJSONObject("content");
                    if (obj_content == null) {
                        SuningLog.w("GeneralPushMessageTask", "_fun#onNetResponse: content is null");
                        continue;
                    }
                    pushMsg.setMsgTitle(obj_content.optString("title"));
                    pushMsg.setMsgContent(obj_content.optString("details"));
                    obj_imgs = obj_content.optJSONArray("imgs");
                    // Image URLs are joined with commas, e.g. ["a","b","c"] becomes "a,b,c"; with
                    // no images the field is left unset.
                    if (obj_imgs != null && obj_imgs.length() > 0) {
                        String imgs = "";
                        for (int j = 0, length2 = obj_imgs.length(); j < length2; j++) {
                            if (j == 0) {
                                imgs = obj_imgs.optString(0);
                            } else {
                                imgs = imgs + "," + obj_imgs.optString(j);
                            }
                        }
                        pushMsg.setMsgImgs(imgs);
                    }
                    pushMsg.setMsgAction(obj_content.optString("action"));
                    pushMsg.setMsgParams(obj_content.optString("args"));
                    pushMsg.setExpireTime(obj_content.optString("deadline"));
                    pushMsg.setIsDisplay(obj_content.optString("display"));
                    pushMsg.setPushContent(obj_content.optString("pushContent"));
                    JSONObject obj_style = obj_content.optJSONObject("style");
                    if (obj_style != null) {
                        pushMsg.setMsgTemplet(obj_style.optString("templet"));
                        // Only the template codes 1, 2, 3, 5 and 6 are kept; any other value,
                        // including an empty or absent "templet", becomes "1" (e.g. "4" turns into
                        // "1").
                        if (!"1".equals(pushMsg.getMsgTemplet()) && !"2".equals(pushMsg.getMsgTemplet())
                                && !"3".equals(pushMsg.getMsgTemplet()) && !"5".equals(pushMsg.getMsgTemplet())
                                && !"6".equals(pushMsg.getMsgTemplet())) {
                            pushMsg.setMsgTemplet("1");
                        }
                        // Template 6 becomes "102" when the entity's category type is positive,
                        // and in both cases the body text is replaced by the title.
                        if ("6".equals(pushMsg.getMsgTemplet())) {
                            if (pushMsg.getCategoryType() > 0) {
                                pushMsg.setMsgTemplet("102");
                            }
                            pushMsg.setMsgContent(pushMsg.getMsgTitle());
                        }
                        String expiredMark = obj_style.optString("expiredMark");
                        // Text whose length from getGbkByteLength exceeds 20 is dropped to an
                        // empty string; a length of exactly 20 is kept. The same limit applies to
                        // the detail label and alt label below.
                        if (StringUtils2.getGbkByteLength(expiredMark) > 20) {
                            expiredMark = "";
                        }
                        pushMsg.setMsgExpiredMark(expiredMark);
                    }
                    obj_link = obj_content.optJSONObject("link");
                    if (obj_link != null) {
                        pushMsg.setMsgPath(obj_link.optString("href"));
                        String detailLabel = obj_link.optString("label");
                        if (StringUtils2.getGbkByteLength(detailLabel) > 20) {
                            detailLabel = "";
                        }
                        pushMsg.setMsgDetailLabel(detailLabel);
                        String label = obj_link.optString("alt");
                        if (StringUtils2.getGbkByteLength(label) > 20) {
                            label = "";
                        }
                        pushMsg.setMsgExpiredLabel(label);
                        pushMsg.setMsgExpiredDetailFlag(obj_link.optString("expired"));
                    }
                    // Stays null when there is no "link" object; buildExpiredJson then writes an
                    // empty string for it.
                    String expireHref = null;
                    if (obj_link != null) {
                        expireHref = obj_link.optString("expireHref");
                    }
                    String expireAction = obj_content.optString("expireAction");
                    String skipType = obj_content.optString("skipType");
                    String pushFrom = head.optString("from");
                    String bodyId = body.optString("msgId");
                    //存储失效类型，入参
                    pushMsg.setMsgExpand(buildExpiredJson(expireAction, expireHref, skipType, pushFrom, bodyId));
                    // Every message that reaches this point is stored as unread with the flag "1",
                    // whatever the server sent.
                    pushMsg.setIsExpired("1");
                    pushMsg.setReadState(0);
                    pushMsg.setMsgRemark(obj_content.optString("remark"));
                    // V1 items are kept as the server's raw JSON text, while V2 items are reshaped
                    // below.
                    JSONArray items = obj_content.optJSONArray("items");
                    if (null != items) {
                        pushMsg.setMsgItems(items.toString());
                    }
                    SuningLog.i("GeneralPushMessageTask", "_fun#onNetResponse:request success pushMag =  " + pushMsg);
                    pushList.add(pushMsg);
                }
            }

            // V2 entries use the same head/body skipping, but read display, timing and content
            // from "policy" and "msgContent" objects inside "content".
            if (null != pushMsgArrayV2 && pushMsgArrayV2.length() > 0) {
                PushMsgEntity pushMsg;
                for (int i = 0, length = pushMsgArrayV2.length(); i < length; i++) {
                    pushMsg = new PushMsgEntity();
                    entity = pushMsgArrayV2.optJSONObject(i);
                    if (null == entity) {
                        continue;
                    }
                    body = entity.optJSONObject("body");
                    if (null == body) {
                        continue;
                    }
                    head = entity.optJSONObject("head");
                    if (null == head) {
                        continue;
                    }
                    pushMsg.setMsgId(head.optString("id"));
                    long timeStamp = DataUtils.parseTimestampMillis(head.optString("date"));
                    if (0 == timeStamp) {
                        timeStamp = DataUtils.getServerTimeMillis();
                    }
                    pushMsg.setMsgTime(timeStamp);
                    pushMsg.setActivityId(body.optString("activityId"));
                    pushMsg.setIsSilent(body.optInt("silent"));
                    obj_content = body.optJSONObject("content");
                    if (obj_content == null) {
                        SuningLog.w("GeneralPushMessageTask", "_fun#onNetResponse: content is null");
                        continue;
                    }
                    // Without a "policy" object the time-to-live check is never run, so such a
                    // message is always kept.
                    JSONObject policy = obj_content.optJSONObject("policy");
                    if (policy != null) {
                        pushMsg.setPushType(policy.optString("pushType"));
                        pushMsg.setIsDisplay(policy.optString("display"));
                        pushMsg.setMsgTimeToLive(policy.optString("destroyTime"));
                        if (PushUtils.isTimeReached(pushMsg.getMsgTimeToLive())) {
                            SuningLog.w("GeneralPushMessageTask", "_fun#onNetResponse: the push msg is time to live");
                            continue;
                        }
                        pushMsg.setExpireTime(policy.optString("expireTime"));
                        pushMsg.setPushExpireTime(policy.optString("pushExpireTime"));
                    }

                    JSONObject msgContent = obj_content.optJSONObject("msgContent");

                    // Without "msgContent" the message is still added, carrying only id, time,
                    // activity id, silent flag, any policy fields and the fixed flags.
                    if (msgContent != null) {
                        pushMsg.setMsgTitle(msgContent.optString("title"));
                        pushMsg.setMsgContent(msgContent.optString("content"));
                        pushMsg.setMsgType(msgContent.optString("category"));
                        pushMsg.setChannelId(PushUtils.toPushCode(pushMsg.getMsgType()));
                        obj_imgs = msgContent.optJSONArray("imgs");
                        if (obj_imgs != null && obj_imgs.length() > 0) {
                            String imgs = "";
                            for (int j = 0, length2 = obj_imgs.length(); j < length2; j++) {
                                if (j == 0) {
                                    imgs = obj_imgs.optString(0);
                                } else {
                                    imgs = imgs + "," + obj_imgs.optString(j);
                                }
                            }
                            pushMsg.setMsgImgs(imgs);
                        }
                        String detailLabel = msgContent.optString("detailLabel");
                        if (StringUtils2.getGbkByteLength(detailLabel) > 20) {
                            detailLabel = "";
                        }
                        pushMsg.setMsgDetailLabel(detailLabel);
                        pushMsg.setMsgRemark(msgContent.optString("remark"));
                        pushMsg.setMsgTemplet(msgContent.optString("templet"));
                        if (!"1".equals(pushMsg.getMsgTemplet()) && !"2".equals(pushMsg.getMsgTemplet())
                                && !"3".equals(pushMsg.getMsgTemplet()) && !"5".equals(pushMsg.getMsgTemplet())
                                && !"6".equals(pushMsg.getMsgTemplet())) {
                            pushMsg.setMsgTemplet("1");
                        }
                        if ("6".equals(pushMsg.getMsgTemplet())) {
                            if (pushMsg.getCategoryType() > 0) {
                                pushMsg.setMsgTemplet("102");
                            }
                            pushMsg.setMsgContent(pushMsg.getMsgTitle());
                        }
                        // The V2 parser reads the key "expireMask", while the V1 parser reads
                        // "expiredMark" from "style".
                        String expiredMark = msgContent.optString("expireMask");
                        if (StringUtils2.getGbkByteLength(expiredMark) > 20) {
                            expiredMark = "";
                        }
                        pushMsg.setMsgExpiredMark(expiredMark);
                        pushMsg.setMsgAction(msgContent.optString("actionType"));
                        pushMsg.setMsgPath(msgContent.optString("action"));
                        // An object-valued actionParam is stored as its JSON text; otherwise its
                        // string form is used, or empty when absent.
                        JSONObject actionParam = msgContent.optJSONObject("actionParam");
                        if (actionParam != null) {
                            pushMsg.setMsgParams(actionParam.toString());
                        } else {
                            pushMsg.setMsgParams(msgContent.optString("actionParam"));
                        }
                        // skipType comes from the entity's push action: "1" or "2" map to "2",
                        // while "0" and every other value map to "-1".
                        String skipType;
                        if ("0".equals(pushMsg.getPushMsgAction())) {
                            skipType = "-1";
                        } else if ("1".equals(pushMsg.getPushMsgAction()) || "2".equals(pushMsg.getPushMsgAction())) {
                            skipType = "2";
                        } else {
                            skipType = "-1";
                        }
                        // The expiry JSON is built from the entity's getters, so it depends on the
                        // setters above having run first.
                        pushMsg.setMsgExpand(buildExpiredJson(pushMsg.getMsgAction(), pushMsg.getPushMsgPath(), skipType, head.optString("from"), pushMsg.getMsgId()));
                        JSONArray items = msgContent.optJSONArray("items");
                        // Each item is rewritten to the V1 key names: actionType becomes action,
                        // actionParam becomes adId, action becomes href, images becomes itemImgs
                        // and title becomes itemTitle.
                        if (null != items && items.length() > 0) {
                            JSONArray itemsJson = new JSONArray();
                            for (int j = 0; j < items.length(); j++) {
                                JSONObject jsonObjectTemp = new JSONObject();
                                // An item that is not a JSON object throws here; the outer catch
                                // then stops parsing of every remaining entry.
                                JSONObject obj_child = (JSONObject) items.get(j);
                                jsonObjectTemp.put("action", obj_child.opt("actionType"));
                                jsonObjectTemp.put("adId", obj_child.opt("actionParam"));
                                jsonObjectTemp.put("href", obj_child.opt("action"));
                                jsonObjectTemp.put("itemImgs", obj_child.optString("images"));
                                jsonObjectTemp.put("itemTitle", obj_child.opt("title"));
                                itemsJson.put(jsonObjectTemp);
                            }
                            pushMsg.setMsgItems(itemsJson.toString());
                        }
                        String label = msgContent.optString("alt");
                        if (StringUtils2.getGbkByteLength(label) > 20) {
                            label = "";
                        }
                        pushMsg.setMsgExpiredLabel(label);
                    }
                    pushMsg.setIsExpired("1");
                    pushMsg.setReadState(0);
                    SuningLog.i("GeneralPushMessageTask", "_fun#onNetResponse:request success pushMag =  " + pushMsg);
                    pushList.add(pushMsg);
                }
            }
        } catch (Exception ex) {
            // A parse exception is logged with the same tag and message as an empty response, but
            // the messages parsed so far are still returned below.
            LogStatisticsUtils.getInstance(context).logFail(
                    context, "云信消息中心", getUrl(), LogStatisticsUtils.buildTag("apppushall", "2102"), "接口成功数据为空", getClass());
            SuningLog.i("GeneralPushMessageTask", "_fun#onNetResponse: Exception ex=  " + ex);
        }

        // Once at least one array exists, the result is always marked successful, even when the
        // list is empty because every entry was skipped.
        return new CommonNetResult<>(true, pushList);
    }

    /**
     * @param error 入参
     * @return data SuningNetResult
     */
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23977, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors are only logged; returning null hands no result object to the caller.
        SuningLog.w("GeneralPushMessageTask", "_fun#onNetErrorResponse");
        return null;
    }

    /**
     * @return data String
     */
    @Override
    public String toString() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23978, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The device token shown here is recomputed from the context, matching what getRequestBody
        // sends.
        return "GeneralPushMessageTask [deviceToken=" + PushUtils.getPlaceholderToken(context) + ","
                + "otherDeviceToken = " + otherDeviceToken + "]";
    }

    //消息失效类型
    private String buildExpiredJson(String expireAction, String expireHref, String skipType, String from, String bodyId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{expireAction, expireHref, skipType, from, bodyId}, this, changeQuickRedirect, false, 23979, new Class[]{String.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds a five-key object such as
        // {"expireAction":"","expireHref":"h","skipType":"2","from":"f","bodyId":"b"}.
        try {
            JSONObject jsonObject = new JSONObject();
            // TextUtils.isEmpty treats null and "" alike, so each key is always present with at
            // least an empty string.
            jsonObject.put("expireAction", TextUtils.isEmpty(expireAction) ? "" : expireAction);
            jsonObject.put("expireHref", TextUtils.isEmpty(expireHref) ? "" : expireHref);
            jsonObject.put("skipType", TextUtils.isEmpty(skipType) ? "" : skipType);
            jsonObject.put("from", TextUtils.isEmpty(from) ? "" : from);
            jsonObject.put("bodyId", TextUtils.isEmpty(bodyId) ? "" : bodyId);
            SuningLog.i("GeneralPushMessageTask", "_fun#getExpiredJsonString:" + jsonObject.toString());
            return jsonObject.toString();
        } catch (Exception ex) {
            // On failure the error is logged and null is returned, which the callers store
            // directly as the message's expand field.
            SuningLog.e("GeneralPushMessageTask", "_fun#getExpiredJsonString:" + ex);
            return null;
        }
    }

    /**
     * 设置otherDeviceToken
     *
     * @param deviceToken 入参
     */
    public void setParams(String deviceToken) {
        // Must be called before the request body is built for the token to be sent; passing null
        // replaces the empty default.
        this.otherDeviceToken = deviceToken;
    }

    /**
     * 获取method
     *
     * @return data int
     */
    @Override
    public int getMethod() {
        // Returns a constant and, unlike the other overrides, is not routed through PatchProxy.
        return 1;
    }

}
