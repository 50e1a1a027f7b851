// Stand-in for the afinal library's AjaxCallBack (net.tsz.afinal): callback of FinalHttp requests,
// delivered on the main thread.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	/** FinalHttp reports failures here; by default it hands on to the two-argument form. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		onFailure(t, strMsg);
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
