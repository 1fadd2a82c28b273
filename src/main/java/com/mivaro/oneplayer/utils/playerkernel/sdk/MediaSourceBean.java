package com.mivaro.oneplayer.utils.playerkernel.sdk;

/**
 * One piece of a multi-source play.
 */
public class MediaSourceBean {
    public String url;
    public long startPos;
    public long endPos;
    public int volume;
    public float speed;
    public long duration;
}
