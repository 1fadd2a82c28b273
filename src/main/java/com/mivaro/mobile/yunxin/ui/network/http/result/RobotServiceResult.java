/*
 * Wraps the outcome of a robot service request: the constructor fixes the success flag reported by
 * both isSuccess and isResult, and the robot service message template is attached later through
 * its setter. The generic data, type, code and message accessors return fixed null or zero values.
 */
package com.mivaro.mobile.yunxin.ui.network.http.result;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotServiceMsgTemplate;

public class RobotServiceResult implements SuningNetResult{

    private boolean result;

    //机器人服务消息
    private RobotServiceMsgTemplate robotServiceMsg;

    public RobotServiceResult(boolean result) {
        this.result = result;
    }

    @Override
    public boolean isSuccess() {
        return result;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public int getDataType() {
        return 0;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }

    public boolean isResult() {
        return result;
    }

    /**
     * Stays null until the setter runs.
     */
    public RobotServiceMsgTemplate getRobotServiceMsg() {
        return robotServiceMsg;
    }

    public void setRobotServiceMsg(RobotServiceMsgTemplate robotServiceMsg) {
        this.robotServiceMsg = robotServiceMsg;
    }
}
