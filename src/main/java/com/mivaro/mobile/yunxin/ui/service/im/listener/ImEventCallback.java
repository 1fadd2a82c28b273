/*
 * Single-method listener that is handed ImEvent instances.
 */
package com.mivaro.mobile.yunxin.ui.service.im.listener;

import com.mivaro.mobile.yunxin.ui.service.im.event.ImEvent;

public interface ImEventCallback {

    public void onImEvent(ImEvent imEvent);
}
