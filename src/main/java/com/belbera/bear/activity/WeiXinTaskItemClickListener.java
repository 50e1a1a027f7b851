/*
 * Opens the item screen for the tapped row of the task list. It first logs the tap with a label
 * built from the row's name and attention state. It then starts the item activity with the row's
 * id, icon and remaining count as extras.
 */
package com.belbera.bear.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.bean.WeXinTaskBean;

class WeiXinTaskItemClickListener implements AdapterView.OnItemClickListener {

	private final WeiXinTaskActivity activity;

	WeiXinTaskItemClickListener(WeiXinTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	
		// position indexes taskList directly, so the adapter must list taskList in the same order,
		// with no header rows before it.
		if (activity.taskList.get(position).getIsAttention() == 1) {
			activity.logOperation("WeiXinTaskActivity", "itemclick",
					activity.taskList.get(position).getWeChatName()
							+ "微信公众号（已关注）",
					activity.taskList.get(position).getWeChatName()
							+ "微信公众号（已关注）");
		} else {
			activity.logOperation("WeiXinTaskActivity", "itemclick",
					activity.taskList.get(position).getWeChatName()
							+ "微信公众号（赶紧关注）",
					activity.taskList.get(position).getWeChatName()
							+ "微信公众号（赶紧关注）");
		}

		Intent intent = new Intent(activity, WeiXinItemActivity.class);
		WeXinTaskBean task = activity.taskList.get(position);
		// String concatenation turns the id into text, so wcid travels as a String extra.
		intent.putExtra("wcid", task.getWecID() + "");
		intent.putExtra("wxicon", task.getMainImg());
		// The extra's type follows the return type of getSurplusAttentionNum.
		intent.putExtra("state", task.getSurplusAttentionNum());
		activity.startActivity(intent);
	}
}
