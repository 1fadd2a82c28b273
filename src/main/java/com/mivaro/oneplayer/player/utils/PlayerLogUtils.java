/*
 * Gives every player log line the prefix "player_tag::", then the media player library's version
 * code and "::". The line is then passed to LogUtils at error or debug level.
 */
package com.mivaro.oneplayer.player.utils;

import android.slkmedia.mediaplayer.Version;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 播放器日志
 */
public class PlayerLogUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a message like "player_tag::<version>::text" and logs it at error level.
     */
    public static void logError(String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 28027, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("player_tag::" + Version.getVersionCode() + "::" + content);
    }

    /**
     * Same prefix as the one-argument form; the throwable is handed to LogUtils unchanged.
     */
    public static void logError(String content, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{content, throwable}, null, changeQuickRedirect, true, 28028, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("player_tag::" + Version.getVersionCode() + "::" + content, throwable);
    }

    /**
     * Same prefix, logged through LogUtils.debug instead of error.
     */
    public static void logDebug(String content) {
        if (PatchProxy.proxy(new Object[]{content}, null, changeQuickRedirect, true, 28029, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.debug("player_tag::" + Version.getVersionCode() + "::" + content);
    }
}
