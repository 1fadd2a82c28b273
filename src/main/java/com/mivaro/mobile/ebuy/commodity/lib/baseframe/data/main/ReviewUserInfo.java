/*
 * Serializable record of seven private fields about a reviewer and their review; nothing inside
 * the class reads or writes them.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import java.io.Serializable;

public class ReviewUserInfo implements Serializable {

    /**
     * A fixed serialVersionUID lets streams written before compatible field changes still
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 用户头像地址
     */
    private String imgUrl;

    /**
     * 文字内容
     */
    private String installContent;

    /**
     * 表示创建时间
     */
    private String createTime;

    /**
     * 服务态度
     */
    private int qualityStar;

    /**
     * vip信息
     */
    private String isVip;

    private String levelName;
}
