/*
 * Serializable model carrying one string, AppAction, through a plain getter and setter.
 */
package com.belbera.bear.bean;

import com.belbera.bear.main.BaseModel;

/**
 * 首页推荐位：AppAction 是打开的网址
 */
public class TasksBean extends BaseModel {

	private String AppAction;

	public String getAppAction() {
		return AppAction;
	}

	public void setAppAction(String appAction) {
		AppAction = appAction;
	}
}
