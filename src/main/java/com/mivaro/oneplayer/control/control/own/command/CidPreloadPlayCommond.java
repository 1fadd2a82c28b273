/*
 * Picks a start path for the current video. After marking the flow as pre-starting, it looks up
 * cid info in the download bridge by video id and format type. It submits UrlPlayCommand when that
 * info holds a non-empty video url, and PlayCommand otherwise.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.control.bridge.DownloadBridge;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class CidPreloadPlayCommond extends Command {

    public CidPreloadPlayCommond(ControlCore core) {
        super(core);
    }

    @Override
    public void execute2() {
        // Without play info or a player manager the command returns before preStart, so nothing is
        // started.
        if (core == null || core.getPlayInfo() == null || core.getPlayerManager() == null) {
            return;
        }
        core.getFlowManage().preStart(false);

        DownloadBridge downloadBridge = DownloadBridge.getInstance();
        PlayInfo playInfo = core.getPlayInfo();
        CidInfo carrierCidInfo = downloadBridge.getCidInfo(playInfo.getVid(),playInfo.getFormatType());
        if (carrierCidInfo == null || carrierCidInfo.video == null
                || carrierCidInfo.video.url == null || carrierCidInfo.video.url.isEmpty()) {
            LogUtils.error("CidPreloadPlayCommond 进入PlayCommand");
            submitCommand(new PlayCommand(core));
        } else {
            LogUtils.error("CidPreloadPlayCommond 使用url播放");
            if (core.getPlayInfo() != null) {
                // The url goes onto the shared play info because the submitted command is given
                // only the core.
                core.getPlayInfo().setUrl(carrierCidInfo.video.url);
            }
            submitCommand(new UrlPlayCommand(core));
        }
    }
}
