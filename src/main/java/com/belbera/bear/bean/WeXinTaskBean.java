/*
 * Describes one account-follow task as a BaseModel subclass: account name and number, intro,
 * image, follow counts, prices, status, sort key and the current user's follow flag. Every
 * accessor is a direct get or set of one field, with no validation and no value derived from
 * another field.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

/**
 * 微信任务实体类
 */
public class WeXinTaskBean extends BaseModel {

	private int WecID; // 编号

	private String WeChatName; // 微信名称

	private String Introduce; // 简介

	/**
	 * AttentionNum and SurplusAttentionNum are set independently, and no setter lowers the
	 * remaining count when the total changes, so callers must keep the remaining count at or below
	 * the total.
	 */
	private int AttentionNum; // 关注数量

	private String Created; // 创建时间

	private int Status; // 微信任务状态

	/**
	 * The total price is an int while the per-follow price is a double, so comparing the total
	 * with per-follow price times count mixes integer and floating-point values.
	 */
	private int TotalPrice; // 任务总价

	private double AttentionPrice; // 关注价钱

	private int SurplusAttentionNum; // 剩余关注人数

	private int Sorting; // 排序

	private String WeChatNo; // 微信号

	/**
	 * Only MainImg starts as an empty string; the other String fields start null.
	 */
	private String MainImg = ""; // 图片

	/**
	 * Stored as an int flag, not a boolean, and this class does not restrict it to 0 or 1.
	 */
	private int IsAttention; // 是否已关注

	public int getWecID() {
		return WecID;
	}

	public void setWecID(int wecID) {
		WecID = wecID;
	}

	public String getWeChatName() {
		return WeChatName;
	}

	public void setWeChatName(String weChatName) {
		WeChatName = weChatName;
	}

	public String getIntroduce() {
		return Introduce;
	}

	public void setIntroduce(String introduce) {
		Introduce = introduce;
	}

	public int getAttentionNum() {
		return AttentionNum;
	}

	public void setAttentionNum(int attentionNum) {
		AttentionNum = attentionNum;
	}

	public String getCreated() {
		return Created;
	}

	public void setCreated(String created) {
		Created = created;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(int totalPrice) {
		TotalPrice = totalPrice;
	}

	public double getAttentionPrice() {
		return AttentionPrice;
	}

	public void setAttentionPrice(double attentionPrice) {
		AttentionPrice = attentionPrice;
	}

	public int getSurplusAttentionNum() {
		return SurplusAttentionNum;
	}

	public void setSurplusAttentionNum(int surplusAttentionNum) {
		SurplusAttentionNum = surplusAttentionNum;
	}

	public int getSorting() {
		return Sorting;
	}

	public void setSorting(int sorting) {
		Sorting = sorting;
	}

	public String getWeChatNo() {
		return WeChatNo;
	}

	public void setWeChatNo(String weChatNo) {
		WeChatNo = weChatNo;
	}

	public String getMainImg() {
		return MainImg;
	}

	public void setMainImg(String mainImg) {
		MainImg = mainImg;
	}

	public int getIsAttention() {
		return IsAttention;
	}

	public void setIsAttention(int isAttention) {
		IsAttention = isAttention;
	}

}
