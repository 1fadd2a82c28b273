/*
 * Cache entry for one cid at one ft, with instances reused through a static free list. create
 * takes an instance from acquire, attaches a new Video whose identify is the MD5 of the url, and
 * fills the fields. recycle clears it and pushes it back. poolHead and poolSize are touched only
 * under poolLock.
 */
package com.mivaro.oneplayer.commonutils.mediastation.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.encryptutils.MD5;

/**
 * 代表一次CID播放过程中的缓存信息
 */
public class CidInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cap on idle instances. Recycling when 50 are already pooled leaves the instance to the
     * garbage collector instead.
     */
    private static final int MAX_POOL_SIZE = 50;
    // 用来保护同步调用
    public static final Object poolLock = new Object();
    public String cid;
    public Video video;
    public int ft;
    // 过期时间
    public int expireTime;
    // 对象池中的下一个对象
    CidInfo next;
    // 对象池的头部
    private static CidInfo poolHead;
    private static int poolSize = 0;

    /**
     * Private, so instances come only through acquire or create.
     */
    private CidInfo() {
    }

    /**
     * 从对象池取出一个CidInfo并填充, 以URL的MD5作为视频标识
     */
    public static CidInfo create(String cid, String url, int ft, int expireTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cid, url, new Integer(ft), new Integer(expireTime)}, null, changeQuickRedirect, true, 26687, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, CidInfo.class);
        if (result.isSupported) {
            return (CidInfo) result.result;
        }
        // The Video is made fresh on every create and points back to this CidInfo, so a reused
        // instance never carries an old Video.
        final CidInfo info = acquire();
        final Video video = new Video(info);
        video.url = url;
        video.identify = MD5.md5(video.url);
        info.ft = ft;
        info.expireTime = expireTime;
        info.cid = cid;
        info.video = video;
        return info;
    }

    /**
     * 获取一个CidInfo对象
     */
    public static CidInfo acquire() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26688, new Class[0], CidInfo.class);
        if (result.isSupported) {
            return (CidInfo) result.result;
        } else {
            // Pops the head of the list under the lock. An empty pool falls through to a new
            // instance, built outside the lock.
            synchronized (CidInfo.poolLock) {
                if (CidInfo.poolHead != null) {
                    final CidInfo en = CidInfo.poolHead;
                    CidInfo.poolHead = en.next;
                    // Detaching next keeps the returned object from still linking into the pool.
                    en.next = null;
                    CidInfo.poolSize--;
                    return en;
                }
            }
            return new CidInfo();
        }
    }

    /**
     * Call only once done with this instance, since the next acquire can hand it out again.
     */
    public void recycle() {
        this.video = null;
        ft = 0;
        expireTime = 0;
        synchronized (CidInfo.poolLock) {
            if (CidInfo.poolSize < CidInfo.MAX_POOL_SIZE) {
                this.next = CidInfo.poolHead;
                CidInfo.poolHead = this;
                CidInfo.poolSize++;
            }
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26689, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "CidInfo{" +
                "cid='" + cid + '\'' +
                ", video=" + video +
                ", ft=" + ft +
                ", expireTm='" + expireTime + '\'' +
                ", next=" + next +
                '}';
    }
}
