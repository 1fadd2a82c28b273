package com.mivaro.mobile.yunxin.ui.base.robot;

import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotServiceMsgTemplate;

/**
 * 描述 机器人服务监听器
 */

public interface RobotServiceListener {
    /**
     * 服务传递信息
     *
     * @param template
     */
    void onServiceMessage(RobotServiceMsgTemplate template, boolean isFlag, MsgEntity entity);
}
