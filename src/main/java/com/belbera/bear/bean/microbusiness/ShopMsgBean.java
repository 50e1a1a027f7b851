/*
 * Holds a record of two ints, MID and UserId, plus the Strings SName, SRemark, SBgImg and STime,
 * each reached through a plain getter and setter with no checks.
 */
package com.belbera.bear.bean.microbusiness;

import com.belbera.bear.main.BaseModel;

public class ShopMsgBean extends BaseModel {
	private int MID;
	private int UserId;
	
	private String SName;
	private String SRemark;
	private String SBgImg;
	/**
	 * Kept as text; nothing here parses or formats it.
	 */
	private String STime;
	
	public int getMID() {
		return MID;
	}
	public void setMID(int mID) {
		MID = mID;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public String getSName() {
		return SName;
	}
	public void setSName(String sName) {
		SName = sName;
	}
	public String getSRemark() {
		return SRemark;
	}
	public void setSRemark(String sRemark) {
		SRemark = sRemark;
	}
	public String getSBgImg() {
		return SBgImg;
	}
	public void setSBgImg(String sBgImg) {
		SBgImg = sBgImg;
	}
	public String getSTime() {
		return STime;
	}
	public void setSTime(String sTime) {
		STime = sTime;
	}
	
}
