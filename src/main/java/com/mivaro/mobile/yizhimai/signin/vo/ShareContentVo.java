/*
 * Serializable share template keyed by a type code and name, with a title, text and several image
 * URLs.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;

public class ShareContentVo implements Serializable {

    public static final long serialVersionUID = 380175780460034290L;

    public Integer type;
    public String typeName;
    public String shareTitle;
    public String shareContent;  //分享摘要
    public String shareImage;  //分享的封面图片
    public String shareMiniProgramBgImg; //小程序背景图
    public String shareMiniProgramCardImg; //小程序卡片图
}
