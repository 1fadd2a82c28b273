/*
 * Switches to another format while playback continues. execute2 records the switch in the flow,
 * returns if the format is unchanged, then starts a carrier session with the box-info definitions.
 * When the carrier signals that the main video can resume, the new format and extra info are saved
 * into PlayInfo. The stream is then requested again with the previous values passed along.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.carrier.CarrierOutPlayerControl;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 无缝切换码流
 */
public class SeamlessSwitchQualityCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Target format; compared with play info's current format to skip no-op switches.
     */
    private final int formatType;
    private final String extraInfo;

    public SeamlessSwitchQualityCommand(ControlCore core, int formatType, String extraInfo) {
        super(core);
        this.formatType = formatType;
        this.extraInfo = extraInfo;
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (core == null || core.getPlayInfo() == null) {
            return;
        }

        //  记录码流
        core.getFlowManage().switchFt(2, core.getPlayInfo().getFormatType(), formatType);

        final PlayInfo playInfo = core.getPlayInfo();
        if (playInfo.getFormatType() == formatType) {
            LogUtils.error("control 切换的码流和之前一样，不做操作。码流参数：" + formatType);
            return;
        }

        // startSession receives true here, while PlayCommand's openSession receives false.
        core.getCarrierManager().startSession(core.getContext(), core.getBoxPlayInfo().getDefinitions(), playInfo, core.getCarrierCallBack(), true,
                new CarrierOutPlayerControl(core, new CarrierOutPlayerControl.MainVideoFlow() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onMainVideoResume(long endTime) {
                        if (PatchProxy.proxy(new Object[]{new Long(endTime)}, this, changeQuickRedirect, false, 27475, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The previous format and extra info are read before being overwritten, so
                        // requestStreamByVid gets the old values alongside the new ones now in
                        // playInfo.
                        final int lastFormat = playInfo.getFormatType();
                        final String lastExtra = playInfo.getExtraInfo();

                        //  保存最新的码流参数
                        playInfo.setFormatType(formatType);
                        playInfo.setExtraInfo(extraInfo);
                        // Box or live content requests with an empty vid; other content passes the
                        // vid converted with String.valueOf.
                        PlayHelper.requestStreamByVid(core.isBoxOrLive() ? "" : String.valueOf(core.getPlayInfo().getVid()),
                                core, lastFormat, lastExtra);
                    }
                }), PlayHelper.getSourceType(core));
    }
}
