package com.mivaro.mobile.yunxin.ui.utils.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.GoodsShadowResultEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.NotifyUnreadMsgNumEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderCardInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderInfoDialogEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoTitleEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.XiaoBingMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotSendText;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotSpecialSendText;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.service.im.body.MsgBody;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers over chat messages: their JSON contents, lists of messages, and the robot's
 * templates.
 */
public class MessageUtils {

    private static final String TAG = "MessageUtils";

    // a message sent within this time can still be recalled
    private static final long RECALL_TIME = 2 * 60 * 1000L;
    // a message older than this no longer lights the pop-up
    private static final long POP_TIME = 5 * 60 * 1000L;

    private static final Pattern URL_PATTERN = Pattern.compile("(https?://[\\w\\-./?%&=#:~+]+)");

    // ---------- maps and JSON ----------

    public static Object getFromMap(Map map, String key) {
        if (map == null || key == null) {
            return null;
        }
        return map.get(key);
    }

    public static String mapToJson(Map map) {
        if (map == null) {
            return "";
        }
        return new JSONObject(map).toString();
    }

    public static <T> T decodeObjectFromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            SuningLog.w(TAG, "_fun#decodeObjectFromJson:" + e);
            return null;
        }
    }

    private static String optJson(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    // image urls of a push message, joined with commas
    public static String joinImageUrls(List list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object item : list) {
            if (item == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(item.toString());
        }
        return builder.toString();
    }

    // the "expand" part of a push message: what its button does
    public static String buildExpiredJson(String action, String href, String type, String from, String contentId) {
        try {
            JSONObject json = new JSONObject();
            json.put("action", action == null ? "" : action);
            json.put("href", href == null ? "" : href);
            json.put("type", type == null ? "" : type);
            json.put("contentFrom", from == null ? "" : from);
            json.put("contentId", contentId == null ? "" : contentId);
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isPushMsgValid(PushMsgEntity entity) {
        return entity != null && !TextUtils.isEmpty(entity.getMsgId()) && !TextUtils.isEmpty(entity.getChannelId());
    }

    // ---------- file messages: {"fileUrl":..., "fileDuration":..., "fileSize":..., "thumbnailUrl":...} ----------

    public static String buildFileMsgContent(Context context, String msgType, File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            json.put("fileUrl", file.getAbsolutePath());
            json.put("fileSize", String.valueOf(file.length()));
            if ("121".equals(msgType) || "122".equals(msgType)) {
                json.put("fileDuration", String.valueOf(mediaDuration(file)));
            }
            if ("122".equals(msgType)) {
                json.put("thumbnailUrl", "");
            }
            return json.toString();
        } catch (Exception e) {
            SuningLog.w(TAG, "_fun#buildFileMsgContent:" + e);
            return "";
        }
    }

    // whole seconds of an audio or video file, 0 when it cannot be read
    private static long mediaDuration(File file) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (Long.parseLong(ms) + 500) / 1000;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static String getFileUrl(String content) {
        return optJson(content, "fileUrl");
    }

    public static String getFileUrlFromJson(String content) {
        return getFileUrl(content);
    }

    public static String getFileDuration(String content) {
        return optJson(content, "fileDuration");
    }

    // the size of a file message for people: "850KB", "2.4MB"
    public static String getFileSizeText(String content) {
        String size = optJson(content, "fileSize");
        long bytes;
        try {
            bytes = Long.parseLong(size);
        } catch (NumberFormatException e) {
            return "";
        }
        if (bytes < 1024 * 1024) {
            return Math.max(1, bytes / 1024) + "KB";
        }
        return String.format(java.util.Locale.US, "%.1fMB", bytes / (1024f * 1024f));
    }

    // the remote url once uploaded (content1), else the local one
    public static String getMsgFileUrl(MsgEntity message) {
        if (message == null) {
            return "";
        }
        String url = getFileUrl(message.getMsgContent1());
        return TextUtils.isEmpty(url) ? getFileUrl(message.getMsgContent()) : url;
    }

    // the other copy: the local file when there is one, else the remote url
    public static String getMsgFileUrlAlt(MsgEntity message) {
        if (message == null) {
            return "";
        }
        String url = getFileUrl(message.getMsgContent());
        return TextUtils.isEmpty(url) ? getFileUrl(message.getMsgContent1()) : url;
    }

    public static String getThumbnailUrl(MsgEntity message) {
        if (message == null) {
            return "";
        }
        String url = optJson(message.getMsgContent1(), "thumbnailUrl");
        return TextUtils.isEmpty(url) ? optJson(message.getMsgContent(), "thumbnailUrl") : url;
    }

    public static String getIsReadFromJson(String content) {
        return optJson(content, "isRead");
    }

    public static String getIsReadFlag(MsgEntity message) {
        return message == null ? "" : getIsReadFromJson(message.getMsgContent());
    }

    // sets one key of the message's JSON content
    public static void setJsonMsgContent(MsgEntity message, String key, String value) {
        if (message == null) {
            return;
        }
        try {
            JSONObject json = TextUtils.isEmpty(message.getMsgContent()) ? new JSONObject() : new JSONObject(message.getMsgContent());
            json.put(key, value);
            message.setMsgContent(json.toString());
        } catch (Exception e) {
            SuningLog.w(TAG, "_fun#setJsonMsgContent:" + e);
        }
    }

    // ---------- robot texts ----------

    // what the user sent to the robot: the question to ask and the text shown
    public static String createRobotSentTextJson(String askType, String sendText) {
        if (TextUtils.isEmpty(sendText)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            json.put("sendText", askType == null ? "" : askType);
            json.put("text", sendText);
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static RobotSendText decodeRobotSentTextObj(String content) {
        return decodeObjectFromJson(content, RobotSendText.class);
    }

    // the text to show of a message sent to the robot; content that is not JSON shows as it is
    public static String decodeRobotSentText(String content) {
        RobotSendText text;
        try {
            text = decodeRobotSentTextObj(content);
        } catch (Exception e) {
            text = null;
        }
        if (text == null || TextUtils.isEmpty(text.getText())) {
            return content == null ? "" : content;
        }
        return text.getText();
    }

    public static String parseDisplayContent(String content) {
        return decodeRobotSentText(content);
    }

    public static String decodeRobotSpecialText(String content) {
        RobotSpecialSendText text = decodeObjectFromJson(content, RobotSpecialSendText.class);
        if (text == null || TextUtils.isEmpty(text.getText())) {
            return content == null ? "" : content;
        }
        return text.getText();
    }

    // a text the server filtered: {"text": ...}
    public static String decodeFilterText(String content) {
        String text = optJson(content, "text");
        return TextUtils.isEmpty(text) ? (content == null ? "" : content) : text;
    }

    // the message text with its first occurrence of linkText made clickable
    public static CharSequence buildClickableSpan(String content, String linkText, ClickableSpan span) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        int start = TextUtils.isEmpty(linkText) ? -1 : content.indexOf(linkText);
        if (start < 0) {
            return content;
        }
        SpannableString text = new SpannableString(content);
        text.setSpan(span, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    // ---------- robot templates ----------

    // msgContent of a robot message (140) holds its template
    public static void initRobotMsgContent(MsgEntity entity) {
        if (entity == null || entity.getRobotMsgTemplate() != null) {
            return;
        }
        entity.setRobotMsgTemplate(decodeObjectFromJson(entity.getMsgContent(), RobotMsgTemplate.class));
    }

    public static boolean isDialogTemplateEmpty(MsgEntity entity) {
        return entity == null || entity.getRobotMsgTemplate() == null || entity.getRobotMsgTemplate().getDialog() == null;
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isStrObjListEmpty(List<RobotMsgTemplate.StrObj> list) {
        if (list == null) {
            return true;
        }
        for (RobotMsgTemplate.StrObj obj : list) {
            if (obj != null && !TextUtils.isEmpty(obj.getText())) {
                return false;
            }
        }
        return true;
    }

    public static boolean isTemplate2StrObjListEmpty(List<Template2MsgEntity.StrObj> list) {
        if (list == null) {
            return true;
        }
        for (Template2MsgEntity.StrObj obj : list) {
            if (obj != null && !TextUtils.isEmpty(obj.getText())) {
                return false;
            }
        }
        return true;
    }

    // templates that lay their text over the whole width: products and rich text
    public static boolean isFullWidthTemplate(RobotMsgTemplate template) {
        if (template == null || template.getDialog() == null) {
            return false;
        }
        RobotMsgTemplate.Dialog dialog = template.getDialog();
        return !isEmpty(dialog.getProductList()) || !isEmpty(dialog.getTabList()) || !isEmpty(dialog.getIconList());
    }

    // the robot's order list (template 1007): each order's title row, then its items
    public static List<OrderInfoDialogEntity> getOrderInfoList(RobotMsgTemplate template) {
        List<OrderInfoDialogEntity> result = new ArrayList<>();
        if (template == null || template.getDialog() == null || template.getDialog().getOrderList() == null) {
            return result;
        }
        Map<String, List<OrderItemInfoDetailEntity>> orders = new LinkedHashMap<>();
        for (OrderItemInfoDetailEntity item : template.getDialog().getOrderList()) {
            if (item == null) {
                continue;
            }
            String orderId = item.getOrderId() == null ? "" : item.getOrderId();
            List<OrderItemInfoDetailEntity> items = orders.get(orderId);
            if (items == null) {
                items = new ArrayList<>();
                orders.put(orderId, items);
            }
            items.add(item);
        }
        for (Map.Entry<String, List<OrderItemInfoDetailEntity>> order : orders.entrySet()) {
            OrderItemInfoDetailEntity first = order.getValue().get(0);
            OrderItemInfoTitleEntity title = new OrderItemInfoTitleEntity();
            title.setId(order.getKey());
            title.setName(first.getVendorName());
            title.setTime(first.getOrderTime());
            title.setState(first.getOrderStatus());
            title.setPriceAmount(first.getPriceAmount());
            title.setOmsOrderId(first.getOmsOrderId());
            title.setSelf(TextUtils.isEmpty(first.getVendorCode()));
            OrderInfoDialogEntity titleRow = new OrderInfoDialogEntity();
            titleRow.setTitleEntity(title);
            titleRow.setDetail(false);
            result.add(titleRow);
            for (OrderItemInfoDetailEntity item : order.getValue()) {
                OrderInfoDialogEntity row = new OrderInfoDialogEntity();
                row.setDetailEntity(item);
                row.setDetail(true);
                result.add(row);
            }
        }
        return result;
    }

    // the robot's quick menu as chat labels of this user and channel
    public static List<ChatLabelEntity> buildChatLabels(String channelId, String custNum, List<RobotMsgTemplate.SMenu> menus) {
        List<ChatLabelEntity> labels = new ArrayList<>();
        if (menus == null) {
            return labels;
        }
        Gson gson = new Gson();
        for (RobotMsgTemplate.SMenu menu : menus) {
            if (menu == null || TextUtils.isEmpty(menu.getText())) {
                continue;
            }
            RobotMsgTemplate.EventObj event = menu.getEvent();
            String type = event == null ? "" : event.getType();
            String code = event == null ? "" : (TextUtils.isEmpty(event.getUrl()) ? event.getChannelId() : event.getUrl());
            String eventJson = event == null ? "" : gson.toJson(event);
            labels.add(new ChatLabelEntity(custNum, channelId, menu.getText(), type, code, eventJson, eventJson, 0));
        }
        return labels;
    }

    // ---------- kinds of messages ----------

    public static boolean isRobotMsg(MsgEntity msg) {
        return msg != null && (msg.getRobotState() == 1 || "311".equals(msg.getMsgType()));
    }

    // a robot command (template 1007) opens the order dialog and is not kept as a message
    public static boolean isOpenDialogRobotMsg(MsgEntity msg) {
        if (msg == null || !"140".equals(msg.getMsgType())) {
            return false;
        }
        initRobotMsgContent(msg);
        return msg.getRobotMsgTemplate() != null && "1007".equals(msg.getRobotMsgTemplate().getTemplateCode());
    }

    // an interactive robot message (311 with template 2003), handled and not kept
    public static boolean isSpecialCodeMsg(MsgEntity msg) {
        return msg != null && "311".equals(msg.getMsgType())
                && "2003".equals(MsgJsonParser.extractTemplateCode(msg.getMsgContent()));
    }

    // the user's own message, still within the recall time
    public static boolean isRecentOutgoingMsg(MsgEntity msg) {
        return msg != null && msg.getMsgDirect() != 1
                && DataUtils.getServerTimeMillis() - msg.getMsgTime() < RECALL_TIME;
    }

    public static boolean isNotRecentMsg(MsgEntity msg) {
        return msg == null || DataUtils.getServerTimeMillis() - msg.getMsgTime() > POP_TIME;
    }

    // a packet whose body carries a media message (voice, image, video)
    public static boolean isMediaMsgPacket(Packet<?> packet) {
        if (packet == null || !(packet.getBody() instanceof Map || packet.getBody() instanceof MsgBody)) {
            return false;
        }
        Object type = packet.getBody() instanceof MsgBody ? ((MsgBody) packet.getBody()).getMsgType()
                : ((Map<?, ?>) packet.getBody()).get("msgType");
        return "101".equals(type) || "121".equals(type) || "122".equals(type);
    }

    // ---------- lists of messages ----------

    public static boolean isIndexValid(List<MsgEntity> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

    // the template shows its first-ask part only as the list's last message
    public static boolean checkPosition(List<MsgEntity> list, int position) {
        return isIndexValid(list, position) && position == list.size() - 1;
    }

    public static MsgEntity findMsgById(List<MsgEntity> list, String msgId) {
        if (list == null || msgId == null) {
            return null;
        }
        for (MsgEntity msg : list) {
            if (msg != null && msgId.equals(msg.getMsgId())) {
                return msg;
            }
        }
        return null;
    }

    public static MsgEntity findMsgByType(List<MsgEntity> list, String msgType) {
        if (list == null || msgType == null) {
            return null;
        }
        for (MsgEntity msg : list) {
            if (msg != null && msgType.equals(msg.getMsgType())) {
                return msg;
            }
        }
        return null;
    }

    public static boolean containsMsgType(List<MsgEntity> list, String msgType) {
        return findMsgByType(list, msgType) != null;
    }

    public static void removeMsgsById(List<MsgEntity> list, String msgId) {
        if (list == null || msgId == null) {
            return;
        }
        Iterator<MsgEntity> it = list.iterator();
        while (it.hasNext()) {
            MsgEntity msg = it.next();
            if (msg != null && msgId.equals(msg.getMsgId())) {
                it.remove();
            }
        }
    }

    public static void removeMsgsByType(List<MsgEntity> list, String msgType) {
        if (list == null || msgType == null) {
            return;
        }
        Iterator<MsgEntity> it = list.iterator();
        while (it.hasNext()) {
            MsgEntity msg = it.next();
            if (msg != null && msgType.equals(msg.getMsgType())) {
                it.remove();
            }
        }
    }

    // the evaluation prompts (106) are dropped once the user has evaluated
    public static void removeUnsupportedMsgs(List<MsgEntity> list) {
        if (list == null) {
            return;
        }
        Iterator<MsgEntity> it = list.iterator();
        while (it.hasNext()) {
            MsgEntity msg = it.next();
            if (msg == null || "106".equals(msg.getMsgType())) {
                it.remove();
            }
        }
    }

    // true when a message with this id was found and changed
    public static boolean setMsgStatusAndTime(List<MsgEntity> list, String msgId, int status, long time) {
        MsgEntity msg = findMsgById(list, msgId);
        if (msg == null) {
            return false;
        }
        msg.setMsgStatus(status);
        if (time > 0) {
            msg.setMsgTime(time);
        }
        return true;
    }

    public static void setMsgTips(List<MsgEntity> list, String msgId, String tips) {
        MsgEntity msg = findMsgById(list, msgId);
        if (msg != null) {
            msg.setShowTip(tips);
            msg.setIsShowTip(TextUtils.isEmpty(tips) ? 0 : 1);
        }
    }

    public static void setProgressByMsgId(List<MsgEntity> list, String msgId, int progress) {
        MsgEntity msg = findMsgById(list, msgId);
        if (msg != null) {
            msg.setProgress(progress);
        }
    }

    public static void updateProgress(List<MsgEntity> list, String msgId, int progress) {
        setProgressByMsgId(list, msgId, progress);
    }

    public static void markUploadFinished(List<MsgEntity> list, String msgId) {
        MsgEntity msg = findMsgById(list, msgId);
        if (msg != null) {
            msg.setProgress(100);
        }
    }

    public static void markAllRead(List<MsgEntity> list) {
        if (list == null) {
            return;
        }
        for (MsgEntity msg : list) {
            if (msg != null) {
                msg.setReadState(1);
            }
        }
    }

    // the service's avatar on the messages it sent
    public static void updateMsgHeaderUrl(List<MsgEntity> list, String url) {
        if (list == null) {
            return;
        }
        for (MsgEntity msg : list) {
            if (msg != null && msg.getMsgDirect() == 1) {
                msg.setMsgHeaderUrl(url);
            }
        }
    }

    public static void fillContactUrl(List<MsgEntity> list, String url) {
        if (list == null || TextUtils.isEmpty(url)) {
            return;
        }
        for (MsgEntity msg : list) {
            if (msg != null && msg.getMsgDirect() == 1 && TextUtils.isEmpty(msg.getMsgHeaderUrl())) {
                msg.setMsgHeaderUrl(url);
            }
        }
    }

    // the tip that answers an evaluation: thanks, and whether the service will reply
    public static MsgEntity buildEvaluateReplyMsg(ConversationEntity conversation, boolean hasReply) {
        MsgEntity msg = new MsgEntity();
        msg.setMsgId(UUID.randomUUID().toString());
        msg.setMsgType("227");
        msg.setMsgDirect(1);
        msg.setMsgStatus(0);
        msg.setReadState(1);
        msg.setMsgTime(DataUtils.getServerTimeMillis());
        msg.setMsgContent(hasReply ? "感谢您的评价，我们会尽快回复您" : "感谢您的评价");
        if (conversation != null) {
            msg.setChannelId(conversation.getChannelId());
            msg.setChatId(conversation.getChatId());
            msg.setContactNo(conversation.getContactNo());
            msg.setChatType(conversation.getChartType());
        }
        return msg;
    }

    // ---------- cards and products ----------

    public static String orderCardToJson(OrderCardInfoEntity card) {
        if (card == null) {
            return "";
        }
        try {
            return new Gson().toJson(card);
        } catch (Exception e) {
            return "";
        }
    }

    public static String toOrderCardJson(OrderCardInfoEntity card) {
        return orderCardToJson(card);
    }

    public static OrderCardInfoEntity parseOrderCardInfo(String json) {
        return decodeObjectFromJson(json, OrderCardInfoEntity.class);
    }

    public static ProductEntity parseProductEntity(String json) {
        return decodeObjectFromJson(json, ProductEntity.class);
    }

    public static XiaoBingMsgEntity parseXiaoBingMsg(String json) {
        return decodeObjectFromJson(json, XiaoBingMsgEntity.class);
    }

    // the links in a text, each with its place, to look up as products
    public static List<GoodsShadowResultEntity> extractUrls(String text) {
        List<GoodsShadowResultEntity> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        int index = 0;
        while (matcher.find()) {
            GoodsShadowResultEntity entity = new GoodsShadowResultEntity();
            entity.index = index++;
            entity.requestUrl = matcher.group(1);
            entity.start = matcher.start(1);
            entity.end = matcher.end(1);
            list.add(entity);
        }
        return list;
    }

    public static List<GoodsShadowResultEntity> parseGoodsShadow(String text) {
        return extractUrls(text);
    }

    // ---------- the app's message badge ----------

    // the badge from the stored conversations, counted as the conversation list counts it
    public static NotifyUnreadMsgNumEntity getNotifyUnreadMsg(Context context) {
        NotifyUnreadMsgNumEntity entity = new NotifyUnreadMsgNumEntity();
        List<ConversationEntity> conversations = ConversationDao.queryAllConversations(context);
        if (conversations == null) {
            return entity;
        }
        for (ConversationEntity conversation : conversations) {
            if (conversation == null || conversation.getShowUnread() == 0) {
                continue;
            }
            if ((conversation.getShowNum() == 1 || conversation.getIsMute() == 1) && conversation.getUnreadMsgCount() > 0) {
                entity.setUnreadStyle(1);
            } else if ((4 == conversation.getConversationType() && conversation.getIsSub() == 1)
                    || 3 == conversation.getConversationType()) {
                entity.setUnreadNum(entity.getUnreadNum() + conversation.getShowUnreadCount());
            } else {
                entity.setUnreadNum(entity.getUnreadNum() + conversation.getUnreadMsgCount());
            }
        }
        if (entity.getUnreadNum() > 0) {
            entity.setUnreadStyle(0);
        }
        return entity;
    }

    // the user service keeps the number; -1 stands for a dot without a number
    public static void notifyUpdateUnreadMsg(UserService userService, NotifyUnreadMsgNumEntity entity) {
        if (userService == null || entity == null) {
            return;
        }
        if (entity.getUnreadNum() > 0) {
            userService.unreadMsgNum = entity.getUnreadNum();
        } else {
            userService.unreadMsgNum = entity.getUnreadStyle() == 1 ? -1 : 0;
        }
    }
}
