/*
 * Serializable model for one cart entry: plain fields with getter and setter pairs and no logic,
 * so checks, totals and storage fall to the callers.
 */
package com.belbera.bear.bean.microbusiness;

import com.belbera.bear.main.BaseModel;

/**
 * 购物车中的一件商品
 */
public class ShopCartItemBean extends BaseModel {

	/**
	 * The int ids default to 0 until set, so a 0 here cannot be told apart from an id that was
	 * never assigned.
	 */
	private int tableid; // 本地表id
	private int itemid; // 商品id
	private String imgurl; // 图片
	private String desc; // 标题
	/**
	 * Unit price as a double, so products such as price times sum can carry binary rounding; for
	 * example, 0.1 * 3 gives 0.30000000000000004.
	 */
	private double price; // 单价
	private int sum; // 数量
	private int skuid; // 尺码sku
	private int skuysid; // 颜色sku
	private String color; // 颜色
	private String size; // 尺码
	private int isNull; // 运费 0 包邮
	private int collectid; // 收藏id

	public int getTableid() {
		return tableid;
	}

	public void setTableid(int tableid) {
		this.tableid = tableid;
	}

	public int getItemid() {
		return itemid;
	}

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		// setSum stores any int as given, including zero and negative values.
		this.sum = sum;
	}

	public int getSkuid() {
		return skuid;
	}

	public void setSkuid(int skuid) {
		this.skuid = skuid;
	}

	public int getSkuysid() {
		return skuysid;
	}

	public void setSkuysid(int skuysid) {
		this.skuysid = skuysid;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public int getIsNull() {
		return isNull;
	}

	public void setIsNull(int isNull) {
		this.isNull = isNull;
	}

	public int getCollectid() {
		return collectid;
	}

	public void setCollectid(int collectid) {
		this.collectid = collectid;
	}
}
