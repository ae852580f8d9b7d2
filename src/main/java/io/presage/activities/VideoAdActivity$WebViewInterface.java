package io.presage.activities;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import io.presage.b.c;

// The "Presage" page bridge: the page reads the advert's parameters (as JSON), reports its events and closes the ad
public class VideoAdActivity$WebViewInterface {

	private final Activity activity;
	private final io.presage.b.e advert;
	private final String json;

	public VideoAdActivity$WebViewInterface(Activity activity, Context context, io.presage.b.e advert,
			c<Object> parameters, String json) {
		this.activity = activity;
		this.advert = advert;
		this.json = json;
	}

	@JavascriptInterface
	public String getParams() {
		return json;
	}

	@JavascriptInterface
	public void sendAction(String event) {
		advert.a(event);
	}

	@JavascriptInterface
	public void close() {
		activity.finish();
	}
}
