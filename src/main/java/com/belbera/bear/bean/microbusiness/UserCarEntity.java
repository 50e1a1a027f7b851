/*
 * Holds one entry of ids, amount, title, sale price and image, built either empty or through a
 * constructor that sets all eleven fields. getStock/setStock and getProperties/setProperties have
 * no fields of their own but read and write SkuTitle and Sku.
 */
package com.belbera.bear.bean.microbusiness;

import com.belbera.bear.main.BaseModel;

public class UserCarEntity extends BaseModel {
	private int id;
	private int Amount;
	private int SkuId;
	private int IsNull;
	private int skuYSID;
	public int getSkuYSID() {
		return skuYSID;
	}
	public void setSkuYSID(int skuYSID) {
		this.skuYSID = skuYSID;
	}
	/**
	 * A String here although OrderItemBean and OrderListBean hold ItemId as int, so comparing them
	 * needs a conversion such as Integer.parseInt.
	 */
	private String ItemId;
	private String Title;
	private String SkuTitle;
	private String Sku;
	private String MainImg;
	private double SalePrice;
	
	public String getSkuTitle() {
		return SkuTitle;
	}
	public void setSkuTitle(String skuTitle) {
		SkuTitle = skuTitle;
	}
	public String getSku() {
		return Sku;
	}
	public void setSku(String sku) {
		Sku = sku;
	}
	
	public String getItemId() {
		return ItemId;
	}
	public void setItemId(String itemId) {
		ItemId = itemId;
	}
	public int getAmount() {
		return Amount;
	}
	public void setAmount(int amount) {
		Amount = amount;
	}
	public int getSkuId() {
		return SkuId;
	}
	public void setSkuId(int skuId) {
		SkuId = skuId;
	}
	public int getIsNull() {
		return IsNull;
	}
	public void setIsNull(int isNull) {
		IsNull = isNull;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public double getSalePrice() {
		return SalePrice;
	}
	public void setSalePrice(double salePrice) {
		SalePrice = salePrice;
	}
	/**
	 * Alias for SkuTitle: setStock("5") followed by getSkuTitle() returns "5", and setSkuTitle
	 * overwrites what getStock returns.
	 */
	public String getStock() {
		return SkuTitle;
	}
	public void setStock(String stock) {
		SkuTitle = stock;
	}
	/**
	 * Alias for Sku in the same way, so setProperties and setSku overwrite each other.
	 */
	public String getProperties() {
		return Sku;
	}
	public void setProperties(String properties) {
		Sku = properties;
	}
	public String getMainImg() {
		return MainImg;
	}
	public void setMainImg(String mainImg) {
		MainImg = mainImg;
	}
	/**
	 * Leaves the ints at 0, SalePrice at 0.0 and every String null.
	 */
	public UserCarEntity() {
	}
	

	/**
	 * The int parameters skuId, skuYSID and isNull sit next to each other, so swapping them still
	 * compiles; stock lands in SkuTitle and properties in Sku.
	 */
	public UserCarEntity(int id, String itemId, int amount, int skuId,
			int skuYSID,int isNull, String title, double salePrice, String stock,
			String properties, String mainImg) {
		super();
		this.id = id;
		ItemId = itemId;
		Amount = amount;
		SkuId = skuId;
		IsNull = isNull;
		Title = title;
		SalePrice = salePrice;
		SkuTitle = stock;
		Sku = properties;
		MainImg = mainImg;
		this.skuYSID=skuYSID;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	

}
