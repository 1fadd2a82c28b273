/*
 * Looks up a member's baby records from a JSON endpoint and returns them as a ResultListModel.
 * getUrl puts memberId into a fixed path. onNetResponse passes the parsed JSONObject to
 * parseResponse, which always reports success with whatever parseBabies could extract.
 * onNetErrorResponse wraps the error message in a failed result. Each method that calls
 * PatchProxy.proxy first lets a patch installed in the static changeQuickRedirect answer instead,
 * and the local body runs only when isSupported is false.
 */
package com.mivaro.mobile.ebuy.search.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.model.ResultListModel;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BabyInfoTask extends SuningJsonTask {
    /**
     * Shared by all instances; each PatchProxy.proxy call in this class passes it together with a
     * number unique to that method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String memberId;

    @Override
    public SuningNetResult onNetResponse(Object data) {
        // Expects the parsed body as a JSONObject; the cast throws for any other type.
        return parseResponse((JSONObject) data);
    }

    public BabyInfoTask(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9958, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // MessageFormat fills {0} with memberId, so member 12345 gives the base followed by
        // ds/mybaby/12345-.json, and a null memberId yields the text null. MessageFormat also
        // reads single quotes and braces anywhere in the pattern, including the base URL, as
        // format syntax.
        return MessageFormat.format(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN) + "ds/mybaby/{0}-.json", new Object[]{this.memberId});
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult parseResponse(JSONObject jsonResult) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonResult}, this, changeQuickRedirect, false, 9959, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Success is reported even for an empty or null body, so an empty list, or a model with no
        // list at all, still comes back as success.
        return new BasicNetResult(true, parseBabies(jsonResult));
    }

    private ResultListModel parseBabies(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 9960, new Class[]{JSONObject.class}, ResultListModel.class);
        if (result.isSupported) {
            return (ResultListModel) result.result;
        }
        com.mivaro.mobile.ebuy.search.model.ResultListModel resultListModel = new com.mivaro.mobile.ebuy.search.model.ResultListModel();
        // A null body leaves resultList unset. A non-null body always gets a list, which is empty
        // when rs is missing or has no entries.
        if (json != null) {
            List<com.mivaro.mobile.ebuy.search.model.ResultListModel.ResultItemModel> resultItemModels = new ArrayList<>();
            JSONArray babyArray = json.optJSONArray("rs");
            if (babyArray != null && babyArray.length() > 0) {
                for (int i = 0; i < babyArray.length(); i++) {
                    // Baby fields are stored in the generic search item: babyName in name, babyAge
                    // in code, babySex in label, showAge in imageUrl and dueDateOfChildbirth in
                    // type. optString reads any missing key as an empty string.
                    com.mivaro.mobile.ebuy.search.model.ResultListModel.ResultItemModel serachResultItemModel = new com.mivaro.mobile.ebuy.search.model.ResultListModel.ResultItemModel();
                    serachResultItemModel.setName(babyArray.optJSONObject(i).optString("babyName"));
                    serachResultItemModel.setCode(babyArray.optJSONObject(i).optString("babyAge"));
                    serachResultItemModel.setLabel(babyArray.optJSONObject(i).optString("babySex"));
                    serachResultItemModel.setImageUrl(babyArray.optJSONObject(i).optString("showAge"));
                    serachResultItemModel.setType(babyArray.optJSONObject(i).optString("dueDateOfChildbirth"));
                    resultItemModels.add(serachResultItemModel);
                }
            }
            resultListModel.setResultList(resultItemModels);
        }
        return resultListModel;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 9961, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The failed result carries the error's message text as its payload.
        return new BasicNetResult(false, error.getMessage());
    }
}
