package com.mivaro.mobile.ebuy.member.myebuy.util;

import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * Member switches read from the switch service.
 */
public class UserUtil {

    private UserUtil() {
    }

    /**
     * Whether company users go to their own account page; switch "companyUser", on by default.
     */
    public static boolean isCompanyEntryEnabled() {
        return "1".equals(SwitchManager.getInstance(Module.getApplication()).getSwitchValue("companyUser", "1"));
    }
}
