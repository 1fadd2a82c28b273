/*
 * Holds the result of the robot chat's first load: a success flag fixed in the constructor, plus
 * the service label list and the robot service message template, both set afterwards through
 * setters. isSuccess and isResult return the same flag, and the generic data, type, code and
 * message accessors return fixed null or zero, so callers read the payload only through the typed
 * getters.
 */
package com.mivaro.mobile.yunxin.ui.network.http.result;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.yunxin.ui.bean.ChatLabelEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotServiceMsgTemplate;

import java.util.List;

public class RobotFirstLoadResult implements SuningNetResult{

    private boolean result;


    //服务标签
    private List<ChatLabelEntity> labelEntityList;
    //机器人服务消息
    private RobotServiceMsgTemplate robotServiceMsg;

    public RobotFirstLoadResult(boolean result) {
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
     * Returns null until setLabelEntityList runs.
     */
    public List<ChatLabelEntity> getLabelEntityList() {
        return labelEntityList;
    }

    public void setLabelEntityList(List<ChatLabelEntity> labelEntityList) {
        this.labelEntityList = labelEntityList;
    }

    public RobotServiceMsgTemplate getRobotServiceMsg() {
        return robotServiceMsg;
    }

    public void setRobotServiceMsg(RobotServiceMsgTemplate robotServiceMsg) {
        this.robotServiceMsg = robotServiceMsg;
    }
}
