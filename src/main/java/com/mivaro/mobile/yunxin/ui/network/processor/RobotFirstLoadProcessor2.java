/*
 * Requests the robot's first-load content for a chat channel and passes the raw result, plus an
 * optional message entity, to a FirstLoadCallback. requestFirstLoad normalizes and stores the
 * channel and system-info values, which the shared result listener later uses to build the message
 * id. Any successful RobotFirstLoadResult is reported as success, even when no entity could be
 * built. Only a null, unsuccessful or wrongly typed result is reported as failure, with null
 * result and entity.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.ui.network.http.result.RobotFirstLoadResult;
import com.mivaro.mobile.yunxin.ui.network.task.RobotFirstLoadTask;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;

import java.util.List;

/**
 * 实现首次加载过程业务处理
 */

public class RobotFirstLoadProcessor2 {

    private static final String TAG = "RobotFirstLoadProcessor";

    private Context context;

    private FirstLoadCallback listener;


    /**
     * Channel of the latest request, never null after requestFirstLoad; shared with the result
     * listener.
     */
    private String mChannelId;

    /**
     * Holds the systemInfo argument, not a separate user id; it feeds the message id.
     */
    private String userId;

    public RobotFirstLoadProcessor2(Context context, FirstLoadCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public void requestFirstLoad(String customerNumber, String channelId, String systemInfo, String queueCode,
                                 String orderId, String consultCategory, String appCode, String openId) {
        // Null or empty inputs become empty strings so the id builder gets non-null parts. The
        // task itself still receives the raw, unnormalized values.
        this.mChannelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        this.userId = TextUtils.isEmpty(systemInfo) ? "" : systemInfo;
        RobotFirstLoadTask task = new RobotFirstLoadTask(context);
        task.fillParams(customerNumber, channelId, systemInfo, queueCode, orderId, consultCategory, appCode, openId);
        task.setOnResultListener(resultListener);
        SuningLog.i(TAG, "_fun#post task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            MsgEntity msgEntity = null;
            // The type check comes before the cast below, so any other result type is reported as
            // failure instead of throwing.
            if (result == null || !result.isSuccess() || (!(result instanceof RobotFirstLoadResult))) {
                SuningLog.w(TAG, "_fun#onResult:result is empty");
                if (listener != null) {
                    listener.onFirstLoadResult(null, false, null);
                }
                return;
            }

            RobotFirstLoadResult firstLoadResult = (RobotFirstLoadResult) result;
            RobotServiceMsgTemplate robotServiceMsg = firstLoadResult.getRobotServiceMsg();
            // The id combines the stored system info, the channel and a fixed first-load suffix.
            // It is computed even when no entity ends up being built.
            String tradeId = ChatUtils2.buildMsgId(userId, mChannelId, "robot_first_load");
            if (robotServiceMsg != null) {
                RobotMsgTemplate templateObj = robotServiceMsg.getTemplateObj();
                if (templateObj != null) {

                    RobotMsgTemplate.Dialog dialog = templateObj.getDialog();
                    if (dialog != null) {
                        List<RobotMsgTemplate.StrObj> content = dialog.getContent();
                        List<RobotMsgTemplate.StrObj> hint = dialog.getHint();
                        List<RobotMsgTemplate.TabObj> tabList = dialog.getTabList();
                        boolean isEmptyTab = tabList == null || tabList.size() <= 0;
                        // An entity is built when any one of content, hint or tab list is
                        // non-empty. For example, empty content and hint with a single tab still
                        // produce a message.
                        if ((!MessageUtils.isStrObjListEmpty(content)) || (!MessageUtils.isStrObjListEmpty(hint)) || (!isEmptyTab)) {
                            msgEntity = new MsgEntity();
                            msgEntity.setMsgId(tradeId);
                            try {
                                // A serialization error leaves the content unset, but the other
                                // fields below are still filled.
                                msgEntity.setMsgContent(new Gson().toJson(templateObj));
                            } catch (Exception e) {
                                SuningLog.w(TAG, "_fun#onResult: MalformedJsonException");
                            }
                            // The secondary content is a fixed notice text, independent of the
                            // template.
                            msgEntity.setMsgContent1("您收到了一条消息");
                            msgEntity.setMsgTime(DataUtils.getServerTimeMillis());
                            msgEntity.setChannelId(mChannelId);
                            msgEntity.setMsgType("140");
                            msgEntity.setRobotMsgTemplate(templateObj);
                            msgEntity.setAppCode("SNYGJS");
                        }
                    }
                    // The picture URL is applied only when it is non-empty and an entity exists.
                    // It is read even when the dialog was null.
                    String userPic = robotServiceMsg.getUserPic();
                    if (!TextUtils.isEmpty(userPic) && msgEntity != null) {
                        msgEntity.setMsgHeaderUrl(userPic);
                    }
                }
            }

            if (listener != null) {
                // Success is true here even when msgEntity is null, so callers must check the
                // entity before showing it.
                listener.onFirstLoadResult(firstLoadResult, true, msgEntity);
            }
        }

    };

    //首次加载结果回调
    public interface FirstLoadCallback {

        /**
         * success is false only together with null arguments. When true, firstLoadResult is
         * non-null and msgEntity may still be null.
         */
        void onFirstLoadResult(RobotFirstLoadResult firstLoadResult, boolean success, MsgEntity msgEntity);
    }
}
