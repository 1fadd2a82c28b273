/*
 * Receives each connection action together with the raw data string that came back from the
 * socket.
 */
package com.mivaro.mobile.yunxin.ui.service.im.listener;

import com.mivaro.mobile.yunxin.ui.service.im.event.ConnAction;

public interface ChannelCallback {

    //告诉应用层socket回来的数据
    public void onChannelEvent(ConnAction mAction, String data);

}
