/*
 * Adds timing and failure reporting to a JSON-object network task for cart requests, sending
 * start, success and fail events to TSStatisticTool. The emodule comes from a string resource id
 * or a plain string, and the module class name from a setModuleClass overload; reporting runs only
 * while both are non-empty. onStart stamps the uptime that onResponsSuccess turns into a duration.
 * onResponsFail and sendFailReport merge the server code and message into the stored base code and
 * message and keep the merged values, while onResponseFailIndependent reports a code and message
 * without touching stored state. onNetErrorResponse sends network errors of errorType 1 to
 * onResponsFail, and every method first lets PatchProxy take the call.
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
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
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
 * 购物车 Task
 *
 *
 */
public abstract class CartBaseTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Module class name, also used as page name; reporting requires it non-empty, so "" disables
     * reporting just as null does.
     */
    private String mModuleClassName;
    private String mEmodule;
    /**
     * Base error code; onResponsFail and sendFailReport overwrite it with the merged code, so
     * later reports on the same task extend it further.
     */
    private String mEModuleCode;
    /**
     * Base error message; merged and stored back the same way as mEModuleCode.
     */
    private String mEModuleMessage;
    /**
     * Application read at construction; resolves string resource ids and is passed to OdinManager.
     */
    private Application mContext = TransactionApplication.getApplication();
    /**
     * City set by setAreaName; when empty, reports fall back to the location service city.
     */
    private String mAreaName;
    /** 请求时间 */
    private long mRequestTimeTLS;
    /**
     * Plain tag kept for callers through getTsTaskTag and setTsTaskTag; no reporting code reads
     * it.
     */
    private long tsTaskTag;
    /**
     * Module type passed to each TSStatisticTool call; null after the deprecated three-argument
     * setModuleClass.
     */
    TSStatisticTool.ModuleTypeEnum mModuleTypeEnum;

    /**
     * An id of -1 leaves mEmodule null, which keeps every report off until setEmodule gets a real
     * id.
     */
    public CartBaseTask(int pEmoduleStringId) {
        if (pEmoduleStringId != -1) {
            mEmodule = mContext.getString(pEmoduleStringId);
        }
    }

    /**
     * A null or empty string leaves mEmodule null, with the same effect as id -1.
     */
    public CartBaseTask(String emoduleString) {
        if (!TextUtils.isEmpty(emoduleString)) {
            this.mEmodule = emoduleString;
        }
    }

    /**
     * Set emodule
     */
    public void setEmodule(int pEmoduleStringId) {
        if (PatchProxy.proxy(new Object[]{new Integer(pEmoduleStringId)}, this, changeQuickRedirect, false, 11104, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An id of -1 keeps whatever emodule was set before.
        if (pEmoduleStringId != -1) {
            mEmodule = mContext.getString(pEmoduleStringId);
        }
    }

    /**
     * Set module class
     */
    @Deprecated
    public void setModuleClass(String pModuleClassName) {
        // Sets both the name and the page name, but leaves the module type, code and message
        // unchanged.
        if (pModuleClassName != null) {
            mModuleClassName = pModuleClassName;
            setPageName(pModuleClassName);
        }
    }

    /**
     * Set module class
     */
    public void setModuleClass(TSStatisticTool.ModuleTypeEnum pTypeEnum, String pModuleClassName, String pEModuleCode, String pEModuleMessage) {
        if (PatchProxy.proxy(new Object[]{pTypeEnum, pModuleClassName, pEModuleCode, pEModuleMessage}, this, changeQuickRedirect, false, 11105, new Class[]{TSStatisticTool.ModuleTypeEnum.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null name keeps the previous module class and page name; type, code and message are
        // replaced in any case.
        this.mModuleTypeEnum = pTypeEnum;
        if (pModuleClassName != null) {
            mModuleClassName = pModuleClassName;
            setPageName(pModuleClassName);
        }
        mEModuleCode = pEModuleCode;
        mEModuleMessage = pEModuleMessage;
    }

    /**
     * Set module class
     */
    public void setModuleClass(TSStatisticTool.ModuleTypeEnum pTypeEnum, String pModuleClassName, String pEModuleCode, int pEModuleMessageId) {
        if (PatchProxy.proxy(new Object[]{pTypeEnum, pModuleClassName, pEModuleCode, new Integer(pEModuleMessageId)}, this, changeQuickRedirect, false, 11106, new Class[]{TSStatisticTool.ModuleTypeEnum.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mModuleTypeEnum = pTypeEnum;
        if (pModuleClassName != null) {
            mModuleClassName = pModuleClassName;
            setPageName(pModuleClassName);
        }
        mEModuleCode = pEModuleCode;
        // The message id is resolved now, so an id that is not a string resource fails at this
        // call.
        mEModuleMessage = mContext.getString(pEModuleMessageId);
    }

    /**
     * Set module class
     */
    @Deprecated
    public void setModuleClass(String pModuleClassName, String pEModuleCode, String pEModuleMessage) {
        // Drops any module type set earlier, so later reports carry a null type.
        mModuleTypeEnum = null;
        if (pModuleClassName != null) {
            mModuleClassName = pModuleClassName;
            setPageName(pModuleClassName);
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // The start stamp is set only under the same condition onResponsSuccess checks, so a
        // report never uses a stamp from a skipped start.
        if (!TextUtils.isEmpty(mEmodule) && !TextUtils.isEmpty(mModuleClassName)) {
            mRequestTimeTLS = SystemClock.uptimeMillis();
            TSStatisticTool.start(mEmodule, mModuleClassName, mModuleTypeEnum);
        }
    }

    /**
     * 请求成功
     */
    public void onResponsSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(mEmodule) && !TextUtils.isEmpty(mModuleClassName)) {
            // Duration example: a start stamp of 5000 and a success at 5420 send "420".
            TSStatisticTool.success(mEmodule, mModuleClassName, getUrl(), (SystemClock.uptimeMillis() - mRequestTimeTLS) + "" ,this, mModuleTypeEnum);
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
        if (PatchProxy.proxy(new Object[]{pCode, pMessage, pErrorLine}, this, changeQuickRedirect, false, 11109, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This code triggers OdinManager.addOdin2Cookie even when reporting is disabled, since the
        // check comes first.
        if ("MINERR_0003".equals(pCode)) {
            OdinManager.addOdin2Cookie(mContext);
        }
        if (TextUtils.isEmpty(mEmodule) || TextUtils.isEmpty(mModuleClassName)) {
            return;
        }

        // Null becomes "" and "-" becomes "_": "E-01" is reported as "E_01".
        if (!TextUtils.isEmpty(pCode)) {
            pCode = pCode.replace("-", "_");
        } else {
            pCode = "";
        }
        // Base "cart" plus "E_01" gives "cart_E_01"; an empty code leaves "cart"; an empty base
        // gives just "E_01".
        if (!TextUtils.isEmpty(mEModuleCode)) {
            mEModuleCode = (TextUtils.isEmpty(pCode)) ? mEModuleCode : mEModuleCode + "_" + pCode;
        } else {
            mEModuleCode = pCode;
        }
        String cityName = mAreaName;
        if (TextUtils.isEmpty(mAreaName) && getLocationService() != null) {
            cityName = getLocationService().getCityName();
        }
        // Key format is message#custNum-level#city, e.g. "fail#12345-V1#CityA"; a missing city is
        // written as "null".
        String msgKey = pMessage + "#" + getCustNumAndLevel() + "#" + cityName;
        if (!TextUtils.isEmpty(mEModuleMessage)) {
            mEModuleMessage = mEModuleMessage + "#" + msgKey;
        } else {
            mEModuleMessage = msgKey;
        }
        // Only one body is appended: the request body when present, otherwise the post body.
        if (getRequestBody() != null) {
            mEModuleMessage += "#" + TSCommonUtil.buildRequestBody(getRequestBody());
        } else if (getPostBody() != null) {
            mEModuleMessage = mEModuleMessage + "#" + getPostBody().toString();
        }
        TSStatisticTool.fail(mEmodule, mModuleClassName, getUrl(), mEModuleCode, mEModuleMessage, this,mModuleTypeEnum);
    }

    /**
     * Same merging as sendFailReport, taking just code and message; onNetErrorResponse uses this
     * path.
     */
    public void onResponsFail(String pCode, String pMessage) {
        if (PatchProxy.proxy(new Object[]{pCode, pMessage}, this, changeQuickRedirect, false, 11110, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("MINERR_0003".equals(pCode)) {
            OdinManager.addOdin2Cookie(mContext);
        }
        if (TextUtils.isEmpty(mEmodule) || TextUtils.isEmpty(mModuleClassName)) {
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
        TSStatisticTool.fail(mEmodule, mModuleClassName, getUrl(), mEModuleCode, mEModuleMessage, this,mModuleTypeEnum);
    }

    /**
     * 上报Fail错误信息，独立上报，不做修改
     *
     * @param pCode    错误码
     * @param pMessage 错误描述
     */
    public void onResponseFailIndependent(String pCode, String pMessage) {
        if (PatchProxy.proxy(new Object[]{pCode, pMessage}, this, changeQuickRedirect, false, 11111, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike onResponsFail, no Odin cookie step, no dash replacement and no merge with the
        // stored code or message; pCode goes out as given.
        if (TextUtils.isEmpty(mEmodule) || TextUtils.isEmpty(mModuleClassName)) {
            return;
        }

        String cityName = mAreaName;
        if (TextUtils.isEmpty(mAreaName) && getLocationService() != null) {
            cityName = getLocationService().getCityName();
        }
        // The key is local, so mEModuleCode and mEModuleMessage stay unchanged and later reports
        // are unaffected.
        String msgKey = pMessage + "#" + getCustNumAndLevel() + "#" + cityName;
        if (getRequestBody() != null) {
            msgKey += "#" + TSCommonUtil.buildRequestBody(getRequestBody());
        } else if (getPostBody() != null) {
            // Here the post body is joined through string concatenation; a null body is never
            // reached because of the check above.
            msgKey = msgKey + "#" + getPostBody();
        }
        TSStatisticTool.fail(mEmodule, mModuleClassName, getUrl(), pCode, msgKey, this,mModuleTypeEnum);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError pError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pError}, this, changeQuickRedirect, false, 11112, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error message is always returned in a BasicNetResult; only errorType 1 is also
        // reported, with code "1".
        String message = ErrorCode.getErrorMessage(pError.statusCode, pError.errorType);
        if (pError.errorType == 1) {
            onResponsFail(pError.errorType + "", message);
        }
        return new BasicNetResult(message);
    }

    public void setAreaName(String areaName) {
        this.mAreaName = areaName;
    }

    private String getCustNumAndLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11113, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays "" when no user info is returned; otherwise "custNum-custLevelCN", e.g.
        // "12345-V1".
        String custNumAndLevel = "";
        UserService service = getUserService();
        UserInfo userInfo = service.getUserInfo();
        if (userInfo != null) {
            custNumAndLevel = userInfo.custNum + "-" + userInfo.custLevelCN;
        }
        return custNumAndLevel;
    }

    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11114, new Class[0], DeviceInfoService.class);
        if (result.isSupported) {
            return (DeviceInfoService) result.result;
        }
        return TransactionApplication.getDeviceInfoService();
    }

    public UserService getUserService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11115, new Class[0], UserService.class);
        if (result.isSupported) {
            return (UserService) result.result;
        }
        return TransactionApplication.getUserService();
    }

    /**
     * Each failure report calls this twice: once to test for null, once to read the city.
     */
    public LocationService getLocationService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11116, new Class[0], LocationService.class);
        if (result.isSupported) {
            return (LocationService) result.result;
        }
        return TransactionApplication.getLocationService();
    }

    public long getTsTaskTag() {
        return tsTaskTag;
    }

    public void setTsTaskTag(long tsTaskTag) {
        this.tsTaskTag = tsTaskTag;
    }
}
