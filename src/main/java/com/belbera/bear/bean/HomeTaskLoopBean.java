/*
 * Holds one task record with its user, type code, readable type text, reward, status and two
 * times. getCreated and getDoneTime apply the same trimming to their own field and write the
 * shorter text back. TypeString is set separately from Type, and nothing here keeps the two in
 * step.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

public class HomeTaskLoopBean extends BaseModel {
	private int TasID;//任务自增ID
	private int UserID;//用户id
	private int Type;//任务类型 0-NSShow 1-闪屏 2-每日首页 3-每日游戏页 4-弹窗 5-推荐任务 
	private String Created = "";//领取时间
	private String DoneTime = "";//完成时间
	private int Status;//状态 0-已领取 1-已完成
	private double TaskMoney;//收益
	private String TypeString = "";//任务类型
	private String UserNick = "";//用户昵称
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
		// A value over 15 characters must contain a colon after its first dash; otherwise
		// lastIndexOf gives -1 and substring throws.
		if (Created.length() > 15) {
			Created = Created.substring(Created.indexOf("-") + 1, Created.length());
			Created = Created.substring(0, Created.lastIndexOf(":"));
		}
		return Created;
	}
	public void setCreated(String created) {
		Created = created;
	}
	/**
	 * This applies the same cut as getCreated: a 19-character "yyyy-MM-dd HH:mm:ss" becomes "MM-dd
	 * HH:mm". Strings of 15 characters or fewer, including the initial "", come back untouched.
	 */
	public String getDoneTime() {
		if (DoneTime.length() > 15) {
			DoneTime = DoneTime.substring(DoneTime.indexOf("-") + 1, DoneTime.length());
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
		return TypeString;
	}
	public void setTypeString(String typeString) {
		TypeString = typeString;
	}
	public String getUserNick() {
		return UserNick;
	}
	public void setUserNick(String userNick) {
		UserNick = userNick;
	}
	
	
	
}
