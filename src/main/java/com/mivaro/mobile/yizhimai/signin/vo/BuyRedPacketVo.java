/*
 * Serializable wrapper around a single array of RedPacketGroup items.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;

public class BuyRedPacketVo implements Serializable {
    public static final long serialVersionUID = -3491431080117810339L;

    public RedPacketGroup[] redPacketGroup;

}
