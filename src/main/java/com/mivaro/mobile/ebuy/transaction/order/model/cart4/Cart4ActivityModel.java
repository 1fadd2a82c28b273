/*
 * Holds one activity tag for an item, built either from a JSON object or from a Parcel so it can
 * travel between Android components. The four text fields come from JSON, while isExposure is
 * never read from JSON and only changes through the Parcel or direct assignment. writeToParcel and
 * the Parcel constructor must keep the same field order, because Parcel data is read back by
 * position.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.cart4;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class Cart4ActivityModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String itemActivityName;
    public String itemActivityUrl;
    //单品活动标签类型
    public String itemActivityType;
    //标签图片
    public String picUrl;

    /**
     * Starts false for objects built from JSON and is carried through the Parcel as a single byte.
     */
    public boolean isExposure = false;


    /**
     * Each optString call yields an empty string for a missing key, so the fields are non-null.
     * The argument itself must be non-null, since it is dereferenced without a check.
     */
    public Cart4ActivityModel(JSONObject jsonObject) {
        itemActivityName = jsonObject.optString("itemActivityName");
        itemActivityUrl = jsonObject.optString("itemActivityUrl");
        itemActivityType = jsonObject.optString("itemActivityType");
        picUrl = jsonObject.optString("picUrl");
    }
    public Cart4ActivityModel(Parcel in) {
        itemActivityName = in.readString();
        itemActivityUrl = in.readString();
        itemActivityType = in.readString();
        picUrl = in.readString();
        // Any non-zero byte is read back as true, matching the 1 or 0 written in writeToParcel.
        isExposure = in.readByte() != 0;
    }

    public static final Creator<Cart4ActivityModel> CREATOR = new Creator<Cart4ActivityModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Cart4ActivityModel createFromParcel(Parcel in) {
            // When the proxy reports isSupported, its result is returned in place of a newly
            // unparcelled object.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 12329, new Class[]{Parcel.class}, Cart4ActivityModel.class);
            if (proxy.isSupported) {
                return (Cart4ActivityModel) proxy.result;
            }
            return new Cart4ActivityModel(in);
        }

        @Override
        public Cart4ActivityModel[] newArray(int size) {
            return new Cart4ActivityModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports isSupported, nothing is written here and the proxy handles the
        // call.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 12328, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(itemActivityName);
        dest.writeString(itemActivityUrl);
        dest.writeString(itemActivityType);
        dest.writeString(picUrl);
        // Written last so the Parcel constructor reads it last, after the four strings.
        dest.writeByte((byte) (isExposure ? 1 : 0));
    }
}
