/*
 * Parses push-message packets of biz type "0024" into a PushMsgEntity by overriding hooks of
 * PushMsgBusiness. buildPushMsg copies header fields and the nested body maps (content.policy,
 * content.msgContent, content.pushContent) onto the entity. It returns null when a required part
 * is missing, when the destroy time has been reached, or when any cast or unboxing fails.
 * isExpired adds a pushExpireTime check in front of the inherited rule. onPushReceived lets the
 * push-specific action, path and params replace the message ones. buildExpireInfo serialises jump
 * data into the JSON string stored as msgExpand.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewPushMsgBusiness extends PushMsgBusiness {

    public NewPushMsgBusiness(Context context, UserService userService) {
        super(context, userService);
    }

    @Override
    public boolean isExpired(PushMsgEntity pushMsg) {

        // The message is treated as expired only when pushExpireTime is non-empty and
        // PushUtils.getExpireFlag reports "0". Every other case is left to the superclass.
        if (!TextUtils.isEmpty(pushMsg.getPushExpireTime()) && "0".equals(PushUtils.getExpireFlag(pushMsg.getPushExpireTime()))) {
            return true;
        }

        return super.isExpired(pushMsg);
    }

    @Override
    public void onPushReceived(PushMsgEntity pushMsg) {

        // All three fields are overwritten together once a push action exists, even when the push
        // path or params are empty or null.
        if (!TextUtils.isEmpty(pushMsg.getPushMsgAction())) {
            pushMsg.setMsgAction(pushMsg.getPushMsgAction());
            pushMsg.setMsgPath(pushMsg.getPushMsgPath());
            pushMsg.setMsgParams(pushMsg.getPushMsgParams());
        }
    }

    @Override
    public PushMsgEntity buildPushMsg(Packet<Map<String, ?>> packet) {
        if (packet == null) {
            SuningLog.w("NewPushMsgBusiness", "_fun#buildPushMsgFromPacket: packet is null");
            return null;
        }

        Header header = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (header == null || body == null) {
            SuningLog.w("NewPushMsgBusiness", "_fun#buildPushMsgFromPacket: header or body is null");
            return null;
        }

        // All parsing sits inside this try block. Any wrong-typed value or null unboxing ends in
        // the catch below, which logs the error and returns null instead of a partial entity.
        try {
            PushMsgEntity pushMsg = new PushMsgEntity();

            // 消息ID
            pushMsg.setMsgId((String) body.get("msgId"));
            // 活动ID
            pushMsg.setActivityId((String) body.get("activityId"));
            // 消息时间
            pushMsg.setMsgTime(DataUtils.parseTimestampMillis(header.getDate()));
            // 是否静默
            pushMsg.setIsSilent((((Double) body.get("silent")).intValue()));

            // 消息内容
            Map<String, ?> content = (Map<String, ?>) body.get("content");
            if (content == null) {
                SuningLog.w("NewPushMsgBusiness", "_fun#buildPushMsgFromPacket: content is null");
                return null;
            }
            // 推送策略
            Map<String, ?> policy = (Map<String, ?>) content.get("policy");
            // A missing policy is only logged. Parsing continues, and push type, display and all
            // expiry fields stay unset.
            if (policy != null) {
                pushMsg.setPushType((String) getMapValue(policy, "pushType"));

                // Display mapping: "1" stays "1", "0" becomes "2", and anything else, including
                // null, becomes "1".
                String display = (String) getMapValue(policy, "display");
                if ("1".equals(display)) {
                    pushMsg.setIsDisplay(display);
                } else if ("0".equals(display)) {
                    pushMsg.setIsDisplay("2");
                } else {
                    pushMsg.setIsDisplay("1");
                }
                pushMsg.setMsgTimeToLive((String) getMapValue(policy, "destroyTime"));
                // Once destroyTime has been reached, the whole message is discarded rather than
                // stored.
                if (PushUtils.isTimeReached(pushMsg.getMsgTimeToLive())) {
                    SuningLog.w("NewPushMsgBusiness", "_fun#buildPushMsgFromPacket: the push msg is time to live");
                    return null;
                }
                pushMsg.setExpireTime((String) getMapValue(policy, "expireTime"));
                pushMsg.setPushExpireTime((String) getMapValue(policy, "pushExpireTime"));
            } else {
                SuningLog.w("NewPushMsgBusiness", "_fun#buildPushMsgFromPacket: policy is null");
            }

            // 消息文字
            Map<String, ?> msgContent = (Map<String, ?>) content.get("msgContent");
            // 推送文字
            Map<String, ?> pushContent = (Map<String, ?>) content.get("pushContent");
            // At least one of the two content blocks is required. Either one alone is enough.
            if (msgContent == null && pushContent == null) {
                SuningLog.w("NewPushMsgBusiness", "_fun#buildPushMsgFromPacket: msgContent and pushContent is null");
                return null;
            }

            if (msgContent != null) {
                pushMsg.setMsgTitle((String) getMapValue(msgContent, "title"));
                pushMsg.setMsgContent((String) getMapValue(msgContent, "content"));
                pushMsg.setMsgType((String) getMapValue(msgContent, "category"));

                List<String> imgs = (List<String>) getMapValue(msgContent, "imgs");
                if (imgs != null) {
                    pushMsg.setMsgImgs(joinImages(imgs));
                }

                String detailLabel = (String) getMapValue(msgContent, "detailLabel");
                // The label is kept only if it fits in 20 GBK bytes, otherwise it is replaced by
                // "". Ten Chinese characters take 20 bytes and are kept; eleven are not.
                pushMsg.setMsgDetailLabel(StringUtils2.getGbkByteLength(detailLabel) <= 20 ? detailLabel : "");

                pushMsg.setMsgRemark((String) getMapValue(msgContent, "remark"));
                pushMsg.setMsgTemplet((String) getMapValue(msgContent, "templet"));
                // Any templet outside 1, 2, 3, 5 and 6 falls back to "1", so "4" or a missing
                // value both become "1".
                if (!"1".equals(pushMsg.getMsgTemplet()) && !"2".equals(pushMsg.getMsgTemplet())
                        && !"3".equals(pushMsg.getMsgTemplet()) && !"5".equals(pushMsg.getMsgTemplet())
                        && !"6".equals(pushMsg.getMsgTemplet())) {
                    pushMsg.setMsgTemplet("1");
                }
                // categoryType is not set anywhere in this method, so the switch to "102" depends
                // only on what the new entity already holds.
                if ("6".equals(pushMsg.getMsgTemplet())) {// 卡片消息, 内容取标题
                    if (pushMsg.getCategoryType() > 0) {
                        pushMsg.setMsgTemplet("102");
                    }
                    pushMsg.setMsgContent(pushMsg.getMsgTitle());
                }

                String expireMsg = (String) getMapValue(msgContent, "expireMask");
                pushMsg.setMsgExpiredMark(StringUtils2.getGbkByteLength(expireMsg) <= 20 ? expireMsg : "");
                pushMsg.setMsgAction((String) getMapValue(msgContent, "actionType"));
                pushMsg.setMsgPath((String) getMapValue(msgContent, "action"));
                pushMsg.setMsgParams((String) msgContent.get("actionParam"));
                String desc = (String) getMapValue(msgContent, "alt");
                pushMsg.setMsgExpiredLabel(StringUtils2.getGbkByteLength(desc) <= 20 ? desc : "");
                JSONArray jsonArray = null;
                // If the key is present, a JSON array is always stored, even "[]" for a null or
                // empty list. If the key is absent, msgItems stays untouched.
                if (msgContent.containsKey("items")) {
                    List<Map<String, String>> items = (List<Map<String, String>>) msgContent.get("items");
                    jsonArray = new JSONArray();
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); ++i) {
                            JSONObject object = new JSONObject();

                            Map<String, ?> item = (Map<String, ?>) items.get(i);

                            // Item fields are renamed on the way out: actionType becomes action,
                            // actionParam becomes adId, action becomes href, images becomes
                            // itemImgs (joined), and title becomes itemTitle.
                            object.put("action", item.get("actionType"));
                            object.put("adId", item.get("actionParam"));
                            object.put("href", item.get("action"));
                            object.put("itemImgs", joinImages((List<String>) item.get("images")));
                            object.put("itemTitle", item.get("title"));
                            object.put("content", item.get("content"));

                            jsonArray.put(object);
                        }
                    }
                }

                if (jsonArray != null) {
                    pushMsg.setMsgItems(jsonArray.toString());
                }
            }

            if (pushContent != null) {
                pushMsg.setPushTitle((String) getMapValue(pushContent, "title"));
                pushMsg.setPushContent((String) getMapValue(pushContent, "content"));
                pushMsg.setMsgSound((String) getMapValue(pushContent, "sound"));
                pushMsg.setPushImage((String) getMapValue(pushContent, "image"));

                pushMsg.setPushMsgAction((String) getMapValue(pushContent, "actionType"));
                pushMsg.setPushMsgPath((String) getMapValue(pushContent, "action"));
                pushMsg.setPushMsgParams((String) pushContent.get("actionParam"));

                // Push action "1" or "2" maps to skip type "2". Action "0", any other value or
                // null maps to "-1".
                String action = "-1";
                if ("0".equals(pushMsg.getPushMsgAction())) {
                    action = "-1";
                } else if ("1".equals(pushMsg.getPushMsgAction()) || "2".equals(pushMsg.getPushMsgAction())) {
                    action = "2";
                }

                // expireAction comes from msgContent's actionType, which is null when msgContent
                // was absent, while expireHref is taken from the push path.
                pushMsg.setMsgExpand(buildExpireInfo(pushMsg.getMsgAction(),
                        pushMsg.getPushMsgPath(), action, header.getFrom(), header.getId()));

                Map<String, ?> mapExt = (Map<String, ?>) getMapValue(pushContent, "mapExt");
                String pointid = (String) getMapValue(mapExt, "pointid");
                String prdid = (String) getMapValue(mapExt, "prdid");
                String shopid = (String) getMapValue(mapExt, "shopid");

                StringBuilder mapExtKey = new StringBuilder();
                StringBuilder mapExtValue = new StringBuilder();

                // Keys and values grow as parallel "$@$"-prefixed lists in a fixed order:
                // eventcode, prdid, shopid. With pointid "p1" and shopid "s9", the keys are
                // "$@$eventcode$@$shopid" and the values are "$@$p1$@$s9". Both stay "" when none
                // of the three is set.
                if (!TextUtils.isEmpty(pointid)) {
                    mapExtKey.append("$@$eventcode");
                    mapExtValue.append("$@$").append(pointid);
                }
                if (!TextUtils.isEmpty(prdid)) {
                    mapExtKey.append("$@$prdid");
                    mapExtValue.append("$@$").append(prdid);
                }
                if (!TextUtils.isEmpty(shopid)) {
                    mapExtKey.append("$@$shopid");
                    mapExtValue.append("$@$").append(shopid);
                }

                pushMsg.setMapExtKey(mapExtKey.toString());
                pushMsg.setMapExtValue(mapExtValue.toString());
            }

            // Every successfully parsed message gets these defaults: marked "1", unread, and
            // contact type 1.
            pushMsg.setIsExpired("1");
            pushMsg.setReadState(0);
            pushMsg.setPushContactType(1);
            return pushMsg;
        } catch (Exception e) {
            SuningLog.i("NewPushMsgBusiness", "_fun#buildPushMsgFromPacket: happend exception = " + e);
        }

        return null;
    }

    /**
     * Each null or empty argument is written as "", so all five keys are always present. The
     * method returns null only if building the JSON throws.
     */
    private String buildExpireInfo(String expireAction, String expireHref,
                                   String skipType, String from, String bodyId) {
        try {
            JSONObject object = new JSONObject();
            object.put("expireAction", TextUtils.isEmpty(expireAction) ? "" : expireAction);
            object.put("expireHref", TextUtils.isEmpty(expireHref) ? "" : expireHref);
            object.put("skipType", TextUtils.isEmpty(skipType) ? "" : skipType);
            object.put("from", TextUtils.isEmpty(from) ? "" : from);
            object.put("bodyId", TextUtils.isEmpty(bodyId) ? "" : bodyId);
            return object.toString();
        } catch (Exception e) {
            SuningLog.e("NewPushMsgBusiness", "_fun#getExpiredJsonString:" + e);
        }

        return null;
    }

    @Override
    public String getBizType() {
        return "0024";
    }

}
