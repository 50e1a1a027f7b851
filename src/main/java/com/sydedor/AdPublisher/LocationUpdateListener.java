package com.sydedor.AdPublisher;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

//定位更新时记下位置
class LocationUpdateListener implements LocationListener {
	final AdsOffersWebView activity;

	LocationUpdateListener(AdsOffersWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		activity.lastLocation = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
