/*
 * Holds up to four question tabs that make up one row of the first-ask question list.
 * showQuestions fills the slots in list order, and a slot stays null when its index is past the
 * end of the list or its entry is null.
 */
package com.mivaro.mobile.yunxin.ui.view.message.robot.firstask;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotMsgTemplate;

public class RobotFirstAskQuestionRow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RobotMsgTemplate.TabObj first, second, third, fourth;

    public RobotMsgTemplate.TabObj getFirst() {
        return this.first;
    }

    public void setFirst(RobotMsgTemplate.TabObj tabObj) {
        this.first = tabObj;
    }

    public RobotMsgTemplate.TabObj getSecond() {
        return this.second;
    }

    public void setSecond(RobotMsgTemplate.TabObj tabObj) {
        this.second = tabObj;
    }

    public RobotMsgTemplate.TabObj getThird() {
        return this.third;
    }

    public void setThird(RobotMsgTemplate.TabObj tabObj) {
        this.third = tabObj;
    }

    public RobotMsgTemplate.TabObj getFourth() {
        return this.fourth;
    }

    public void setFourth(RobotMsgTemplate.TabObj tabObj) {
        this.fourth = tabObj;
    }
}
