/*
 * Holds one withdrawal record for a user, with amount, type, review status and remark. Its String
 * fields start as "", so their getters give empty text instead of null unless a setter stores
 * null. getCreated shortens the stored time the first time it is read and writes the shorter text
 * back.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

/**
 * 提现部分实体表
 *
 */
public class ExchangeRecordBean extends BaseModel {
	private int ExcID;//提现自增ID
	private int UserID;//用户id
	private String UserNick = "";//用户昵称
	private double Money;//提现额度
	private String Created = "";//创建时间
	/**
	 * With the int default of 0, a record whose status was never set reads as applied.
	 */
	private int Status;//状态 0-已申请 1-审核成功 2-审核失败 3-完成转账
	private String Remarks = "";//备注
	private int Type;//提现类型：0支付宝提现 1微信提现 2银行卡提现
	
	
	public int getExcID() {
		return ExcID;
	}
	public void setExcID(int excID) {
		ExcID = excID;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public String getUserNick() {
		return UserNick;
	}
	public void setUserNick(String userNick) {
		UserNick = userNick;
	}
	public double getMoney() {
		return Money;
	}
	public void setMoney(double money) {
		Money = money;
	}
	/**
	 * For strings longer than 15 characters it drops everything up to and including the first
	 * dash, then everything from the last colon onward. For example, a 19-character "yyyy-MM-dd
	 * HH:mm:ss" becomes the 11-character "MM-dd HH:mm", which no longer passes the length test, so
	 * repeated calls return the same text. With no dash, indexOf gives -1, so +1 is 0 and nothing
	 * is dropped at the front.
	 */
	public String getCreated() {
		//截取 防止时间显示过长
		if (Created.length() > 15) {
			Created = Created.substring(Created.indexOf("-") + 1, Created.length());
			// A long value needs a colon after its first dash, because lastIndexOf returning -1
			// makes substring throw; setCreated must also not receive null, since length() is
			// called on it.
			Created = Created.substring(0, Created.lastIndexOf(":"));
		}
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
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	
	
}
