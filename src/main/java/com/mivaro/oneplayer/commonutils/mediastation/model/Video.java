/*
 * Describes one cached video: its url, MD5-based identify, status, size and cache-finish time,
 * plus an optional back link to the owning CidInfo.
 */
package com.mivaro.oneplayer.commonutils.mediastation.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 代表一个视频
 */
public class Video {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 代表视频的地址
     */
    public String url;

    /**
     * 视频缓存完成时间戳
     */
    public long timestamp;

    /**
     * 代表视频的身份参数, 由URL的MD5生成
     */
    public String identify;

    /**
     * 视频状态
     */
    public int status;

    /**
     * 视频缓存大小 (字节)
     */
    public long fileSize;

    public CidInfo cidInfo;

    public Video(){

    }
    /**
     * Used by CidInfo.create so the video can reach its owning entry.
     */
    public Video(CidInfo info){
        cidInfo = info;
    }

    /**
     * Copies every field except cidInfo, so the target keeps its own owner. The video argument
     * must be non-null.
     */
    public void copyFrom(Video video){
        this.url = video.url;
        this.timestamp = video.timestamp;
        this.identify = video.identify;
        this.status = video.status;
        this.fileSize = video.fileSize;
    }

    public String getIdentify() {
        return identify;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26692, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Leaves cidInfo out, so printing a CidInfo does not loop back through its video.
        return "Video{" +
                "url='" + url + '\'' +
                ", timestamp=" + timestamp +
                ", identify='" + identify + '\'' +
                ", status=" + status +
                ", fileSize=" + fileSize +
                '}';
    }
}
