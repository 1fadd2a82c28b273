package com.mivaro.oneplayer.mediastation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Restarts downloading with every item treated as a url item.
 */
public class CommonPreloadBridge$2 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    CommonPreloadBridge owner;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(owner.execute != null) {
            // Requires at least one wrapper, because get(0) throws on an empty list.
            owner.execute.stop(owner.isUrlChanged(owner.itemWrappers.get(0).item.url));
        }

        for (CommonPreloadBridge.PreloadItemWrapper preloadItem : owner.itemWrappers) {
            owner.addUrl(preloadItem.item.url);
        }
    }
}
