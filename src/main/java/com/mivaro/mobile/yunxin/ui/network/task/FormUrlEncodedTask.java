/*
 * Abstract chat JSON task that fixes the request content type as form-urlencoded and returns a
 * null parameter list unless a subclass overrides getRequestBody.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;

import java.util.List;

/**
 * 请求头 --- application/x-www-form-urlencoded
 */
public abstract class FormUrlEncodedTask extends ChatJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }
}
