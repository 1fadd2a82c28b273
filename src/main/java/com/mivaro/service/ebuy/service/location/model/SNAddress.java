/*
 * Flattens an address chain into one value object: the constructors walk up from a Province, City,
 * District or Town and copy each level's name and codes, so the deepest level given decides how
 * many fields are filled. The object is stored and passed between components as JSON text; toJSON
 * and getSNAddress use the same twenty-one keys, and the Parcelable methods reuse that text.
 * correctPCDCode replaces the province, city and district codes from another address, and only
 * position and address type can be set afterwards.
 */
package com.mivaro.service.ebuy.service.location.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A full address from province down to town, with each level's name and codes, an optional
 * position and an address type (for example "gps"). It is built from the deepest Area that is
 * known and saved as JSON.
 */
public class SNAddress implements Parcelable {

    /**
     * Every field starts as "", so the levels below the Area given to a constructor stay empty
     * rather than null.
     */
    private String provinceName = "";
    private String provinceB2CCode = "";
    private String provincePDCode = "";
    private String provinceMDMCode = "";
    private String cityName = "";
    private String cityB2CCode = "";
    private String cityPDCode = "";
    private String cityMDMCode = "";
    private String districtName = "";
    private String districtB2CCode = "";
    private String districtPDCode = "";
    private String districtMDMCode = "";
    private String districtlesCode = "";
    private String townName = "";
    private String townB2CCode = "";
    private String townPDCode = "";
    private String midTownCode = "";
    private String districtstreetCode = "";
    private String longitude = "";
    private String latitude = "";
    private String addressType = "";

    /**
     * Only for getSNAddress, which fills every field from JSON.
     */
    private SNAddress() {
    }

    public SNAddress(Province province) {
        setProvince(province);
    }

    public SNAddress(City city) {
        setCity(city);
    }

    public SNAddress(District district) {
        setDistrict(district);
    }

    /**
     * A null town leaves every field empty; otherwise setDistrict fills district, city and
     * province before the town's own fields.
     */
    public SNAddress(Town town) {
        if (town == null) {
            return;
        }
        setDistrict(town.getDistrict());
        townName = town.getName();
        townB2CCode = town.getB2cCode();
        townPDCode = town.getPdCode();
        midTownCode = town.getMidTownCode();
        districtstreetCode = town.getStreetCode();
    }

    private void setProvince(Province province) {
        if (province == null) {
            return;
        }
        provinceName = province.getName();
        provinceB2CCode = province.getB2cCode();
        provincePDCode = province.getPdCode();
        provinceMDMCode = province.getMdmCode();
    }

    private void setCity(City city) {
        if (city == null) {
            return;
        }
        // Each setter fills its parent first and skips a null level, so a gap in the chain stays
        // empty: a District whose City has no Province fills city and district but leaves the
        // province fields "".
        setProvince(city.getProvince());
        cityName = city.getName();
        cityB2CCode = city.getB2cCode();
        cityPDCode = city.getPdCode();
        cityMDMCode = city.getMdmCode();
    }

    private void setDistrict(District district) {
        if (district == null) {
            return;
        }
        setCity(district.getCity());
        districtName = district.getName();
        districtB2CCode = district.getB2cCode();
        districtPDCode = district.getPdCode();
        districtMDMCode = district.getMdmCode();
        districtlesCode = district.getLesCode();
    }

    /**
     * Rebuilds an address saved by toJSONString; null for empty or broken text.
     */
    public static SNAddress getSNAddress(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed text throws JSONException, turned into null below.
            return getSNAddress(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static SNAddress getSNAddress(JSONObject json) {
        if (json == null) {
            return null;
        }
        SNAddress address = new SNAddress();
        // optString gives "" for a missing key, so text saved without some field reads back with
        // that field empty.
        address.provinceName = json.optString("provinceName");
        address.provinceB2CCode = json.optString("provinceB2CCode");
        address.provincePDCode = json.optString("provincePDCode");
        address.provinceMDMCode = json.optString("provinceMDMCode");
        address.cityName = json.optString("cityName");
        address.cityB2CCode = json.optString("cityB2CCode");
        address.cityPDCode = json.optString("cityPDCode");
        address.cityMDMCode = json.optString("cityMDMCode");
        address.districtName = json.optString("districtName");
        address.districtB2CCode = json.optString("districtB2CCode");
        address.districtPDCode = json.optString("districtPDCode");
        address.districtMDMCode = json.optString("districtMDMCode");
        address.districtlesCode = json.optString("districtlesCode");
        address.townName = json.optString("townName");
        address.townB2CCode = json.optString("townB2CCode");
        address.townPDCode = json.optString("townPDCode");
        address.midTownCode = json.optString("midTownCode");
        address.districtstreetCode = json.optString("districtstreetCode");
        address.longitude = json.optString("longitude");
        address.latitude = json.optString("latitude");
        address.addressType = json.optString("addressType");
        return address;
    }

    /**
     * The keys must match those read in getSNAddress; renaming one on either side leaves that
     * field empty when saved text is read back.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("provinceName", provinceName);
            json.put("provinceB2CCode", provinceB2CCode);
            json.put("provincePDCode", provincePDCode);
            json.put("provinceMDMCode", provinceMDMCode);
            json.put("cityName", cityName);
            json.put("cityB2CCode", cityB2CCode);
            json.put("cityPDCode", cityPDCode);
            json.put("cityMDMCode", cityMDMCode);
            json.put("districtName", districtName);
            json.put("districtB2CCode", districtB2CCode);
            json.put("districtPDCode", districtPDCode);
            json.put("districtMDMCode", districtMDMCode);
            json.put("districtlesCode", districtlesCode);
            json.put("townName", townName);
            json.put("townB2CCode", townB2CCode);
            json.put("townPDCode", townPDCode);
            json.put("midTownCode", midTownCode);
            json.put("districtstreetCode", districtstreetCode);
            json.put("longitude", longitude);
            json.put("latitude", latitude);
            // A null address type, which setAddressType accepts, removes the key instead, and it
            // reads back as "".
            json.put("addressType", addressType);
        } catch (JSONException e) {
            // put only fails on a null name, and every name here is a constant.
        }
        return json;
    }

    public String toJSONString() {
        return toJSON().toString();
    }

    /**
     * Takes the province, city and district codes of the other address (whose codes are
     * current) while keeping this address's names and street.
     */
    public void correctPCDCode(SNAddress other) {
        // A null other leaves this address unchanged; names, town fields, position and type are
        // never touched here.
        if (other == null) {
            return;
        }
        provinceB2CCode = other.provinceB2CCode;
        provincePDCode = other.provincePDCode;
        provinceMDMCode = other.provinceMDMCode;
        cityB2CCode = other.cityB2CCode;
        cityPDCode = other.cityPDCode;
        cityMDMCode = other.cityMDMCode;
        districtB2CCode = other.districtB2CCode;
        districtPDCode = other.districtPDCode;
        districtMDMCode = other.districtMDMCode;
        districtlesCode = other.districtlesCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceB2CCode() {
        return provinceB2CCode;
    }

    public String getProvincePDCode() {
        return provincePDCode;
    }

    public String getProvinceMDMCode() {
        return provinceMDMCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityB2CCode() {
        return cityB2CCode;
    }

    public String getCityPDCode() {
        return cityPDCode;
    }

    public String getCityMDMCode() {
        return cityMDMCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getDistrictB2CCode() {
        return districtB2CCode;
    }

    public String getDistrictPDCode() {
        return districtPDCode;
    }

    public String getDistrictMDMCode() {
        return districtMDMCode;
    }

    public String getDistrictlesCode() {
        return districtlesCode;
    }

    public String getDistrictstreetCode() {
        return districtstreetCode;
    }

    public String getTownName() {
        return townName;
    }

    public String getTownB2CCode() {
        return townB2CCode;
    }

    public String getTownPDCode() {
        return townPDCode;
    }

    public String getMidTownCode() {
        return midTownCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLongitude(String longitude) {
        // Null becomes "", keeping the field non-null for toJSON and callers.
        this.longitude = longitude == null ? "" : longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude == null ? "" : latitude;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    /**
     * Parcelled as its JSON text.
     */
    public static final Creator<SNAddress> CREATOR = new Creator<SNAddress>() {
        @Override
        public SNAddress createFromParcel(Parcel source) {
            // Reads the JSON text written by writeToParcel; empty or malformed text yields null.
            return getSNAddress(source.readString());
        }

        @Override
        public SNAddress[] newArray(int size) {
            return new SNAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole address goes as one string, so parcelling carries exactly the fields toJSON
        // keeps.
        dest.writeString(toJSONString());
    }
}
