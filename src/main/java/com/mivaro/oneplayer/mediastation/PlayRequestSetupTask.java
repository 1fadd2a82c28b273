/*
 * Builds the bridge's play-request helper and gives it the request parameters. Before that it
 * drops every stored video id for which the bridge finds no cid info in the given mode, and the
 * list may stay null when there is no video manager.
 */
package com.mivaro.oneplayer.mediastation;

import android.content.Context;

import com.mivaro.oneplayer.mediastation.utils.PlayReuqetsHelper;

import java.util.Iterator;
import java.util.List;

public class PlayRequestSetupTask implements Runnable {

    Context context;
    /**
     * The cids string exactly as given to preloadCids.
     */
    String sourceId;
    String definition;
    int mode;

    PreloadBridge bridge;

    @Override
    public void run() {

        List<String> cids = null;
        if (bridge.videoManager != null) {
            cids = bridge.videoManager.getStoredVideoIds();
        }
        if (cids != null) {
            Iterator<String> iter = cids.iterator();
            // Removing through the iterator filters the list in place, without a
            // concurrent-modification error.
            while (iter.hasNext()) {
                String cid = iter.next();
                if (bridge.loadCidInfo(cid, mode) == null) {
                    iter.remove();
                }
            }
        }
        bridge.playRequestsHelper = new PlayReuqetsHelper(cids);
        bridge.playRequestsHelper.setRequestParams(sourceId, context, definition, mode);
    }
}
