/*
 * Shows a scrollable text view rendered from the nutritiontips.html asset, with a back button that
 * behaves like the system back key. The activity also serves as the ImageGetter that Html.fromHtml
 * calls for each img tag, turning its source name into a drawable.
 */
package com.alnedor;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Html.ImageGetter;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.io.StringWriter;

import org.apache.commons.io.IOUtils;

public class NutritionActivity extends Activity implements ImageGetter,
		OnClickListener {

	private TextView nutritionContent;
	private TextView titleHeader;
	private ImageButton backBtn;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nutrition);
		nutritionContent = (TextView) findViewById(R.id.nutrition_content);
		backBtn = (ImageButton) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(this);
		// An unbounded line count together with ScrollingMovementMethod lets the TextView itself
		// scroll through the whole document.
		nutritionContent.setMaxLines(Integer.MAX_VALUE);
		nutritionContent.setMovementMethod(new ScrollingMovementMethod());

		try {
			InputStream stream = getResources().getAssets().open(
					"nutritiontips.html");
			// IOUtils.copy from a stream to a writer decodes the bytes with the platform default
			// charset.
			StringWriter writer = new StringWriter();
			IOUtils.copy(stream, writer);
			stream.close();
			String html = writer.toString();

			// Passing this as the image getter makes fromHtml call getDrawable for each image; the
			// null tag handler leaves unknown tags to the default handling.
			Spanned sp = Html.fromHtml(html, this, null);
			nutritionContent.setText(sp);
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Wraps the resource in a level-list drawable at level 0 and sizes it to its intrinsic width
	 * and height, because Html image spans need bounds set before they take up space.
	 */
	public Drawable getDrawable(String source) {
		int id = 0;
		// map the image path (source) to a drawable
		if (source.equals("food.png")) {
			id = R.drawable.food;
		}
		// Drawables can have multiple levels - HTML only uses level 0
		LevelListDrawable d = new LevelListDrawable();
		Drawable empty = getResources().getDrawable(id);
		d.addLevel(0, 0, empty);
		d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());

		return d;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(backBtn)) {
			onBackPressed();
		}

	}
}
