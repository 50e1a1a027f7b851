// Stand-in for the Domob offer-wall SDK (cn.dow.android): progress of its initialisation.
package cn.dow.android.listener;

public interface DLoadListener {
	void onStart();

	void onLoading();

	void onSuccess();

	void onFail();
}
