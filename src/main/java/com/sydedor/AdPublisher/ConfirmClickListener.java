package com.sydedor.AdPublisher;

import android.content.DialogInterface;

import com.sydedor.AdPublisher.data.AdOffer;

//"下载重装"：下载任务的安装包
class ConfirmClickListener implements DialogInterface.OnClickListener {
	final AdsOffersWebView activity;
	final AdOffer offer;

	ConfirmClickListener(AdsOffersWebView activity, AdOffer offer) {
		this.activity = activity;
		this.offer = offer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startDownload(offer.getDownloadUrl(), offer.getPackageName(), offer.getMd5());
	}
}
