/*
 * Holds one trial task: its name, title, detail and conditions text, an approval status, a reward,
 * a quantity, a main image, carousel images and a start and end time. Every accessor stores and
 * returns values as given, with no checking. No field is initialized, so strings read as null and
 * numbers as 0 until they are set.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

public class Experiencetaskbean extends BaseModel {
	private int Id; // id
	private String Name; // 任务名
	private String Title;   // 标题
	private String Detail;  // 详情
	private String Conditions;  // 条件
	private int Status; // 通过
	private String Created; // 创建时间
	/**
	 * Several carousel images arrive as one string; nothing here splits it into separate entries.
	 */
	private String Imgs; // 轮播图片
	private double Price; // 奖励
	private int Amount; // 数量
	private String MainImg; // 主图
	/**
	 * Start and End stay as text, so comparing them with the current time needs parsing by the
	 * caller.
	 */
	private String Start; // 开始时间
	private String End; // 结束时间
	
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getDetail() {
		return Detail;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	public String getConditions() {
		return Conditions;
	}
	public void setConditions(String conditions) {
		Conditions = conditions;
	}
	public int getStatus() {
		return Status;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public String getCreated() {
		return Created;
	}
	public void setCreated(String created) {
		Created = created;
	}
	public String getImgs() {
		return Imgs;
	}
	public void setImgs(String imgs) {
		Imgs = imgs;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	public int getAmount() {
		return Amount;
	}
	public void setAmount(int amount) {
		Amount = amount;
	}
	public String getMainImg() {
		return MainImg;
	}
	public void setMainImg(String mainImg) {
		MainImg = mainImg;
	}
	public String getStart() {
		return Start;
	}
	public void setStart(String start) {
		Start = start;
	}
	public String getEnd() {
		return End;
	}
	public void setEnd(String end) {
		End = end;
	}
	
}
