/*
 * Ends playing ads by writing the given index into each selected ad control that is playing. Type
 * 0 tries the pre, end, mid and pause controls in turn; any other type selects at most one.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;

public class StopAdCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int type;

    /**
     * Written to each playing control as its new ad index.
     */
    private int index;

    public StopAdCommand(ControlCore core, int type, int index) {
        super(core);
        this.type = type;
        this.index = index;
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (core == null) {
            return;
        }
        // 0: 所有广告; 1: 前贴; 2: 中插; 3: 暂停; 4: 后贴
        if (type == 0) {
            stopControl(core.getPreAdControl());
            stopControl(core.getEndAdControl());
            stopControl(core.getMidAdControl());
            stopControl(core.getPauseAdControl());

        } else {
            // An unknown type leaves control null, and stopControl ignores null, so nothing
            // happens.
            IAdControl control = null;
            switch (type) {
                case 1:
                    control = core.getPreAdControl();
                    break;
                case 2:
                    control = core.getMidAdControl();
                    break;
                case 3:
                    control = core.getPauseAdControl();
                    break;
                case 4:
                    control = core.getEndAdControl();
                    break;
                default:
                    break;
            }
            stopControl(control);
        }
    }

    private void stopControl(IAdControl adControl) {
        if (PatchProxy.proxy(new Object[]{adControl}, this, changeQuickRedirect, false, 27481, new Class[]{IAdControl.class}, Void.TYPE).isSupported) {
            return;
        }
        // Absent or non-playing controls are left untouched. For a playing one, its SSA info, if
        // any, gets not-complete reason 3 before the index is set.
        if (adControl != null && adControl.isAdPlaying()) {
            if (adControl.getSsaInfo() != null) {
                adControl.getSsaInfo().setAdNotPlayCompleteReason(3);
            }
            adControl.setAdIndex(index);
        }
    }
}
