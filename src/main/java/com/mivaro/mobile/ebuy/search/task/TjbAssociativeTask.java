/*
 * Fetches associative words for the text being typed, sending the keyword with fixed "core",
 * "channel" and "clientType" values. The keyword must be set through setKeyword before the request
 * body is built. Every parsed reply is wrapped in an AssociateWordResult and reported as success.
 * A non-empty "errorCode" additionally sends a failure statistic through BaseSearchTask, using the
 * stat code and page name defined here. Network errors return code -1 with an empty message.
 */
package com.mivaro.mobile.ebuy.search.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.search.model.AssociateWordResult;
import com.mivaro.mobile.ebuy.search.ui.NewSearchActivity;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TjbAssociativeTask extends BaseSearchTask {
    /**
     * Defaults to "", so a task whose keyword was never set sends an empty keyword; setKeyword
     * passes null through unchanged.
     */
    private String keyword = "";

    @Override
    public int getMethod() {
        return 0;
    }

    public void setKeyword(String mKeyword ) {
        this.keyword = mKeyword;
    }

    @Override
    public String getUrl() {
        return Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN) + "ds/tjbAssociative.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("core", "tjb"));
        params.add(new BasicNameValuePair("channel", "3"));
        params.add(new BasicNameValuePair("clientType", "tjb_ard"));
        return params;
    }

    public TjbAssociativeTask ()
    {
    }

    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        return parseResponse((JSONObject) jsonObject);
    }

    /**
     * Parses the associative words and reports a failure statistic when the response carries an error code.
     */
    public SuningNetResult parseResponse(final JSONObject ob) {
        final String tjbErrorCode = ob.optString("errorCode");
        // The statistic is only a side report: the method still returns success with the parsed
        // result below, so the success flag does not reveal the error code.
        if (!TextUtils.isEmpty(tjbErrorCode)){
            sendFailStat("yzmss-sssry_lxc-20004", "response_" + tjbErrorCode + "_" + SearchUtil.getCustNo());
        }
        AssociateWordResult associativeWordResult = new AssociateWordResult(ob);

        return new BasicNetResult(true, associativeWordResult);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Unlike a reply with an errorCode, a transport failure returns the -1 form rather than a
        // result carrying data.
        return new BasicNetResult(-1, "");
    }

    @Override
    public String getPageName() {
        // Read once in BaseSearchTask.onStart and reported with every failure statistic from this
        // task.
        return NewSearchActivity.class.getName();
    }

    @Override
    public String getStatCode() {
        return "yzmss-sssry_lxc";
    }
}
