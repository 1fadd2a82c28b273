/*
 * Parcelable holder for four share strings: title, url, image and content. writeToParcel writes
 * them in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two must always change together.
 */
package com.mivaro.mobile.weex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 截图分享数据model
 */
public class ShotShareModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String shareTitle;
    public String shareUrl;
    public String shareImage;
    public String shareContent;

    public ShotShareModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or reordering a field on one side
     * only would shift every later string into the wrong field.
     */
    public ShotShareModel(Parcel source) {
        shareTitle = source.readString();
        shareUrl = source.readString();
        shareImage = source.readString();
        shareContent = source.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20884, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(shareTitle);
        dest.writeString(shareUrl);
        dest.writeString(shareImage);
        dest.writeString(shareContent);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances. newArray just allocates a typed
     * array of nulls.
     */
    public static final Creator<ShotShareModel> CREATOR = new Creator<ShotShareModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ShotShareModel createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20885, new Class[]{Parcel.class}, ShotShareModel.class);
            if (result.isSupported) {
                return (ShotShareModel) result.result;
            }
            return new ShotShareModel(source);
        }

        @Override
        public ShotShareModel[] newArray(int size) {
            return new ShotShareModel[size];
        }
    };
}
