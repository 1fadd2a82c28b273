/*
 * Turns an online IM push packet into a PushMsgEntity and, for messages whose silent value is 3,
 * opens a banner popup activity when the app is not active. buildPushMsg parses the packet body.
 * It drops the message when the policy says its lifetime or push expiry has passed, normalizes
 * display and template values, and flattens any items into a JSON string. It then calls
 * showPopupReminder, either at once or after YXBaseChatService.reconnectDelayMs when
 * stickyPopStatus is 1. The two methods share state through the head, msgEntity, silent and
 * pushContent fields, which buildPushMsg must set before showPopupReminder does anything.
 */
package com.mivaro.mobile.yunxin.popup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.business2.PushMsgBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.helper.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.service.ebuy.service.user.UserService;
import com.yxpush.lib.YxPushManager;
import com.yxpush.lib.bean.YxPushInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线会话消息弹框提醒
 */
public class OnlineBannerReminderBusiness extends PushMsgBusiness {

    /**
     * Header of the latest packet given to buildPushMsg; showPopupReminder reads its from and id
     * for the expire JSON.
     */
    private Header head;
    /**
     * Entity built by the latest buildPushMsg call and finished by showPopupReminder, which on the
     * delayed path runs after the entity has already been returned.
     */
    private PushMsgEntity msgEntity;
    /**
     * Raw silent flag of the latest packet; only the value 3 leads to the popup.
     */
    private Double silent;
    /**
     * pushContent map of the latest packet; when it is null, showPopupReminder skips everything
     * except clearing stickyPopStatus.
     */
    private Map<String, ?> pushContent;

    public OnlineBannerReminderBusiness(Context context, UserService userService) {
        super(context, userService);
    }

    /**
     * A non-empty push expiry whose PushUtils flag is "0" marks the message expired here; in every
     * other case the base class decides, so this check adds to the base rule rather than replacing
     * it.
     */
    @Override
    public boolean isExpired(PushMsgEntity msg) {
        if (!TextUtils.isEmpty(msg.getPushExpireTime())
                && "0".equals(PushUtils.getExpireFlag(msg.getPushExpireTime()))) {
            return true;
        }
        return super.isExpired(msg);
    }

    /**
     * When the push carries its own action, the message action, path and params are replaced by
     * the push ones, so later handling follows the push target; with an empty push action the
     * entity is left unchanged.
     */
    @Override
    public void onPushReceived(PushMsgEntity msg) {
        if (!TextUtils.isEmpty(msg.getPushMsgAction())) {
            msg.setMsgAction(msg.getPushMsgAction());
            msg.setMsgPath(msg.getPushMsgPath());
            msg.setMsgParams(msg.getPushMsgParams());
        }
    }


    /**
     * Builds the JSON stored as the entity's expand data, with five keys whose null or empty
     * inputs become empty strings, e.g. a null bodyId gives "bodyId":"". On any exception it logs
     * and returns null.
     */
    private String buildExpireInfo(String action, String href, String type, String from, String bodyId) {
        try {
            JSONObject expire = new JSONObject();
            expire.put("expireAction", TextUtils.isEmpty(action) ? "" : action);
            expire.put("expireHref", TextUtils.isEmpty(href) ? "" : href);
            expire.put("skipType", TextUtils.isEmpty(type) ? "" : type);
            expire.put("from", TextUtils.isEmpty(from) ? "" : from);
            expire.put("bodyId", TextUtils.isEmpty(bodyId) ? "" : bodyId);
            return expire.toString();
        } catch (Exception e) {
            SuningLog.e("OnlineBannerReminderBusiness", "_fun#getExpiredJsonString:" + e);
        }
        return null;
    }

    /**
     * Returns null for a null packet, header, body or content, for a message past its destroyTime
     * or rejected by isExpired, when both msgContent and pushContent are missing, and on any
     * exception, such as a ClassCastException from a value of an unexpected type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public PushMsgEntity buildPushMsg(final Packet<Map<String, ?>> packet) {
        if (packet == null) {
            SuningLog.w("OnlineBannerReminderBusiness", "_fun#buildPushMsgFromPacket: packet is null");
            return null;
        }
        // Stored before the body check, so the field changes even when this call then returns
        // null.
        this.head = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if ((null == head) || (null == body)) {
            SuningLog.w("OnlineBannerReminderBusiness", "_fun#buildPushMsgFromPacket: header or body is null");
            return null;
        }
        try {
            msgEntity  = new PushMsgEntity();
            //消息编号
            String msgId = (String) body.get("msgId");
            msgEntity.setMsgId(msgId);
            //消息时间
            long msgTimeMillis = DataUtils.parseTimestampMillis(head.getDate());
            msgEntity.setMsgTime(msgTimeMillis);
            //消息标识
            silent = (Double) body.get("silent");
            // silent is expected to be a Double; when the key is absent, intValue throws and the
            // catch at the end returns null.
            msgEntity.setIsSilent(silent.intValue());
            // 消息内容信息
            Map<String, ?> content = (Map<String, ?>) body.get("content");
            if (content == null) {
                SuningLog.w("OnlineBannerReminderBusiness", "_fun#buildPushMsgFromPacket: content is null");
                return null;
            }
            //消息策略信息：负责管理该消息的生命周期
            Map<String, ?> policy = (Map<String, ?>) content.get("policy");
            // Without a policy, no lifetime or expiry check runs and the message is kept.
            if (policy != null) {
                //消息发播类别
                String pushType = (String) getMapValue(policy, "pushType");
                msgEntity.setPushType(pushType);
                //消息是否需要显示
                String showType = (String) getMapValue(policy, "display");
                // Display mapping: "1" stays "1", "0" becomes "2", and anything else, null
                // included, becomes "1", so a missing display value is treated like "1".
                if ("1".equals(showType)) {
                    msgEntity.setIsDisplay(showType);
                } else if ("0".equals(showType)) {
                    msgEntity.setIsDisplay("2");
                } else {
                    msgEntity.setIsDisplay("1");
                }
                //消息存活时间
                String destroyTime = (String) getMapValue(policy,"destroyTime");
                // destroyTime is stored first because the lifetime check reads it back from the
                // entity; once that time is reached the message is dropped.
                msgEntity.setMsgTimeToLive(destroyTime);

                //如果消息已经过时了
                if (PushUtils.isTimeReached(msgEntity.getMsgTimeToLive())) {
                    SuningLog.w("OnlineBannerReminderBusiness", "_fun#buildPushMsgFromPacket: the push msg is time to live");
                    return null;
                }

                //消息过期时间
                String expireTime = (String) getMapValue(policy,  "expireTime");
                msgEntity.setExpireTime(expireTime);
                //Push过期时间
                String pushExpireTime = (String) getMapValue(policy, "pushExpireTime");
                msgEntity.setPushExpireTime(pushExpireTime);

                // Runs only after both expiry fields are set, since the override above reads
                // pushExpireTime from the entity.
                boolean expired = isExpired(msgEntity);
                if (expired) {
                    SuningLog.w("OnlineBannerReminderBusiness", "_fun#response: expired push message ");
                    return null;
                }

            } else {
                // 此处不作处理
                SuningLog.w("OnlineBannerReminderBusiness", "_fun#buildPushMsgFromPacket: policy is null");
            }

            // 消息内容目前包括两部分：msgContent和pushContent
            Map<String, ?> msgContent = (Map<String, ?>) content.get("msgContent");
            pushContent = (Map<String, ?>) content.get("pushContent");
            // A packet with only pushContent still yields an entity, just without title, content,
            // template or item fields.
            if (msgContent == null && pushContent == null) {
                SuningLog.w("OnlineBannerReminderBusiness", "_fun#buildPushMsgFromPacket: msgContent and pushContent is null");
                return null;
            }

            if (msgContent != null) {
                //消息标题
                msgEntity.setMsgTitle((String) getMapValue(msgContent, "title"));
                //消息内容
                msgEntity.setMsgContent((String) getMapValue(msgContent, "content"));
                //消息类别
                msgEntity.setMsgType((String) getMapValue(msgContent, "category"));
                //消息图片地址
                Object object = getMapValue(msgContent, "imgs");
                if (object != null) {
                    List imgList = (List) object;
                    msgEntity.setMsgImgs(joinImages(imgList));
                }
                //描述标签 20字符, 超过为空
                String detailLabel = (String) getMapValue(msgContent, "detailLabel");
                // The limit counts GBK bytes, where a Chinese character takes two: 10 Chinese
                // characters (20 bytes) are kept, while 11 (22 bytes) clear the label.
                if (StringUtils2.getGbkByteLength(detailLabel) > 20) {
                    detailLabel = "";
                }
                msgEntity.setMsgDetailLabel(detailLabel);
                //备注信息
                msgEntity.setMsgRemark((String) getMapValue(msgContent, "remark"));
                //消息模板
                msgEntity.setMsgTemplet((String) getMapValue(msgContent, "templet"));
                // Templates other than 1, 2, 3, 5 and 6, null included, fall back to "1"; e.g. "4"
                // becomes "1".
                if (!("1".equals(msgEntity.getMsgTemplet())
                        || "2".equals(msgEntity.getMsgTemplet())
                        || "3".equals(msgEntity.getMsgTemplet())
                        || "5".equals(msgEntity.getMsgTemplet()) || "6".equals(msgEntity.getMsgTemplet()))) {
                    msgEntity.setMsgTemplet("1");
                }
                // Template 6 becomes "102" when the entity's category type is positive, and in
                // either case the title is copied over the content.
                if ("6".equals(msgEntity.getMsgTemplet())) {
                    if (msgEntity.getCategoryType() > 0) {
                        msgEntity.setMsgTemplet("102");
                    }
                    msgEntity.setMsgContent(msgEntity.getMsgTitle());
                }

                //过期标签 20字符, 超过为空
                String expiredLabel = (String) getMapValue(msgContent, "expireMask");
                if (StringUtils2.getGbkByteLength(expiredLabel) > 20) {
                    expiredLabel = "";
                }
                msgEntity.setMsgExpiredMark(expiredLabel);
                //跳转动作设定和目标地址
                msgEntity.setMsgAction((String) getMapValue(msgContent, "actionType"));
                msgEntity.setMsgPath((String) getMapValue(msgContent, "action"));
                msgEntity.setMsgParams((String) msgContent.get("actionParam"));

                String firstLabel = (String) getMapValue(msgContent, "alt"); // 即alt
                // The alt text follows the same 20-GBK-byte rule and is stored as the expired
                // label.
                if (StringUtils2.getGbkByteLength(firstLabel) > 20) {
                    firstLabel = "";
                }
                msgEntity.setMsgExpiredLabel(firstLabel);

                JSONArray jsonArray = null;
                /*-------------PushMsg Items------------*/
                if (msgContent.containsKey("items")) {
                    List<Map<String, ?>> items = (List<Map<String, ?>>) msgContent.get("items");
                    jsonArray = new JSONArray();
                    if (items != null && items.size() > 0) {
                        // 单个推送消息支持多个Items
                        for (int i = 0; i < items.size(); i++) {
                            // Each item is renamed into the client's keys: actionType to action,
                            // actionParam to adId, action to href, images joined into itemImgs,
                            // title to itemTitle, content kept as content.
                            JSONObject tempObject = new JSONObject();
                            Map<String, ?> item = items.get(i);
                            tempObject.put("action", item.get("actionType"));
                            tempObject.put("adId", item.get("actionParam"));
                            tempObject.put("href", item.get("action"));
                            tempObject.put("itemImgs", joinImages((List) item.get("images")));
                            tempObject.put("itemTitle", item.get("title"));
                            tempObject.put("content", item.get("content"));
                            jsonArray.put(tempObject);
                        }
                    }
                }
                if (jsonArray != null) {
                    msgEntity.setMsgItems(jsonArray.toString());
                }
            }


            //唤起Activity处理
            if (YXBaseChatService.stickyPopStatus == 1){
                // With stickyPopStatus at 1, the popup waits reconnectDelayMs and is skipped if
                // the status has since left 1, which showPopupReminder itself causes on entry. The
                // delayed run reads the shared fields as they are when it fires, so if a later
                // packet arrives first, its values are the ones used.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(YXBaseChatService.stickyPopStatus == 1 ){
                            showPopupReminder();
                        }
                    }
                },YXBaseChatService.reconnectDelayMs);
            }else {
                // On this path the popup runs before the three setters below, so the entity
                // serialized into the popup intent does not yet carry those values.
                showPopupReminder();
            }
            // Set on every entity that is returned, whatever its content.
            msgEntity.setIsExpired("1");
            msgEntity.setReadState(0);
            msgEntity.setPushContactType(1);
            return msgEntity;
        } catch (Exception e) {
            SuningLog.i("OnlineBannerReminderBusiness", "_fun#buildPushMsgFromPacket: happend exception = " + e);
            return null;
        }
    }
    public void showPopupReminder(){
        // Cleared first, even when the guard below fails, so any pending delayed call finds 0 and
        // does nothing.
        YXBaseChatService.stickyPopStatus = 0;
        // 绑定数据并开启
        if ((null != pushContent) && (null != msgEntity) && (null != silent) && (null != head)) {
            //Push消息标题
            msgEntity.setPushTitle((String) getMapValue(pushContent, "title"));
            //Push消息内容
            msgEntity.setPushContent((String) getMapValue(pushContent, "content"));
            //Push消息声音
            msgEntity.setMsgSound((String) getMapValue(pushContent, "sound"));
            //Push消息图片
            msgEntity.setPushImage((String) getMapValue(pushContent, "image"));
            //Push消息点击后的跳转能力
            msgEntity.setPushMsgAction((String) getMapValue(pushContent, "actionType"));
            msgEntity.setPushMsgPath((String) getMapValue(pushContent, "action"));
            msgEntity.setPushMsgParams((String) pushContent.get("actionParam"));

            String skipType;
            // skipType: push action "1" or "2" gives "2"; "0", null or any other value gives "-1".
            if ("0".equals(msgEntity.getPushMsgAction())) {
                skipType = "-1";
            } else if ("1".equals(msgEntity.getPushMsgAction())
                    || "2".equals(msgEntity.getPushMsgAction())) {
                skipType = "2";
            } else {
                skipType = "-1";
            }
            // from and bodyId come from the header saved by buildPushMsg, so the expire JSON
            // reflects the packet that set the fields.
            String expire = buildExpireInfo(msgEntity.getMsgAction(), msgEntity.getPushMsgPath(), skipType, head.getFrom(), head.getId());
            msgEntity.setMsgExpand(expire);
            // Only silent value 3 opens the popup, and only while popups are enabled and the app
            // is not active; every other case just fills the entity.
            if (silent.intValue() == 3) {
                if (NoticeUtil.isPopEnabled()) { // 消息提示弹框
                    if (!PushUtils.isAppActive()) {
                        Intent notificationIntent = new Intent(context,PopOnlineBannerReminderActivity.class);
                        // Needed because context need not be an Activity, and starting an activity
                        // from a non-Activity context requires a new task.
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        notificationIntent.putExtra("msgContent", (String) getMapValue(pushContent, "content"));
                        notificationIntent.putExtra("msgTitle", (String) getMapValue(pushContent, "title"));
                        notificationIntent.putExtra("msgImage", (String) getMapValue(pushContent, "image"));
                        notificationIntent.putExtra("icon", (String) getMapValue(pushContent, "icon"));
                        notificationIntent.putExtra("isMsgFromYunxin", true);
                        notificationIntent.putExtra("isGeneralPushMessage", false);
                        notificationIntent.putExtra("type", "1");
                        notificationIntent.putExtra("messageType", String.valueOf(msgEntity.getIsSilent()));
                        notificationIntent.putExtra("categoryType", String.valueOf(msgEntity.getCategoryType()));
                        notificationIntent.putExtra("pushChannelId", PushUtils.toPushCode(msgEntity.getMsgType()));
                        notificationIntent.putExtra("pushLastMsgId", msgEntity.getMsgId());
                        // href is computed before the message action and path are overwritten with
                        // the push ones below, so href reflects the message target while userData
                        // and targeturl carry the push target.
                        notificationIntent.putExtra("href", PushUtils.getMsgTarget(msgEntity));
                        msgEntity.setMsgAction((String) getMapValue(pushContent, "actionType"));
                        msgEntity.setMsgPath((String) getMapValue(pushContent, "action"));
                        notificationIntent.putExtra("userData", PushUtils.toJson(msgEntity));
                        Map<String, ?> mapExt = (Map<String, ?>) getMapValue(pushContent, "mapExt");
                        Map<String, ?> yxExt = (Map<String, ?>) getMapValue(pushContent, "yxExt");
                        notificationIntent.putExtra("pointId",(String) getMapValue(mapExt, "pointId"));
                        notificationIntent.putExtra("targeturl", msgEntity.getMsgPath());
                        notificationIntent.putExtra("subTitle", (String) getMapValue(pushContent, "subTitle"));
                        String tierTime = (String) getMapValue(yxExt, "tierTime");
                        if(!TextUtils.isEmpty(tierTime)){
                            // A non-numeric tierTime makes parseInt throw before the activity
                            // starts; on the immediate path, buildPushMsg's catch then returns
                            // null.
                            notificationIntent.putExtra("tierStayTime", Integer.parseInt(tierTime));
                        }
                        notificationIntent.putExtra("tierPromotionStyle", (String) getMapValue(yxExt, "tierStyle"));
                        context.startActivity(notificationIntent);
                        // 采集推送信息
                        if (null != msgEntity) {
                            // Reports the shown message's id to the push library with the fixed
                            // status value "0".
                            YxPushManager.collectPushInfo(context, new YxPushInfo(msgEntity.getMsgId(), "0"));
                        }
                    }
                }
            }
            // Resetting silent means a repeated call on the same state no longer sees 3 and cannot
            // relaunch the popup.
            silent = 0d;
        }
    }
    @Override
    public String getBizType() {
        // Fixed business-type code, kept as a String so its leading zero survives.
        return "0302";
    }

}
