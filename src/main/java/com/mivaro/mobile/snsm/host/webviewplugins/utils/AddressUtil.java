/*
 * Turns receiver and address models into a flat JSON string for web pages. Every output uses the
 * same field names and puts an empty string where a value is missing. The conversion methods catch
 * every exception and then return an empty string. snReceiverToJson and snAddressToJson fall back
 * to the location service when they are given no usable input. updateReceiver chains two
 * asynchronous lookups: the location service corrects the address, then the user service corrects
 * the receiver, and only then is the merged receiver saved. correctReceiverAddress and
 * snReceiverToJson apply the same rule to derive a district code from its length.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.host.ModuleEbuy;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 地址解析工具类
 */

public class AddressUtil {
    private static final String TAG = "AddressUtil";
    private static final String SN_RECEIVER = "snReceiver";

    /**
     * 更新用户设置地址 修改后处理
     */
    public static void updateReceiver(final SNReceiver receiver) {
        // receiver must be non-null because its address is read here and passed on below.
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "updateReceiver address =" + receiver.getAddress().toJSONString());
        }
        ModuleEbuy.getLocationService().correctAddress(receiver.getAddress(), new LocationService.QueryAddressCallback() {
            @Override
            public void onQueryResult(final SNAddress address) {
                // Nested so the receiver correction starts only after the address correction has
                // answered; the final address is captured for the inner callback.
                ModuleEbuy.getUserService().correctReceiver(receiver, new UserService.QueryReceiverCallback() {
                    @Override
                    public void onQueryResult(SNReceiver cReceiver) {
                        // A null correction falls back to the receiver originally passed in.
                        if (cReceiver == null) {
                            cReceiver = receiver;
                        }
                        // When the address lookup yields null, nothing is merged or saved.
                        if (address != null) {
                            if (SuningLog.logEnabled) {
                                SuningLog.e(TAG, "updateReceiver onQueryResult =" + address.toJSONString());
                                SuningLog.e(TAG, "updateReceiver receiver getAddress =" + cReceiver.getAddress().toJSONString());
                            }
                            // The corrected codes are merged into the receiver's address before
                            // the save, so the saved receiver carries them.
                            cReceiver.getAddress().correctPCDCode(address);
                            ModuleEbuy.getUserService().updateReceiver(cReceiver, false);
                        }
                    }
                });
            }
        });
    }

    /**
     * 修正地址
     */
    public static SNAddress correctReceiverAddress(SNReceiver receiver) {
        // Stays null for a null or illegal receiver, and also when anything below throws.
        SNAddress snAddress = null;
        if (receiver != null && !receiver.isIllegal()) {
            try {
                SNAddress receiverAddress = receiver.getAddress();
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "correctReceiverAddress start : " + receiverAddress.toJSONString());
                }
                // Edits happen on a JSON form of the address, and the result is rebuilt from it by
                // SNAddress.getSNAddress.
                JSONObject adJsonObj = receiverAddress.toJSON();
                // A code is derived only when districtLesCode is empty; an existing one is passed
                // through unchanged.
                if (TextUtils.isEmpty(receiverAddress.getDistrictlesCode())) {
                    String cityCode = receiverAddress.getCityPDCode();
                    String result;
                    String districtCode = receiverAddress.getDistrictPDCode();
                    if (!TextUtils.isEmpty(districtCode)) {
                        // The code is chosen by length. With city "321" and district "04", the
                        // 2-char case gives "32104". A 5-char code such as "32104" is kept. A
                        // 7-char "3210456" becomes "32104". Any other length is kept as it is.
                        int len = districtCode.length();
                        if (len == 2) {
                            result = cityCode + districtCode;
                        } else if (len == 5) {
                            result = districtCode;
                        } else if (len == 7) {
                            result = districtCode.substring(0, 5);
                        } else {
                            result = districtCode;
                        }
                    } else {
                        result = districtCode;
                    }

                    // An empty result leaves the JSON untouched, so the rebuilt address still has
                    // no district code.
                    if (!TextUtils.isEmpty(result)) {
                        adJsonObj.putOpt("districtLesCode", result);
                    }
                }
                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "correctReceiverAddress result : " + adJsonObj.toString());
                }

                snAddress = SNAddress.getSNAddress(adJsonObj);
            } catch (Exception e) {
                SuningLog.e(TAG, e.getMessage());
            }
        }
        return snAddress;
    }

    /**
     * 转换用户设置的收货地址 空也转
     */
    public static String snReceiverToJson(SNReceiver receiver) {
        // Returned unchanged when building throws, so callers get "" instead of a JSON object.
        String result = "";
        try {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "snReceiverToJson =" + (receiver == null ? "" : receiver.toJSONString()));
            }
            JSONObject adJSonObj = new JSONObject();
            // A valid receiver supplies every field itself. Otherwise the receiver fields are
            // blanked and the region comes from the current location.
            if (receiver != null && !receiver.isIllegal()) {

                adJSonObj.putOpt("address", TextUtils.isEmpty(receiver.getAddressContent()) ? "" : receiver.getAddressContent());
                adJSonObj.putOpt("receiverName", TextUtils.isEmpty(receiver.getReceiverName()) ? "" : receiver.getReceiverName());
                adJSonObj.putOpt("receiverPhone", TextUtils.isEmpty(receiver.getReceiverPhone()) ? "" : receiver.getReceiverPhone());
                adJSonObj.putOpt("addressNo", TextUtils.isEmpty(receiver.getAddressNo()) ? "" : receiver.getAddressNo());
                adJSonObj.putOpt("longitude", TextUtils.isEmpty(receiver.getLongitude()) ? "" : receiver.getLongitude());
                adJSonObj.putOpt("latitude", TextUtils.isEmpty(receiver.getLatitude()) ? "" : receiver.getLatitude());

                SNAddress snAddress = receiver.getAddress();

                adJSonObj.putOpt("provinceCode", TextUtils.isEmpty(snAddress.getProvincePDCode()) ? "" : snAddress.getProvincePDCode());
                adJSonObj.putOpt("provinceName", TextUtils.isEmpty(snAddress.getProvinceName()) ? "" : snAddress.getProvinceName());
                adJSonObj.putOpt("cityCode", TextUtils.isEmpty(snAddress.getCityPDCode()) ? "" : snAddress.getCityPDCode());
                adJSonObj.putOpt("cityName", TextUtils.isEmpty(snAddress.getCityName()) ? "" : snAddress.getCityName());
                // Same length rule as correctReceiverAddress: 2 chars get the city code prepended,
                // 7 chars are cut to the first five, and 5 or any other length stay as they are.
                String districtCode = snAddress.getDistrictlesCode();
                if (TextUtils.isEmpty(districtCode)) {
                    districtCode = snAddress.getDistrictPDCode();
                    if (!TextUtils.isEmpty(districtCode)) {
                        int len = districtCode.length();
                        if (len == 2) {
                            districtCode = snAddress.getCityPDCode() + districtCode;
                        } else if (len != 5 && len == 7) {
                            districtCode = districtCode.substring(0, 5);
                        }
                    }

                }
                adJSonObj.putOpt("districtCode", TextUtils.isEmpty(districtCode) ? "" : districtCode);
                adJSonObj.putOpt("districtName", TextUtils.isEmpty(snAddress.getDistrictName()) ? "" : snAddress.getDistrictName());
                adJSonObj.putOpt("townCode", TextUtils.isEmpty(snAddress.getTownPDCode()) ? "" : snAddress.getTownPDCode());
                adJSonObj.putOpt("townName", TextUtils.isEmpty(snAddress.getTownName()) ? "" : snAddress.getTownName());

            } else {
                adJSonObj.putOpt("address", "");
                adJSonObj.putOpt("receiverName", "");
                adJSonObj.putOpt("receiverPhone", "");
                adJSonObj.putOpt("addressNo", "");
                // Pre-filled because putOpt skips a null value, so a location without coordinates
                // still leaves "" under these keys.
                adJSonObj.putOpt("longitude", "");
                adJSonObj.putOpt("latitude", "");

                EBuyLocation eBuyLocation = ModuleEbuy.getLocationService().getLocation();

                if (SuningLog.logEnabled) {
                    SuningLog.e(TAG, "snReceiverToJson location = " + (eBuyLocation == null ? "" : eBuyLocation.toString()));
                }

                // Location fields are used only when all six region fields checked by
                // isLocationValid are present. Otherwise the location service's address supplies
                // the region.
                if (isLocationValid(eBuyLocation)) {
                    adJSonObj.putOpt("longitude", eBuyLocation.longitude);
                    adJSonObj.putOpt("latitude", eBuyLocation.latitude);
                    adJSonObj.putOpt("provinceCode", eBuyLocation.provincePDCode);
                    adJSonObj.putOpt("provinceName", eBuyLocation.province);
                    adJSonObj.putOpt("cityCode", eBuyLocation.cityCodePd);
                    adJSonObj.putOpt("cityName", eBuyLocation.snCityName);
                    adJSonObj.putOpt("districtCode", eBuyLocation.districtLesCode);
                    adJSonObj.putOpt("districtName", eBuyLocation.district);
                    // Street values are guarded because isLocationValid does not check them.
                    adJSonObj.putOpt("townCode", TextUtils.isEmpty(eBuyLocation.streetCode) ? "" : eBuyLocation.streetCode);
                    adJSonObj.putOpt("townName", TextUtils.isEmpty(eBuyLocation.street) ? "" : eBuyLocation.street);
                } else {
                    SNAddress snAddress = ModuleEbuy.getLocationService().getAddress();
                    adJSonObj.putOpt("provinceCode", TextUtils.isEmpty(snAddress.getProvincePDCode()) ? "" : snAddress.getProvincePDCode());
                    adJSonObj.putOpt("provinceName", TextUtils.isEmpty(snAddress.getProvinceName()) ? "" : snAddress.getProvinceName());
                    adJSonObj.putOpt("cityCode", TextUtils.isEmpty(snAddress.getCityPDCode()) ? "" : snAddress.getCityPDCode());
                    adJSonObj.putOpt("cityName", TextUtils.isEmpty(snAddress.getCityName()) ? "" : snAddress.getCityName());
                    adJSonObj.putOpt("districtCode", TextUtils.isEmpty(snAddress.getDistrictlesCode()) ? "" : snAddress.getDistrictlesCode());
                    adJSonObj.putOpt("districtName", TextUtils.isEmpty(snAddress.getDistrictName()) ? "" : snAddress.getDistrictName());
                    adJSonObj.putOpt("townCode", TextUtils.isEmpty(snAddress.getTownPDCode()) ? "" : snAddress.getTownPDCode());
                    adJSonObj.putOpt("townName", TextUtils.isEmpty(snAddress.getTownName()) ? "" : snAddress.getTownName());
                }
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "snReceiverToJson\n" + adJSonObj.toString());
            }
            result = adJSonObj.toString();
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * 转换地址 为空时取定位服务的地址
     */
    public static String snAddressToJson(SNAddress snAddress) {
        // Stays "" only when an exception occurs. A null address that the location service also
        // cannot supply gives "{}".
        String result = "";
        try {
            JSONObject adJSonObj = new JSONObject();

            if (snAddress == null) {
                snAddress = ModuleEbuy.getLocationService().getAddress();
            }

            if (snAddress != null) {
                // An address alone has no receiver details, so these four keys are always blank.
                adJSonObj.putOpt("address", "");
                adJSonObj.putOpt("receiverName", "");
                adJSonObj.putOpt("receiverPhone", "");
                adJSonObj.putOpt("addressNo", "");
                adJSonObj.putOpt("longitude", TextUtils.isEmpty(snAddress.getLongitude()) ? "" : snAddress.getLongitude());
                adJSonObj.putOpt("latitude", TextUtils.isEmpty(snAddress.getLatitude()) ? "" : snAddress.getLatitude());

                adJSonObj.putOpt("provinceCode", TextUtils.isEmpty(snAddress.getProvincePDCode()) ? "" : snAddress.getProvincePDCode());
                adJSonObj.putOpt("provinceName", TextUtils.isEmpty(snAddress.getProvinceName()) ? "" : snAddress.getProvinceName());
                adJSonObj.putOpt("cityCode", TextUtils.isEmpty(snAddress.getCityPDCode()) ? "" : snAddress.getCityPDCode());
                adJSonObj.putOpt("cityName", TextUtils.isEmpty(snAddress.getCityName()) ? "" : snAddress.getCityName());
                // Unlike snReceiverToJson, the district code is taken as stored, with no
                // derivation from the district code.
                adJSonObj.putOpt("districtCode", TextUtils.isEmpty(snAddress.getDistrictlesCode()) ? "" : snAddress.getDistrictlesCode());
                adJSonObj.putOpt("districtName", TextUtils.isEmpty(snAddress.getDistrictName()) ? "" : snAddress.getDistrictName());
                adJSonObj.putOpt("townCode", TextUtils.isEmpty(snAddress.getTownPDCode()) ? "" : snAddress.getTownPDCode());
                adJSonObj.putOpt("townName", TextUtils.isEmpty(snAddress.getTownName()) ? "" : snAddress.getTownName());
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "snAddressToJson\n" + adJSonObj.toString());
            }
            result = adJSonObj.toString();
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * 解析传入的Receiver对象
     */
    public static String parseReceiverToJson(HashMap<String, Object> params) {
        // A null params map, or a non-String value under any key, throws and is caught, so the
        // method returns "".
        String result = "";
        try {
            Object obj = params.get(SN_RECEIVER);
            JSONObject adJSonObj = new JSONObject();
            // A missing or non-map "snReceiver" entry produces "{}".
            if (obj != null && obj instanceof HashMap) {
                HashMap hashMap = (HashMap) obj;
                String address = (String) hashMap.get("address");
                String receiverName = (String) hashMap.get("receiverName");
                String receiverPhone = (String) hashMap.get("receiverPhone");
                String addressNo = (String) hashMap.get("addressNo");
                String longitude = (String) hashMap.get("longitude");
                String latitude = (String) hashMap.get("latitude");

                String provinceCode = (String) hashMap.get("provinceCode");
                String provinceName = (String) hashMap.get("provinceName");
                String cityCode = (String) hashMap.get("cityCode");
                String cityName = (String) hashMap.get("cityName");
                String districtCode = (String) hashMap.get("districtCode");
                String districtName = (String) hashMap.get("districtName");
                String townCode = (String) hashMap.get("townCode");
                String townName = (String) hashMap.get("townName");

                // Keys match the other converters so pages can read every form the same way.
                adJSonObj.putOpt("address", TextUtils.isEmpty(address) ? "" : address);
                adJSonObj.putOpt("receiverName", TextUtils.isEmpty(receiverName) ? "" : receiverName);
                adJSonObj.putOpt("receiverPhone", TextUtils.isEmpty(receiverPhone) ? "" : receiverPhone);
                adJSonObj.putOpt("addressNo", TextUtils.isEmpty(addressNo) ? "" : addressNo);
                adJSonObj.putOpt("longitude", TextUtils.isEmpty(longitude) ? "" : longitude);
                adJSonObj.putOpt("latitude", TextUtils.isEmpty(latitude) ? "" : latitude);

                adJSonObj.putOpt("provinceCode", TextUtils.isEmpty(provinceCode) ? "" : provinceCode);
                adJSonObj.putOpt("provinceName", TextUtils.isEmpty(provinceName) ? "" : provinceName);
                adJSonObj.putOpt("cityCode", TextUtils.isEmpty(cityCode) ? "" : cityCode);
                adJSonObj.putOpt("cityName", TextUtils.isEmpty(cityName) ? "" : cityName);
                adJSonObj.putOpt("districtCode", TextUtils.isEmpty(districtCode) ? "" : districtCode);
                adJSonObj.putOpt("districtName", TextUtils.isEmpty(districtName) ? "" : districtName);
                adJSonObj.putOpt("townCode", TextUtils.isEmpty(townCode) ? "" : townCode);
                adJSonObj.putOpt("townName", TextUtils.isEmpty(townName) ? "" : townName);
            }
            result = adJSonObj.toString();
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * 判断 地址信息是否有效
     */
    private static boolean isLocationValid(EBuyLocation locationInfo) {
        // False for null, or when any of the six region fields checked is empty; street and
        // coordinates are not considered.
        boolean isValid = true;

        if (locationInfo == null) {
            isValid = false;
        } else if (TextUtils.isEmpty(locationInfo.province)
                || TextUtils.isEmpty(locationInfo.provincePDCode)
                || TextUtils.isEmpty(locationInfo.cityName)
                || TextUtils.isEmpty(locationInfo.cityCodePd)
                || TextUtils.isEmpty(locationInfo.district)
                || TextUtils.isEmpty(locationInfo.districtLesCode)) {
            isValid = false;
        }
        return isValid;
    }
}
