/*
 * Sends a robot command as a network task and turns the service reply into a chat message entity
 * for a RobotServiceListener. startCommand stores the channel id in a field, and the shared result
 * listener reads it when the reply arrives. If a second command starts before the first reply,
 * both replies are stamped with the newer channel. When a listener is set, each reply ends in
 * exactly one onServiceMessage call. A failure, an unexpected result type or a missing template
 * all report (null, false, null).
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.ui.base.robot.RobotServiceListener;
import com.mivaro.mobile.yunxin.ui.network.http.result.RobotServiceResult;
import com.mivaro.mobile.yunxin.ui.network.task.RobotCommandTask;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;

/**
 * 请求机器人服务业务过程
 */

public class RobotCommandProcessor {

    private static final String TAG = "RobotCommandProcessor";
    private Context context;

    /**
     * Channel of the latest startCommand call, read later by the result listener when it fills in
     * the entity.
     */
    private String mChannelId;

    public RobotCommandProcessor(Context context, RobotServiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * May be null; every callback below checks it before use.
     */
    private RobotServiceListener listener;

    public void startCommand(RobotMsgTemplate.Command mCommand, String channelId) {
        this.mChannelId = channelId;
        RobotCommandTask task = new RobotCommandTask(context);
        task.setCommand(mCommand);
        task.setOnResultListener(resultListener);
        SuningLog.i(TAG, "_fun#post task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {


            // A null or unsuccessful reply reports failure with no service message and no entity.
            if (result == null || !result.isSuccess()) {
                SuningLog.w(TAG, "_fun#onResult:result is empty");
                if (listener != null) {
                    listener.onServiceMessage(null, false, null);
                }
                return;
            }

            if (result instanceof RobotServiceResult) {
                RobotServiceResult serviceResult = (RobotServiceResult) result;
                RobotServiceMsgTemplate robotServiceMsg = serviceResult.getRobotServiceMsg();
                MsgEntity msgEntity = null;
                RobotMsgTemplate robotMsgTemplate = null;
                // The template is read only when the service message exists. Otherwise msgEntity
                // stays null and the listener is told of failure below.
                if (robotServiceMsg != null){
                    robotMsgTemplate = robotServiceMsg.getTemplateObj();
                }

                if (robotMsgTemplate != null) {
                    msgEntity = new MsgEntity();
                    msgEntity.setRobotMsgTemplate(robotMsgTemplate);
                    // An entity whose dialog template is empty is still non-null here but has no
                    // content, time, channel or type. It is passed on as success at the check
                    // below.
                    if(!MessageUtils.isDialogTemplateEmpty(msgEntity)) {
                        try {
                            // The serialized template becomes the message content. A serialization
                            // error is only logged, which leaves the content unset while the
                            // remaining fields are still filled.
                            msgEntity.setMsgContent(new Gson().toJson(robotMsgTemplate));
                        } catch (Exception e) {
                            SuningLog.w(TAG, "_fun#onResult: MalformedJsonException");
                        }
                        MessageUtils.initRobotMsgContent(msgEntity);
                        msgEntity.setMsgTime(DataUtils.getServerTimeMillis());
                        msgEntity.setChannelId(mChannelId);
                        msgEntity.setMsgType("140");
                        msgEntity.setRobotMsgTemplate(robotMsgTemplate);
                        msgEntity.setAppCode("SNYGJS");
                    }
                }

                if (listener != null) {
                    // Success needs both a built entity and a non-null context. The raw service
                    // message goes to the listener along with the entity.
                    if (msgEntity != null && context != null) {
                        listener.onServiceMessage(robotServiceMsg, true, msgEntity);
                    } else {
                        listener.onServiceMessage(null, false, null);
                    }
                }

            } else {
                // Any other result type counts as failure, the same as an unsuccessful reply.
                if (listener != null) {
                    listener.onServiceMessage(null, false, null);
                }
            }

        }

    };
}
