/*
 * Template for message businesses. onRequest and onResponse run the same pipeline: they validate
 * the packet, log a failure statistic if the packet, header or body is missing, and then call the
 * subclass hooks preprocessBody, createEntity, shouldIgnore and handleEntity in that order.
 * Package-level helpers give subclasses the common steps: building a MsgEntity from header and
 * body, checking the database for a duplicate, building a conversation, persisting, showing a
 * pop-up activity and publishing an event. Delayed unread-count notifications are coalesced per
 * message code through an internal Handler. queueMap holds pending messages under chat-and-message
 * keys until they are removed.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.chat.MsgReadHelper;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.event.ReceiveMsgEvent;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.service.task.UnreadNumNoticeRunnable;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.ConversationUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.NoticeUtil;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseMessageBusiness extends AbstractBusiness {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by buildKey's "chatId_msgId" form. enqueuePending creates entries and removeQueue
     * drops them.
     */
    Map<String, ConcurrentLinkedQueue<MsgEntity>> queueMap = new ConcurrentHashMap<String, ConcurrentLinkedQueue<MsgEntity>>();
    /**
     * Passed into each unread-count task that notifyMessage starts.
     */
    protected UserService userService = null;

    public BaseMessageBusiness(Context context,UserService userService) {
        super(context);
        this.userService = userService;
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this business. That thread must have a Looper, or construction fails.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,24086,new Class[]{Message.class},Void.TYPE).isSupported){
                return;
            }
            int what = msg.what;
            // Code 1001 notifies without sound and 1002 with sound; any other code is ignored.
            if (1001 == what){
                String chatId = (String) msg.obj;
                notifyMessage(chatId,false);
            }else if (1002 == what){
                String chatId = (String) msg.obj;
                notifyMessage(chatId,true);
            }
        }
    };

    /**
     * 提交未读数通知任务
     *
     * @param chatId 会话id
     * @param isSound 是否铃声提醒
     */
    private void notifyMessage(String chatId,boolean isSound){
        if (PatchProxy.proxy(new Object[]{chatId,new Byte(isSound ? (byte)1 : 0)},this,changeQuickRedirect,false,24074,new Class[]{String.class,Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        SuningLog.i("BaseMessageBusiness","doMsgNotify = "+chatId);
        // The work runs on TaskExecutor, not on the handler's thread, and the sound flag is passed
        // as 1 or 0.
        TaskExecutor.execute(new UnreadNumNoticeRunnable(context,userService,chatId, isSound ? 1 : 0));
    }

    @Override
    public void onRequest(final Packet<Map<String,?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet},this,changeQuickRedirect,false,24075,new Class[]{Packet.class},Void.TYPE).isSupported){
            return;
        }
        SuningLog.w("BaseMessageBusiness","_fun#request: packet = "+packet);
        // Each missing piece (packet, header or body) is logged as an empty-message failure, and
        // the method returns without calling any hook.
        if (packet == null){
            SuningLog.w("BaseMessageBusiness","_fun#request: packet is null");
            LogStatisticsUtils.getInstance(context).logFail(context, "云信连接", "",
                    LogStatisticsUtils.buildTag("appsocket", "2100022"),
                    "消息报文为空", getClass());
            return;
        }

        Header head = packet.getHead();

        Map<String,?> map = packet.getBody();
        if (head == null || map == null){
            SuningLog.w("BaseMessageBusiness","_fun#request: header or body is null");
            LogStatisticsUtils.getInstance(context).logFail(context, "云信连接", "",
                    LogStatisticsUtils.buildTag("appsocket", "2100022"),
                    "消息报文为空", getClass());
            return;
        }

        // Runs before createEntity, so any change it makes to the body map is what the entity is
        // built from.
        preprocessBody(map);

        MsgEntity entity = createEntity(head,map);
        // A null entity from createEntity stops processing, and only a warning is logged.
        if (entity == null){
            SuningLog.w("BaseMessageBusiness","_fun#request: build msg is empty");
            return;
        }

        // A true result drops the message without logging; only entities that pass reach
        // handleEntity.
        if (shouldIgnore(entity)){
            return;
        }
        handleEntity(entity);
    }

    @Override
    public void onResponse(final Packet<Map<String,?>> packet) {
        if (PatchProxy.proxy(new Object[]{packet},this,changeQuickRedirect,false,24076,new Class[]{Packet.class},Void.TYPE).isSupported){
            return;
        }
            SuningLog.w("BaseMessageBusiness","_fun#response: packet = "+packet);
            if (packet == null){
                SuningLog.w("BaseMessageBusiness","_fun#response: packet is null");
                LogStatisticsUtils.getInstance(context).logFail(context, "云信连接", "",
                        LogStatisticsUtils.buildTag("appsocket", "2100022"),
                        "消息报文为空", getClass());
                return;
            }

            Header head = packet.getHead();

            Map<String,?> map = packet.getBody();
            if (head == null || map == null){
                SuningLog.w("BaseMessageBusiness","_fun#response: header or body is null");
                LogStatisticsUtils.getInstance(context).logFail(context, "云信连接", "",
                        LogStatisticsUtils.buildTag("appsocket", "2100022"),
                        "消息报文为空", getClass());
                return;
            }

            preprocessBody(map);

            MsgEntity entity = createEntity(head,map);
            if (entity == null){
                SuningLog.w("BaseMessageBusiness","_fun#response: build msg is empty");
                return;
            }

            // 检查是否该丢弃本条消息
        if (shouldIgnore(entity)){
            return;
        }
        handleEntity(entity);
    }

    /**
     * Hooks called in this order by both entry points: preprocessBody may change the body,
     * createEntity may return null to stop, shouldIgnore may veto, and handleEntity does the work.
     */
    public abstract void preprocessBody(Map<String,?> map);
    public abstract MsgEntity createEntity(Header head,Map<String,?> map);

    public abstract boolean shouldIgnore(final MsgEntity entity);

    public abstract void handleEntity(final MsgEntity entity);

    /**
     * 构建基本消息对象
     */
    MsgEntity buildMsgEntity(Header head, Map<String, ?> body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{head,body},this,changeQuickRedirect,false,24077,new Class[]{Header.class,Map.class},MsgEntity.class);
        if (result.isSupported){
            return (MsgEntity) result.result;
        }
            MsgEntity msgEntity = new MsgEntity();
            // Addresses lose any "@" suffix so they can be compared with the bare user id below.
            final String from = stripAtSuffix(head.getFrom());
            final String to = stripAtSuffix(head.getTo());

            msgEntity.setChatId((String) body.get("chatID"));
            // Direction comes from comparing the sender with getUserId. A match marks an outgoing
            // message: the receiver is the contact, and it is read with direction 0, status 3 and
            // the target app code. Otherwise the sender is the contact, the direction is 1, and
            // the read state comes from the body.
            if (getUserId().equals(from)) { // 自己发出的消息
                msgEntity.setContactNo(to);
                msgEntity.setReadState(1);
                msgEntity.setMsgDirect(0);
                msgEntity.setMsgStatus(3);
                msgEntity.setAppCode(head.getTappCode());
            } else {
                msgEntity.setContactNo(from);
                Boolean readed = this.getMapValue(body,"readed");
                // A missing "readed" value counts as unread: null gives 0, true gives 1 and false
                // gives 0.
                int readState = readed == null ? 0 : readed ? 1 : 0;
                msgEntity.setReadState(readState);
                msgEntity.setMsgDirect(1);
                msgEntity.setAppCode(head.getFappCode());
            }
            msgEntity.setFrom(from);
            msgEntity.setTo(to);
            msgEntity.setCompanyId((String) body.get("companyId"));
            msgEntity.setMsgId((String) body.get("msgID"));
        msgEntity.setChatType((String) body.get("chatType"));
        msgEntity.setDeviceType((String) body.get("deviceType"));
            String newAChannelGroup = (String) body.get("newAChannelGroup");
            String oldAChannelGroup = (String) body.get("oldAChannelGroup");
        // A non-empty newAChannelGroup becomes the channel, and the body's channelId becomes the
        // sub-channel; e.g. group "g1" with channelId "c7" gives channel "g1" and sub-channel
        // "c7". Otherwise channelId is the channel and the sub-channel is empty. The old channel
        // fields below follow the same rule.
        if (!TextUtils.isEmpty(newAChannelGroup) && newAChannelGroup != null){
            msgEntity.setChannelId(newAChannelGroup);
            msgEntity.setSubChannelId((String) body.get("channelId"));
        }else {
            msgEntity.setChannelId((String) body.get("channelId"));
            msgEntity.setSubChannelId("");
        }
        if (!TextUtils.isEmpty(oldAChannelGroup) && oldAChannelGroup != null){
            msgEntity.setOldChannelId(oldAChannelGroup);
            msgEntity.setOldSubChannelId((String) body.get("oldChannelId"));
        }else {
            msgEntity.setOldChannelId((String) body.get("oldChannelId"));
            msgEntity.setOldSubChannelId("");
        }
            msgEntity.setOldChatId((String) body.get("oldChatId"));
            // Message time comes from the header date, not from the body.
            msgEntity.setMsgTime(DataUtils.parseTimestampMillis(head.getDate()));
        // getMapValue returns null for an absent "msgVersion", and that null is what safeParseLong
        // receives.
        msgEntity.setMsgVersion(StringUtils2.safeParseLong((String) getMapValue(body,"msgVersion")));
        msgEntity.setMsgType((String) body.get("msgType"));
        msgEntity.setOldChatFlag((String) body.get("oldChatFlag"));
            return msgEntity;
        }

    /**
     * 判断消息是否存在
     */
    boolean isMessageExist(final MsgEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity},this,changeQuickRedirect,false,24078,new Class[]{MsgEntity.class},Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        // Duplicates are detected by message id alone, against the stored messages.
        boolean isExist = ConversationDao.existMessageByMsgId(context, entity.getMsgId());
        SuningLog.i("BaseMessageBusiness","_fun#doNewMsgBusiness:receive new message exist = "+isExist);
        return isExist;
    }

    /**
     * 构建会话对象
     */
    ConversationEntity buildConversation(final MsgEntity msgEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgEntity},this,changeQuickRedirect,false,24079,new Class[]{MsgEntity.class},ConversationEntity.class);
        if (result.isSupported){
            return (ConversationEntity) result.result;
        }
        ConversationEntity ce = new ConversationEntity();
        ce.setChannelId(msgEntity.getChannelId());
        ce.setSubChannelId(msgEntity.getSubChannelId());
        ce.setContactNo(msgEntity.getContactNo());
        ce.setChatId(msgEntity.getChatId());
        ce.setCompanyID(msgEntity.getCompanyId());
        // The contact number fills both the contact number and the contact id.
        ce.setContactId(msgEntity.getContactNo());
        ce.setChartType(msgEntity.getChatType());
        return ce;
    }

    /**
     * 更新已读状态并持久化消息
     */
    void persistAndNotify(final MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{msgEntity},this,changeQuickRedirect,false,24080,new Class[]{MsgEntity.class},Void.TYPE).isSupported){
            return;
        }
        // Read state is updated for every message, including those the next check keeps out of the
        // database.
        MsgReadHelper.receiveMsgUpdateReadStateInDB(context, msgEntity);
        // 持久化消息到数据库，机器人指令类消息不持久化
        if (!MessageUtils.isOpenDialogRobotMsg(msgEntity) && !MessageUtils.isSpecialCodeMsg(msgEntity)) {
            ConversationDao.insertMessage(context, msgEntity);
        }
    }

    /**
     * 消息弹出通知
     */
    void launchPopMessage(final ConversationEntity ce, final MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{ce,msgEntity},this,changeQuickRedirect,false,24081,new Class[]{ConversationEntity.class,MsgEntity.class},Void.TYPE).isSupported){
            return;
        }
        // Each check below is a gate: the first one that fails returns without showing anything.
        if (ce == null || msgEntity == null || context == null) {
            SuningLog.d("BaseMessageBusiness","_fun#launchPopMessage conversation or msgEntity or context is null");
            return;
        }
        // 自己发出的消息，不点亮
        if (msgEntity.getMsgDirect() == 0) {
            SuningLog.d("BaseMessageBusiness","_fun#launchPopMessage msgEntity is send");
            return;
        }
        // 应用在前台才点亮
        if (PushUtils.isAppActive()) {
            SuningLog.d("BaseMessageBusiness","_fun#launchPopMessage suning.ebuy is background");
            return;
        }
        // 当前页面为im聊天页面，不点亮
        if (!YunxinChatConfig.getInstance(context).isShowPopMessage()) {
            SuningLog.d("BaseMessageBusiness","_fun#launchPopMessage yunxin activity is top");
            return;
        }
        // 服务关闭，不点亮
        if (!YxSwitchConfig.getInstance().isNeedYxMsgSink(context)) {
            SuningLog.d("BaseMessageBusiness","_fun#launchPopMessage server switch = "+YxSwitchConfig.getInstance().isNeedYxMsgSink(context));
            return;
        }
        // 设置中关闭服务消息，不点亮
        if (!NoticeUtil.isServiceMessageEnabled()) {
            SuningLog.d("BaseMessageBusiness","_fun#launchPopMessage local switch = "+NoticeUtil.isServiceMessageEnabled());
            return;
        }
        // 设置中关闭弹窗通知，不点亮
        if (!NoticeUtil.isPopEnabled()) {
            SuningLog.d("BaseMessageBusiness","_fun#launchPopMessage pop switch = "+NoticeUtil.isPopEnabled());
            return;
        }
        // 当前时段开启免打扰，不点亮
        if (NoticeUtil.isNightDisturbActive()) {
            SuningLog.d("BaseMessageBusiness","_fun#launchPopMessage night disturb = "+NoticeUtil.isNightDisturbActive());
            return;
        }
        // 消息已超时，不点亮
        if (MessageUtils.isNotRecentMsg(msgEntity)) {
            SuningLog.d("BaseMessageBusiness","_fun#launchPopMessage message timeout");
            return;
        }
        // 机器人消息，不点亮
        if (MessageUtils.isRobotMsg(msgEntity)) {
            return;
        }
        // 会话类型不为1，不点亮
        if (!"1".equals(ce.getChartType())) {
            SuningLog.d("BaseMessageBusiness","_fun#launchPopMessage conversation chartType = "+ce.getChartType());
            return;
        }
        // 开关关闭时，311类型消息不点亮
        if (!ChatUtils2.isSpecialMsgPopEnabled(context) && "311".equals(msgEntity.getMsgType())) {
            return;
        }
        // 除正常消息外，针对特殊消息需要配置是否点亮
        if (!"100".equals(msgEntity.getMsgType()) && !"101".equals(msgEntity.getMsgType())
                && !"102".equals(msgEntity.getMsgType()) && !"121".equals(msgEntity.getMsgType()) && !"136".equals(msgEntity.getMsgType())
                && !"122".equals(msgEntity.getMsgType())
                && !"131".equals(msgEntity.getMsgType()) && !"306".equals(msgEntity.getMsgType()) && !"308".equals(msgEntity.getMsgType())
                && !"309".equals(msgEntity.getMsgType()) && !"311".equals(msgEntity.getMsgType()) && !"317".equals(msgEntity.getMsgType())
                && !"319".equals(msgEntity.getMsgType()) && !"500".equals(msgEntity.getMsgType()) && !"502".equals(msgEntity.getMsgType())
                && !"509".equals(msgEntity.getMsgType())) {
            SuningLog.d("BaseMessageBusiness","_fun#launchPopMessage msgEntity msgType = "+msgEntity.getMsgType());
            if (1 != msgEntity.getIsShowTip()) {
                return;
            }
        }
        // Any failure to start the activity is swallowed, so a failed pop-up does not interrupt
        // message handling.
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.mivaro.mobile.yunxin");
            intent.setClassName(context, "com.mivaro.mobile.yunxin.activity.PopMessageActivity");
            // The conversation is passed as a map built by ConversationUtils, for the pop-up
            // activity to read.
            intent.putExtra("channelInfoMap", ConversationUtils.toIntentMap(ce));
            intent.putExtra("msgType", msgEntity.getMsgType());
            // Type "305" shows its second content field; every other type shows the main content.
            intent.putExtra("msgContent",
                    "305".equals(msgEntity.getMsgType()) ?
                            msgEntity.getMsgContent1() : msgEntity.getMsgContent());
            context.startActivity(intent);
        } catch (Throwable t) {
            // 忽略弹窗启动异常
        }
    }

    /**
     * 处理完成后，发出消息事件
     */
    void sendMessage(final ImAction action, final String chatId, final MsgEntity msgEntity) {
        if (PatchProxy.proxy(new Object[]{action,chatId,msgEntity},this,changeQuickRedirect,false,24082,new Class[]{ImAction.class,String.class,MsgEntity.class},Void.TYPE).isSupported){
            return;
        }
        // msgEntity must not be null, because its chat type is read for the event.
        ReceiveMsgEvent event = new ReceiveMsgEvent(action, chatId);
        event.setMsgEntity(msgEntity);
        event.setChatType(msgEntity.getChatType());
        ImEventBus.getInstance().notifyEvent(event);
    }

    /**
     * Coalesces by code. While a message with the same code is waiting, later calls are dropped
     * along with their chat id. E.g. 1001 for chat A with a 500 ms delay, then 1001 for chat B 100
     * ms later, notifies only A. Codes 1001 and 1002 wait independently of each other.
     */
    void postDelayedMessage(int msgType,long delayMillis,String chatId){
        if (PatchProxy.proxy(new Object[]{new Integer(msgType),new Long(delayMillis),chatId},this,changeQuickRedirect,false,24083,new Class[]{Integer.TYPE,Long.TYPE,String.class},Void.TYPE).isSupported){
            return;
        }
        if (!handler.hasMessages(msgType)){
            Message msg = new Message();
            msg.what = msgType;
            msg.obj = chatId;
            handler.sendMessageDelayed(msg,delayMillis);
        }
    }

    /**
     * E.g. "c1" and "m9" give "c1_m9"; an empty chat id or message id gives "" instead.
     */
    String buildKey(String chatId,String msgId){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chatId,msgId},this,changeQuickRedirect,false,24084,new Class[]{String.class,String.class},String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        return TextUtils.isEmpty(chatId) || TextUtils.isEmpty(msgId) ? "" : chatId+"_"+msgId;
    }

    /**
     * Adds the message to the pending queue of the key, under the queueMap lock that the drains
     * and removeQueue also hold. Returns true when the message is the first for the key, so its
     * queue was created here and the caller starts the query that drains it; false when it joined
     * a queue that already waits for a query.
     */
    boolean enqueuePending(String key, MsgEntity m) {
        // The get and the put must happen as one step. Without the lock, two first arrivals could
        // both see no queue and each create one, and the second put would replace the first queue
        // along with its message.
        synchronized (queueMap) {
            ConcurrentLinkedQueue<MsgEntity> queue = queueMap.get(key);
            if (queue != null) {
                queue.offer(m);
                return false;
            }
            queue = new ConcurrentLinkedQueue<MsgEntity>();
            queue.offer(m);
            queueMap.put(key, queue);
            return true;
        }
    }

    void removeQueue(String queueKey){
        if (PatchProxy.proxy(new Object[]{queueKey},this,changeQuickRedirect,false,24085,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        // Keys that buildKey built from a missing id are empty and are never removed here.
        if (TextUtils.isEmpty(queueKey)){
            return;
        }
        // Removing through the entry iterator is allowed on a ConcurrentHashMap; it drops the
        // entry whose key equals queueKey, of which there is at most one.
        Iterator<Map.Entry<String, ConcurrentLinkedQueue<MsgEntity>>> it = queueMap.entrySet().iterator();
        while (it.hasNext()) {
            if(queueKey.equals(it.next().getKey())){
                it.remove();
            }
        }
    }
}
