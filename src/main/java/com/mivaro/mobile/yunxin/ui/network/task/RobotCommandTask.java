/*
 * Sends one robot command to the chat robot and parses the robot's reply. The caller sets the
 * command through setCommand. getRequestBody serialises it with Gson into a single "command" pair.
 * onNetResponse parses the reply in two stages: first the outer RobotServiceMsgTemplate, then the
 * nested RobotMsgTemplate held in its template string. A RobotServiceResult is returned only when
 * the outer object parsed and reports success.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotServiceMsgTemplate;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.RobotServiceResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <li>Description: 请求机器人对话
 */

public class RobotCommandTask extends SuningJsonTask {


    private Context context;
    /** 机器人命令 */
    private RobotMsgTemplate.Command command;

    public RobotCommandTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    public String getUrl() {
        // Calls getApplicationContext on the stored context, so the task needs a non-null context.
        return YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyYunXinRobotCommandQueryUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        try {
            // Gson writes a null command as the text "null"; if serialising throws, neither pair
            // has been added yet, so the body is an empty list.
            String command = new Gson().toJson(this.command);
            nameValuePairs.add(new BasicNameValuePair("command", command));
            nameValuePairs.add(new BasicNameValuePair("appCode", "SNYGJS"));
        } catch (Exception e) {
            SuningLog.w("RobotCommandTask", "_fun#onResult: MalformedJsonException");
        }
        return nameValuePairs;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("RobotCommandTask", "_fun#onNetResponse");
        if (null == jsonObject) {
            SuningLog.w("RobotCommandTask", "_fun#onNetResponse:response is null");
            return null;
        }
        RobotServiceMsgTemplate robotServiceMsgTemplate = null;
        try {
            // First stage: the whole reply is mapped onto the outer template bean.
            robotServiceMsgTemplate = new Gson().fromJson(jsonObject.toString(), RobotServiceMsgTemplate.class);
            String template = robotServiceMsgTemplate.getTemplate();
            // Second stage: the template string holds JSON of its own; if that parse throws, the
            // outer object is kept and used below without its template object.
            RobotMsgTemplate robotMsgTemplate = new Gson().fromJson(template, RobotMsgTemplate.class);
            robotServiceMsgTemplate.setTemplateObj(robotMsgTemplate);
        } catch (Exception e) {
            SuningLog.w("RobotCommandTask", "_fun#onNetResponse fromJson() exception");
        }
        RobotServiceResult result = null;
        // A missing outer object, or one whose success flag is false, yields null, the same as a
        // network error.
        if (null != robotServiceMsgTemplate && robotServiceMsgTemplate.isSuccess()) {
            result = new RobotServiceResult(true);
            result.setRobotServiceMsg(robotServiceMsgTemplate);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningLog.w("RobotCommandTask", "_fun#onNetErrorResponse");
        return null;
    }
    /**
     * 填充参数
     *
     * @param cmd 机器人命令
     */
    public void setCommand(RobotMsgTemplate.Command cmd) {
        // Must be set before the body is built, since getRequestBody reads the field at call time.
        this.command = cmd;
    }

    @Override
    public String toString() {
        StringBuilder recordLog = new StringBuilder("RobotCommandTask{");
        recordLog.append("mRobotCommand=").append(command);
        recordLog.append("}");
        return recordLog.toString();
    }
}
