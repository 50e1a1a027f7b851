// Stand-in for the Guomob offer-wall SDK (cn.guomob.android.intwal): told of points earned.
package cn.guomob.android.intwal;

import android.content.Context;

public interface GMScoreCallBack {
	void onSuccess(Context context, String formatMsg);
}
