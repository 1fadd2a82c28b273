package com.zalnera.sdk.base.model;

/**
 * Stand-in for the zalnera player SDK class of this name (not served by any registry):
 * where a definition switch failed.
 */
public enum ErrorSourceEnum {
    UNKNOWN,
    STREAMSDK_ERROR,
    PLAYER_ERROR,
    P2P_ERROR
}
