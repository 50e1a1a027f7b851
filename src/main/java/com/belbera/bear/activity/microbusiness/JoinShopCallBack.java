/*
 * Handles two kinds of reply, chosen when the callback is built. In join mode it reports the
 * result of adding the shop, with a toast placed at the add-shop icon. Otherwise it reports the
 * result of saving and collecting the item, with a plain toast and a one-time guide dialog. Every
 * successful reply first restores touch handling on the scroll view, resets the share button's
 * label and clears shareStarted.
 */
package com.belbera.bear.activity.microbusiness;

import com.belbera.bear.R;
import com.belbera.bear.util.SettingsStore;
import com.belbera.bear.util.ToastUtil;
import com.belbera.bear.view.GuideDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 加入店铺或保存收藏商品的请求回调
 */
class JoinShopCallBack extends AjaxCallBack<Object> {

	final ForEarnActivity activity;
	/**
	 * True for the join-shop request and false for the save-and-collect request. It picks the
	 * branch in both onSuccess and onFailure.
	 */
	private final boolean joinMode;

	JoinShopCallBack(ForEarnActivity paramForEarnActivity, boolean isJoinMode) {
		this.activity = paramForEarnActivity;
		this.joinMode = isJoinMode;
	}

	@Override
	public void onSuccess(Object t) {
		handleJoinResponse((String) t);
	}

	public void handleJoinResponse(String response) {
		super.onSuccess(response);
		// Replaces the scroll view's touch listener with one that returns false, so touches are no
		// longer consumed and the scroll view responds again.
		activity.scrollView.setOnTouchListener(new PassThroughTouchListener(this));

		activity.shareButton.setText("分享并关注商品");
		activity.shareStarted = 0;
		try {
			JSONObject obj = new JSONObject(response);
			if (joinMode) {
				int[] location = new int[2];
				activity.addShopIcon.getLocationOnScreen(location);

				// On Success the icon switches to the already-collected drawable. A code other
				// than Success or Failure shows no toast.
				if ("Success".equals(obj.get("code"))) {
					ImageLoader.getInstance()
							.displayImage("drawable://" + R.drawable.alr_collect,
									activity.addShopIcon);

					// The custom toast is anchored at the icon's left and bottom edges within its
					// parent.
					ToastUtil.showCustomToast(activity,
							"恭喜，加入店铺成功！", activity.addShopIcon.getLeft(),
							activity.addShopIcon.getBottom());
				} else if ("Failure".equals(obj.get("code"))) {
					ToastUtil.showCustomToast(activity,
							"加入店铺失败", activity.addShopIcon.getLeft(),
							activity.addShopIcon.getBottom());
				}
			} else {
				if ("Success".equals(obj.get("code"))) {
					ToastUtil.showToast("图片已保存并收藏到我要下单！");
					// The guide shows only while for_earn_golook reads -1. The setting is saved as
					// 1 before the dialog opens, so later successful saves skip it.
					if (SettingsStore.getIntSetting("for_earn_golook") == -1) {
						SettingsStore.saveIntSetting("for_earn_golook", 1);
						if (activity.loadingDialog != null) {
							activity.loadingDialog = null;
						}

						activity.loadingDialog = GuideDialog.getInstance(activity, R.layout.dialog_guide_com_circle, R.style.dialog_untran).setGuideStep(1, "");
						activity.loadingDialog.show();
					}
				} else {
					ToastUtil.showToast("网络请求失败！");
					activity.shareButton.setText("分享并关注商品");
				}
			}
		} catch (Exception e) {
			ToastUtil.showToast("网络请求失败！");
			activity.shareButton.setText("分享并关注商品");
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		if (joinMode) {
			int[] location = new int[2];
			activity.addShopIcon.getLocationOnScreen(location);
			ToastUtil.showCustomToast(activity,
					"无网络", activity.addShopIcon.getLeft(),
					activity.addShopIcon.getBottom());
		} else {
			// Only the save path clears shareStarted and resets the button on failure. The join
			// path shows the no-network toast at the icon and leaves the share state as it was.
			activity.shareStarted = 0;
			ToastUtil.showToast("网络请求失败！");
			activity.shareButton.setText("分享并关注商品");
		}
	}
}
