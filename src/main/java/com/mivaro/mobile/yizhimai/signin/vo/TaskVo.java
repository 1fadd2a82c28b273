/*
 * Serializable task record: ids, titles, an icon and a coin reward, counters and status codes, and
 * separate link and label pairs for the completed and incomplete states.
 */
package com.mivaro.mobile.yizhimai.signin.vo;

import java.io.Serializable;

public class TaskVo implements Serializable {

	public static final long serialVersionUID = 6647654202150860318L;

	public String activityId;
	public String subActivityId;
	public String subActivityName;
	public String taskId;
	public String taskEleId;
	public String taskName;     // 任务名称
	public int taskType;
	public String taskTitle;    // 任务标题
	public String taskViceTitle;    // 任务副标题
	public String icon;   //  icon地址
	public int goldCoin;   // 任务获得金币
	public int taskStatus;
	/**
	 * isShow, limit, done and count are primitives, so a missing value reads as false or 0, never
	 * null.
	 */
	public boolean isShow;
	public int limit;
	public String appCompleteLink;  // 行为完成链接
	public String appCompleteText;  // 行为完成标题
	public String appIncompleteLink; //  行为未完成链接
	public String appIncompleteText; // 行为未完成标题
	public int done;
	public int count;
	public String qty;
	public String remark;
	public String receiveEleId;
	public int status;
	public int terminalType;

}
