/*
 * Processes the 0006 connection response. It first derives a clock offset from the server
 * timestamp in the header, then turns retCode into connection state and events. A 10001 code marks
 * authentication successful and posts success. A 403 posts no-permission, 10004 only logs a
 * failure statistic, and any other code posts failure and logs the statistic. The offset is stored
 * in the static YunxinChatConfig.yxTimeStep for other code to read.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.service.im.event.ConnAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;

import java.util.Map;

/**
 * Connection success business.
 */
public class ConnectionBusiness extends AbstractBusiness {

    public ConnectionBusiness(Context context) {
        super(context);
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        if (packet == null) {
            SuningLog.w("ConnectionBusiness", "_fun#response: packet is null!");
            return;
        }
        Header header = packet.getHead();
        if (header != null) {
            // Offset is local time minus server time. With a local clock of 1,000,500 ms and a
            // server date of 1,000,000 ms, yxTimeStep becomes 500. A positive offset means the
            // device clock is ahead.
            long serverTimeStamp = DataUtils.parseTimestampMillis(header.getDate());
            // A timestamp of zero or less leaves the previous offset unchanged.
            if (serverTimeStamp > 0) {
                YunxinChatConfig.yxTimeStep = System.currentTimeMillis() - serverTimeStamp;
                SuningLog.w("ConnectionBusiness", "_fun#response: setYxTimeStep = " + YunxinChatConfig.yxTimeStep);
            }
        }
        // The header offset is applied before this check, so it updates even when the body is
        // missing.
        Map<String, ?> body = packet.getBody();
        if (body == null) {
            SuningLog.w("ConnectionBusiness", "_fun#response: body is null!");
            return;
        }
        String retCode = (String) body.get("retCode");
        // The connection is marked authenticated before the success event is posted, so listeners
        // see setAuthSuccess(true) already in effect.
        if ("10001".equals(retCode)) {
            SuningLog.i("ConnectionBusiness", "_fun#response: connection success");
            // 长连接连接成功
            ConnectionManager.getInstance().setAuthSuccess(true);
            ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_CONN_SUCCESS, "10001 success");
        } else if ("10004".equals(retCode)) {
            SuningLog.i("ConnectionBusiness", "_fun#response: 10004");
            LogStatisticsUtils.getInstance(context).logFail(context,
                    "\u4e91\u4fe1\u8fde\u63a5",
                    "",
                    LogStatisticsUtils.buildTag("appsocket", "2100061"),
                    "\u54cd\u5e94\u72b6\u6001\u7801\u9519\u8bef code = " + retCode,
                    getClass());
        } else if ("403".equals(retCode)) {
            SuningLog.i("ConnectionBusiness", "_fun#response: 403");
            ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_CONN_NO_PERMISSION, "403 no permission");
        } else {
            SuningLog.w("ConnectionBusiness", "_fun#response: connection failed resultCode = " + retCode);
            // 长连接登陆失败
            ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_CONN_FAILED, retCode + " error ");

            LogStatisticsUtils.getInstance(context).logFail(context,
                    "\u4e91\u4fe1\u8fde\u63a5",
                    "",
                    LogStatisticsUtils.buildTag("appsocket", "2100061"),
                    "\u54cd\u5e94\u72b6\u6001\u7801\u9519\u8bef code = " + retCode,
                    getClass());
        }
    }

    @Override
    public String getBizType() {
        return "0006";
    }
}
