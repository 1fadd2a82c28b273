/*
 * Fetches home page configuration JSON and converts it into a PageModule carrying its tags. getUrl
 * and getRequestBody describe the request. onNetResponse passes the reply to parseResponse, and
 * onNetErrorResponse handles failures. Each method first defers to an installed Robust patch when
 * there is one.
 */
package com.mivaro.mobile.snsm.host.settings.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snsm.host.settings.bean.PageModule;
import com.mivaro.mobile.snsm.host.settings.bean.TagItem2;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDataTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18597, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return SuningUrl.CMS_API_SUNING_COM + "app/home/fwgl.json";
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18598, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            return new ArrayList<>();
        }
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 18599, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            // A null reply fails at once, with no data.
            if (json == null) {
                return new BasicNetResult(false, null);
            }
            PageModule model = null;
            JSONArray data = json.optJSONArray("data");
            if (data != null) {
                try {
                    // At least two entries are needed: entry 0 supplies the tag array and entry 1
                    // the module fields. With one entry or none, model stays null and a failure is
                    // returned.
                    if (data.length() > 1) {
                        JSONObject pageJson = data.getJSONObject(0);
                        JSONObject moduleJson = data.getJSONObject(1);
                        // Both getJSONObject calls run before the model exists. If either entry is
                        // not an object, the exception leaves model null and the result is a
                        // failure.
                        model = new PageModule(moduleJson);
                        JSONArray tags = pageJson.optJSONArray("tag");
                        if (tags != null) {
                            for (int i = 0; i < tags.length(); i++) {
                                // A tag entry that is not an object throws after the model was
                                // created. Parsing stops there, and the result is still success
                                // with the tags added so far. For example, with tags [obj, 5, obj]
                                // only the first tag is kept.
                                TagItem2 tag = new TagItem2(tags.getJSONObject(i));
                                model.getTags().add(tag);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (model != null) {
                // On success the PageModule is the result's data.
                return new BasicNetResult(true, model);
            } else {
                return new BasicNetResult(false, null);
            }
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18600, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else {
            return new BasicNetResult(false);
        }
    }

}
