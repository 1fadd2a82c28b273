/*
 * Exposes address and city operations to web pages through the plugin bridge. execute maps an
 * action name and its JSON arguments to a handler, and each handler replies through a
 * CallbackContext, either at once or later from a dialog or query callback. Location data comes
 * from LocationService and the selected receiver comes from UserService, and dialog choices are
 * written back into those services before the web side is answered. Because the callbackContext
 * field is overwritten on every execute call, handlers that reply asynchronously copy it into a
 * local or use the parameter instead. pluginInitialize must run first, because the dialogs are
 * shown through the activity it stores.
 */
package com.mivaro.mobile.snsm.host.webviewplugins;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.ModuleEbuy;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.AddressUtil;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.plugin.PluginResult;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.view.SelectAddressDialog;
import com.mivaro.service.ebuy.service.location.view.SelectAreaDialog;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:给web端提供的选择地址插件
 */
public class Cities extends Plugin {

    protected static final String TAG = "Cities";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reply target of the most recent execute call; getCityCode and getCityInfo reply through this
     * field directly.
     */
    CallbackContext callbackContext;
    /**
     * Set in pluginInitialize and used for its FragmentManager when dialogs are shown; it stays
     * null until pluginInitialize runs.
     */
    Activity activity;

    @Override
    public void pluginInitialize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19020, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            activity = mWebviewInterface.getActivity();
        }
    }

    /**
     * 分发web端调用的城市相关操作
     *
     * @param action          操作名
     * @param args            操作参数
     * @param callbackContext The callback id used when calling back into JavaScript.
     * @return 是否处理成功
     * @throws JSONException
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action, args, callbackContext}, this, changeQuickRedirect, false, 19021, new Class[]{String.class, JSONArray.class, CallbackContext.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The context must be stored before dispatch, because getCityCode, getCityInfo and the
            // async actions read the field rather than a parameter.
            this.callbackContext = callbackContext;
            try {
                // selectCity and changeCity run only with exactly two arguments; with any other
                // count, no branch matches and the call still returns true without sending any
                // reply.
                if ("selectCity".equals(action) && args.length() == 2) {
                    String region = args.optString(0);
                    String cityCode = args.optString(1);
                    selectCity(region, cityCode);
                } else if ("getCityInfo".equals(action)) {
                    getCityInfo();
                } else if ("changeCity".equals(action) && args.length() == 2) {
                    String provinceCode = args.optString(0);
                    String provinceName = args.optString(1);
                    changeCity(provinceCode, provinceName);
                } else if ("getCityCode".equals(action)) {
                    getCityCode();
                } else if ("changeCityByLes".equals(action)) {
                    // optString yields "" when the argument is missing, so the address query then
                    // runs with an empty code.
                    String lesCityCode = args.optString(0);
                    changeCityByLesCode(lesCityCode);
                } else if ("selectAddress".equals(action)) {
                    selectAddress(args, callbackContext);
                } else if ("getSNReceiver".equals(action)) {
                    getSNReceiver(callbackContext);
                }
                // true is returned for any action name, recognised or not, as long as no exception
                // escapes; the asynchronous handlers reply later, so true only means the call was
                // accepted.
                return true;
            } catch (Exception e) {
                // An exception thrown by a handler becomes false, and no reply is sent through
                // callbackContext.
                return false;
            }
        }
    }

    /**
     * Replies with the currently selected receiver as JSON; when ModuleEbuy has no UserService,
     * nothing is sent back.
     */
    private void getSNReceiver (CallbackContext callbackContext) {
        if (PatchProxy.proxy(new Object[]{callbackContext}, this, changeQuickRedirect, false, 19022, new Class[]{CallbackContext.class}, Void.TYPE).isSupported) {
            return;
        } else {
            UserService userService = ModuleEbuy.getUserService();
            if (null != userService) {
                SNReceiver receiver = userService.getSelectedReceiver();
                callbackContext.success(AddressUtil.snReceiverToJson(receiver));
            }
        }
    }

    /**
     * args[0] picks the area level and args[1] is a receiver in JSON form that preselects the
     * dialog. Either listener may answer the call: choosing a full address updates the stored
     * receiver, choosing only an area updates the location service, and each replies with the
     * matching JSON.
     */
    private void selectAddress(JSONArray args, final CallbackContext callbackContext) {
        if (PatchProxy.proxy(new Object[]{args, callbackContext}, this, changeQuickRedirect, false, 19023, new Class[]{JSONArray.class, CallbackContext.class}, Void.TYPE).isSupported) {
            return;
        } else {
            try {
                String type = args.optString(0);
                String receiver = args.optString(1);
                // 地址级别：1、2、3，默认为2
                int areaType = 2;
                // Anything other than "1", "2" or "3", including an empty or missing argument,
                // leaves the level at 2; for example, type "5" opens the dialog at level 2.
                if ("1".equals(type)) {
                    areaType = 1;
                } else if ("2".equals(type)) {
                    areaType = 2;
                } else if ("3".equals(type)) {
                    areaType = 3;
                }

                // The listeners use the final parameter callbackContext, not the field, so an
                // execute call made while the dialog is open does not redirect this reply.
                new SelectAddressDialog.Builder().setReceiver(SNReceiver.getSNReceiverFromJson(receiver)).setAddress(ModuleEbuy.getLocationService().getAddress()).setAreaType(areaType).setOnAddressSelectedListener(new SelectAddressDialog.OnAddressSelectedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onAddressSelected(SNReceiver receiver) {
                        if (PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 19031, new Class[]{SNReceiver.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            // A null receiver skips the store update, but it is still passed to
                            // snReceiverToJson to build the reply.
                            if (receiver != null) {
                                AddressUtil.updateReceiver(receiver);
                            }

                            if (callbackContext != null) {
                                callbackContext.success(AddressUtil.snReceiverToJson(receiver));
                            }

                        }
                    }
                }).setOnAreaSelectedListener(new SelectAddressDialog.OnAreaSelectedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onAreaSelected(SNAddress address) {
                        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 19030, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            ModuleEbuy.getLocationService().updateAddress(address);
                            if (callbackContext != null) {
                                callbackContext.success(AddressUtil.snAddressToJson(address));
                            }

                        }
                    }
                }).create().showAllowingStateLoss(activity.getFragmentManager(), "selectAddress");
            } catch (Exception e) {
                // A failure while building or showing the dialog is only logged; the web side then
                // gets no reply, even though execute returns true.
                SuningLog.e(TAG, e.getMessage());
            }

        }
    }

    /**
     * 获取城市code
     */
    private void getCityCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19024, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Reads three codes for the current city. Android's JSONObject.put removes the key
            // when the value is null, so a null code leaves its key out of the object instead of
            // storing an empty string.
            LocationService locationService = SuningApplication.getInstance().getLocationService();
            String b2cCode = locationService.getCityB2CCode();
            String mdmCode = locationService.getCityMDMCode();
            String lesCode = locationService.getCityPDCode();
            JSONObject obj = new JSONObject();

            try {
                obj.put("b2cCityCode", b2cCode);
                obj.put("mdmCityCode", mdmCode);
                obj.put("lesCityCode", lesCode);
            } catch (JSONException e) {
                SuningLog.e(this, e);
            } catch (Exception e) {
                SuningLog.e(this, e);
            }

            // The reply carries the object serialised as a String, whereas getCityInfo and
            // showSelectDialog send the JSONObject itself. It is sent even if a put failed, and
            // then holds only the keys added before the failure.
            this.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, obj.toString()));
        }
    }

    /**
     * 浮层选择地址，改变城市，获取城市
     *
     * @param type city、district或其他，对应选择级别1、2、3
     */
    public void selectCity(String type, String argcity) {
        if (PatchProxy.proxy(new Object[]{type, argcity}, this, changeQuickRedirect, false, 19025, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            Intent intent = new Intent();
            String city = SuningSP.getInstance().getPreferencesVal("cityCode", "9173");
            intent.putExtra("cityCode", city);
            // A null or unrecognised type falls through to level 3, because equals is called on
            // the literal and so never throws.
            if ("city".equals(type)) {
                showSelectDialog(1);
            } else if ("district".equals(type)) {
                showSelectDialog(2);
            } else {
                showSelectDialog(3);
            }

        }
    }

    /**
     * 显示选择切换地址浮层
     *
     * @param type 选择的地址级别，省市区
     */
    private void showSelectDialog(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 19026, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            SelectAreaDialog.Builder builder = new SelectAreaDialog.Builder();
            // Copied into a final local because the listener fires after the user picks an area,
            // and by then another execute call may have replaced the field.
            final CallbackContext callbackContext = this.callbackContext;
            LocationService locationService = SuningApplication.getInstance().getLocationService();
            builder.setAddress(locationService.getAddress());
            builder.setAreaType(type);
            builder.setOnAreaSelectedListener(new SelectAreaDialog.OnAreaSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAreaSelected(SNAddress address) {
                    if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 19032, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        JSONObject obj = new JSONObject();

                        try {
                            // Each null value is replaced with "", so the reply always holds all
                            // eight keys; the street keys are filled from the town fields.
                            obj.put("provinceCode", address.getProvinceB2CCode() == null ? "" : address.getProvinceB2CCode());
                            obj.put("provinceName", address.getProvinceName() == null ? "" : address.getProvinceName());
                            obj.put("cityCode", address.getCityB2CCode() == null ? "" : address.getCityB2CCode());
                            obj.put("cityName", address.getCityName() == null ? "" : address.getCityName());
                            obj.put("districtCode", address.getDistrictB2CCode() == null ? "" : address.getDistrictB2CCode());
                            obj.put("districtName", address.getDistrictName() == null ? "" : address.getDistrictName());
                            obj.put("streetCode", address.getTownB2CCode() == null ? "" : address.getTownB2CCode());
                            obj.put("streetName", address.getTownName() == null ? "" : address.getTownName());
                        } catch (JSONException e) {
                            SuningLog.e(this, e);
                        }

                        // This replies to the call that opened the dialog.
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, obj));
                    }
                }
            });
            builder.show(activity.getFragmentManager());
        }
    }

    /**
     * 获取城市信息
     */
    public void getCityInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19027, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            JSONObject obj = new JSONObject();

            try {
                // The lookup sits inside the try, so a failure here still sends an OK result, with
                // an empty object or with only provinceCode.
                LocationService locationService = SuningApplication.getInstance().getLocationService();
                String provinceCode = locationService.getProvinceB2CCode();
                String cityCode = locationService.getCityB2CCode();
                obj.put("provinceCode", provinceCode);
                obj.put("cityCode", cityCode);
            } catch (JSONException e) {
                SuningLog.e("JSONException", e);
            } catch (Exception e) {
                SuningLog.e(TAG, e.getMessage());
            }

            this.callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, obj));
        }
    }

    /**
     * 浮层选择地址，改变城市
     *
     * @param cityCode 城市代码
     * @param city     城市名
     */
    public void changeCity(String cityCode, String city) {
        // Resolves the code to an address asynchronously and stores the result in the location
        // service; no result is sent back to the web side.
        if (PatchProxy.proxy(new Object[]{cityCode, city}, this, changeQuickRedirect, false, 19028, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            final LocationService locationService = SuningApplication.getInstance().getLocationService();
            locationService.queryAddressByCityCode(cityCode, new LocationService.QueryAddressCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onQueryResult(SNAddress address) {
                    if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 19033, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        locationService.updateAddress(address);
                    }
                }
            });
        }
    }

    /**
     * 浮层选择地址，物流改变城市后调用
     *
     * @param lesCityCode 物流城市代码
     */
    private void changeCityByLesCode(String lesCityCode) {
        if (PatchProxy.proxy(new Object[]{lesCityCode}, this, changeQuickRedirect, false, 19029, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            final LocationService locationService = SuningApplication.getInstance().getLocationService();
            // Captured before the query starts, so the reply reaches this call's caller even if
            // execute runs again before onQueryResult.
            final CallbackContext callbackContext = this.callbackContext;
            locationService.queryAddressByCityCode(lesCityCode, new LocationService.QueryAddressCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onQueryResult(SNAddress address) {
                    if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 19034, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                        return;
                    } else {
                        locationService.updateAddress(address);
                        // A null address gives an empty string, so the web side gets a reply
                        // whenever the query calls back; otherwise the reply is the city's PD
                        // code.
                        String cityPdCode = address == null ? "" : address.getCityPDCode();
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, cityPdCode));
                    }
                }
            });
        }
    }
}
