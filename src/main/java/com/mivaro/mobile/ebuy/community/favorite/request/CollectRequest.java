/*
 * Adds error reporting to the collection JSON task. Callers set page and module names, and on a
 * rejected response a subclass combines the server's code and message with buildErrorCode and
 * passes the result to reportError. Transport errors become a failed result that still carries the
 * error.
 */
package com.mivaro.mobile.ebuy.community.favorite.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.community.tracking.StatisticsHelper;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

public abstract class CollectRequest extends CollectJsonTask{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only by reportError; getPageName still returns the fixed value from CollectJsonTask.
     */
    private String pageName;
    private String moduleName;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 6265, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network failures become a failed result carrying the error, so listeners see one result
        // type for both outcomes.
        return new BasicNetResult(false, error);
    }

    public void reportError(String modelCode, String errorCode) {
        if (PatchProxy.proxy(new Object[]{modelCode, errorCode}, this, changeQuickRedirect, false, 6263, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // moduleName and pageName are null unless their setters ran before this report.
        StatisticsHelper.fail(moduleName, pageName, getUrl(), modelCode, errorCode, this);
    }

    public String buildErrorCode(String returnCode, String returnMsg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{returnCode, returnMsg}, this, changeQuickRedirect, false, 6264, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For returnCode "5" and returnMsg "busy" this gives "5_busy"; a null part appears as
        // "null" through string concatenation.
        return returnCode + "_" + returnMsg;
    }

}
