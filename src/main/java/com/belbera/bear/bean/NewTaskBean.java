/*
 * Holds one task entry that mixes listing fields (type, sort order, model, terminal type, image,
 * target object) with per-task fields (title, reward price, url, done flag, money). Only Title,
 * Created and Url start as "", so only those getters avoid null by default. Name, Recommended,
 * CreateTime, Image and RecObject stay null until assigned, and all accessors store and return
 * values unchanged.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

public class NewTaskBean extends BaseModel{
	private int RectID;
	private String Name;
	private int Type;
	private int RecStatus;
	private int SortOrder;
	/**
	 * Recommended is a String here, while NoticeBean declares the same-named field as an int, so
	 * raw values cannot move between the two beans without conversion.
	 */
	private String Recommended;
	private int ModelID;
	private int TerminalType;
	/**
	 * CreateTime and Created are two independent time strings, and RecStatus and Status are two
	 * independent ints; setting one never updates the other.
	 */
	private String CreateTime;
	private int SpeID;
	private String Title = "";
	/**
	 * RewardPrice and taskMoney are separate doubles, and neither is derived from the other here.
	 */
	private double RewardPrice;
	private String Created = "";
	private int Status;
	private String Url = "";
	/**
	 * IsDone is a plain int flag with no initializer, so it reads 0 until set.
	 */
	private int IsDone;
	private double taskMoney;
	private String Image;
	private String RecObject;
	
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
	public int getRectID() {
		return RectID;
	}
	public void setRectID(int rectID) {
		RectID = rectID;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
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
	public String getRecommended() {
		return Recommended;
	}
	public void setRecommended(String recommended) {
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
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public int getSpeID() {
		return SpeID;
	}
	public void setSpeID(int speID) {
		SpeID = speID;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public double getRewardPrice() {
		return RewardPrice;
	}
	public void setRewardPrice(double rewardPrice) {
		RewardPrice = rewardPrice;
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
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public int getIsDone() {
		return IsDone;
	}
	public void setIsDone(int isDone) {
		IsDone = isDone;
	}
	public double getTaskMoney() {
		return taskMoney;
	}
	public void setTaskMoney(double taskMoney) {
		this.taskMoney = taskMoney;
	}
	

}
