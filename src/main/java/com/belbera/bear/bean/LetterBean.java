/*
 * Holds one message between the administrator side and a user, with text, time, a marker, and a
 * jump target given as a link plus a parameter. Every String field starts as "", and every getter
 * returns the stored value unchanged; unlike several other beans, Created is not trimmed here.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

public class LetterBean extends BaseModel {
	private int LetterID;
	/**
	 * With int's default of 0, a letter whose sender was never set reads as coming from the
	 * administrator.
	 */
	private int Sender;//发送者 0-管理员 其他-就是用户ID
	private int Consignee;//接收者 0-管理员 其他-就是用户ID
	private String Content ="";// 内容
	private String Created ="";// 创建时间
	private String Ident ="";// 标示
	private String Url ="";// 跳转链接地址
	private String Param ="";// 跳转参数
	public int getLetterID() {
		return LetterID;
	}
	public void setLetterID(int letterID) {
		LetterID = letterID;
	}
	public int getSender() {
		return Sender;
	}
	public void setSender(int sender) {
		Sender = sender;
	}
	public int getConsignee() {
		return Consignee;
	}
	public void setConsignee(int consignee) {
		Consignee = consignee;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getCreated() {
		return Created;
	}
	public void setCreated(String created) {
		Created = created;
	}
	public String getIdent() {
		return Ident;
	}
	public void setIdent(String ident) {
		Ident = ident;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getParam() {
		return Param;
	}
	public void setParam(String param) {
		Param = param;
	}
	
	
}
