package io.presage.utils;

import android.content.res.Resources;

// Stand-in for the Presage SDK's screen helper: pixels for a size in dp
public class g {

	public static int a(int dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}
}
