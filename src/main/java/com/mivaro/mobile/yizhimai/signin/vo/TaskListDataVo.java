package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;
import java.util.Date;

public class TaskListDataVo implements Serializable {

    public static final long serialVersionUID = 609284838943655972L;

    public TaskVo[] activityTaskList;

    /**
     * systemTime comes from the server, while localStartTime uses the device clock, so the two can
     * differ.
     */
    public Date systemTime;
    // set when the object is created, on the device's clock
    public Date localStartTime = new Date();

    public String[] openBagTimes;
}
