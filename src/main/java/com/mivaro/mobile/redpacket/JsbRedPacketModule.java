/*
 * Registers RedPacketPageRouter with the ModuleManager, so page routing requests reach this
 * module's router.
 */
package com.mivaro.mobile.redpacket;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;

public class JsbRedPacketModule extends BaseModule {
    @Override
    public void registerRouter(ModuleManager moduleManager) {
        //注册一级跳转
        moduleManager.bindPageRouter(this, new RedPacketPageRouter());
    }
}
