/*
 * Tests VideoAdActivity against the Presage stubs. advert() builds advert "ad1", always pointing
 * webview_url at PAGE, and puts it in the shared store. open() starts the activity with a given
 * advert id. After each test, emptyStore cancels whatever is left so the singleton store does not
 * leak into the next test.
 */
package io.presage.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout.LayoutParams;

import com.alnedor.MainActivity;

import io.presage.b.a;
import io.presage.b.e;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class VideoAdActivityTest {

	private static final String PAGE = "https://ads.example/page";
	private static final String URL = "https://ads.example/video.mp4";
	private static final String VIDEO = "{\"video_url\":\"" + URL + "\"}";

	private static e advert(String parameters, String content) {
		e advert = new e("ad1", "{\"webview_url\":\"" + PAGE + "\"," + parameters + "}", content);
		a.a().put(advert);
		return advert;
	}

	private static ActivityController<VideoAdActivity> open(String advertId) {
		return Robolectric.buildActivity(VideoAdActivity.class,
				new Intent().putExtra("io.presage.extras.ADVERT_ID", advertId)).setup();
	}

	/**
	 * Each b("cancel") removes the advert from the store and runs its onCancel callback, so the
	 * loop ends once the store is empty.
	 */
	@After
	public void emptyStore() {
		while (a.a().first() != null) {
			a.a().first().b("cancel");
		}
	}

	@Test
	public void servedOnResumeShowsPageAndVideoAndCancelsOnPause() {
		// MainActivity serves the stored advert itself through PresageInterstitial.adToServe. The
		// test replays the intent it started, and DIRECT shows the video at once with bottom
		// margin 0.
		e advert = advert("\"show_type\":\"DIRECT\"", VIDEO);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Intent served = shadowOf(main).getNextStartedActivity();
		ActivityController<VideoAdActivity> controller = Robolectric.buildActivity(VideoAdActivity.class, served).setup();
		VideoAdActivity activity = controller.get();
		assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals(URL, shadowOf(activity.videoView).getVideoURIString());
		assertEquals(0, ((LayoutParams) activity.videoView.getLayoutParams()).bottomMargin);
		// A back press alone reports nothing new: the events stay "loaded" and "shown".
		activity.onBackPressed();
		assertEquals(Arrays.asList("loaded", "shown"), advert.events);

		// The pause reports "cancel", finishes the activity and removes ad1 from the store; the
		// last PRESAGE log entry is then "no ad available".
		controller.pause();
		assertEquals(Arrays.asList("loaded", "shown", "cancel"), advert.events);
		assertTrue(activity.isFinishing());
		assertNull(a.a().a("ad1"));
		assertEquals("no ad available", ShadowLog.getLogsForTag("PRESAGE").get(ShadowLog.getLogsForTag("PRESAGE").size() - 1).msg);
	}

	@Test
	public void videoTakesTheZoneInDpAndManualWaitsForThePage() {
		// The zone is given in dp. At xhdpi the density is 2, so a 100x50 size becomes 200x100 px
		// and margins 10/20 become 20/40. The two gravity names combine into BOTTOM | RIGHT.
		// MANUAL keeps the video parked at bottom margin -99999 until the page calls show().
		advert("\"show_type\":\"MANUAL\",\"zone\":{\"size\":{\"width\":100,\"height\":50},"
				+ "\"margins\":{\"left\":10,\"top\":20},\"gravity\":[\"bottom\",\"right\"]}", VIDEO);
		VideoAdActivity activity = open("ad1").get();
		LayoutParams video = (LayoutParams) activity.videoView.getLayoutParams();
		assertEquals(Arrays.asList(200, 100, 20, 40, Gravity.BOTTOM | Gravity.RIGHT, -99999),
				Arrays.asList(video.width, video.height, video.leftMargin, video.topMargin, video.gravity, video.bottomMargin));
		// runOnUiThread runs at once here because the test is already on the main thread, so the
		// margin is already 0 when it is checked.
		new VideoWebViewInterface(activity).show();
		assertEquals(0, ((LayoutParams) activity.videoView.getLayoutParams()).bottomMargin);
	}

	@Test
	public void autoShowsTheMutedVideoOncePrepared() throws Exception {
		// AUTO also parks the video off screen until it is prepared.
		advert("\"show_type\":\"AUTO\",\"muted\":true", VIDEO);
		VideoAdActivity activity = open("ad1").get();
		assertEquals(-99999, ((LayoutParams) activity.videoView.getLayoutParams()).bottomMargin);
		// The shadow player needs media info for URL (duration 1000 ms, no preparation delay)
		// before prepare() succeeds. The test then calls the video view's prepared listener by
		// hand.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(1000, 0));
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(URL);
		player.prepare();
		shadowOf(activity.videoView).getOnPreparedListener().onPrepared(player);
		assertSame(player, activity.mediaPlayer);
		// No autostart parameter is given, yet the player plays; muted true sets the left volume
		// to 0.
		assertTrue(player.isPlaying());
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
		assertEquals(0, ((LayoutParams) activity.videoView.getLayoutParams()).bottomMargin);
	}

	@Test
	public void unknownAdvertClosesAndMissingVideoTellsThePage() {
		// An id that is not in the store makes the activity finish at once.
		assertTrue(open("unknown").get().isFinishing());
		// Content "{}" has no video_url. Once the page finishes loading, the activity reports
		// VideoCallback.error() to the page instead of playing anything.
		advert("\"show_type\":\"DIRECT\"", "{}");
		WebView page = open("ad1").get().webView;
		assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().onPageFinished(page, PAGE);
		assertEquals("javascript:VideoCallback.error();", shadowOf(page).getLastLoadedUrl());
	}
}
