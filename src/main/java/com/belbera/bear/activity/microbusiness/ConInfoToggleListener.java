/*
 * Switches the contact-information screen from read-only to edit mode on click. The four display
 * rows are hidden, the matching inputs are shown in their place, and the change button is swapped
 * for the submit button.
 */
package com.belbera.bear.activity.microbusiness;

import android.view.View;

/**
 * 信息页面点击更改按钮的事件，切换为可编辑的输入框
 */
class ConInfoToggleListener implements View.OnClickListener {

	final ConInfoActivity activity;

	ConInfoToggleListener(ConInfoActivity conInfoActivity) {
		this.activity = conInfoActivity;
	}

	@Override
	public void onClick(View v) {
		// 解开被锁住的inputtext
		this.activity.detailLayout.setVisibility(View.GONE);
		this.activity.nameLayout.setVisibility(View.GONE);
		this.activity.phoneLayout.setVisibility(View.GONE);
		this.activity.phoneAgainLayout.setVisibility(View.GONE);
		// Each hidden row has a matching input made visible here, so only one of each pair shows.
		this.activity.detailAddress.setVisibility(View.VISIBLE);
		this.activity.nameInput.setVisibility(View.VISIBLE);
		this.activity.phoneInput.setVisibility(View.VISIBLE);
		this.activity.phoneAgainInput.setVisibility(View.VISIBLE);
		// 隐藏更改按钮，显示提交按钮
		this.activity.exchangeView.setVisibility(View.GONE);
		this.activity.submitButton.setVisibility(View.VISIBLE);
	}
}
