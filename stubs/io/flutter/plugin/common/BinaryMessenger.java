// Stand-in for Flutter's BinaryMessenger (io.flutter, not served by Maven Central). No Dart VM
// runs here: a message is a MethodCall handed straight to the handler set for its channel.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sets (or with null, clears) the handler of the named channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(MethodCall call, MethodChannel.Result reply);
    }
}
