package io.presage.activities;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

// The page's chrome client: passes the page's console to the log
public class ConsoleChromeClient extends WebChromeClient {

	public ConsoleChromeClient(VideoAdActivity activity) {
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage message) {
		Log.d(VideoAdActivity.LOG_TAG, VideoAdActivity.ACTIVITY_TAG + ": " + message.message());
		return true;
	}
}
