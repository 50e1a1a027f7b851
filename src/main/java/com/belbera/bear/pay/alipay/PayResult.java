/*
 * The constructor parses the raw string once, splitting on semicolons and keeping the text inside
 * the braces of resultStatus and result; memo and unknown parts are ignored.
 */
package com.belbera.bear.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，PayTask.pay 返回 resultStatus={..};memo={..};result={..}
 * resultStatus 9000 成功，8000 处理中。
 */
public class PayResult {
	private String rawResult;
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
		parseResult();
	}

	public void parseResult() {
		// Null or empty input leaves both fields null.
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result={")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// A part missing its closing brace gives an empty string; for example, resultStatus={9000
		// yields empty.
		if (!content.startsWith(prefix) || !content.endsWith("}")) {
			return "";
		}
		return content.substring(prefix.length(), content.length() - 1);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
