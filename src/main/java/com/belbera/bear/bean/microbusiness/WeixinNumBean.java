/*
 * Holds one record's data entirely as Strings, including ids, status, sort order, done flag and
 * coin amount, each behind a plain getter and setter with no parsing or checks.
 */
package com.belbera.bear.bean.microbusiness;

import com.belbera.bear.main.BaseModel;

public class WeixinNumBean extends BaseModel {
	private  String RecID;
	private  String Name;
	private  String Image;
	private  String RecObject;
	private  String Type;
	private  String CreateTime;
	private  String RecStatus;
	/**
	 * Held as text, so sorting by it with String comparison puts "10" before "9"; parse it, for
	 * example with Integer.parseInt, to order numerically.
	 */
	private  String SortOrder;
	private  String Recommended;
	private  String ModelID;
	private  String TerminalType;
	/**
	 * IsDone and RecStatus are Strings too, so tests on them must compare text with equals, since
	 * == compares object references.
	 */
	private  String IsDone;
	/**
	 * Held as text, so arithmetic needs parsing, and Integer.parseInt throws NumberFormatException
	 * for null, empty or non-numeric values.
	 */
	private  String taskMoney;	//该任务返回的金币数


	public String getRecID() {
		return RecID;
	}

	public void setRecID(String recID) {
		RecID = recID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getRecObject() {
		return RecObject;
	}

	public void setRecObject(String recObject) {
		RecObject = recObject;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getRecStatus() {
		return RecStatus;
	}

	public void setRecStatus(String recStatus) {
		RecStatus = recStatus;
	}

	public String getSortOrder() {
		return SortOrder;
	}

	public void setSortOrder(String sortOrder) {
		SortOrder = sortOrder;
	}

	public String getRecommended() {
		return Recommended;
	}

	public void setRecommended(String recommended) {
		Recommended = recommended;
	}

	public String getModelID() {
		return ModelID;
	}

	public void setModelID(String modelID) {
		ModelID = modelID;
	}

	public String getTerminalType() {
		return TerminalType;
	}

	public void setTerminalType(String terminalType) {
		TerminalType = terminalType;
	}

	public String getIsDone() {
		return IsDone;
	}

	public void setIsDone(String isDone) {
		IsDone = isDone;
	}

	public String getTaskMoney() {
		return taskMoney;
	}

	public void setTaskMoney(String taskMoney) {
		this.taskMoney = taskMoney;
	}
}
