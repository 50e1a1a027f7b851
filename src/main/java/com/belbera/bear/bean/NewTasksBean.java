/*
 * Serializable model keeping a task's PostTime and EndTime as plain, unparsed strings behind
 * getters and setters.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

/**
 * 首页限时任务：PostTime 到 EndTime 之间显示（yyyy-MM-dd H:m:s）
 */
public class NewTasksBean extends BaseModel {

	private String PostTime;
	private String EndTime;

	public String getPostTime() {
		return PostTime;
	}

	public void setPostTime(String postTime) {
		PostTime = postTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
}
