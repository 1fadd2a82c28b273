/*
 * Runs one Netty client socket for the chat connection. init builds the bootstrap and its
 * pipeline, and connect dials one address without blocking. When an attempt fails,
 * doConnectOtherHostWhenFailed tries the last address that worked, or else the next one from
 * AddressManager, until that list runs out. Pipeline events move the status field through
 * setStatus, which reports each change to StatusEventDispatcher, and decoded packets go to the
 * single registered PacketListener. Netty event-loop threads write status and channel, and so do
 * the callers' own threads.
 */
package com.mivaro.mobile.yunxin.ui.network.socket.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.KeyValueEntity;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.service.im.socket.StatusEventDispatcher;
import com.mivaro.mobile.yunxin.ui.service.im.socket.listener.PacketListener;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.PacketDecoder;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.PacketEncoder;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Status;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.InetSocketAddress;

public class NettyConnection {
    private static final String TAG = "NettyConnection";

    /**
     * Ten seconds, in milliseconds, set as CONNECT_TIMEOUT_MILLIS; an attempt that runs past it
     * fails its future and goes into the fallback path.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 10 * 1000;
    private static final int DEFAULT_WORKER_THREADS = 4;
    private Bootstrap bootstrap = null;
    private PacketListener listener;
    private Status status = Status.INITIALIZED;
    private NioEventLoopGroup workerGroup;
    private Channel channel;
    private ChannelFuture channelFuture;
    /**
     * Set on every successful connect so a later failure on another address retries this one
     * first; cleared when this address itself fails.
     */
    private KeyValueEntity<String, Integer> lastSuccessHostAddress = null;

    /**
     * Last inbound handler, after the frame and packet decoders and the idle handler, so it sees
     * decoded objects and idle events; each change it makes goes through setStatus with
     * notification.
     */
    public class PacketInBoundHandler extends ChannelInboundHandlerAdapter {

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            SuningLog.i(TAG, "Channel connect success");
            setStatus(Status.ESTABLISHED, true);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            SuningLog.e(TAG, "Channel closed");
            setStatus(Status.CLOSED, true);
            ctx.close();
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            SuningLog.i(TAG, "Channel read new message");
            // Anything that is not a Packet is dropped with a warning rather than passed on.
            if (msg instanceof Packet) {
                Packet packet = (Packet) msg;
                if (listener != null) {
                    listener.onPacket(packet);
                } else {
                    SuningLog.w(TAG, "Channel read new message but the listener is null");
                }
            } else {
                SuningLog.w(TAG, "Channel read new message but the format not right");
            }
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            if (IdleStateEvent.class.isAssignableFrom(evt.getClass())) {
                IdleStateEvent event = (IdleStateEvent) evt;
                // The idle handler is set to 120 seconds for both read and write and 0 for
                // all-idle, so only reader or writer idle events arrive here and either one sets
                // IDLE.
                if (IdleState.READER_IDLE == event.state() || IdleState.WRITER_IDLE == event.state()) {
                    SuningLog.w(TAG, "Channel change to idel state");
                    setStatus(Status.IDLE, true);
                }
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            SuningLog.e(TAG, "Channel happend exception : " + cause);
            setStatus(Status.EXCEPTION, true);
            ctx.close();
            if (YXBaseChatService.getInstance() != null) {
                Context context = YXBaseChatService.getInstance().getContext();
                if(cause != null){
                    String message = cause.getMessage();
                    if(!TextUtils.isEmpty(message)){
                        // Failures whose message starts with this connection-abort text are not
                        // reported, and neither are failures with a null or empty message; all
                        // others are sent to the statistics log.
                        if(!message.startsWith("Software caused connection abort")){
                            LogStatisticsUtils.getInstance(context).logFailToBps(context, "云信连接", "",
                                    LogStatisticsUtils.buildTag("appsocket","21005"), "连接异常:关闭错误,exceptionCaught:"+message);
                        }
                    }
                }
            }
        }
    }


    public NettyConnection() {
        init();
    }

    /**
     * Any Exception or Error here is only logged, not thrown, and status is set to INITIALIZED
     * either way.
     */
    public void init() {
        try {
            SuningLog.i(TAG, "_fun#init");
            bootstrap = new Bootstrap();
            bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, DEFAULT_CONNECT_TIMEOUT);
            bootstrap.option(ChannelOption.TCP_NODELAY, true);
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            workerGroup = new NioEventLoopGroup(DEFAULT_WORKER_THREADS);
            bootstrap.group(workerGroup).channel(NioSocketChannel.class).handler(new ChannelInitializer<Channel>() {
                @Override
                public void initChannel(Channel ch) throws Exception {
                    ChannelPipeline pipeline = ch.pipeline();
                    // Inbound frames carry a 4-byte length header; the last argument strips those
                    // 4 bytes, so the packet decoder gets only the body.
                    pipeline.addLast("bytes-en", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
                    // On the way out, the encoded body gets its own 4-byte length header, which
                    // matches what the inbound decoder expects.
                    pipeline.addLast("bytes-de", new LengthFieldPrepender(4));
                    // Only fields marked with Gson's @Expose are written or read; each new channel
                    // gets one Gson shared by its encoder and decoder.
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    pipeline.addLast("packet-en", new PacketEncoder(gson));
                    pipeline.addLast("packet-de", new PacketDecoder(gson));
                    pipeline.addLast("idel-handler", new IdleStateHandler(120, 120, 0));
                    pipeline.addLast("handler", new PacketInBoundHandler());
                }
            });
        } catch (Exception e) {
            SuningLog.e(TAG, "_fun#init:exception = " + e);
        } catch (Error error) {
            SuningLog.e(TAG, "_fun#init: error = " + error);
        }
        status = Status.INITIALIZED;
    }

    /**
     * A null address sets EXCEPTION and logs a statistic but does not fall back to another
     * address.
     */
    public void connect(final KeyValueEntity<String, Integer> hostAddress) {
        if (hostAddress == null) {
            setStatus(Status.EXCEPTION, true);
            if (YXBaseChatService.getInstance() != null) {
                Context context = YXBaseChatService.getInstance().getContext();
                LogStatisticsUtils.getInstance(context).logFail(context, "云信连接", "",
                        LogStatisticsUtils.buildTag("appsocket","21004"), "连接异常:无效连接地址,hostAddress is null", this.getClass());
            }
            return;
        }
        SuningLog.w(TAG, "_fun#connect:new connect host = " + hostAddress.getKey() + " port = " + hostAddress.getValue());
        // Written directly, so CONNECTING is never sent to StatusEventDispatcher, and a later
        // setStatus(CONNECTING) would see no change.
        status = Status.CONNECTING;
        try {
            // Returns at once; the outcome is handled on an event-loop thread in the listener
            // below.
            channelFuture = bootstrap.connect(new InetSocketAddress(hostAddress.getKey(), hostAddress.getValue()));
            channelFuture.addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture channelFuture) throws Exception {
                    if (channelFuture == null) {
                        SuningLog.e(TAG, "Connect failed:channel future is null");
                        doConnectOtherHostWhenFailed(hostAddress);
                        return;
                    }
                    // Only the channel and the working address are stored here; ESTABLISHED comes
                    // separately from channelActive.
                    if (channelFuture.isSuccess()) {
                        channel = channelFuture.channel();
                        SuningLog.i(TAG, "Connect successful :channelFuture host = " + channel.remoteAddress().toString());
                        lastSuccessHostAddress = hostAddress;
                    } else if (channelFuture.isCancelled()) {
                        SuningLog.i(TAG, "Connect cancelled");
                        channelFuture.channel().close();
                    } else {
                        SuningLog.e(TAG, "Connect failed:channel future is failed");
                        channelFuture.cause().printStackTrace();
                        channelFuture.channel().close();
                        // The next attempt starts before the failure is logged. Each retry calls
                        // connect from inside this listener, so a chain of attempts runs one after
                        // another, each taking up to the timeout.
                        doConnectOtherHostWhenFailed(hostAddress);
                        if (channelFuture != null && channelFuture.cause() != null) {
                            if (YXBaseChatService.getInstance() != null) {
                                Context context = YXBaseChatService.getInstance().getContext();
                                LogStatisticsUtils.getInstance(context).logFailToBps(context, "云信连接", "",
                                        LogStatisticsUtils.buildTag("appsocket","21005"), "连接异常:连接错误,connected error message" + channelFuture.cause().getMessage());
                            }
                        }
                        if (channelFuture != null && channelFuture.channel() != null) {
                            if (YXBaseChatService.getInstance() != null) {
                                Context context = YXBaseChatService.getInstance().getContext();
                                LogStatisticsUtils.getInstance(context).logFailToBps(context, "云信连接", "",
                                        LogStatisticsUtils.buildTag("appsocket","21005"), "连接异常:连接错误,connected error remote ip " +
                                                channelFuture.channel().remoteAddress() +
                                                " local ip " + channelFuture.channel().localAddress());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // An exception while starting the attempt sets EXCEPTION and does not try another
            // address.
            SuningLog.e(TAG, "_fun#connect:" + e);
            setStatus(Status.EXCEPTION, true);
            if (YXBaseChatService.getInstance() != null) {
                Context context = YXBaseChatService.getInstance().getContext();
                LogStatisticsUtils.getInstance(context).logFailToBps(context, "云信连接", "",
                        LogStatisticsUtils.buildTag("appsocket","21005"), "连接异常:建连错误,Init exception:" + e.getMessage());
            }
        }
    }

    /**
     * Example: the last good address is C and D fails, so C is retried; if C then fails, it is
     * cleared and AddressManager gives the entry after C. Once the last entry fails, getAddress
     * returns null and status becomes EXCEPTION.
     */
    private void doConnectOtherHostWhenFailed(KeyValueEntity<String, Integer> connectFailedAddress) {
        SuningLog.i(TAG, "_fun#doConnectOtherHostWhenFailed : connectFailedAddress =  " + connectFailedAddress);
        SuningLog.i(TAG, "_fun#doConnectOtherHostWhenFailed : lastSuccessHostAddress =  " + lastSuccessHostAddress);
        if (lastSuccessHostAddress != null && lastSuccessHostAddress.equals(connectFailedAddress)) {
            lastSuccessHostAddress = null;
        }
        if (lastSuccessHostAddress != null) {
            connect(lastSuccessHostAddress);
        } else {
            KeyValueEntity<String, Integer> bakAddress = AddressManager.getAddress(connectFailedAddress);
            SuningLog.i(TAG, "_fun#doConnectOtherHostWhenFailed : get bakAddress =  " + bakAddress);
            if (bakAddress == null) {
                setStatus(Status.EXCEPTION, true);
            } else {
                connect(bakAddress);
            }
        }
    }

    /**
     * Acts only on an existing channel; an attempt still in progress keeps going.
     */
    public void disconnect() {
        SuningLog.i(TAG, "_fun#disconnect");
        if (channel != null) {
            channel.disconnect();
        }
    }

    public void close() {
        SuningLog.i(TAG, "_fun#close");
        // The pending attempt is cancelled first, so its listener takes the cancelled branch
        // instead of starting a fallback.
        if (channelFuture != null) {
            channelFuture.cancel(true);
        }
        if (channel != null) {
            channel.close();
        }
    }

    /**
     * true means the packet was queued with writeAndFlush, not that it was delivered; it returns
     * false with no channel, or when the channel is inactive or its outbound buffer is not
     * writable.
     */
    public boolean send(Packet<?> packet) {
        if (packet == null) {
            SuningLog.e(TAG, "Send invaild packet!");
            return false;
        }
        if (channel == null || !channel.isActive() || !channel.isWritable()) {
            return false;
        }
        channel.writeAndFlush(packet);
        return true;
    }


    /**
     * Based on the status field alone; status may read IDLE while the channel is still active,
     * which isActive below checks.
     */
    public boolean isConnected() {
        return status == Status.ESTABLISHED;
    }

    public boolean isActive() {
        if (channel == null || !channel.isActive() || !channel.isWritable()) {
            return false;
        }
        return true;
    }

    public boolean isConnecting() {
        return status == Status.CONNECTING;
    }

    public void addOption(ChannelOption<Object> member, Object value) {
        bootstrap.option(member, value);
    }


    public Status getStatus() {
        return status;
    }

    /**
     * Dispatches only when the value changes, so setting the same status twice sends one event;
     * passing false changes the value silently.
     */
    public void setStatus(Status status, boolean isNotify) {
        if (this.status != status) {
            SuningLog.i(TAG, "Connect status : set status = " + status);
            this.status = status;
            if (isNotify) {
                StatusEventDispatcher.getInstance().dispatch(this.status);
            }
        }
    }

    /**
     * Holds a single listener, so adding a new one replaces the previous one.
     */
    public void addPacketListener(PacketListener revListener) {
        if (revListener != null && listener != revListener) {
            listener = revListener;
        }
    }

    public void removePacketListener(PacketListener revListener) {
        // Compares by reference, so only the listener currently held can remove itself.
        if (listener == revListener) {
            listener = null;
        }
    }

    /**
     * null until the first successful connect, and again after that address fails.
     */
    public KeyValueEntity<String, Integer> getLastSuccessHostAddress() {
        return lastSuccessHostAddress;
    }
}
