/*
 * Base for handlers of packets that share one biz type. handle splits each incoming packet by its
 * header type: type "1" goes to onRequest, and type "2" goes to onResponse after the send-monitor
 * entry and pending callback stored under the header id are dropped. Subclasses override those two
 * hooks and getBizType, which BusinessRegistry uses as their lookup key. Helpers open private
 * preferences, read typed map values, strip an "@" suffix from addresses and resolve the current
 * user id through the chat service, with a preferences fallback. The last helper builds and sends
 * a biz "0031" confirm packet, and it needs that user id.
 */
package com.mivaro.mobile.yunxin.ui.service.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.im.body.ConfirmMsgVersionBody;
import com.mivaro.mobile.yunxin.ui.service.im.chat.CallbackRegistry;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.service.im.chat.SendMessageMonitor;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.Map;
import java.util.UUID;

/**
 * Implements PacketHandler, so a registered business can be returned by
 * BusinessRegistry.getHandler and given packets directly.
 */
public abstract class AbstractBusiness implements PacketHandler {
    /**
     * Shared by all instances. Every method first offers its call to PatchProxy with this
     * redirect, and a result is used in place of the normal body only when it is marked supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null. getPreferences then returns null, and getUserId falls through to an empty id
     * when the chat service gives none.
     */
    protected Context context;

    public AbstractBusiness(Context context) {
        this.context = context;
    }

    public abstract String getBizType();

    /**
     * Opens a private preferences file with the given name, or returns null when no context was
     * supplied, so callers must check for null.
     */
    public SharedPreferences getPreferences(String prefName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{prefName},this,changeQuickRedirect,false,24067,new Class[]{String.class},SharedPreferences.class);
        if (result.isSupported){
            return (SharedPreferences) result.result;
        }
	    if (context != null){
            return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }else {
            return null;
        }
    }

    @Override
    public void handle(Packet<Map<String,?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet},this,changeQuickRedirect,false,24068,new Class[]{Packet.class},Void.TYPE).isSupported){
            return;
        }
        // The header type selects request or response handling, and the header id identifies the
        // exchange for the cleanup in the response branch.
        String bizType = packet.getHead().getType();
        String biz = packet.getHead().getId();
        if (StringUtils2.strEquals("1", bizType)) {
            onRequest(packet);
        } else if (StringUtils2.strEquals("2", bizType)) {
            // 成功收到响应后，清理缓存
            SendMessageMonitor.getInstance().remove(biz);
            // The callback is removed here and its returned value is not used, so this path does
            // not invoke it; the subclass sees the response only through onResponse.
            CallbackRegistry.getInstance().takeCallback(biz);
            onResponse(packet);
        } else {
            SuningLog.w("AbstractBusiness", "_fun#doBusiness:Invalid biztype");
        }
    }

    /**
     * Empty by default, so a subclass overrides only the direction it handles.
     */
    public void onRequest(Packet<Map<String, ?>> packet) {
    }

    public void onResponse(Packet<Map<String, ?>> packet) {
    }

    /**
     * Returns the part before the first "@", e.g. "u123@host" gives "u123". A string starting with
     * "@" (index 0), one without "@", or a null or empty value comes back unchanged.
     */
    public String stripAtSuffix(String atString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{atString},this,changeQuickRedirect,false,24069,new Class[]{String.class},String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        if (TextUtils.isEmpty(atString)){
            return atString;
        }
        int atIndex = atString.indexOf("@");
        if (atIndex > 0){
            return atString.substring(0,atIndex);
        }else {
            return atString;
        }
    }

    /**
     * Returns null for a null map or an absent key; otherwise the stored value is cast unchecked
     * to whatever type the caller assigns it to.
     */
    public <T> T getMapValue(Map<String, ?> map,String key){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map,key},this,changeQuickRedirect,false,24070,new Class[]{Map.class,String.class},Object.class);
        if (result.isSupported){
            return (T) result.result;
        }
        if (map != null && map.containsKey(key)){
            return (T) map.get(key);
        }else {
            return null;
        }
    }

    /**
     * Tries three sources in order: the user service's customer number, then the chat service's
     * user info, then the stored "user_id" preference. The first non-empty value wins.
     */
    public String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,24071,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        String userId = "";
        YXBaseChatService service = YXBaseChatService.getInstance();
        if (service != null){
            UserService userService = YXBaseChatService.getInstance().getUserService();
            // A missing user service yields "-1", which is non-empty, so it is returned as is and
            // the fallbacks below are skipped.
            userId = userService == null ? "-1" : userService.getCustNum();
            if (TextUtils.isEmpty(userId)){
                YXUserInfo yxUserInfo = YXBaseChatService.getInstance().getUserInfo();
                if (yxUserInfo != null){
                    userId = yxUserInfo.custNum;
                }
            }
        }

        if (TextUtils.isEmpty(userId)){
            SharedPreferences sp = getPreferences("yunxin_info");
            // Without a context there are no preferences, and the result stays "".
            userId =sp == null ? "" : sp.getString("user_id","");
        }
        return userId;
    }

    /**
     * Returns null when the chat service singleton is not available.
     */
    public YXUserInfo getUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,24072,new Class[0],YXUserInfo.class);
        if(result.isSupported){
            return (YXUserInfo) result.result;
        }
        if (YXBaseChatService.getInstance() != null){
            return YXBaseChatService.getInstance().getUserInfo();
        }
        return null;
    }

    /**
     * 发送消息处理结果消息
     */
    public void sendConfirmMsgVersion(String msgVersion, String chatType, String chatId, String consumeMsg) {
        if (PatchProxy.proxy(new Object[]{msgVersion,chatType,chatId,consumeMsg},this,changeQuickRedirect,false,24073,new Class[]{String.class,String.class,String.class,String.class},Void.TYPE).isSupported){
            return;
        }
        SuningLog.i("AbstractBusiness","_fun#sendConfirmMsgVersion:msgVersion = "+msgVersion+",chatType = "+chatType+",chatId = "+chatId +",consume = "+consumeMsg);
        String userId = getUserId();
        // Without a user id the confirm is not sent, since the header's from field needs it.
        if (TextUtils.isEmpty(userId)){
            SuningLog.w("AbstractBusiness", "_fun#sendConfirmMsgVersion:user id is null!");
            return;
        }

        Header confirmHead = new Header();
        confirmHead.setAppVer(RuntimeUtils.getAppVersion());
        confirmHead.setBiz("0031");
        // One random UUID serves as both the header id and the body message id, tying the confirm
        // to its own exchange.
        confirmHead.setId(UUID.randomUUID().toString());
        confirmHead.setType("1");
        confirmHead.setFrom(userId);
        confirmHead.setPriority("third");
        confirmHead.setDate(DataUtils.formatTimestampMillis(DataUtils.getServerTimeMillis()));
        ConfirmMsgVersionBody confirmBody = new ConfirmMsgVersionBody();
        confirmBody.setMsgID(confirmHead.getId());
        confirmBody.setChatID(chatId);
        confirmBody.setMsgVersion(msgVersion);
        confirmBody.setChatType(chatType);
        confirmBody.setConsumMsg(consumeMsg);
        Packet<ConfirmMsgVersionBody> confirmPacket = new Packet<ConfirmMsgVersionBody>(confirmHead, confirmBody);
        // Sent with no callback, so no outcome of the send is reported back to this class.
        ChatManager.getInstance().sendPacket(confirmPacket, null);
    }
}
