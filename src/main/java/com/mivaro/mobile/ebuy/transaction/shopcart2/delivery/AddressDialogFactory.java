package com.mivaro.mobile.ebuy.transaction.shopcart2.delivery;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;

/**
 * The delivery package as the pages and dialogs outside it use it: the delivery checks of an
 * address, and the area lists of the address dialogs.
 */
public final class AddressDialogFactory {

    private AddressDialogFactory() {
    }

    // ---- delivery checks

    /** A check whose outcome closes the calling dialog or page. */
    public static CartActionTask createTask(SuningBaseActivity activity, Cart2Model data,
                                            CartDeliveryDialogPresenter.CartDeliveryDialogListener listener) {
        return new CartDeliveryDialogPresenter(activity, data, listener);
    }

    /** Runs the second check of the address. */
    public static void execute(Cart2DeliveryInfo info, CartActionTask task, String pageName) {
        task.checkDelivery(info, pageName);
    }

    /** Saves the address of the order first, then checks it. */
    public static CartActionTask buildActionTask(SuningBaseActivity activity, Cart2Model data,
                                                 CartDeliveryActionPresenter.DeliveryActionListener listener) {
        return submitting(new DeliveryInfoRouter(activity, data, listener));
    }

    public static void submitAddress(Cart2DeliveryInfo info, CartActionTask task, String pageName) {
        task.checkDeliveryWithStats(info, pageName);
    }

    /** An edited address is saved, then checked. */
    public static CartActionTask createEditAction(SuningBaseActivity activity, Cart2Model data,
                                                  CartDeliveryActionPresenter.DeliveryActionListener listener) {
        return submitting(new DeliveryInfoRouter(activity, data, listener));
    }

    /** A new address is saved, then checked. */
    public static CartActionTask createAddAction(SuningBaseActivity activity, Cart2Model data,
                                                 CartDeliveryActionPresenter.DeliveryActionListener listener) {
        return submitting(new DeliveryInfoRouter(activity, data, listener));
    }

    /** An address picked from the list is only checked. */
    public static CartActionTask createSelectAction(SuningBaseActivity activity, Cart2Model data,
                                                    CartDeliveryActionPresenter.DeliveryActionListener listener) {
        return new CartDeliveryActionPresenter(activity, data, listener);
    }

    /** Runs the first check (with statistics) of the address. */
    public static void show(Cart2DeliveryInfo info, CartActionTask task, String pageName) {
        task.checkDeliveryWithStats(info, pageName);
    }

    private static CartActionTask submitting(final DeliveryInfoSubmitter submitter) {
        return new CartActionTask() {
            @Override
            public void checkDeliveryWithStats(Cart2DeliveryInfo info, String pageName) {
                submitter.submit(info, pageName);
            }

            @Override
            public void checkDelivery(Cart2DeliveryInfo info, String pageName) {
                submitter.submit(info, pageName);
            }
        };
    }

    // ---- area lists (AddressDialog in dialog/ loads, the one in dialognew/ fetches)

    public static void loadProvinces(boolean newUrl, DeliveryListCallback callback) {
        CartDataLoader.loadProvinces(newUrl, callback);
    }

    public static void loadCities(boolean newUrl, String provinceCode, DeliveryListCallback callback) {
        CartDataLoader.loadCities(newUrl, provinceCode, callback);
    }

    public static void loadDistricts(boolean newUrl, String cityCode, DeliveryListCallback callback) {
        CartDataLoader.loadAreas(newUrl, cityCode, callback);
    }

    public static void loadTowns(boolean newUrl, String districtCode, DeliveryListCallback callback) {
        CartDataLoader.loadTowns(newUrl, districtCode, callback);
    }

    /** The pick-up sites of a district, in the order the server gives. */
    public static void loadStores(String cartNo, String provinceCode, String cityCode, String districtCode,
                                  boolean supportCShop, boolean supportPickUp, String centerPick,
                                  DeliveryListCallback callback) {
        CartDataLoader.submitCartData(cartNo, provinceCode, cityCode, districtCode, supportCShop, supportPickUp,
                centerPick, false, 0.0d, 0.0d, callback);
    }

    public static void fetchProvinces(boolean newUrl, DeliveryListCallback callback) {
        loadProvinces(newUrl, callback);
    }

    public static void fetchCities(boolean newUrl, String provinceCode, DeliveryListCallback callback) {
        loadCities(newUrl, provinceCode, callback);
    }

    public static void fetchDistricts(boolean newUrl, String cityCode, DeliveryListCallback callback) {
        loadDistricts(newUrl, cityCode, callback);
    }

    public static void fetchTowns(boolean newUrl, String districtCode, DeliveryListCallback callback) {
        loadTowns(newUrl, districtCode, callback);
    }

    public static void fetchStores(String cartNo, String provinceCode, String cityCode, String districtCode,
                                   boolean supportCShop, boolean supportPickUp, String centerPick,
                                   DeliveryListCallback callback) {
        loadStores(cartNo, provinceCode, cityCode, districtCode, supportCShop, supportPickUp, centerPick, callback);
    }
}
