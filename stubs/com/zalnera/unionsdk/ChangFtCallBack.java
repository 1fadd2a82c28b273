package com.zalnera.unionsdk;

import com.zalnera.sdk.base.model.ErrorSourceEnum;

/**
 * Stand-in for the zalnera player SDK class of this name (not served by any registry):
 * result of a seamless definition switch.
 */
public interface ChangFtCallBack {

    void onChangFtSeamlessSuccess(String url);

    void onChangFtSeamlessFail(String url, int errorCode, ErrorSourceEnum errorSource);
}
