/*
 * Describes one membership type as a BaseModel subclass: id, name, price, remark, time text,
 * privilege text, validity value and status, each with a plain getter and setter.
 */
package com.belbera.bear.bean.microbusiness;

import com.belbera.bear.main.BaseModel;

public class MemTypeBean extends BaseModel {
	private int ViplId;

	private String VName;

	/**
	 * The price is a double, with no rounding or range check.
	 */
	private double VMoney;

	private String Remark;

	/**
	 * VTime is free text while ValidTime below is an int; the class neither parses one nor derives
	 * the other from it.
	 */
	private String VTime;

	private String VPrivilege;

	private int ValidTime;

	private int VStatus;

	public int getViplId() {
		return ViplId;
	}

	public void setViplId(int viplId) {
		ViplId = viplId;
	}

	public String getVName() {
		return VName;
	}

	public void setVName(String vName) {
		VName = vName;
	}

	public double getVMoney() {
		return VMoney;
	}

	public void setVMoney(double vMoney) {
		VMoney = vMoney;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getVTime() {
		return VTime;
	}

	public void setVTime(String vTime) {
		VTime = vTime;
	}

	public String getVPrivilege() {
		return VPrivilege;
	}

	public void setVPrivilege(String vPrivilege) {
		VPrivilege = vPrivilege;
	}

	public int getValidTime() {
		return ValidTime;
	}

	public void setValidTime(int validTime) {
		ValidTime = validTime;
	}

	public int getVStatus() {
		return VStatus;
	}

	public void setVStatus(int vStatus) {
		VStatus = vStatus;
	}

}
