package io.presage.activities;

import android.media.MediaPlayer;

// The video's prepared listener: keeps the player, mutes it, starts it and, for show type AUTO, shows the video
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	private final VideoAdActivity activity;

	public VideoPreparedListener(VideoAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.mediaPlayer = mp;
		if (activity.muted) {
			mp.setVolume(0, 0);
		}
		if (activity.autoStart) {
			mp.start();
		}
		if (activity.showType == ShowType.AUTO) {
			VideoAdActivity.setVideoVisible(activity, true);
		}
	}
}
