package io.presage.activities;

import android.media.MediaPlayer;
import android.view.ViewGroup;

// The video's completion listener: tells the page and drops the video view
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	private final VideoAdActivity activity;

	public VideoCompletionListener(VideoAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.webView.loadUrl("javascript:VideoCallback.ended();");
		((ViewGroup) activity.videoView.getParent()).removeView(activity.videoView);
		VideoAdActivity.clearVideoView(activity);
	}
}
