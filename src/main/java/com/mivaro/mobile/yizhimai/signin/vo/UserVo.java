/*
 * Serializable user profile: userId, nick, pinImg and mixPin strings plus nullable signNum and
 * goldCoinDay counts.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;

public class UserVo implements Serializable {

    public static final long serialVersionUID = -8100239081459797779L;

    public String userId;

    public String nick;

    public String pinImg;

    public String mixPin;

    public Integer signNum;

    public Integer goldCoinDay;
}
