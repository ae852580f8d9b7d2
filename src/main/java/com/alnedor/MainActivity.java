/*
 * Builds the main screen as a vertical list of buttons: one per displayable video item, plus fixed
 * links to nutrition tips and store pages. It also wires interstitial ads from two networks. Items
 * are loaded in onCreate from a JSON list in preferences or, when none is stored, from the bundled
 * data.xml asset, and onResume then rebuilds the buttons through loadUI. Tapping a free item opens
 * YoutubeActivity, while tapping a priced one records its id in currentId and starts the PayPal
 * payment activity. A successful payment returns through onActivityResult to handleAfterBuy, which
 * unlocks the bought items and writes the whole list back to preferences, so later launches read
 * the saved list instead of the asset.
 */
package com.alnedor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.StrictMode.ThreadPolicy;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvibex.admediator.AdMediator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import io.presage.Presage;
import io.presage.ads.PresageInterstitial;
import io.presage.ads.PresageInterstitial.PresageInterstitialCallback;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements OnClickListener {

	private LinearLayout container;

	/**
	 * Every Item that loadUI can show; onCreate replaces it as a whole, and handleAfterBuy changes
	 * it in place before it is saved.
	 */
	private List<Item> items = new ArrayList<Item>();

	/**
	 * Id of the item whose purchase is in progress. buyVideo sets it and handleAfterBuy reads it
	 * once the payment result arrives; it may be a comma-separated list naming a bundle.
	 */
	private String currentId = "";
	private boolean firststart = true;
	/**
	 * Preference key under which the item list is stored as JSON in the settings file.
	 */
	private static final String KEY = "key";
	private static final String NAME = "com.alnedor";
	private SharedPreferences settings;
	private Gson gson = new Gson();

	/**
	 * Shared by every free item button; the Item is recovered from the view tag set in loadUI, and
	 * its link and title are passed on as extras.
	 */
	private OnClickListener viewVideo = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Item item = (Item) v.getTag();
			Intent newIntent = new Intent(MainActivity.this,
					YoutubeActivity.class);
			newIntent.putExtra("youtubeLink", item.getLink());
			newIntent.putExtra("videoTitle", item.getTitle());
			startActivity(newIntent);
		}
	};

	/**
	 * Shared by every priced item button. The item's id has to be stored before the payment
	 * activity starts, because the result callback only receives the result code and intent.
	 */
	private OnClickListener buyVideo = new OnClickListener() {

		@Override
		public void onClick(View v) {
			currentId = ((Item) v.getTag()).getId();
			startActivityForResult(new Intent(MainActivity.this,
					PaymentActivity.class), 0);
		}
	};
	
	/**
	 * Separate preferences file that holds only the rated flag, distinct from the settings file
	 * that holds the item list.
	 */
	SharedPreferences sp;
	boolean rated;
	AdMediator admediator;
	public static final String TAG = "TAG";
	private PresageInterstitial adUnit;
	static Activity me;
	private Button moreBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		Presage.getInstance().setContext(getBaseContext());
		Presage.getInstance().start();
		PresageInterstitialCallback presageInterstitialCallback = new PresageInterstitialCallback() {
			
			/*
			 * Fired when ad is available.
			 */
			public void onAdAvailable() {
				Log.i("PRESAGE", "ad available");
			}
			
			/*
			 * Fired when ad is not available.
			 */
			public void onAdNotAvailable() {
				Log.i("PRESAGE", "no ad available");
			}
			
			/*
			 * Fired when the retrieved ad is ready to be displayed.
			 */
			@Override
			public void onAdLoaded() {
				Log.i("PRESAGE", "an ad in loaded, ready to be shown");
			}
			
			/*
			 * Fired when the ad is displayed on screen.
			 */
			@Override
			public void onAdDisplayed() {
				Log.i("PRESAGE", "ad displayed");
			}
			
			/*
			 * Fired when the ad is closed; loads the next one.
			 */
			@Override
			public void onAdClosed() {
				Log.i("PRESAGE", "ad closed");
				adUnit.load();
			}
			
			/*
			 * Fired when an error occurs.
			 */
			@Override
			public void onAdError(int code) {
				Log.i("PRESAGE", String.format("error with code %d",code));
			}
		};
		
		// The callback is built before adUnit is assigned, but it only touches adUnit when an ad
		// closes, and by then the field is set.
		adUnit = new PresageInterstitial(this, "YOUR_PRESAGE_AD_UNIT_ID");
		adUnit.setPresageInterstitialCallback(presageInterstitialCallback);
		
		me = this;
		ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// If network initialisation throws, the exception is only printed, and admediator is still
		// used on resume and on back.
		admediator = new AdMediator();
		try {
			admediator.initAdNetworks(getClass().getPackage().getName(), this,
					true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		sp = getApplicationContext().getSharedPreferences("MY_PREFS", MODE_PRIVATE);
		rated = sp.getBoolean("rated", false);
		settings = getSharedPreferences(NAME, MODE_PRIVATE);
		container = (LinearLayout) findViewById(R.id.container);
		
		moreBtn = (Button)findViewById(R.id.moreBtn);
		moreBtn.setOnClickListener(this);

		// A stored list takes precedence over the asset, so purchases saved by updateItems survive
		// restarts. The TypeToken keeps the generic element type, so Gson builds Item objects
		// rather than maps.
		String strData = settings.getString(KEY, null);
		if (strData != null) {
			Type listType = new TypeToken<List<Item>>() {
			}.getType();
			items = gson.fromJson(strData, listType);
		} else {
			// On a missing or unparsable asset the message appears as a toast and items stays the
			// empty list, leaving only the fixed buttons.
			try {
				InputStream is = getAssets().open("data.xml");
				items = XmlParser.process(is);
			} catch (Exception ex) {
				Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Rebuilds the whole button column from items, then appends the fixed nutrition and store
	 * buttons. It runs on every resume, so clearing the container first keeps buttons from piling
	 * up and lets a purchase made in between show as an unlocked blue button.
	 */
	private void loadUI() {
		container.removeAllViews();
		int whiteColor = getResources().getColor(android.R.color.white);
		for (Item item : items) {
			// Items flagged as not displayed are skipped; handleAfterBuy uses this to hide a
			// bundle once it has been bought.
			if(!item.isDisplay())
				continue;
			Button button = new Button(this);
			button.setText(item.getTitle());
			button.setTextColor(whiteColor);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			button.setLayoutParams(param);
			button.setTextSize(22);
			button.setTypeface(button.getTypeface(), Typeface.BOLD);
			// The tag carries the Item itself, which is how the shared listeners tell the buttons
			// apart.
			button.setTag(item);

			// Priced items get the gray style and the purchase listener; all others get the blue
			// style and open the video.
			if (item.isHasPrice()) {
				button.setBackgroundResource(R.drawable.gray_btn);
				button.setOnClickListener(buyVideo);
			} else {
				button.setBackgroundResource(R.drawable.blue_btn);
				button.setOnClickListener(viewVideo);
			}
			container.addView(button);
		}

		Button nutritionBtn = new Button(this);
		nutritionBtn.setText("Nutrition Tips");
		nutritionBtn.setTextColor(whiteColor);
		LinearLayout.LayoutParams paramNutritionBtn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		nutritionBtn.setLayoutParams(paramNutritionBtn);
		nutritionBtn.setTextSize(22);
		nutritionBtn.setTypeface(nutritionBtn.getTypeface(), Typeface.BOLD);
		nutritionBtn.setBackgroundResource(R.drawable.blue_btn);
		nutritionBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// show nutrition page
				Intent i = new Intent(MainActivity.this,
						NutritionActivity.class);
				startActivity(i);

			}

		});
		container.addView(nutritionBtn);

		Button linkAppBtn = new Button(this);
		linkAppBtn.setText("Get PRO, No Ads");
		linkAppBtn.setTextColor(whiteColor);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linkAppBtn.setLayoutParams(param);
		linkAppBtn.setTextSize(22);
		linkAppBtn.setBackgroundResource(R.drawable.blue_btn);
		linkAppBtn.setTypeface(linkAppBtn.getTypeface(), Typeface.BOLD);
		linkAppBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// open Play, only PRO version of the app
				String packageName = "com.paidbikiniabs";
				openGooglePlayApp(packageName);
			}
		});

		// This entry and the next three reuse the voice_app_btn layout, with an icon and a label
		// instead of a plain Button.
		View buttBtn = getLayoutInflater().inflate(R.layout.voice_app_btn, null);
		TextView buttText = (TextView) buttBtn.findViewById(R.id.voice_app_txt);
		buttText.setText("Get Bikini Butt");
		ImageView buttImgView = (ImageView) buttBtn
				.findViewById(R.id.voice_app_icon);

		buttImgView.setImageResource(R.drawable.butt);

		buttBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String packageName = "com.bikinibutt";
				openGooglePlayApp(packageName);
			}
		});
		// The add order differs from the build order: the PRO button comes before the butt entry,
		// followed by fat burning, gym and home fitness.
		container.addView(linkAppBtn);
		container.addView(buttBtn);

		View voiceAppbtn = getLayoutInflater()
				.inflate(R.layout.voice_app_btn, null);

		TextView voicetxt = (TextView) voiceAppbtn
				.findViewById(R.id.voice_app_txt);
		voicetxt.setText("Fat Burning");
		ImageView voiceAppImgView = (ImageView) voiceAppbtn
				.findViewById(R.id.voice_app_icon);
		voiceAppImgView.setImageResource(R.drawable.fatburning);
		voiceAppbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openGooglePlayApp("com.fatburning");

			}
		});

		View gmBtn = getLayoutInflater().inflate(R.layout.voice_app_btn, null);
		TextView gmText = (TextView) gmBtn.findViewById(R.id.voice_app_txt);
		gmText.setText("Gym Workout Programs");
		ImageView gmImgView = (ImageView) gmBtn
				.findViewById(R.id.voice_app_icon);
		gmImgView.setImageResource(R.drawable.bodyyouwant);
		gmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike openGooglePlayApp, this goes straight to the web URL without trying the
				// market scheme first.
				Intent browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.bodyyouwant"));
				startActivity(browserIntent);
			}
		});
		container.addView(voiceAppbtn);
		container.addView(gmBtn);

		View wmBtn = getLayoutInflater().inflate(R.layout.voice_app_btn, null);
		TextView wmText = (TextView) wmBtn.findViewById(R.id.voice_app_txt);
		wmText.setText("Women's Home Fitness");
		ImageView wmImgView = (ImageView) wmBtn
				.findViewById(R.id.voice_app_icon);
		wmImgView.setImageResource(R.drawable.home_fitness);
		wmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.homefitness"));
				startActivity(browserIntent);
			}
		});
		container.addView(wmBtn);

	}

	void openGooglePlayApp(String packageName) {
		final Uri uri = Uri.parse("market://details?id=" + packageName);
		final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ packageName)));
		}

	}

	/**
	 * Serialises the whole list rather than only the changed items, and commit writes
	 * synchronously before returning.
	 */
	private void updateItems() {
		Editor editor = settings.edit();
		editor.putString(KEY, gson.toJson(items));
		editor.commit();
	}

	/**
	 * Marks the bought item as free and, for a bundle, also frees each listed item and hides the
	 * bundle itself. For example, buying id a,b splits into [a, b]: the item with id a,b loses its
	 * price and is hidden, then items a and b each lose their price, and the list is saved. A
	 * single id such as a splits into a one-element list, so only that item changes.
	 */
	private void handleAfterBuy() {
		// save to preference
		for (Item item : items) {
			if (!item.getId().equals(currentId))
				continue;
			item.setHasPrice(false);
			List<String> ids = StringHelper.parseIds(currentId);
			if (ids.size() >= 2) {
				item.setDisplay(false);
			}
			// Ids are matched exactly, and the loop stops at the first match, so only one item is
			// changed here.
			break;
		}
		List<String> ids = StringHelper.parseIds(currentId);
		if (ids.size() >= 2) {
			// Ids with no matching item are ignored.
			for (String id : ids) {
				for (Item item : items) {
					if (item.getId().equals(id)) {
						item.setHasPrice(false);
						break;
					}
				}
			}
		}
		updateItems();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result that carries a confirmation unlocks anything; every other
		// result code leaves the items untouched.
		if (resultCode == Activity.RESULT_OK) {
			PaymentConfirmation confirm = data
					.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
			if (confirm != null) {

				handleAfterBuy();
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// payment cancelled by the user: nothing to do
		} else if (resultCode == 2) {
			// invalid payment extras
			Toast.makeText(getApplicationContext(),
					"An invalid payment was submitted. Please see the docs.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Prefixes the message with Error: and shows it in the same dialog as alert.
	 */
	void complain(String message) {
		alert("Error: " + message);
	}

	/**
	 * Shows a modal message with one OK button; the null listener means the button simply
	 * dismisses the dialog.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadUI();
		
		// Re-read on each resume, so the button label and the onClick branch follow the stored
		// flag, which may change while another screen is in front.
		rated = sp.getBoolean("rated", false);
		if (!rated) {
			moreBtn.setText("Rate");
		} else {
			moreBtn.setText("More");
		}
		// An interstitial is requested from both networks each time this screen comes back to the
		// front.
		admediator.showInterstitial(false);
		adUnit.adToServe();
	}

	@Override
	public void onBackPressed() {
		// The back key shows an interstitial and does not call super.onBackPressed, so back does
		// not finish the activity from here.
		admediator.showInterstitial(true);
	    
	}

	@Override
	public void onClick(View v) {
		// Before the rated flag is set this opens the rating dialog; after that, the same button
		// shows interstitials.
		if (v.equals(moreBtn)) {
			if (!rated) {
				RateFragment rateFragment = new RateFragment();
			    rateFragment.show(getSupportFragmentManager(), "RateFragment");
			} else {
				adUnit.adToServe();
				admediator.showInterstitial(false);
			}
		}
		
	}
}
