/*
 * Fetches the home-page ad modules and sorts them into one ModelGroup. onNetResponse passes the
 * JSON reply to parseResponse, which walks the data array and routes each item to one of five
 * slots by its modelFullCode. The request uses a fixed URL and has no body.
 */
package com.mivaro.mobile.ebuy.barcode.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.model.ModelDetail;
import com.mivaro.mobile.ebuy.barcode.model.ModelGroup;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页广告接口
 */
public class HomeAdTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4169, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.LIB_SUNING_COM + "app/home/sysgg.json";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object data) {
        return parseResponse((JSONObject) data);
    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 4170, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Success needs a non-empty data array; a missing key, a value that is not an array or an
        // empty array each return a failed result.
        if (jsonObject != null && jsonObject.has("data")) {
            JSONArray array = jsonObject.optJSONArray("data");
            if (array != null && array.length() > 0) {
                ModelGroup modelGroup = new ModelGroup();
                // Each known code maps to one setter: sysgg goes to first, argg to second, pzggg
                // to third, systop to fourth and pzgtop to fifth. Items with any other code, or
                // with no modelFullCode, are ignored. If two items share a code, the setter is
                // called for each of them, the later one last.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject itemObj = array.optJSONObject(i);
                    if (itemObj.has("modelFullCode")) {
                        String modelCode = itemObj.optString("modelFullCode");
                        if (TextUtils.equals("argg", modelCode)) {
                            modelGroup.setSecondModel(new ModelDetail(itemObj));
                        } else if (TextUtils.equals("sysgg", modelCode)) {
                            modelGroup.setFirstModel(new ModelDetail(itemObj));
                        } else if (TextUtils.equals("pzggg", modelCode)) {
                            modelGroup.setThirdModel(new ModelDetail(itemObj));
                        }else if (TextUtils.equals("systop", modelCode)) {
                            modelGroup.setFourthModel(new ModelDetail(itemObj));
                        }else if (TextUtils.equals("pzgtop", modelCode)) {
                            modelGroup.setFifthModel(new ModelDetail(itemObj));
                        }

                    }
                }

                // Success is reported even when no item matched a known code, so callers must
                // handle slots that were never set.
                return new BasicNetResult(true,modelGroup);
            }
        }
        return new BasicNetResult(false);
    }

}
