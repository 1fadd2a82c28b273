/*
 * Sets up the native channels the Flutter side talks to for one activity and its engine messenger,
 * by constructing each handler or plugin in turn.
 */
package com.mivaro.mobile.flum;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.flum.channel.ServicerChannel;
import com.mivaro.mobile.flum.imagepicker.ImagePickerChannel;
import com.mivaro.mobile.flum.network.ImagePostChannel;
import com.mivaro.mobile.flum.network.NetworkChannelHandler;
import com.mivaro.mobile.flum.sharedpref.SharedPrefPlugin;

import io.flutter.plugin.common.BinaryMessenger;

public class ChannelRegistrar {
    /**
     * Robust patch hook checked at the top of registerChannels.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void registerChannels(Activity activity, BinaryMessenger messenger) {
        if (PatchProxy.proxy(new Object[]{activity, messenger}, this, changeQuickRedirect, false, 15991, new Class[]{Activity.class, BinaryMessenger.class}, Void.TYPE).isSupported) {
            return;
        }
        // The created objects are not stored; as ChannelMethodHandler shows, a handler's
        // constructor binds it to the messenger, which keeps it reachable. Calling this twice
        // builds a second set, and for ChannelMethodHandler the newer instance replaces the older
        // one as its channel's handler.
        new NetworkChannelHandler(activity, messenger);
        new ImagePostChannel(activity, messenger);
        SharedPrefPlugin.register(activity, messenger);
        new ServicerChannel(activity, messenger);
        new SwitchChannelHandler(activity, messenger);
        new ChannelMethodHandler(activity, messenger);
        new ItemFlag(activity, messenger);
        new JsonModel(activity, messenger);
        new ImagePickerChannel(activity, messenger);
        new SwitchConfigChannelHandler(activity, messenger);
    }
}
