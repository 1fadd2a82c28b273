/*
 * Request for live playback. It adds sectionId, videoId and streamFormat to the BaseRequest
 * fields, and its toString appends the two ids to the base text.
 */
package com.mivaro.oneplayer.control.bridge.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String sectionId;

    public String videoId;

    /**
     * 帧格式  默认是-1
     */
    public int streamFormat = -1;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27193,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // streamFormat is not in the logged text; only sectionId and videoId are appended after
        // the base fields.
        return super.toString() + " sectionId: "
                + sectionId + " videoId: " + videoId;
    }

}
