/*
 * Loads an order for the confirm screen. On a "Success" code it parses the msg field into the
 * activity's orderBean and turns each order item into a cart item bean in activity.cartItems. It
 * then builds the views and wires the click listeners. Any parse or mapping exception shows a
 * network-failure toast; a non-Success code does nothing further.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.bean.microbusiness.OrderBean;
import com.belbera.bear.bean.microbusiness.OrderItemBean;
import com.belbera.bear.bean.microbusiness.ShopCartItemBean;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

class OrderLoadCallBack extends AjaxCallBack {
	final OrderConfirmActivity owner;

	OrderLoadCallBack(OrderConfirmActivity activity) {
		super();
		this.owner = activity;
	}

	@Override
	public void onSuccess(Object t) {
		String orderStr = (String) t;
		parseOrderResponse(orderStr);
	}

	public void parseOrderResponse(String orderStr) {
		super.onSuccess(orderStr);
		Gson gson = new Gson();
		// 解析json
		try {
			JSONObject jsonObject = new JSONObject(orderStr);
			String flag = jsonObject.getString("code");
			if ("Success".equals(flag)) {
				String msg = jsonObject.getString("msg");
				owner.orderBean = gson.fromJson(msg, OrderBean.class);
				// orderItems is itself a JSON array string, so it is parsed a second time with the
				// list type token.
				List<OrderItemBean> listrBeans = gson.fromJson(
						owner.orderBean.getOrderItems(),
						new OrderItemListType(this).getType());
				owner.cartItems = new ArrayList<ShopCartItemBean>();
				for (int i = 0; i < listrBeans.size(); i++) {
					ShopCartItemBean cartItemBean = new ShopCartItemBean();
					// Table, sku and sku style ids are set to 1 for every item, and isNull is set
					// to 1.
					cartItemBean.setTableid(1);
					cartItemBean
							.setItemid(listrBeans.get(i).getItemId());
					cartItemBean.setImgurl(listrBeans.get(i)
								.getMainImg());
					cartItemBean.setDesc(listrBeans.get(i)
								.getTitle());
					cartItemBean
							.setPrice(listrBeans.get(i).getPrice());
					cartItemBean
							.setSum(listrBeans.get(i).getAmount());
					cartItemBean.setSkuid(1);
					cartItemBean.setSkuysid(1);

					// The spec is the third "&" part of the sku property name, split on "-" into
					// color and size: "a&b&Red-XL" gives Red and XL. With fewer parts the index
					// throws, which ends in the catch.
					String spec = listrBeans.get(i).getSkuPropName()
								.split("&")[2];
					cartItemBean.setColor(spec.split("-")[0]);
					cartItemBean.setSize(spec.split("-")[1]);
					cartItemBean.setIsNull(1);
					owner.cartItems.add(cartItemBean);
				}
				// Views are built before the listeners are bound, and both only after cartItems is
				// filled.
				owner.initViews();
				owner.bindClickListeners();
			}
		} catch (Exception e) {
			ToastUtil.showToast("网络请求失败！");
			e.printStackTrace();
		}
	}

	/**
	 * A transport failure only reaches the base callback, so no toast is shown and the views stay
	 * unbuilt.
	 */
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}
}
