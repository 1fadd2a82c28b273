package com.mivaro.mobile.flum;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Channel "mobile.mivaro.com/jsonmodel". No native call of this channel is named on the app's
 * side, so every method is answered as not implemented.
 */
public class JsonModel extends BaseChannelHandler implements MethodChannel.MethodCallHandler {

    public JsonModel(Context context, BinaryMessenger messenger) {
        super(context);
        setChannel(new MethodChannel(messenger, "mobile.mivaro.com/jsonmodel"));
        setCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
