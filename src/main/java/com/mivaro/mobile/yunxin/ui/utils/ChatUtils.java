/*
 * Static helpers for a chat screen. They turn underscore-separated parameters into image and
 * product URLs and find the device's local IP address. They build message records and insert them
 * into time-ordered lists, pick UI strings and statistics codes by page and contact type, format
 * prices and ratios, and copy text to the clipboard. Queue state is kept in stores reached through
 * ChatUtils2 under keys built from the customer number and channel id: saveQueuePosition writes
 * what getQueuePosition reads, and getSavedQueueCustId supplies the text that fillSavedQueueText
 * puts into the input box. Most methods first offer their call to PatchProxy and return its result
 * when the patch reports isSupported.
 */
package com.mivaro.mobile.yunxin.ui.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelItemEntity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderCardInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChannelConfig;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.NetworkUtils3;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

public class ChatUtils {
    public static boolean debugEnabled;
    /**
     * Redirect handed to each method's leading PatchProxy.proxy call; when a patch reports
     * isSupported, its result replaces the rest of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String[] splitParam(String param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 24576, new Class[]{String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Stays null for a null or empty param, so callers must null-check the result as
        // getChatImageUrl does.
        String[] subParams = null;

        if (!TextUtils.isEmpty(param)) {
            // Two passes are needed because one non-overlapping pass leaves a pair where replaced
            // runs meet: "---" becomes "- --" after the first pass and "- - -" after the second.
            String newParam = param.replace("--", "- -").replace("--", "- -");
            // String.split drops trailing empty fields, so "a_" would split to just ["a"];
            // appending " _" gives "a_ _", which splits to ["a", " "] and trims to ["a", ""],
            // keeping the empty last field.
            if (newParam.endsWith("_")) {
                newParam += " _";
            }
            subParams = newParam.split("_");
            // Trimming removes the spaces added above, so inserted separators and padding never
            // reach callers.
            for (int i = 0, len = subParams.length; i < len; i++) {
                subParams[i] = subParams[i].trim();
            }
        }
        return subParams;
    }
    /**
     * Splits param, takes the first non-empty piece as the image name and builds its URL; any
     * empty result along the way yields "" rather than null.
     */
    public static String getChatImageUrl(SuningBaseActivity context, String param, String shopCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, param, shopCode}, null, changeQuickRedirect, true, 24577, new Class[]{SuningBaseActivity.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] subParams = splitParam(param);
        if (subParams == null || subParams.length <= 0) {
            return "";
        }
        String imgName = firstNonEmpty(subParams);
        if (TextUtils.isEmpty(imgName)) {
            return "";
        }
        // The application context is enough here because buildChatImageUrl only reads preferences
        // through it.
        String imgUrl = buildChatImageUrl(context.getApplicationContext(), imgName, shopCode);
        SuningLog.e("ChatUtils","image url = "+imgUrl);
        return imgUrl;
    }
    public static String buildChatImageUrl(Context context, String imgName, String vendorCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                context, imgName, vendorCode
        }, null, changeQuickRedirect, true, 24578, new Class[]{
                Context.class, String.class, String.class
        }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty name returns "" at once, so the image builder is never called with an empty
        // name.
        if (imgName == null || "".equals(imgName))
            return "";
        String imgUrl;
        // Only the last argument changes with the image mode (160 in high-res mode, 100
        // otherwise), and an empty vendor code is replaced by the fixed code "0000000000" in both
        // branches.
        if (isHighResImageMode(context)) {
            imgUrl = ImageUrlBuilder.buildImgMoreURI(imgName, (TextUtils.isEmpty(vendorCode) ? "0000000000" : vendorCode), 1, 160);
        } else {
            imgUrl = ImageUrlBuilder.buildImgMoreURI(imgName, (TextUtils.isEmpty(vendorCode) ? "0000000000" : vendorCode), 1, 100);
        }
        return imgUrl;
    }
    /**
     * The preference is read with a default of 1, so a device that never stored "imageModel"
     * counts as high-res.
     */
    public static boolean isHighResImageMode(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{
                context
        }, null, changeQuickRedirect, true, 24579, new Class[]{
                Context.class
        }, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // image modes 1 and 3 use the larger image size
        return SuningSP.getInstance().getPreferencesVal("imageModel",
                1) == 1 || SuningSP
                .getInstance().getPreferencesVal("imageModel",
                        1) == 3;
    }
    /**
     * Reads the stored flag, false until setVoiceMode has written one.
     */
    public static boolean isVoiceModeEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24580, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        return SuningSP.getInstance().getPreferencesVal("yx_chat_voice_mode", false);
    }
    public static void setVoiceMode(boolean isVoiceMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVoiceMode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 24581, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        SuningSP.getInstance().putPreferencesVal("yx_chat_voice_mode", isVoiceMode);
    }
    /**
     * Returns the first element that is neither null nor empty, e.g. ["", null, "x.jpg", "y.jpg"]
     * gives "x.jpg"; when none qualifies it returns "".
     */
    public static String firstNonEmpty(String[] cands) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cands}, null, changeQuickRedirect, true, 24582, new Class[]{String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        for (String c : cands) {
            if (!TextUtils.isEmpty(c))
                return c;
        }
        return "";
    }
    /**
     * Returns null when the network type is unknown; otherwise the Wi-Fi address on Wi-Fi and the
     * first non-loopback interface address on any other network.
     */
    public static String getLocalIpAddress(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24583, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String netType = NetworkUtils3.getNetType(context);
        if (TextUtils.isEmpty(netType)) {
            return null;
        }
        // The type is lower-cased first, so "WIFI" and "WiFi" also take the Wi-Fi path.
        return netType.toLowerCase().equals("wifi") ? getWifiIpAddress(context) : getNetworkIpAddress();
    }
    // converts a little-endian IPv4 int into dotted notation
    private static String intToIpAddress(int ip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ip}, null, changeQuickRedirect, true, 24584, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                + (ip >> 24 & 0xFF);
    }
    public static String getWifiIpAddress(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24585, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The address comes from the current Wi-Fi connection info and is turned into dotted form
        // by intToIpAddress.
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return intToIpAddress(manager.getConnectionInfo().getIpAddress());
    }
    private static String getNetworkIpAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24586, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Interfaces and their addresses are walked in the order the platform enumerates them,
            // and the first non-loopback address wins.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        // The address is not filtered by family, so this may return an IPv6 string
                        // as well as an IPv4 one.
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            SuningLog.e(
                    "WifiPreference IpAddress", ex);
        }
        // Reached when no non-loopback address exists or enumeration threw a SocketException,
        // which is logged first.
        return null;
    }
    /**
     * Reads the stored queue record "text,time[,extra...]" and returns {text, time in millis,
     * extra}, or null when the user, customer number or conversation is missing, nothing is
     * stored, or fewer than two fields exist.
     */
    public static String[] getQueuePosition(Activity context, YXUserInfo userInfo,
                                            ConversationEntity conversationEntity, boolean bIsCold, List<MsgEntity> listMsgEntities) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, userInfo, conversationEntity, new Byte(bIsCold ? (byte) 1 : (byte) 0), listMsgEntities}, null, changeQuickRedirect, true, 24587, new Class[]{Activity.class, YXUserInfo.class, ConversationEntity.class, Boolean.TYPE, List.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        String[] customerInfo = null;
        if (userInfo != null && !TextUtils.isEmpty(userInfo.custNum) && conversationEntity != null) {
            // Same "queue" key that saveQueuePosition writes, so the two methods must keep
            // building it the same way.
            String key = ChatUtils2.buildKey(userInfo.custNum, conversationEntity.getChannelId(), "queue");
            String msg = ChatUtils2.getQueueValue(context, key);
            SuningLog.i(
                    "ChatUtils", "QueuePosition = " + msg);
            if (!"".equals(msg)) {
                String[] posArr = msg.split(",");
                // A record without a time field is rejected outright instead of being returned
                // with a missing time.
                if (posArr.length < 2) {
                    return null;
                }
                long millTime = DataUtils.parseTimeToLong(posArr[1]);
                // On a warm entry listMsgEntities must be non-null, since its size is read here.
                if (!bIsCold) {
                    // If the stored time is earlier than the newest message, it is moved to one
                    // millisecond after it and saved back; e.g. stored 1000 with a last message at
                    // 5000 becomes 5001, so the queue tip orders after the history.
                    if (listMsgEntities.size() > 0 && millTime < listMsgEntities.get(listMsgEntities
                            .size() - 1).getMsgTime()) {
                        millTime = listMsgEntities.get(listMsgEntities.size() - 1)
                                .getMsgTime() + 1;
                        saveQueuePosition(context, userInfo, conversationEntity, posArr[0], millTime);
                    }
                }
                if (posArr.length >= 3) {
                    String strType = "";
                    // Fields from index 2 on are rejoined with commas, so "3,1000,a,b" gives {"3",
                    // "1000", "a,b"} when no time shift happens.
                    for (int i = 2, len = posArr.length; i < len; i++) {
                        if (i == len - 1) {
                            strType = strType + posArr[i];
                        } else {
                            strType = strType + posArr[i] + ",";
                        }
                    }
                    customerInfo = new String[]{posArr[0], String.valueOf(millTime), strType};
                } else {
                    customerInfo = new String[]{posArr[0], String.valueOf(millTime), ""};
                }
            }
        }
        return customerInfo;
    }
    /**
     * Writes "text,time" under the same key getQueuePosition reads; nothing is stored when the
     * user, customer number or conversation is missing.
     */
    public static void saveQueuePosition(Context context, YXUserInfo userInfo,
                                         ConversationEntity conversationEntity, String text, long time) {
        if (PatchProxy.proxy(new Object[]{context, userInfo, conversationEntity, text, time}, null, changeQuickRedirect, true, 24588, new Class[]{Context.class, YXUserInfo.class, ConversationEntity.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (userInfo != null && conversationEntity != null && !TextUtils.isEmpty(userInfo.custNum)) {
            String key = ChatUtils2.buildKey(userInfo.custNum, conversationEntity.getChannelId(), "queue");
            ChatUtils2.saveQueueValue(context, key, text + "," + String.valueOf(time));
        }
    }
    /**
     * Inserts the message before the first entry with a strictly later time, so equal times keep
     * arrival order; a null list is left alone.
     */
    public static void insertMsgSorted(List<MsgEntity> msgEntityList, MsgEntity msgEntityEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntityList, msgEntityEntity}, null, changeQuickRedirect, true, 24589, new Class[]{List.class, MsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (msgEntityList == null) return;
        int idx = -1;
        boolean isMessageFound = false;
        for (MsgEntity msgEntity : msgEntityList) {
            idx++;
            // Example: times [10, 20, 30] and a new 20 stop at index 2 (30 > 20), giving [10, 20,
            // 20, 30].
            if (msgEntity.getMsgTime() > msgEntityEntity.getMsgTime()) {
                isMessageFound = true;
                break;
            }
        }
        // idx stays -1 only for an empty list, which takes the plain append in the else branch.
        if (-1 != idx) {
            // When the loop ran to the end without finding a later message, e.g. a new 40 into
            // [10, 20, 30], the message goes at the end instead of before the last element.
            if (idx == msgEntityList.size() - 1 && !isMessageFound) {
                msgEntityList.add(msgEntityEntity);
            } else {
                msgEntityList.add(idx, msgEntityEntity);
            }
        } else {
            msgEntityList.add(msgEntityEntity);
        }
    }
    /**
     * Builds a type "214" message sent from the contact to custNum with direction 1 and status 3;
     * conversationEntity must be non-null.
     */
    public static MsgEntity createSystemTipMsg(ConversationEntity conversationEntity, String desc, String custNum) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationEntity, desc, custNum}, null, changeQuickRedirect, true, 24590, new Class[]{ConversationEntity.class, String.class, String.class}, MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setMsgType("214");
        msgEntity.setMsgContent(desc);
        msgEntity.setMsgDirect(1);
        msgEntity.setMsgStatus(3);
        msgEntity.setChannelId(conversationEntity.getChannelId());
        msgEntity.setFrom(conversationEntity.getContactId());
        msgEntity.setTo(custNum);
        msgEntity.setChatId(conversationEntity.getChatId());
        // With time 0, insertMsgSorted places this message before every message that has a
        // positive time.
        msgEntity.setMsgTime(0);
        if (!TextUtils.isEmpty(conversationEntity.getContactUrl())) {
            msgEntity.setMsgHeaderUrl(conversationEntity.getContactUrl());
        }
        return msgEntity;
    }
    /**
     * Returns null when the conversation is missing or msgType is empty; otherwise the message
     * carries the conversation's channel, chat id and header URL.
     */
    public static MsgEntity createChatMsg(ConversationEntity recentEntity,
                                          String msgContents, String from, int direct, String msgType, long msgTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recentEntity, msgContents, from, direct, msgType, msgTime}, null, changeQuickRedirect, true, 24591, new Class[]{ConversationEntity.class, String.class, String.class, Integer.TYPE, String.class, Long.TYPE}, MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        if (recentEntity == null || TextUtils.isEmpty(msgType)) {
            return null;
        }
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setMsgType(msgType);
        msgEntity.setMsgContent(msgContents);
        msgEntity.setMsgDirect(direct);
        msgEntity.setMsgStatus(3);
        msgEntity.setChannelId(recentEntity.getChannelId());
        // Direction 1 makes the contact the sender and the from argument the receiver; any other
        // direction swaps them.
        if (1 == direct) {
            msgEntity.setFrom(recentEntity.getContactId());
            msgEntity.setTo(from);
        } else {
            msgEntity.setFrom(from);
            msgEntity.setTo(recentEntity.getContactId());
        }
        msgEntity.setChatId(recentEntity.getChatId());
        msgEntity.setMsgTime(msgTime);
        if (!TextUtils.isEmpty(recentEntity.getContactUrl()))
            msgEntity.setMsgHeaderUrl(recentEntity.getContactUrl());
        return msgEntity;
    }
    /**
     * Like createChatMsg but sets no sender or receiver; returns null when the conversation is
     * missing or msgType is empty.
     */
    public static MsgEntity createTypedMsg(ConversationEntity recentEntity,
                                           String msgContents, int direct, String msgType, long msgTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recentEntity, msgContents, Integer.valueOf(direct), msgType, Long.valueOf(msgTime)}, null, changeQuickRedirect, true, 24592, new Class[]{ConversationEntity.class, String.class, Integer.TYPE, String.class, Long.TYPE}, MsgEntity.class);
        if (result.isSupported)
            return (MsgEntity) result.result;
        if (recentEntity == null || TextUtils.isEmpty(msgType)) {
            return null;
        }
        MsgEntity msgEntity = new MsgEntity();
        msgEntity.setMsgType(msgType);
        msgEntity.setMsgContent(msgContents);
        msgEntity.setMsgDirect(direct);
        msgEntity.setMsgStatus(3);
        msgEntity.setChannelId(recentEntity.getChannelId());
        msgEntity.setChatId(recentEntity.getChatId());
        msgEntity.setMsgTime(msgTime);
        if (!TextUtils.isEmpty(recentEntity.getContactUrl()))
            msgEntity.setMsgHeaderUrl(recentEntity.getContactUrl());
        return msgEntity;
    }
    /**
     * Builds a type "1000" message that carries the business info both as JSON content and as an
     * attached object; msgContent1 records which variant ("1", "2" or "3") the message uses.
     */
    public static MsgEntity createChannelNavigationMsg(ConversationEntity conversationEntity, ChannelBizInfoEntity channelBizInfoEntity, String customerId, String channelChildId, String[] txt, String[] channelId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{conversationEntity, channelBizInfoEntity, customerId, channelChildId, txt, channelId}, null, changeQuickRedirect, true, 24593, new Class[]{ConversationEntity.class, ChannelBizInfoEntity.class, String.class, String.class, String[].class, String[].class}, MsgEntity.class);
        if (result.isSupported) {
            return (MsgEntity) result.result;
        }
        // Only the business info is null-checked; conversationEntity is dereferenced below and
        // must be non-null.
        if (channelBizInfoEntity == null) {
            return null;
        }
        MsgEntity messageInfo = new MsgEntity();
        messageInfo.setMsgType("1000");
        try {
            // A serialization failure is only logged; the message is still returned with its
            // content left unset.
            messageInfo.setMsgContent(new Gson().toJson(channelBizInfoEntity));
        } catch (Exception e) {
            SuningLog.e(
                    "ChatUtils", "_fun#createChannelNavigationViewMessage : " + e);
        }
        messageInfo.setChannelBizInfoEntity(channelBizInfoEntity);
        messageInfo.setMsgDirect(1);
        messageInfo.setMsgStatus(3);
        messageInfo.setChannelId(conversationEntity.getChannelId());
        messageInfo.setFrom(conversationEntity.getContactId());
        messageInfo.setTo(customerId);
        messageInfo.setChatId(conversationEntity.getChatId());
        long currentTimes = DataUtils.getServerTimeMillis();
        messageInfo.setMsgTime(currentTimes);
        // The literal string "null" is treated like an empty URL and left out.
        if (!TextUtils.isEmpty(conversationEntity.getContactUrl()) && !"null".equals(conversationEntity.getContactUrl())) {
            messageInfo.setMsgHeaderUrl(conversationEntity.getContactUrl());
        }
        String createChannelChildId = "1";
        if ("1".equals(channelChildId)) {
            if (channelBizInfoEntity.getChannelInfoEntity() != null) {
                List<ChannelItemEntity> channelsList = channelBizInfoEntity.getChannelInfoEntity().getChannelItemList();
                // The item list is built and stored into the caller's business info only when it
                // is missing or empty; txt and channelId are paired by index, so channelId needs
                // at least as many entries as txt.
                if (channelsList == null || channelsList.isEmpty()) {
                    channelsList = new ArrayList<>();
                    for (int i = 0, len = txt.length; i < len; i++) {
                        ChannelItemEntity item = new ChannelItemEntity(txt[i]);
                        item.setChannelId(channelId[i]);
                        channelsList.add(item);
                    }
                    channelBizInfoEntity.getChannelInfoEntity().setChannelItemList(channelsList);
                }
            }
        } else {
            // Variant "2" requires both superStats "1" and conversation child type "2"; every
            // other case outside child id "1" gets variant "3".
            boolean isVip = false;
            if (channelBizInfoEntity.getCustomerInfoEntity() != null &&
                    "1".equals(channelBizInfoEntity.getCustomerInfoEntity().getSuperStats())
                    && "2".equals(conversationEntity.getChannelChildType())) {
                isVip = true;
            }
            createChannelChildId = isVip ? "2" : "3";
        }
        messageInfo.setMsgContent1(createChannelChildId);
        return messageInfo;
    }
    /**
     * Adds one type "215" message with the localized finish text at the end of the list, unless
     * one is already present; context, recentEntity and listDatas must be non-null.
     */
    public static void appendFinishMsg(Context context, ConversationEntity recentEntity, List<MsgEntity> listDatas) {
        if (PatchProxy.proxy(new Object[]{context, recentEntity, listDatas}, null, changeQuickRedirect, true, 24594, new Class[]{Context.class, ConversationEntity.class, List.class}, Void.TYPE).isSupported)
            return;
        boolean hasFinish = false;
        for (MsgEntity msgEntity : listDatas) {
            if ("215".equals(msgEntity.getMsgType())) {
                hasFinish = true;
            }
        }
        // The check keeps repeated calls from stacking finish messages; the new message gets no
        // receiver and no time is set here.
        if (!hasFinish) {
            MsgEntity msgEntity = new MsgEntity();
            msgEntity.setMsgType("215");
            msgEntity.setMsgContent(context.getString(R.string.chat_finish));
            msgEntity.setMsgDirect(1);
            msgEntity.setMsgStatus(3);
            msgEntity.setChannelId(recentEntity.getChannelId());
            msgEntity.setFrom(recentEntity.getContactId());
            msgEntity.setChatId(recentEntity.getChatId());
            listDatas.add(msgEntity);
        }
    }
    /**
     * Returns the first field of the stored "nosave" record, or "" when the user, customer number
     * or stored value is missing or has fewer than two fields.
     */
    public static String getSavedQueueCustId(Context context, YXUserInfo userInfo, ConversationEntity conversationEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, userInfo, conversationEntity}, null, changeQuickRedirect, true, 24595, new Class[]{Context.class, YXUserInfo.class, ConversationEntity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (userInfo == null || TextUtils.isEmpty(userInfo.custNum)) {
            return "";
        }

        // conversationEntity must be non-null once the user check passes, since its channel id is
        // read here.
        String key = ChatUtils2.buildKey(userInfo.custNum, conversationEntity.getChannelId(), "nosave");
        String msg = ChatUtils2.getNoSaveValue(context, key);
        if ("".equals(msg)) {
            return "";
        }
        String[] posArr = msg.split(",");
        if (posArr.length < 2) {
            return "";
        }
        // The stored value is rewritten with a single-space first field and the current server
        // time, so later calls return " " instead of the saved text.
        ChatUtils2.saveNoSaveValue(context, key, " ," + DataUtils.getServerTimeMillis());
        return posArr[0];
    }
    /**
     * Puts the saved queue text into editText, places the cursor and focuses it; returns true only
     * when text was placed.
     */
    public static boolean fillSavedQueueText(Activity context, YXUserInfo userInfo, ConversationEntity conversationEntity, EditText editText, boolean bIsCold) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, userInfo, conversationEntity, editText, new Byte(bIsCold ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 24596, new Class[]{Activity.class, YXUserInfo.class, ConversationEntity.class, EditText.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Only a cold entry (bIsCold true) restores text; warm entries return false at once.
        if (editText == null || userInfo == null || TextUtils.isEmpty(userInfo.custNum) || !bIsCold) {
            return false;
        }
        String custId = getSavedQueueCustId(context, userInfo, conversationEntity);
        if (TextUtils.isEmpty(custId)) {
            return false;
        }
        editText.setText(custId);
        String trimedText = custId.trim();
        // The cursor goes to the trimmed length, so for "abc  " it lands after "abc", and for " "
        // it lands at 0.
        editText.setSelection(trimedText.length());
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        return true;
    }
    /**
     * Appends one type "216" product card to the list when the conversation has no messages yet
     * and the page rules allow it; hasMessage must be non-null because it is unboxed.
     */
    public static void appendProductCard(Boolean hasMessage, List<MsgEntity> listDatas, ProductsInfoEntity productsInfoEntity, String salePageType, String hasProductCard) {
        if (PatchProxy.proxy(new Object[]{hasMessage, listDatas, productsInfoEntity, salePageType, hasProductCard}, null, changeQuickRedirect, true, 24597, new Class[]{Boolean.class, List.class, ProductsInfoEntity.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        if (hasMessage)
            return;
        // Product-detail pages need a part number and order-consult pages an order value; without
        // them no card is added.
        if ("fourGoodpage".equals(salePageType) && (productsInfoEntity == null || TextUtils.isEmpty(productsInfoEntity.getPno())))
            return;
        if ("orderconsult".equals(salePageType) && (productsInfoEntity == null || TextUtils.isEmpty(productsInfoEntity.getOr())))
            return;
        if (listDatas != null) {
            // An existing "216" card stops the method, so the card appears at most once.
            for (MsgEntity msgEntity : listDatas) {
                if ("216".equals(msgEntity.getMsgType())) {
                    return;
                }
            }
        }

        // Other page types get a card only when hasProductCard is "1"; e.g. page "default" with
        // "1" adds it and with "0" does not.
        if (listDatas != null &&
                productsInfoEntity != null &&
                ("orderconsult".equals(salePageType)
                        || "fourGoodpage".equals(salePageType)
                        || "1".equals(hasProductCard))) {
            MsgEntity messageProducts = new MsgEntity();
            messageProducts.setMsgType("216");
            messageProducts.setProductsInfo(productsInfoEntity);
            messageProducts.setMsgTime(DataUtils.getServerTimeMillis());
            messageProducts.setMsgDirect(1);
            listDatas.add(messageProducts);
        }
    }
    /**
     * Returns null when partNumber is empty; otherwise host, vendor segment and partNumber plus
     * ".html", e.g. an empty vendor and part "123" in production give the production host followed
     * by "0000000000/123.html".
     */
    public static String buildProductUrl(String vendorCode, String partNumber, boolean invisible) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vendorCode, partNumber, new Byte(invisible ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 24598, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = null;
        if (!TextUtils.isEmpty(partNumber)) {
            StringBuffer sUrl = new StringBuffer();
            // The host is chosen by SuningUrl.ENVIRONMENT: "sit" and "pre" share one host, "prexg"
            // has its own, and any other value uses the production host.
            if ("sit".equals(SuningUrl.ENVIRONMENT) || "pre".equals(SuningUrl.ENVIRONMENT)) {
                sUrl.append("https://product-pre.store.example/");
            } else if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
                sUrl.append("https://product-xgpre.store.example/");
            } else {
                sUrl.append("https://product.store.example/");
            }
            // With invisible set, the vendor code is appended as given, with no fallback for an
            // empty value.
            if (invisible) {
                sUrl.append(vendorCode).append("/");
            } else {
                if (TextUtils.isEmpty(vendorCode)) {
                    sUrl.append("0000000000").append("/");
                } else {
                    sUrl.append(vendorCode).append("/");
                }
            }
            sUrl.append(partNumber).append(".html");
            url = sUrl.toString();
        }
        return url;
    }
    /**
     * Null or empty input is returned unchanged; otherwise a yen sign is prefixed.
     */
    public static String formatPrice(String price) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{price}, null, changeQuickRedirect, true, 24599, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(price)) {
            try {
                double num = Double.parseDouble(price);
                // Positive numbers get two decimals ("12.5" gives "¥12.50"); zero, negatives and
                // "NaN" all give "¥0.00".
                if (num > 0) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    price = "\u00A5" + df.format(num);
                } else {
                    price = "\u00A5" + "0.00";
                }
            } catch (NumberFormatException e) {
                // Text that does not parse keeps its original form behind the yen sign, e.g. "abc"
                // gives "¥abc".
                price = "\u00A5" + price;
                SuningLog.e("ChatUtils", "fun#getPushSkipType :" + e);
            }
        }
        return price;
    }
    /**
     * Copies seven known map keys into an order card; missing keys leave their fields null.
     */
    public static OrderCardInfoEntity parseOrderCard(Map<String, String> infoWithType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{infoWithType}, null, changeQuickRedirect, true, 24600, new Class[]{Map.class}, OrderCardInfoEntity.class);
        if (result.isSupported) {
            return (OrderCardInfoEntity) result.result;
        }
        OrderCardInfoEntity orderCardInfo = null;
        try {
            // The entity exists before any map access, so a null map makes the first get throw,
            // the exception is logged, and an entity with no fields set is returned instead of
            // null.
            orderCardInfo = new OrderCardInfoEntity();
            orderCardInfo.setOrderImageUrl(infoWithType.get("orderImg"));
            orderCardInfo.setOrderNo(infoWithType.get("orderId"));
            orderCardInfo.setOrderPrice(infoWithType.get("orderPrice"));
            orderCardInfo.setOrderDate(infoWithType.get("orderTime"));
            orderCardInfo.setQuantity(infoWithType.get("quantity"));
            orderCardInfo.setVendorCode(infoWithType.get("vendorCode"));
            orderCardInfo.setOmsOrderId(infoWithType.get("omsOrderId"));
        } catch (Exception e) {
            SuningLog.e("ChatUtils", "exception=" + e);
        }
        return orderCardInfo;
    }

    /**
     * Picks between the generic and the store variant of the "server beyond" text; returns "" when
     * the context or conversation is missing.
     */
    public static String getServerBeyondText(Context context, String salePageType, boolean bIsFreeCall, boolean bIsSuningBaoCall, ConversationEntity receiveDisconnectedMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, salePageType, new Byte(bIsFreeCall ? (byte) 1 : (byte) 0), new Byte(bIsSuningBaoCall ? (byte) 1 : (byte) 0), receiveDisconnectedMessage}, null, changeQuickRedirect, true, 24601, new Class[]{Context.class, String.class, Boolean.TYPE, Boolean.TYPE, ConversationEntity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (receiveDisconnectedMessage == null || context == null) {
            return "";
        }
        // The arbitration channel always gets the generic text, before any page or contact checks.
        if (YunxinChannelConfig.getChannelArbitrationId().equals(receiveDisconnectedMessage.getChannelId())) {
            return context.getResources().getString(R.string.chat_server_beyond);
        }
        boolean isStoreService = false;
        // On the "default" page, contact type "2" marks a store service; on other pages
        // bIsFreeCall decides.
        if ("default".equals(salePageType)) {
            isStoreService = "2".equals(receiveDisconnectedMessage.getContactType()) ? true : false;
        } else {
            isStoreService = bIsFreeCall;
        }
        // Example: page "fourGoodpage" with both flags true is a store service but is excluded
        // from the generic text, so it gets the store variant.
        if (isStoreService) {
            if (bIsSuningBaoCall && !"fourGoodpage".equals(salePageType)) {
                return context.getResources().getString(R.string.chat_server_beyond);
            } else {
                return context.getResources().getString(R.string.chat_server_beyond_cstore);
            }
        } else if ("3".equals(receiveDisconnectedMessage.getContactType())) {
            // Outside store service, contact type "3" also gets the store variant.
            return context.getResources().getString(R.string.chat_server_beyond_cstore);
        } else {
            return context.getResources().getString(R.string.chat_server_beyond);
        }
    }
    /**
     * Same decision tree as getServerBeyondText, returning the "server online" strings instead.
     */
    public static String getServerOnlineText(Context context, String salePageType, boolean bIsFreeCall, boolean bIsSuningBaoCall, ConversationEntity receiveDisconnectedMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, salePageType, new Byte(bIsFreeCall ? (byte) 1 : (byte) 0), new Byte(bIsSuningBaoCall ? (byte) 1 : (byte) 0), receiveDisconnectedMessage}, null, changeQuickRedirect, true, 24602, new Class[]{Context.class, String.class, Boolean.TYPE, Boolean.TYPE, ConversationEntity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (receiveDisconnectedMessage == null || context == null) {
            return "";
        }
        if (YunxinChannelConfig.getChannelArbitrationId().equals(receiveDisconnectedMessage.getChannelId())) {
            return context.getResources().getString(R.string.chat_server_online);
        }
        boolean isStoreService = false;
        if ("default".equals(salePageType)) {
            isStoreService = "2".equals(receiveDisconnectedMessage.getContactType()) ? true : false;
        } else {
            isStoreService = bIsFreeCall;
        }
        if (isStoreService) {
            if (bIsSuningBaoCall && !"fourGoodpage".equals(salePageType)) {
                return context.getResources().getString(R.string.chat_server_online);
            } else {
                return context.getResources().getString(R.string.chat_server_online_cstore);
            }
        } else if ("3".equals(receiveDisconnectedMessage.getContactType())) {
            return context.getResources().getString(R.string.chat_server_online_cstore);
        } else {
            return context.getResources().getString(R.string.chat_server_online);
        }
    }
    public static String mapContactType(String contactType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contactType}, null, changeQuickRedirect, true, 24603, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Maps "1" to "0", "2" to "1", "3" to "2" and "9" to "5"; any other value, null included,
        // stays "0".
        String code = "0";
        if ("1".equals(contactType))
            code = "0";
        else if ("2".equals(contactType))
            code = "1";
        else if ("3".equals(contactType))
            code = "2";
        else if ("9".equals(contactType))
            code = "5";
        return code;
    }
    /**
     * The platform's own service (mapped type "0") answers with the back label list; shops and
     * other types with their own first-load labels.
     */
    public static boolean isBackLabelContactType(Context context, String mappedContactType) {
        return "0".equals(mappedContactType);
    }

    /**
     * A null conversation gives "0", the same code mapContactType returns for unknown types.
     */
    public static String getContactTypeCode(ConversationEntity receiveDisconnectedMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiveDisconnectedMessage}, null, changeQuickRedirect, true, 24604, new Class[]{ConversationEntity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String contactType = "0";
        if (receiveDisconnectedMessage != null)
            contactType = mapContactType(receiveDisconnectedMessage.getContactType());
        return contactType;
    }
    /**
     * With the switch on, rating is enabled unless status is "0" (null enables it); with the
     * switch off, only status "1" enables it.
     */
    public static boolean isRatingEnabled(Context context, String status) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, status}, null, changeQuickRedirect, true, 24605, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean enabled = false;
        if (ChatUtils2.isSwitchOn(context)) {
            enabled = "0".equals(status) ? false : true;
        } else {
            enabled = "1".equals(status) ? true : false;
        }
        return enabled;
    }
    public static String getPageTitle(String salePageType, boolean bIsSuggest, String showSoundCustomerInfoMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{salePageType, new Byte(bIsSuggest ? (byte) 1 : (byte) 0), showSoundCustomerInfoMsg}, null, changeQuickRedirect, true, 24606, new Class[]{String.class, Boolean.TYPE, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String title = "\u79FB\u52A8\u7AEF_Android";
        // bIsSuggest is only checked when salePageType is non-empty and is neither of the first
        // two page types; an empty page type always keeps the default title.
        if (!TextUtils.isEmpty(salePageType)) {
            if (salePageType.equals("fourGoodpage"))
                title = "\u79FB\u52A8\u7AEF_Android_\u5546\u54C1\u56DB\u7EA7\u9875\u9762";
            else if (salePageType.equals("orderconsult"))
                title = "\u79FB\u52A8\u7AEF_Android_\u8BA2\u5355\u8BE6\u60C5\u9875\u9762";
            else if (bIsSuggest)
                title = "\u79FB\u52A8\u7AEF_Android_\u5EFA\u8BAE\u53CD\u9988\u9875\u9762";
            else if (salePageType.equals("default"))
                title = "\u79FB\u52A8\u7AEF_Android_\u6D88\u606F\u4E2D\u5FC3\u9875\u9762";
            else if (salePageType.equals("transferSelfSupport"))
                title = ("\u79FB\u52A8\u7AEF_Android_\u5750\u5E2D\u8F6C\u63A5\u5361\u7247_" + showSoundCustomerInfoMsg);
        }
        return title;
    }
    /**
     * Returns "1" for product-detail pages, "2" for order-consult pages and "-1" otherwise.
     */
    public static String getPageTypeCode(String salePageType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{salePageType}, null, changeQuickRedirect, true, 24607, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String pageId = "-1";
        if ("fourGoodpage".equals(salePageType))
            pageId = "1";
        else if ("orderconsult".equals(salePageType))
            pageId = "2";
        return pageId;
    }
    /**
     * An empty chatType falls back to the page code; "0" gives "1", "1" gives "2", and any other
     * value gives "-1".
     */
    public static String resolveStatusCode(String salePageType, String chatType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{salePageType, chatType}, null, changeQuickRedirect, true, 24608, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String chatId = "-1";
        if (TextUtils.isEmpty(chatType)) {
            chatId = getPageTypeCode(salePageType);
        } else if (!"0".equals(chatType)) {
            if ("1".equals(chatType))
                chatId = "2";
        } else {
            chatId = "1";
        }
        return chatId;
    }
    public static String formatRatio(int good, int total) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{good, total}, null, changeQuickRedirect, true, 24609, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DecimalFormat format = new DecimalFormat("0.0");
        // The division is done in float and printed with one decimal as a fraction, not a percent,
        // e.g. 7 of 9 gives 0.777… and "0.8".
        float newGoodRate = (float) good / total;
        return format.format(newGoodRate);
    }
    /**
     * Does nothing when the context is null or tip is empty; otherwise records click statistics
     * and then puts tip on the clipboard.
     */
    public static void copyToClipboard(Context context, String tip) {
        if (PatchProxy.proxy(new Object[]{context, tip}, null, changeQuickRedirect, true, 24610, new Class[]{Context.class, String.class}, Void.TYPE).isSupported)
            return;
        if (context != null && !TextUtils.isEmpty(tip)) {
            ClipboardManager manager = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Both statistics calls run before the copy, so the click is recorded even if setText
            // fails.
            StatisticsTools.setClickEvent("1430212");
            StatisticsProcessor.setCustomEvent(
                    "comclick", "pageid$@$modid$@$eleid$@$targeturl",
                    "14306$@$1430600$@$143060000");
            manager.setText(tip);

        }
    }
}
