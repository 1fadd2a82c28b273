/*
 * Turns server push packets into PushMsgEntity objects and delivers them later through a Handler
 * bound to the thread that creates the instance. buildPushMsg copies the packet header and the
 * nested body maps (content, style, link, items) into an entity, and returns null on a missing
 * part, a reached time-to-live or any exception. scheduleMessage packs the entity, silent flag and
 * remind type into a Message. When the handler gets what 1001, it refreshes the unread count
 * unless display is a path action, and unless silent it calls onPushReceived and shows the notice.
 * Subclasses share messageQueues, keyed by string.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.service.task.UnreadNumNoticeRunnable;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handle common push business.
 */
public abstract class BasePushBusiness extends AbstractBusiness {

    /* 消息队列 */
    protected Map<String, ConcurrentLinkedQueue<PushMsgEntity>> messageQueues = new ConcurrentHashMap<>();

    /**
     * Handed to the unread-count task in the handler; nothing in this class assigns it.
     */
    protected UserService userService;

    public BasePushBusiness(Context context) {
        super(context);
    }

    /**
     * Send a delayed message to the handler.
     *
     * @param what              message type
     * @param delay             delay in milliseconds
     * @param msgEntity         push message
     * @param shouldNotifyAlert 1 静默
     * @param remindType        passed on to the notice
     */
    public void scheduleMessage(int what, long delay, PushMsgEntity msgEntity, int shouldNotifyAlert,
                                int remindType) {
        // arg1 carries the silent flag and arg2 the remind type, which is how handleMessage reads
        // them back. Only a what of 1001 is acted on; any other value is delivered and ignored.
        Message message = new Message();
        message.what = what;
        message.arg1 = shouldNotifyAlert;
        message.obj = msgEntity;
        message.arg2 = remindType;
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * Remove the queue stored under the given key.
     *
     * @param key queue key
     */
    public void removeQueue(String key) {
        // Goes through the iterator, not remove(key), so a null key removes nothing instead of
        // being passed to the ConcurrentHashMap, which rejects null keys. That map's iterator also
        // allows removal while other threads use the map.
        Iterator<Map.Entry<String, ConcurrentLinkedQueue<PushMsgEntity>>> iterator = messageQueues.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ConcurrentLinkedQueue<PushMsgEntity>> entry = iterator.next();
            if (key != null && key.equals(entry.getKey())) {
                iterator.remove();
            }
        }
    }

    /**
     * call back when push msg received.
     */
    public void onPushReceived(PushMsgEntity entity) {
    }

    /**
     * Handles the delayed push messages.
     */
    protected Handler handler = new Handler() {
        // Built with the no-argument constructor in a field initializer, so it uses the Looper of
        // the thread that constructs the business object, and the delayed callbacks run there.
        @Override
        public void handleMessage(Message msg) {
            if (1001 == msg.what) {
                PushMsgEntity entity = (PushMsgEntity) msg.obj;

                /* 发送后刷新请求消息未读数 */
                if (!PushUtils.isPathAction(entity.getIsDisplay())) {
                    TaskExecutor.execute(new UnreadNumNoticeRunnable(context, userService));
                }

                // With arg1 equal to 1, both the subclass callback and the visible notice are
                // skipped.
                if (!isSilentFlag(msg.arg1)) { // 静默时不提示
                    onPushReceived(entity);
                    NoticeUtil.showPushMsg(context, entity, msg.arg2, entity.getCategoryType());
                }
            }
        }
    };

    /**
     * 根据PushContent构建推送消息Entity
     *
     * @param packet 推送包
     * @return the push message, or null if the packet is invalid
     */
    @SuppressWarnings("unchecked")
    public PushMsgEntity buildPushMsg(Packet<Map<String, ?>> packet) {
        // Every early exit returns null, so callers must treat null as "drop this push", whatever
        // the reason.
        if (packet == null) {
            SuningLog.w("BasePushBusiness", "_fun#buildPushMsgFromPacket: packet is null");
            return null;
        }
        Header header = packet.getHead();
        Map<String, ?> body = packet.getBody();
        if (header == null || body == null) {
            SuningLog.w("BasePushBusiness", "_fun#buildPushMsgFromPacket: header or body is null");
            return null;
        }
        try {
            PushMsgEntity pushMsg = new PushMsgEntity();
            pushMsg.setMsgId(header.getId());
            pushMsg.setActivityId((String) body.get("activityId"));
            pushMsg.setMsgType((String) body.get("category"));//Notice type.
            pushMsg.setMsgTime(DataUtils.parseTimestampMillis(header.getDate()));
            String timeToLive = (String) body.get("timeToLive");
            pushMsg.setMsgTimeToLive(timeToLive);
            // The TTL is stored before this check, but once isTimeReached reports it passed, the
            // entity is discarded.
            if (PushUtils.isTimeReached(timeToLive)) {
                SuningLog.w("BasePushBusiness", "_fun#buildPushMsgFromPacket: the push msg is time to live");
                return null;
            }

            // silent must arrive as a Double. A missing value or another type throws, and the
            // outer catch turns that into a null result.
            pushMsg.setIsSilent(((Double) body.get("silent")).intValue()); //1静默 0

            Map<String, ?> content = (Map<String, ?>) body.get("content");
            if (content == null) {
                SuningLog.w("BasePushBusiness", "_fun#buildPushMsgFromPacket: content is null");
                return null;
            }
            pushMsg.setMsgTitle((String) content.get("title"));
            pushMsg.setMsgContent((String) content.get("details"));
            pushMsg.setMsgImgs(joinImages((List<String>) content.get("imgs")));
            pushMsg.setMsgAction((String) content.get("action"));
            pushMsg.setMsgParams(argsToJson((Map<String, ?>) content.get("args")));
            pushMsg.setExpireTime((String) content.get("deadline"));
            pushMsg.setIsDisplay((String) content.get("display"));//Is show.

            pushMsg.setPushContent((String) content.get("pushContent"));
            SuningLog.w("BasePushBusiness", "_fun#buildPushMsgFromPacket: pushContent = ");

            Map<String, ?> style = (Map<String, ?>) content.get("style");
            if (style != null) {
                pushMsg.setMsgTemplet((String) style.get("templet"));//Style template.
                // Any templet outside 1, 2, 3, 5 and 6, including null, falls back to "1". For
                // example "4" becomes "1".
                if (!"1".equals(pushMsg.getMsgTemplet()) && !"2".equals(pushMsg.getMsgTemplet())
                        && !"3".equals(pushMsg.getMsgTemplet()) && !"5".equals(pushMsg.getMsgTemplet())
                        && !"6".equals(pushMsg.getMsgTemplet())) {
                    pushMsg.setMsgTemplet("1");
                }
                // Templet 6 becomes 102 only when the entity already reports a positive category
                // type. In both cases the body text is replaced by the title.
                if ("6".equals(pushMsg.getMsgTemplet())) {
                    if (pushMsg.getCategoryType() > 0) {
                        pushMsg.setMsgTemplet("102");
                    }
                    pushMsg.setMsgContent(pushMsg.getMsgTitle());
                }

                String subContent = (String) style.get("expiredMark");
                // Labels measured at more than 20 by getGbkByteLength are blanked rather than cut.
                // A value measuring 21 is stored as "" and one measuring 20 is kept.
                if (StringUtils2.getGbkByteLength(subContent) > 20) {
                    subContent = "";
                }
                pushMsg.setMsgExpiredMark(subContent);
            }
            Map<String, ?> linkInfo = (Map<String, ?>) content.get("link");
            String expireHref = null;
            if (linkInfo != null) {
                pushMsg.setMsgPath((String) linkInfo.get("href"));//Redirect url.
                String linkLabel = (String) linkInfo.get("label");
                if (StringUtils2.getGbkByteLength(linkLabel) > 20) {
                    linkLabel = "";
                }
                pushMsg.setMsgDetailLabel(linkLabel);
                String expiredLabel = (String) linkInfo.get("alt");
                if (StringUtils2.getGbkByteLength(expiredLabel) > 20) {
                    expiredLabel = "";
                }
                pushMsg.setMsgExpiredLabel(expiredLabel);
                pushMsg.setMsgExpiredDetailFlag((String) linkInfo.get("expired"));//Expired flag.

                expireHref = (String) linkInfo.get("expireHref");
            }

            // expireHref stays null when there is no link map; buildExpireInfo then writes it as
            // "".
            pushMsg.setMsgExpand(buildExpireInfo((String) content.get("expireAction"), expireHref, (String) content.get
                    ("skipType"), header.getFrom(), header.getId()));

            // These defaults are set on every message built here, whatever the packet says.
            pushMsg.setIsExpired("1");
            pushMsg.setReadState(0);
            pushMsg.setPushContactType(0);
            if (content.containsKey("remark")) {
                pushMsg.setMsgRemark((String) content.get("remark"));
                SuningLog.i("BasePushBusiness", "remark=" + pushMsg.getMsgRemark());
            }
            JSONArray jsonArray = null;
            // Once the key exists, msgItems is set even for a null or empty list. For example
            // "items": [] yields "[]", while a missing key leaves msgItems unset.
            if (content.containsKey("items")) {
                List<Map<String, ?>> items = (List<Map<String, ?>>) content.get("items");
                jsonArray = new JSONArray();
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        JSONObject obj = new JSONObject();
                        obj.put("action", items.get(i).get("action"));
                        obj.put("adId", items.get(i).get("adId"));
                        obj.put("href", items.get(i).get("href"));
                        obj.put("itemImgs", joinImages((List<String>) items.get(i).get("itemImgs")));
                        obj.put("itemTitle", items.get(i).get("itemTitle"));
                        jsonArray.put(obj);
                    }
                }
            }
            if (jsonArray != null) {
                pushMsg.setMsgItems(jsonArray.toString());
            }

            /* assign with push content. */
            pushMsg.setMsgSound((String) getMapValue(content, "sound"));
            pushMsg.setPushTitle((String) getMapValue(content, "pushTitle"));
            pushMsg.setPushImage((String) getMapValue(content, "pushImage"));

            return pushMsg;
        } catch (Exception e) {
            SuningLog.i("BasePushBusiness", "_fun#buildPushMsgFromPacket: happend exception = " + e);
            return null;
        }
    }

    /**
     * Build expire info.
     *
     * @param bizType {@see Header.getFrom}
     * @param bodyId  {@see Header.getId ()}
     * @return expire info as json, or null on failure
     */
    private String buildExpireInfo(String expireAction, String expireHref, String skipType, String bizType, String
            bodyId) {
        // Each argument that is null or empty is written as "", so the result always has all five
        // keys. For example bizType null gives "from":"".
        try {
            JSONObject obj = new JSONObject();
            obj.put("expireAction", TextUtils.isEmpty(expireAction) ? "" : expireAction);
            obj.put("expireHref", TextUtils.isEmpty(expireHref) ? "" : expireHref);
            obj.put("skipType", TextUtils.isEmpty(skipType) ? "" : skipType);
            obj.put("from", TextUtils.isEmpty(bizType) ? "" : bizType);
            obj.put("bodyId", TextUtils.isEmpty(bodyId) ? "" : bodyId);
            return obj.toString();
        } catch (Exception e) {
            SuningLog.e("BasePushBusiness", "_fun#getExpiredJsonString:" + e);
        }
        return null;
    }

    /**
     * Created lazily on the first non-null args map and then reused by later calls.
     */
    private Gson gson;

    /**
     * Translate args to json string.
     *
     * @param args push args
     * @return json string, or "" if absent or on failure
     */
    private String argsToJson(Map<String, ?> args) {
        // An absent args map gives "", not "null", so callers store an empty string.
        if (args == null) {
            return "";
        }
        if (gson == null) {
            gson = new Gson();
        }
        try {
            return gson.toJson(args);
        } catch (Exception e) {
            SuningLog.i("BasePushBusiness", "_fun#getArgsFromPushContent: happend exception : " + e);
        }
        return "";
    }

    /**
     * Join images，if there are many images,use ','to separate.
     *
     * @param images List of images.
     * @return String of images,otherwise "".
     */
    public String joinImages(List<String> images) {
        SuningLog.i("BasePushBusiness", "_fun#getImagesFromPushContent: images =  " + images);

        // The comma goes before every element except the first. ["a","b","c"] becomes "a,b,c". A
        // null or empty list gives "", and a null element is appended as the text "null".
        StringBuffer buffer = new StringBuffer();
        if (images != null && !images.isEmpty()) {
            try {
                for (int i = 0, len = images.size(); i < len; i++) {
                    if (i != 0) {
                        buffer.append(",");
                    }
                    buffer.append(images.get(i));
                }
            } catch (Exception e) {
                SuningLog.i("BasePushBusiness", "_fun#getImagesFromPushContent: happend exception : " + e);
            }
        }
        return buffer.toString();
    }

    @Override
    public String getBizType() {
        return "";
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
    }

    /**
     * Is silent flag.
     *
     * @param flag shouldNotifyAlert(1 静默 0)
     */
    private boolean isSilentFlag(int flag) {
        // Only exactly 1 counts as silent; 0 or any other value lets the notice through.
        return 1 == flag;
    }
}
