/*
 * Applies a scaling mode to targets chosen by scalingTarget. Target 0 covers the player manager
 * plus every controller that is playing; 1 covers only the player manager; 2 the primary, 3 the
 * tertiary and 4 the secondary controller. Any other value touches none of them. Controllers
 * receive the mode through setBitstream. The pre-ad control then gets the same mode for every
 * target value.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.control.control.own.ControlCore;

/**
 * 设置画面按比例缩放
 */
public class SetVideoScalingModeCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final int scalingMode;

    /**
     * 做用选择主播放器 or 辅助播放器
     */
    private final int scalingTarget;

    public SetVideoScalingModeCommand(ControlCore core, int scalingMode, int scalingTarget) {
        super(core);
        this.scalingMode = scalingMode;
        this.scalingTarget = scalingTarget;
    }

    /**
     * 设置窗口变化
     */
    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27479, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (core == null) {
            return;
        }

        // For target 0 an idle controller is skipped; targets 2 to 4 apply the mode whether or not
        // the controller is playing.
        if (scalingTarget == 0) {
            if (core.getPlayerManager() != null) {
                core.getPlayerManager().setVideoScalingMode(scalingMode);
            }
            if (core.getPrimaryController() != null && core.getPrimaryController().isPlaying()) {
                core.getPrimaryController().setBitstream(scalingMode);
            }
            if (core.getSecondaryController() != null && core.getSecondaryController().isPlaying()) {
                core.getSecondaryController().setBitstream(scalingMode);
            }
            if (core.getTertiaryController() != null && core.getTertiaryController().isPlaying()) {
                core.getTertiaryController().setBitstream(scalingMode);
            }
        } else if (scalingTarget == 1) {
            if (core.getPlayerManager() != null) {
                core.getPlayerManager().setVideoScalingMode(scalingMode);
            }
        } else if (scalingTarget == 2) {
            if (core.getPrimaryController() != null) {
                core.getPrimaryController().setBitstream(scalingMode);
            }
        } else if (scalingTarget == 3) {
            if (core.getTertiaryController() != null) {
                core.getTertiaryController().setBitstream(scalingMode);
            }
        } else if (scalingTarget == 4) {
            if (core.getSecondaryController() != null) {
                core.getSecondaryController().setBitstream(scalingMode);
            }
        }

        // Runs after every target choice, unknown ones included, so the pre-ad control follows the
        // mode whenever it exists.
        if (core.getPreAdControl() != null) {
            core.getPreAdControl().setVideoScalingMode(scalingMode);
        }
    }
}
