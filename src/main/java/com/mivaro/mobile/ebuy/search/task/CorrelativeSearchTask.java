/*
 * Fetches related search words for one keyword, encoding the keyword into a path segment of a
 * GET-style URL instead of a request body. The response's "rs" array becomes a list of RelatedWord
 * objects. An empty or missing array is a failure, and when the status is not "200" a failure
 * statistic is also sent. It relies on BaseSearchTask, whose onStart captures the stat code and
 * page name defined here before sendFailStat can use them.
 */
package com.mivaro.mobile.ebuy.search.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.search.model.RelatedWord;
import com.mivaro.mobile.ebuy.search.ui.NewSearchResultActivity;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CorrelativeSearchTask extends BaseSearchTask {

    private String keyword;

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body: the keyword travels only in the URL path.
        return null;
    }

    public CorrelativeSearchTask(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            // Separators are replaced with escapes before encoding, so their "%" is encoded again.
            // For example "a-b c" becomes "a%2db c", then "a%252db+c", then "a%252db%20c". A
            // literal "+" in the keyword is encoded as "%2B" and is not touched by the final
            // replaceAll. The encoder uses the platform default charset.
            this.keyword = URLEncoder.encode(this.keyword.replace("-", "%2d").replace("/", "%2f").replace("\\", "%5c")).replaceAll("\\+", "%20");
        }
    }

    @Override
    public String getUrl() {
        StringBuilder url = new StringBuilder();
        url.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN)).append("ds/correlative/");
        // For empty input the keyword stays null and the path becomes
        // "ds/correlative/-15-callback.json".
        if (!TextUtils.isEmpty(keyword)) {
            url.append(keyword);
        }
        url.append("-").append(15).append("-");
        url.append("callback").append(".json");

        return url.toString();
    }

    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        return parseResponse((JSONObject) jsonObject);
    }

    public SuningNetResult parseResponse(final JSONObject ob) {
        final String status = ob.optString("status");
        final JSONArray resultArr = ob.optJSONArray("rs");
        // Each array element is wrapped as it stands. A non-object element reaches RelatedWord as
        // null, so the list length always equals the array length.
        if (resultArr != null && resultArr.length() > 0) {
            List<RelatedWord> list = new ArrayList<RelatedWord>();
            final int length = resultArr.length();
            for (int i = 0; i < length; i++) {
                list.add(new RelatedWord(resultArr.optJSONObject(i)));
            }
            return new BasicNetResult(true, list);
        } else {
            // A "200" status with an empty list fails silently. A missing status reads as "" and
            // still sends the statistic, with the type "response__" plus the customer number.
            if (!"200".equals(status)) {
                sendFailStat("yzmss-ssjgy_xg-20005", "response_" + status + "_" + SearchUtil.getCustNo());
            }
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public String getPageName() {
        return NewSearchResultActivity.class.getName();
    }

    @Override
    public String getStatCode() {
        return "yzmss-ssjgy_xg";
    }
}
