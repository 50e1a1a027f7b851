/*
 * Carries one user's profile, login, contact, device, payout-account and balance data as a
 * BaseModel subclass, exposed through matching getter and setter pairs with no checks or
 * conversions. Every String field starts as an empty string and the int and double fields start at
 * zero, so a fresh instance returns no null from its getters until a setter stores one.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

/**
 * 用户数据实体类
 */
public class UserBean extends BaseModel {

	private int Type; // 用户类型

	/**
	 * Setters store whatever they are passed, so setAccount(null) replaces the empty-string
	 * default and getAccount then returns null. No getter in this class guards against null,
	 * unlike TaskRecordBean's getDoneTime.
	 */
	private String Account = "";// 登录账号

	private String UserNick = ""; // 昵称

	private String Password = ""; // 密码

	private String Created = "";// 创建时间

	private String QQ = "";// QQ号

	private String Mobile = ""; // 手机号码

	private int Status;// 状态

	private String IMSI = "";// IMSI

	private String IP = "";// IP

	private int UserID;// 用户ID

	/**
	 * The balance is a double, while the two running totals below are Strings, so arithmetic on
	 * those totals needs parsing by the caller.
	 */
	private double money;// 金钱

	private String Tmoney = "";// 累计赏金

	private String Dmoney = "";// 今日所得

	private String aliAccount = "";// 支付宝账号

	private String aliName = "";// 账号姓名

	/**
	 * Count fields such as this and IsNew are plain ints with no range check, so a negative value
	 * is stored as given.
	 */
	private int newTask;// 新任务数量

	private int IsNew; // 是否新人

	private String OpenId = "";// 唯一标识码

	private String UserImg = "";// 用户头像URL

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getAccount() {
		return Account;
	}

	public void setAccount(String account) {
		Account = account;
	}

	public String getUserNick() {
		return UserNick;
	}

	public void setUserNick(String userNick) {
		UserNick = userNick;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getCreated() {
		return Created;
	}

	public void setCreated(String created) {
		Created = created;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String qq) {
		QQ = qq;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getIMSI() {
		return IMSI;
	}

	public void setIMSI(String iMSI) {
		IMSI = iMSI;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		IP = iP;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getTmoney() {
		return Tmoney;
	}

	public void setTmoney(String tmoney) {
		Tmoney = tmoney;
	}

	public String getDmoney() {
		return Dmoney;
	}

	public void setDmoney(String dmoney) {
		Dmoney = dmoney;
	}

	public String getAliAccount() {
		return aliAccount;
	}

	public void setAliAccount(String aliAccount) {
		this.aliAccount = aliAccount;
	}

	public String getAliName() {
		return aliName;
	}

	public void setAliName(String aliName) {
		this.aliName = aliName;
	}

	public int getNewTask() {
		return newTask;
	}

	public void setNewTask(int newTask) {
		this.newTask = newTask;
	}

	public int getIsNew() {
		return IsNew;
	}

	public void setIsNew(int isNew) {
		IsNew = isNew;
	}

	public String getOpenId() {
		return OpenId;
	}

	public void setOpenId(String openId) {
		OpenId = openId;
	}

	public String getUserImg() {
		return UserImg;
	}

	public void setUserImg(String userImg) {
		UserImg = userImg;
	}

}
