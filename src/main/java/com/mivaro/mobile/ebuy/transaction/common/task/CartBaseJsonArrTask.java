/*
 * Adds timing and failure reporting to a JSON-array network task for cart requests, sending start,
 * success and fail events to TSStatisticTool. A caller gives an emodule string resource
 * (constructor or setEmodule) and a module class through one of the setModuleClass overloads.
 * Reporting runs only while the emodule is non-empty and the module class is non-null. Failure
 * reports merge the preset code and message with the server code, customer number and level, city
 * and request body, and write the merged values back into the same fields. Each method first hands
 * the call to PatchProxy and returns early when the proxy reports it supported.
 */
package com.mivaro.mobile.ebuy.transaction.common.task;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.model.ErrorCode;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

/**
 * 购物车JsonArrayTask
 *
 */
public abstract class CartBaseJsonArrTask extends SuningJsonArrayTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Base error code from setModuleClass or setModuleErrCode; each failure report replaces it
     * with the merged code, so a second report on the same task extends the already merged value.
     */
    private String mEModuleCode;
    /**
     * Base error message; like mEModuleCode, a failure report overwrites it with the merged
     * message, so repeated reports keep appending "#"-joined parts.
     */
    private String mEModuleMessage;
    /**
     * Application read once at construction; used to resolve string resource ids and passed to
     * OdinManager.
     */
    private Application mContext = TransactionApplication.getApplication();
    /**
     * Emodule name from a string resource; stays null when the id is -1, and then onStart,
     * onResponsSuccess and the fail methods report nothing.
     */
    private String mEmodule;
    /**
     * Module class name; the reporting checks only test it for null, so an empty string still
     * enables reporting here.
     */
    private String mModuleClass;
    /**
     * City name from setAreaName; when null or empty, failure reports ask the location service for
     * the city instead.
     */
    private String mAreaName;
    /** 请求时间 */
    private long mRequestTimeTLS;
    /**
     * Module type passed to every TSStatisticTool call; it can be null, as after the deprecated
     * three-argument setModuleClass.
     */
    TSStatisticTool.ModuleTypeEnum mModuleTypeEnum;


    /**
     * An id of -1 leaves mEmodule null, so the task stays silent until setEmodule receives a real
     * id.
     */
    public CartBaseJsonArrTask(int pEmoduleStringId) {
        if (pEmoduleStringId != -1) {
            mEmodule = mContext.getString(pEmoduleStringId);
        }
    }


    /**
     * Set emodule
     */
    public void setEmodule(int pEmoduleStringId) {
        if (PatchProxy.proxy(new Object[]{new Integer(pEmoduleStringId)}, this, changeQuickRedirect, false, 11092, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With -1 the earlier emodule is kept, not cleared.
        if (pEmoduleStringId != -1) {
            mEmodule = mContext.getString(pEmoduleStringId);
        }
    }

    /**
     * Set module class
     * */
    @Deprecated
    public void setModuleClass(String pModuleClass) {
        // This overload only sets the name: the page name, module type, code and message are left
        // as they were.
        if (pModuleClass != null) {
            mModuleClass = pModuleClass;
        }
    }


    public void setModuleClass(TSStatisticTool.ModuleTypeEnum pTypeEnum, String pModuleClass, String pEModuleCode, String pEModuleMessage){
        if (PatchProxy.proxy(new Object[]{pTypeEnum, pModuleClass, pEModuleCode, pEModuleMessage}, this, changeQuickRedirect, false, 11093, new Class[]{TSStatisticTool.ModuleTypeEnum.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null module class keeps the previous one; a non-null one is also set as the page name.
        this.mModuleTypeEnum = pTypeEnum;
        if (pModuleClass != null) {
            mModuleClass = pModuleClass;
            setPageName(mModuleClass);
        }
        mEModuleCode = pEModuleCode;
        mEModuleMessage = pEModuleMessage;
    }

    /**
     * Set module class
     */
    public void setModuleClass(TSStatisticTool.ModuleTypeEnum pTypeEnum, String pModuleClass, String pEModuleCode, int pEModuleMessageId) {
        if (PatchProxy.proxy(new Object[]{pTypeEnum, pModuleClass, pEModuleCode, new Integer(pEModuleMessageId)}, this, changeQuickRedirect, false, 11094, new Class[]{TSStatisticTool.ModuleTypeEnum.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mModuleTypeEnum = pTypeEnum;
        if (pModuleClass != null) {
            mModuleClass = pModuleClass;
            setPageName(mModuleClass);
        }
        mEModuleCode = pEModuleCode;
        // The message id is resolved to text here, so an id that is not a string resource fails at
        // this call, not at report time.
        mEModuleMessage = mContext.getString(pEModuleMessageId);
    }

    /**
     * Set module class
     */
    @Deprecated
    public void setModuleClass(String pModuleClass, String pEModuleCode, String pEModuleMessage) {
        // Clears the module type, so every later report goes out with a null type.
        mModuleTypeEnum = null;
        if (pModuleClass != null) {
            mModuleClass = pModuleClass;
            setPageName(mModuleClass);
        }
        mEModuleCode = pEModuleCode;
        mEModuleMessage = pEModuleMessage;
    }

    /**
     * Set module error code
     */
    @Deprecated
    public void setModuleErrCode(String pEModuleCode, String pEModuleMessage) {
        mEModuleCode = pEModuleCode;
        mEModuleMessage = pEModuleMessage;
    }

    /**
     * 记录请求开始时间
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // The start stamp is taken only when reporting is enabled; onResponsSuccess tests the same
        // condition before subtracting it.
        if (!TextUtils.isEmpty(mEmodule) && mModuleClass != null) {
            mRequestTimeTLS = SystemClock.uptimeMillis();
            TSStatisticTool.start(mEmodule, mModuleClass, mModuleTypeEnum);
        }
    }

    /**
     * 请求成功
     */
    public void onResponsSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(mEmodule) && mModuleClass != null) {
            // Duration is uptime now minus the start stamp, sent as text: a stamp of 1000 and a
            // success at 1350 give "350".
            TSStatisticTool.success(mEmodule, mModuleClass, getUrl(), (SystemClock.uptimeMillis() - mRequestTimeTLS) + "", this, mModuleTypeEnum);
        }
    }

    /**
     * 请求失败
     *
     * @param pCode      错误码
     * @param pMessage   错误信息
     * @param pErrorLine 未使用
     */

    public void sendFailReport(String pCode, String pMessage, String pErrorLine) {
        if (PatchProxy.proxy(new Object[]{pCode, pMessage, pErrorLine}, this, changeQuickRedirect, false, 11097, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This code triggers OdinManager.addOdin2Cookie before the reporting check, so it runs
        // even when reporting is off.
        if ("MINERR_0003".equals(pCode)) {
            OdinManager.addOdin2Cookie(mContext);
        }
        if (TextUtils.isEmpty(mEmodule) || mModuleClass == null) {
            return;
        }
        // Null or empty codes become "", and dashes become underscores, so "E-01" turns into
        // "E_01".
        if (!TextUtils.isEmpty(pCode)) {
            pCode = pCode.replace("-", "_");
        } else {
            pCode = "";
        }
        // With base "cart" and code "E_01" the result is "cart_E_01"; an empty code keeps "cart";
        // with no base the code alone is used.
        if (!TextUtils.isEmpty(mEModuleCode)) {
            mEModuleCode = (TextUtils.isEmpty(pCode)) ? mEModuleCode : mEModuleCode + "_" + pCode;
        } else {
            mEModuleCode = pCode;
        }
        // If neither mAreaName nor the location service gives a city, string concatenation writes
        // "null" into the key.
        String cityName = mAreaName;
        if (TextUtils.isEmpty(mAreaName) && getLocationService() != null) {
            cityName = getLocationService().getCityName();
        }
        // Parts are joined with "#", e.g. "timeout#12345-V1#CityA"; the middle part is "" when no
        // user is logged in.
        String msgKey = pMessage + "#" + getCustNumAndLevel() + "#" + cityName;
        if (!TextUtils.isEmpty(mEModuleMessage)) {
            mEModuleMessage = mEModuleMessage + "#" + msgKey;
        } else {
            mEModuleMessage = msgKey;
        }
        // The request body wins; the post body is appended only when there is no request body.
        if (getRequestBody() != null) {
            mEModuleMessage += "#" + TSCommonUtil.buildRequestBody(getRequestBody());
        } else if (getPostBody() != null) {
            mEModuleMessage = mEModuleMessage + "#" + getPostBody().toString();
        }
        TSStatisticTool.fail(mEmodule, mModuleClass, getUrl(), mEModuleCode, mEModuleMessage, this,mModuleTypeEnum);
    }

    /**
     * Same steps as sendFailReport without the third argument; onNetErrorResponse reports through
     * this method.
     */
    public void onResponsFail(String pCode, String pMessage) {
        if (PatchProxy.proxy(new Object[]{pCode, pMessage}, this, changeQuickRedirect, false, 11098, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("MINERR_0003".equals(pCode)) {
            OdinManager.addOdin2Cookie(mContext);
        }
        if (TextUtils.isEmpty(mEmodule) || mModuleClass == null) {
            return;
        }
        if (!TextUtils.isEmpty(pCode)) {
            pCode = pCode.replace("-", "_");
        } else {
            pCode = "";
        }
        if (!TextUtils.isEmpty(mEModuleCode)) {
            mEModuleCode = (TextUtils.isEmpty(pCode)) ? mEModuleCode : mEModuleCode + "_" + pCode;
        } else {
            mEModuleCode = pCode;
        }

        String cityName = mAreaName;
        if (TextUtils.isEmpty(mAreaName) && getLocationService() != null) {
            cityName = getLocationService().getCityName();
        }
        String msgKey = pMessage + "#" + getCustNumAndLevel() + "#" + cityName;
        if (!TextUtils.isEmpty(mEModuleMessage)) {
            mEModuleMessage = mEModuleMessage + "#" + msgKey;
        } else {
            mEModuleMessage = msgKey;
        }
        if (getRequestBody() != null) {
            mEModuleMessage += "#" + TSCommonUtil.buildRequestBody(getRequestBody());
        } else if (getPostBody() != null) {
            mEModuleMessage = mEModuleMessage + "#" + getPostBody().toString();
        }
        TSStatisticTool.fail(mEmodule, mModuleClass, getUrl(), mEModuleCode, mEModuleMessage, this,mModuleTypeEnum);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError pError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pError}, this, changeQuickRedirect, false, 11099, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The message is always built and returned, but only errorType 1 is reported, with the
        // code "1".
        String message = ErrorCode.getErrorMessage(pError.statusCode, pError.errorType);
        if (pError.errorType == 1) {
            onResponsFail(pError.errorType + "", message);
        }
        return new BasicNetResult(message);
    }

    public void setAreaName(String areaName) {
        this.mAreaName = areaName;
    }

    /**
     * Returns "custNum-custLevelCN", or "" when the user service has no user info.
     */
    private String getCustNumAndLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11100, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String custNumAndLevel = "";
        UserService service = getUserService();
        UserInfo userInfo = service.getUserInfo();
        if (userInfo != null) {
            custNumAndLevel = userInfo.custNum + "-" + userInfo.custLevelCN;
        }
        return custNumAndLevel;
    }

    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11101, new Class[0], DeviceInfoService.class);
        if (result.isSupported) {
            return (DeviceInfoService) result.result;
        }
        return TransactionApplication.getDeviceInfoService();
    }

    public UserService getUserService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11102, new Class[0], UserService.class);
        if (result.isSupported) {
            return (UserService) result.result;
        }
        return TransactionApplication.getUserService();
    }

    /**
     * Failure reports call this twice, once to test for null and once to read the city.
     */
    public LocationService getLocationService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11103, new Class[0], LocationService.class);
        if (result.isSupported) {
            return (LocationService) result.result;
        }
        return TransactionApplication.getLocationService();
    }
}
