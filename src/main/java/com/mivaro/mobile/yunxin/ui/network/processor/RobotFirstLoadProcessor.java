/*
 * Requests the robot's first-load data for a chat channel and, when the reply holds a non-empty
 * dialog template, turns it into a chat message entity. queryBackLabelList records the channel and
 * account used later for the message id, then runs a QueryBackLabelListTask. resultListener checks
 * the reply type and walks from the service template to the template and then the dialog. It
 * builds a MsgEntity only if the dialog has content, hints or tabs. A set callback receives the
 * raw result, a success flag and the message, which can be null even on success.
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
import com.mivaro.mobile.yunxin.ui.network.task.QueryBackLabelListTask;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;

import java.util.List;

public class RobotFirstLoadProcessor {
    private Context context;
    private RobotFirstLoadProcessor2.FirstLoadCallback callback;

    public RobotFirstLoadProcessor(Context context, RobotFirstLoadProcessor2.FirstLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * These fields are written by queryBackLabelList and read by the result listener. A second
     * call before the first reply arrives therefore changes the id built for the earlier reply.
     * Null or empty inputs are stored as empty strings.
     */
    private String mChannelId, accountId;

    public void queryBackLabelList(String channelId, String accountId, String userCode, String brandCode, String deviceType, String messageType, String customInfo) {
        this.mChannelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        this.accountId = TextUtils.isEmpty(accountId) ? "" : accountId;
        QueryBackLabelListTask task = new QueryBackLabelListTask(context);
        // The task gets the raw arguments, not the empty-string replacements stored in the fields.
        task.setQueryParams(channelId, userCode, brandCode, accountId, deviceType, messageType, customInfo);
        task.setOnResultListener(resultListener);
        SuningLog.i("QueryBackLabelListProcessor", "_fun#post task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // A reply of any other result type also counts as failure, and the callback gets null,
            // false and null.
            if (result == null || !result.isSuccess() || !(result instanceof RobotFirstLoadResult)) {
                SuningLog.w("QueryBackLabelListProcessor", "_fun#onResult:result is empty");
                if (callback != null) {
                    callback.onFirstLoadResult(null, false, null);
                }
            } else {
                RobotFirstLoadResult firstLoadResult = (RobotFirstLoadResult) result;
                RobotServiceMsgTemplate robotTemplate = firstLoadResult.getRobotServiceMsg();
                // The id is built by ChatUtils2.buildMsgId from the stored account, the stored
                // channel and a fixed first-load tag.
                String msgId = ChatUtils2.buildMsgId(accountId, mChannelId, "robot_first_load");
                MsgEntity msg = null;
                if (robotTemplate != null) {
                    RobotMsgTemplate template = robotTemplate.getTemplateObj();
                    if (template != null) {
                        RobotMsgTemplate.Dialog dialog = template.getDialog();
                        if (dialog != null) {
                            List<RobotMsgTemplate.StrObj> content = dialog.getContent();
                            List<RobotMsgTemplate.StrObj> hint = dialog.getHint();
                            List<RobotMsgTemplate.TabObj> tabObj = dialog.getTabList();
                            // A dialog counts as non-empty when MessageUtils finds entries in
                            // content or hint, or when the tab list has at least one item. For
                            // example, empty content and hint with one tab still produce a
                            // message.
                            if (!MessageUtils.isStrObjListEmpty(content) || !MessageUtils.isStrObjListEmpty(hint)
                                    || (tabObj != null && tabObj.size() > 0)) {
                                msg = new MsgEntity();
                                msg.setMsgId(msgId);
                                try {
                                    // If serialising fails, the message is still sent without JSON
                                    // content; the template object itself is attached below.
                                    msg.setMsgContent(new Gson().toJson(template));
                                } catch (Exception e) {
                                    SuningLog.w("QueryBackLabelListProcessor", "_fun#onResult: MalformedJsonException");
                                }
                                msg.setMsgContent1("您收到了一条消息");
                                msg.setMsgTime(DataUtils.getServerTimeMillis());
                                msg.setChannelId(mChannelId);
                                // The message type and app code are fixed values, the same for
                                // every first-load message.
                                msg.setMsgType("140");
                                msg.setRobotMsgTemplate(template);
                                msg.setAppCode("SNYGJS");
                            }
                        }
                        // The user picture is read whenever the template exists, but it is applied
                        // only when a message was built.
                        String picUrl = robotTemplate.getUserPic();
                        if (!TextUtils.isEmpty(picUrl) && msg != null) {
                            msg.setMsgHeaderUrl(picUrl);
                        }
                    }
                }
                // Success is reported as true even when no message was built, so callers must
                // check msg for null.
                if (callback != null) {
                    callback.onFirstLoadResult(firstLoadResult, true, msg);
                }
            }
        }
    };
}
