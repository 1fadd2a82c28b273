/*
 * Parcelable holder for one evaluation image's address, width and height. Width and height can be
 * set from ints or from strings; text that does not parse as an int gives 0. writeToParcel writes
 * url, width and height, and the private Parcel constructor reads them back in that order. That
 * constructor is reached through the CREATOR's readFromParcel.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageUrlInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 精评图片url
     */
    private String url;

    /**
     * 精评图片url
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 精评图片宽度
     */
    private int width;

    /**
     * 精评图片高度
     */
    private int height;

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Integer.parseInt neither trims nor accepts units: "320" gives 320, while " 320", "320px", ""
     * and null all throw NumberFormatException and give 0. A width of 0 can therefore also mean
     * the text was unreadable.
     */
    public void setWidthFromString(String width) {
        if (PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 5199, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.width = Integer.parseInt(width);
        } catch (NumberFormatException e) {
            this.width = 0;
        }
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Follows the same parsing rule as setWidthFromString and always overwrites the previous
     * height, with 0 on bad input.
     */
    public void setHeightFromString(String height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 5200, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.height = Integer.parseInt(height);
        } catch (NumberFormatException e) {
            this.height = 0;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5201, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Order url, width, height must match the private constructor below.
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * createFromParcel goes through readFromParcel, so the patch guard there can replace how
     * images are rebuilt.
     */
    public final static Parcelable.Creator<ImageUrlInfo> CREATOR = new Parcelable.Creator<ImageUrlInfo>() {

        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageUrlInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        public ImageUrlInfo readFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5202, new Class[]{Parcel.class}, ImageUrlInfo.class);
            if (result.isSupported) {
                return (ImageUrlInfo) result.result;
            }
            return new ImageUrlInfo(source);
        }

        @Override
        public ImageUrlInfo[] newArray(int size) {
            return arrayOf(size);
        }
        public ImageUrlInfo[] arrayOf(int size) {
            return new ImageUrlInfo[size];
        }

    };

    /**
     * Declared because the private Parcel constructor would otherwise remove the implicit no-arg
     * constructor.
     */
    public ImageUrlInfo() {
    }

    /**
     * Private, so only code inside this class, such as the CREATOR, can build an instance from a
     * parcel.
     */
    private ImageUrlInfo(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }
}
