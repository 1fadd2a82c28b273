package com.mivaro.service.ebuy.service.user.task;

import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * Asks the passport server whether the session is signed in; the data is the status object.
 */
public class FetchLoginStatusTask extends PassportTask {

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/loginStatus";
    }
}
