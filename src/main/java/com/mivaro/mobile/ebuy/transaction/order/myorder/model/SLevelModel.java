/*
 * Describes one display element with name, description, picture, link and a special flag, parsed
 * through the inherited getString helper and passed between components as a Parcelable. getPicUrl
 * adds a scheme when the picture address is read, while the Parcel holds the raw value. A rebuilt
 * object therefore adds the prefix once, not twice.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class SLevelModel extends MyOrderBaseModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String elementName;
    private String elementDesc;
    private String picUrl;
    /**
     * Public while the other fields are private, so callers read or change the link directly
     * instead of through a getter.
     */
    public String linkUrl;
    private String productSpecialFlag;

    public SLevelModel(JSONObject object) {
        elementName = getString(object, "elementName");
        elementDesc = getString(object, "elementDesc");
        picUrl = getString(object, "picUrl");
        linkUrl = getString(object, "linkUrl");
        productSpecialFlag = getString(object, "productSpecialFlag");
    }

    private SLevelModel(Parcel in) {
        elementName = in.readString();
        elementDesc = in.readString();
        picUrl = in.readString();
        linkUrl = in.readString();
        productSpecialFlag = in.readString();
    }

    public String getPicUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13183, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (picUrl != null && !picUrl.trim().equals("")) {
            return "http:" + picUrl;
        }
        return picUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13184, new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(elementName);
        dest.writeString(elementDesc);
        // The raw picUrl is written, not the getter's result, so the prefix is not doubled after
        // unparcelling.
        dest.writeString(picUrl);
        dest.writeString(linkUrl);
        dest.writeString(productSpecialFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SLevelModel> CREATOR = new Creator<SLevelModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SLevelModel createFromParcel(Parcel in) {
            // A patched creator may return its own instance; otherwise the private Parcel
            // constructor reads the five strings in the order they were written.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 13185, new Class[]{Parcel.class}, SLevelModel.class);
            if (result.isSupported) {
                return (SLevelModel) result.result;
            }
            return new SLevelModel(in);
        }

        @Override
        public SLevelModel[] newArray(int size) {
            return new SLevelModel[size];
        }
    };
}
