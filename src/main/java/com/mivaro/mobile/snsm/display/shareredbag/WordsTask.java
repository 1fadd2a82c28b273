/*
 * Fetches a single word entry with a GET request to the words path under a configured base host,
 * then converts the JSON reply into a result. A reply whose code is 1 and whose data is a
 * non-empty object yields a WordsResult built from that data. Any other reply, and any network
 * error, gives a result without one. The request has no body, and the word travels only in the
 * URL.
 */
package com.mivaro.mobile.snsm.display.shareredbag;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class WordsTask extends SuningJsonTask{
    public static ChangeQuickRedirect changeQuickRedirect;
    //词
    private String word;



    public WordsTask(String word) {
        super();
        this.word = word;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17931, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The word is appended as given, so for abc the URL is the base host followed by
        // words/abc. A null word becomes words/null.
        String strUrl = SuningUrl.T_SUNING_CN + "words/"+word;
        SuningLog.e("-------ShareMsgCodeTask3-------url---> " + strUrl);
        return strUrl;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        // Relies on the framework delivering a JSONObject. Any other type throws
        // ClassCastException here.
        JSONObject jsonObj = (JSONObject) response;
        return parseResponse(jsonObj);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17932, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // Keeps the network error inside a result marked unsuccessful.
        return new BasicNetResult(false, error);
    }

    public SuningNetResult parseResponse(JSONObject jsonResult) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonResult}, this, changeQuickRedirect, false, 17933, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }

        // All checks must hold: code must read 1, and data must be an object with at least one
        // key. An empty object {} fails the length test.
        if ("1".equals(jsonResult.optString("code")) && jsonResult.optJSONObject("data") != null && jsonResult.optJSONObject("data").length()>0) {
            return new BasicNetResult(true, new WordsResult(jsonResult.optJSONObject("data")));
        } else {
            // This branch is still marked successful but carries an empty string instead of a
            // WordsResult. Only the payload type separates it from a real match.
            return new BasicNetResult(true, "");
        }

    }
}
