package com.mivaro.oneplayer.commonutils.control.model;

/**
 * One definition (bit stream) of a video: its code, url, size and picture data.
 */
public class BitStream {
    public int code;
    public String url;
    public int itemId;
    public String itemName;
    public String cdnHost;
    public long size;
    public boolean enabled;
    public boolean drm;
    public String thumbnail;
    public int rank;
    public int width;
    public int height;
    public int bitrate;
    public String title;
    public String protocol;
    public String rid;
    public long fileSize;
    public boolean vip;
    public int frameRate;
    public String codec;
}
