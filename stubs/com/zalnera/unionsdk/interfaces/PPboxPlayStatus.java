package com.zalnera.unionsdk.interfaces;

/**
 * Stand-in for the zalnera player SDK class of this name (not served by any registry):
 * play states the union SDK is told about.
 */
public enum PPboxPlayStatus {
    PPBOX_CLOSED,
    PPBOX_PLAYING,
    PPBOX_BUFFERING,
    PPBOX_PAUSED
}
