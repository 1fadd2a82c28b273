package com.zalnera.transform;

/**
 * Stand-in for the zalnera player SDK class of this name (not served by any registry):
 * global flags of the play parameters.
 */
public class GlobalParam {
    public static boolean sIsVip;
}
