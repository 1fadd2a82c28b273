/*
 * Holds the parsed reply of a robot conversation: the raw template text, its parsed template
 * object and the status fields that come with it. isSuccess combines the parsed object and the
 * code into one check, and toString prints the text fields.
 */
package com.mivaro.mobile.yunxin.ui.bean.robot;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @类描述：机器人对话信息解析实体类
 */
public class RobotServiceMsgTemplate {

    public static ChangeQuickRedirect changeQuickRedirect;
    private RobotMsgTemplate templateObj;
    private String template; //返回内容
    private String code;   //判断是否转接人工code
    private String msg; //转接人工msg
    private String isRobotModel;//判断是机器人模式
    private String userPic; //判断是否显示用户头像 1 显示

    /**
     * Success needs both a parsed templateObj and a code of exactly "1"; code "1" with no
     * templateObj gives false, as do codes such as null, " 1" or "01". A loaded patch may replace
     * this result.
     */
    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23456, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Calling equals on the literal keeps a null code from throwing and simply yields false.
        return templateObj != null && "1".equals(code);
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public RobotMsgTemplate getTemplateObj() {
        return templateObj;
    }

    public void setTemplateObj(RobotMsgTemplate templateObj) {
        this.templateObj = templateObj;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getIsRobotModel() {
        return isRobotModel;
    }

    public void setIsRobotModel(String isRobotModel) {
        this.isRobotModel = isRobotModel;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    @Override
    public String toString() {
        // When a patch is installed for this method, its string is returned instead of the text
        // built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23457, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Leaves out templateObj, isRobotModel's neighbour userPic and the parsed object
            // entirely, and prints template without the quotes the other fields get.
            return "RobotServiceMsgTemplate{" +
                    "template=" + template +
                    ", code='" + code + '\'' +
                    ", msg='" + msg + '\'' +
                    ", isRobotModel='" + isRobotModel + '\'' +
                    '}';
        }
    }
}
