/*
 * Names one thing to preload, either a cid or a custom url, told apart by type.
 */
package com.mivaro.oneplayer.commonutils.mediastation.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 预下载项, 可为
 * 1. 自定义URL
 * 2. CID
 */

public class PreloadItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 自定义输入URL
     */
    public String url;

    public String cid;

    /**
     * 0 CID INPUT
     * 1 URL INPUT
     */
    public int type = -1;
    /**
     * type starts at -1, matching neither this code nor TYPE_URL, until the creator sets it.
     */
    public static int TYPE_CID = 0;
    public static int TYPE_URL = 1;

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26690, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The type is printed first, so an unset item shows as -1.
        return "PreloadItem type: " + this.type + " cid:" + cid + " url:" + url;
    }


}
