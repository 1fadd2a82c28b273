package com.mivaro.oneplayer.mediastation;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.mediastation.utils.PlayReuqetsHelper;

import java.util.Iterator;
import java.util.List;

/**
 * Builds requestsHelper from the stored video ids that still have cid info for requestUuid.
 */
public class CommonPreloadBridge$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context context;
    String sourceId;
    String definition;
    int requestUuid;
    CommonPreloadBridge bridge;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<String> ids = null;
        if (bridge.videoManager != null) {
            ids = bridge.videoManager.getStoredVideoIds();
        }

        // Ids with no cid info are removed, which requires the returned list to support removal. A
        // null id list is passed to the helper unchanged.
        if (ids != null) {
            Iterator<String> iterator = ids.iterator();
            while (iterator.hasNext()) {
                CidInfo cidInfo = bridge.loadCidInfo(iterator.next(), requestUuid);
                if (cidInfo == null) {
                    iterator.remove();
                }
            }
        }

        bridge.requestsHelper = new PlayReuqetsHelper(ids);
        bridge.requestsHelper.setRequestParams(sourceId, context, definition, requestUuid);
    }
}
