/* Stand-in for the Chartboost SDK: a cached location shows at once, any other fails to load; no ad stays on screen. */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	private static final Set<String> sCached = new HashSet<String>();
	private static ChartboostDelegate sDelegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {}
	public static void onCreate(Activity activity) {}
	public static void onStart(Activity activity) {}
	public static void onResume(Activity activity) {}
	public static void onPause(Activity activity) {}
	public static void onStop(Activity activity) {}
	public static void onDestroy(Activity activity) {}
	public static void setImpressionsUseActivities(boolean useActivities) {}

	public static void setDelegate(ChartboostDelegate delegate) {
		sDelegate = delegate;
	}

	public static void cacheInterstitial(String location) {
		sCached.add("interstitial:" + location);
	}

	public static void cacheRewardedVideo(String location) {
		sCached.add("video:" + location);
	}

	public static void showInterstitial(String location) {
		if (sCached.contains("interstitial:" + location)) sDelegate.didDisplayInterstitial(location);
		else sDelegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
	}

	public static void showRewardedVideo(String location) {
		if (sCached.contains("video:" + location)) sDelegate.didDisplayRewardedVideo(location);
		else sDelegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
	}

	/**
	 * Always false in this stub; the real SDK returns true when the back press closed an ad it was
	 * showing.
	 */
	public static boolean onBackPressed() {
		return false;
	}
}
