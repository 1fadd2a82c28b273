/*
 * Drives NettyConnection against a BackendServer started for each test. It connects to the host
 * and port that YunxinChatConfig gives, sends a connect packet whose session the server never
 * issued, and captures the packet the registered PacketListener receives. That answer is then
 * handed to ConnectionBusiness while a ChannelCallback listens on ImEventBus, so the case checks
 * both the reply on the wire and the event the app raises from it. The server is started before
 * the config's host is dialled, and the connection is closed before the server stops.
 */
package com.mivaro.mobile.yunxin.ui.network.socket.core;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivaro.mobile.yunxin.ui.bean.KeyValueEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.service.business2.ConnectionBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.body.ConnectBody;
import com.mivaro.mobile.yunxin.ui.service.im.event.ConnAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.listener.ChannelCallback;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.service.im.socket.listener.PacketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.backend.BackendServer;

/**
 * The long connection's handshake with a session the back end never gave: the chat server
 * refuses it, and the app's connection business reports the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class NettyConnectionTest {

    private BackendServer server;
    /**
     * Kept as a field so tearDown can close it even when an assertion fails partway; it stays null
     * if a case never builds one.
     */
    private NettyConnection connection;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        if (connection != null) {
            connection.close();
        }
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aForgedSessionIsRefusedAndTheConnectionFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A one-slot array lets the anonymous listener hand the packet back to the test, and a
        // later packet would overwrite it.
        final Packet<Map<String, ?>>[] answer = new Packet[1];
        connection = new NettyConnection();
        connection.addPacketListener(new PacketListener() {
            @Override
            public void onPacket(Packet<Map<String, ?>> packet) {
                answer[0] = packet;
            }
        });
        // the chat server named by the settings, as the app's config gives it
        YunxinChatConfig config = YunxinChatConfig.getInstance(context);
        connection.connect(new KeyValueEntity<String, Integer>(config.getChatTimelyConnectHost(),
                config.getChatTimelyConnectPort()));
        // waitFor does not fail the test by itself; the assertion after it is what reports a
        // connection that never came up.
        waitFor(connection::isActive);
        assertTrue("not connected", connection.isActive());

        Header header = new Header();
        header.setBiz("0006");
        header.setType("1");
        header.setFrom("7001");
        ConnectBody body = new ConnectBody();
        body.setUserID("7001");
        body.setSessionID("forged");
        assertTrue(connection.send(new Packet<ConnectBody>(header, body)));
        waitFor(() -> answer[0] != null);
        assertNotNull("no answer", answer[0]);
        // The reply is tied to the request by the header id, which proves the answer belongs to
        // this connect packet; its type must be 2.
        assertEquals(header.getId(), answer[0].getHead().getId());
        assertEquals("2", answer[0].getHead().getType());

        final ConnAction[] reported = new ConnAction[1];
        ChannelCallback listener = new ChannelCallback() {
            @Override
            public void onChannelEvent(ConnAction action, String data) {
                reported[0] = action;
            }
        };
        ImEventBus.getInstance().registerConnectEventListener(listener);
        try {
            // handle must raise the event before it returns, because reported is read right after
            // with no wait.
            new ConnectionBusiness(context).handle(answer[0]);
        } finally {
            // ImEventBus is a shared singleton, so the listener is removed in finally; left
            // registered, it would see the events of later cases.
            ImEventBus.getInstance().unregisterConnectEventListener(listener);
        }
        assertEquals(ConnAction.ACTION_CONN_FAILED, reported[0]);
    }
}
