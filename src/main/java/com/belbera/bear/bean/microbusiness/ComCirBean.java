/*
 * Combines recommendation-slot data (name, image, link, type, flags, sort order, category id,
 * terminal type) with task data (title, reward, created time, status, URL, done flag, task money)
 * in one BaseModel subclass. Each accessor reads or writes one field directly, and no setter
 * changes a field of the other group.
 */
package com.belbera.bear.bean.microbusiness;

import com.belbera.bear.main.BaseModel;

public class ComCirBean extends BaseModel {
	private int RecID;// ID

	private String Name;// 名称

	private String Image;// 图片

	private String RecObject;// 链接地址

	private int Type;// 类型

	private int RecStatus;// 是否启用

	private int SortOrder;// 排序

	/**
	 * Stored as a String even though the other on/off fields here, such as RecStatus and IsDone,
	 * are ints.
	 */
	private String Recommended; // 是否推荐

	private int ModelID;// 关联商品分类ID

	private int TerminalType; // 终端类型

	/**
	 * There are two creation-time fields: CreateTime starts null, while Created below starts as an
	 * empty string, and neither is derived from the other.
	 */
	private String CreateTime;// 创建时间

	private int SpeID;

	private String Title = ""; // 标题

	/**
	 * RewardPrice and taskMoney are separate doubles; setting one does not change the other.
	 */
	private double RewardPrice; // 奖励金额

	private String Created = ""; // 创建时间

	private int Status; // 状态

	/**
	 * Title, Created and Url are the only Strings initialized to empty; Name, Image, RecObject,
	 * Recommended and CreateTime start null.
	 */
	private String Url = "";

	/**
	 * An int flag, not a boolean, with no range check on the stored value.
	 */
	private int IsDone;// 任务是否完成
	
	private double taskMoney;// 任务金额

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
