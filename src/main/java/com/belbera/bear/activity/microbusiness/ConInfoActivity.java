/*
 * Shows and collects consignee details for a micro-business application: area, detail address,
 * name, and a phone number entered twice. onCreate reads the "ComDetail" setting and, if it is not
 * empty, splits it on "&" into infoParts in the order province, city, area, detail, name, phone.
 * initViews then shows those values in read-only text views, hides the input fields and the submit
 * button, and still fills the inputs with the same values. The area picker's result arrives in
 * onActivityResult, which rebuilds addressText, the "&"-joined area prefix. The save, touch,
 * picker, toggle and close listeners are each handed the activity.
 */
package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;
import com.belbera.bear.util.SettingsStore;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 微商申请 - 收货人信息
 */
public class ConInfoActivity extends BaseActivity {

	private RelativeLayout backLayout;		// 返回上一层
	private TextView titleView;				// 标题
	TextView areaView,						// 位置
			 exchangeView;					// 切换为编辑
	private LinearLayout addMsgLayout,		// 信息
				 addressLayout;				// 地址
	LinearLayout detailLayout,				// 详细地址
				 nameLayout,				// 姓名
				 phoneLayout,				// 电话号码
				 phoneAgainLayout;			// 再次输入电话号码
	private TextView addressView,			// 地址信息
					 areaDetailView,		// 详细地址
					 nameView,				// 姓名
					 phoneView,				// 电话
					 phoneAgainView;		// 再次输入的电话
	EditText detailAddress,					// 详细地址
			 nameInput,						// 姓名
			 phoneInput,					// 电话
			 phoneAgainInput;				// 再次输入电话
	Button submitButton;					// 提交按钮
	RelativeLayout rootLayout;				// 根布局
	
	private final int requestCode = 0x31; 	// 请求号
	/**
	 * Stays null unless a saved value exists.
	 */
	private String[] infoParts;				// 信息部分
	/**
	 * Ends with "&", e.g. "P省&C市&D&" for a three-part picker result.
	 */
	String addressText = ""; 				// 地址信息
	private boolean hasSavedInfo = false;	// 是否有已保存的信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.con_info_layout);
		
		/*
		 * 如果 "收货人信息" 不是空的, 则切分
		 * 规则: 省&市&地址&详细地址&姓名&电话
		 */
		if(!"".equals(SettingsStore.getSettingOrEmpty("ComDetail"))){
			// split keeps leading empty parts but drops trailing ones: "a&b&c&d&e&" gives only
			// five parts, so reading infoParts[5] below throws and is caught.
			infoParts = SettingsStore.getSettingOrEmpty("ComDetail").split("&");
			hasSavedInfo = true;
		}
		// 初始化头部
		initTitleBar();
		// 初始化控件
		initViews();
	}

	// 初始化控件
	private void initViews() {
		// 所在区域
		areaView = (TextView) findViewById(R.id.area_tv);
		// 有信息的布局
		addMsgLayout = (LinearLayout) findViewById(R.id.has_addmsg);
		// 地址
		addressView = (TextView) findViewById(R.id.tv_address);
		// 选择地址
		addressLayout = (LinearLayout) findViewById(R.id.address_layout);
		// 详细地址
		detailAddress = (EditText) findViewById(R.id.et_user_det_address);
		// 收货人姓名
		nameInput = (EditText) findViewById(R.id.et_user_name);
		// 收货人电话
		phoneInput = (EditText) findViewById(R.id.et_user_phone);
		// 提交
		submitButton = (Button) findViewById(R.id.btn_user_msg);
		// 再次输入电话
		phoneAgainInput = (EditText) findViewById(R.id.et_user_phone_again);
		// 切换为编辑
		exchangeView = (TextView) findViewById(R.id.con_info_exchange);
		
		detailLayout = (LinearLayout) findViewById(R.id.has_adddet);
		nameLayout = (LinearLayout) findViewById(R.id.has_addname);
		phoneLayout = (LinearLayout) findViewById(R.id.has_addphone);
		phoneAgainLayout = (LinearLayout) findViewById(R.id.has_addphone_again);
		
		areaDetailView = (TextView) findViewById(R.id.area_det_tv);
		nameView = (TextView) findViewById(R.id.name_tv);
		phoneView = (TextView) findViewById(R.id.phone_tv);
		phoneAgainView = (TextView) findViewById(R.id.phone_again_tv);
		
		rootLayout = (RelativeLayout) findViewById(R.id.com_info_all);
		
		submitButton.setOnClickListener(new ConInfoSaveListener(this));
		rootLayout.setOnTouchListener(new ConInfoTouchListener(this));
		addressLayout.setOnClickListener(new ConInfoProCityListener(this));
		
		// Clears focus from every input so none starts focused.
		detailAddress.clearFocus();
		nameInput.clearFocus();
		phoneInput.clearFocus();
		phoneAgainInput.clearFocus();
		
		// 如果已经有信息
		if (hasSavedInfo) {
			// 显示信息类
			addMsgLayout.setVisibility(View.VISIBLE);
			exchangeView.setVisibility(View.VISIBLE);
			
			// Shows the read-only views and hides the inputs below.
			detailLayout.setVisibility(View.VISIBLE);
			nameLayout.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.VISIBLE);
			phoneAgainLayout.setVisibility(View.VISIBLE);
			// 隐藏输入类
			addressView.setVisibility(View.GONE);
			detailAddress.setVisibility(View.GONE);
			nameInput.setVisibility(View.GONE);
			phoneInput.setVisibility(View.GONE);
			phoneAgainInput.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			
			// If any part is missing, the exception is caught, and the fields set before the
			// failure keep their text.
			try {
				// 设置文本
				areaView.setText(infoParts[0] + infoParts[1] + infoParts[2]);
				areaDetailView.setText(infoParts[3]);
				nameView.setText(infoParts[4]);
				phoneView.setText(infoParts[5]);
				// Only one phone is stored, so both phone fields show it.
				phoneAgainView.setText(infoParts[5]);
				
				detailAddress.setText(infoParts[3]);
				nameInput.setText(infoParts[4]);
				phoneInput.setText(infoParts[5]);
				phoneAgainInput.setText(infoParts[5]);
				
				// With an empty province, ["", "X市", "Y"] gives "X市&Y&", skipping the empty
				// leading slot.
				if("".equals(infoParts[0])){
					addressText = infoParts[1] + "&" + infoParts[2] + "&";
				}else{
					addressText = infoParts[0] + "&" + infoParts[1] + "&" + infoParts[2] + "&";
				}
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
		// The toggle listener is attached whether or not saved info exists.
		exchangeView.setOnClickListener(new ConInfoToggleListener(this));
	}

	// 初始化顶部
	private void initTitleBar() {
		backLayout = (RelativeLayout) findViewById(R.id.con_info_back);
		titleView = (TextView) findViewById(R.id.tv_con_info_title);
		titleView.setText("收货人信息");
		backLayout.setOnClickListener(new ConInfoCloseListener(this));
	}
	
	// 判断电话是否可用
	final boolean isPhoneValid(String phone) {
		// The number must be exactly 11 digits after trimming and start with 13x, 15x, 17x, 18x,
		// 121, 145 or 147. For example, "13812345678" matches and "12012345678" does not.
		Pattern p = Pattern
				.compile("^[1]([3][0-9]{1}|21|[5][0-9]{1}|47|45|[7][0-9]{1}|[8][0-9]{1})[0-9]{8}$");
		// Surrounding spaces are ignored; a null phone throws.
		Matcher m = p.matcher(phone.trim());
		return m.find();
	}
	
	/***
	 * 获取回调的地址信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Only request code 100 with result code 100 is handled; a null intent throws and is
			// caught.
			if ((requestCode == 100) && (resultCode == 100)) {
				String provinceAndCity = data.getStringExtra("address"); // 省 市
				String[] provincAndCitye = provinceAndCity.split("&");
				String areaStr = "";
				if(provincAndCitye.length > 0){
					addressView.setVisibility(View.GONE);
					addMsgLayout.setVisibility(View.VISIBLE);
				}
				// Two parts become city and district: "X&Y" gives the area "X市Y" and the
				// addressText "&X市&Y&", with an empty province slot.
				if (provincAndCitye.length == 2) {
					areaStr = provincAndCitye[0] + "市" + provincAndCitye[1];
					addressText = "&" + provincAndCitye[0] + "市" + "&" + provincAndCitye[1] + "&";
				} else if (provincAndCitye.length == 3) {
					areaStr = provincAndCitye[0] + "省" + provincAndCitye[1] + "市" + provincAndCitye[2];
					addressText = provincAndCitye[0] + "省" + "&" + provincAndCitye[1] + "市" + "&" + provincAndCitye[2] + "&";
				}
				// Any other part count blanks the area text and leaves addressText unchanged.
				areaView.setText(areaStr);
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}

}
