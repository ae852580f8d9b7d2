package com.alnedor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class RateFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setMessage("Enjoying the workouts? Please rate the app.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getActivity().getSharedPreferences("MY_PREFS", 0).edit()
								.putBoolean("rated", true).commit();
						String packageName = getActivity().getPackageName();
						try {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + packageName)));
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
						}
					}
				}).setNegativeButton("No, thanks", null).create();
	}
}
