/*
 * Tests LocationService and SNAddress under the test application. One test sets a new address and
 * checks three things: the service returns the same object, a registered watcher is told both the
 * new and the previous address, and the city code is that of the chosen city. The other test
 * round-trips an address through its JSON string and checks that non-JSON input gives null.
 */
package com.mivaro.service.ebuy.service.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class LocationServiceTest {

    /**
     * Builds a province, city and district chain. The city's "025" is what getCityPDCode is
     * expected to return, and the district's "0250199" is what getDistrictlesCode returns.
     */
    private static SNAddress nanjing() {
        Province province = new Province("Jiangsu", "100", "100", "", 0);
        City city = new City(province, "Nanjing", "9173", "025", "", 0);
        return new SNAddress(new District(city, "Xuanwu", "11365", "0250199", "", 0));
    }

    @Test
    public void keepsTheChosenAddressAndTellsTheWatchers() {
        LocationService service = ((TestServicesApp) RuntimeEnvironment.getApplication()).getLocationService();
        // told[0] receives the new address and told[1] the old one, in the order of the callback's
        // arguments.
        final SNAddress[] told = new SNAddress[2];
        service.addCityChangedListener(new LocationService.CityWatcher() {
            @Override
            public void onCityChanged(SNAddress address, SNAddress oldAddress) {
                told[0] = address;
                told[1] = oldAddress;
            }
        });
        // Captured before the update so that the watcher's oldAddress can be compared by identity.
        SNAddress before = service.getAddress();
        SNAddress address = nanjing();

        service.updateAddress(address);

        assertSame(address, service.getAddress());
        assertSame(address, told[0]);
        assertSame(before, told[1]);
        assertEquals("025", service.getCityPDCode());
    }

    @Test
    public void savedAddressComesBackTheSameFromItsJson() {
        SNAddress address = nanjing();
        SNAddress copy = SNAddress.getSNAddress(address.toJSONString());
        assertEquals("Nanjing", copy.getCityName());
        assertEquals("0250199", copy.getDistrictlesCode());
        assertNull(SNAddress.getSNAddress("not json"));
    }
}
