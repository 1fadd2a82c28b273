/*
 * Reacts to the 0014 conflict message. A conflict arriving as a request stops the reconnect alarm
 * and posts a conflict connection event. A response with this type is only logged.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.helper.ReconnectAlarm;
import com.mivaro.mobile.yunxin.ui.service.im.event.ConnAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;

import java.util.Map;

/**
 * Connection conflict business.
 */
public class ConnectionConflictBusiness extends AbstractBusiness {

    public ConnectionConflictBusiness(Context context) {
        super(context);
    }

    @Override
    public void onRequest(Packet<Map<String, ?>> packet) {
        SuningLog.d("ConnectionConflictBusiness", "_fun#request: conection conflict message,stop reconnect");
        // The alarm is stopped before the event is posted, so listeners get the conflict with no
        // reconnect still scheduled by the alarm.
        ReconnectAlarm.getInstance().stopReconnect();

        ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_CONN_CONFLICT, "0014 conflict");
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        // Responses for this biz type change no state.
        SuningLog.d("ConnectionConflictBusiness", "_fun#response: conection conflict message");
    }

    @Override
    public String getBizType() {
        return "0014";
    }
}
