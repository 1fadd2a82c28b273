package standin.backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.util.concurrent.DefaultThreadFactory;

/**
 * Stand-in for the chat's long-connection server (the yunxin socket server), on 127.0.0.1. It
 * speaks the app's framing: a 4-byte length, then a JSON packet {"head": {...}, "body": {...}}
 * whose head.type is "1" for a request and "2" for the answer to the request of the same head.id.
 * <ul>
 * <li>0006 (connect): the session must be one the back end's sign-in (MessagesHandler) gave to that
 * user; answers retCode 10001, or 10003 for an unknown session.</li>
 * <li>0001 (send a message): only on a connected channel, from the user it was accepted for;
 * answers status 20001 and hands the message to the agent side, which a test reads with
 * {@link #nextFromApp}.</li>
 * <li>{@link #sendToApp}: the agent writes to a connected user, as biz 0002 (a new message): a
 * text, or a message of another type (a picture, a video); the channel is then known
 * ({@link #agentOf}).</li>
 * <li>{@link #sendSubscriptionMessage}: the server pushes a message of an account the user
 * follows (biz 0024), as the message centre's floors list them.</li>
 * <li>{@link #sendOnlineBanner}: the server pushes an online banner reminder (biz 0302) to a
 * connected user, with the message's silent flag and content as the test gives them; like the
 * server's other pushes its head.type is "2" (the app's push businesses read them as answers).</li>
 * <li>Any other request (heartbeat 0030, confirm 0031, read 0040, device 0070/0072) is
 * answered with retCode 10001.</li>
 * </ul>
 */
public class ChatServer {

    /** A message of the app as the agent side gets it. */
    public static class AgentMessage {
        public final String userId;
        public final String channelId;
        public final String msgId;
        public final String msgType;
        public final String content;

        AgentMessage(String userId, String channelId, String msgId, String msgType, String content) {
            this.userId = userId;
            this.channelId = channelId;
            this.msgId = msgId;
            this.msgType = msgType;
            this.content = content;
        }
    }

    /** Tells whether a session id belongs to a user. */
    public interface Sessions {
        boolean isSession(String userId, String sessionId);
    }

    private final Sessions sessions;
    private final NioEventLoopGroup group = new NioEventLoopGroup(2, new DefaultThreadFactory("chat-stand-in", true));
    private final Channel serverChannel;
    private final Map<String, Channel> users = new ConcurrentHashMap<String, Channel>();
    private final BlockingQueue<AgentMessage> fromApp = new LinkedBlockingQueue<AgentMessage>();
    /** The channels an agent has written in: channel id to agent id. */
    private final Map<String, String> channels = new ConcurrentHashMap<String, String>();
    private int nextVersion = 1;

    public ChatServer(Sessions sessions) throws InterruptedException {
        this.sessions = sessions;
        ServerBootstrap bootstrap = new ServerBootstrap();
        bootstrap.group(group).channel(NioServerSocketChannel.class).childHandler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) {
                ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
                ch.pipeline().addLast(new LengthFieldPrepender(4));
                ch.pipeline().addLast(new PacketHandler());
            }
        });
        serverChannel = bootstrap.bind("127.0.0.1", 0).sync().channel();
    }

    public int port() {
        return ((java.net.InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    public void stop() {
        serverChannel.close();
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
    }

    /** True while the user has a connected (0006-accepted) channel. */
    public boolean isConnected(String userId) {
        Channel channel = users.get(userId);
        return channel != null && channel.isActive();
    }

    /** The next message the app sent, or null after the timeout. */
    public AgentMessage nextFromApp(long timeoutMillis) throws InterruptedException {
        return fromApp.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * The agent of a channel writes a text message to the user; false when the user is not
     * connected.
     */
    public boolean sendToApp(String userId, String agentId, String channelId, String text) {
        return sendToApp(userId, agentId, channelId, "100", text);
    }

    /**
     * The agent of a channel writes a message of that type to the user: its content as the app
     * reads that type (a picture, 101, or a video, 122: {"fileUrl", "fileSize", "thumbnailUrl"}
     * of a file on the chat's file server); false when the user is not connected.
     */
    public boolean sendToApp(String userId, String agentId, String channelId, String msgType, String content) {
        channels.put(channelId, agentId);
        Channel channel = users.get(userId);
        if (channel == null || !channel.isActive()) {
            return false;
        }
        try {
            JSONObject head = head("0002", "1", UUID.randomUUID().toString(), agentId, userId);
            JSONObject body = new JSONObject()
                    .put("msgID", head.getString("id"))
                    .put("chatID", "chat-" + channelId + "-" + userId)
                    .put("chatType", "1")
                    .put("channelId", channelId)
                    .put("msgType", msgType)
                    .put("msgCentent", content)
                    .put("companyId", "-1")
                    .put("msgVersion", String.valueOf(version()));
            write(channel, head, body);
            return true;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pushes an online banner reminder (biz 0302) to the user, as the server pushes its messages:
     * a head of type "2" and a body {"msgId", "silent", "content"}, where content holds the
     * message's "policy", "msgContent" and "pushContent". False when the user is not connected.
     */
    public boolean sendOnlineBanner(String userId, int silent, JSONObject content) {
        Channel channel = users.get(userId);
        if (channel == null || !channel.isActive()) {
            return false;
        }
        try {
            JSONObject head = head("0302", "2", UUID.randomUUID().toString(), "", userId);
            JSONObject body = new JSONObject().put("msgId", head.getString("id")).put("silent", silent)
                    .put("content", content);
            write(channel, head, body);
            return true;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pushes a message of a subscribed account (biz 0024) to the user, as the server pushes its
     * messages: a head of type "2" and a body {"msgId", "silent", "content"}, where content's
     * "msgContent" names the account (category) and holds the title and text the message list
     * shows, and "pushContent" what the notice shows. False when the user is not connected.
     */
    public boolean sendSubscriptionMessage(String userId, String categoryCode, String title, String text) {
        Channel channel = users.get(userId);
        if (channel == null || !channel.isActive()) {
            return false;
        }
        try {
            JSONObject head = head("0024", "2", UUID.randomUUID().toString(), "", userId);
            JSONObject content = new JSONObject()
                    .put("policy", new JSONObject().put("display", "1"))
                    .put("msgContent", new JSONObject().put("category", categoryCode).put("title", title)
                            .put("content", text).put("templet", "1"))
                    .put("pushContent", new JSONObject().put("title", title).put("content", text));
            JSONObject body = new JSONObject().put("msgId", head.getString("id")).put("silent", 0)
                    .put("content", content);
            write(channel, head, body);
            return true;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The agent who wrote in the channel, or null for a channel no agent has used. */
    public String agentOf(String channelId) {
        return channelId == null ? null : channels.get(channelId);
    }

    private synchronized int version() {
        return nextVersion++;
    }

    private static JSONObject head(String biz, String type, String id, String from, String to) throws JSONException {
        return new JSONObject().put("id", id).put("biz", biz).put("type", type)
                .put("from", from == null ? "" : from).put("to", to == null ? "" : to)
                .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.US).format(new Date()));
    }

    private static void write(Channel channel, JSONObject head, JSONObject body) throws JSONException {
        String text = new JSONObject().put("head", head).put("body", body).toString();
        channel.writeAndFlush(Unpooled.copiedBuffer(text, StandardCharsets.UTF_8));
    }

    private class PacketHandler extends SimpleChannelInboundHandler<ByteBuf> {

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf frame) throws Exception {
            JSONObject packet;
            try {
                packet = new JSONObject(frame.toString(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                ctx.close();
                return;
            }
            JSONObject head = packet.optJSONObject("head");
            JSONObject body = packet.optJSONObject("body");
            if (head == null || !"1".equals(head.optString("type"))) {
                return;
            }
            String biz = head.optString("biz");
            String userId = head.optString("from");
            JSONObject answerHead = head(biz, "2", head.optString("id"), "", userId);
            JSONObject answer = new JSONObject();
            if ("0006".equals(biz)) {
                String user = body == null ? "" : body.optString("userID");
                String session = body == null ? "" : body.optString("sessionID");
                if (sessions.isSession(user, session)) {
                    users.put(user, ctx.channel());
                    answer.put("retCode", "10001");
                } else {
                    answer.put("retCode", "10003");
                }
            } else if ("0001".equals(biz)) {
                // the sender is the user the connection was accepted for
                userId = userOf(ctx.channel());
                if (userId == null || body == null) {
                    // not connected: the message is refused
                    answer.put("", "20002").put("retCode", "20002");
                } else {
                    fromApp.add(new AgentMessage(userId, body.optString("channelId"), body.optString("msgID"),
                            body.optString("msgType"), body.optString("msgCentent")));
                    answer.put("", "20001").put("retCode", "20001").put("chatType", body.optString("chatType"))
                            .put("msgVersion", String.valueOf(version()));
                }
            } else {
                answer.put("retCode", "10001");
            }
            write(ctx.channel(), answerHead, answer);
        }

        private String userOf(Channel channel) {
            for (Map.Entry<String, Channel> entry : users.entrySet()) {
                if (entry.getValue() == channel) {
                    return entry.getKey();
                }
            }
            return null;
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            users.values().remove(ctx.channel());
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }
}
