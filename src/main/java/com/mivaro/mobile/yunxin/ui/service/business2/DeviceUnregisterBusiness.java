/*
 * Builds and sends a one-way device unregister packet over the chat connection, using the current
 * user id both as the sender and as the identity in the body. Incoming request and response
 * packets for this business type are ignored.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;

import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.body.UnRegisterDeviceBody;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;

import java.util.Map;
import java.util.UUID;

/**
 * 设备反注册
 */

public class DeviceUnregisterBusiness extends AbstractBusiness {

    public DeviceUnregisterBusiness(Context context) {
        super(context);
    }

    @Override
    public void onRequest(Packet<Map<String, ?>> request) {
        // do nothing....
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> response) {
        // do nothing....
    }

    public void unregisterDevice() {
        String userId = getUserId();
        Header header = new Header();
        header.setAppVer(RuntimeUtils.getAppVersion());
        // Uses the same business code that getBizType returns, and a fresh random UUID as the
        // packet id.
        header.setBiz("0072");
        header.setId(UUID.randomUUID().toString());
        header.setType("1");
        header.setFrom(userId);
        // The date comes from server time rather than the device clock, formatted as a timestamp
        // string.
        header.setDate(DataUtils.formatTimestampMillis(DataUtils.getServerTimeMillis()));

        UnRegisterDeviceBody aUnRegisterDeviceBody = new UnRegisterDeviceBody();
        //以userId作为identity
        aUnRegisterDeviceBody.setIdentity(userId);

        Packet<UnRegisterDeviceBody> packet = new Packet<UnRegisterDeviceBody>(header, aUnRegisterDeviceBody);

        // Passed with a null second argument, and onResponse ignores replies, so nothing here
        // waits on or checks the result.
        ChatManager.getInstance().sendPacket(packet, null);
    }

    @Override
    public String getBizType() {
        return "0072";
    }
}
