/*
 * Fetches a versioned layout JSON and turns its "data" array into a map of modules keyed by module
 * code. onNetResponse casts the response to JSONObject and passes it to parseResponse.
 * parseResponse matches each entry's modelFullCode against five known codes and sends the entry to
 * parseSingleTag, parseTagList or parseToolInfo, which all write into resultMap through
 * getResultMap. The filled map is returned inside a successful BasicNetResult. A missing or empty
 * data array, or a network error handled by buildErrorResult, gives a failed result with no
 * payload. The versionTag passed to the constructor is part of the request URL, so it must be
 * known before the request is built.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.login.task2.LoginBaseTask;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.EssentialToolInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.TagItem;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyEbuyHomeRequest extends LoginBaseTask {
    /**
     * Patch hook read by every PatchProxy.proxy call below; when a call reports isSupported, the
     * patched result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced by a fresh map each time parseResponse gets a non-empty data array, so modules from
     * an earlier response on the same instance are not carried over.
     */
    private HashMap<String, Object> resultMap;
    private String versionTag;

    public MyEbuyHomeRequest(String versionTag) {
        // Stored as given and concatenated into the path built by getUrl.
        this.versionTag = versionTag;
    }

    @Override
    public SuningNetResult onNetResponse(Object json) {
        // The response must be a JSONObject; any other type makes this cast throw
        // ClassCastException.
        return parseResponse((JSONObject) json);
    }


    public SuningNetResult parseResponse(JSONObject sobj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sobj}, this, changeQuickRedirect, false, 8824,
                        new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Marks only that a response body arrived; an empty data array is reported as a failure
        // separately below.
        reportSuccess();
        JSONArray jsonArray = sobj.optJSONArray("data");
        if (jsonArray == null || jsonArray.length() == 0) {
            reportFailure("msi-xbyilc-20001", "jsonArray_0", "返回的json列表长度为0");
            return new BasicNetResult(false);
        }
        resultMap = new HashMap<>();
        // Entries that are not JSON objects are skipped, so data like [obj, "x", obj] yields two
        // parsed modules.
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            JSONObject obj = jsonArray.optJSONObject(i);
            if (obj == null) {
                continue;
            }
            // Each entry matches at most one code and the first match wins. A later entry with the
            // same code overwrites the earlier map value, except where the helper stores nothing
            // for it.
            if (hasModelCode(obj, "settinghuiyuanma")) {
                parseSingleTag(obj, "settinghuiyuanma");
            } else if (hasModelCode(obj, "enterpmem")) {
                parseSingleTag(obj, "enterpmem");
            } else if (hasModelCode(obj, "allOrderNow")) {
                parseSingleTag(obj, "allOrderNow");
            } else if (hasModelCode(obj, "orderContent")) {
                parseTagList(obj, "orderContent");
            } else if (hasModelCode(obj, "menucontent")) {
                parseToolInfo(obj);
            }

        }

        // The map can be empty when no entry matched a known code; this still counts as success.
        return new BasicNetResult(true, resultMap);
    }

    private void parseToolInfo(JSONObject obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8818, new Class[]{JSONObject.class},
                        Void.TYPE).isSupported) {
            return;
        }
        EssentialToolInfo info = new EssentialToolInfo(obj);
        // The tool module is stored only when it parsed cleanly and has at least three tag items.
        // With two items, the "menucontent" key is absent from the result.
        if (!info.isDataOk || info.mTagItemList.size() < 3){
            return;
        }
        getResultMap().put("menucontent", info);
    }

    private boolean hasModelCode(JSONObject obj, String tagCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, tagCode}, this, changeQuickRedirect, false, 8819,
                        new Class[]{JSONObject.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // optString gives an empty string when modelFullCode is missing, so such entries match no
        // code and are ignored.
        String modelFullCode = obj.optString("modelFullCode");
        if (tagCode.equals(modelFullCode)) {
            return true;
        }
        return false;
    }

    private void parseSingleTag(JSONObject obj, String code) {
        if (PatchProxy.proxy(new Object[]{obj, code}, this, changeQuickRedirect, false, 8820,
                        new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first tag is used and any further tags are dropped. If the first element is not
        // an object, nothing is stored even when later elements are objects.
        JSONArray jsonArray = obj.optJSONArray("tag");
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        if (jsonArray.optJSONObject(0) != null) {
            getResultMap().put(code, new TagItem(jsonArray.optJSONObject(0)));
        }
    }


    private void parseTagList(JSONObject obj, String code) {
        if (PatchProxy.proxy(new Object[]{obj, code}, this, changeQuickRedirect, false, 8817,
                        new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray tagArray = obj.optJSONArray("tag");
        if (tagArray == null || tagArray.length() == 0) {
            return;
        }
        List<TagItem> tagItemList = new ArrayList<>();
        // Non-object tags are skipped. For example, [obj, 5, obj] stores a list of two items.
        for (int i = 0; i < tagArray.length(); i++) {
            if (tagArray.optJSONObject(i) != null) {
                tagItemList.add(new TagItem(tagArray.optJSONObject(i)));
            }
        }
        // An all-invalid tag array leaves the key absent rather than mapping it to an empty list.
        if (!tagItemList.isEmpty()) {
            getResultMap().put(code, tagItemList);
        }
    }

    private HashMap<String, Object> getResultMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8821,
                        new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap<String, Object>) result.result;
        }
        // Lazily creates the map so the helpers also work if called before parseResponse has set
        // it.
        if (resultMap == null) {
            resultMap = new HashMap<>();
        }
        return resultMap;
    }

    @Override
    public String getTaskName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment";
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8822,
                        new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The error details are not passed on; callers only see a failed result with no payload.
        return new BasicNetResult(false);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8823,
                        new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

		// For example, a versionTag of "12" requests the base host followed by
		// "app/home/cheapversion1.0-12.json".
		return SuningUrl.CMS_API_SUNING_COM + "app/home/cheapversion1.0-" +versionTag+".json";
    }

    @Override
    public String getStatisticName() {
        return "我的易购-楼层详情";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

}
