/*
 * Builds the passport auto-login request: a fixed URL, with only the login channel added to the
 * parent's parameters.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

/**
 * Signs in again with the remembered login cookie; the server checks the cookie the request
 * carries.
 */
public class AutoLoginTask extends PassportTask {

    /**
     * Empty by default, so the channel is sent empty unless setLoginChannel runs before the body
     * is built.
     */
    private String mLoginChannel = "";

    public AutoLoginTask(Context context) {
        setContext(context);
    }

    public void setLoginChannel(String loginChannel) {
        mLoginChannel = loginChannel;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/autoLogin";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = super.getRequestBody();
        // The channel is added only when the parent's list comes back empty.
        if (params.isEmpty()) {
            addParam("loginChannel", mLoginChannel);
        }
        return params;
    }
}
