/*
 * Fills an empty address form from the device location. autoLocate does nothing once the model
 * holds any area. Otherwise it hands the LocationService's current location to a LocationResolver.
 * The resolver's listener passes a resolved address and town to applyLocation, which writes their
 * names and codes into the shared AddressEditModel and then enables submitting.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.edit;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.myebuy.address.callback.AddressFormCallback;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;

public class LocationAreaPresenter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    private AddressEditModel addressHolder;
    /**
     * Public and also settable through setCallback; it may be null, and each use checks it.
     */
    public AddressFormCallback callback;

    public LocationAreaPresenter(SuningBaseActivity activity, AddressEditModel addressHolder) {
        this.activity = activity;
        this.addressHolder = addressHolder;
    }

    public void setCallback(AddressFormCallback callback) {
        this.callback = callback;
    }

    public void autoLocate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An area that is already stored or chosen is never overwritten by the location.
        if (!addressHolder.isAreaEmpty()) return;

        LocationService locationService = activity.getLocationService();
        LocationResolver resolver = new LocationResolver();
        resolver.setCallback(new LocationResolver.OnAddressResolvedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResolved(SNAddress address, Town town) {
                if (PatchProxy.proxy(new Object[]{address, town}, this, changeQuickRedirect, false, 8749, new Class[]{SNAddress.class, Town.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both values are needed because applyLocation reads the town's name and code from
                // the town, not from the address.
                if (address != null && town != null) {
                    applyLocation(address, town);
                }
            }
        });

        EBuyLocation ebuyLocation = locationService.getLocation();
        // With no current location the resolver never starts and the form stays empty.
        if (ebuyLocation != null) {
            resolver.resolveProvince(locationService, ebuyLocation);
        }
    }

    /**
     * Precondition: town must be non-null whenever address is. Only a null address is screened
     * here; a null town throws NullPointerException when its name is read.
     */
    public void applyLocation(SNAddress address, Town town) {
        if (PatchProxy.proxy(new Object[]{address, town}, this, changeQuickRedirect, false, 8748, new Class[]{SNAddress.class, Town.class}, Void.TYPE).isSupported) {
            return;
        }
        if (address == null) {
            return;
        }

        addressHolder.provinceName = address.getProvinceName();
        addressHolder.cityName = address.getCityName();
        addressHolder.districtName = address.getDistrictName();
        addressHolder.townName = town.getName();

        // Same code split as the area dialog path: the B2C code for the province and PD codes
        // below it, with the town's code taken from the Town itself.
        addressHolder.provinceCode = address.getProvinceB2CCode();
        addressHolder.cityCode = address.getCityPDCode();
        addressHolder.districtCode = address.getDistrictPDCode();
        addressHolder.townCode = town.getPdCode();
        addressHolder.buildAddressText();
        if (callback != null) {
            callback.setSubmitEnabled(true);
        }
    }
}
