/*
 * Serializable pair of int hours; nothing here checks their range or that fromHour comes before
 * toHour.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;

public class HourRange implements Serializable {

	public static final long serialVersionUID = -2630329104130295338L;

	public int fromHour;

	public int toHour;
}
