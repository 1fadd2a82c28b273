/*
 * Holds the address form's state as public fields that callers such as AddressClipboardHelper read
 * and write directly. loadData fills it from the launching Intent, choosing between separate
 * extras and a parcelled SNReceiver by the isSelf extra. It then snapshots the loaded values into
 * a ContentValues and notifies the callback. The area text lives in a reusable StringBuilder that
 * has to be rebuilt whenever an area name changes.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.edit;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.address.modle.TagInfo;
import com.mivaro.mobile.ebuy.member.myebuy.address.callback.AddressFormCallback;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.List;

public class AddressEditModel {

    public int editState = 0;//编辑状态管理：0 新增，1 修改
    public String addressNo = "";
    public String receiverName = "";
    public String phone = "";
    /**
     * Starts null, unlike the other strings; AddressClipboardHelper sets it to empty when it
     * replaces or clears the phone.
     */
    public String hiddenPhone ;
    public String provinceCode = "";
    public String cityCode = "";
    public String districtCode = "";
    public String townCode = "";
    public String provinceName = "";
    public String cityName = "";
    public String districtName = "";
    public String townName = "";
    public String addressDetail = "";
    public String tagName;
    public boolean isPreferred;//设为默认地址
    public List<TagInfo> tagList;
    public TagInfo selectedTag;
    public boolean showDefaultOption = true;
    public AddressFormCallback callback;
    /**
     * Set by AddressClipboardHelper once its dialog has been shown; from then on the automatic
     * clipboard check does nothing.
     */
    public boolean clipboardHandled = false;
    /**
     * Set only when a clipboard result was added from the dialog; clearClipboard acts only while
     * it is true.
     */
    public boolean clipboardApplied = false;
    /**
     * 纬度
     */
    public String latitude = "";
    /**
     * 经度
     */
    public String longitude = "";
    public String remark = "";
    /**
     * Snapshot of the values as first loaded, keyed by form field; it is built in loadData and
     * nothing in this class refreshes it later.
     */
    public ContentValues values;
    /**
     * Concatenated area names, cleared and refilled in place by buildAddressText.
     */
    public StringBuilder addressBuilder = new StringBuilder();

    public String selfFlag;

    /**
     * Order matters: the chosen loader fills the fields and the area text before
     * buildContentValues reads them, and onChanged fires only after the snapshot exists. An empty
     * or missing isSelf picks the separate-extras path; any other value picks the SNReceiver path.
     */
    public void loadData(Intent intent) {
        selectedTag = new TagInfo();
        selfFlag = intent.getStringExtra("isSelf");
        if (TextUtils.isEmpty(selfFlag)) {
            loadFromNewAddress(intent);
        } else {
            loadFromEditingReceiver(intent);
        }
        buildContentValues();
        if (callback != null) {
            callback.onChanged();
        }
    }

    private void loadFromNewAddress(Intent intent) {
        // A present addrNum means an existing address is being changed, so editState becomes 1; a
        // missing or empty one gives 0.
        addressNo = intent.getStringExtra("addrNum");
        if (TextUtils.isEmpty(addressNo)) {
            editState = 0;
        } else {
            editState = 1;
        }
        tagName = intent.getStringExtra("addrTag");
        receiverName = intent.getStringExtra("cntctPointName");
        phone = intent.getStringExtra("mobileNumMain");
        intent.getStringExtra("postCde");
        // True only on an exact match with the fixed flag string; a missing extra gives false.
        isPreferred = "100000000010".equals(intent.getStringExtra("preferFlag"));
        provinceCode = intent.getStringExtra("state");
        provinceName = intent.getStringExtra("stateName");
        cityCode = intent.getStringExtra("city");
        cityName = intent.getStringExtra("cityName");
        districtCode = intent.getStringExtra("town");
        districtName = intent.getStringExtra("townName");
        townCode = intent.getStringExtra("street");
        townName = intent.getStringExtra("streetName");
        addressDetail = intent.getStringExtra("address");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        // Only the tag, name and text fields are turned from null into empty; codes, coordinates
        // and addressNo may stay null when their extras are missing. The names must be non-null
        // before buildAddressText, since appending a null String adds the text null.
        if (tagName == null) {
            tagName = "";
        }
        if (receiverName == null) {
            receiverName = "";
        }
        if (phone == null) {
            phone = "";
        }
        if (provinceName == null) {
            provinceName = "";
        }
        if (cityName == null) {
            cityName = "";
        }
        if (districtName == null) {
            districtName = "";
        }
        if (townName == null) {
            townName = "";
        }
        if (addressDetail == null) {
            addressDetail = "";
        }
        buildAddressText();
    }

    private void loadFromEditingReceiver(Intent intent) {
        tagName = intent.getStringExtra("tagName");
        // A missing edit_state extra defaults to 0, the new-address state.
        editState = intent.getIntExtra("edit_state", 0);

        SNReceiver snReceiver = intent.getParcelableExtra("editing_receiver");
        // Without a parcelled receiver, only tagName and editState change and the area text is not
        // rebuilt.
        if (snReceiver != null) {
            receiverName = snReceiver.getReceiverName();
            phone = snReceiver.getReceiverPhone();
            addressDetail = snReceiver.getAddressContent();
            addressNo = snReceiver.getAddressNo();

            provinceCode = snReceiver.getAddress().getProvinceB2CCode();
            cityCode = snReceiver.getAddress().getCityPDCode();
            districtCode = snReceiver.getAddress().getDistrictPDCode();
            townCode = snReceiver.getAddress().getTownPDCode();

            isPreferred = "100000000010".equals(snReceiver.getPreferFlag());

            provinceName = snReceiver.getAddress().getProvinceName();
            cityName = snReceiver.getAddress().getCityName();
            districtName = snReceiver.getAddress().getDistrictName();
            townName = snReceiver.getAddress().getTownName();
            buildAddressText();
            latitude = snReceiver.getLatitude();
            longitude = snReceiver.getLongitude();
        }
    }

    /**
     * Joins the four names with no separator, e.g. province A, city B and empty district and town
     * give AB.
     */
    public void buildAddressText() {
        addressBuilder.setLength(0);
        addressBuilder.append(provinceName);
        addressBuilder.append(cityName);
        addressBuilder.append(districtName);
        addressBuilder.append(townName);
    }

    public void setCallback(AddressFormCallback callback) {
        this.callback = callback;
    }

    /**
     * A null or empty tagName is stored as an empty string, and isPreferred as 1 or 0.
     */
    private void buildContentValues() {
        values = new ContentValues();
        values.put("mNameEditText", receiverName);
        values.put("mTelEditText", phone);
        values.put("mSelectDetailAddressTextView", addressBuilder.toString());
        values.put("mAddressEditText", addressDetail);
        values.put("mSetDefaultAdress", isPreferred ? "1" : "0");
        if (!TextUtils.isEmpty(tagName)) {
            values.put("tagName", tagName);
        } else {
            values.put("tagName", "");
        }

    }

    /**
     * True only when all four area names are null or empty; the codes are not checked, so codes
     * without names still count as empty.
     */
    public boolean isAreaEmpty() {
        if (!TextUtils.isEmpty(provinceName)) {
            return false;
        }
        if (!TextUtils.isEmpty(cityName)) {
            return false;
        }
        if (!TextUtils.isEmpty(districtName)) {
            return false;
        }
        if (!TextUtils.isEmpty(townName)) {
            return false;
        }
        return true;
    }

}
