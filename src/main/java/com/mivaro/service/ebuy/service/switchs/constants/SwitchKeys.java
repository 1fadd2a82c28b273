package com.mivaro.service.ebuy.service.switchs.constants;

/**
 * The switches that are kept in SuningSP (under their own names) rather than among the other
 * switches, because the login pages read them from there: the secret-free login switch and the
 * one-key login switch.
 */
public final class SwitchKeys {

    public static final String[] SWITCH_NAMES = {"SecretFreeLogin", "snOneKey"};

    private SwitchKeys() {
    }
}
