/*
 * Full-screen activity that plays a video ad over a web page. It looks up the advert by the id in
 * the intent extras, builds a WebView for the ad page and a VideoView placed from the advert's
 * zone settings, and exposes the Presage and PresageVideo JavaScript bridges. Through these
 * bridges the page can read parameters, report events and close the activity, while
 * setVideoVisible toggles the video by moving it off screen. The loaded and shown events are sent
 * at the end of setup; any pause sends cancel and finishes the activity, and the back button is
 * ignored.
 */
package io.presage.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.VideoView;

import io.presage.b.c;
import io.presage.utils.g;

import java.util.ArrayList;
import java.util.Map;

public class VideoAdActivity extends Activity {

	static String LOG_TAG = "PRESAGE";
	static String ACTIVITY_TAG = "VideoAdActivity";

	private io.presage.b.e advert;
	WebView webView;
	VideoView videoView;
	MediaPlayer mediaPlayer;
	boolean muted;
	boolean autoStart;
	/**
	 * The video's real bottom margin while it is pushed off screen; -1 means the video is visible
	 * and nothing is saved.
	 */
	int savedBottomMargin;
	/**
	 * AUTO and MANUAL start with the video hidden; DIRECT shows it at once.
	 */
	ShowType showType;

	// Shows the video view again by restoring its saved bottom margin,
	// or hides it by pushing it off screen
	static void setVideoVisible(VideoAdActivity activity, boolean visible) {
		if (visible) {
			LayoutParams videoLp = (LayoutParams) activity.videoView.getLayoutParams();
			// Expects an earlier hide: the saved margin is put back and then reset to -1.
			videoLp.bottomMargin = activity.savedBottomMargin;
			activity.videoView.setLayoutParams(videoLp);
			activity.savedBottomMargin = -1;
		} else {
			LayoutParams videoLp = (LayoutParams) activity.videoView.getLayoutParams();
			activity.savedBottomMargin = videoLp.bottomMargin;
			// A margin of -99999 pushes the view far outside the layout instead of removing it, so
			// the same view and its listeners stay attached.
			videoLp.bottomMargin = -99999;
			activity.videoView.setLayoutParams(videoLp);
		}
	}

	/**
	 * Drops the activity's reference to the video view, so onDestroy skips stopPlayback; the
	 * return value is always null.
	 */
	static VideoView clearVideoView(VideoAdActivity activity) {
		activity.videoView = null;
		return null;
	}
	
	public VideoAdActivity() {
		super();
		Log.i(LOG_TAG, "VideoAdActivity construction");
	}

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layer0 = new FrameLayout(this);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		lp.setMargins(0, 0, 0, 0);
		setContentView(layer0, lp);
		savedBottomMargin = -1;

		// getExtras() is used without a check, so the intent must carry extras.
		String mAdvertId = this.getIntent().getExtras()
				.getString("io.presage.extras.ADVERT_ID");
		io.presage.b.e advert = io.presage.b.a.a().a(mAdvertId);
		this.advert = advert;
		// With no advert, the activity finishes before building any views, so webView and
		// videoView stay null for onDestroy.
		if (advert == null) {
			finish();
		} else {
			webView = new WebView(this);
			CookieSyncManager.createInstance(this);
			// Cookies, history and cache are wiped so that each ad page starts from an empty web
			// state.
			CookieManager.getInstance().removeAllCookie();
			webView.clearHistory();
			webView.clearCache(true);
			webView.clearAnimation();
			webView.resumeTimers();
			
			videoView = new VideoView(this);
			videoView.setMediaController(null);
			videoView.requestFocus();

			final WebSettings webViewSettings = webView.getSettings();
			webViewSettings.setJavaScriptEnabled(true);
			// The page reaches this object as Presage; getParams hands it the string from
			// advert.e().f().
			WebViewInterface myWebViewInterface = new WebViewInterface(this,
					this, advert, advert.e(), advert.e().f());
			webView.addJavascriptInterface(myWebViewInterface, "Presage");
			// Missing keys fall back to defaults: muted false, auto_start true and show_type
			// DIRECT; any unrecognised show_type string also means DIRECT.
			Boolean mute = (Boolean) advert.e().b("muted");
			if (mute != null) {
				muted = mute.booleanValue();
			} else {
				muted = false;
			}

			Boolean auto_start = (Boolean) advert.e().b("auto_start");
			if (auto_start != null) {
				autoStart = auto_start.booleanValue();
			} else {
				autoStart = true;
			}

			String show_type = (String) advert.e().b("show_type");
			if (show_type != null) {
				if (show_type.equals("AUTO")) {
					showType = ShowType.AUTO;
				} else if (show_type.equals("MANUAL")) {
					showType = ShowType.MANUAL;
				} else {
					showType = ShowType.DIRECT;
				}
			} else {
				showType = ShowType.DIRECT;
			}
			webView.addJavascriptInterface(new VideoWebViewInterface(this), "PresageVideo");
			webView.loadData("", "text/html", null);
			webView.setBackgroundResource(android.R.color.transparent);
			webView.setTag("webview");
			webView.setWebChromeClient(new ConsoleChromeClient(this));
			webView.setWebViewClient(new WebViewClient());
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			String videoUrl = (String) advert.e().b("webview_url");
			// The page comes from the webview_url key and is added first, so the video view added
			// later sits above it.
			webView.loadUrl(videoUrl);
			layer0.addView(webView, lp);

			// By default the video fills the layer from the top-left corner; a zone map, when
			// present, overrides its size, margins and gravity.
			LayoutParams videoLp = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			videoLp.leftMargin = 0;
			videoLp.topMargin = 0;
			videoLp.gravity = Gravity.TOP | Gravity.LEFT;
			@SuppressWarnings("unchecked")
			Map<String, Object> zone = (Map<String, Object>) advert.e().b(
					"zone");
			if (zone != null) {
				@SuppressWarnings("unchecked")
				Map<String, Object> size = (Map<String, Object>) zone
						.get("size");
				if (size != null) {
					Double width = (Double) size.get("width");
					// Only positive values count, and they must be Double or the cast throws; for
					// example, 320.6 is rounded to 321 and then passed through g.a.
					if ((width != null) && (width > 0)) {
						videoLp.width = g.a((int) Math.round(width));
					}
					Double height = (Double) size.get("height");
					if ((height != null) && (height > 0)) {
						videoLp.height = g.a((int) Math.round(height));
					}
				}

				@SuppressWarnings("unchecked")
				Map<String, Object> margins = (Map<String, Object>) zone
						.get("margins");
				// Zero or negative margins are skipped, so those sides keep the default of 0.
				if (margins != null) {
					Double left = (Double) margins.get("left");
					if ((left != null) && (left > 0)) {
						videoLp.leftMargin = g.a((int) Math.round(left));
					}
					Double top = (Double) margins.get("top");
					if ((top != null) && (top > 0)) {
						videoLp.topMargin = g.a((int) Math.round(top));
					}
					Double right = (Double) margins.get("right");
					if ((right != null) && (right > 0)) {
						videoLp.rightMargin = g.a((int) Math.round(right));
					}
					Double bottom = (Double) margins.get("bottom");
					if ((bottom != null) && (bottom > 0)) {
						videoLp.bottomMargin = g.a((int) Math.round(bottom));
					}
				}

				@SuppressWarnings("unchecked")
				ArrayList<String> gravity = (ArrayList<String>) zone
						.get("gravity");
				if (gravity != null) {
					// A gravity list replaces the top-left default entirely. The listed names are
					// ORed together, so ["bottom", "right"] gives BOTTOM | RIGHT, and unknown
					// names add nothing.
					videoLp.gravity = Gravity.NO_GRAVITY;
					for (String g : gravity) {
						if (g.equals("top")) {
							videoLp.gravity |= Gravity.TOP;
						} else if (g.equals("left")) {
							videoLp.gravity |= Gravity.LEFT;
						} else if (g.equals("bottom")) {
							videoLp.gravity |= Gravity.BOTTOM;
						} else if (g.equals("right")) {
							videoLp.gravity |= Gravity.RIGHT;
						} else if (g.equals("center")) {
							videoLp.gravity |= Gravity.CENTER;
						} else if (g.equals("center_horizontal")) {
							videoLp.gravity |= Gravity.CENTER_HORIZONTAL;
						} else if (g.equals("center_vertical")) {
							videoLp.gravity |= Gravity.CENTER_VERTICAL;
						}
					}
				}
			}
			
			// For AUTO and MANUAL, the real bottom margin is kept before the video is pushed off
			// screen, so setVideoVisible can later restore it.
			if (showType != ShowType.DIRECT) {
				savedBottomMargin = videoLp.bottomMargin;
				videoLp.bottomMargin = -99999;
			}

			videoView.setOnPreparedListener(new VideoPreparedListener(this));
			videoView.setOnErrorListener(new VideoErrorListener(this));
			videoView.setOnCompletionListener(new VideoCompletionListener(this));

			
			
			// The video URL is read from advert.d(), while the other settings come from
			// advert.e().
			String url =  advert.d().b("video_url");

			
			// With no URL the video view is never added. Instead, the page is told through
			// VideoCallback.error() once it finishes loading, and this client replaces the plain
			// WebViewClient set earlier.
			if( url != null && url.length() != 0) {
				 
				videoView.setVideoURI(Uri.parse(url));
				layer0.addView(videoView, videoLp);
			}else{
				// tell the ad page once it has loaded
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String pageUrl) {
						view.loadUrl("javascript:VideoCallback.error();");
					}
				});
			}	
			
			
			// Both events are sent whether or not a video URL was found.
			advert.a("loaded");
			
			advert.a("shown");
			
			
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		if (advert != null) {
			advert.b("cancel");
			advert = null;
		}

		finish();
	}

	@Override
	protected void onDestroy() {
		// Both views are null when onCreate stopped early for lack of an advert, hence the checks.
		if (videoView != null) {
			videoView.stopPlayback();
		}
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		return;
	}

	// The "Presage" page bridge: the page reads the advert's parameters (as JSON), reports its events and closes the ad
	public static class WebViewInterface {

		private final Activity activity;
		private final io.presage.b.e advert;
		private final String json;

		public WebViewInterface(Activity activity, Context context, io.presage.b.e advert,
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
			// Finishing a visible activity passes through onPause, which sends cancel.
			activity.finish();
		}
	}
}
