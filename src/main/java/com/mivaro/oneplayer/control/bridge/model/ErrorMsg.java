/*
 * Declares only the static changeQuickRedirect field and holds no instance state.
 */
package com.mivaro.oneplayer.control.bridge.model;

import com.meituan.robust.ChangeQuickRedirect;

//播放框架错误信息
public class ErrorMsg {
    public static ChangeQuickRedirect changeQuickRedirect;
}
