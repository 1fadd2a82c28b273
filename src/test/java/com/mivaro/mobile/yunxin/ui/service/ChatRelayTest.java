/*
 * Runs the customer-service chat end to end inside Robolectric. A BackendServer answers the HTTP
 * calls, and MessagesHandler.chat() gives the ChatServer at the other end of the long connection.
 * Most cases create YXBaseChatService, sign in through signInChat and wait until ChatServer sees
 * the user connected. They then either send through ChatManager and read what ChatServer received,
 * or have ChatServer send and wait for the ImEventBus new-message event before reading
 * ConversationDao. Other cases feed packets straight to the service's onPacket to play server
 * answers without the socket. State lives in singletons (SuningCaller cookies, ChatManager,
 * ConnectionManager, ImEventBus), and setUp and tearDown reset it around each case.
 */
package com.mivaro.mobile.yunxin.ui.service;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.TestSupport;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderCardInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgCancelHelper;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.listener.ImEventCallback;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.backend.BackendServer;
import standin.backend.ChatServer;
import standin.backend.MessagesHandler;

/**
 * The customer-service chat over the long connection: the chat service signs in to the back-end
 * stand-in, connects to its chat server, a message of the user reaches the agent side and the
 * agent's answer comes back as a conversation of that channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class ChatRelayTest {

    private BackendServer server;
    /**
     * Created in setUp and destroyed in tearDown; cases reach the running service through get() to
     * hand it packets.
     */
    private ServiceController<YXBaseChatService> service;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        SuningCaller.getInstance().init(context);
        // no sign-in is carried over from another test
        SuningCaller.getInstance().removeAllCookies();
        // The service is created before any case body runs, so it is in place for the cases that
        // call onPacket on it.
        service = Robolectric.buildService(YXBaseChatService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        // Teardown runs in the reverse order of setUp: the service goes first, then the chat
        // managers, then the server.
        service.destroy();
        // the next case starts with new chat managers: its chat server has another port
        TestSupport.releaseChat();
        server.stop();
    }

    /** Signs in through the member stand-in, as the app's login does, and starts the chat's own sign-in. */
    private String signInChat() throws Exception {
        // signIn leaves a custno cookie in SuningCaller, which is read back as the user's number
        // and stored in the chat config.
        signIn(((TestServicesApp) context).getUserService());
        String custNo = SuningCaller.getInstance().getCookieValue("custno");
        YXUserInfo user = new YXUserInfo();
        user.custNum = custNo;
        YunxinChatConfig.getInstance(context).setUserInfo(user);
        // Starts the chat's own sign-in; callers still wait on chat.isConnected afterwards,
        // because the connection comes up later.
        ConnectionManager.getInstance().doSessionAuth();
        return custNo;
    }

    @Test
    public void userMessageReachesTheAgentAndTheAnswerComesBack() throws Exception {
        // The chat server is fetched before sign-in so the wait after it can ask whether this
        // custNo is connected.
        final ChatServer chat = MessagesHandler.chat();
        final String custNo = signInChat();
        // Sending before the user is connected would race the connection.
        assertSoon(() -> chat.isConnected(custNo));

        ConversationEntity conversation = new ConversationEntity();
        conversation.setChannelId("chan1");
        conversation.setContactId("agent1");
        conversation.setContactNo("agent1");
        conversation.setChatId("chat1");

        MsgEntity message = new MsgEntity();
        message.setMsgId(UUID.randomUUID().toString());
        message.setFrom(custNo);
        message.setTo("agent1");
        message.setChannelId("chan1");
        message.setChatId("chat1");
        message.setChatType("1");
        message.setMsgType("100");
        message.setMsgContent("Where is my parcel?");
        ChatManager.getInstance().sendLocalMessage(conversation, message);
        // nextFromApp gives the next message the app sent, or null if none came within the wait;
        // the assert reports a null as "the agent got nothing".
        ChatServer.AgentMessage received = chat.nextFromApp(10000);
        assertNotNull("the agent got nothing", received);
        assertEquals("Where is my parcel?", received.content);
        assertEquals("chan1", received.channelId);
        assertEquals(custNo, received.userId);

        final ImEvent[] arrived = new ImEvent[1];
        // Registered before sendToApp, so the event cannot be raised before anyone listens.
        ImEventBus.getInstance().registerMessageEventListener(ImAction.ACTION_IN_NEW_MSG, new ImEventCallback() {
            @Override
            public void onImEvent(ImEvent imEvent) {
                arrived[0] = imEvent;
            }
        });
        assertTrue(chat.sendToApp(custNo, "agent1", "chan1", "It leaves today."));
        assertSoon(() -> arrived[0] != null);
        // The event carries only the message id, so the stored row is read back through
        // ConversationDao; the direction expected for the agent's answer is 1.
        MsgEntity stored = ConversationDao.queryMessage(context, arrived[0].getMsgId());
        assertNotNull(stored);
        assertEquals("It leaves today.", stored.getMsgContent());
        assertEquals(1, stored.getMsgDirect());
        // the channel was new to the app: its name came from the back end
        assertEquals("Customer service chan1", ConversationDao.queryConversationByChannelId(context, "chan1").getContactName());
    }

    @Test
    public void aVideoMessageIsUploadedAndReachesTheAgent() throws Exception {
        final ChatServer chat = MessagesHandler.chat();
        final String custNo = signInChat();
        assertSoon(() -> chat.isConnected(custNo));
        ConversationEntity conversation = new ConversationEntity();
        conversation.setChannelId("chan1");
        conversation.setContactId("agent1");
        conversation.setChatId("chat1");
        File clip = new File(context.getCacheDir(), "clip.mp4");
        // Eight bytes, matching the fileSize of 8 given in the message content.
        Files.write(clip.toPath(), new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
        MsgEntity message = new MsgEntity();
        message.setMsgId(UUID.randomUUID().toString());
        message.setFrom(custNo);
        message.setTo("agent1");
        message.setChannelId("chan1");
        message.setChatId("chat1");
        message.setChatType("1");
        message.setMsgType("122");
        // fileUrl points at the local file. After the upload the agent must receive a server file
        // address in its place, while fileDuration 3 passes through unchanged.
        message.setMsgContent("{\"fileUrl\":\"" + clip.getAbsolutePath() + "\",\"fileSize\":\"8\",\"fileDuration\":\"3\",\"thumbnailUrl\":\"\"}");
        ChatManager.getInstance().sendChatMessage(conversation, message);
        // the upload answers on the main looper, which the wait runs
        final ChatServer.AgentMessage[] received = new ChatServer.AgentMessage[1];
        // Each poll takes at most one message with a short wait. The assignment inside the lambda
        // keeps the first message found, and the first clause stops further reads once it is set.
        assertSoon(() -> received[0] != null || (received[0] = chat.nextFromApp(10)) != null);
        assertEquals("122", received[0].msgType);
        // the agent gets the uploaded file's address, with the video's length kept
        JSONObject content = new JSONObject(received[0].content);
        assertTrue(content.getString("fileUrl").contains("yunxin-web/file/view/"));
        assertEquals("3", content.getString("fileDuration"));
    }

    @Test
    public void aPictureWhoseAnswerNeverComesEndsAsFailed() throws Exception {
        // the chat is not connected: the picture, already on the web, waits to be sent and no answer comes
        ConversationEntity conversation = new ConversationEntity();
        conversation.setChannelId("chan1");
        conversation.setContactId("agent1");
        conversation.setChatId("chat1");
        MsgEntity message = new MsgEntity();
        message.setMsgId(UUID.randomUUID().toString());
        message.setTo("agent1");
        message.setChannelId("chan1");
        message.setChatId("chat1");
        message.setChatType("1");
        message.setMsgType("101");
        // Stored at status 1; the loop below waits until the row reaches 2.
        message.setMsgStatus(1);
        message.setMsgContent("https://img.example/photo.jpg");
        // Inserted before sending so the loop below has a row to read and the send watch has one
        // to update.
        ConversationDao.insertMessage(context, message);
        ChatManager.getInstance().sendChatMessage(conversation, message);
        // the send watch looks every half minute and gives the picture up once its minute has passed
        long end = System.currentTimeMillis() + 120000;
        while (ConversationDao.queryMessage(context, message.getMsgId()).getMsgStatus() != 2
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(2, ConversationDao.queryMessage(context, message.getMsgId()).getMsgStatus());
    }

    @Test
    public void anOrderCardReachesTheAgentWithItsVendorAndOrderSystemNumbers() throws Exception {
        final ChatServer chat = MessagesHandler.chat();
        final String custNo = signInChat();
        assertSoon(() -> chat.isConnected(custNo));
        ConversationEntity conversation = new ConversationEntity();
        conversation.setChannelId("chan1");
        conversation.setContactId("agent1");
        conversation.setChatId("chat1");
        // the order as the order list hands it to the chat
        HashMap<String, Object> order = new HashMap<>();
        order.put("orderId", "30012345");
        order.put("orderPrice", "129.00");
        order.put("orderTime", "2024-05-01 10:00:00");
        order.put("orderImg", "");
        order.put("quantity", "1");
        order.put("omsOrderId", "OMS778899");
        order.put("vendorCode", "0070012345");
        MsgEntity message = new MsgEntity();
        message.setMsgId(UUID.randomUUID().toString());
        message.setFrom(custNo);
        message.setTo("agent1");
        message.setChannelId("chan1");
        message.setChatId("chat1");
        message.setChatType("1");
        message.setMsgType("131");
        // parseOrderCard turns the map into a card and orderCardToJson writes it as the message
        // content, so the agent gets the card as JSON.
        message.setMsgContent(MessageUtils.orderCardToJson(ChatUtils.parseOrderCard((Map) order)));
        ChatManager.getInstance().sendMessageDirect(conversation, message);
        ChatServer.AgentMessage received = chat.nextFromApp(10000);
        assertNotNull("the agent got no order card", received);
        // The agent's content is parsed back with the app's own parser, so the vendor code and the
        // OMS order id must survive the round trip through JSON.
        OrderCardInfoEntity card = MessageUtils.parseOrderCardInfo(received.content);
        assertEquals("30012345", card.getOrderNo());
        assertEquals("0070012345", card.getVendorCode());
        assertEquals("OMS778899", card.getOmsOrderId());
    }

    @Test
    public void aReviewMessageOnAChannelNewToTheAppArrives() throws Exception {
        final ChatServer chat = MessagesHandler.chat();
        final String custNo = signInChat();
        assertSoon(() -> chat.isConnected(custNo));
        final ImEvent[] arrived = new ImEvent[1];
        ImEventBus.getInstance().registerMessageEventListener(ImAction.ACTION_IN_NEW_MSG, new ImEventCallback() {
            @Override
            public void onImEvent(ImEvent imEvent) {
                arrived[0] = imEvent;
            }
        });
        // a message of type 309 on a channel the app has not stored yet
        assertTrue(chat.sendToApp(custNo, "agent2", "chan2", "309", "Your return is being reviewed."));
        assertSoon(() -> arrived[0] != null);
        assertEquals("Your return is being reviewed.", ConversationDao.queryMessage(context, arrived[0].getMsgId()).getMsgContent());
        // The unknown channel is stored with the name the back end gives, in the same form the
        // first case expects.
        assertEquals("Customer service chan2", ConversationDao.queryConversationByChannelId(context, "chan2").getContactName());
    }

    @Test
    public void aReviewNoticeOnAChannelNewToTheAppArrives() throws Exception {
        final ChatServer chat = MessagesHandler.chat();
        final String custNo = signInChat();
        assertSoon(() -> chat.isConnected(custNo));
        final ImEvent[] arrived = new ImEvent[1];
        ImEventBus.getInstance().registerMessageEventListener(ImAction.ACTION_IN_NEW_MSG, new ImEventCallback() {
            @Override
            public void onImEvent(ImEvent imEvent) {
                arrived[0] = imEvent;
            }
        });
        // the server's notice (biz 0050) of type 309 on a channel the app has not stored yet
        Header head = new Header();
        head.setId(UUID.randomUUID().toString());
        head.setBiz("0050");
        head.setType("1");
        head.setFrom("agent3");
        head.setTo(custNo);
        Map<String, Object> body = new HashMap<>();
        // msgID equals the header id, so the message stored from this packet can be found by the
        // id the event carries.
        body.put("msgID", head.getId());
        body.put("chatID", "chat3");
        body.put("chatType", "1");
        body.put("channelId", "chan3");
        body.put("msgType", "309");
        body.put("showType", "{\"capp\":1}");
        body.put("msgCentent", "Your return is being reviewed.");
        // The packet goes straight to the service without ChatServer sending anything; only the
        // sign-in above is needed for the event to follow.
        service.get().onPacket(new Packet<Map<String, ?>>(head, body));
        assertSoon(() -> arrived[0] != null);
        assertEquals("Your return is being reviewed.", ConversationDao.queryMessage(context, arrived[0].getMsgId()).getMsgContent());
    }

    @Test
    public void aPointMessageTheServerRefusesIsStoredAsFailed() throws Exception {
        final ChatServer chat = MessagesHandler.chat();
        final String custNo = signInChat();
        ConversationEntity friend = new ConversationEntity();
        friend.setContactId("friend1");
        MsgEntity message = new MsgEntity();
        message.setMsgId(UUID.randomUUID().toString());
        message.setContactNo("friend1");
        message.setTo("friend1");
        message.setChatType("3");
        message.setMsgType("100");
        message.setMsgStatus(1);
        message.setMsgContent("Are you there?");
        ChatManager.getInstance().sendLocalMessage(friend, message);
        // the server refuses the message of the one-to-one chat
        Header head = new Header();
        // The refusal header reuses the id of the sent message, which is how the answer is matched
        // to the stored message.
        head.setId(message.getMsgId());
        head.setBiz("0001");
        head.setType("2");
        Map<String, Object> body = new HashMap<>();
        body.put("", "20002");
        body.put("chatType", "3");
        body.put("contactId", "friend1");
        service.get().onPacket(new Packet<Map<String, ?>>(head, body));
        // No wait comes before this read, so onPacket has already updated the store when it
        // returns: friend1's conversation is first, and its last message is at status 2.
        ConversationEntity stored = ConversationDao.queryPointConversationList(context).get(0);
        assertEquals("friend1", stored.getContactId());
        assertEquals(2, stored.getLastMsgEntity().getMsgStatus());
        // the chat's sign-in ends before the next case
        assertSoon(() -> chat.isConnected(custNo));
    }

    @Test
    public void aWithdrawalTheServerRefusesIsReportedForTheWithdrawnMessage() throws Exception {
        // the withdrawal went out as message "cancel-1" for the user's message "msg-1"
        MsgCancelHelper.putMsgIdMapping("cancel-1", "msg-1");
        final ImEvent[] reported = new ImEvent[1];
        ImEventCallback listener = new ImEventCallback() {
            @Override
            public void onImEvent(ImEvent imEvent) {
                reported[0] = imEvent;
            }
        };
        ImEventBus.getInstance().registerMessageEventListener(ImAction.ACTION_CANCEL_MESSAGE, listener);
        // the server answers the withdrawal's packet with a failure
        MsgCancelHelper.sendCancelFailed("cancel-1", "消息发送失败");
        // The listener is removed straight away because sendCancelFailed has already reported by
        // the time it returns, and it must not stay on the shared bus for later cases.
        ImEventBus.getInstance().unregisterMessageEventListener(listener);
        assertNotNull(reported[0]);
        // The event carries the withdrawn message's id msg-1, mapped from cancel-1, not the id of
        // the withdrawal itself.
        assertEquals("msg-1", reported[0].getMsgId());
    }
}
