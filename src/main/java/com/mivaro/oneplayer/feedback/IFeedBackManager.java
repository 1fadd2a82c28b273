package com.mivaro.oneplayer.feedback;

import android.content.Context;

/**
 * Sends feedback reports with their logs.
 */
public interface IFeedBackManager {

    void setContext(Context context);

    void setFeedBackInfoListener(IFeedBackInfoListener listener);

    void setFeedBackFilterListener(IFeedBackFilterListener listener);

    void sendFeedBack(String product, String account, String username, boolean isVip,
                      boolean diyStr, String diyValue, String kernel, String msg, IFeedBackListener listener);
}
