/*
 * Application subclass whose startup adds nothing to the framework default; it only declares
 * string constants.
 */
package com.alnedor;

import android.app.Application;

public class App extends Application {
	private static final String BIKINI_ABS_KEY = "YOUR_KIIP_APP_KEY";
	private static final String BIKINI_ABS_SECRET = "YOUR_KIIP_APP_SECRET";
	public static final String TAG = "kiip";

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
