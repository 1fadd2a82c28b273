/*
 * Serializable group of red packets sharing start and end times held as long values, plus an
 * exchange time as text.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;

public class RedPacketGroup implements Serializable {

	public static final long serialVersionUID = -3948879636051348802L;

	public RedPacketVo[] redPacketList;

	public long startTime;

	public long endTime;

	public String exchangeTime;
}
