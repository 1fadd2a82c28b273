/*
 * Builds and sends the device registration packet for biz code 0070. registerDevice fills a header
 * from the current user id, app version and server time, and fills a RegisterDeviceBody with the
 * user id and one token per push source. It then passes the packet to ChatManager. onRequest and
 * onResponse are empty, so the server's reply to the registration is not processed here.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.body.RegisterDeviceBody;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.PushUtils;

import java.util.Map;
import java.util.UUID;

/**
 * 注册设备信息,接收返回 0070
 */
public class RegisterDeviceBusiness extends AbstractBusiness {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RegisterDeviceBusiness(Context context) {
        super(context);
    }

    @Override
    public void onRequest(Packet<Map<String, ?>> packet) {

    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {

    }

    /**
     * Each call creates a fresh UUID message id, so repeated calls send separate packets rather
     * than resending the same one.
     */
    public void registerDevice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String identity = getUserId();

        Header header = new Header();
        header.setAppVer(RuntimeUtils.getAppVersion());
        header.setBiz("0070");
        header.setId(UUID.randomUUID().toString());
        header.setType("1");
        header.setFrom(identity);
        // The date comes from DataUtils' server-time clock, not from the device clock.
        header.setDate(DataUtils.formatTimestampMillis(DataUtils.getServerTimeMillis()));

        RegisterDeviceBody body = new RegisterDeviceBody();
        body.setIdentity(identity);
        body.setToken(PushUtils.getPlaceholderToken(context));
        body.setUmToken(PushUtils.getEmptyString());
        body.setHwToken(PushUtils.getHuaweiToken(context));
        body.setMiToken(PushUtils.getMiToken(context));
        body.setMzToken(PushUtils.getMzToken(context));
        body.setOppoToken(PushUtils.getOppoToken(context));
        body.setVivoToken(PushUtils.getVivoToken(context));
        // 主token为空时，按厂商顺序取第一个非空的推送token
        if (TextUtils.isEmpty(body.getToken())) {
            if (!TextUtils.isEmpty(body.getHwToken())) {
                body.setToken(body.getHwToken());
            } else if (!TextUtils.isEmpty(body.getMiToken())) {
                body.setToken(body.getMiToken());
            } else if (!TextUtils.isEmpty(body.getMzToken())) {
                body.setToken(body.getMzToken());
            } else if (!TextUtils.isEmpty(body.getOppoToken())) {
                body.setToken(body.getOppoToken());
            } else if (!TextUtils.isEmpty(body.getVivoToken())) {
                body.setToken(body.getVivoToken());
            } else if (!TextUtils.isEmpty(body.getUmToken())) {
                body.setToken(body.getUmToken());
            }
        }


        Packet<RegisterDeviceBody> packet = new Packet<>(header, body);
        ChatManager.getInstance().sendPacket(packet, null);
    }

    @Override
    public String getBizType() {
        // Same code as the header biz set in registerDevice.
        return "0070";
    }
}
