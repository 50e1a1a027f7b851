// Stand-in for Baidu Frontia social share (com.baidu.frontia.api): result of a share.
package com.baidu.frontia.api;

public interface FrontiaSocialShareListener {
	void onSuccess();

	void onFailure(int errCode, String errMsg);

	void onCancel();
}
