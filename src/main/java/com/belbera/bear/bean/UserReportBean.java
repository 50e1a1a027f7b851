/*
 * Holds a user's earnings summary as a BaseModel subclass: day and member counts as ints, and
 * task, share, referral and total reward amounts as Strings.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

public class UserReportBean extends BaseModel {

	/**
	 * Unlike UserBean, the String fields here have no initializer, so each of their getters
	 * returns null until its setter runs.
	 */
	private int UseDays;// 使用天数

	private String TaskIncome;// 任务收入

	private String STReward;// 分享奖励

	private String TDReward;// 推广会员分成

	/**
	 * This count pairs with TDReward, and TSNumber pairs with TSReward, but no code here keeps the
	 * numbers and amounts consistent.
	 */
	private int TDNumber;// 推广分成会员

	private String TSReward;// 累计分享奖励

	private int TSNumber;// 累计分享

	private String TotalReward;// 累计总收益

	public int getUseDays() {
		return UseDays;
	}

	public void setUseDays(int useDays) {
		UseDays = useDays;
	}

	public String getTaskIncome() {
		return TaskIncome;
	}

	public void setTaskIncome(String taskIncome) {
		TaskIncome = taskIncome;
	}

	public String getSTReward() {
		return STReward;
	}

	public void setSTReward(String sTReward) {
		STReward = sTReward;
	}

	public String getTDReward() {
		return TDReward;
	}

	public void setTDReward(String tDReward) {
		TDReward = tDReward;
	}

	public int getTDNumber() {
		return TDNumber;
	}

	public void setTDNumber(int tDNumber) {
		TDNumber = tDNumber;
	}

	public String getTSReward() {
		return TSReward;
	}

	public void setTSReward(String tSReward) {
		TSReward = tSReward;
	}

	public int getTSNumber() {
		return TSNumber;
	}

	public void setTSNumber(int tSNumber) {
		TSNumber = tSNumber;
	}

	public String getTotalReward() {
		return TotalReward;
	}

	public void setTotalReward(String totalReward) {
		TotalReward = totalReward;
	}

}
