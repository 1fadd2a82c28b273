/*
 * Makes the container visible, then shows or hides both the primary and secondary views from
 * containerInfo according to the visibility field.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;

/**
 * 设置播放器View的可见性
 */
public class SetPlayerViewVisibilityCommond extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int visibility;


    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (core == null) {
            return;
        }
        // The container is set to VISIBLE whatever the requested visibility; only the inner views
        // follow the field.
        if (core.getContainer() != null) {
            core.getContainer().setVisibility(View.VISIBLE);
        }
        ViewHelper.ContainerInfo containerInfo = core.getContainerInfo();
        if (containerInfo != null) {
            // Any value other than View.VISIBLE, such as INVISIBLE or GONE, hides both views.
            boolean v = (visibility == View.VISIBLE);
            ViewHelper.setViewVisibility(v, containerInfo.primaryView, core);
            ViewHelper.setViewVisibility(v, containerInfo.secondaryView, core);
        }
    }

    protected SetPlayerViewVisibilityCommond() {
        super(null);
    }
}
