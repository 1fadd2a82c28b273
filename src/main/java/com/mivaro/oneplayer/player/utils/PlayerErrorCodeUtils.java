/*
 * Maps player error codes to short Chinese messages held in a static map. initErrorMessages fills
 * the map and must run before getErrorMessage; until it does, every lookup returns null. Calling
 * initErrorMessages again only writes the same pairs again.
 */
package com.mivaro.oneplayer.player.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class PlayerErrorCodeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by the whole class and written only by initErrorMessages.
     */
    static final Map<Integer, String> errorMessages = new HashMap<>();

    public static void initErrorMessages() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        errorMessages.put(88201, "未知错误");
        errorMessages.put(88210, "读取媒体数据包失败");
        errorMessages.put(88211, "视频解码失败");
        errorMessages.put(88212, "音频解码失败");
        errorMessages.put(88301, "无效地址串");
        errorMessages.put(88302, "加载视频源失败");
        errorMessages.put(88303, "打开视频解码器失败");
        errorMessages.put(88304, "打开视频渲染器失败");
        errorMessages.put(88305, "加载音频播放失败");
        errorMessages.put(88306, "打开音频解码器失败");
        errorMessages.put(88307, "打开音频处理器失败");
        errorMessages.put(88401, "更新流信息失败");
        errorMessages.put(88501, "加载视频源超时");
    }

    /**
     * The int code is boxed to look up the map. Codes that are not listed, such as 88202, return
     * null.
     */
    public static String getErrorMessage(int errorCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(errorCode)}, null, changeQuickRedirect, true, 28026, new Class[]{Integer.TYPE}, String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : errorMessages.get(errorCode);
    }
}
