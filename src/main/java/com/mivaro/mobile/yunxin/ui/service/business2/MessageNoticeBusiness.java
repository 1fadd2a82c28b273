/*
 * Reacts to message-notice packets (biz type "0005") by pulling conversation messages. When a
 * request body carries msgNotice "1", pullMessage reads the stored user message version and builds
 * a biz "0002", type "1" packet addressed from the current user to that same user. It sends this
 * packet with no timeout listener. A null packet, a null body or any other notice value only logs.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.body.PullMsgBody;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;

import java.util.Map;
import java.util.UUID;

/**
 * 消息通知
 */
public class MessageNoticeBusiness extends AbstractBusiness {

    public MessageNoticeBusiness(Context context) {
        super(context);
    }

    @Override
    public void onRequest(Packet<Map<String, ?>> packet) {
        if (packet == null) {
            SuningLog.w("MessageNoticeBusiness", "_fun#request: packet is null!");
            return;
        }

        Map<String, ?> body = packet.getBody();
        if (body == null) {
            SuningLog.w("MessageNoticeBusiness", "_fun#request: body is null!");
            return;
        }

        // The value is cast to String, so a non-string msgNotice throws here instead of being
        // ignored.
        String notice = (String) body.get("msgNotice");
        SuningLog.i("MessageNoticeBusiness", "_fun#request: msg notice code = " + notice);

        if ("1".equals(notice)) {
            pullMessage();
        }
    }

    /**
     * 拉会话消息
     */
    public void pullMessage() {
        // 读取会话消息版本号
        String msgVersion = ConversationDao.queryUserMsgVersion(context);
        // The parsed number only chooses syncMsg below; the raw version string is what goes into
        // the body.
        long version = StringUtils2.safeParseLong(msgVersion);
        SuningLog.i("MessageNoticeBusiness", "_fun#pullMessage:msgVersion = " + msgVersion + ",version = " + version);

        String userId = getUserId();
        // 创建包的头部 Header
        Header header = new Header();
        header.setAppVer(RuntimeUtils.getAppVersion());
        header.setBiz("0002");
        // Every pull gets a fresh random id, so repeated notices produce distinct packets.
        header.setId(UUID.randomUUID().toString());
        header.setType("1");
        header.setFrom(userId);
        // Unlike the heartbeat, the header date here comes from DataUtils.getServerTimeMillis.
        header.setDate(DataUtils.formatTimestampMillis(DataUtils.getServerTimeMillis()));

        // 构建包体
        PullMsgBody body = new PullMsgBody();
        // The body's target and the header's sender are both the current user id.
        body.setTo(userId);
        body.setMsgVersion(msgVersion);
        // A version of 0 asks for sync mode "2"; any other value asks for "1". For example, "1532"
        // parses to 1532 and gives "1".
        body.setSyncMsg(version == 0 ? "2" : "1");
        SuningLog.i("MessageNoticeBusiness", "_fun#pullMessage:body = " + body);

        Packet<PullMsgBody> packet = new Packet<PullMsgBody>(header, body);
        // No listener is passed, so a lost pull request is not retried or reported here.
        ChatManager.getInstance().sendPacket(packet, null);
    }

    @Override
    public String getBizType() {
        return "0005";
    }



}
