/*
 * Submits a lucky draw request for one draw id and turns a successful reply into an AwardInfo.
 * Unlike the other tasks here, it returns 1 from getMethod and supplies form parameters, including
 * a detect value from MMUtils.getMMParam. parseResponse needs both resultCode "0" and a result
 * object. Anything else, and any network error, yields a result built from false with no payload.
 * Overridable methods defer to an installed patch through PatchProxy when one answers.
 */
package com.mivaro.mobile.ebuy.search.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.model.AwardInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LuckyDrawTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor replaces this default; a null argument would be appended to the URL as the
     * text null.
     */
    private String drawId = "";

    @Override
    public SuningNetResult onNetResponse(Object data) {
        return parseResponse((JSONObject) data);
    }

    public LuckyDrawTask(String drawId) {
        this.drawId = drawId;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9966, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        // Draw id 77 gives LUCKY_SUNING_COM followed by award/draw/77.do, with the id appended
        // without encoding.
        sb.append(SuningUrl.LUCKY_SUNING_COM);
        sb.append("award/draw/");
        sb.append(this.drawId);
        sb.append(".do");
        return sb.toString();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9967, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("pos", "0"));
        // detect is computed fresh on each getRequestBody call, from the application context and
        // the OTHER collector scene.
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(SearchModule.getApplication(), Collector.SCENE.OTHER)));
        params.add(new BasicNameValuePair("channel", "1"));
        return params;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9969, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(false);
    }

    public SuningNetResult parseResponse(JSONObject jsonResult) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonResult}, this, changeQuickRedirect, false, 9968, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Both conditions are needed: resultCode "0" with a missing result fails, and so does a
        // result with any other code.
        if ("0".equals(jsonResult.optString("resultCode")) && jsonResult.optJSONObject("result") != null) {
            return new BasicNetResult(true, new AwardInfo(jsonResult.optJSONObject("result")));
        }
        return new BasicNetResult(false);
    }
}
