package com.mivaro.oneplayer.ad.xkx;

import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfoManager;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class XKXAdManager$1 implements Runnable {

    XKXAdManager.OnAdInfoUpdateListener listener;
    XKXAdManager manager;

    /**
     * Fallback for when not every response has arrived. It hands adInfos to the listener as they
     * stand and sets loadFinished so that a late last response does not notify again.
     */
    @Override
    public void run() {
        if(manager.loadFinished){
            return;
        }

        if(manager.requestStartTime != 0) {
            manager.requestEndTime = System.currentTimeMillis();
            AdSsaInfoManager.getInstance().setXkxAdRequestTime(manager.requestEndTime - manager.requestStartTime);
            LogUtils.error("xkx request timeout: " + (manager.requestEndTime - manager.requestStartTime) + "ms");
        }

        manager.loadFinished = true;
        listener.onAdInfoUpdated(manager.adInfos);
    }
}
