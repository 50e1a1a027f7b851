/*
 * Holds a membership purchase record as a BaseModel subclass that is also Serializable: ids,
 * level, start, end and buy times as strings, status and expiry ints, a remaining courier-message
 * count, member info text and an order number. Each accessor reads or writes a single field.
 */
package com.belbera.bear.bean.microbusiness;

import com.belbera.bear.main.BaseModel;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class shape, and adding or
 * renaming a field changes it.
 */
public class BuyMemMsgBean extends BaseModel implements Serializable {
	private int Vipuld;

	private int UserId;

	private String Vlevel;

	private String Vstart;

	private String Vend;

	private String Vbuytime;

	private int Vstatus;
	
	private int kdNumber;//可用快递信息条数
	private int Expire;
	private String MemberInfo;//会员信息
	/**
	 * Kept as a long, like OrBuyRecBean's Orderno, so order numbers past the int limit of
	 * 2147483647 still fit.
	 */
	private long orderNo;//订单编号

	public long getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(long orderNo) {
		this.orderNo = orderNo;
	}

	public int getExpire() {
		return Expire;
	}

	public void setExpire(int expire) {
		Expire = expire;
	}

	public int getKdNumber() {
		return kdNumber;
	}

	public void setKdNumber(int kdNumber) {
		this.kdNumber = kdNumber;
	}

	public int getVipuld() {
		return Vipuld;
	}

	public void setVipuld(int vipuld) {
		Vipuld = vipuld;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getVlevel() {
		return Vlevel;
	}

	public void setVlevel(String vlevel) {
		Vlevel = vlevel;
	}

	public String getVstart() {
		return Vstart;
	}

	public void setVstart(String vstart) {
		Vstart = vstart;
	}

	public String getVend() {
		return Vend;
	}

	public void setVend(String vend) {
		Vend = vend;
	}

	public String getVbuytime() {
		return Vbuytime;
	}

	public void setVbuytime(String vbuytime) {
		Vbuytime = vbuytime;
	}

	public int getVstatus() {
		return Vstatus;
	}

	public void setVstatus(int vstatus) {
		Vstatus = vstatus;
	}

	public String getMemberInfo() {
		return MemberInfo;
	}

	public void setMemberInfo(String memberInfo) {
		MemberInfo = memberInfo;
	}


}
