/*
 * Holds one post with title, text, view and like counts, review status, reward amounts, sort
 * order, main image and sharing settings. Title, Content, Created and MainImg start as "" while
 * numeric fields start at 0. Accessors store and return values without checks and without deriving
 * one value from another.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

public class PostTaskBean extends BaseModel{
	private int PostID;//帖子ID
	private String Title = "";//标题
	private String Content = "";//内容
	private int BrowseNum;//浏览量
	private String Created = "";//发布时间
	/**
	 * With the default of 0, a post whose status was never set reads as awaiting review.
	 */
	private int Status;//状态 0 待审核 1审核通过 2审核不通过
	/**
	 * TotalPrice is stored as given and is not computed from likes or rewards.
	 */
	private double TotalPrice;//预估收益
	private double ViewPrice;//预估一次点赞收益-----废弃
	private double Reward;//赠送红包
	/**
	 * SurplusViewNum and ClickNum are independent counters; setting one never adjusts the other.
	 */
	private int SurplusViewNum;//剩余可点赞数
	private int Sorting;//排序
	private String MainImg = "";//主图片
	/**
	 * IsShare is an int flag rather than a boolean, and ShareReward and ShareType are stored
	 * regardless of its value.
	 */
	private int IsShare;//是否可分享
	private double ShareReward;//分享奖励
	/**
	 * With the default of 0, an unset share type reads as a third-party task share.
	 */
	private int ShareType;//分享类型0-三方任务分享1-分享帖子
	private int ClickNum;//点赞量
	
	public double getShareReward() {
		return ShareReward;
	}
	public void setShareReward(double shareReward) {
		ShareReward = shareReward;
	}
	public int getShareType() {
		return ShareType;
	}
	public void setShareType(int shareType) {
		ShareType = shareType;
	}
	public int getPostID() {
		return PostID;
	}
	public void setPostID(int postID) {
		PostID = postID;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public int getBrowseNum() {
		return BrowseNum;
	}
	public void setBrowseNum(int browseNum) {
		BrowseNum = browseNum;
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
	public double getTotalPrice() {
		return TotalPrice;
	}
	public void setTotalPrice(double totalPrice) {
		TotalPrice = totalPrice;
	}
	public double getViewPrice() {
		return ViewPrice;
	}
	public void setViewPrice(double viewPrice) {
		ViewPrice = viewPrice;
	}
	public int getSurplusViewNum() {
		return SurplusViewNum;
	}
	public void setSurplusViewNum(int surplusViewNum) {
		SurplusViewNum = surplusViewNum;
	}
	public int getSorting() {
		return Sorting;
	}
	public void setSorting(int sorting) {
		Sorting = sorting;
	}
	public String getMainImg() {
		return MainImg;
	}
	public void setMainImg(String mainImg) {
		MainImg = mainImg;
	}
	public int getIsShare() {
		return IsShare;
	}
	public void setIsShare(int isShare) {
		IsShare = isShare;
	}
	public double getReward() {
		return Reward;
	}
	public void setReward(double reward) {
		Reward = reward;
	}
	public int getClickNum() {
		return ClickNum;
	}
	public void setClickNum(int clickNum) {
		ClickNum = clickNum;
	}
	
	
	
	
	
}
