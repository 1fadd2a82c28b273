/*
 * String constants naming heartbeat actions, all lowercase with no separators.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.heartbeat;

/**
 * The action names that a heartbeat event carries.
 */
public class HeartBeatAction {
    /**
     * These are compile-time constants, so the compiler copies each value into the classes that
     * use it; changing one needs those classes rebuilt too.
     */
    public static final String AD_PREPARED = "adprepared";
    public static final String AD_FIRST_FRAME = "adfirstframe";
    public static final String AD_STOP = "adstop";
    public static final String MID_AD_PLAYER_PREPARED = "midadplayerprepared";
    public static final String MID_AD_PLAYER_NOT_PREPARED = "midadplayernotprepared";
    public static final String END_AD_PREPARED = "endadprepared";
    public static final String END_AD_PREPARED_AGAIN = "endadpreparedagain";
    public static final String END_AD_STOP = "endadstop";
    public static final String QUALITY_SWITCH = "qualityswitch";
}
