/*
 * Fetches search-history words for a keyword from the search host. The keyword and a callback
 * suffix are built into the URL path instead of a request body. The "rs" array is turned into
 * HistoryModel entries, capped at ten. Both an empty reply and a network error return the same
 * failure result, code -1 with an empty message, so callers cannot tell them apart.
 */
package com.mivaro.mobile.ebuy.search.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.search.model.HistoryModel;
import com.mivaro.mobile.ebuy.search.util.Md5Util;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHistoryTask extends SuningJsonTask {

    private String keyword;

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SearchHistoryTask(String keyword) {
        // Empty input leaves keyword null, which getUrl treats as no keyword.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
        }
    }

    @Override
    public String getUrl() {
        StringBuffer url = new StringBuffer();
        // For keyword "tv" the result is ".../ds/his/ext/tv--18-callback_" plus
        // Md5Util.getMd5("tv+query") plus ".json". Without a keyword it is
        // ".../ds/his/ext/--18-.json". The keyword is appended without URL encoding.
        url.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN)).append("ds/his/ext/");
        String baseParam = "";
        String bizCode;
        if (!TextUtils.isEmpty(keyword)) {
            url.append(keyword);
            bizCode = keyword + "+query";
            baseParam = Md5Util.getMd5(bizCode);
        }
        url.append("--");
        url.append("18");
        url.append("-");
        if (!TextUtils.isEmpty(baseParam)) {
            url.append("callback").append("_").append(baseParam);
        }
        url.append(".json");
        return url.toString();
    }


    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        return parseHistory((JSONObject) jsonObject);
    }

    public SuningNetResult parseHistory(final JSONObject ob) {
        final JSONArray resultArr = ob.optJSONArray("rs");
        if (resultArr != null && resultArr.length() > 0) {
            List<HistoryModel> retList = new ArrayList<>();
            HistoryModel historyModel;
            final int length = resultArr.length();
            JSONObject nameOb;
            for (int i = 0; i < length; i++) {
                nameOb = resultArr.optJSONObject(i);
                // Non-object elements are skipped, so the list can be shorter than the array. A
                // missing "keyname" yields an entry with "".
                if (nameOb != null) {
                    historyModel = new HistoryModel(nameOb.optString("keyname"));
                    retList.add(historyModel);
                }
            }
            // keep at most 10 entries
            if (!retList.isEmpty()) {
                int subNum = 10;
                if (retList.size() > subNum) {
                    // With 14 parsed entries, only the first 10 remain. subList returns a view
                    // backed by the full list, not a copy.
                    retList = retList.subList(0, subNum);
                }
            }
            return new BasicNetResult(true, retList);
        } else {
            // Reached when "rs" is missing or empty.
            return new BasicNetResult(-1, "");
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }
}
