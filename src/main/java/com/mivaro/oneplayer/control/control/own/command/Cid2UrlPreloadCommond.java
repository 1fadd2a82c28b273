/*
 * Plays from the cached-mode data when possible. The vid and format type are looked up in
 * `DownloadBridge`; if a cached video URL exists, it is stored in the play info and
 * `UrlPlayCommand` is submitted. Otherwise `Cid2UrlPlayCommond` is submitted to fetch a URL over
 * the network.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.control.bridge.DownloadBridge;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 缓存模式下根据Cid 获取url播放
 */
public class Cid2UrlPreloadCommond extends Command {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Cid2UrlPreloadCommond(ControlCore core) {
        super(core);
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requires a non-null core and play info, since both are used here before any check.
        if (TextUtils.isEmpty(core.getPlayInfo().getVid())) {
            LogUtils.error("Cid2UrlPreloadCommond cid为空");
            return;
        }

        DownloadBridge bridge = DownloadBridge.getInstance();
        PlayInfo info = core.getPlayInfo();
        CidInfo cidInfo = bridge.getCidInfo(info.getVid(), info.getFormatType());
        // The cache entry, its video and a non-empty URL must all be present; anything less falls
        // back to the network request.
        if (cidInfo != null && cidInfo.video != null && !TextUtils.isEmpty(cidInfo.video.url)) {
            LogUtils.error("Cid2UrlPreloadCommond: 使用缓存url播放");
            if (core.getPlayInfo() != null) {
                core.getPlayInfo().setUrl(cidInfo.video.url);
            }
            submitCommand(new UrlPlayCommand(core));
        } else {
            LogUtils.error("Cid2UrlPreloadCommond: 调用Cid2UrlPlayCommond");
            // `Cid2UrlPlayCommond` checks the vid again and requests the URL with the same vid and
            // format type.
            submitCommand(new Cid2UrlPlayCommond(core));
        }

    }
}
