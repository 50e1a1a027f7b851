/*
 * Holds commission statistics for one user: counts of first- and second-level members, counts of
 * task and withdrawal commissions, and daily, total, available, withdrawn and accumulated
 * withdrawal amounts. Every accessor stores or returns the raw value, and no amount is derived
 * from another. Keeping TotalMoney, CurrentMoney and ExchangeMoney consistent is therefore left to
 * whoever sets them.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

/**
 * 实体表
 *
 */
public class ShiTuBean  extends BaseModel{
	
	private int StaID;//编号
	private int UserID;//用户ID
	/**
	 * Counts are ints that default to 0, so a record that was never filled reads as having no
	 * members.
	 */
	private int OneAgent; // 一级分佣人数
	private int TwoAgent; // 二级分佣人数
	private int TaskNum; // 任务收益分佣笔数
	private int ExchangeNum; // 提现收益分佣笔数
	/**
	 * Money values are doubles with no rounding here, so display code must apply its own decimal
	 * formatting.
	 */
	private double DayMoney;// 当天分佣收益
	private double TotalMoney;// 分佣总收益
	private double CurrentMoney;// 当前可提现额度
	private double ExchangeMoney;// 已提现额度
	private double GetMoney; // 累计提现金额
	
	public int getStaID() {
		return StaID;
	}
	public void setStaID(int staID) {
		StaID = staID;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public int getOneAgent() {
		return OneAgent;
	}
	public void setOneAgent(int oneAgent) {
		OneAgent = oneAgent;
	}
	public int getTwoAgent() {
		return TwoAgent;
	}
	public void setTwoAgent(int twoAgent) {
		TwoAgent = twoAgent;
	}
	public int getTaskNum() {
		return TaskNum;
	}
	public void setTaskNum(int taskNum) {
		TaskNum = taskNum;
	}
	public int getExchangeNum() {
		return ExchangeNum;
	}
	public void setExchangeNum(int exchangeNum) {
		ExchangeNum = exchangeNum;
	}
	public double getDayMoney() {
		return DayMoney;
	}
	public void setDayMoney(double dayMoney) {
		DayMoney = dayMoney;
	}
	public double getTotalMoney() {
		return TotalMoney;
	}
	public void setTotalMoney(double totalMoney) {
		TotalMoney = totalMoney;
	}
	public double getCurrentMoney() {
		return CurrentMoney;
	}
	public void setCurrentMoney(double currentMoney) {
		CurrentMoney = currentMoney;
	}
	public double getExchangeMoney() {
		return ExchangeMoney;
	}
	public void setExchangeMoney(double exchangeMoney) {
		ExchangeMoney = exchangeMoney;
	}
	public double getGetMoney() {
		return GetMoney;
	}
	public void setGetMoney(double getMoney) {
		GetMoney = getMoney;
	}
	
	
}
