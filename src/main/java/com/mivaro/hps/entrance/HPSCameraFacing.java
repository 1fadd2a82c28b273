/*
 * Names the two camera directions a scan can use, back or front.
 */
package com.mivaro.hps.entrance;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 摄像头，后置或前置
 */
public enum HPSCameraFacing {
    BACK, FRONT;

    public static ChangeQuickRedirect changeQuickRedirect;
}
