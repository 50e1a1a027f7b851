package com.belbera.bear.activity.microbusiness;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbera.bear.R;
import com.belbera.bear.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货人信息 - 选择省市. Each entry of R.array.pro_city is one area path, "省&市&区" or, for a
 * municipality, "市&区", e.g. "广东&广州&天河区" or "北京&朝阳区". The list shows the next part under
 * the parts picked so far; a complete path goes back to ConInfoActivity as "address" with
 * result 100.
 */
public class ProCityActivity extends BaseActivity {

	private RelativeLayout backLayout;		// 返回
	private TextView titleView;				// 标题
	private ListView addressList;			// 地区列表

	int level = 1;							// 1 省, 2 市, 3 区
	List<String> provinceList = new ArrayList<String>();	// 当前显示的地区
	private ArrayAdapter<String> adapter;
	private String[] areas;					// 全部地区路径
	private String selectedPath = "";		// 已选的部分, "&" 分隔

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coninfo_address_layout);
		areas = getResources().getStringArray(R.array.pro_city);

		backLayout = (RelativeLayout) findViewById(R.id.topback_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		addressList = (ListView) findViewById(R.id.address_list);
		backLayout.setOnClickListener(new CloseProCityListener(this));

		adapter = new ArrayAdapter<String>(this, R.layout.coninfo_address_item,
				R.id.city_name1, provinceList);
		addressList.setAdapter(adapter);
		addressList.setOnItemClickListener(new ProCityItemClickListener(this));
		showAreas(childrenOf(""));
	}

	/**
	 * Called with the tapped name after level has been raised.
	 */
	void onItemSelected(String item) {
		selectedPath = "".equals(selectedPath) ? item : selectedPath + "&" + item;
		List<String> children = childrenOf(selectedPath);
		if (children.size() == 0) {
			Intent data = new Intent();
			data.putExtra("address", selectedPath);
			setResult(100, data);
			finish();
		} else {
			showAreas(children);
		}
	}

	private void showAreas(List<String> names) {
		titleView.setText(level == 1 ? "选择省份" : level == 2 ? "选择城市" : "选择区县");
		provinceList.clear();
		provinceList.addAll(names);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The distinct names that follow path in the area list, in list order.
	 */
	private List<String> childrenOf(String path) {
		List<String> names = new ArrayList<String>();
		for (String area : areas) {
			String rest;
			if ("".equals(path)) {
				rest = area;
			} else if (area.startsWith(path + "&")) {
				rest = area.substring(path.length() + 1);
			} else {
				continue;
			}
			String name = rest.split("&")[0];
			if (!names.contains(name)) {
				names.add(name);
			}
		}
		return names;
	}
}
