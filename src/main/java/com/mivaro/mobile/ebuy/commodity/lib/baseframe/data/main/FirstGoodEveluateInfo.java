/*
 * Holds one featured evaluation and carries it across Android components as a Parcelable: title,
 * summary, score, image address, count, user name and tag list. writeToParcel and the CREATOR's
 * createFromParcel handle these seven values in the same order, with the tags written as a list.
 * setImageUrl is the one setter that changes its input before storing it.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class FirstGoodEveluateInfo implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 精评标题
     */
    private String title;

    /**
     * 精评概括
     */
    private String summary;

    /**
     * 精评中，买家对该商品的满意程度
     */
    private double score;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 5196, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A value that is non-empty and does not start with http gets "http:" in front, so
        // "img/a.png" becomes "http:img/a.png". A value starting with https stays unchanged
        // because it also starts with http. Null and empty values are stored as given.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")) {
            imageUrl = "http:" + imageUrl;
        }
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private int count;//数量

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5197, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeDouble(score);
        dest.writeString(imageUrl);
        dest.writeInt(count);
        dest.writeString(userName);
        // writeList writes each element with its type; a null list comes back from readArrayList
        // as null.
        dest.writeList(tags);
    }

    public static final Parcelable.Creator<FirstGoodEveluateInfo> CREATOR = new Parcelable.Creator<FirstGoodEveluateInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FirstGoodEveluateInfo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5198, new Class[]{Parcel.class}, FirstGoodEveluateInfo.class);
            if (result.isSupported) {
                return (FirstGoodEveluateInfo) result.result;
            }
            FirstGoodEveluateInfo info = new FirstGoodEveluateInfo();
            info.title = source.readString();
            info.summary = source.readString();
            info.score = source.readDouble();
            // Assigned directly, bypassing setImageUrl, so the stored text comes back exactly as
            // written, with no second prefix check.
            info.imageUrl = source.readString();
            info.count = source.readInt();
            info.userName = source.readString();
            // Reads the list that writeList produced, in the last position; the raw ArrayList is
            // assigned to the String-typed field without a check.
            info.tags = source.readArrayList(String.class.getClassLoader());
            return info;
        }

        @Override
        public FirstGoodEveluateInfo[] newArray(int size) {
            return arrayOf(size);
        }

        public FirstGoodEveluateInfo[] arrayOf(int size) {
            return new FirstGoodEveluateInfo[size];
        }
    };

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private java.util.ArrayList<String> tags;

    public java.util.ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(java.util.ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
