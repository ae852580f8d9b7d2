package com.ironsource.mobilcore;

import android.app.Activity;

// Plain stand-in for the ironSource MobileCore ad SDK: no ad server is reached.
// Once set up with a dev hash it has an interstitial ready, and showing it reports it closed at once.
public class MobileCore {

	public enum LOG_TYPE { DEBUG, PRODUCTION }

	public enum AD_UNITS { ALL_UNITS }

	private static boolean ready;

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS adUnits) {
		ready = devHash != null && devHash.length() > 0;
	}

	public static boolean isInterstitialReady() {
		return ready;
	}

	public static void showInterstitial(Activity activity, CallbackResponse callback) {
		if (ready && callback != null) {
			callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_CLOSED);
		}
	}

	public static void refreshOffers() {
	}
}
