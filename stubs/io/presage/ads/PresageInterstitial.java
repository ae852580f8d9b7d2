package io.presage.ads;

import android.app.Activity;
import android.content.Intent;

import io.presage.activities.VideoAdActivity;
import io.presage.b.a;
import io.presage.b.e;

// Plain stand-in for the Presage interstitial: no ad server is reached; it serves the adverts in the SDK's store
public class PresageInterstitial {

	public interface PresageInterstitialCallback {
		void onAdAvailable();

		void onAdNotAvailable();

		void onAdLoaded();

		void onAdDisplayed();

		void onAdClosed();

		void onAdError(int code);
	}

	private final Activity activity;
	private PresageInterstitialCallback callback;

	public PresageInterstitial(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void setPresageInterstitialCallback(PresageInterstitialCallback callback) {
		this.callback = callback;
	}

	public void load() {
		if (a.a().first() != null) {
			callback.onAdLoaded();
		} else {
			callback.onAdNotAvailable();
		}
	}

	public void adToServe() {
		e advert = a.a().first();
		if (advert == null) {
			callback.onAdNotAvailable();
			return;
		}
		advert.setOnCancel(() -> callback.onAdClosed());
		activity.startActivity(new Intent(activity, VideoAdActivity.class)
				.putExtra("io.presage.extras.ADVERT_ID", advert.id));
		callback.onAdDisplayed();
	}
}
