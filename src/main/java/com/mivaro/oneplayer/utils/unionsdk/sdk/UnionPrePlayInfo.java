package com.mivaro.oneplayer.utils.unionsdk.sdk;

/**
 * When the P2P part of the last play began and ended (ms).
 */
public class UnionPrePlayInfo {
    public long p2pBeginTime;
    public long p2pEndTime;
}
