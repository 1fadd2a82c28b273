/*
 * Request for local playback that carries a playlist on top of the BaseRequest fields. Its
 * toString adds that playlist to the base text.
 */
package com.mivaro.oneplayer.control.bridge.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LocalSegmentRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    //本地播放
    public String playlist;

    @Override
    public String toString() {
        // When no patch answers, the result is the base string with the playlist value added after
        // it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27194,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return super.toString() + ", playlist='" + playlist;
    }
}
