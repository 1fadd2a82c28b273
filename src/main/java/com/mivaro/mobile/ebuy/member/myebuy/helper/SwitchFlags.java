package com.mivaro.mobile.ebuy.member.myebuy.helper;

import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * Switches of the address pages.
 */
public class SwitchFlags {

    private SwitchFlags() {
    }

    /**
     * Whether the phone field suggests numbers used before; switch "addressAssociate", on by
     * default.
     */
    public static boolean isAssociateEnabled() {
        return "1".equals(SwitchManager.getInstance(Module.getApplication()).getSwitchValue("addressAssociate", "1"));
    }
}
