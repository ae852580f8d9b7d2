/*
 * Robolectric tests that drive MainActivity through its list of rows. The helpers read each row's
 * label, click a row and capture the intent it starts, and read the drawable a row's background
 * came from. They can also run a purchase: answer the PayPal request, then build a fresh activity
 * so that only stored state carries over. Ads shown are counted as entries logged under the tag
 * "Test List: ".
 */
package com.alnedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.style.ImageSpan;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Collects the labels of the container's children in screen order; row() relies on this order
	 * to map a label back to its child index.
	 */
	private List<String> texts() {
		List<String> texts = new ArrayList<String>();
		ViewGroup container = activity.findViewById(R.id.container);
		for (int i = 0; i < container.getChildCount(); i++) {
			texts.add(text(container.getChildAt(i)));
		}
		return texts;
	}

	/**
	 * A child is either a TextView itself or a row layout whose label sits in voice_app_txt.
	 */
	private static String text(View view) {
		return String.valueOf(((TextView) (view instanceof TextView ? view
				: view.findViewById(R.id.voice_app_txt))).getText());
	}

	/**
	 * Duplicate labels resolve to the first row. An unknown label gives index -1, getChildAt
	 * returns null, and the caller's performClick fails with a NullPointerException.
	 */
	private View row(String text) {
		ViewGroup container = activity.findViewById(R.id.container);
		return container.getChildAt(texts().indexOf(text));
	}

	/**
	 * Returns the intent the click started, or null if the click started no activity.
	 */
	private Intent click(String text) {
		row(text).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Gives the resource id the row's background drawable was created from, such as blue_btn for
	 * playable rows and gray_btn for locked ones.
	 */
	private int background(String text) {
		return shadowOf(row(text).getBackground()).getCreatedFromResId();
	}

	/**
	 * Checks that the click asks for PaymentActivity for a result, then feeds back resultCode
	 * together with a confirmation extra. The new MainActivity built afterwards means any later
	 * assertion sees only what the activity persisted. The old controller still points at the
	 * first activity.
	 */
	private Intent buy(String text, int resultCode) {
		row(text).performClick();
		Intent payment = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
		shadowOf(activity).receiveResult(payment, resultCode, new Intent()
				.putExtra("com.paypal.android.sdk.paymentConfirmation", new PaymentConfirmation()));
		activity = Robolectric.setupActivity(MainActivity.class);
		return payment;
	}

	/**
	 * Fixes the row order: the videos, then the bundle, nutrition and the store links. Flat Belly
	 * is free and blue, Advanced Abs is priced and grey, and the button reads "Rate" until the app
	 * is rated.
	 */
	@Test
	public void startListsVideosFreeBlueAndPricedGreyThenFixedButtons() {
		assertEquals(Arrays.asList("Abs Warm Up", "Beginner Abs", "Flat Belly", "Advanced Abs",
				"Six Pack Challenge", "All Locked Videos", "Nutrition Tips", "Get PRO, No Ads",
				"Get Bikini Butt", "Fat Burning", "Gym Workout Programs", "Women's Home Fitness"), texts());
		assertEquals(R.drawable.blue_btn, background("Flat Belly"));
		assertEquals(R.drawable.gray_btn, background("Advanced Abs"));
		assertEquals("Rate", ((Button) activity.findViewById(R.id.moreBtn)).getText().toString());
	}

	@Test
	public void freeVideoPlaysInYoutubeActivity() {
		Intent intent = click("Beginner Abs");
		assertEquals("Beginner Abs", intent.getStringExtra("videoTitle"));
		// The started intent is replayed into a real YoutubeActivity. The WebView is the only
		// child of the content frame, and its URL is a search built from the lower-cased title.
		YoutubeActivity youtube = Robolectric.buildActivity(YoutubeActivity.class, intent).setup().get();
		assertEquals("Beginner Abs", youtube.getTitle().toString());
		WebView webView = (WebView) ((ViewGroup) youtube.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://www.youtube.com/results?search_query=beginner+abs+workout",
				shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void nutritionTipsShowTextAndImageAndBackLeaves() {
		// The intent from the Nutrition Tips row is replayed into NutritionActivity; its text is
		// checked as Spanned so that the single embedded image can be counted.
		NutritionActivity nutrition = Robolectric.buildActivity(NutritionActivity.class,
				click("Nutrition Tips")).setup().get();
		Spanned tips = (Spanned) ((TextView) nutrition.findViewById(R.id.nutrition_content)).getText();
		assertTrue(tips.toString().contains("Drink water."));
		assertEquals(1, tips.getSpans(0, tips.length(), ImageSpan.class).length);
		nutrition.findViewById(R.id.backBtn).performClick();
		assertTrue(nutrition.isFinishing());
	}

	@Test
	public void storeLinksOpenTheirPages() {
		// Some rows open the store with a market: URI, while Gym Workout Programs and Women's Home
		// Fitness use http Play page URLs.
		assertEquals("market://details?id=com.paidbikiniabs", click("Get PRO, No Ads").getDataString());
		assertEquals("market://details?id=com.bikinibutt", click("Get Bikini Butt").getDataString());
		assertEquals("market://details?id=com.fatburning", click("Fat Burning").getDataString());
		assertEquals("http://play.google.com/store/apps/details?id=com.bodyyouwant",
				click("Gym Workout Programs").getDataString());
		assertEquals("http://play.google.com/store/apps/details?id=com.homefitness",
				click("Women's Home Fitness").getDataString());
	}

	/**
	 * Idling the main looper lets the fragment transaction commit before the lookup. Null means no
	 * RateFragment was added, which is what happens once the app has been rated.
	 */
	private AlertDialog rateDialog() {
		activity.findViewById(R.id.moreBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("RateFragment");
		return fragment == null ? null : (AlertDialog) fragment.getDialog();
	}

	/**
	 * Declining keeps "Rate", and accepting opens the store for com.alnedor. After a pause and
	 * resume the button reads "More"; pressing it then logs exactly one ad and shows no dialog.
	 */
	@Test
	public void ratingOpensStorePageThenMoreAsksForAds() {
		rateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().resume();
		assertEquals("Rate", ((Button) activity.findViewById(R.id.moreBtn)).getText().toString());

		rateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.alnedor", shadowOf(activity).getNextStartedActivity().getDataString());
		controller.pause().resume();
		assertEquals("More", ((Button) activity.findViewById(R.id.moreBtn)).getText().toString());
		int ads = ShadowLog.getLogsForTag("Test List: ").size();
		assertNull(rateDialog());
		assertEquals(ads + 1, ShadowLog.getLogsForTag("Test List: ").size());
	}

	@Test
	public void backShowsAnAdThenLeaves() {
		// The ad count is taken before the press, so the test checks that the back press adds
		// exactly one "Test List: " entry.
		int ads = ShadowLog.getLogsForTag("Test List: ").size();
		activity.onBackPressed();
		assertEquals(ads + 1, ShadowLog.getLogsForTag("Test List: ").size());
		assertTrue(activity.isFinishing());
	}

	/**
	 * Buying one video unlocks only that video: Six Pack Challenge stays grey, and Advanced Abs
	 * now starts YoutubeActivity instead of the payment screen.
	 */
	@Test
	public void paidVideoUnlocksAndStaysUnlocked() {
		buy("Advanced Abs", Activity.RESULT_OK);
		assertEquals(R.drawable.blue_btn, background("Advanced Abs"));
		assertEquals(R.drawable.gray_btn, background("Six Pack Challenge"));
		assertEquals(YoutubeActivity.class.getName(), click("Advanced Abs").getComponent().getClassName());
	}

	/**
	 * After the bundle is bought, its row disappears and every priced video turns blue.
	 */
	@Test
	public void paidBundleUnlocksEachVideoAndHides() {
		buy("All Locked Videos", Activity.RESULT_OK);
		assertFalse(texts().contains("All Locked Videos"));
		assertEquals(R.drawable.blue_btn, background("Advanced Abs"));
		assertEquals(R.drawable.blue_btn, background("Six Pack Challenge"));

		// Writes a stored list straight into the "com.alnedor" preferences under "key". On
		// restart, the entry with display false is left out, so "A" becomes the first row.
		activity.getSharedPreferences("com.alnedor", 0).edit().putString("key", "[{\"id\":\"all\","
				+ "\"title\":\"All\",\"display\":false},{\"id\":\"a\",\"title\":\"A\",\"display\":true}]").commit();
		activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals("A", texts().get(0));
	}

	/**
	 * A cancelled payment changes nothing silently. An unknown result code, 2 here, also leaves
	 * the row locked but shows the invalid-payment toast.
	 */
	@Test
	public void cancelledOrInvalidPaymentChangesNothing() {
		buy("Advanced Abs", Activity.RESULT_CANCELED);
		assertEquals(R.drawable.gray_btn, background("Advanced Abs"));
		buy("Advanced Abs", 2);
		assertEquals(R.drawable.gray_btn, background("Advanced Abs"));
		assertEquals("An invalid payment was submitted. Please see the docs.", ShadowToast.getTextOfLatestToast());
	}
}
