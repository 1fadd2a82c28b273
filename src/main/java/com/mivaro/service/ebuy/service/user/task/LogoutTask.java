package com.mivaro.service.ebuy.service.user.task;

import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * Signs out at the passport server.
 */
public class LogoutTask extends PassportTask {

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/logout";
    }
}
