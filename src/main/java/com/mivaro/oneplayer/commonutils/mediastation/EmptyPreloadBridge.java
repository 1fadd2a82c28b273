/*
 * No-op PreloadBridgeWrapper. It finds no cache info for any cid, has nothing to release and
 * supplies no player callback.
 */
package com.mivaro.oneplayer.commonutils.mediastation;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;

public class EmptyPreloadBridge extends PreloadBridgeWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public CidInfo loadCidInfo(String cid, int ft) {
        // Returns null for every cid and ft, so callers must handle a missing CidInfo.
        return null;
    }

    @Override
    public void release() {
    }

    @Override
    public IPlayerCallBack getPlayerCallBack() {
        return null;
    }

}
