/*
 * Walks the decor view depth-first and prints each TextView's text in child order; the PNG capture
 * is added only when NATIVE mode is set.
 */
package com.alnedor;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the app as Android does and prints its screen; with NATIVE graphics it also saves target/screen.png.
// Run: mvn -q test -Dtest=Start [-Drobolectric.graphicsMode=NATIVE]
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		View screen = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
		print(screen);
		if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
			// Width and height come from the decor view after layout. FileOutputStream throws if
			// the target folder does not exist.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new android.graphics.Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				// PNG is lossless, so the quality value 100 is ignored.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	/**
	 * Views that are neither a TextView nor a ViewGroup, such as image views, print nothing.
	 * Buttons are TextViews, so their labels are printed too.
	 */
	static void print(View view) {
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
