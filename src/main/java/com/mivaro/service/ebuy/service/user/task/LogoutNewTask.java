package com.mivaro.service.ebuy.service.user.task;

import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * Signs out at the passport server and ends the session of every login channel.
 */
public class LogoutNewTask extends PassportTask {

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/logoutAll";
    }
}
