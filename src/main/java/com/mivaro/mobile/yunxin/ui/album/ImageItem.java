/*
 * Describes one media entry, either an image or a video, holding its path, media store id,
 * modification timestamp, video duration and selection flag. Items order newest first, both
 * through compareTo and through the comparator in AlbumHelper.
 */
package com.mivaro.mobile.yunxin.ui.album;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageItem implements Comparable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isSelected = false;
    private Bitmap bitmap;

    private String imagePath;
    private String imageId;

    private long timestamp;
    /**
     * Only set for videos; image items keep 0.
     */
    private int duration;

    @Override
    public int compareTo(Object object) {
        // Passing anything other than an ImageItem throws ClassCastException.
        final ImageItem targetItem = (ImageItem) object;
        return compareTimestamp(targetItem);
    }

    /**
     * 以降序排序
     */
    public int compareTimestamp(ImageItem thatItem) {
        PatchProxyResult withExecute = PatchProxy.proxy(new Object[]{thatItem}, this, changeQuickRedirect, false, 22795, new Class[]{ImageItem.class}, Integer.TYPE);
        if (withExecute.isSupported) {
            return (Integer) withExecute.result;
        }
        // Subtracts this timestamp from the other one: with this at 100 and that at 250 the result
        // is 150, so this item sorts after, putting larger timestamps first.
        return (int) (thatItem.getTimestamp() - getTimestamp());
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String toString() {
        PatchProxyResult withExecute = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22794, new Class[0], String.class);
        if (withExecute.isSupported) {
            return (String) withExecute.result;
        }
        return "ImageItem [imageId=" + imageId + ", imagePath=" + imagePath + ", bitmap=" + bitmap + ", isSelected="
                + isSelected + "]";
    }
}
