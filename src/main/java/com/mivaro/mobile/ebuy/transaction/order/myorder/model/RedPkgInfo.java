/*
 * Holds eleven share-related strings, read from JSON and passed between Android components as a
 * Parcelable. Only code in this package can build one from JSON, since that constructor is
 * package-private. The Parcel constructor reads the strings in exactly the order writeToParcel
 * writes them, so adding or moving a field means changing both methods.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class RedPkgInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The flag fields stay as raw strings; no value is interpreted anywhere in this class.
     */
    private String showShareRedPkgFlag;
    private String shareRedPkgTitle;
    private String shareRedPkgContent;
    private String shareRedPkgIconUrl;
    private String shareRedPkgTargetUrl;

    private String shareTitle;
    private String shareContent;
    private String xcxRedPkgUrl;
    private String sharePicUrl;

    private String circleShareFlag;
    private String shareRedPYQContentFlag;

    /**
     * A null object throws here, and each absent key becomes an empty string through optString.
     */
    RedPkgInfo(JSONObject object) {
        showShareRedPkgFlag = object.optString("showShareRedPkgFlag");
        shareRedPkgTitle = object.optString("shareRedPkgTitle");
        shareRedPkgContent = object.optString("shareRedPkgContent");
        shareRedPkgIconUrl = object.optString("shareRedPkgIconUrl");
        shareRedPkgTargetUrl = object.optString("shareRedPkgTargetUrl");

        shareTitle = object.optString("shareTitle");
        shareContent = object.optString("shareContent");
        xcxRedPkgUrl = object.optString("xcxRedPkgUrl");
        sharePicUrl = object.optString("sharePicUrl");

        circleShareFlag = object.optString("circleShareFlag");
        shareRedPYQContentFlag = object.optString("shareRedPYQContentFlag");
    }

    /**
     * Private so that only CREATOR rebuilds instances; the read order must match writeToParcel
     * exactly, or each field receives its neighbour's value.
     */
    private RedPkgInfo(Parcel in) {
        showShareRedPkgFlag = in.readString();
        shareRedPkgTitle = in.readString();
        shareRedPkgContent = in.readString();
        shareRedPkgIconUrl = in.readString();
        shareRedPkgTargetUrl = in.readString();
        shareTitle = in.readString();
        shareContent = in.readString();
        xcxRedPkgUrl = in.readString();
        sharePicUrl = in.readString();
        circleShareFlag = in.readString();
        shareRedPYQContentFlag = in.readString();
    }

    public String getShowShareRedPkgFlag() {
        return showShareRedPkgFlag;
    }

    public String getShareRedPkgTitle() {
        return shareRedPkgTitle;
    }

    public String getShareRedPkgContent() {
        return shareRedPkgContent;
    }

    public String getShareRedPkgIconUrl() {
        return shareRedPkgIconUrl;
    }

    public String getShareRedPkgTargetUrl() {
        return shareRedPkgTargetUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getXcxRedPkgUrl() {
        return xcxRedPkgUrl;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public String getCircleShareFlag() {
        return circleShareFlag;
    }

    public String getShareRedPYQContentFlag() {
        return shareRedPYQContentFlag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a Robust patch handles this call, the patch does the writing and the fields below are
        // not written here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13181, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes all eleven fields in a fixed order that the Parcel constructor replays; a null
        // field is written as null and read back as null.
        dest.writeString(showShareRedPkgFlag);
        dest.writeString(shareRedPkgTitle);
        dest.writeString(shareRedPkgContent);
        dest.writeString(shareRedPkgIconUrl);
        dest.writeString(shareRedPkgTargetUrl);
        dest.writeString(shareTitle);
        dest.writeString(shareContent);
        dest.writeString(xcxRedPkgUrl);
        dest.writeString(sharePicUrl);
        dest.writeString(circleShareFlag);
        dest.writeString(shareRedPYQContentFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedPkgInfo> CREATOR = new Creator<RedPkgInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public RedPkgInfo createFromParcel(Parcel in) {
            // A patched creator may supply the instance; otherwise the private Parcel constructor
            // rebuilds it from the stream.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 13182, new Class[]{Parcel.class}, RedPkgInfo.class);
            if (result.isSupported) {
                return (RedPkgInfo) result.result;
            }
            return new RedPkgInfo(in);
        }

        @Override
        public RedPkgInfo[] newArray(int size) {
            return new RedPkgInfo[size];
        }
    };
}
