/*
 * Contract for a bridge between the player and the preload module: look up cached CidInfo by cid
 * and ft, hand out a player callback, and release resources. EmptyPreloadBridge is the no-op
 * subclass.
 */
package com.mivaro.oneplayer.commonutils.mediastation;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;

/**
 * 预下载桥接的抽象包装, 连接播放器和预下载模块
 */
public abstract class PreloadBridgeWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract CidInfo loadCidInfo(String cid, int ft);

    public abstract void release();

    public abstract IPlayerCallBack getPlayerCallBack();
}
