/*
 * Holds one task record as a BaseModel subclass: task and user ids, type, status, money and text
 * timestamps. Most accessors read or write one field directly. getDoneTime shortens its stored
 * string when it is longer than 15 characters and writes the shorter value back. getTypeString
 * turns a null field into an empty string.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

public class TaskRecordBean extends BaseModel {
	private int TasID; // 任务ID
	private int UserID; // 用户ID
	private int Type; // 任务类型
	private String Created = ""; // 创建时间
	private String DoneTime = ""; // 完成时间
	private int Status; // 状态
	private double TaskMoney;
	private String TypeString = "";

	public int getTasID() {
		return TasID;
	}

	public void setTasID(int tasID) {
		TasID = tasID;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getCreated() {
		return Created;
	}

	public void setCreated(String created) {
		Created = created;
	}

	// 去掉年份和秒，结果存回字段
	public String getDoneTime() {
		if (null == DoneTime) {
			return "";
		}
		// For a value shaped like "yyyy-MM-dd HH:mm:ss" (19 chars), cutting after the first dash
		// leaves "MM-dd HH:mm:ss" and cutting before the last colon leaves "MM-dd HH:mm". That
		// 11-char result fails this length test, so repeat calls return it unchanged. A long value
		// with no colon left after the first cut makes the second substring throw.
		if (DoneTime.length() > 15) {
			DoneTime = DoneTime.substring(DoneTime.indexOf("-") + 1,
					DoneTime.length());
			DoneTime = DoneTime.substring(0, DoneTime.lastIndexOf(":"));
		}
		return DoneTime;
	}

	public void setDoneTime(String doneTime) {
		DoneTime = doneTime;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public double getTaskMoney() {
		return TaskMoney;
	}

	public void setTaskMoney(double taskMoney) {
		TaskMoney = taskMoney;
	}

	public String getTypeString() {
		if (TypeString == null) {
			return "";
		}
		return TypeString;
	}

	public void setTypeString(String typeString) {
		TypeString = typeString;
	}

}
