/*
 * Holds one order line as mutable fields with getter and setter pairs and no validation. Its long
 * OrderNo is the value that ties the line to an order whose OrderNo is also long, and no field is
 * computed from another.
 */
package com.belbera.bear.bean.microbusiness;

import com.belbera.bear.main.BaseModel;

public class OrderItemBean extends BaseModel {
    private int OrderItemId;
    private long OrderNo;
    private String Title;
    private String SkuPropName;
    private int ItemId;
    /**
     * Price and TotalFee are double while Amount, DiscountFee, DivideMoney and LowerMoney are int,
     * so Price * Amount is a double; for example 9.9 * 3 gives about 29.7 with binary rounding.
     */
    private double Price;
    private int Amount;
    private int DiscountFee;
    /**
     * Not derived from Price, Amount or DiscountFee, so changing those leaves TotalFee as it was
     * until setTotalFee is called.
     */
    private double TotalFee;
    private String Ext1;
    private String MainImg;

    private int DivideMoney;//分成金额
    private int LowerMoney;//下级分成金额

    public int getOrderItemId() {
        return OrderItemId;
    }

    public void setOrderItemId(int orderItemId) {
        OrderItemId = orderItemId;
    }

    public long getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(long orderNo) {
        OrderNo = orderNo;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSkuPropName() {
        return SkuPropName;
    }

    public void setSkuPropName(String skuPropName) {
        SkuPropName = skuPropName;
    }

    public int getItemId() {
        return ItemId;
    }

    public void setItemId(int itemId) {
        ItemId = itemId;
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

    public int getDiscountFee() {
        return DiscountFee;
    }

    public void setDiscountFee(int discountFee) {
        DiscountFee = discountFee;
    }

    public double getTotalFee() {
        return TotalFee;
    }

    public void setTotalFee(double totalFee) {
        TotalFee = totalFee;
    }

    public String getExt1() {
        return Ext1;
    }

    public void setExt1(String ext1) {
        Ext1 = ext1;
    }

    public String getMainImg() {
        return MainImg;
    }

    public void setMainImg(String mainImg) {
        MainImg = mainImg;
    }

    public int getDivideMoney() {
        return DivideMoney;
    }

    public void setDivideMoney(int divideMoney) {
        DivideMoney = divideMoney;
    }

    public int getLowerMoney() {
        return LowerMoney;
    }

    public void setLowerMoney(int lowerMoney) {
        LowerMoney = lowerMoney;
    }
}
