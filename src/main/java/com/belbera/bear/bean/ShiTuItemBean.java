/*
 * Holds one member row in a commission list: the upper and lower user ids, level, nickname, two
 * commission amounts, remark and time. It mirrors InviteRecordBean but keeps the user ids as long
 * and returns Created exactly as stored, without the trimming InviteRecordBean applies.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

public class ShiTuItemBean extends BaseModel {
	private int SubID;//自增ID
	private long UserID;//上线用户ID
	private long BeUserID;//下线用户ID
	/**
	 * Type defaults to 0, so a row whose type was never set reads as first level.
	 */
	private int Type;//类型  0-一级 1-二级
	private String UserNick = "";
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
	public long getUserID() {
		return UserID;
	}
	public void setUserID(long userID) {
		UserID = userID;
	}
	public long getBeUserID() {
		return BeUserID;
	}
	public void setBeUserID(long beUserID) {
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
	public String getUserNick() {
		return UserNick;
	}
	public void setUserNick(String userNick) {
		UserNick = userNick;
	}
	
	
}
