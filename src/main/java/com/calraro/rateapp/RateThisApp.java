package com.calraro.rateapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class RateThisApp {

	/** Asks the player to rate the game; "Rate now" opens its page in the store, "Later" closes. */
	public static void showRateDialog(final Context context) {
		// context must be an Activity; a dialog cannot show from an application context.
		new AlertDialog.Builder(context)
			.setTitle("Rate this app")
			.setMessage("If you enjoy playing, please take a moment to rate it. Thanks for your support!")
			.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// A market: link needs a store app; with none installed, startActivity throws
					// ActivityNotFoundException.
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
				}
			})
			.setNegativeButton("Later", null)
			.show();
	}
}
