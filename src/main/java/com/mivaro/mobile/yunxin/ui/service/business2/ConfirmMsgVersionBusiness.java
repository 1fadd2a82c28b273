/*
 * Handles the 0031 response confirming the user's message version and saves the reported
 * msgVersion through ConversationDao. It saves only when retCode is 10002 and the chat type is 1
 * or 3; every other combination is only logged.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;

import java.util.Map;

/**
 * 确认用户消息版本
 */
public class ConfirmMsgVersionBusiness extends AbstractBusiness {

    public ConfirmMsgVersionBusiness(Context context) {
        super(context);
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        if (packet == null) {
            SuningLog.w("ConfirmMsgVersionBusiness", "_fun#response: packet is null!");
            return;
        }
        Map<String, ?> body = packet.getBody();
        if (body == null) {
            SuningLog.w("ConfirmMsgVersionBusiness", "_fun#response: body is null!");
            return;
        }
        // All three values are cast to String, so the body must hold them as strings.
        String retCode = (String) getMapValue(body, "retCode");
        String categoryType = (String) getMapValue(body, "chatType");//1-人工 2-智能 3-公共
        String msgVersion = (String) getMapValue(body, "msgVersion");
        SuningLog.i("ConfirmMsgVersionBusiness", "_fun#response: retCode = " + retCode + ",chatType = " +
                categoryType + ",msgVersion = " + msgVersion + ",chatID = " + (String) getMapValue(body, "chatID"));
        // Other return codes leave the stored version unchanged.
        if ("10002".equals(retCode)) {
            // Only chat types "1" and "3" are saved. For example retCode "10002" with chatType "2"
            // writes nothing, and the same with "3" stores msgVersion.
            if (!"2".equals(categoryType) && ("1".equals(categoryType)
                    || "3".equals(categoryType))) {//保存人工和系统的消息版本信息
                ConversationDao.updateUserInfoMsgVersion(context, msgVersion);
            }
        }
    }

    @Override
    public String getBizType() {
        return "0031";
    }
}
