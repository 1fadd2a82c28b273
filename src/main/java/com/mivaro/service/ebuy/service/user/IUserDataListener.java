package com.mivaro.service.ebuy.service.user;

/**
 * Told whether the member information could be fetched after a login (or an automatic one).
 */
public interface IUserDataListener {

    void success(boolean isAutoLogin);

    void faile(boolean isAutoLogin, int errorCode, String errorMsg);
}
