/*
 * Keeps one instance over the "dtn_sdk_offers" preferences. Offers are JSON strings under
 * "offer_<id>" and install flags sit beside them. Lookups by offer_id or by package parse and scan
 * every stored offer, while findById reads a single key. findByComponent is the time-tracking
 * path: it adds seconds to an offer whose package is flagged installed, saves it, and calls
 * AdsService.sendFeedback once the offer is done. Every write uses commit, which writes to disk
 * before returning.
 */
package com.sydedor.AdPublisher.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydedor.AdPublisher.service.AdsService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//任务保存在SharedPreferences "dtn_sdk_offers"：offer_<id> = 任务JSON，installed_<包名> = 经应用墙安装
public class AdOfferStore {
	private static AdOfferStore instance;
	private final Context context;
	private final SharedPreferences prefs;

	private AdOfferStore(Context ctx) {
		// The application context is kept, so the singleton does not hold on to whichever Activity
		// first asked for it.
		context = ctx.getApplicationContext();
		prefs = context.getSharedPreferences("dtn_sdk_offers", Context.MODE_PRIVATE);
	}

	public static synchronized AdOfferStore getInstance(Context ctx) {
		if (instance == null) {
			instance = new AdOfferStore(ctx);
		}
		return instance;
	}

	private List<AdOffer> offers() {
		List<AdOffer> list = new ArrayList<AdOffer>();
		// getAll also returns installed_ flags and server_time, which the prefix test skips;
		// entries whose JSON does not parse are dropped silently.
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			if (entry.getKey().startsWith("offer_")) {
				try {
					list.add(new AdOffer(new JSONObject((String) entry.getValue())));
				} catch (Exception e) {
				}
			}
		}
		return list;
	}

	public synchronized void saveOffer(AdOffer offer) {
		// The key comes from the offer's id, so saving the same id again replaces the earlier
		// entry, including its used_seconds.
		prefs.edit().putString("offer_" + offer.getId(), offer.json.toString()).commit();
	}

	public synchronized AdOffer getOffer(String offerId) {
		for (AdOffer offer : offers()) {
			// When several offers share an offer_id or package, whichever getAll's unordered map
			// yields first is returned.
			if (offer.getOfferId().equals(offerId)) {
				return offer;
			}
		}
		return null;
	}

	public synchronized AdOffer findById(String id) {
		String json = prefs.getString("offer_" + id, null);
		try {
			return json == null ? null : new AdOffer(new JSONObject(json));
		} catch (Exception e) {
			return null;
		}
	}

	public synchronized AdOffer findByPackage(String packageName) {
		for (AdOffer offer : offers()) {
			if (offer.getPackageName().equals(packageName)) {
				return offer;
			}
		}
		return null;
	}

	//前台应用是任务应用时累计体验时间，时间够了就提交回报
	public synchronized AdOffer findByComponent(String packageName, String className, int seconds) {
		AdOffer offer = findByPackage(packageName);
		// Time is counted only for packages that setInstalled flagged, not for apps merely present
		// on the device.
		if (offer != null && isInstalled(packageName)) {
			if (!offer.isDone()) {
				offer.addUsedSeconds(seconds);
				saveOffer(offer);
			}
			// Checked again after adding, so the call that crosses the limit reports at once: with
			// seconds 30 and used 25, adding 10 gives 35 and sendFeedback runs. An offer that is
			// already done reaches sendFeedback on each later call.
			if (offer.isDone()) {
				AdsService.sendFeedback(context, offer.getId());
			}
		}
		return offer;
	}

	public boolean isInstalled(String packageName) {
		return prefs.getBoolean("installed_" + packageName, false);
	}

	public synchronized void setInstalled(String packageName, boolean installed) {
		if (packageName != null) {
			prefs.edit().putBoolean("installed_" + packageName, installed).commit();
		}
	}

	public boolean isTracked(String packageName) {
		return findByPackage(packageName) != null;
	}

	public synchronized int count() {
		return offers().size();
	}

	public synchronized void setServerTime(long time) {
		prefs.edit().putLong("server_time", time).commit();
	}

	public synchronized void removeOffer(String id) {
		prefs.edit().remove("offer_" + id).commit();
	}
}
