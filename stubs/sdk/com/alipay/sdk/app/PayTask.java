// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): no payment service here. pay() records the
// order and answers "not paid" (resultStatus 6001, user cancelled) in the SDK's result format, unless
// a test set another status with setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PayTask {
	/** Order strings handed to pay(), in order. */
	public static final List<String> orders = new ArrayList<String>();
	private static String testResultStatus;

	public PayTask(Activity activity) {
	}

	public static void setResultStatusForTest(String resultStatus) {
		testResultStatus = resultStatus;
	}

	public String pay(String orderInfo) {
		synchronized (orders) {
			orders.add(orderInfo);
		}
		String status = testResultStatus;
		if (status == null) {
			return "resultStatus={6001};memo={操作已经取消。};result={}";
		}
		return "resultStatus={" + status + "};memo={};result={" + ("9000".equals(status) ? orderInfo : "") + "}";
	}
}
