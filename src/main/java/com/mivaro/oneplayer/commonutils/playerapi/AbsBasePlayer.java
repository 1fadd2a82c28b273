/*
 * Abstract player base that inherits the whole controller contract and adds only a static
 * patch-redirect field.
 */
package com.mivaro.oneplayer.commonutils.playerapi;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 播放类基类
 */
public abstract class AbsBasePlayer extends AbsBasePlayerController{
    public static ChangeQuickRedirect changeQuickRedirect;
}
