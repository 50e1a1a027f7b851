/*
 * Describes one sellable item as a BaseModel subclass: identifiers, title and description, several
 * prices, category, weight, sales and stock counts, flags, timestamps, images, supplier, SKU text,
 * and promotion and share links. Each getter returns its field and each setter overwrites it, with
 * no validation and no derived values. All String fields and the image array start null.
 */
package com.belbera.bear.bean.microbusiness;

import com.belbera.bear.main.BaseModel;

public class ForEarnBean extends BaseModel {
	private int ItemId;

	private String ItemNo;

	private String Title;

	private String ItemDesc;

	/**
	 * Cost, sale and market prices are ints while OldPrice is a double, so comparing the old and
	 * current prices mixes integer and floating-point values.
	 */
	private int CostPrice;

	private int SalePrice;

	private int MarketPrice;

	private String CId;

	private int Weight;

	/**
	 * Buys is an int count, but SellNums below holds a sales figure as a String, and nothing keeps
	 * the two in step.
	 */
	private int Buys;

	private String Properties;

	private int Stock;

	private int IsShowCase;

	private int PostageId;

	private int Status;

	private String CreateTime;

	/**
	 * SukTitle and Sku are separate fields, and neither getter derives its value from the other.
	 */
	private String SukTitle;

	private String MainImg;

	private String Preferential;

	private String SellNums;

	/**
	 * A String here, whereas ComCirBean keeps its terminal type as an int.
	 */
	private String TerminalType;

	private double OldPrice;

	private int BrowseNum;
	
	private String supplier;
	
	private String Sku;
	
	/**
	 * Both accessors pass the same array reference: the setter keeps the caller's array and the
	 * getter returns it, so changing an element through either side changes what the bean holds.
	 */
	private String[] ItemImgs;
	
	/**
	 * An int flag, stored without a range check.
	 */
	private int isFare;
	
	/**
	 * The promotion title and link and the share link are plain Strings that are stored and
	 * returned as given, with no format check.
	 */
	private String tgTitle;// 推广标题
	
	private String tgUrl;// 推广链接
	
	private String shareUrl;// 分享链接

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getIsFare() {
		return isFare;
	}

	public void setIsFare(int isFare) {
		this.isFare = isFare;
	}

	public int getItemId() {
		return ItemId;
	}

	public void setItemId(int itemId) {
		ItemId = itemId;
	}

	public String getItemNo() {
		return ItemNo;
	}

	public void setItemNo(String itemNo) {
		ItemNo = itemNo;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getItemDesc() {
		return ItemDesc;
	}

	public void setItemDesc(String itemDesc) {
		ItemDesc = itemDesc;
	}

	public int getCostPrice() {
		return CostPrice;
	}

	public void setCostPrice(int costPrice) {
		CostPrice = costPrice;
	}

	public int getSalePrice() {
		return SalePrice;
	}

	public void setSalePrice(int salePrice) {
		SalePrice = salePrice;
	}

	public int getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(int marketPrice) {
		MarketPrice = marketPrice;
	}

	public String getCId() {
		return CId;
	}

	public void setCId(String cId) {
		CId = cId;
	}

	public int getWeight() {
		return Weight;
	}

	public void setWeight(int weight) {
		Weight = weight;
	}

	public int getBuys() {
		return Buys;
	}

	public void setBuys(int buys) {
		Buys = buys;
	}

	public String getProperties() {
		return Properties;
	}

	public void setProperties(String properties) {
		Properties = properties;
	}

	public int getStock() {
		return Stock;
	}

	public void setStock(int stock) {
		Stock = stock;
	}

	public int getIsShowCase() {
		return IsShowCase;
	}

	public void setIsShowCase(int isShowCase) {
		IsShowCase = isShowCase;
	}

	public int getPostageId() {
		return PostageId;
	}

	public void setPostageId(int postageId) {
		PostageId = postageId;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getSukTitle() {
		return SukTitle;
	}

	public void setSukTitle(String sukTitle) {
		SukTitle = sukTitle;
	}

	public String getMainImg() {
		return MainImg;
	}

	public void setMainImg(String mainImg) {
		MainImg = mainImg;
	}

	public String getPreferential() {
		return Preferential;
	}

	public void setPreferential(String preferential) {
		Preferential = preferential;
	}

	public String getSellNums() {
		return SellNums;
	}

	public void setSellNums(String sellNums) {
		SellNums = sellNums;
	}

	public String getTerminalType() {
		return TerminalType;
	}

	public void setTerminalType(String terminalType) {
		TerminalType = terminalType;
	}

	public double getOldPrice() {
		return OldPrice;
	}

	public void setOldPrice(double oldPrice) {
		OldPrice = oldPrice;
	}

	public int getBrowseNum() {
		return BrowseNum;
	}

	public void setBrowseNum(int browseNum) {
		BrowseNum = browseNum;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String[] getItemImgs() {
		return ItemImgs;
	}

	public void setItemImgs(String[] itemImgs) {
		ItemImgs = itemImgs;
	}

	public String getTgTitle() {
		return tgTitle;
	}

	public void setTgTitle(String tgTitle) {
		this.tgTitle = tgTitle;
	}

	public String getTgUrl() {
		return tgUrl;
	}

	public void setTgUrl(String tgUrl) {
		this.tgUrl = tgUrl;
	}

	public String getSku() {
		return Sku;
	}

	public void setSku(String sku) {
		Sku = sku;
	}

}
