/*
 * Abstract chat JSON task that declares a UTF-8 JSON body content type and returns a null
 * name/value list unless a subclass overrides getRequestBody.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;

import java.util.List;

/**
 * 请求头 --- application/json; charset=utf-8
 */
public abstract class JsonBodyTask extends ChatJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

}
