/*
 * Holds one order's data as mutable fields, grouped by the block comments into sections, each
 * reached through a getter and setter with no checks or derived values. It shares most field names
 * with OrderBean but differs in types and names: OrderCostPrice is double, Num and Money are int,
 * the int field is PayFrom rather than PayFro, and items exist only as the OrderItemList string
 * with no JsonArray form. Unset fields read as 0, 0.0 or null.
 */
package com.belbera.bear.bean.microbusiness;

import com.belbera.bear.main.BaseModel;

public class OrderMsgBean extends BaseModel {
	/*define type data*/
    private String Ident;

    private String Img;
    private String ItemTitle;
    /**
     * The only form of the line items in this class; it stays raw text, and nothing here turns it
     * into a JSON array or item beans.
     */
    private String OrderItemList;
    /*user and receive info*/
    private int UserId;
    private String Mobile;
    private String RealName;
    private String Province;
    private String City;
    private String Area;
    /**
     * Mobile, RealName, Province, City, Area and ShippingAddress are separate Strings; nothing
     * here joins them into one address, so display code must assemble them itself.
     */
    private String ShippingAddress;

    /*time type*/
    private int Status;
    /**
     * The time fields are plain Strings with no parsing, so comparing them with compareTo follows
     * text order, not time order, unless all share one fixed-width format; Status is an int with
     * no range check.
     */
    private String OrderTime;
    private String DeliveryTime;
    private String PayTime;
    private String DealTime;
    /*user set coin*/
    private int DiscountCoin;
    /**
     * DiscountCoin, DiscountFee, Fare and PayedMoney are int while OrderCostPrice and TotalFee are
     * double, so sums that mix them are computed in double.
     */
    private int DiscountFee;
    /**
     * Double here but int in OrderBean; copying it across needs a cast that drops the fraction, so
     * 8.75 becomes 8.
     */
    private double OrderCostPrice;
    /**
     * Stored as set; it is not recomputed when DiscountFee, DiscountCoin or Fare change.
     */
    private double TotalFee;
    /*shipping type*/
    private int Fare;
    private int ShippingId;
    private String Shipping;
    private String WaybillCode;
    private String Channel;
    /*order comment*/
    private int PayedMoney;
    private String Message;
    private String SellerRemark;
    /*order sn*/
    private long OrderNo;

    /**
     * Divided, OrderType, RefundStatus, PayFrom and TradeType are bare ints with no checks, so any
     * int value, including negatives, is accepted.
     */
    private int Divided;
    private int OrderType;
    private int RefundStatus;
    private int PayFrom;
    private int TradeType;
    /*shipping user info*/
    private String SendRealName;
    private String SendAddress;
    private String SendProv;
    /**
     * The sender fields have no counterpart to Area, so a sender address is held only as SendProv,
     * SendCity and SendAddress.
     */
    private String SendCity;

    private String Title;//商品名称

    private String Sku;
    /**
     * Num and Money are int here but String in OrderBean; converting with String.valueOf turns 3
     * into "3", and an unset value becomes "0" rather than null.
     */
    private int Num;
    private int Money;
    /**
     * Not derived from OrderTime or any other time field; it holds only what setStrTime stored.
     */
    private String StrTime;

	public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}
    
	public long getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(long orderNo) {
		OrderNo = orderNo;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public int getPayFrom() {
		return PayFrom;
	}

	public void setPayFrom(int payFrom) {
		PayFrom = payFrom;
	}

	public int getTradeType() {
		return TradeType;
	}

	public void setTradeType(int tradeType) {
		TradeType = tradeType;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getShippingAddress() {
		return ShippingAddress;
	}

	public void setShippingAddress(String shippingAddress) {
		ShippingAddress = shippingAddress;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getSendRealName() {
		return SendRealName;
	}

	public void setSendRealName(String sendRealName) {
		SendRealName = sendRealName;
	}

	public String getSendAddress() {
		return SendAddress;
	}

	public void setSendAddress(String sendAddress) {
		SendAddress = sendAddress;
	}

	public String getSendProv() {
		return SendProv;
	}

	public void setSendProv(String sendProv) {
		SendProv = sendProv;
	}

	public String getSendCity() {
		return SendCity;
	}

	public void setSendCity(String sendCity) {
		SendCity = sendCity;
	}

	public String getSellerRemark() {
		return SellerRemark;
	}

	public void setSellerRemark(String sellerRemark) {
		SellerRemark = sellerRemark;
	}

	public int getShippingId() {
		return ShippingId;
	}

	public void setShippingId(int shippingId) {
		ShippingId = shippingId;
	}

	public int getFare() {
		return Fare;
	}

	public void setFare(int fare) {
		Fare = fare;
	}

	public String getWaybillCode() {
		return WaybillCode;
	}

	public void setWaybillCode(String waybillCode) {
		WaybillCode = waybillCode;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getRefundStatus() {
		return RefundStatus;
	}

	public void setRefundStatus(int refundStatus) {
		RefundStatus = refundStatus;
	}
    
	public int getPayedMoney() {
		return PayedMoney;
	}

	public void setPayedMoney(int payedMoney) {
		PayedMoney = payedMoney;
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
    
	public double getOrderCostPrice() {
		return OrderCostPrice;
	}

	public void setOrderCostPrice(double orderCostPrice) {
		OrderCostPrice = orderCostPrice;
	}

	public String getChannel() {
		return Channel;
	}

	public void setChannel(String channel) {
		Channel = channel;
	}

	public String getDeliveryTime() {
		return DeliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		DeliveryTime = deliveryTime;
	}

	public String getOrderTime() {
		return OrderTime;
	}

	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}

	public String getDealTime() {
		return DealTime;
	}

	public void setDealTime(String dealTime) {
		DealTime = dealTime;
	}

	public String getPayTime() {
		return PayTime;
	}

	public void setPayTime(String payTime) {
		PayTime = payTime;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getShipping() {
		return Shipping;
	}

	public void setShipping(String shipping) {
		Shipping = shipping;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}
	
	public int getDiscountCoin() {
		return DiscountCoin;
	}

	public void setDiscountCoin(int discountCoin) {
		DiscountCoin = discountCoin;
	}
    
	public int getDivided() {
		return Divided;
	}

	public void setDivided(int divided) {
		Divided = divided;
	}

	public int getOrderType() {
		return OrderType;
	}

	public void setOrderType(int orderType) {
		OrderType = orderType;
	}

	public String getIdent() {
		return Ident;
	}

	public void setIdent(String ident) {
		Ident = ident;
	}

	public String getItemTitle() {
		return ItemTitle;
	}

	public void setItemTitle(String itemTitle) {
		ItemTitle = itemTitle;
	}

	public String getOrderItemList() {
		return OrderItemList;
	}

	public void setOrderItemList(String orderItemList) {
		OrderItemList = orderItemList;
	}

    public String getSku() {
        return Sku;
    }

    public void setSku(String sku) {
        Sku = sku;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public int getMoney() {
        return Money;
    }

    public void setMoney(int money) {
        Money = money;
    }

    public String getStrTime() {
        return StrTime;
    }

    public void setStrTime(String strTime) {
        StrTime = strTime;
    }
}
