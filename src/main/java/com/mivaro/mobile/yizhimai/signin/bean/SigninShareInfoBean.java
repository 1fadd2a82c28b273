/*
 * Plain data holder with no logic: the outer bean carries the api, code, msg and v strings and
 * wraps a DataBean, whose ResultBean holds the activity fields.
 */
package com.mivaro.mobile.yizhimai.signin.bean;

public class SigninShareInfoBean {
    public DataBean data;
    public String api;
    public String code;
    public String msg;
    public String v;

    public static class DataBean {

        public String msg;
        public String resultCode;
        /**
         * This stays null until something assigns it, since nothing here creates it.
         */
        public ResultBean result;

        public static class ResultBean {
            public String activityCode;
            public String enterContent;//活动简介
            public String endTime;
            public String enterLink;//第三方链接
            public String enterPic;//活动图
            public String enterTitle;//活动标题
            public String redVal;
            public String type;
        }
    }
}
