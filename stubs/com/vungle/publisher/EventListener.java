package com.vungle.publisher;

// Plain stand-in for the Vungle SDK's ad events
public interface EventListener {

	void onAdEnd(boolean wasCallToActionClicked);

	void onAdStart();

	void onAdUnavailable(String reason);

	void onCachedAdAvailable();

	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
