/*
 * Keeps the cached shop point and one-hour delivery data and picks one of three cached one-hour
 * results, gps, init or address. The choice depends on two boolean flags in the
 * "shop_one_hour_gps" preferences and on the user's selected or stored receiver. Each result is
 * kept as JSON in its own SharedPreferences file and as a static bean; initOneHourBeans loads the
 * beans from those files once, and clearSPLocalShopOneHour nulls a bean and wipes its file
 * together. requestShopOneHour turns a receiver into query inputs and runs the query task, which
 * reads feature switches, loads the caches, drops the address cache, releases pending completion
 * listeners and posts a ShopOneHourEvent. The city watcher reacts to address changes by updating
 * the flags, clearing caches and either posting that event or requesting again for the selected
 * receiver.
 */
package com.mivaro.mobile.shoppoint;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.bean.shop.ShopOneHourEvent;
import com.mivaro.mobile.bean.shop.ShopPointBean;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShopPointHelper {

    /**
     * Read by each method through PatchProxy.proxy; when the returned result reports isSupported,
     * the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Total address of the selected receiver as last seen by isSnReceiverChanged; an empty value
     * means no receiver was recorded, so the next receiver seen counts as a change.
     */
    private static String lastAddress = "";

    private static long initTime;

    /**
     * Reads the encrypted receiver JSON stored under the customer-prefixed key, decrypts it, drops
     * the prefix and parses it. An empty stored value gives null without decrypting, and any
     * exception while decrypting, cutting or parsing is logged and also gives null.
     */
    private static SNReceiver loadReceiver(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 16909, new Class[]{String.class}, SNReceiver.class);
        if (result.isSupported) {
            return (SNReceiver) result.result;
        }
        SNReceiver receiver = null;
        String json = SuningSP.getInstance().getPreferencesVal(buildReceiverSpKey(key), "");
        if (!TextUtils.isEmpty(json)) {
            try {
                json = PBECoder.decrypty("PBE_PASSWORD_PLACEHOLDER", json);
                // the decrypted value carries an 8-character prefix before the receiver JSON
                json = json.substring(8);
                receiver = SNReceiver.getSNReceiver(json);
            } catch (Exception e) {
                SuningLog.e("get sp receiver err " + e.toString());
                return null;
            }
        }
        return receiver;
    }

    /**
     * Prefixes the key with the logged-in customer number so each account has its own entry; for
     * example "selected_new_receiver" becomes that number followed by "selected_new_receiver".
     * Without a user service the key is returned unchanged.
     */
    private static String buildReceiverSpKey(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 16910, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        UserService userService = (UserService) Module.getService("user");
        if (userService != null) {
            key = userService.getLoginCustNum() + key;
        }
        return key;
    }

    /**
     * Parses the "shop_point_data" JSON from the "shop_point_sp" file into a ShopPointBean. When a
     * callback is given it receives the same value that is returned: the bean, or null when the
     * stored string is empty or a JSONException is thrown.
     */
    public static ShopPointBean getLocalShopPoint(Context context, ShopPointCallback callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 16911, new Class[]{Context.class, ShopPointCallback.class}, ShopPointBean.class);
        if (result.isSupported) {
            return (ShopPointBean) result.result;
        }
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences preferences = context.getSharedPreferences("shop_point_sp", 0);
        String shopPointJson = preferences.getString("shop_point_data", "");
        SuningLog.w(" --- ShopPointHelper", "-----getLocalShopPoint----  getLocalShopPoint SP -----json  ----->   " + shopPointJson);
        if (!TextUtils.isEmpty(shopPointJson)) {
            try {
                JSONObject shopPointObj = new JSONObject(shopPointJson);
                ShopPointBean shopPointBean = new ShopPointBean(shopPointObj);
                if (callback != null) {
                    callback.onShopPoint(shopPointBean);
                }
                return shopPointBean;
            } catch (JSONException e) {
                if (callback != null) {
                    callback.onShopPoint(null);
                }
            }
        } else if (callback != null) {
            callback.onShopPoint(null);
        }
        return null;
    }

    /**
     * Both flags are refreshed from the "shop_one_hour_gps" preferences on every getOneHourType
     * call; isGps is also set by the city watcher before it saves the flag.
     */
    private static boolean isInit;
    private static boolean isGps;

    /**
     * In-memory copies of the three cached results, filled only by initOneHourBeans and set back
     * to null by clearSPLocalShopOneHour for the matching type.
     */
    private static ShopOneHourBean gpsOneHour;
    private static ShopOneHourBean initOneHour;
    private static ShopOneHourBean addressOneHour;


    /**
     * The type last served by getLocalShopOneHour, or "" when nothing matched; initOneHourBeans
     * also sets it to "address" when an address cache is loaded.
     */
    private static String lastOneHourType = "";

    /**
     * Hands the in-memory bean for the resolved type to the callback synchronously, before
     * returning. The preferences are not read here, so the bean is null until initOneHourBeans has
     * loaded it. Nothing happens when the context or the callback is null.
     */
    public static void getLocalShopOneHour(Context context, OneHourCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 16915, new Class[]{Context.class, OneHourCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(" --- ShopPointHelper", "-----getLocalShopOneHour----------------OneHourBean----------mContext--->" + context);
        if (context != null && callback != null) {
            String oneHourType = getOneHourType(context);
            if ("gps".equals(oneHourType)) {
                ShopOneHourBean bean = gpsOneHour;
                callback.onShopOneHour(bean);
                lastOneHourType = "gps";
                SuningLog.e(" --- ShopPointHelper", "-----getLocalShopOneHour----------------gps OneHourBean---> " + (bean != null ? bean.toJsonString() : null));
            } else if ("init".equals(oneHourType)) {
                ShopOneHourBean bean = initOneHour;
                callback.onShopOneHour(bean);
                lastOneHourType = "init";
                SuningLog.e(" --- ShopPointHelper", "-----getLocalShopOneHour----------------Init OneHourBean---> " + (bean != null ? bean.toJsonString() : null));

            } else if ("address".equals(oneHourType)) {
                ShopOneHourBean bean = addressOneHour;
                callback.onShopOneHour(bean);
                lastOneHourType = "address";
                SuningLog.e(" --- ShopPointHelper", "-----getLocalShopOneHour----------------address OneHourBean---> " + (bean != null ? bean.toJsonString() : null));
            } else {
                callback.onShopOneHour(null);
                SuningLog.e(" --- ShopPointHelper", "-----getLocalShopOneHour----------------Nothing OneHourBean---> " + oneHourType);
                lastOneHourType = "";
            }
        }
    }

    /**
     * Unlike getLocalShopOneHour, reads the raw JSON straight from preferences for the resolved
     * type. "Nothing" yields "" because getSPLocalShopOneHourJson has no file for that type.
     */
    public static String getLocalShopOneHourJson(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16917, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String oneHourType = getOneHourType(context);
        String spLocalShopOneHourJson = getSPLocalShopOneHourJson(context, "", oneHourType);
        SuningLog.e(" --- ShopPointHelper", "-----getLocalShopOneHour----  getLocalShopOneHourJson-------> " + oneHourType + " ----- " + spLocalShopOneHourJson);
        return spLocalShopOneHourJson;

    }

    /**
     * Each later check overrides the earlier one: "Nothing", then "init" while the "first" flag is
     * false, then "gps" when the gps flag is true, then "address" when a receiver is found. For
     * example, with gps true, first false and no receiver the result is "gps"; with gps false and
     * first true it is "Nothing". It also updates the static isGps and isInit fields.
     */
    private static String getOneHourType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16918, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        isGps = getIsGPSInSp(context, "gps");
        isInit = !getIsGPSInSp(context, "first");
        String oneHourType = "Nothing";
        if (isInit) {
            oneHourType = "init";
        }
        if (isGps) {
            oneHourType = "gps";
        }
        UserService userService = (UserService) Module.getService("user");
        if (userService != null) {
            // When a user service exists but the user is not logged in and no receiver is
            // selected, the stored receiver is not consulted and the type stays as set by the
            // flags.
            if (userService.getSelectedReceiver() != null) {
                oneHourType = "address";

            } else if (userService.isLogin()) {
                SNReceiver receiver = loadReceiver("selected_new_receiver");
                if (receiver != null) {
                    oneHourType = "address";

                }
                SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour----getOneHourType--------------selected_new_receiver---> " + receiver);
            }
            SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour----getOneHourType--------------getSelectedReceiver---> " + userService.isLogin() + "  " + userService.getSelectedReceiver());
        } else {
            // With no user service at all, the stored receiver alone decides whether the type
            // becomes "address".
            SNReceiver receiver = loadReceiver("selected_new_receiver");
            if (receiver != null) {
                oneHourType = "address";

            }
            SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour----getOneHourType--------------selected_new_receiver---> " + (receiver));
        }
        return oneHourType;

    }

    /**
     * Only a non-null receiver leads to a query. A null receiver with isSync set answers the
     * callback with null at once; a null receiver without isSync falls back to the cached result
     * through getLocalShopOneHour.
     */
    public static void requestShopOneHour(final Context context, SNReceiver receiver, boolean isSync, OneHourCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, receiver, new Byte(isSync ? (byte) 1 : (byte) 0), callback}, null, changeQuickRedirect, true, 16919, new Class[]{Context.class, SNReceiver.class, Boolean.TYPE, OneHourCallback.class}, Void.TYPE).isSupported) {
            return;
        } else if (receiver != null) {
            SNAddress address = receiver.getAddress();
            String longitude = receiver.getLongitude();
            String latitude = receiver.getLatitude();
            String totalAddr = receiver.getTotalAddress();
            String jurst = receiver.getAddressNo();
            // receiver.getAddress() must not be null here, because it is dereferenced for the
            // province and city codes.
            String snpcode = address.getProvincePDCode();
            String cncode = address.getCityPDCode();
            String jurstCode = receiver.getJurstCode();
            String jurst32 = "";
            // Takes the first five characters only when the code has at least seven; for example
            // "1234567" gives "12345", while a shorter or empty code leaves "".
            if (!TextUtils.isEmpty(jurstCode) && jurstCode.length() >= 7) {
                jurst32 = jurstCode.substring(0, 5);
            }

            // Removes every occurrence of the base_shop_str_quanqu resource text from the total
            // address before it is checked and encoded.
            if (totalAddr != null && totalAddr.contains(context.getString(R.string.base_shop_str_quanqu))) {
                totalAddr = totalAddr.replace(context.getString(R.string.base_shop_str_quanqu), "");
            }

            // The page is "address" when the cleaned address is non-empty, and the URL-encoded
            // form then replaces the plain text; otherwise it stays "gps" and totalAddr is passed
            // as is.
            String pageName = "gps";
            if (!TextUtils.isEmpty(totalAddr)) {
                pageName = "address";
                totalAddr = URLEncoder.encode(totalAddr);
            }

            // The flag is cleared before the call, so a single request takes the once variant,
            // which skips the completion and event steps.
            if (queryOnce) {
                queryOnce = false;
                queryOneHourTaskOnce(context, longitude, latitude, totalAddr, jurst, snpcode, cncode, jurst32, jurstCode, "58", "android", getAppVersion(context), pageName, callback);
            } else {
                queryOneHourTask(context, longitude, latitude, totalAddr, jurst, snpcode, cncode, jurst32, jurstCode, "58", "android", getAppVersion(context), pageName, callback);
            }
        } else if (isSync) {
            if (callback != null) {
                callback.onShopOneHour((null));
            }

        } else {
            getLocalShopOneHour(context, callback);
        }

    }

    /**
     * Runs the query setup: it reads both switches, loads the preference caches into memory once,
     * drops the address cache, marks completion so pending listeners are served, and posts a
     * ShopOneHourEvent when the page is "address".
     */
    private static void queryOneHourTask(final Context context, final String longitude, final String latitude, final String totalAddr, final String jurst, final String snpcode,
                                         final String cncode, final String jurst32, final String jurstCode, final String subSystemCode, final String
                                                 platform, final String appVersion, final String pageName, OneHourCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, longitude, latitude, totalAddr, jurst, snpcode, cncode, jurst32, jurstCode, subSystemCode, platform, appVersion, pageName, callback}, null, changeQuickRedirect, true, 16921, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String
                .class, String.class, String.class, String.class, String.class, String.class, String.class, OneHourCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // getSwitch clears caches when a switch is off, so calling it before initOneHourBeans
        // keeps disabled caches from being loaded into memory.
        final boolean oneHourByAddr = getSwitch(context, "lookfor1timedizhi");
        final boolean oneHourByGps = getSwitch(context, "lookfor1timegps");
        SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour----queryOneHourTask--------------gpsSwitch---> " + oneHourByGps);
        SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour----queryOneHourTask--------------addressSwitch---> " + oneHourByAddr);
        initOneHourBeans(context);
        // Runs after initOneHourBeans, so an address bean just loaded from preferences is nulled
        // again along with its file.
        clearSPLocalShopOneHour(context, "address");
        // The listener hand-off runs for both page types; only the event below depends on the page
        // being "address".
        onEnterAppShopOneHourCompleted(context, false, 3, "address".equals(pageName));
        if ("address".equals(pageName)) {
            postShopOneHourEvent(false, 3);
        }
    }

    private static boolean queryOnce = false;

    /**
     * Same setup as queryOneHourTask, but without the completion hand-off and without posting an
     * event.
     */
    private static void queryOneHourTaskOnce(final Context context, final String longitude, final String latitude, final String totalAddr, final String jurst, final String snpcode,
                                             final String cncode, final String jurst32, final String jurstCode, final String subSystemCode, final String
                                                     platform, final String appVersion, final String pageName, OneHourCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, longitude, latitude, totalAddr, jurst, snpcode, cncode, jurst32, jurstCode, subSystemCode, platform, appVersion, pageName, callback}, null, changeQuickRedirect, true, 16922, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String
                .class, String.class, String.class, String.class, String.class, String.class, String.class, OneHourCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final boolean oneHourByAddr = getSwitch(context, "lookfor1timedizhi");
        final boolean oneHourByGps = getSwitch(context, "lookfor1timegps");
        SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour----queryOneHourTaskOnce--------------gpsSwitch---> " + oneHourByGps);
        SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour----queryOneHourTaskOnce--------------addressSwitch---> " + oneHourByAddr);
        initOneHourBeans(context);
        clearSPLocalShopOneHour(context, "address");
    }

    /**
     * Guarded by oneHourInitialized, so the loading runs on the first call only. Each of the three
     * caches is parsed into its bean when its JSON is non-empty; a parse failure leaves that bean
     * as it was. A successful address load also sets lastOneHourType to "address".
     */
    private static void initOneHourBeans(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16924, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        String oneHourJson;
        if (!oneHourInitialized) {
            oneHourInitialized = true;
            SuningLog.w(" --- ShopPointHelper", "-------------------------------------------  " + "initOneHourBean---" + " ----   ---> " + "");

            // The prefix is empty, so each lookup key is the type name itself, for example key
            // "gps" in the "shop_one_hour_sp_gps" file.
            oneHourJson = getSPLocalShopOneHourJson(context, "", "gps");
            if (!TextUtils.isEmpty(oneHourJson)) {

                try {
                    JSONObject obj = new JSONObject(oneHourJson);
                    gpsOneHour = new ShopOneHourBean(obj);
                } catch (Exception e) {
                    // malformed cache is ignored
                }
            }

            oneHourJson = getSPLocalShopOneHourJson(context, "", "init");
            if (!TextUtils.isEmpty(oneHourJson)) {

                try {
                    JSONObject obj = new JSONObject(oneHourJson);
                    initOneHour = new ShopOneHourBean(obj);
                } catch (Exception e) {

                }
            }

            oneHourJson = getSPLocalShopOneHourJson(context, "", "address");
            if (!TextUtils.isEmpty(oneHourJson)) {
                try {
                    JSONObject obj = new JSONObject(oneHourJson);
                    addressOneHour = new ShopOneHourBean(obj);
                    lastOneHourType = "address";
                } catch (Exception e) {

                }
            }

            // May set the "first" flag to true, which moves getOneHourType away from "init" on
            // later calls.
            checkLocationChanged(context);
        }
    }

    /**
     * oneHourInitialized guards the one-time load in initOneHourBeans; oneHourCompleted is set to
     * true once onEnterAppShopOneHourCompleted has run.
     */
    private static boolean oneHourInitialized = false;
    private static boolean oneHourCompleted = false;

    /**
     * Returns whether the "first" flag was false when read. In that case, if the location service
     * has both an address and a location and their province, city or district names differ, it
     * writes "first" as true. For example, with "first" false and a different city it writes true
     * but still returns true.
     */
    private static boolean checkLocationChanged(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16925, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isFirst = !getIsGPSInSp(context, "first");
        if (isFirst) {
            LocationService locationService = (LocationService) Module.getService("location");
            if (locationService != null) {
                EBuyLocation location = locationService.getLocation();
                SNAddress address = locationService.getAddress();
                if (location != null && address != null) {
                    if (address.getProvinceName().equals(location.province) && (address.getCityName().equals(location.cityName)) && (address.getDistrictName().equals(location.district))) {

                    } else {
                        saveIsGPS2SP(Module.getApplication(), "first", true);
                    }
                }
            }
        }

        return isFirst;
    }

    /**
     * Listeners waiting for the one-hour result; onEnterAppShopOneHourCompleted serves each one
     * once and then empties the list.
     */
    private static ArrayList<OneHourCompletedListener> pendingListeners;

    /**
     * Under the class lock, marks completion and, if listeners are pending, reads the local
     * one-hour bean and the local shop point and passes both to every pending listener.
     */
    private static void onEnterAppShopOneHourCompleted(final Context context, final boolean success, int type, boolean isAddress) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(success ? (byte) 1 : (byte) 0), type, new Byte(isAddress ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16927, new Class[]{Context.class, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (ShopPointHelper.class) {
            SuningLog.w(" --- ShopPointHelper", "-----" + "ShopOneHourTask" + "----  " + "onEnterAppShopOneHourCompleted" + "--- " + "----success----------Listener->" + " " + pendingListeners + " -- " + (pendingListeners != null ? pendingListeners.size() : 0));
            oneHourCompleted = true;
            if (pendingListeners != null && pendingListeners.size() > 0) {
                // getLocalShopOneHour calls this callback before returning, so the listener loop
                // runs while the class lock is still held. With a null context the callback is
                // never called and the listeners stay pending.
                getLocalShopOneHour(context, new OneHourCallback() {
                    @Override
                    public void onShopOneHour(ShopOneHourBean oneHourBean) {
                        if (PatchProxy.proxy(new Object[]{oneHourBean}, this, changeQuickRedirect, false, 16945, new Class[]{ShopOneHourBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (pendingListeners != null) {
                            // The shop point is read once and the same instance is given to every
                            // listener.
                            ShopPointBean shopPoint = getLocalShopPoint(context, (ShopPointCallback) null);
                            Iterator iterator = pendingListeners.iterator();

                            while (iterator.hasNext()) {
                                OneHourCompletedListener item = (OneHourCompletedListener) iterator.next();
                                item.onCompleted(shopPoint, oneHourBean);
                                SuningLog.i(" --- ShopPointHelper", "-----ShopOneHourTask----  onEnterAppShopOneHourCompleted--- ----item---> ");
                            }

                            // Clearing after the loop means each listener is called once per
                            // completion.
                            pendingListeners.clear();
                        }

                    }
                });
            }
        }

    }

    /**
     * Receives the local shop point and one-hour result once the one-hour setup has completed.
     */
    public interface OneHourCompletedListener {
        void onCompleted(ShopPointBean shopPointBean, ShopOneHourBean oneHourBean);
    }

    /**
     * Wraps the flag and type in a ShopOneHourEvent and posts it on the event bus; each caller
     * shown here passes false and 3.
     */
    private static void postShopOneHourEvent(boolean success, int type) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), type}, null, changeQuickRedirect, true, 16928, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            SuningLog.e(" --- ShopPointHelper", "-----" + "ShopOneHourTask" + "----- -" + "ShopOneHourEvent" + "--- ----EventBus---send--> " + success + "  type=  " + type + "    -----------------------------------////////-");
            EventBusProvider.postEvent(new ShopOneHourEvent(success, type));
        }
    }

    /**
     * Receives the cached shop point, or null when none could be read.
     */
    public interface ShopPointCallback {
        void onShopPoint(ShopPointBean pointBean);
    }

    /**
     * Receives the cached one-hour bean for the resolved type, or null.
     */
    public interface OneHourCallback {
        void onShopOneHour(ShopOneHourBean oneHourBean);
    }

    /**
     * Handles a city change. Note that addressType is read from oldAddress and addressType1 from
     * newAddress, so isThisGps describes the old address and isOldGps the new one. A changed
     * receiver drops the address cache and is handled below. Otherwise the update is skipped when
     * nothing relevant moved, and in all other cases the init cache is dropped, "first" is set and
     * an event is posted.
     */
    private static LocationService.CityWatcher cityWatcher = new LocationService.CityWatcher() {
        @Override
        public void onCityChanged(SNAddress oldAddress, SNAddress newAddress) {
            if (PatchProxy.proxy(new Object[]{oldAddress, newAddress}, this, changeQuickRedirect, false, 16946, new Class[]{SNAddress.class, SNAddress.class}, Void.TYPE).isSupported) {
                return;
            }

            String json0 = newAddress.toJSONString();
            String jsonAddr = oldAddress.toJSONString();
            String addressType1 = newAddress.getAddressType();
            String addressType = oldAddress.getAddressType();
            SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour ----  onCityChanged---old------//////////////////-----> " + addressType1 + "  " + json0);
            SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour ----  onCityChanged---new-----//////////////////-----> " + addressType + "  " + jsonAddr);

            // An old address of type "address_need_correct" stops all handling for this change.
            if ("address_need_correct".equals(addressType)) {
                SuningLog.w(" --- ShopPointHelper", "-----ShopOneHour ----   onCityChanged--------------地址校验  ------------------------" + "return-> " + "");
            } else {
                if (initTime == 0L) {
                    SuningLog.w(" --- ShopPointHelper", "-----ShopOneHour ----  onCityChanged---------------未初始化--------------------------------------" + "return-> " + initTime);
                }

                // isSnReceiverChanged also records the current address, so it must be called only
                // once per event, or the second call would report no change.
                boolean oneHourChanged1 = ShopPointHelper.isSnReceiverChanged();
                if (oneHourChanged1) {
                    ShopPointHelper.clearSPLocalShopOneHour(Module.getApplication(), "address");
                }

                boolean isThisGps = "gps".equals(addressType);
                boolean isOldGps = "gps".equals(addressType1);
                isGps = isThisGps;
                // The gps flag is always saved from the old address type before the branches
                // decide what else to do.
                saveIsGPS2SP(Module.getApplication(), "gps", isGps);
                if (!oneHourChanged1) {
                    // checkLocationChanged is true while "first" was false, and may itself write
                    // "first". Example: "first" false and both types "gps" returns early; with
                    // "first" true, old type "gps" and new type "address" the gps states differ,
                    // so the caches are reset below.
                    if (checkLocationChanged(Module.getApplication())) {
                        if (isThisGps && isOldGps) {
                            SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour ----  onCityChanged---SNAddress---- 配送地址未变动  不更新-  init==gps----- return -> " + addressType);
                            return;
                        }
                    } else if (isThisGps == isOldGps) {
                        SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour ----  onCityChanged---SNAddress---- 配送地址未变动  不更新----同区切换----- return -> " + addressType);
                        return;
                    }

                    // Dropping the init cache and setting "first" moves getOneHourType off "init"
                    // before listeners react to the posted event.
                    ShopPointHelper.clearSPLocalShopOneHour(Module.getApplication(), "init");
                    ShopPointHelper.saveIsGPS2SP(Module.getApplication(), "first", true);
                    ShopPointHelper.postShopOneHourEvent(false, 3);
                    SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour ----  onCityChanged---gps---- 切换  数据   ---->" + " " + addressType);
                } else {
                    SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour ----  onCityChanged---SNAddress---- 配送地址  变动   ---->" + " ");
                    UserService userService = (UserService) Module.getService("user");
                    if (userService != null) {
                        // With a selected receiver, the flags are set to non-gps and a new query
                        // is run for that receiver; isSync false and a null callback still reach
                        // the query because the receiver is non-null.
                        if (userService.getSelectedReceiver() != null) {
                            ShopPointHelper.saveIsGPS2SP(Module.getApplication(), "gps", false);
                            ShopPointHelper.saveIsGPS2SP(Module.getApplication(), "first", true);
                            SNReceiver receiver = userService.getSelectedReceiver();
                            SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour ----  onCityChanged---upgrade ---->>>---->" + " " + receiver.toJSONString());
                            ShopPointHelper.requestShopOneHour(Module.getApplication(), receiver, false, (OneHourCallback) null);
                        } else {
                            // Without a selected receiver, both init and address caches are
                            // dropped and only the event tells listeners to refresh.
                            ShopPointHelper.saveIsGPS2SP(Module.getApplication(), "gps", isGps);
                            ShopPointHelper.saveIsGPS2SP(Module.getApplication(), "first", true);
                            ShopPointHelper.clearSPLocalShopOneHour(Module.getApplication(), "init");
                            ShopPointHelper.clearSPLocalShopOneHour(Module.getApplication(), "address");
                            ShopPointHelper.postShopOneHourEvent(false, 3);
                        }
                    } else {
                        SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour ----  onCityChanged---userService---- null-->" + " ");
                    }
                }

                SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour ---- ------------CityWatcher--------- end -----------===========////////////////=-> ");
            }
        }
    };

    /**
     * With a selected receiver, reports a change when no address was recorded or when the new
     * total address differs, then records it; without one, reports a change only if an address was
     * recorded, then resets it to "". Without a user service it returns false and keeps
     * lastAddress. Example: "" then "A" gives true; "A" again gives false.
     */
    private static boolean isSnReceiverChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16931, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isChanged = false;
        UserService userService = (UserService) Module.getService("user");
        if (userService != null) {
            if (userService.getSelectedReceiver() != null) {
                SNReceiver receiver = userService.getSelectedReceiver();
                String address = receiver.getTotalAddress();
                if (TextUtils.isEmpty(lastAddress)) {
                    isChanged = true;
                } else {
                    isChanged = !lastAddress.equals(address);
                }

                lastAddress = address;
            } else {
                isChanged = !TextUtils.isEmpty(lastAddress);
                lastAddress = "";
            }
        }

        SuningLog.e(" --- ShopPointHelper", "-----ShopOneHour ------------isSnReceiver Changed---------------> " + isChanged + " ---- " + lastAddress);
        return isChanged;

    }


    /**
     * Nulls the in-memory bean and clears every key in that type's file; apply writes in the
     * background. A null context or a type other than gps, address or init changes nothing, not
     * even the bean.
     */
    public static void clearSPLocalShopOneHour(Context context, String type) {
        if (PatchProxy.proxy(new Object[]{context, type}, null, changeQuickRedirect, true, 16934, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i(" --- ShopPointHelper", "-----ShopOneHour ----  onCityChanged---SNReceiver---- null----clearSPLocalShopOneHour-->" + " " + type);
        if (context != null) {
            if ("gps".equals(type)) {
                gpsOneHour = null;
                SharedPreferences preferences = context.getSharedPreferences("shop_one_hour_sp_gps", 0);
                preferences.edit().clear().apply();
            } else if ("address".equals(type)) {
                addressOneHour = null;
                SharedPreferences preferences = context.getSharedPreferences("shop_one_hour_sp", 0);
                preferences.edit().clear().apply();
            } else if ("init".equals(type)) {
                initOneHour = null;
                SharedPreferences preferences = context.getSharedPreferences("shop_one_hour_sp_init", 0);
                preferences.edit().clear().apply();
            }
        }
    }

    /**
     * Maps gps to "shop_one_hour_sp_gps", address to "shop_one_hour_sp" and init to
     * "shop_one_hour_sp_init", reading key perCustom plus type; for example, an empty prefix with
     * "init" reads key "init". A null context or any other type gives "".
     */
    private static String getSPLocalShopOneHourJson(Context context, String perCustom, String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, perCustom, type}, null, changeQuickRedirect, true, 16935, new Class[]{Context.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (context == null) {
            return "";
        }else if ("gps".equals(type)) {
            SharedPreferences preferences = context.getSharedPreferences("shop_one_hour_sp_gps", 0);
            return preferences.getString(perCustom + type, "");
        } else if ("address".equals(type)) {
            SharedPreferences preferences = context.getSharedPreferences("shop_one_hour_sp", 0);
            return preferences.getString(perCustom + type, "");
        } else {
            if ("init".equals(type)) {
                SharedPreferences preferences = context.getSharedPreferences("shop_one_hour_sp_init", 0);
                return preferences.getString(perCustom + type, "");
            }

            return "";
        }
    }


    /**
     * Only the keys "first" and "gps" are written, both into "shop_one_hour_gps"; other keys are
     * ignored. commit writes synchronously, unlike the apply used when clearing caches.
     */
    private static void saveIsGPS2SP(Context context, String key, boolean isGps) {
        if (PatchProxy.proxy(new Object[]{context, key, new Byte(isGps ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16937, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (context != null) {
            SuningLog.w(" --- ShopPointHelper", "-----ShopOneHour ----  saveIsGPS2SP--- ---- -key-----> " + key + "------" + isGps);
            if ("first".equals(key)) {
                SharedPreferences preferences = context.getSharedPreferences("shop_one_hour_gps", 0);
                preferences.edit().putBoolean(key, isGps).commit();
            }

            if ("gps".equals(key)) {
                SharedPreferences preferences = context.getSharedPreferences("shop_one_hour_gps", 0);
                preferences.edit().putBoolean(key, isGps).commit();
            }

        }
    }

    /**
     * A missing key or a null context reads as false, so "first" stays false until it is written,
     * and getOneHourType reports "init" until then.
     */
    private static boolean getIsGPSInSp(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 16938, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (context == null) {
            return false;
        } else {
            SharedPreferences preferences = context.getSharedPreferences("shop_one_hour_gps", 0);
            boolean isGps = preferences.getBoolean(key, false);
            SuningLog.w(" --- ShopPointHelper", "-----ShopOneHour ----  getIsGPSInSp--- ---- -key-----> " + key + "------" + isGps);
            return isGps;

        }
    }

    /**
     * Returns versionName of the named package, or "" when the package info cannot be read.
     */
    private static String getAppVersion(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16939, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String appVersion = "";

            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.mivaro.mobile.ebuy", 16384);
                appVersion = packageInfo.versionName;
            } catch (Exception e) {
                // version stays empty when the package cannot be read
            }

            return appVersion;
        }
    }

    /**
     * A switch is on only when its value is "1", which is also the default when it is unset. Every
     * call with a switch off clears the matching caches: the address switch clears the address
     * cache, and the gps switch clears the init and gps caches. For example, "lookfor1timegps" set
     * to "0" clears both and returns false.
     */
    private static boolean getSwitch(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 16940, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            String value = SwitchManager.getInstance(context).getSwitchValue(key, "1");
            boolean isValid = "1".equals(value);
            if (!isValid) {
                if ("lookfor1timedizhi".equals(key)) {
                    clearSPLocalShopOneHour(context, "address");
                } else if ("lookfor1timegps".equals(key)) {
                    clearSPLocalShopOneHour(context, "init");
                    clearSPLocalShopOneHour(context, "gps");
                }
            }

            return isValid;
        }
    }
}
