/*
 * Keeps the two-tab information screen in step with its pager. While page 0 scrolls it slides the
 * tab underline, and on selection it recolors both tab labels. It also sets up the static right
 * button that it shares with EditInfoClickListener and IncompleteInfoBackListener. Login state,
 * isLoaded, the needUpdate flag and whether the saved QQ, Mobile, aliAccount and aliName settings
 * are all filled decide the button's label, visibility and click action. They also decide the
 * exchange fragment's mode, which is applied directly once the fragment has loaded or passed as
 * its IsUpdate1 argument before that.
 */
package com.belbera.bear.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.belbera.bear.R;
import com.belbera.bear.util.SettingsStore;

class MyInfoPageChangeListener implements ViewPager.OnPageChangeListener {
	final MyInformationActivity activity;

	MyInfoPageChangeListener(MyInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// With two pages, only a drag that starts on page 0 moves the line, and the offset runs
		// from 0 to 1. For example, tabWidth 200, tabOffset 20 and offset 0.5 give a leftMargin of
		// 120.
		if (position == 0) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.tabLine
					.getLayoutParams();
			params.leftMargin = (int) (activity.tabWidth * positionOffset + activity.tabOffset);
			activity.tabLine.setLayoutParams(params);
		}
	}

	@Override
	public void onPageSelected(int pos) {
		Log.i("drag", "=============" + pos);
		if (pos == 0) {
			activity.basicTab.setTextColor(activity.getResources().getColor(
					R.color.home_orange_deep));
			activity.exchangeTab.setTextColor(activity.getResources().getColor(
					R.color.topbar_title));
			// Calls equals on loginState, so it must not be null whenever page 0 is selected.
			if (activity.loginState.equals("Success")) {
				// 若登录成功了，右键不显示
				MyInformationActivity.rightButton.setVisibility(View.GONE);
			} else if (activity.isLoaded) {
				MyInformationActivity.rightButton.setVisibility(View.GONE);
			} else {
				// The button becomes a login button only when the user is neither logged in nor
				// loaded. A new listener replaces the old one on every such selection.
				MyInformationActivity.rightButton.setVisibility(View.VISIBLE);
				MyInformationActivity.rightButton.setText("登录");
				MyInformationActivity.rightButton.setOnClickListener(new LoginClickListener(this));
			}
		} else if (pos == 1) {
			activity.exchangeTab.setTextColor(activity.getResources().getColor(
					R.color.home_orange_deep));
			activity.basicTab.setTextColor(activity.getResources().getColor(
					R.color.topbar_title));
			// 判断资料是否填写过
			String qq = SettingsStore.getSettingOrEmpty("QQ");
			String mobile = SettingsStore
					.getSettingOrEmpty("Mobile");
			String alipayaccount = SettingsStore
					.getSettingOrEmpty("aliAccount");
			String alipayname = SettingsStore
					.getSettingOrEmpty("aliName");
			// Any one of the four settings being empty counts as not filled in. A loaded fragment
			// is then forced into mode 0, while an unloaded one gets the IsUpdate extra,
			// defaulting to 1.
			if (qq.equals("") || mobile.equals("") || alipayaccount.equals("")
					|| alipayname.equals("")) {// 没填写
				if (activity.exchangeFragment != null) {
					try {
						if (activity.exchangeFragment.loaded) {
							activity.exchangeFragment.setUpdateMode(0);
						} else {
							Bundle bs = new Bundle();
							bs.putInt("IsUpdate1", activity.getIntent()
									.getIntExtra("IsUpdate", 1));
							activity.exchangeFragment.setArguments(bs);

						}
						MyInformationActivity.rightButton.setVisibility(View.GONE);
					} catch (Exception ex) {
					}

				}
			} else {// 资料已填
				// Info is complete and no update is pending: a loaded fragment has its inputs
				// locked, an unloaded one gets IsUpdate (default 0). Either way the right button
				// is shown.
				if (activity.exchangeFragment != null && !MyInformationActivity.needUpdate) {
					if (activity.exchangeFragment.loaded) {
						activity.exchangeFragment.disableInputs();
						MyInformationActivity.rightButton.setVisibility(View.VISIBLE);
					} else {
						Bundle bs = new Bundle();
						bs.putInt("IsUpdate1", activity.getIntent()
								.getIntExtra("IsUpdate", 0));
						activity.exchangeFragment.setArguments(bs);
						MyInformationActivity.rightButton.setVisibility(View.VISIBLE);
					}
				}
				// A pending update keeps the fragment editable with IsUpdate (default 1) and hides
				// the button, which is still labelled as the edit button.
				if (MyInformationActivity.needUpdate) {
					if (activity.exchangeFragment != null) {
						try {
							if (activity.exchangeFragment.loaded) {
								activity.exchangeFragment.setUpdateMode(activity
										.getIntent()
										.getIntExtra("IsUpdate", 1));
							} else {
								Bundle bs = new Bundle();
								bs.putInt("IsUpdate1",
										activity.getIntent().getIntExtra(
												"IsUpdate", 1));

								activity.exchangeFragment.setArguments(bs);
							}
							MyInformationActivity.rightButton.setText("编辑");
							MyInformationActivity.rightButton.setVisibility(View.GONE);
						} catch (Exception ex) {
						}
					}
				} else {

					// The button shows the edit label and, when clicked, applies the IsUpdate mode
					// through EditInfoClickListener. It is made visible only in the branch above,
					// when the fragment exists.
					MyInformationActivity.rightButton.setText("编辑");
					MyInformationActivity.rightButton.setOnClickListener(new EditInfoClickListener(
							this));
				}

			}

		}
	}

}
