package com.mivaro.mobile.ebuy.transaction.service.util;

import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

/**
 * Shared values of the transaction service: the switches it reads.
 */
public class ConstantUtil {

    /**
     * The switch's value from the app's switch table, or defValue when it is not set.
     */
    public static String getSwitchValue(String name, String defValue) {
        return SwitchManager.getInstance(Module.getApplication()).getSwitchValue(name, defValue);
    }
}
