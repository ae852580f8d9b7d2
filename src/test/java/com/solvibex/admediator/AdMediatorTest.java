/*
 * Tests AdMediator's choice of network through the package-private Properties overload with
 * package name "app", so no asset file is read. lastAdShown returns the newest message logged
 * under "Test List: ", or null when there is none.
 */
package com.solvibex.admediator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.StringReader;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdMediatorTest {

	/**
	 * Both mediators in a test share this one activity, so after any showInterstitial(true)
	 * isFinishing stays true.
	 */
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	private AdMediator mediator(String ids) throws Exception {
		Properties properties = new Properties();
		properties.load(new StringReader(ids));
		AdMediator mediator = new AdMediator();
		mediator.initAdNetworks(properties, "app", activity, true);
		return mediator;
	}

	private static String lastAdShown() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Test List: ");
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void showsTheFirstNetworkWithAnAd() throws Exception {
		// With both ids set, MobileCore is checked first and wins. Passing false leaves the
		// activity running after the ad closes.
		mediator("app.mobilecore=hash\napp.vungle=id").showInterstitial(false);
		assertEquals("MC showOfferWall", lastAdShown());
		assertFalse(activity.isFinishing());
		mediator("app.vungle=id").showInterstitial(true);
		assertEquals("Vungle showInterstitial", lastAdShown());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withNoAdOnlyLeavingFinishes() throws Exception {
		// The key "other.app.vungle" does not match "app.vungle", so neither network is set up and
		// every call falls through to the no-ad branch.
		AdMediator mediator = mediator("other.app.vungle=id");
		mediator.showInterstitial(false);
		assertFalse(activity.isFinishing());
		mediator.showInterstitial(true);
		// Nothing was logged under "Test List: " during this test, which confirms that no network
		// was asked to show an ad.
		assertEquals(null, lastAdShown());
		assertTrue(activity.isFinishing());
	}
}
