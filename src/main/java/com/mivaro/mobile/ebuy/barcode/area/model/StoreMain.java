/*
 * Holds one store entry from a store-list response and carries it between Android components. The
 * JSON constructor fills the fields from a response object, and parseList builds a filtered list
 * from an array of such objects. writeToParcel and the Parcel constructor copy the same eleven
 * strings in one fixed order. It also serves as an Area, exposing storeName as the name, null as
 * the first letter and 0 as the type.
 */
package com.mivaro.mobile.ebuy.barcode.area.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.location.model.Area;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 门店列表数据
 */
public class StoreMain extends Area implements Parcelable {
    /**
     * Patch hook used by every proxied method here: when PatchProxy reports a call as supported,
     * its result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String activeTitle;        //活动名称
    public String activityCode;
    public String storeCode;
    public String storeName;
    public String address;        //地址
    public String longitude;    //经度
    public String latitude;    //纬度
    public String dist;            //距离
    public String storeType;    //门店类型
    public String picUrl;

    // 默认
    public String extra = "";

    public StoreMain() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so reordering either side,
     * or adding a field to only one side, shifts every later value into the wrong field. extra
     * takes whatever was written, not its empty default.
     */
    public StoreMain(Parcel in) {
        activeTitle = in.readString();
        activityCode = in.readString();
        storeCode = in.readString();
        storeName = in.readString();
        address = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        dist = in.readString();
        storeType = in.readString();
        extra = in.readString();
        picUrl = in.readString();
    }

    public StoreMain(String storeCode) {
        this.storeCode = storeCode;
    }

    /**
     * Rebuilds instances through the Parcel constructor, and newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<StoreMain> CREATOR = new Creator<StoreMain>() {
        @Override
        public StoreMain createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3723, new Class[]{Parcel.class}, StoreMain.class);
            if (result.isSupported) {
                return (StoreMain) result.result;
            }
            return new StoreMain(in);
        }

        @Override
        public StoreMain[] newArray(int size) {
            return new StoreMain[size];
        }
    };

    /**
     * Each key is read with optString, so a missing key gives an empty string rather than an
     * exception. A null object leaves every field null, and extra is never read from JSON, so it
     * keeps its empty default.
     */
    public StoreMain(JSONObject jsonObject) {
        if (null != jsonObject) {
            longitude = jsonObject.optString("longitude");
            latitude = jsonObject.optString("latitude");
            storeName = jsonObject.optString("storeName");
            activityCode = jsonObject.optString("activityCode");
            activeTitle = jsonObject.optString("activeTitle");
            address = jsonObject.optString("address");
            storeCode = jsonObject.optString("storeCode");
            storeType = jsonObject.optString("storeType");
            dist = jsonObject.optString("dist");
            storeType = jsonObject.optString("storeType");
            picUrl=jsonObject.optString("picUrl");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3721, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order must match the Parcel constructor: nine strings, then extra in tenth
        // place and picUrl last.
        dest.writeString(activeTitle);
        dest.writeString(activityCode);
        dest.writeString(storeCode);
        dest.writeString(storeName);
        dest.writeString(address);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(dist);
        dest.writeString(storeType);
        dest.writeString(extra);
        dest.writeString(picUrl);
    }

    /**
     * Returns a new list even for a null or empty array, so the unpatched path never returns null.
     * Entries that are not JSON objects are skipped. A parsed store is kept only if storeType is
     * exactly "1", "3", "4", "5" or "15"; for input types "1", "2" and "15", the result holds two
     * stores in their input order.
     */
    public static ArrayList<StoreMain> parseList(JSONArray jsonArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, 3722, new Class[]{JSONArray.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<StoreMain> mList = new ArrayList<StoreMain>();
        if (null != jsonArray && jsonArray.length() > 0) {
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (null != jsonObject) {
                    StoreMain storeMain = new StoreMain(jsonObject);
                    // 只保留这几种门店类型
                    if ("1".equals(storeMain.storeType) || "3".equals(storeMain.storeType) || "4"
                            .equals(storeMain.storeType) || "5".equals(storeMain.storeType)
                            || "15".equals(storeMain.storeType)) {
                        mList.add(storeMain);
                    }
                }
            }
        }
        return mList;
    }

    @Override
    public String getName() {
        return storeName;
    }


    @Override
    public String getFirstLetter() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Writes storeName, the same field getName returns, so the Area name and the store name are
     * one value.
     */
    public void setName(String name) {
        storeName = name;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
