/*
 * Tells the ad page about a playback error by running VideoCallback.error() in its WebView.
 */
package io.presage.activities;

import android.media.MediaPlayer;

// The video's error listener: tells the page
public class VideoErrorListener implements MediaPlayer.OnErrorListener {

	private final VideoAdActivity activity;

	public VideoErrorListener(VideoAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.webView.loadUrl("javascript:VideoCallback.error();");
		// Returning true marks the error as handled, so MediaPlayer does not go on to call the
		// completion listener, which would remove the video view.
		return true;
	}
}
