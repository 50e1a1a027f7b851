/*
 * Handles a tap on a membership type. It marks only the tapped row as selected in memStates and
 * refreshes the adapter. It then shows in priceView and payButton how App.ratio offsets that
 * type's VMoney, and sets payState.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.belbera.bear.main.App;

class MeCenterMemTypeItemClick implements AdapterView.OnItemClickListener {

	private final TextView priceView;
	private final Button payButton;
	final MeCenterActivity activity;

	MeCenterMemTypeItemClick(MeCenterActivity activity, TextView priceView, Button payButton) {
		this.activity = activity;
		this.priceView = priceView;
		this.payButton = payButton;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		for (int i = 0; i < activity.memStates.size(); i++) {
			activity.memStates.set(i, 0);
		}
		activity.memStates.set(arg2, 1);
		activity.memTypeAdapter.notifyDataSetChanged();
		// With ratio 30 and VMoney 100, priceView shows "30元", the button asks for 70元 and
		// payState becomes 0. With ratio 120, priceView shows VMoney followed by 元, the button
		// asks for 0元 and payState becomes 3. A ratio of 0 or less, when it is below VMoney,
		// changes neither label.
		if (App.ratio > 0 && App.ratio < activity.memTypes.get(arg2).getVMoney()) {
			priceView.setText((int) App.ratio + "元");
			payButton.setText("确认购买（需支付："
					+ (int) (activity.memTypes.get(arg2).getVMoney() - ((int) App.ratio)) + "元）");
			activity.payState = 0;
		} else if (App.ratio >= activity.memTypes.get(arg2).getVMoney()) {
			priceView.setText(activity.memTypes.get(arg2).getVMoney() + "元");
			payButton.setText("确认购买（需支付：0元）");
			activity.payState = 3;
		}
	}

}
