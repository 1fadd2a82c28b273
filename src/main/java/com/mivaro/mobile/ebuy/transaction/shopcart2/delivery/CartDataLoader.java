/*
 * Starts asynchronous queries for region lists and pickup sites in the second cart step, and hands
 * each result to a DeliveryListCallback. The four region loaders build an AddressQueryTask from a
 * parent code and a level name. The levels are prov, city, area and town, and each one below the
 * first takes a code as its parent. submitCartData builds a PickUpSiteQueryTask instead. Each
 * method attaches a listener that reports either success with the returned list or failure with
 * null, then executes the task, so results reach the caller only through the callback, never as
 * return values.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.delivery;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2SwitchHelper;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.AddressQueryTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.PickUpSiteQueryTask;

import java.util.List;

/**
 * 购物车配送地址数据加载管理类
 */
public final class CartDataLoader {
    /**
     * Static redirect read by every PatchProxy.proxy call in the outer class; when a redirect
     * reports a call as supported, that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Loads the top region level, so the parent code passed to the task is empty. The useCode flag
     * is taken from the shared cart head only when queryMore is true. If queryMore is true but
     * there is no cart state or cart head, setUseCode is not called at all.
     */
    static void loadProvinces(boolean queryMore, DeliveryListCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(queryMore ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 14448, new Class[]{Boolean.TYPE, DeliveryListCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        AddressQueryTask task = new AddressQueryTask("", "prov");
        if (queryMore) {
            // Reads the cart state held by Cart2SwitchHelper at call time, not when the response
            // arrives.
            Cart2Model model = Cart2SwitchHelper.getInstance().getState();
            if (model != null && model.cartHead != null) {
                task.setUseCode(model.cartHead.isUseCode());
            }
        } else {
            // queryMore is false in this branch, so this always passes false.
            task.setUseCode(queryMore);
        }
        // The listener is attached before execute so that it is in place when the task reports its
        // result.
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask.OnResultListener
            public <T> void onResult(SuningNetTask<T> task2, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task2, result}, this, changeQuickRedirect, false, 14453, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The callback runs once for each result the task reports. Success passes getData
                // cast to a raw List with no null or element check. Failure passes null, so
                // callers must test the boolean before touching the list.
                if (result.isSuccess()) {
                    List list = (List) result.getData();
                    callback.onDeliveriesLoaded(true, list);
                } else {
                    callback.onDeliveriesLoaded(false, null);
                }
            }
        });
        task.execute();
    }

    /**
     * Same flow as loadProvinces, with provCode passed as the parent code at level city. The
     * useCode rule and the callback handling are the same.
     */
    static void loadCities(boolean queryMore, String provCode, DeliveryListCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(queryMore ? (byte) 1 : (byte) 0), provCode, callback}, null, changeQuickRedirect, true, 14449, new Class[]{Boolean.TYPE, String.class, DeliveryListCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        AddressQueryTask task = new AddressQueryTask(provCode, "city");
        // Example: queryMore true with a cart head whose isUseCode is true sends useCode true.
        // With no cart state, the flag is left as the task set it.
        if (queryMore) {
            Cart2Model model = Cart2SwitchHelper.getInstance().getState();
            if (model != null && model.cartHead != null) {
                task.setUseCode(model.cartHead.isUseCode());
            }
        } else {
            task.setUseCode(queryMore);
        }
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask.OnResultListener
            public <T> void onResult(SuningNetTask<T> task2, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task2, result}, this, changeQuickRedirect, false, 14454, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure always yields (false, null), so the callback cannot tell a failed
                // request from any other error result.
                if (result.isSuccess()) {
                    List list = (List) result.getData();
                    callback.onDeliveriesLoaded(true, list);
                } else {
                    callback.onDeliveriesLoaded(false, null);
                }
            }
        });
        task.execute();
    }

    /**
     * Third level: cityCode is the parent code and the level name is area. Everything else matches
     * the two loaders above.
     */
    static void loadAreas(boolean queryMore, String cityCode, DeliveryListCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(queryMore ? (byte) 1 : (byte) 0), cityCode, callback}, null, changeQuickRedirect, true, 14450, new Class[]{Boolean.TYPE, String.class, DeliveryListCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        AddressQueryTask task = new AddressQueryTask(cityCode, "area");
        if (queryMore) {
            Cart2Model model = Cart2SwitchHelper.getInstance().getState();
            if (model != null && model.cartHead != null) {
                task.setUseCode(model.cartHead.isUseCode());
            }
        } else {
            task.setUseCode(queryMore);
        }
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask.OnResultListener
            public <T> void onResult(SuningNetTask<T> task2, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task2, result}, this, changeQuickRedirect, false, 14455, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success passes the raw data list. Nothing here filters or sorts it before the
                // callback sees it.
                if (result.isSuccess()) {
                    List list = (List) result.getData();
                    callback.onDeliveriesLoaded(true, list);
                } else {
                    callback.onDeliveriesLoaded(false, null);
                }
            }
        });
        task.execute();
    }

    /**
     * Fourth region level: areaCode is the parent and the level name is town. The queryMore
     * handling and the callback handling are identical to the other loaders.
     */
    static void loadTowns(boolean queryMore, String areaCode, DeliveryListCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(queryMore ? (byte) 1 : (byte) 0), areaCode, callback}, null, changeQuickRedirect, true, 14451, new Class[]{Boolean.TYPE, String.class, DeliveryListCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        AddressQueryTask task = new AddressQueryTask(areaCode, "town");
        if (queryMore) {
            Cart2Model model = Cart2SwitchHelper.getInstance().getState();
            if (model != null && model.cartHead != null) {
                task.setUseCode(model.cartHead.isUseCode());
            }
        } else {
            task.setUseCode(queryMore);
        }
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask.OnResultListener
            public <T> void onResult(SuningNetTask<T> task2, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task2, result}, this, changeQuickRedirect, false, 14456, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // As in the other loaders, the list reaches the caller unchanged, or null on
                // failure.
                if (result.isSuccess()) {
                    List list = (List) result.getData();
                    callback.onDeliveriesLoaded(true, list);
                } else {
                    callback.onDeliveriesLoaded(false, null);
                }
            }
        });
        task.execute();
    }

    /**
     * Queries pickup sites for a cart and a region instead of a region list. flag is sent as the
     * string "1" or "0". specialFlag and flagUseGoodShop go to the task as booleans, and the two
     * coordinates pass through unchanged. No useCode is set on this task.
     */
    static void submitCartData(String cartNo, String prov, String city, String district, boolean flag, boolean specialFlag, String cartType, boolean flagUseGoodShop, double gdLatitude, double gdLongitude, final DeliveryListCallback callback) {
        // Primitive arguments are boxed for the proxy, with booleans as a Byte of 1 or 0, so a
        // redirect receives the values in the same order as the Class array below.
        Object[] objArr = {cartNo, prov, city, district, new Byte(flag ? (byte) 1 : (byte) 0), new Byte(specialFlag ? (byte) 1 : (byte) 0), cartType, new Byte(flagUseGoodShop ? (byte) 1 : (byte) 0), new Double(gdLatitude), new Double(gdLongitude), callback};
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14452, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class, Boolean.TYPE, Double.TYPE, Double.TYPE, DeliveryListCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: flag true and specialFlag false give the task "1" and false.
        PickUpSiteQueryTask task = new PickUpSiteQueryTask(cartNo, prov, city, district, flag ? "1" : "0", specialFlag, cartType, flagUseGoodShop, gdLatitude, gdLongitude);
        // Tags the request for statistics under the CART2 module, with this task's class name and
        // a fixed code. This runs before execute, so the tag is set before the request starts.
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, PickUpSiteQueryTask.class.getName(), "ccf-gwc2-20148", "");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask.OnResultListener
            public <T> void onResult(SuningNetTask<T> task2, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task2, result}, this, changeQuickRedirect, false, 14457, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Success and failure are reported exactly as in the region loaders, so one
                // DeliveryListCallback implementation can handle pickup-site lists as well as
                // region lists.
                if (result.isSuccess()) {
                    List list = (List) result.getData();
                    callback.onDeliveriesLoaded(true, list);
                } else {
                    callback.onDeliveriesLoaded(false, null);
                }
            }
        });
        task.execute();
    }
}
