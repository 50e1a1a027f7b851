/*
 * Holds one SKU row for an item as a BaseModel subclass: its own id and name, the parent item id,
 * price figures, a code, quantity, created and modified text, status, a Lower value and a type.
 * Each accessor is a one-field get or set.
 */
package com.belbera.bear.bean.microbusiness;

import com.belbera.bear.main.BaseModel;

public class ForEarnItemBean extends BaseModel {
	private int SkuId;
	private String SukName;
	/**
	 * Same name and int type as ForEarnBean's ItemId, but nothing in this class ties an instance
	 * to a ForEarnBean.
	 */
	private int ItemId;

	/**
	 * Every price figure here (Price, DividePrice, the old and new supply prices, SuggestedPrice)
	 * is an int, unlike the double OldPrice in ForEarnBean, so a fractional amount cannot be
	 * stored without scaling or rounding.
	 */
	private int Price;

	private String No;

	private int Quantity;

	/**
	 * Created and Modified are text, not date types, and start null; the class neither parses nor
	 * compares them.
	 */
	private String Created;

	private String Modified;

	private int Status;

	private int DividePrice;

	private int Lower;

	private int OldSupplyPrice;

	private int NewSupplyPrice;

	private int SuggestedPrice;

	private int Type;

	public int getSkuId() {
		return SkuId;
	}

	public void setSkuId(int skuId) {
		SkuId = skuId;
	}

	public String getSukName() {
		return SukName;
	}

	public void setSukName(String sukName) {
		SukName = sukName;
	}

	public int getItemId() {
		return ItemId;
	}

	public void setItemId(int itemId) {
		ItemId = itemId;
	}

	public int getPrice() {
		return Price;
	}

	public void setPrice(int price) {
		Price = price;
	}

	public String getNo() {
		return No;
	}

	public void setNo(String no) {
		No = no;
	}

	public int getQuantity() {
		return Quantity;
	}

	public void setQuantity(int quantity) {
		Quantity = quantity;
	}

	public String getCreated() {
		return Created;
	}

	public void setCreated(String created) {
		Created = created;
	}

	public String getModified() {
		return Modified;
	}

	public void setModified(String modified) {
		Modified = modified;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getDividePrice() {
		return DividePrice;
	}

	public void setDividePrice(int dividePrice) {
		DividePrice = dividePrice;
	}

	public int getLower() {
		return Lower;
	}

	public void setLower(int lower) {
		Lower = lower;
	}

	public int getOldSupplyPrice() {
		return OldSupplyPrice;
	}

	public void setOldSupplyPrice(int oldSupplyPrice) {
		OldSupplyPrice = oldSupplyPrice;
	}

	public int getNewSupplyPrice() {
		return NewSupplyPrice;
	}

	public void setNewSupplyPrice(int newSupplyPrice) {
		NewSupplyPrice = newSupplyPrice;
	}

	public int getSuggestedPrice() {
		return SuggestedPrice;
	}

	public void setSuggestedPrice(int suggestedPrice) {
		SuggestedPrice = suggestedPrice;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

}
