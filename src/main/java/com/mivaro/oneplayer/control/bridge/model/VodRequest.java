/*
 * Request shared by on-demand and offline playback. It adds vid, sid and the cidPreload and
 * cid2url flags to the BaseRequest fields, and toString appends all four after the base text.
 */
package com.mivaro.oneplayer.control.bridge.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 点播与离线播放Request共用
 */

public class VodRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String vid;
    public String sid;

    /**
     * 是否采用预加载逻辑
     */
    public boolean cidPreload;
    //统一播放逻辑
    public boolean cid2url;


    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27197,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return super.toString() + " vid: " + vid
                + " sid: " + sid
                + " cidPreload:" + cidPreload
                + " cid2url:" + cid2url;
    }

}
