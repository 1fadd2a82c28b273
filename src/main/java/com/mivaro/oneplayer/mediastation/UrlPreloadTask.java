/*
 * Replaces the queued downloads with the given URLs; urls must be non-empty, since the first URL
 * decides whether stop interrupts the running download.
 */
package com.mivaro.oneplayer.mediastation;

import java.util.List;

public class UrlPreloadTask implements Runnable {

    PreloadBridge bridge;
    List urls;

    @Override
    public void run() {
        bridge.executor.stop(bridge.isNotCurrent((String) urls.get(0)));
        for (Object url : urls) {
            bridge.addUrlTask((String) url);
        }
    }
}
