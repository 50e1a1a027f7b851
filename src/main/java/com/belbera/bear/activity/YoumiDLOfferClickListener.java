/*
 * Opens one of several offer wall SDKs when the offer button is clicked, chosen by the activity's
 * adType. Each case calls that SDK's show method, and most cases then log the click through
 * logOperation with a label for that wall. An adType value with no case does nothing.
 */
package com.belbera.bear.activity;

import aa.oo.pp.os.b_2;

import android.content.Context;
import android.view.View;

import cn.dow.android.DOW;
import cn.guomob.android.intwal.GMTestLog;
import cn.guomob.android.intwal.OpenIntegralWall;

import com.bb.dd.BeiduoPlatform;
import com.dc.wall.DianCai;
import com.belbera.bear.main.App;
import com.yql.dr.sdk.DRSdk;
import com.zhaocaixo.DevInit;

class YoumiDLOfferClickListener implements View.OnClickListener {

	private final YoumiDLActivity activity;

	YoumiDLOfferClickListener(YoumiDLActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// adType values 4 to 9, 12 and 14 each have a case; case 7 shows its wall without logging
		// the click.
		switch (activity.adType) {
		case 4: {
			Context context = activity;
			b_2 AdManager = b_2
					.a(context);
			// The exit listener created here shows a toast when the SDK invokes it.
			AdManager.a(new YoumiDLExitListener(this));
			activity.logOperation("YoumiDLActivity", "onclicK", "应用列表",
					"有米积分墙应用列表按钮");
			break;
		}
		case 5: {
			DevInit.showOffers(activity);
			activity.logOperation("YoumiDLActivity", "onclicK", "应用列表",
					"点乐积分墙应用列表按钮");
			break;
		}
		case 6: {
			DOW.getInstance(activity).show(activity);
			activity.logOperation("YoumiDLActivity", "onclicK", "应用列表",
					"多盟积分墙应用列表按钮");
			break;
		}
		case 7: {
			DRSdk.showOfferWall(activity, 1);
			break;
		}
		case 8: {
			// While appConnect is null, case 8 does nothing, not even logging.
			if (activity.appConnect != null) {
				activity.appConnect.ShowAdsOffers(App.userId);
				activity.logOperation("YoumiDLActivity", "onclicK", "应用列表",
						"大头鸟积分墙应用列表按钮");
			}
			break;
		}
		case 9:
			// Both this call and the interface setup with a new ScoreCallback run on every click
			// in case 9, before the wall is shown for App.userId.
			GMTestLog.setTest();
			OpenIntegralWall.initInterfaceType(activity, activity.new ScoreCallback());
			OpenIntegralWall.getInstance().show(
					App.userId);
			activity.logOperation("YoumiDLActivity", "onclicK", "应用列表",
					"果盟积分墙应用列表按钮");
			break;
		case 12:
			BeiduoPlatform.showOfferWall(activity);
			activity.logOperation("YoumiDLActivity", "onclicK", "应用列表",
					"贝多积分墙应用列表按钮");
			break;
		case 14:
			DianCai.showOfferWall();
			activity.logOperation("YoumiDLActivity", "onclicK", "应用列表",
					"点财积分墙应用列表按钮");
			break;
		}
	}

}
