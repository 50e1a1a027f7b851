/*
 * Records one order-related reward entry as a BaseModel subclass: record and user ids, order
 * number, reward, state, remark, creation text, type and trade type, each with a plain getter and
 * setter.
 */
package com.belbera.bear.bean.microbusiness;

import com.belbera.bear.main.BaseModel;

public class OrBuyRecBean extends BaseModel {

	private int ObrID;

	private int UserID;

	/**
	 * A long, so order numbers beyond the int range fit; BuyMemMsgBean also stores its order
	 * number as a long.
	 */
	private long Orderno;

	private double Reward;

	private int State;

	private String Remark;

	private String Created;
	
	/**
	 * State, Type and TradeType are three independent ints, and no code here restricts or relates
	 * their values.
	 */
	private int Type;
	
	private int TradeType;

	public int getObrID() {
		return ObrID;
	}

	public void setObrID(int obrID) {
		ObrID = obrID;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public long getOrderno() {
		return Orderno;
	}

	public void setOrderno(long orderno) {
		Orderno = orderno;
	}

	public double getReward() {
		return Reward;
	}

	public void setReward(double reward) {
		Reward = reward;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getCreated() {
		return Created;
	}

	public void setCreated(String created) {
		Created = created;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getTradeType() {
		return TradeType;
	}

	public void setTradeType(int tradeType) {
		TradeType = tradeType;
	}

}
