/*
 * Lets the user pick a province, city, district and town for the address being edited, and writes
 * the pick back into the shared AddressEditModel. resolveStoredAddress starts the flow. With no
 * stored province it opens the area dialog with nothing preset. Otherwise it rebuilds the stored
 * area as an SNAddress and asks the activity's LocationService to correct it. It then opens the
 * dialog preset to the corrected address, or to the rebuilt one if none comes back. A selection in
 * the dialog goes to applySelectedAddress, which updates the model and notifies the optional
 * AddressFormCallback.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.edit;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.myebuy.address.callback.AddressFormCallback;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ClipboardHelper;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.location.view.SelectAreaDialog;

public class AreaSelectPresenter {

    /**
     * Hook for the PatchProxy check at the top of each method: when a patch reports the call as
     * supported, the patch's result is used and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    /**
     * Shared with the form: this presenter reads stored names and codes from it and overwrites
     * them after a selection.
     */
    private AddressEditModel addressHolder;
    /**
     * May stay null, and every use below checks it first.
     */
    private AddressFormCallback callback;

    public AreaSelectPresenter(SuningBaseActivity activity, AddressEditModel addressHolder) {
        this.activity = activity;
        this.addressHolder = addressHolder;
    }

    public void setCallback(AddressFormCallback callback) {
        this.callback = callback;
    }

    public void resolveStoredAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebuilding an address needs both the province name and its code, so if either is missing
        // the dialog opens with no preset.
        if (TextUtils.isEmpty(this.addressHolder.provinceName) || TextUtils.isEmpty(this.addressHolder.provinceCode)) {
            showAreaDialog(null);
            return;
        }

        // All four levels get the same timestamp, taken once here.
        long now = System.currentTimeMillis();
        Province province = new Province(
                addressHolder.provinceName, addressHolder.provinceCode, "", "", now);
        City city = new City(province, addressHolder.cityName, "", addressHolder.cityCode, "", now);
        // Only the city code goes through emptyIfNull, so a null city code reaches joinSuffix as
        // an empty string; the district code goes in as stored.
        District district = new District(city, addressHolder.districtName, "",
                ClipboardHelper.joinSuffix(emptyIfNull(addressHolder.cityCode), addressHolder.districtCode), "", now);
        Town town = new Town(district, addressHolder.townName, "", addressHolder.townCode, "", now);
        correctAddress2(new SNAddress(town));
    }

    /**
     * The dialog opens only when the location service calls back, preset to the corrected address
     * it returns.
     */
    public void correctAddress2(final SNAddress snAddress) {
        if (PatchProxy.proxy(new Object[]{snAddress}, this, changeQuickRedirect, false, 8744, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.getLocationService().correctAddress(snAddress, new LocationService.QueryAddressCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQueryResult(SNAddress address) {
                if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 8745, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null result falls back to the caller's own address, so the dialog is preset
                // either way.
                if (address != null) {
                    showAreaDialog(address);
                } else {
                    showAreaDialog(snAddress);
                }
            }
        });
    }

    private void showAreaDialog(SNAddress defaultAddress) {
        if (PatchProxy.proxy(new Object[]{defaultAddress}, this, changeQuickRedirect, false, 8741, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        SelectAreaDialog.Builder builder = new SelectAreaDialog.Builder();
        builder.setAddress(defaultAddress);
        builder.setDisplayTitle("");
        builder.setAreaType(3);
        builder.setShowLocationAddress(false);
        builder.setOnAreaSelectedListener(new SelectAreaDialog.OnAreaSelectedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAreaSelected(SNAddress address) {
                if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 8746, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                    return;
                }
                applySelectedAddress(address);
            }
        });

        // A finishing activity gets no dialog, so a callback that arrives late does not show one
        // on a closing screen.
        if (!activity.isFinishing()) {
            builder.show(activity.getFragmentManager());
        }
    }

    private void applySelectedAddress(SNAddress address) {
        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 8742, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null selection leaves the model untouched and fires no callback.
        if (address == null) {
            return;
        }

        addressHolder.provinceName = address.getProvinceName();
        addressHolder.cityName = address.getCityName();
        addressHolder.districtName = address.getDistrictName();
        addressHolder.townName = address.getTownName();

        // The province keeps its B2C code while city, district and town take PD codes, the same
        // split LocationAreaPresenter uses.
        addressHolder.provinceCode = address.getProvinceB2CCode();
        addressHolder.cityCode = address.getCityPDCode();
        addressHolder.districtCode = address.getDistrictPDCode();
        addressHolder.townCode = address.getTownPDCode();
        // The text is rebuilt before the callbacks run, so listeners see the new address text.
        addressHolder.buildAddressText();
        if (callback != null) callback.setSubmitEnabled(false);
        // the form shows the chosen area and may be saved again
        if (callback != null) callback.onAddressResolved();
    }

    /**
     * Maps null and "" to "" and returns any other string as it is.
     */
    private String emptyIfNull(String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8740, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TextUtils.isEmpty(s) ? "" : s;
    }

}
