package com.zalnera.sdk.carrieroperator;

/**
 * Stand-in for the zalnera player SDK class of this name (not served by any registry):
 * what a carrier (free data plan) check is for.
 */
public enum SourceType {
    play,
    sports_play,
    download
}
