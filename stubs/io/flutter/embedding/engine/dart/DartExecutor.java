// Stand-in for Flutter's DartExecutor (io.flutter, not served by Maven Central). No Dart code
// runs: it keeps the channel handlers, and send() delivers a call as the Dart side would.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Delivers the call to the channel's handler; a channel without one answers notImplemented. */
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMessage(call, reply);
        }
    }
}
