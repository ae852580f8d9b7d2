package io.presage.activities;

import android.webkit.JavascriptInterface;

// The "PresageVideo" page bridge: shows, hides, plays and pauses the video
public class VideoWebViewInterface {

	private final VideoAdActivity activity;

	public VideoWebViewInterface(VideoAdActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void show() {
		setVisible(true);
	}

	@JavascriptInterface
	public void hide() {
		setVisible(false);
	}

	@JavascriptInterface
	public void play() {
		onVideo(() -> activity.videoView.start());
	}

	@JavascriptInterface
	public void pause() {
		onVideo(() -> activity.videoView.pause());
	}

	// A saved bottom margin of -1 means the video is shown
	private void setVisible(boolean visible) {
		onVideo(() -> {
			if ((activity.savedBottomMargin == -1) != visible) {
				VideoAdActivity.setVideoVisible(activity, visible);
			}
		});
	}

	private void onVideo(Runnable action) {
		activity.runOnUiThread(() -> {
			if (activity.videoView != null) {
				action.run();
			}
		});
	}
}
