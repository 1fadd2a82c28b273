/*
 * Holds one pick-up site for the Cart2 address list, built either from a server JSON object or
 * from a Parcel, and shown to the list through the AddressItem methods. Both constructors fill the
 * same eleven text fields, and writeToParcel writes those fields plus selected, version and
 * signature in exactly the order the Parcel constructor reads them back. The distance,
 * distanceText and showDistance fields are set from outside and are not written to the Parcel, so
 * a copy rebuilt through CREATOR holds 0, null and false for them. Each method that starts with
 * PatchProxy.proxy returns the redirect's result when it reports isSupported, and runs its own
 * body otherwise.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.utils.CartUtils;

import org.json.JSONObject;

/**
 * Cart2 自提点信息
 */
public class Cart2PickUpSite implements Parcelable, AddressItem {
    /**
     * Redirect handle passed to each PatchProxy.proxy call in the outer class; CREATOR keeps its
     * own handle.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read from the key cPickupSite, which is a different key from the pickupSiteCode key behind
     * pickupCode.
     */
    private String cPickupSiteCode; //自提点编码(cPickupSite)
    private String jurisdictionCode; //大区编码
    private String pickupCode; //自提点编码
    private String siteAddress;  //自提点地址
    private String siteName;  //自提点名称
    private String storeCode;  //门店编码
    private String type; // 自提点类型 7为物流自提点
    /**
     * Longitude and latitude stay strings exactly as read from the keys longItudeGD and
     * latItudeGD; nothing in this class parses them.
     */
    private String longitude; //自提点经度
    private String latitude; //自提点纬度
    private String openTime; //营业时间
    private String telPhone; //自提点电话
    // Set by the site query when the user's position is known: metres away and its text.
    public long distance;
    public String distanceText;
    public boolean showDistance;
    public boolean selected;
    /**
     * version starts at 0 in the JSON constructor and signature is CartUtils.formatNumber of that
     * version; both survive a Parcel round trip.
     */
    public long version;
    public String signature;

    /**
     * A missing key becomes an empty string through optString, so after this constructor the text
     * fields hold strings rather than null; json itself must not be null.
     */
    public Cart2PickUpSite(JSONObject json) {
        cPickupSiteCode = json.optString("cPickupSite");
        jurisdictionCode = json.optString("jurstCode");
        pickupCode = json.optString("pickupSiteCode");
        siteAddress = json.optString("siteAddress");
        siteName = json.optString("siteName");
        storeCode = json.optString("storeCode");
        type = json.optString("type");
        longitude = json.optString("longItudeGD");
        latitude = json.optString("latItudeGD");
        openTime = json.optString("openTime");
        telPhone = json.optString("telPhone");
        version = 0;
        signature = CartUtils.formatNumber(version, false);
        selected = false;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts values into the wrong fields.
     */
    private Cart2PickUpSite(Parcel parcel) {
        cPickupSiteCode = parcel.readString();
        jurisdictionCode = parcel.readString();
        pickupCode = parcel.readString();
        siteAddress = parcel.readString();
        siteName = parcel.readString();
        storeCode = parcel.readString();
        type = parcel.readString();
        longitude = parcel.readString();
        latitude = parcel.readString();
        openTime = parcel.readString();
        telPhone = parcel.readString();
        // selected travels as a single byte, and any nonzero byte reads back as true.
        selected = parcel.readByte() != 0;
        version = parcel.readLong();
        signature = parcel.readString();
    }

    @Override
    public String getName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15028,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The display name is the act_cart2_address_pick string resource formatted with siteName
        // and siteAddress as its two arguments.
        return TSCommonUtil.getString(R.string.act_cart2_address_pick, siteName, siteAddress);
    }

    @Override
    public String getCode() {
        // Returns the empty string for every site; no site code is exposed through AddressItem.
        return "";
    }

    public String getSiteAddress() {
        return siteAddress;
    }

    @Override
    public int getItemType() {
        // Fixed AddressItem item type 5, the same for every pick-up site.
        return 5;
    }

    public String getType() {
        return type;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * 是否是7物流自提点
     *
     * @return true or false
     */
    public boolean isExpressSite() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15029,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only a type of exactly "7" counts, so an empty or null type gives false.
        return "7".equals(getType());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect,
                false, 15030, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(this.cPickupSiteCode);
        parcel.writeString(this.jurisdictionCode);
        parcel.writeString(this.pickupCode);
        parcel.writeString(this.siteAddress);
        parcel.writeString(this.siteName);
        parcel.writeString(this.storeCode);
        parcel.writeString(this.type);
        parcel.writeString(this.longitude);
        parcel.writeString(this.latitude);
        parcel.writeString(this.openTime);
        parcel.writeString(this.telPhone);
        // Written as 1 or 0 so that the Parcel constructor's readByte() != 0 restores the flag.
        parcel.writeByte((byte) (this.selected ? 1 : 0));
        parcel.writeLong(this.version);
        parcel.writeString(this.signature);
    }

    /**
     * createFromParcel rebuilds instances through the private Parcel constructor; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<Cart2PickUpSite> CREATOR = new Creator<Cart2PickUpSite>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Cart2PickUpSite createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 15031,
                    new Class[]{Parcel.class}, Cart2PickUpSite.class);
            if (result.isSupported) {
                return (Cart2PickUpSite) result.result;
            }
            return new Cart2PickUpSite(parcel);
        }

        @Override
        public Cart2PickUpSite[] newArray(int size) {
            return new Cart2PickUpSite[size];
        }
    };

}
