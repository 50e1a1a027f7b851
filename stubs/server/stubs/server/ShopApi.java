// Stand-in for the app's server (API.md): the microbusiness handlers of API.md §2I-§2L (goods,
// my-shop collects, shop settings, membership, orders), registered into Api.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubs.server.Api.list;
import static stubs.server.Api.newestFirst;
import static stubs.server.Api.o;
import static stubs.server.Api.ok;
import static stubs.server.Api.paged;

import stubs.server.Api.Fail;
import stubs.server.Api.Req;
import stubs.server.State.Collect;
import stubs.server.State.MemberOrder;
import stubs.server.State.Order;
import stubs.server.State.User;

final class ShopApi {

	private final Api a;
	private final State s;

	private User user(Req r) {
		return a.user(r);
	}

	private JsonObject need(String list, String key, String id, String missing) {
		return a.need(list, key, id, missing);
	}

	private String bean(JsonElement b) {
		return a.bean(b);
	}

	JsonObject goodsBean(JsonObject g, boolean withSku) {
		JsonObject b = g.deepCopy();
		JsonArray skus = (JsonArray) b.remove("skus");
		if (withSku)
			b.addProperty("Sku", o("Content", skus).toString());
		return b;
	}

	Collect collect(User u, int id, boolean byItem) {
		for (Collect c : s.collects)
			if (c.userId == u.id && (byItem ? c.itemId : c.id) == id)
				return c;
		return null;
	}

	Order order(User u, String orderNo) {
		for (Order od : s.orders)
			if (od.userId == u.id && (od.orderNo + "").equals(orderNo))
				return od;
		throw new Fail("订单不存在");
	}

	JsonObject orderBean(Order od) {
		JsonObject first = od.items.size() > 0 ? od.items.get(0).getAsJsonObject() : o("Title", "");
		return o("OrderNo", od.orderNo, "UserId", od.userId, "PayFro", od.payFrom, "PayFrom", od.payFrom,
				"Title", first.get("Title").getAsString(), "ItemTitle", first.get("Title").getAsString(),
				"RealName", od.realName, "Mobile", od.mobile, "Province", od.province, "City", od.city, "Area", od.area,
				"ShippingAddress", od.address, "Message", od.message, "Fare", 0, "Status", od.status,
				"TotalFee", od.totalFee, "OrderTime", od.created, "Img", first.has("MainImg") ? first.get("MainImg").getAsString() : "",
				"OrderItemList", od.items.toString());
	}

	String createOrder(Req r, boolean msgBean) {
		User u = user(r);
		JsonArray cart;
		try {
			JsonElement e = JsonParser.parseString(r.p("cartJson"));
			cart = e.isJsonArray() ? e.getAsJsonArray() : e.getAsJsonObject().getAsJsonArray("Content");
		} catch (RuntimeException e) {
			cart = null;
		}
		if (cart == null || cart.size() == 0)
			throw new Fail("购物车为空");
		if (r.p("realName").isEmpty() || r.p("mobile").isEmpty() || r.p("shippingAddress").isEmpty())
			throw new Fail("请填写收货信息");
		Order od = new Order();
		od.orderNo = s.nextOrderNo++;
		double reward = 0;
		for (JsonElement e : cart) {
			JsonObject c = e.getAsJsonObject();
			JsonObject g = need("goods", "ItemId", c.get("ItemId").getAsString(), "商品不存在");
			int amount = c.has("Amount") ? c.get("Amount").getAsInt() : 1;
			double price = c.has("SalePrice") ? c.get("SalePrice").getAsDouble() : g.get("SalePrice").getAsDouble();
			String sku = (c.has("SkuTitle") ? c.get("SkuTitle").getAsString() : "") + "-" + (c.has("Sku") ? c.get("Sku").getAsString() : "");
			od.items.add(o("OrderItemId", s.nextId++, "OrderNo", od.orderNo, "ItemId", g.get("ItemId").getAsInt(),
					"Title", g.get("Title").getAsString(), "MainImg", g.get("MainImg").getAsString(),
					"SkuPropName", g.get("ItemId").getAsString() + "&" + (c.has("SkuId") ? c.get("SkuId").getAsString() : "") + "&" + sku,
					"Price", price, "Amount", amount, "TotalFee", State.round(price * amount)));
			od.totalFee = State.round(od.totalFee + price * amount);
			reward += Math.max(0, price - g.get("OldPrice").getAsDouble()) * amount;
		}
		od.userId = u.id;
		od.payFrom = r.i("payFrom", 0);
		setAddress(od, r);
		od.message = r.p("message");
		od.created = State.now();
		s.orders.add(od);
		s.buyRecords.add(o("ObrID", s.nextId++, "UserID", u.id, "Orderno", od.orderNo, "Reward", State.round(reward),
				"State", 0, "Remark", "订单" + od.orderNo, "Created", od.created, "Type", 0, "TradeType", 0));
		return msgBean ? bean(orderBean(od)) : ok(od.orderNo);
	}

	JsonObject memberBean(MemberOrder m) {
		JsonObject level = s.find("memberLevels", "ViplId", m.levelId + "");
		int days = level.get("ValidTime").getAsInt();
		String end = "";
		int left = 0;
		boolean over;
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			long endMs = f.parse(m.created).getTime() + days * 86400000L;
			end = f.format(endMs);
			left = (int) Math.max(0, (endMs - System.currentTimeMillis()) / 86400000L);
			over = endMs <= System.currentTimeMillis();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return o("Vipuld", m.orderNo, "UserId", m.userId, "Vlevel", level.get("VName").getAsString(), "Vstart", m.created,
				"Vend", end, "Vbuytime", m.created, "Vstatus", over ? 2 : m.vstatus, "kdNumber", m.number, "Expire", left,
				"MemberInfo", level.get("Remark").getAsString(), "orderNo", m.orderNo);
	}

	ShopApi(Api api, State s) {
		this.a = api;
		this.s = s;
		a.on("ItemOperation/GetItem", r -> bean(goodsBean(need("goods", "ItemId", r.p("ItemID"), "商品不存在"), true)));
		a.on("ItemOperation/GetItemByID", r -> {
			List<String> cids = Arrays.asList(r.p("CID").split(","));
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject g : list(s.seed.getAsJsonArray("goods")))
				if (r.p("CID").isEmpty() || cids.contains(g.get("CId").getAsString()))
					l.add(goodsBean(g, false));
			Comparator<JsonObject> by = Comparator.comparing(g -> g.get("CreateTime").getAsString());
			switch (r.p("sort")) {
			case "2": by = Comparator.comparingDouble(g -> g.get("SalePrice").getAsDouble()); break;
			case "3": by = Comparator.comparingDouble(g -> -g.get("SalePrice").getAsDouble()); break;
			case "4": by = Comparator.comparingInt(g -> -g.get("Buys").getAsInt()); break;
			default: by = by.reversed();
			}
			l.sort(by);
			return paged(l, r);
		});
		a.on("ItemOperation/GetItemState", r -> {
			List<JsonObject> l = new ArrayList<>();
			for (String id : r.p("arrItemID").split(","))
				if (s.find("goods", "ItemId", id.trim()) != null)
					l.add(goodsBean(s.find("goods", "ItemId", id.trim()), false));
			return paged(l, 1, Math.max(1, l.size()));
		});

		a.on("CollectOperation/AddCollect", r -> addCollect(r, r.p("ItemID"), null, false));
		a.on("CollectOperation/AddNewCollect", r -> addCollect(r, r.p("ItemID"), r.p("salePrice"), r.p("fromBuy").equals("yes")));
		a.on("CollectOperation/IsExistCollect", r -> {
			Collect c = collect(user(r), r.i("ItemID", 0), true);
			if (c == null || c.fromBuy)
				throw new Fail("未加入店铺");
			return ok("已加入店铺");
		});
		a.on("CollectOperation/GetCollectList", r -> {
			User u = user(r);
			List<JsonObject> l = new ArrayList<>();
			for (Collect c : newestFirst(s.collects))
				if (c.userId == u.id && !c.fromBuy) {
					// goods taken off the shelf leave their collect with a blank item string
					JsonObject g = s.find("goods", "ItemId", c.itemId + "");
					JsonArray one = new JsonArray();
					if (g != null) {
						g = goodsBean(g, false);
						g.addProperty("SalePrice", Math.round(Double.parseDouble(c.salePrice)));
						one.add(g);
					}
					l.add(o("CollectId", c.id, "ItemId", c.itemId, "UserId", u.id, "Type", 0, "created", c.created,
							"itemString", g == null ? "" : o("Content", one).toString()));
				}
			return paged(l, r.i("page", 1), r.i("szie", 10));
		});
		a.on("CollectOperation/EditCollect", r -> {
			Collect c = collect(user(r), r.i("collectID", 0), false);
			if (c == null)
				throw new Fail("商品不存在");
			c.salePrice = price(r.p("salePrice"));
			return ok("修改成功");
		});
		a.on("CollectOperation/DeleteCollect", r -> {
			Collect c = collect(user(r), r.i("collectID", 0), false);
			if (c == null)
				throw new Fail("商品不存在");
			s.collects.remove(c);
			return ok("删除成功");
		});

		a.on("ShopInfoOperation/GetUserShopInfo", r -> {
			JsonObject shop = s.shops.get(user(r).id);
			if (shop == null)
				throw new Fail("未设置店铺");
			return bean(shop);
		});
		a.on("ShopInfoOperation/UpdateUserShopInfo", r -> {
			User u = user(r);
			if (r.p("shopName").isEmpty())
				throw new Fail("请输入店铺名称");
			s.shops.put(u.id, o("MID", u.id, "UserId", u.id, "SName", r.p("shopName"), "SRemark", r.p("shopRemark"),
					"SBgImg", r.p("shopBgImg"), "STime", State.now()));
			return ok("保存成功");
		});

		a.on("MemberInfoOperation/GetUserMemberInfo", r -> s.seed.getAsJsonObject("memberLimits").toString());
		a.on("MemberInfoOperation/InsertMemberInfo", r -> {
			User u = user(r);
			if (r.p("number").isEmpty())
				throw new Fail("请输入手机号");
			s.memberInfo.put(u.id, new HashMap<>(Map.of("number", r.p("number"), "wechat", r.p("wechat"))));
			return ok("提交成功");
		});
		a.on("MemberInfoOperation/CreateUserMember", r -> {
			User u = user(r);
			double price = need("memberLevels", "ViplId", r.p("vipVevelId"), "会员等级不存在").get("VMoney").getAsDouble();
			// payFrom 3: the balance pays it all, so the membership starts now; otherwise it waits for Alipay.
			if (r.i("payFrom", 0) == 3 && u.money < price)
				throw new Fail("余额不足");
			MemberOrder m = new MemberOrder();
			m.orderNo = s.nextOrderNo++;
			m.userId = u.id;
			m.levelId = r.i("vipVevelId", 0);
			m.number = r.i("number", 0);
			m.payFrom = r.i("payFrom", 0);
			m.dkMoney = r.i("dkMoney", 0);
			m.created = State.now();
			if (m.payFrom == 3) {
				u.money = State.round(u.money - price);
				m.vstatus = 1;
			}
			s.memberOrders.add(m);
			return bean(memberBean(m));
		});
		a.on("MemberInfoOperation/GetMemberInfo", r -> {
			User u = user(r);
			for (MemberOrder m : newestFirst(s.memberOrders))
				if (m.userId == u.id && m.vstatus == 1)
					return bean(memberBean(m));
			throw new Fail("不是会员");
		});
		a.on("MemberInfoOperation/GetMemberLevel", r -> paged(list(s.seed.getAsJsonArray("memberLevels")), 1, 100));
		a.on("MemberInfoOperation/GetMemberReward", r -> s.seed.getAsJsonObject("memberReward").toString());

		a.on("OrderOperation/CreateOrder", r -> createOrder(r, false));
		a.on("OrderOperation/CreateNewOrder", r -> createOrder(r, true));
		a.on("OrderOperation/GetOrderInfo", r -> {
			Order od = order(user(r), r.p("orderNo"));
			JsonObject b = orderBean(od);
			b.add("OrderItems", od.items.deepCopy());
			return bean(b);
		});
		a.on("OrderOperation/UpdateAddress", r -> {
			Order od = order(user(r), r.p("orderno"));
			setAddress(od, r);
			return ok("修改成功");
		});
		a.on("OrderOperation/MyOrderInfo", r -> {
			User u = user(r);
			int n = 0;
			for (Order od : s.orders)
				if (od.userId == u.id)
					n++;
			return ok(n + "&" + orderReward(u));
		});
		a.on("OrderOperation/GetOrderReward", r -> ok(orderReward(user(r))));
		a.on("OrderOperation/GetOrderBuyRecord", r -> {
			User u = user(r);
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject b : newestFirst(s.buyRecords))
				if (b.get("UserID").getAsInt() == u.id)
					l.add(b);
			return paged(l, r);
		});

	}

	String price(String p) {
		try {
			return Double.parseDouble(p) + "";
		} catch (NumberFormatException e) {
			throw new Fail("价格错误");
		}
	}

	String addCollect(Req r, String itemId, String salePrice, boolean fromBuy) {
		User u = user(r);
		JsonObject g = need("goods", "ItemId", itemId, "商品不存在");
		String p = price(salePrice == null ? g.get("SalePrice").getAsString() : salePrice);
		Collect c = collect(u, g.get("ItemId").getAsInt(), true);
		if (c != null && fromBuy)
			return ok("Success");
		if (c == null) {
			c = new Collect();
			c.id = s.nextId++;
			c.userId = u.id;
			c.itemId = g.get("ItemId").getAsInt();
			c.created = State.now();
			s.collects.add(c);
		}
		c.salePrice = p;
		c.fromBuy = fromBuy;
		return ok(fromBuy ? "Success" : "加入店铺成功");
	}

	String orderReward(User u) {
		double t = 0;
		for (JsonObject b : s.buyRecords)
			if (b.get("UserID").getAsInt() == u.id && b.get("State").getAsInt() != 3)
				t += b.get("Reward").getAsDouble();
		return State.str(State.round(t)).getAsString();
	}
	private static void setAddress(Order od, Req r) {
		od.realName = r.p("realName");
		od.mobile = r.p("mobile");
		od.province = r.p("province");
		od.city = r.p("city");
		od.area = r.p("Area");
		od.address = r.p("shippingAddress");
	}
}
