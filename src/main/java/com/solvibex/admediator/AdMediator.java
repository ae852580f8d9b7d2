package com.solvibex.admediator;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

// Shows an interstitial from the first ad network that has one ready, MobileCore before Vungle.
// The networks' ids come from assets/admediator.properties: <package>.mobilecore and <package>.vungle.
public class AdMediator {

	private Activity activity;
	private boolean debug;
	private ACMobilecore mobilecore;
	private ACVungle vungle;

	public void initAdNetworks(String packageName, Activity p_activity, boolean p_debug) throws IOException {
		Properties ids = new Properties();
		try (InputStream is = p_activity.getAssets().open("admediator.properties")) {
			ids.load(is);
		} finally {
			initAdNetworks(ids, packageName, p_activity, p_debug);
		}
	}

	void initAdNetworks(Properties ids, String packageName, Activity p_activity, boolean p_debug) {
		activity = p_activity;
		debug = p_debug;
		String devHash = ids.getProperty(packageName + ".mobilecore", "");
		if (devHash.length() > 0) {
			mobilecore = new ACMobilecore();
			mobilecore.Init(devHash, activity);
		}
		String appId = ids.getProperty(packageName + ".vungle", "");
		if (appId.length() > 0) {
			vungle = new ACVungle();
			vungle.Init(appId, activity);
		}
		log("networks: mobilecore " + (mobilecore != null) + ", vungle " + (vungle != null));
	}

	// With exit, the activity finishes once the ad closes, or at once when no network has one
	public void showInterstitial(final boolean exit) {
		if (mobilecore != null && mobilecore.isAvailable()) {
			mobilecore.setListener(() -> adClosed(exit));
			mobilecore.showInterstitial();
		} else if (vungle != null && vungle.isAvailable()) {
			vungle.setListener(() -> adClosed(exit));
			vungle.showInterstitial();
		} else {
			log("no ad available");
			adClosed(exit);
		}
	}

	private void adClosed(boolean exit) {
		if (exit) {
			activity.finish();
		}
	}

	private void log(String message) {
		if (debug) {
			Log.d("AdMediator", message);
		}
	}
}
