/*
 * Carries three strings across an Android Parcel. writeToParcel writes them in order, the Parcel
 * constructor reads them back in that same order, and CREATOR rebuilds instances for the
 * framework.
 */
package com.mivaro.mobile.snsm.host.settings.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShareBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * createFromParcel goes through create, where an installed Robust patch result takes priority
     * over the Parcel constructor.
     */
    public static final Parcelable.Creator<ShareBean> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel source) {
            return create(source);
        }

        public ShareBean create(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 18460, new Class[]{Parcel.class}, ShareBean.class);
            if (result.isSupported) {
                return (ShareBean) result.result;
            } else {
                return new ShareBean(source);
            }
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };
    private String part1;
    private String part2;
    private String part3;

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 18459, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order here must match the read order in the Parcel constructor, or the strings
        // land in the wrong fields.
        dest.writeString(this.part1);
        dest.writeString(this.part2);
        dest.writeString(this.part3);
    }

    /**
     * Reads exactly three strings, so a Parcel written with a different count or order shifts
     * every following value.
     */
    public ShareBean(Parcel in) {
        this.part1 = in.readString();
        this.part2 = in.readString();
        this.part3 = in.readString();
    }

    public ShareBean() {

    }
}
