/*
 * Serializable holder of the same six fields as UserVo, kept as a separate type.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;

public class ShareVo implements Serializable {

    public static final long serialVersionUID = -5828106511077537198L;

    public Integer signNum;
    public Integer goldCoinDay;
    public String userId;
    public String nick;
    public String pinImg;
    public String mixPin;


}
