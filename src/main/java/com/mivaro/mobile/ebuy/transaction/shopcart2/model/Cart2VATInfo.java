/*
 * Holds the VAT invoice details for Cart2: company and bank data, registered address and phone,
 * contact data, and a four-level address with a code and a name per level. An instance comes from
 * the no-argument constructor with every text field empty, from a server JSON object, or from a
 * Parcel, and writeToParcel and the Parcel constructor share one field order. The JSON constructor
 * clears the address names when any level is flagged invalid. The check methods then read the
 * fields to report the query flag, missing bank data and which address levels are present, and
 * toJsonString maps the fields back onto request keys, several of them renamed.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.utils.CartUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cart2 增值发票信息
 */
public class Cart2VATInfo extends BaseModel2 implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String queryFlag; //查询标识
    private String comTypeFlag; //增票类型
    private String vatQualification; //增票资质
    public String orgPartyName; //单位名称
    private String partyIdType; //登记证件类型
    public String address; //单位地址
    public String regAddress; //注册地址
    public String regPhone; //注册电话
    public String bankName; //开户银行
    public String bankDepositAccount; //银行账户
    public String certNo; //纳税人识别号
    public String stateCode; //省份编码
    public String state; //省份名称
    public String cityCode; //城市编码
    public String city; //城市名称
    public String townCode; //城镇编码
    public String town; //小镇名称
    public String streetCode; //街道编码
    public String street; //街道名称
    public String consigneeName; //联系人名称
    private String contactMobile; //联系电话
    public String consigneeMobile; //手机号码
    /**
     * None of the constructors here set this flag except the Parcel one, which restores it, so a
     * fresh instance starts false.
     */
    public boolean confirmed;

    /**
     * Recreates instances through the private Parcel constructor; newArray only allocates an array
     * of nulls.
     */
    public static final Creator<Cart2VATInfo> CREATOR = new Creator<Cart2VATInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Cart2VATInfo createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 15040,
                    new Class[]{Parcel.class}, Cart2VATInfo.class);
            if (result.isSupported) {
                return (Cart2VATInfo) result.result;
            }
            return new Cart2VATInfo(parcel);
        }

        @Override
        public Cart2VATInfo[] newArray(int size) {
            return new Cart2VATInfo[size];
        }
    };

    /**
     * Sets all 22 text fields to the empty string, so the checks and toJsonString see empty values
     * instead of null; confirmed stays false.
     */
    public Cart2VATInfo() {
        vatQualification = "";
        comTypeFlag = "";
        address = "";
        bankDepositAccount = "";
        bankName = "";
        certNo = "";
        contactMobile = "";
        consigneeMobile = "";
        consigneeName = "";
        orgPartyName = "";
        partyIdType = "";
        queryFlag = "";
        regAddress = "";
        regPhone = "";
        state = "";
        stateCode = "";
        city = "";
        cityCode = "";
        town = "";
        townCode = "";
        street = "";
        streetCode = "";
    }

    /**
     * A null json returns early and leaves every text field null, unlike the no-argument
     * constructor; isQueried then gives false, isBankInfoMissing gives true and toJsonString gives
     * an empty object. Missing keys become empty strings, and several fields read renamed keys
     * such as vatQlfctStat, bankDepositAcnt, cntctMobileNum and regAddr.
     */
    public Cart2VATInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        vatQualification = json.optString("vatQlfctStat");
        comTypeFlag = json.optString("comTypeFlag");
        bankDepositAccount = json.optString("bankDepositAcnt");
        bankName = json.optString("bankName");
        certNo = json.optString("certNo");
        contactMobile = json.optString("cntctMobileNum");

        orgPartyName = json.optString("orgPartyName");
        partyIdType = json.optString("partyIdType");
        queryFlag = json.optString("queryFlag");
        regAddress = json.optString("regAddr");
        regPhone = json.optString("regPhone");

        state = json.optString("state");
        stateCode = json.optString("stateCode");
        city = json.optString("city");
        cityCode = json.optString("cityCode");
        town = json.optString("town");
        townCode = json.optString("townCode");
        street = json.optString("street");
        streetCode = json.optString("streetCode");
        consigneeMobile = json.optString("consigneeMobileNum");
        consigneeName = json.optString("consigneeName");
        address = json.optString("address");

        //地址有问题时自动剔除
        if (CartUtils.isInvalidAddress(state) || CartUtils.isInvalidAddress(city)
                || CartUtils.isInvalidAddress(town) || CartUtils.isInvalidAddress(street)) {
            // Only the four level names and the detail address are cleared; stateCode, cityCode,
            // townCode and streetCode keep their values. hasState, hasCity and hasTown therefore
            // turn false through the empty names, and getFullAddress returns the empty string.
            state = "";
            city = "";
            town = "";
            street = "";
            address = "";
        }
    }

    /**
     * Reads in the same order writeToParcel writes; reordering one side without the other shifts
     * values between fields.
     */
    private Cart2VATInfo(Parcel in) {
        comTypeFlag = in.readString();
        queryFlag = in.readString();
        bankDepositAccount = in.readString();
        bankName = in.readString();
        certNo = in.readString();
        contactMobile = in.readString();
        vatQualification = in.readString();
        orgPartyName = in.readString();
        partyIdType = in.readString();
        regAddress = in.readString();
        regPhone = in.readString();
        consigneeName = in.readString();
        consigneeMobile = in.readString();
        address = in.readString();
        stateCode = in.readString();
        state = in.readString();
        cityCode = in.readString();
        city = in.readString();
        townCode = in.readString();
        town = in.readString();
        streetCode = in.readString();
        street = in.readString();
        // confirmed comes back from a single byte, and any nonzero value means true.
        confirmed = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect,
                false, 15032, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This order is the contract with the Parcel constructor: comTypeFlag first, then the
        // other strings, with confirmed last as a byte.
        dest.writeString(comTypeFlag);
        dest.writeString(queryFlag);
        dest.writeString(bankDepositAccount);
        dest.writeString(bankName);
        dest.writeString(certNo);
        dest.writeString(contactMobile);
        dest.writeString(vatQualification);
        dest.writeString(orgPartyName);
        dest.writeString(partyIdType);
        dest.writeString(regAddress);
        dest.writeString(regPhone);
        dest.writeString(consigneeName);
        dest.writeString(consigneeMobile);
        dest.writeString(address);
        dest.writeString(stateCode);
        dest.writeString(state);
        dest.writeString(cityCode);
        dest.writeString(city);
        dest.writeString(townCode);
        dest.writeString(town);
        dest.writeString(streetCode);
        dest.writeString(street);
        dest.writeByte((byte) (confirmed ? 1 : 0));
    }

    /**
     * 查询标识是否为Y
     *
     * @return true or false
     */
    public boolean isQueried() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15033,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only an exact "Y" counts; null, empty or lowercase "y" all give false.
        return "Y".equals(queryFlag);
    }

    /**
     * 增票信息的"开票基本信息"部分缺失
     *
     * @return true or false
     */
    public boolean isBankInfoMissing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15034,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True when any of the six company and bank fields is null or empty; the contact and
        // address fields do not count. Example: everything filled except an empty
        // bankDepositAccount gives true.
        return TextUtils.isEmpty(orgPartyName) ||
                TextUtils.isEmpty(certNo) ||
                TextUtils.isEmpty(regPhone) ||
                TextUtils.isEmpty(regAddress) ||
                TextUtils.isEmpty(bankName) ||
                TextUtils.isEmpty(bankDepositAccount);
    }

    /**
     * 获取合并城市名称后的详细地址
     */
    public String getFullAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15035,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // All four names must be non-empty, otherwise the result is the empty string rather than a
        // partial address. The names are joined with no separator and the address field is not
        // appended. Example: state A, city B, town C, street D gives ABCD, while an empty street
        // gives the empty string.
        if (!TextUtils.isEmpty(state)
                && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(town)
                && !TextUtils.isEmpty(street)) {
            return state + city + town + street;
        }
        return "";
    }

    /**
     * 地址是否有省级
     *
     * @return true if not null
     */
    public boolean hasState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15036,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A level counts as present only when both its code and its name are non-empty. After the
        // invalid-address clearing in the JSON constructor the name is empty, so this returns
        // false even though stateCode keeps its value.
        return !TextUtils.isEmpty(stateCode) && !TextUtils.isEmpty(state);
    }

    /**
     * 地址是否有市级
     *
     * @return true if not null
     */
    public boolean hasCity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15037,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Same rule as hasState, applied to cityCode and city.
        return !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(city);
    }

    /**
     * 地址是否有区县级
     *
     * @return true if not null
     */
    public boolean hasTown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15038,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Same rule for the town level; there is no matching check for the street level.
        return !TextUtils.isEmpty(townCode) && !TextUtils.isEmpty(town);
    }

    /**
     * 获取JSON表示
     *
     * @return Json string
     */
    public String toJsonString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15039,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // regAddress goes out as orgAddr, regPhone as orgTeleNum, consigneeName as cntctPartyName
        // and consigneeMobile as cntctMobileNum. contactMobile, which the JSON constructor read
        // from cntctMobileNum, is not written, and neither are queryFlag, comTypeFlag,
        // vatQualification, partyIdType or confirmed. A null field removes its key through
        // JSONObject.put.
        JSONObject json = new JSONObject();
        try {
            json.put("orgPartyName", orgPartyName);
            json.put("certNo", certNo);
            json.put("orgAddr", regAddress);
            json.put("orgTeleNum", regPhone);
            json.put("bankName", bankName);
            json.put("bankDepositAcnt", bankDepositAccount);
            json.put("cntctPartyName", consigneeName);
            json.put("cntctMobileNum", consigneeMobile);
            json.put("state", state);
            json.put("city", city);
            json.put("town", town);
            json.put("street", street);
            json.put("stateCode", stateCode);
            json.put("cityCode", cityCode);
            json.put("townCode", townCode);
            json.put("streetCode", streetCode);
            json.put("address", address);
        } catch (JSONException e) {
            // The exception is only logged, and the text of whatever was put so far is still
            // returned.
            SuningLog.e(this, e);
        }
        return json.toString();
    }
}
