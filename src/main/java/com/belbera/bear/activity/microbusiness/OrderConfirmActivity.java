package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.api.ApiClient;
import com.belbera.bear.bean.microbusiness.OrderBean;
import com.belbera.bear.bean.microbusiness.OrderMsgBean;
import com.belbera.bear.bean.microbusiness.ShopCartItemBean;
import com.belbera.bear.bean.microbusiness.UserCarEntity;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单. The intent's "type" says where the order comes from: 0 立即下单 and 1 购物车 bring the
 * items as the List<ShopCartItemBean> extra "OrderConfirm"; 2 is an order already made on the
 * order web page, whose number comes as the "orderno" extra and is loaded with getOrderInfo.
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backLayout;			// 返回
	private TextView titleView;					// 标题
	private View inputConsigneeLayout;			// 收货人信息, 点击去填写
	private View consigneeMsgLayout;			// 已有的收货人信息
	private View inputConsigneeView;			// 请填写收货人信息
	private TextView consigneeNameView,			// 收货人姓名
					 consigneePhoneView,		// 收货人电话
					 consigneeAddressView;		// 收货地址
	private ListView orderListView;				// 商品列表
	private TextView freightView;				// 运费
	private TextView totalPriceView;			// 合计
	private View buyersMsgLayout;				// 买家留言
	EditText buyersMsgEdit;						// 买家留言输入框
	TextView putLengthView;						// 留言字数
	private View cashOnDeliveryView;			// 货到付款
	Button submitButton;						// 支付宝支付

	Handler handler = new PayResultHandler2(this);
	int orderType = 0;
	List<ShopCartItemBean> cartItems;
	double totalPrice = 0.0d;					// 商品金额, 不含运费
	OrderBean orderBean;						// type 2 的订单
	OrderMsgBean orderMsg;						// createNewOrder 返回的订单
	/**
	 * The saved "ComDetail" entry split on "&": 省, 市, 区, 详细地址, 姓名, 电话. Null while no
	 * address is saved.
	 */
	private String[] addressParts;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_confim_layout);
		backLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText("确认订单");
		backLayout.setOnClickListener(new CloseClickListener(this));

		orderType = getIntent().getIntExtra("type", 0);
		if (orderType == 2) {
			// OrderLoadCallBack fills cartItems and then calls initViews and bindClickListeners.
			ApiClient.getInstance().getOrderInfo(getIntent().getStringExtra("orderno"),
					new OrderLoadCallBack(this));
		} else {
			cartItems = (List<ShopCartItemBean>) getIntent().getSerializableExtra("OrderConfirm");
			initViews();
			bindClickListeners();
		}
	}

	final void initViews() {
		inputConsigneeLayout = findViewById(R.id.Input_Consignee_Msg_layout);
		consigneeMsgLayout = findViewById(R.id.Consignee_Msg);
		inputConsigneeView = findViewById(R.id.Input_Consignee_Msg);
		consigneeNameView = (TextView) findViewById(R.id.Consignee_Name);
		consigneePhoneView = (TextView) findViewById(R.id.Consignee_Phone_Number);
		consigneeAddressView = (TextView) findViewById(R.id.Consignee_Address);
		orderListView = (ListView) findViewById(R.id.list_order_confirm);
		freightView = (TextView) findViewById(R.id.Freight);
		totalPriceView = (TextView) findViewById(R.id.order_confirm_Total_price);
		buyersMsgLayout = findViewById(R.id.Rel_buyers_msg);
		buyersMsgEdit = (EditText) findViewById(R.id.et_buyers_msg);
		putLengthView = (TextView) findViewById(R.id.put_length);
		cashOnDeliveryView = findViewById(R.id.Cash_on_delivery);
		submitButton = (Button) findViewById(R.id.order_comfirm_btn);

		orderListView.setAdapter(new OrderItemAdapter());
		// Freight is 5 when any item has isNull 0, or the order's fare for type 2, as
		// PayResultHandler2 counts it.
		totalPrice = 0.0d;
		int freight = 0;
		for (int i = 0; i < cartItems.size(); i++) {
			totalPrice += cartItems.get(i).getPrice() * cartItems.get(i).getSum();
			if (cartItems.get(i).getIsNull() == 0) {
				freight = 5;
			}
		}
		if (orderType == 2) {
			freight = orderBean.getFare();
			// The order already exists, so it can only be paid with Alipay.
			cashOnDeliveryView.setVisibility(View.GONE);
		}
		freightView.setText("￥" + freight);
		totalPriceView.setText("￥" + Math.round((totalPrice + freight) * 100) / 100.0);
		putLengthView.setVisibility(View.INVISIBLE);
		showAddress();
	}

	final void bindClickListeners() {
		inputConsigneeLayout.setOnClickListener(this);
		buyersMsgLayout.setOnClickListener(this);
		buyersMsgEdit.setOnClickListener(this);
		buyersMsgEdit.addTextChangedListener(new RemarkTextWatcher(this));
		cashOnDeliveryView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Shows the address ConInfoActivity saved under "ComDetail".
	 */
	private void showAddress() {
		String saved = SettingsStore.getSettingOrEmpty("ComDetail");
		addressParts = "".equals(saved) ? null : saved.split("&", -1);
		if (addressParts == null || addressParts.length < 6) {
			addressParts = null;
			consigneeMsgLayout.setVisibility(View.GONE);
			inputConsigneeView.setVisibility(View.VISIBLE);
			return;
		}
		consigneeNameView.setText(addressParts[4]);
		consigneePhoneView.setText(addressParts[5]);
		consigneeAddressView.setText(addressParts[0] + addressParts[1] + addressParts[2] + addressParts[3]);
		consigneeMsgLayout.setVisibility(View.VISIBLE);
		inputConsigneeView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Input_Consignee_Msg_layout:
			startActivityForResult(new Intent(this, ConInfoActivity.class), 49);
			break;
		case R.id.Rel_buyers_msg:
		case R.id.et_buyers_msg:
			buyersMsgEdit.setFocusable(true);
			buyersMsgEdit.setFocusableInTouchMode(true);
			buyersMsgEdit.requestFocus();
			putLengthView.setVisibility(View.VISIBLE);
			break;
		case R.id.Cash_on_delivery:
			submitOrder(0);
			break;
		case R.id.order_comfirm_btn:
			submitOrder(3);
			break;
		default:
			break;
		}
	}

	/**
	 * payType 0 is 货到付款 and 3 is Alipay; PayStatusCallBack goes on from the reply. A type-2
	 * order only gets the address and goes on to Alipay through CreateOrderCallBack.
	 */
	private void submitOrder(int payType) {
		if (addressParts == null) {
			ToastUtil.showToast("请填写收货人信息");
			return;
		}
		submitButton.setText("正在提交...");
		submitButton.setEnabled(false);
		if (orderType == 2) {
			ApiClient.getInstance().updateAddress(orderBean.getOrderNo() + "", addressParts[5],
					addressParts[0], addressParts[1], addressParts[2], addressParts[3],
					addressParts[4], new CreateOrderCallBack(this));
			return;
		}
		List<UserCarEntity> items = new ArrayList<UserCarEntity>();
		for (int i = 0; i < cartItems.size(); i++) {
			ShopCartItemBean item = cartItems.get(i);
			items.add(new UserCarEntity(item.getCollectid(), item.getItemid() + "", item.getSum(),
					item.getSkuid(), item.getSkuysid(), item.getIsNull(), item.getDesc(),
					item.getPrice(), item.getColor(), item.getSize(), item.getImgurl()));
		}
		ApiClient.getInstance().createNewOrder(payType + "", new Gson().toJson(items),
				addressParts[4], addressParts[5], addressParts[0], addressParts[1],
				addressParts[2], addressParts[3], buyersMsgEdit.getText().toString().trim(),
				new PayStatusCallBack(this, payType));
	}

	/**
	 * Pays the order with Alipay on a worker thread; PayResultHandler2 gets the result. The order
	 * string is not signed: no merchant key is in the app.
	 */
	void startAlipayPay(String orderNo, String totalFee) {
		String subject = cartItems.get(0).getDesc();
		String orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\"" + subject
				+ "\"&body=\"" + subject + "\"&total_fee=\"" + totalFee + "\"";
		new Thread(new AlipayRunnable2(this, orderInfo)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ConInfoActivity has saved the address under "ComDetail" when it returns 49.
		if (resultCode == 49) {
			showAddress();
		}
	}

	class OrderItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cartItems.size();
		}

		@Override
		public Object getItem(int position) {
			return cartItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(OrderConfirmActivity.this,
						R.layout.order_confirm_item, null);
				holder = new ViewHolder();
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv_OrConfirm_tiem_icon);
				holder.descView = (TextView) convertView.findViewById(R.id.OrConfirm_tiem_desc);
				holder.priceView = (TextView) convertView.findViewById(R.id.tv_OrConfirm_tiem_price);
				holder.sumView = (TextView) convertView.findViewById(R.id.tv_OrConfirm_tiem_sum);
				holder.colorView = (TextView) convertView.findViewById(R.id.tv_OrConfirm_item_color);
				holder.sizeView = (TextView) convertView.findViewById(R.id.tv_OrConfirm_item_size);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ShopCartItemBean item = cartItems.get(position);
			Picasso.with(OrderConfirmActivity.this).load(item.getImgurl())
					.tag(OrderConfirmActivity.this).into(holder.iconView);
			holder.descView.setText(item.getDesc());
			holder.priceView.setText("￥" + item.getPrice());
			holder.sumView.setText("*" + item.getSum());
			holder.colorView.setText(item.getColor());
			holder.sizeView.setText(item.getSize());
			return convertView;
		}

		class ViewHolder {
			ImageView iconView;
			TextView descView;
			TextView priceView;
			TextView sumView;
			TextView colorView;
			TextView sizeView;
		}
	}
}
