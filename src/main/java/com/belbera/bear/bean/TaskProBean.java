/*
 * Holds one complaint tied to a task and a user, with a state, a day count, an amount, text
 * content and a time. Money is kept as a String rather than a number. No field has an initializer,
 * so strings read as null until set, and the class also declares java.io.Serializable.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

import java.io.Serializable;

/**
 * 投诉
 *
 */
public class TaskProBean extends BaseModel implements Serializable{
	private int Taskid;
	private int Userid;
	private int state;
	private int Days;
	private String Money;
	private String content;

	private String Created;

	public int getUserid() {
		return Userid;
	}

	public void setUserid(int userid) {
		Userid = userid;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getTaskid() {
		return Taskid;
	}

	public void setTaskid(int taskid) {
		Taskid = taskid;
	}

	public int getDays() {
		return Days;
	}

	public void setDays(int days) {
		Days = days;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}

	public String getCreated() {
		return Created;
	}

	public void setCreated(String created) {
		Created = created;
	}



}
