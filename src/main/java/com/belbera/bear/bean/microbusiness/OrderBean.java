/*
 * Holds one order's data as mutable fields behind getter and setter pairs, with no validation,
 * defaults or derived values. Each getter returns exactly what its setter last stored, or the Java
 * default (0, 0.0 or null) if it was never set. The line items can be carried twice, as raw text
 * in OrderItemList and as a Gson JsonArray in OrderItems, and nothing in the class keeps the two
 * in step. Money and count fields mix int, double and String types, so callers convert when they
 * combine them.
 */
package com.belbera.bear.bean.microbusiness;

import com.belbera.bear.main.BaseModel;
import com.google.gson.JsonArray;

public class OrderBean extends BaseModel {
    /**
     * Stored as long, matching the long OrderNo in OrderItemBean and OrderMsgBean, so item rows
     * can be matched to their order without narrowing.
     */
    private long OrderNo;//订单th
    private int UserId;
    /**
     * Named PayFro, with accessors getPayFro and setPayFro, while OrderMsgBean spells its int
     * field PayFrom, so any code that copies between the two classes by name will not pair them.
     */
    private int PayFro;
    private int TradeType;//用户版 卖家版 用这个字段区分
    private String Title;
    private String RealName;//收货人姓名
    private String ShippingAddress;//收货地址
    private String Province;
    private String City;
    private String SendRealName;//发货人姓名
    private String SendAddress;//发货地址;
    private String SendProv;//发货人省
    private String SendCity;//发货人市
    private String SellerRemark;//卖家备注
    private String Area;
    private int ShippingId;//快递id;
    private int Fare;//运费;
    private String WaybillCode;//快递单号;
    private int Status;//订单状态;
    private int RefundStatus;//售后状态;
    /**
     * PayedMoney, DiscountFee, Fare and OrderCostPrice are int while TotalFee is double, so an
     * expression such as TotalFee - DiscountFee is computed in double; nothing here relates these
     * amounts to one another.
     */
    private int PayedMoney;//已支付的钱;
    private int DiscountFee;//优惠;
    /**
     * Only stored, never recalculated from the items or the discount, so changing DiscountFee or
     * OrderItems leaves it as it was.
     */
    private double TotalFee;//订单金额;
    /**
     * Int here but double in OrderMsgBean, so copying from OrderMsgBean into this field needs an
     * explicit cast, which drops any fraction, for example 12.5 becomes 12.
     */
    private int OrderCostPrice;//订单成本价;
    private String Channel;
    /**
     * DeliveryTime, OrderTime, DealTime and PayTime are plain Strings; no parsing or format check
     * happens here, so their format is whatever the caller supplies.
     */
    private String DeliveryTime;
    private String OrderTime;
    private String DealTime;
    private String PayTime;
    private String Mobile;
    private String Shipping;
    private String Message;//买家留言;
    private int DiscountCoin;//抵用币
    private int Divided;
    private int OrderType;
    private String Ident;
    private String ItemTitle;

    /**
     * Setting this text does not fill OrderItems, and setting OrderItems does not rewrite this
     * text, so code that reads both must update both.
     */
    private String OrderItemList;//OrderItems存的字符串

    /**
     * Held by reference: setOrderItems stores the caller's array object and getOrderItems hands
     * back that same object, so adding elements through either side changes what this bean holds.
     */
    private JsonArray OrderItems;//转homedata实体类

    private String Img;
    private String Sku;
    private String Num;
    /**
     * Num and Money are Strings here but int in OrderMsgBean, so moving values between the two
     * needs parsing, for example Integer.parseInt("3") gives 3 and throws NumberFormatException on
     * empty or non-numeric text.
     */
    private String Money;
    /**
     * Not derived from OrderTime or any other field; it holds only what setStrTime stored.
     */
    private String StrTime;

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

    public int getPayFro() {
        return PayFro;
    }

    public void setPayFro(int payFro) {
        PayFro = payFro;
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

    public int getOrderCostPrice() {
        return OrderCostPrice;
    }

    public void setOrderCostPrice(int orderCostPrice) {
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

    /**
     * Returns null until setOrderItems has been called, since no array is created by default.
     */
    public JsonArray getOrderItems() {
        return OrderItems;
    }

    public void setOrderItems(JsonArray orderItems) {
        OrderItems = orderItems;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getSku() {
        return Sku;
    }

    public void setSku(String sku) {
        Sku = sku;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public String getStrTime() {
        return StrTime;
    }

    public void setStrTime(String strTime) {
        StrTime = strTime;
    }
}
