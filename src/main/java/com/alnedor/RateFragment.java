/*
 * Builds the rate-the-app dialog. Rate stores "rated" = true in MY_PREFS and then opens the store
 * page for this app's own package name. "No, thanks" only dismisses the dialog.
 */
package com.alnedor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
						// commit() writes the flag synchronously, so it is saved before the store
						// opens. The cast that follows means the fragment works only inside
						// MainActivity.
						getActivity().getSharedPreferences("MY_PREFS", Context.MODE_PRIVATE).edit()
								.putBoolean("rated", true).commit();
						((MainActivity) getActivity()).openGooglePlayApp(getActivity().getPackageName());
					}
				}).setNegativeButton("No, thanks", null).create();
	}
}
