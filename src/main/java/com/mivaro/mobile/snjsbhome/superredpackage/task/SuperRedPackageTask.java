/*
 * Requests the super red packet page and turns the JSON reply into a SuperRedPackageListBean.
 * setParams must be called before the request is built, since getRequestBody reads the CMS code
 * and city id from the fields it sets. getUrl, getMethod and getRequestBody describe the request.
 * onNetResponse passes the reply to parseResponse, which wraps the bean in a successful
 * BasicNetResult, while onNetErrorResponse returns a failed result with no data.
 */
package com.mivaro.mobile.snjsbhome.superredpackage.task;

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

public class SuperRedPackageTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cmsCode;
    private String cityId;

    /**
     * Until this runs, both fields are null and getRequestBody sends null values.
     */
    public void setParams(String code,String cityId){
        this.cmsCode = code;
        this.cityId = cityId;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17605, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The path has no leading slash, so the host constant it is appended to must end with one.
        return SuningUrl.PGUA_YIZHIMAI_SUNING_COM + "api/pgs/channelEbuySuperRedPacketPage.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17606, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        // Parameters are added in this order, and a null code or city id is passed unchanged to
        // BasicNameValuePair.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmsCode", cmsCode));
        params.add(new BasicNameValuePair("cityId", cityId));
        return params;
    }

    /**
     * Success depends only on response being non-null: an object with neither key still gives a
     * successful result whose bean has both fields null.
     */
    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 17607, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        if (response != null) {
            SuperRedPackageListBean dataBean = new  SuperRedPackageListBean();
            if (response.has("enrolls")) {
                dataBean.enrolls = JsbHomeEnrolls.createFromJSONObj( response.optJSONObject("enrolls") );
            }

            // has is true even when the value is not an object; optJSONObject then returns null,
            // and createCmsInfoFromJson returns a CmsInfo with all fields null.
            if (response.has("cmsInfo")) {
                // Type "1" makes the CMS parser store any page tracking id it finds in
                // pageCodeSuperRedPack.
                dataBean.cmsInfo = SuperRedPackageListBean.createCmsInfoFromJson("1", response.optJSONObject("cmsInfo") );
            }
            return new BasicNetResult(true, dataBean);
        } else {
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorResult) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorResult}, this, changeQuickRedirect, false, 17608, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object responseObj) {
        // The cast throws ClassCastException if the response is not a JSONObject, while a null
        // response casts without error and yields a failed result.
        return parseResponse((JSONObject) responseObj);
    }

}
