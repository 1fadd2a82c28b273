package com.mivaro.mobile.yunxin.ui.album;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * Groups the media items of one folder. AlbumHelper creates each bucket, names it from the first
 * row seen for that folder, fills imageList and raises count once per item added, so count equals
 * the list size. toString prints the whole list of items.
 */
public class ImageBucket {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<ImageItem> imageList;
    public String bucketName;
    /**
     * Starts at 0 and is changed only through setCount.
     */
    private int count = 0;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        PatchProxyResult withExecute = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22793, new Class[0], String.class);
        if (withExecute.isSupported) {
            return (String) withExecute.result;
        }
        return "ImageBucket [count=" + count + ", bucketName=" + bucketName + ", imageList=" + imageList + "]";
    }

}
