/*
 * Sends the two values from setParams as the cmsCode and cityId form pairs to a fixed path under
 * SuningUrl.PGUA_YIZHIMAI_SUNING_COM, then turns the JSON reply into a SuperRedPackageListBean.
 * setParams has to run before the task builds its body, or both pairs carry null. A reply goes
 * from onNetResponse into buildResult. A network error or a null reply gives a failed
 * BasicNetResult with no data.
 */
package com.mivaro.mobile.snjsbhome.fullwithdrawal.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.superredpackage.model.SuperRedPackageListBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewerVipPageTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cmsCode;
    private String cityId;

    /**
     * Stores the values that getRequestBody reads later. Calling it again overwrites both.
     */
    public void setParams(String cmsCode, String cityId) {
        this.cmsCode = cmsCode;
        this.cityId = cityId;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // When a Robust patch handles this call, its result is returned and the body below is
        // skipped; each PatchProxy.proxy call in this document works the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17262, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // The pairs go out with cmsCode first, and a value that was never set is passed as
            // null.
            List<NameValuePair> parms = new ArrayList<>();
            parms.add(new BasicNameValuePair("cmsCode", this.cmsCode));
            parms.add(new BasicNameValuePair("cityId", this.cityId));
            return parms;
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17261, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return SuningUrl.PGUA_YIZHIMAI_SUNING_COM + "api/pgs/channelEbuyNewerVipPage.do";
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17264, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            // Nothing from the error is kept; the result only reports failure.
            return new BasicNetResult(false);
        }
    }


    @Override
    public SuningNetResult onNetResponse(Object object) {
        // The reply is cast directly, so it must be a JSONObject or null, and buildResult reports
        // null as failure.
        return buildResult((JSONObject) object);
    }

    public SuningNetResult buildResult(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 17263, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            // Success depends only on the reply being non-null. A reply with neither key still
            // returns true, with a bean whose enrolls and cmsInfo stay at their defaults.
            if (jsonObject != null) {
                SuperRedPackageListBean superRedPackageListBean = new SuperRedPackageListBean();
                if (jsonObject.has("enrolls")) {
                    // optJSONObject returns null when the key holds something other than an
                    // object, and createFromJSONObj then receives that null.
                    JSONObject object = jsonObject.optJSONObject("enrolls");
                    superRedPackageListBean.enrolls = JsbHomeEnrolls.createFromJSONObj(object);
                }
                if (jsonObject.has("cmsInfo")) {
                    JSONObject object = jsonObject.optJSONObject("cmsInfo");
                    superRedPackageListBean.cmsInfo = SuperRedPackageListBean.createCmsInfoFromJson("0", object);
                }
                return new BasicNetResult(true, superRedPackageListBean);
            } else
                return new BasicNetResult(false);
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

}
