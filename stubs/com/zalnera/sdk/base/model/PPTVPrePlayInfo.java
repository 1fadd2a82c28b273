package com.zalnera.sdk.base.model;

/**
 * Stand-in for the zalnera player SDK class of this name (not served by any registry):
 * the P2P start times of the last play; the stand-in runs no P2P, so both stay 0.
 */
public class PPTVPrePlayInfo {
    public long p2pBeginTime;
    public long p2pEndTime;
}
