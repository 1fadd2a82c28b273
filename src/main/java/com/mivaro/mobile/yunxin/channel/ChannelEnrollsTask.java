/*
 * Fetches one page of channel enrolment data from a URL built entirely by ChannelEnrollsLoader. It
 * wraps the JSON reply in a CommonNetResult whose success flag sends the loader down its parsing
 * or error path.
 */
package com.mivaro.mobile.yunxin.channel;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.AppVersionTask;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取渠道报名数据
 */
public class ChannelEnrollsTask extends AppVersionTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private String url;

    public ChannelEnrollsTask(Context context) {
        this.context = context;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    /**
     * The loader sets this before execute, and getUrl returns it unchanged.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body at all: paging and city values travel in the URL, and unlike ChannelCartTask the
        // base task's fields are not added.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 22310, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }

        if (result != null) {
            SuningLog.i("PgsChannelEnrollsTask", "_fun#onNetResponse" + result.toString());
            // Any non-null reply counts as success; ChannelEnrollsLoader casts the data back to
            // JSONObject and parses it.
            return new CommonNetResult<>(true, result);
        } else {
            // A null body becomes a failure, which the loader reports to its callback as an empty
            // error message.
            return new CommonNetResult<>(false, null);
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22311, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }

        SuningLog.w("PgsChannelEnrollsTask", "_fun#onNetErrorResponse");
        // Network errors are logged and reported the same way as a null reply.
        return new CommonNetResult<>(false, null);
    }


}
