/*
 * Holds one listing entry: name, image, target object, type, creation time, status, sort order,
 * model and terminal type, a done flag and a money value. Accessors only store and return values.
 * The class also declares java.io.Serializable, so it can be handed to Java object serialization.
 * Every field declared here is an int or a String, and none is transient.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

import java.io.Serializable;

public class NoticeBean extends BaseModel implements Serializable{
	private int RecID;
	private String Name;
	private String Image;
	private String RecObject;
	private int Type;
	private String CreateTime;
	private int RecStatus;
	private int SortOrder;
	/**
	 * Recommended and taskMoney are ints here, whereas NewTaskBean holds them as String and
	 * double, so a fractional money value cannot be stored in this bean.
	 */
	private int Recommended;
	private int ModelID;
	private int TerminalType;
	private int IsDone;
	private int taskMoney;
	
	public int getRecID() {
		return RecID;
	}
	public void setRecID(int recID) {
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
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public int getRecStatus() {
		return RecStatus;
	}
	public void setRecStatus(int recStatus) {
		RecStatus = recStatus;
	}
	public int getSortOrder() {
		return SortOrder;
	}
	public void setSortOrder(int sortOrder) {
		SortOrder = sortOrder;
	}
	public int getRecommended() {
		return Recommended;
	}
	public void setRecommended(int recommended) {
		Recommended = recommended;
	}
	public int getModelID() {
		return ModelID;
	}
	public void setModelID(int modelID) {
		ModelID = modelID;
	}
	public int getTerminalType() {
		return TerminalType;
	}
	public void setTerminalType(int terminalType) {
		TerminalType = terminalType;
	}
	public int getIsDone() {
		return IsDone;
	}
	public void setIsDone(int isDone) {
		IsDone = isDone;
	}
	public int getTaskMoney() {
		return taskMoney;
	}
	public void setTaskMoney(int taskMoney) {
		this.taskMoney = taskMoney;
	}
	

}
