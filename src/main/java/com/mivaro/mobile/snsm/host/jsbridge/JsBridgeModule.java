/*
 * Gives Weex JavaScript pages access to native app features. Each JSMethod runs on the UI thread
 * and works in one of two ways: it reads app-wide services from the application singleton, or it
 * acts on the hosting WXPageActivity found through getModuleCtx. Results go back through a
 * JSCallback, usually as a map with string keys. Cart, coupon, login, dialog and permission calls
 * answer later from listener callbacks, so the page is answered after the method has returned. The
 * only reassigned field is the slide-verification dialog, which showSlideVerifyCode shares with
 * the thread that later dismisses it.
 */
package com.mivaro.mobile.snsm.host.jsbridge;

import android.Manifest.permission;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.view.ImageCodeDialog;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.ModuleEbuy;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.JSForWapReceiver;
import com.mivaro.mobile.weex.WXPageActivity;
import com.mivaro.mobile.weex.util.BoolCallback;
import com.mivaro.mobile.weex.model.ShotShareModel;
import com.mivaro.mobile.weex.view.SlidingDialog;
import com.mivaro.service.ebuy.service.base.event.WebViewOnTopEvent;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.dao.CityDao;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.view.SelectAreaDialog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;
import com.mivaro.service.ebuy.service.transaction.modle.GetCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponParams;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponResult;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.Destroyable;
import com.taobao.weex.common.WXModule;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Weex exposes each JSMethod of this WXModule subclass to page scripts. uiThread = true makes the
 * framework run each call on the main thread, which the dialogs, toasts and window changes below
 * require. mWXSDKInstance is the inherited handle to the page instance this module is bound to.
 */
public class JsBridgeModule extends WXModule implements Destroyable {

    /**
     * Log tag for this module's own messages, such as the destroy notice and the interrupted
     * dismiss thread.
     */
    public static final String TAG = "jsbridge";
    /**
     * Holds the most recent slide-verification dialog so the delayed dismiss thread can reach it.
     * A newer call to showSlideVerifyCode replaces it, and the thread dismisses whichever dialog
     * is stored at the moment it wakes.
     */
    private SlidingDialog sliderDialog;
    /**
     * Request code handed to the share screen by callNativeShareGift, so a result from a gift
     * share can be told apart from other results.
     */
    private final int REQUESTCODE_SHARE_GIFT = 190516;

    // 获取当前的WXPageActivity
    private WXPageActivity getModuleCtx() {
        // The UI context is read again on every call. Any host other than a WXPageActivity
        // therefore yields null, and callers use that null as their "no host page" signal.
        if (mWXSDKInstance.getUIContext() != null && mWXSDKInstance.getUIContext() instanceof WXPageActivity) {
            return (WXPageActivity) mWXSDKInstance.getUIContext();
        }
        return null;
    }

    /**
     * 获取设备检测参数
     */
    @JSMethod(uiThread = true)
    public void getDetectParams(JSCallback callback) {
        // Nothing is computed when the page passes no callback, since the map would have no
        // receiver.
        if (callback != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            // The detection payload is built for the generic OTHER scene. humanMachineData lets a
            // page pick a specific scene instead.
            params.put("detect", MMUtils.getMMParam(getModuleCtx(), Collector.SCENE.OTHER));
            // cityid carries the PD-style city code, the same value getCityInfo returns as
            // cityCode.
            params.put("cityid", SuningApplication.getInstance().getLocationService().getCityPDCode());
            params.put("devicetoken", OdinManager.getOdin(getModuleCtx()));
            params.put("dfpToken", DeviceFpManager.getToken());
            callback.invoke(params);
        }
    }

    /**
     * 页面路由
     *
     * @param pageCode
     */
    @JSMethod(uiThread = true)
    public void pageRouter(String pageCode) {
        // Null or empty page codes are dropped before routing.
        if (TextUtils.isEmpty(pageCode)) {
            return;
        }
        ModuleEbuy.homeBtnForward(getModuleCtx(), pageCode);
    }

    /**
     * sa点击统计
     *
     * @param event
     */
    @JSMethod(uiThread = true)
    public void saClick(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // The event string is passed unchanged to the statistics tool as a click event.
        StatisticsTools.setClickEvent(event);
    }

    /**
     * 自定义事件收集
     */
    @JSMethod(uiThread = true)
    public void customEventCollection(String eventId, String[] eventLabelArray, String[] labelValueArray) {
        // The event is recorded only when eventId is non-null and both arrays are non-null,
        // non-empty and of equal length, so that each label has a value in the same position. Any
        // other input is silently ignored.
        if (eventId != null && eventLabelArray != null
                && labelValueArray != null && eventLabelArray.length > 0
                && eventLabelArray.length == labelValueArray.length) {
            String eventLabel = "";
            String labelValue = "";
            // Joins each array with the separator "$@$". For example, labels ["a","b","c"] and
            // values ["1","2","3"] become "a$@$b$@$c" and "1$@$2$@$3", so one statistics call
            // carries every pair, matched by position.
            for (int i = 0; i < eventLabelArray.length; i++) {
                if (i == 0) {
                    eventLabel = eventLabelArray[0];
                    labelValue = labelValueArray[0];
                } else {
                    eventLabel = eventLabel + "$@$" + eventLabelArray[i];
                    labelValue = labelValue + "$@$" + labelValueArray[i];
                }
            }
            StatisticsTools.customEvent(eventId, eventLabel, labelValue);
        }

    }

    /**
     * 获取城市信息
     */
    @JSMethod(uiThread = true)
    public void getCityInfo(JSCallback callback) {
        if (callback != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            // Both values come from the global location service: the PD code and the display name
            // of the current city.
            params.put("cityCode", SuningApplication.getInstance().getLocationService().getCityPDCode());
            params.put("cityName", SuningApplication.getInstance().getLocationService().getCityName());
            callback.invoke(params);
        }
    }

    // 设置关注提示状态
    @JSMethod(uiThread = true)
    public void setFollowTipHidden(String isHidden) {
        if (getModuleCtx() != null && getModuleCtx() instanceof WXPageActivity) {
            // The string flag is forwarded unchanged; the activity decides what it means.
            getModuleCtx().applyFollowAlert(isHidden);
        }
    }

    // 设置关注状态
    @JSMethod(uiThread = true)
    public void setFollowBtnStatus(String seriesID, String isFollow) {
        if (getModuleCtx() != null && getModuleCtx() instanceof WXPageActivity) {
            // The series ID and follow flag are passed unchanged to the activity, which owns the
            // follow button.
            getModuleCtx().setFollowState(seriesID, isFollow);
        }
    }

    /**
     * 加入购物车
     * success：回调， json对象{"isSuccess":"成功状态"，"errorMsg","错误信息", cartTotalQty（购物车加购数量）}
     */
    @JSMethod(uiThread = true)
    public void addCartRequest(String productId, String productNum, String storeCode, boolean isCheck,
                               String source, String promotionCode, String androidCheckStock, String other, String list, final JSCallback callback) {
        // The product, store and quantity strings are copied as given; productNum is not parsed or
        // checked here.
        ProductParam productParam = new ProductParam();
        productParam.cmmdtyCode = productId;
        productParam.shopCode = storeCode;
        productParam.cmmdtyQty = productNum;
        // The cart service answers asynchronously through AddCartCallback, so the JS callback runs
        // after addCartRequest has returned.
        SuningApplication.getInstance().getTransactionService().addCartV2(null, productParam, new AddCartCallback() {
            @Override
            public boolean result(boolean result, String cartTotalQty, ErrorInfo errorInfo) {
                // With no JS callback the result is still acknowledged to the service, but nothing
                // is reported to the page.
                if (callback == null) {
                    return true;
                }
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("isSuccess", result);
                params.put("cartTotalQty", cartTotalQty);
                // On success errorMsg is forced to an empty string, so the page can test it in the
                // same way in both cases. On failure it is filled from the ErrorInfo, or left
                // empty when the service supplies none.
                if (result) {
                    params.put("errorMsg", "");
                } else {
                    params.put("errorMsg", errorInfo != null ? errorInfo.errorCode : "");
                }
                callback.invoke(params);
                return true;
            }
        });
    }

    @JSMethod(uiThread = true)
    public void setTempCartId(String tempID) {
        // Passes the page-supplied temporary cart ID straight to the transaction service.
        SuningApplication.getInstance().getTransactionService().updateTempCartId(tempID);
    }

    @JSMethod(uiThread = true)
    public void getIsLogined(final JSCallback callback) {
        if (callback != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            // Login state is reported as the strings "1" and "0", not as a boolean, which matches
            // what checkAndLogin sends.
            params.put("result", SuningApplication.getInstance().getUserService().isLogin() ? "1" : "0");
            callback.invoke(params);
        }
    }

    @JSMethod(uiThread = true)
    public void checkAndLogin(final JSCallback callback) {
        // Without a host activity nothing happens and the callback is never invoked, because
        // showing the login screen needs an activity.
        if (getModuleCtx() != null) {
            // Declared final so the anonymous LoginListener can fill it later. A new map is made
            // for each call.
            final Map<String, Object> params = new HashMap<String, Object>();
            // When the user is already logged in, the page gets "1" at once and no login UI is
            // shown.
            if (SuningApplication.getInstance().getUserService().isLogin()) {
                params.put("result", "1");
                callback.invoke(params);
            } else {
                // Otherwise the activity starts the login flow, and the page is answered only when
                // the listener receives the outcome.
                getModuleCtx().gotoLogin(new LoginListener() {
                    @Override
                    public void onLoginResult(int code) {
                        // 1 表示登录成功
                        if (code == 1) {
                            params.put("result", "1");
                        } else {
                            params.put("result", "0");
                        }
                        callback.invoke(params);
                    }
                });
            }
        }
    }

    @JSMethod(uiThread = true)
    public void selectAddressWithCityLesId(String cityCode, final JSCallback callback) {
        // An empty city code ends the call without ever invoking the callback.
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }
        // The city is looked up in the local database by its PD code and wrapped in an SNAddress,
        // so the picker opens preset to that city.
        CityDao cityDao = new CityDao(SuningApplication.getInstance().getSuningDBHelper());
        City city = cityDao.queryCityBypdCode(cityCode);
        SNAddress address = new SNAddress(city);
        if (getModuleCtx() != null) {
            // The builder is given the preset address, area type 1 as given, and a listener that
            // turns the user's choice into the reply map.
            SelectAreaDialog.Builder builder = new SelectAreaDialog.Builder();
            builder.setAddress(address);
            builder.setAreaType(1);
            builder.setOnAreaSelectedListener(new SelectAreaDialog.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(SNAddress snAddress) {
                    // With no callback the user's selection is discarded.
                    if (callback == null) return;
                    Map<String, Object> params = new HashMap<String, Object>();
                    // Each level (district, city, province) gets three entries: a code, a name and
                    // a "No" key filled from the B2C code. The province's key is spelled
                    // provinceNameNo.
                    params.put("districtCode", snAddress.getDistrictlesCode());
                    params.put("districtName", snAddress.getDistrictName());
                    params.put("districtNo", snAddress.getDistrictB2CCode());
                    params.put("cityCode", snAddress.getCityPDCode());
                    params.put("cityName", snAddress.getCityName());
                    params.put("cityNo", snAddress.getCityB2CCode());
                    params.put("provinceCode", snAddress.getProvincePDCode());
                    params.put("provinceName", snAddress.getProvinceName());
                    params.put("provinceNameNo", snAddress.getProvinceB2CCode());
                    callback.invoke(params);
                }
            });
            // The dialog is shown through the activity's FragmentManager. Without a host activity
            // the database lookup above still runs, but no picker appears.
            builder.show(getModuleCtx().getFragmentManager());
        }
    }

    @JSMethod(uiThread = true)
    public void changeCityByLes(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }
        // Same lookup as selectAddressWithCityLesId, except the address is written straight into
        // the location service instead of being offered in a picker.
        LocationService locationService = SuningApplication.getInstance().getLocationService();
        CityDao cityDao = new CityDao(SuningApplication.getInstance().getSuningDBHelper());
        City city = cityDao.queryCityBypdCode(cityCode);
        locationService.updateAddress(new SNAddress(city));
    }

    @JSMethod(uiThread = true)
    public void getClientInfo(JSCallback callback) {
        Map<String, Object> params = new HashMap<>();
        Context ctx = mWXSDKInstance.getContext();
        // Without a context the method returns before the callback can be invoked.
        if (ctx == null) {
            return;
        }
        PackageInfo packageInfo = null;
        // The app's own package info supplies versionName. A failed lookup is logged, and the null
        // check below then ends the call silently.
        try {
            PackageManager manager = ctx.getPackageManager();
            packageInfo = manager.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e("SNWEEX", e);
        }
        if (packageInfo == null) return;
        if (callback != null) {
            NetConnectService mNetConnectService = SuningApplication.getInstance().getNetConnectService();
            DeviceInfoService mDeviceInfoService = SuningApplication.getInstance().getDeviceInfoService();
            // version is set here from the package info. When the device info service exists, it
            // is overwritten below with that service's versionName, because HashMap.put replaces
            // the earlier value.
            params.put("version", packageInfo.versionName);
            params.put("identifier", SuningApplication.getInstance().getDeviceInfoService().deviceId);
            params.put("custNum", SuningApplication.getInstance().getUserService().getCustNum());
            // Unlike getCityInfo, cityCode here holds the B2C code, not the PD code.
            params.put("cityCode", SuningApplication.getInstance().getLocationService().getCityB2CCode());
            params.put("cityName", SuningApplication.getInstance().getLocationService().getCityName());
            params.put("shopCartQuantity", SuningApplication.getInstance().getTransactionService().getCartNum());
            // Network and device entries are added only when their services exist, so pages must
            // treat these keys as optional.
            if (mNetConnectService != null) {
                params.put("networkType", mNetConnectService.getMobileNetType());
                params.put("macAddr", mNetConnectService.getMacAddress());
            }
            if (mDeviceInfoService != null) {
                // versionCode is turned into a string by concatenating it with "".
                params.put("versionCode", mDeviceInfoService.versionCode + "");
                params.put("version", mDeviceInfoService.versionName);
                params.put("imei", mDeviceInfoService.deviceId);
                params.put("channelId", mDeviceInfoService.channelID);
            }
            // phoneBrand holds Build.MODEL, the device model name.
            params.put("phoneBrand", android.os.Build.MODEL);
            callback.invoke(params);
        }
    }

    /**
     * 显示图形验证码对话框
     */
    @JSMethod(uiThread = true)
    public void showImageVerifyCode(String title, String url, final JSCallback callback) {
        // An empty image URL shows no dialog and never answers the page.
        if (TextUtils.isEmpty(url))
            return;
        // The dialog loads the image from url and reports through OnCodeViewListener. Of the
        // listener's arguments, only uuid and imageCodeUrl reach the page, the latter under the
        // key verfityString.
        new ImageCodeDialog(getModuleCtx(), new ImageCodeDialog.OnVfyCodeViewListener() {
            @Override
            public void OnCodeViewListener(String verifyCode, String uuid, String imageCodeUrl, String errorTime) {
                if (callback == null) return;
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("uuid", uuid);
                params.put("verfityString", imageCodeUrl);
                callback.invoke(params);
            }
        }).showDialog(url, title);
    }

    /**
     * 滑块解锁
     */
    @JSMethod(uiThread = true)
    public void showSlideVerifyCode(String tips, final JSCallback callback) {
        if (getModuleCtx() != null) {
            // The new dialog is stored in the field before it is shown, so the dismiss thread
            // started on success can find it.
            sliderDialog = new SlidingDialog(getModuleCtx(), tips, new SlidingButtonLayout.OnFinshDragListener() {
                @Override
                // 滑动成功
                public void onFinshDragDone(String result) {
                    // With no callback, a completed drag neither replies to the page nor schedules
                    // the dismissal.
                    if (callback == null) return;
                    String resultEncode = "";
                    // The drag result is URL-encoded as UTF-8; for example, "a b&c" becomes
                    // "a+b%26c". Java platforms must support UTF-8, so the catch path, which would
                    // leave the value empty, is not expected to run.
                    try {
                        resultEncode = URLEncoder.encode(result, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        SuningLog.e("UnsupportedEncodingException " + e);
                    }
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("result", resultEncode);
                    // The page is answered before the dialog closes.
                    callback.invoke(params);

                    // A plain thread waits 500 ms and then dismisses, so the success state stays
                    // visible briefly. The field is read when the thread wakes, not captured now.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                SuningLog.e(TAG, "InterruptedException e " + e);
                            }
                            if (sliderDialog != null && sliderDialog.isShowing()) {
                                sliderDialog.dismiss();
                            }
                        }
                    }.start();
                }
            });
            sliderDialog.show();
        }
    }

    @JSMethod(uiThread = true)
    public void showLoadingView() {
        if (getModuleCtx() != null) {
            // The activity owns the loading indicator; without a host page the call is ignored.
            getModuleCtx().showLoadingView();
        }
    }

    @JSMethod(uiThread = true)
    public void hideLoadingView() {
        if (getModuleCtx() != null) {
            getModuleCtx().hideLoadingView();
        }
    }

    /**
     * 提示对话框
     */
    @JSMethod(uiThread = true)
    public void showConfirmDialog(String msg, final JSCallback callback) {
        if (getModuleCtx() != null) {
            // The cancel button gets a listener that does nothing, so the page is answered only
            // when the user confirms.
            View.OnClickListener negativeOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            };

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        // result holds the confirm button's label text from resources rather than
                        // a boolean, so any reply at all means the user confirmed.
                        params.put("result", getModuleCtx().getText(R.string.app_dialog_confirm));
                        callback.invoke(params);
                    }
                }
            };

            // The arguments are: no title, the message, then the cancel label and its listener,
            // then the confirm label and its listener.
            getModuleCtx().displayDialog(null, msg,
                    getModuleCtx().getText(R.string.app_dialog_cancel),
                    negativeOnClickListener, getModuleCtx().getText(R.string.app_dialog_confirm), onClickListener);
        }
    }

    @JSMethod(uiThread = true)
    public void showToast(String msg) {
        if (getModuleCtx() != null) {
            // The toast is shown through the activity; with no host page the message is dropped.
            getModuleCtx().displayToast(msg);
        }
    }

    /**
     * 领取有奖券
     */
    @JSMethod(uiThread = true)
    public void drawFreeCouponWithActID(String actID, String password, final JSCallback callback) {
        // Delegates with an empty count, so both overloads share one request path.
        drawFreeCouponWithActID(actID, password, "", callback);
    }

    /**
     * 领取有奖券
     */
    @JSMethod(uiThread = true)
    public void drawFreeCouponWithActID(String actID, String password, String count, final JSCallback callback) {
        if (getModuleCtx() != null) {
            // Only the activity ID and key go into the request.
            GetEbuyCouponParams params = new GetEbuyCouponParams();
            params.setActId(actID);
            params.setActKey(password);
            SuningApplication.getInstance().getTransactionService().getEbuyCoupon(getModuleCtx(), params, new GetEbuyCouponCallback() {

                @Override
                public boolean result(GetEbuyCouponResult result) {
                    if (callback != null) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        // Result code "0" counts as success and every other code as a failure.
                        // Both branches fill errorCode/errorMsg and the same values again under
                        // erroCode/erroMsg, so pages that read either spelling see the same data.
                        // The service message is sent even on success.
                        if ("0".equals(result.getResultCode())) {
                            params.put("isSuccess", true);
                            params.put("errorCode", "");
                            params.put("errorMsg", result.getResultMsg());
                            params.put("erroCode", "");
                            params.put("erroMsg", result.getResultMsg());
                        } else {
                            params.put("isSuccess", false);
                            params.put("errorCode", result.getResultCode());
                            params.put("errorMsg", result.getResultMsg());
                            params.put("erroCode", result.getResultCode());
                            params.put("erroMsg", result.getResultMsg());
                        }
                        callback.invoke(params);
                    }
                    return true;
                }
            });
        }
    }

    @JSMethod(uiThread = true)
    public void drawFreeCouponParamsWithActID(String actID, String password, Map<Object,Object> extraInfo, final JSCallback callback) {
        if (getModuleCtx() != null) {
            // The city comes from the activity's location service. When that service is null, the
            // fixed code "025" is sent instead.
            LocationService locationService = getModuleCtx().getLocationService();
            String cityPDCode = locationService != null ? locationService.getCityPDCode() : "025";
            com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams params = new com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams();
            params.setActId(actID);
            params.setActKey(password);
            params.setCityId(cityPDCode);
            // The mode class name is given as a literal string that equals WXPageActivity's fully
            // qualified name.
            params.setModeClassName("com.mivaro.mobile.weex.WXPageActivity");
            // sourceId is copied only when extraInfo has it as a non-empty String. A missing key,
            // another type or an empty string leaves it unset. callerCode below follows the same
            // rule.
            if(extraInfo!=null && extraInfo.containsKey("sourceId") && extraInfo.get("sourceId") instanceof String && !TextUtils.isEmpty((String)extraInfo.get("sourceId"))){
                params.setSourceId((String)extraInfo.get("sourceId"));
            }
            if(extraInfo!=null && extraInfo.containsKey("callerCode") && extraInfo.get("callerCode") instanceof String && !TextUtils.isEmpty((String)extraInfo.get("callerCode"))){
                params.setCallerCode((String)extraInfo.get("callerCode"));
            }
            // callerId is the same fixed value for every call from this bridge.
            params.setCallerId("9001");
            // Goes through TSService with the CART1 injection source and a 0 argument, a different
            // service from drawFreeCouponWithActID, but the reply uses the same map layout.
            TSService.with(TSInjectSource.CART1).getEbuyCoupon(getModuleCtx(), params, 0,new com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback() {
                @Override
                public boolean result(com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult result) {
                    if (callback != null) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        // Same success test and duplicated key spellings as
                        // drawFreeCouponWithActID.
                        if ("0".equals(result.getResultCode())) {
                            params.put("isSuccess", true);
                            params.put("errorCode", "");
                            params.put("errorMsg", result.getResultMsg());
                            params.put("erroCode", "");
                            params.put("erroMsg", result.getResultMsg());
                        } else {
                            params.put("isSuccess", false);
                            params.put("errorCode", result.getResultCode());
                            params.put("errorMsg", result.getResultMsg());
                            params.put("erroCode", result.getResultCode());
                            params.put("erroMsg", result.getResultMsg());
                        }
                        callback.invoke(params);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 领取云优惠券
     */
    @JSMethod(uiThread = true)
    public void doNewCloudDrawWithVoucherId(String shopCode, String seriesId, final JSCallback callback) {
        if (getModuleCtx() != null) {
            // The cloud-coupon service calls either success or fail. Both replies carry isSuccess
            // and errorCode, and on success the service message goes into errorMsg.
            SuningApplication.getInstance().getTransactionService()
                    .getEbuyCloudCoupon(getModuleCtx(), shopCode, seriesId, new GetCouponCallback() {
                        @Override
                        public boolean success(String message) {
                            if (callback != null) {
                                Map<String, Object> params = new HashMap<String, Object>();
                                params.put("isSuccess", true);
                                params.put("errorCode", "");
                                params.put("errorMsg", message);
                                callback.invoke(params);
                            }
                            return true;
                        }

                        @Override
                        public boolean fail(String errorCode, String errorMessage) {
                            if (callback != null) {
                                Map<String, Object> params = new HashMap<String, Object>();
                                params.put("isSuccess", false);
                                params.put("errorCode", errorCode);
                                params.put("errorMsg", errorMessage);
                                callback.invoke(params);
                            }
                            return true;
                        }
                    });
        }
    }

    /**
     * 领取免息券
     */
    @JSMethod(uiThread = true)
    public void doInterestFreeDrawWithActID(String activityId, String actKey, final JSCallback callback) {
        if (getModuleCtx() != null) {
            SuningApplication.getInstance().getTransactionService()
                    .getEbuyInterestCoupon(getModuleCtx(), activityId, actKey, new GetCouponCallback() {

                        @Override
                        public boolean success(String message) {
                            // Unlike doNewCloudDrawWithVoucherId, a successful interest-free draw
                            // sends no errorMsg key.
                            if (callback != null) {
                                Map<String, Object> params = new HashMap<String, Object>();
                                params.put("isSuccess", true);
                                params.put("errorCode", "");
                                callback.invoke(params);
                            }
                            return true;
                        }

                        @Override
                        public boolean fail(String errorCode, String errorMessage) {
                            if (callback != null) {
                                Map<String, Object> params = new HashMap<String, Object>();
                                params.put("isSuccess", false);
                                params.put("errorCode", errorCode);
                                params.put("errorMsg", errorMessage);
                                callback.invoke(params);
                            }
                            return true;
                        }
                    });
        }
    }

    /**
     * 本地推送
     */
    @JSMethod(uiThread = true)
    public void addLocalNotification(String msgTitle, String msgTime, final JSCallback callback) {
        // A missing callback stops the call before anything is scheduled.
        if (callback == null) return;

        if (getModuleCtx() != null && getModuleCtx() instanceof WXPageActivity) {
            // The intent names JSForWapReceiver explicitly as its target. The title and the page's
            // bundle URL travel as extras for the notification it will show.
            Intent intent = new Intent("weex_add_notice");
            intent.putExtra("title", msgTitle);
            intent.putExtra("targetUrl", getModuleCtx().getBundleUrl());
            intent.setClassName(getModuleCtx().getApplicationContext(), JSForWapReceiver.class.getName());
            long nowDate;
            long startDate;
            long noticeDate;
            // nowDate and startDate are both read from the clock, so a parse failure leaves
            // startDate at about the current time.
            nowDate = System.currentTimeMillis();
            startDate = System.currentTimeMillis();
            String type = "yyyy-MM-dd HH:mm:ss";
            // msgTime must match yyyy-MM-dd HH:mm:ss and is read in the device's default time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat(type, Locale.getDefault());
            try {
                Date date = sdf.parse(msgTime);
                startDate = date.getTime();

            } catch (Exception e) {
                SuningLog.e(this, e);
            }

            // Intents that differ only in extras count as equal here. With request code 0 and
            // FLAG_UPDATE_CURRENT, a later call updates the earlier PendingIntent's extras, and
            // am.set then replaces the earlier alarm with the new time.
            PendingIntent sender = PendingIntent.getBroadcast(getModuleCtx(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager am = (AlarmManager) getModuleCtx().getSystemService(Context.ALARM_SERVICE);
            // The alarm is aimed 300000 ms (5 minutes) before the event.
            noticeDate = startDate - 300000;//提前5分钟推送
            // An event 3 minutes away gives startDate - nowDate = 180000 ≤ 300000, so the alarm
            // fires at nowDate + 2000. An event 10 minutes away gives 600000 > 300000, so it fires
            // at startDate - 300000, five minutes ahead. Past or unparsable times also take the
            // 2-second path.
            if (startDate - nowDate <= 300000) {
                SuningLog.i("JSBridgeModule Notification date < 5 mins");
                // RTC_WAKEUP counts in wall-clock milliseconds and wakes the device when the alarm
                // fires.
                am.set(AlarmManager.RTC_WAKEUP, nowDate + 2000, sender);
            } else {
                SuningLog.i("JSBridgeModule Notification date > 5 mins");
                am.set(AlarmManager.RTC_WAKEUP, noticeDate, sender);
            }

            String date = sdf.format(noticeDate);
            SuningLog.i("JSBridgeModule start date " + msgTime);
            SuningLog.i("JSBridgeModule Notification date " + date);

            Map<String, Object> params = new HashMap<String, Object>();
            // isSuccess is the string "1". It is sent once the alarm is scheduled, not when the
            // notification appears.
            params.put("isSuccess", "1");
            callback.invoke(params);
        }
    }

    private void writeCalendar(String title, String content, String startDate, final JSCallback callback){
        // 空实现
    }

    /**
     * 拨打电话
     */
    @JSMethod(uiThread = true)
    public void dialPhone(String phone) {
        if (getModuleCtx() != null) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call,
            // so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The number is appended to "tel:" exactly as the page sent it.
            intent.setData(Uri.parse("tel:" + phone));
            // resolveActivity returns null when no app can handle the intent, and startActivity
            // would then throw ActivityNotFoundException, so the launch is skipped.
            if (intent.resolveActivity(getModuleCtx().getPackageManager()) != null) {
                getModuleCtx().startActivity(intent);
            }
        }
    }

    /**
     * 获取经纬度等信息
     */
    @JSMethod(uiThread = true)
    public void getEbuyLocation(final JSCallback callback) {
        LocationService locationservice = SuningApplication.getInstance().getLocationService();
        Map<String, Object> params = new HashMap<String, Object>();
        // Coordinates come from the application's location service, under the capitalized keys
        // Longitude and Latitude.
        params.put("Longitude", locationservice.getLongitude());
        params.put("Latitude", locationservice.getLatitude());
        callback.invoke(params);
    }

    /**
     * 通知Weex页面是否位于顶部展示层
     */
    @JSMethod(uiThread = true)
    public void weexViewIsTop(boolean isTop) {
        // The flag is posted on the application's event bus as a WebViewOnTopEvent, for
        // subscribers elsewhere in the app.
        SuningApplication.getInstance().postEvent(new WebViewOnTopEvent(isTop));
    }

    /**
     * 是否展示状态栏
     */
    @JSMethod(uiThread = true)
    public void setNavigationHiden(int isHidden) {
        if (getModuleCtx() != null && getModuleCtx() instanceof WXPageActivity) {
            // Only the value 1 enables the transparent status bar; 0 and every other value disable
            // it.
            if (isHidden == 1) {
                getModuleCtx().enableTransparentStatusBar();
            } else {
                getModuleCtx().disableTransparentStatusBar();
            }
        }
    }

    @JSMethod(uiThread = true)
    public void setStatusBarHidden(boolean isHidden) {
        if (getModuleCtx() != null && getModuleCtx() instanceof WXPageActivity) {
            if (isHidden) {
                // The boolean is forwarded to the activity's setNavigationHidden.
                getModuleCtx().setNavigationHidden(true);
            } else {
                getModuleCtx().setNavigationHidden(false);
            }
        }
    }

    /*动态修改状态栏字体颜色*/
    @JSMethod(uiThread = true)
    public void changeStatusBarStyle(int statusstyle) {
        if (getModuleCtx() != null && getModuleCtx() instanceof WXPageActivity) {
            // Nothing changes while the activity is finishing or its navigation is hidden.
            if (getModuleCtx().isFinishing()) {
                return;
            }
            if (getModuleCtx().isNavigationHidden()) {
                return;
            }
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older devices keep
            // their current style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = getModuleCtx().getWindow();
                if (window != null) {
                    // Style 1 picks LAYOUT_STABLE, which lacks the light-status-bar bit, so the
                    // status bar icons turn light. Any other value sets LIGHT_STATUS_BAR, which
                    // gives dark icons. The chosen base value is then merged with the layout and
                    // fullscreen bits already on the window.
                    int newUiFlag = changeStatusBarModeRetainFlag(window, statusstyle == 1 ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    // setSystemUiVisibility replaces the whole flag set, which is why the window's
                    // current layout and fullscreen bits are carried over first.
                    window.getDecorView().setSystemUiVisibility(newUiFlag);
                }

            }
        }
    }

    /*状态栏模式getSystemUiVisibility() */
    private int changeStatusBarModeRetainFlag(Window window, int newUiFlag) {
        // Each step ORs one bit into the new value when the decor view already has it, and
        // repeating a bit changes nothing. Bits not listed, an old LIGHT_STATUS_BAR among them,
        // are dropped, which is how style 1 clears it.
        newUiFlag = retainSystemUiFlag(window, newUiFlag, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        newUiFlag = retainSystemUiFlag(window, newUiFlag, View.SYSTEM_UI_FLAG_FULLSCREEN);
        newUiFlag = retainSystemUiFlag(window, newUiFlag, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        newUiFlag = retainSystemUiFlag(window, newUiFlag, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        newUiFlag = retainSystemUiFlag(window, newUiFlag, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        newUiFlag = retainSystemUiFlag(window, newUiFlag, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return newUiFlag;
    }

    private int retainSystemUiFlag(Window window, int newUiFlag, int flag) {
        // Reads the window's current visibility on each call. For example, old flags
        // FULLSCREEN|LIGHT_STATUS_BAR with new value LAYOUT_STABLE and flag FULLSCREEN give
        // LAYOUT_STABLE|FULLSCREEN.
        int oldUiFlag = window.getDecorView().getSystemUiVisibility();
        // Equality with flag requires every bit of flag to be set, not just one of them.
        boolean flagRetain = (oldUiFlag & flag) == flag;
        if (flagRetain) {
            newUiFlag |= flag;
        }
        return newUiFlag;
    }

    /**
     * 调用Native分享接口
     */
    @JSMethod(uiThread = true)
    public void callNativeShare(String title, String content, String webpageUrl, String imgUrl) {
        if (getModuleCtx() != null) {
            // The activity's container is prepared before its ShotShareModel is built. Each
            // non-empty model field is copied under its own key: shareTitle to showType, shareUrl
            // to logo_url, shareImage to share_url, shareContent to share_title.
            getModuleCtx().ensureContainer();
            SuningBaseIntent mSuningIntent = new SuningBaseIntent(getModuleCtx());
            ShotShareModel mShotShareModel = getModuleCtx().buildShotShareModel();
            Bundle bundle = new Bundle();
            if (mShotShareModel != null) {
                if (!TextUtils.isEmpty(mShotShareModel.shareTitle)) {
                    bundle.putString("showType", mShotShareModel.shareTitle);
                }
                if (!TextUtils.isEmpty(mShotShareModel.shareUrl)) {
                    bundle.putString("logo_url", mShotShareModel.shareUrl);
                }
                if (!TextUtils.isEmpty(mShotShareModel.shareImage)) {
                    bundle.putString("share_url", mShotShareModel.shareImage);
                }
                if (!TextUtils.isEmpty(mShotShareModel.shareContent)) {
                    bundle.putString("share_title", mShotShareModel.shareContent);
                }
            }
            // The page's four values are always written, even when null. Their keys never collide
            // with the model keys, so the order of writing does not matter.
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("webpageUrl", webpageUrl);
            bundle.putString("imgUrl", imgUrl);
            // The intent helper launches the share screen with the assembled bundle.
            mSuningIntent.toShare(bundle);
        }
    }

    /**
     * 调用Native领券中心
     */
    @JSMethod(uiThread = true)
    public void receiveShoppingCoupon(String shopCode) {
        Bundle bundle = new Bundle();
        // appCode is added only for a non-empty shop code. The router's numeric arguments are
        // fixed and passed as given.
        if (!TextUtils.isEmpty(shopCode)) {
            bundle.putString("appCode", shopCode);
        }
        ModuleEbuy.pageRouter(getModuleCtx(), 3, 272407, bundle);
    }

    @JSMethod(uiThread = true)
    public void addEKEvent(final String title, final String startDate, final String endDate,final JSCallback callback) {
        // When calendar write access is missing, the system prompt is requested with code 2, and
        // the activity is given a BoolCallback that continues once the user answers. When access
        // is already granted, the write runs at once.
        if (ActivityCompat.checkSelfPermission(getModuleCtx(), permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getModuleCtx(), new String[]{permission.WRITE_CALENDAR}, 2);
            getModuleCtx().setPermissionCallback(new BoolCallback() {

                @Override
                public void onResult(boolean granted) {
                    // If access is granted the write goes ahead; if denied, the page gets
                    // isSuccess false, with no toast, unlike the other calendar methods.
                    if (granted) {
                        writeCalendar(title, startDate, endDate, callback);
                    } else {
                        if (callback != null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("isSuccess", false);
                            callback.invoke(map);
                        }
                    }

                }
            });

        } else {
            writeCalendar(title, startDate, endDate, callback);
        }
    }

    @JSMethod(uiThread = true)
    public void addCalendarEvent(final String title, final long startMillis, final long endMillis,final JSCallback callback) {
        // Same permission flow as addEKEvent, with request code 11. A denial also shows the
        // wx_write_calendar toast.
        if (ActivityCompat.checkSelfPermission(getModuleCtx(), permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getModuleCtx(), new String[]{permission.WRITE_CALENDAR}, 11);
            getModuleCtx().setPermissionCallback(new BoolCallback() {

                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        startaddCalendarEvent(title, startMillis, endMillis, callback);
                    } else {
                        if (callback != null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("isSuccess", false);
                            callback.invoke(map);
                        }
                        getModuleCtx().displayToast(R.string.wx_write_calendar);
                    }

                }
            });

        } else {
            startaddCalendarEvent(title, startMillis, endMillis, callback);
        }
    }

    @JSMethod(uiThread = true)
    public void queryCalendarEvent(final String title, final long startMillis, final long endMillis,final JSCallback callback) {
        // Querying needs READ_CALENDAR and uses request code 13. A denial shows the same
        // wx_write_calendar message as the write paths.
        if (ActivityCompat.checkSelfPermission(getModuleCtx(), permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getModuleCtx(), new String[]{permission.READ_CALENDAR}, 13);
            getModuleCtx().setPermissionCallback(new BoolCallback() {

                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        startqueryCalendarEvent(title, startMillis, endMillis, callback);
                    } else {
                        if (callback != null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("isSuccess", false);
                            callback.invoke(map);
                        }
                        getModuleCtx().displayToast(R.string.wx_write_calendar);
                    }

                }
            });

        } else {
            startqueryCalendarEvent(title, startMillis, endMillis, callback);
        }
    }

    @JSMethod(uiThread = true)
    public void deleteCalendarEvent(final String title, final long startMillis, final long endMillis,final JSCallback callback) {
        // Deleting needs WRITE_CALENDAR and uses request code 12; otherwise the flow matches
        // addCalendarEvent.
        if (ActivityCompat.checkSelfPermission(getModuleCtx(), permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getModuleCtx(), new String[]{permission.WRITE_CALENDAR}, 12);
            getModuleCtx().setPermissionCallback(new BoolCallback() {

                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        startDeleteCalendarEvent(title, startMillis, endMillis, callback);
                    } else {
                        if (callback != null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("isSuccess", false);
                            callback.invoke(map);
                        }
                        getModuleCtx().displayToast(R.string.wx_write_calendar);
                    }

                }
            });

        } else {
            startDeleteCalendarEvent(title, startMillis, endMillis, callback);
        }
    }

    private void startaddCalendarEvent(String title, long startMillis, long endMillis,JSCallback callback){
        // 空实现
    }
    private void startqueryCalendarEvent(String title, long startMillis, long endMillis,JSCallback callback){
        // 空实现
    }
    private void startDeleteCalendarEvent(String title, long startMillis, long endMillis,JSCallback callback){
        // 空实现
    }

    /**
     * 设备信息采集接口
     * @param type
     * @param callback
     */
    @JSMethod(uiThread = true)
    public void humanMachineData(int type,final JSCallback callback) {
        if (getModuleCtx() != null) {
            // scene stays null for any type outside 1 to 10.
            Collector.SCENE scene = null;
            // Maps page numbers 1 to 10 to collector scenes. For example, type 3 selects RUSH and
            // type 9 selects the generic OTHER scene that getDetectParams always uses.
            switch (type) {
                case 1:
                    scene = Collector.SCENE.LOGIN;
                    break;
                case 2:
                    scene = Collector.SCENE.VOUCHER;
                    break;
                case 3:
                    scene = Collector.SCENE.RUSH;
                    break;
                case 4:
                    scene = Collector.SCENE.VOTE;
                    break;
                case 5:
                    scene = Collector.SCENE.SIGN;
                    break;
                case 6:
                    scene = Collector.SCENE.REGISTER;
                    break;
                case 7:
                    scene = Collector.SCENE.LOGOUT;
                    break;
                case 8:
                    scene = Collector.SCENE.REDPACK;
                    break;
                case 9:
                    scene = Collector.SCENE.OTHER;
                    break;
                case 10:
                    scene = Collector.SCENE.VALIDATE;
                    break;
                default:
                    break;
            }
            // An unknown type or a missing callback means no reply at all. Otherwise the callback
            // receives the collector's parameter object directly, not a map.
            if (callback != null && scene != null) {
                callback.invoke(MMUtils.getMMParam(getModuleCtx(),scene));
            }
        }
    }

    @JSMethod(uiThread = true)
    public void callNativeShareLong(String title, String content, String webpageUrl, String imgUrl, String posterImageUrl, String posterBarcodeUrl, JSCallback callback) {
        SuningBaseIntent mSuningIntent = new SuningBaseIntent(getModuleCtx());
        if (getModuleCtx() != null) {
            getModuleCtx().ensureContainer();
            ShotShareModel mShotShareModel = getModuleCtx().buildShotShareModel();
            Bundle bundle = new Bundle();
            // The long share adds the poster image and barcode URLs to the usual title, content,
            // link and image keys. The model fields added after them use different keys, so
            // nothing is overwritten.
            bundle.putString("title", title);//分享标题
            bundle.putString("content", content);//分享内容
            bundle.putString("webpageUrl", webpageUrl);//分享链接
            bundle.putString("imgUrl", imgUrl);//分享图片
            bundle.putString("poster_image_url", posterImageUrl);//海报图片url
            bundle.putString("poster_barcode_url", posterBarcodeUrl);//海报二维码url
            if (mShotShareModel != null) {
                if (!TextUtils.isEmpty(mShotShareModel.shareTitle)) {
                    bundle.putString("showType", mShotShareModel.shareTitle);
                }
                if (!TextUtils.isEmpty(mShotShareModel.shareUrl)) {
                    bundle.putString("logo_url", mShotShareModel.shareUrl);
                }
                if (!TextUtils.isEmpty(mShotShareModel.shareImage)) {
                    bundle.putString("share_url", mShotShareModel.shareImage);
                }
                if (!TextUtils.isEmpty(mShotShareModel.shareContent)) {
                    bundle.putString("share_title", mShotShareModel.shareContent);
                }
            }
            mSuningIntent.toShare(bundle);
        }
    }

    @JSMethod(uiThread = true)
    public void callNativeShareLongNew(String title, String content, String webpageUrl, String imgUrl, String posterImageUrl, String posterBarcodeUrl, JSCallback callback) {
        SuningBaseIntent mSuningIntent = new SuningBaseIntent(getModuleCtx());
        if (getModuleCtx() != null) {
            getModuleCtx().ensureContainer();
            ShotShareModel mShotShareModel = getModuleCtx().buildShotShareModel();
            Bundle bundle = new Bundle();
            if (mShotShareModel != null) {
                if (!TextUtils.isEmpty(mShotShareModel.shareTitle)) {
                    bundle.putString("showType", mShotShareModel.shareTitle);
                }
                if (!TextUtils.isEmpty(mShotShareModel.shareUrl)) {
                    bundle.putString("logo_url", mShotShareModel.shareUrl);
                }
                if (!TextUtils.isEmpty(mShotShareModel.shareImage)) {
                    bundle.putString("share_url", mShotShareModel.shareImage);
                }
                if (!TextUtils.isEmpty(mShotShareModel.shareContent)) {
                    bundle.putString("share_title", mShotShareModel.shareContent);
                }
            }
            // Same bundle as callNativeShareLong, except the model fields are written first; the
            // keys are disjoint, so the result matches.
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("webpageUrl", webpageUrl);
            bundle.putString("imgUrl", imgUrl);
            bundle.putString("poster_image_url", posterImageUrl);
            bundle.putString("poster_barcode_url", posterBarcodeUrl);
            mSuningIntent.toShare(bundle);
        }
    }


    @JSMethod(uiThread = true)
    public void callNativeShareGift(String title, String content, String webpageUrl, String imgUrl, String giftContent) {
        SuningBaseIntent mSuningIntent = new SuningBaseIntent(getModuleCtx());
        if (getModuleCtx() != null) {
            getModuleCtx().ensureContainer();
            ShotShareModel mShotShareModel = getModuleCtx().buildShotShareModel();
            Bundle bundle = new Bundle();
            if (mShotShareModel != null) {
                if (!TextUtils.isEmpty(mShotShareModel.shareTitle)) {
                    bundle.putString("showType", mShotShareModel.shareTitle);
                }
                if (!TextUtils.isEmpty(mShotShareModel.shareUrl)) {
                    bundle.putString("logo_url", mShotShareModel.shareUrl);
                }
                if (!TextUtils.isEmpty(mShotShareModel.shareImage)) {
                    bundle.putString("share_url", mShotShareModel.shareImage);
                }
                if (!TextUtils.isEmpty(mShotShareModel.shareContent)) {
                    bundle.putString("share_title", mShotShareModel.shareContent);
                }
            }
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("webpageUrl", webpageUrl);
            bundle.putString("imgUrl", imgUrl);
            // gift_content carries the extra gift text, alongside the standard share keys.
            bundle.putString("gift_content", giftContent);
            // The share starts with REQUESTCODE_SHARE_GIFT, so its result can be matched to gift
            // sharing.
            mSuningIntent.toShare(bundle, REQUESTCODE_SHARE_GIFT);
        }
    }

    @Override
    public void destroy() {
        // Weex calls this Destroyable hook when the page instance is torn down; here it only logs.
        SuningLog.i(TAG, "destroy");
    }

}
