/*
 * Holds one referral link between an upper user and a lower user, with its level, two commission
 * amounts, a remark and a time. Only Created is processed: getCreated trims long times in place,
 * the same way the withdrawal and task-record beans do.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

public class InviteRecordBean extends BaseModel {
	private int SubID;//自增ID
	private int UserID;//上线用户ID
	private int BeUserID;//下线用户ID
	private int Type;//类型  0-一级 1-二级
	private double oneReward;// 提现 分佣
	private double twoReward; //任务分佣
	private String Remarks = "";
	private String Created = "";
	
	public int getSubID() {
		return SubID;
	}
	public void setSubID(int subID) {
		SubID = subID;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public int getBeUserID() {
		return BeUserID;
	}
	public void setBeUserID(int beUserID) {
		BeUserID = beUserID;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	public String getCreated() {
		// For example, "yyyy-MM-dd HH:mm:ss" is cut after the first dash and before the last colon
		// into "MM-dd HH:mm". Because that is only 11 characters, later calls leave it as it is.
		if (Created.length() > 15) {
			Created = Created.substring(Created.indexOf("-") + 1, Created.length());
			Created = Created.substring(0, Created.lastIndexOf(":"));
		}
		return Created;
	}
	public void setCreated(String created) {
		Created = created;
	}
	public double getOneReward() {
		return oneReward;
	}
	public void setOneReward(double oneReward) {
		this.oneReward = oneReward;
	}
	public double getTwoReward() {
		return twoReward;
	}
	public void setTwoReward(double twoReward) {
		this.twoReward = twoReward;
	}
	
	
}
