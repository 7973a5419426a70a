/* Stand-in for AdMob's banner view: a load always fills it, a click opens the ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdListener mAdListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void loadAd(AdRequest request) {
		// Always loads at once; AdMob loads asynchronously.
		mAdListener.onAdLoaded();
	}

	@Override
	public boolean performClick() {
		super.performClick();
		mAdListener.onAdOpened();
		return true;
	}
}
