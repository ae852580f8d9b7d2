package com.vungle.publisher;

import android.content.Context;

// Plain stand-in for the Vungle ad SDK: no ad server is reached.
// Once set up with an app id it has an ad ready; playing it reports its start and end at once.
public class VunglePub {

	private static final VunglePub instance = new VunglePub();
	private boolean ready;
	private EventListener listener;

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
		ready = appId != null && appId.length() > 0;
	}

	public void setEventListener(EventListener eventListener) {
		listener = eventListener;
	}

	public boolean isCachedAdAvailable() {
		return ready;
	}

	public void playAd() {
		if (listener == null) {
			return;
		}
		if (ready) {
			listener.onAdStart();
			listener.onAdEnd(false);
		} else {
			listener.onAdUnavailable("no ad cached");
		}
	}
}
