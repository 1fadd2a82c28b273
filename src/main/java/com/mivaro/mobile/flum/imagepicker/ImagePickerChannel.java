/*
 * Answers the Flutter method channel "mobile.mivaro.com/imagepicker". A "pickImage" call starts
 * the system content picker for images from the handler's activity and replies true at once; any
 * other method is answered as not implemented.
 */
package com.mivaro.mobile.flum.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.flum.BaseChannelHandler;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Channel "mobile.mivaro.com/imagepicker": "pickImage" opens the system picker for an image.
 */
public class ImagePickerChannel extends BaseChannelHandler implements MethodChannel.MethodCallHandler {

    /**
     * The picked image comes back to the activity's onActivityResult under this request code, not
     * through this channel.
     */
    public static final int REQUEST_PICK_IMAGE = 0x1f01;

    public ImagePickerChannel(Activity activity, BinaryMessenger messenger) {
        super(activity);
        setChannel(new MethodChannel(messenger, "mobile.mivaro.com/imagepicker"));
        setCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (!"pickImage".equals(call.method)) {
            result.notImplemented();
            return;
        }
        if (!(context instanceof Activity)) {
            result.error("no_activity", "image picking needs an activity", null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, REQUEST_PICK_IMAGE);
        // True only says that the picker was started; the chosen image is not part of this reply.
        result.success(true);
    }
}
