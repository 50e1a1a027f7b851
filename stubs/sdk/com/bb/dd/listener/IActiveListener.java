// Stand-in for the Beiduo offer-wall SDK (com.bb.dd): told of app activations.
package com.bb.dd.listener;

public interface IActiveListener {
	void activeSuccess(int count, int money, String msg);

	void activeFailed(int count, int money, String msg);
}
