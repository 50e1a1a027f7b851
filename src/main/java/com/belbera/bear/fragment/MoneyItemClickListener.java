/*
 * Opens the task screen that matches the tapped row of MoneyFragment's list. The row index becomes
 * a one-based case number, and each of the five cases logs the tap through HomeActivity.instance
 * and chooses an activity. The first three cases also pass as title the part of the matching
 * displayTasks name before '&'. Rows past the fifth leave the intent null, so nothing is started.
 */
package com.belbera.bear.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belbera.bear.R;
import com.belbera.bear.activity.AppTaskActivity;
import com.belbera.bear.activity.ExperienceTaskActivity;
import com.belbera.bear.activity.HomeActivity;
import com.belbera.bear.activity.PostTaskActivity;
import com.belbera.bear.activity.ShiTuTaskActivity;
import com.belbera.bear.activity.WeiXinTaskActivity;

class MoneyItemClickListener implements AdapterView.OnItemClickListener {

	final MoneyFragment fragment;

	MoneyItemClickListener(MoneyFragment moneyFragment) {
		fragment = moneyFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// The choice goes by position, so displayTasks must be in arrangeTasks order: row 0 is the
		// task numbered 1.
		int position= index+1;
		Intent intent = null;
		switch (position) {
		case 1:
			HomeActivity.instance.logOperation("MoneyFragment","onclick",  "快速赚钱", "赚钱快速赚钱");
			intent = new Intent(fragment.getActivity(),AppTaskActivity.class);
			String str = fragment.displayTasks.get(0).getName();
			intent.putExtra("title",str.split("&")[0]);
			break;
		case 2:
			HomeActivity.instance.logOperation("MoneyFragment","onclick",  "分享文章", "赚钱分享文章");
			intent = new Intent(fragment.getActivity(),PostTaskActivity.class);
			String str2 = fragment.displayTasks.get(1).getName();
			intent.putExtra("title",str2.split("&")[0]);
			break;
		case 3:
			HomeActivity.instance.logOperation("MoneyFragment","onclick",  "关注公众号", "赚钱关注公众号");
			intent = new Intent(fragment.getActivity(),WeiXinTaskActivity.class);
			String str3 = fragment.displayTasks.get(2).getName();
			intent.putExtra("title",str3.split("&")[0]);
			break;
		case 4:
			HomeActivity.instance.logOperation("MoneyFragment","onclick",  "收徒赚钱 ", "赚钱收徒赚钱");
			intent = new Intent(fragment.getActivity(),ShiTuTaskActivity.class);
			break;
		case 5:
			HomeActivity.instance.logOperation("MoneyFragment","onclick",  "体验任务 ", "赚钱体验任务");
			intent = new Intent(fragment.getActivity(),ExperienceTaskActivity.class);
			break;
		default:
			break;
		}
		if(intent!=null){
			fragment.getActivity().startActivity(intent);
			// The custom transition must follow startActivity to apply to that launch.
			fragment.getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
		}
		
	}

}
