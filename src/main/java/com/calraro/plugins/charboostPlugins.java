package com.calraro.plugins;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.calraro.user.globalValue;

/**
 * Lazily created singleton. _loaded gates the lifecycle forwarding, so the SDK only gets those
 * calls after addCharboost has started it.
 */
public class charboostPlugins {

	private Boolean _loaded = false;
	/**
	 * Every callback is passed unchanged to globalValue._charUsing.
	 */
	private ChartboostDelegate delegate = new ChartboostDelegate() {

		// Called after an interstitial has been displayed on the screen.
		public void didDisplayInterstitial(String location) {
			globalValue._charUsing.didDisplayInterstitial(location);
		}

		// Called after an interstitial has been loaded from the Chartboost API
				// servers and cached locally.
		public void didCacheInterstitial(String location) {
			globalValue._charUsing.didCacheInterstitial(location);
		}

		// Called after an interstitial has attempted to load from the Chartboost API
				// servers but failed.
		public void didFailToLoadInterstitial(String location,
				CBError.CBImpressionError error) {
			globalValue._charUsing.didFailToLoadInterstitial(location, error);
		}

		// Called after an interstitial has been dismissed.
		public void didDismissInterstitial(String location) {
			globalValue._charUsing.didDismissInterstitial(location);
		}

		// Called after an interstitial has been closed.
		public void didCloseInterstitial(String location) {
			globalValue._charUsing.didCloseInterstitial(location);
		}

		// Called after an interstitial has been clicked.
		public void didClickInterstitial(String location) {
			globalValue._charUsing.didClickInterstitial(location);
		}

		// Called after a rewarded video has been displayed on the screen.
		public void didDisplayRewardedVideo(String location) {
			globalValue._charUsing.didDisplayRewardedVideo(location);
		}

		// Called after a rewarded video has been loaded from the Chartboost API
				// servers and cached locally.
		public void didCacheRewardedVideo(String location) {
			globalValue._charUsing.didCacheRewardedVideo(location);
		}

		// Called after a rewarded video has attempted to load from the Chartboost API
				// servers but failed.
		public void didFailToLoadRewardedVideo(String location,
				CBError.CBImpressionError error) {
			globalValue._charUsing.didFailToLoadRewardedVideo(location, error);
		}

		// Called after a rewarded video has been dismissed.
		public void didDismissRewardedVideo(String location) {
			globalValue._charUsing.didDismissRewardedVideo(location);
		}

		// Called after a rewarded video has been closed.
		public void didCloseRewardedVideo(String location) {
			globalValue._charUsing.didCloseRewardedVideo(location);
		}

		// Called after a rewarded video has been clicked.
		public void didClickRewardedVideo(String location) {
			globalValue._charUsing.didClickRewardedVideo(location);
		}

		// Called after a rewarded video has been viewed completely and user is eligible for reward.
		public void didCompleteRewardedVideo(String location, int reward) {
			globalValue._charUsing.didCompleteRewardedVideo(location, reward);
		}

		// Called after a video has started playing
		public void willDisplayVideo(String location) {
			globalValue._charUsing.willDisplayVideo(location);
		}

	};
	
	public static charboostPlugins getInstance() {
		if (globalValue._charboost == null)
			globalValue._charboost = new charboostPlugins();
		
		return globalValue._charboost;	
	}
	
	/**
	 * Repeated calls do nothing until onDestroy clears _loaded. The SDK is started with the app id
	 * and signature before onCreate and before any caching.
	 */
	public void addCharboost() {
		if (!_loaded) {
			_loaded = true;
			Chartboost.startWithAppId((Activity) globalValue._context, globalValue.KEY_CHARBOOST_ID, globalValue.KEY_CHARBOOST_SIGN);
			/*
		     * You are required to call these methods in order for impression 
		     * counting and tracking to work properly.
		     */
		    Chartboost.onCreate((Activity) globalValue._context);

		    /*
		     * With Activity tracking, impression counting can be handled automatically
		     * in the onStart and onStop life - cycle callbacks; 
		     * you do not need to make calls to onStart and onStop manually.
		     */
		    Chartboost.setImpressionsUseActivities(true);

		    /*
		     * Cache interstitial before display it.
		     * Pass location(s) you want to pre - fetch
		     */
			Chartboost.cacheInterstitial("Leaderboard");
			// These location names must match the ones used in showInterstitial and
			// showRewardedVideo, or the pre-cached ad is not the one shown.
			Chartboost.cacheRewardedVideo("Game Over");

		    /*
		     * Set the ChartboostDelegate to recieve Chartboost callbacks.
		     * Remember to override the delegate methods so you can react to them.
		     */
		    Chartboost.setDelegate(delegate);
		}
	}
	
	/**
	 * Not gated by _loaded. Uses the location that addCharboost pre-caches.
	 */
	public void showInterstitial() {
		Chartboost.showInterstitial("Leaderboard");
	}
		
	public void showRewardedVideo() {
		Chartboost.showRewardedVideo("Game Over");
	}
	
	public void onStart() {
		// Without braces, the if guards only the single SDK call below the comment.
		if (_loaded)
		/*
	     * With Activity tracking, impression counting can be handled automatically
	     * in the onStart and onStop life - cycle callbacks; 
	     * you do not need to make calls to onStart and onStop manually.
	     */
	    Chartboost.onStart((Activity) globalValue._context);
	}
	
	public void onResume() {
		if (_loaded)
		/*
	     * You are required to call these methods in order for impression 
	     * counting and tracking to work properly.
	     */
	    Chartboost.onResume((Activity) globalValue._context);
	}
	
	public void onPause() {
		if (_loaded)
		/*
	     * You are required to call these methods in order for impression 
	     * counting and tracking to work properly.
	     */
	    Chartboost.onPause((Activity) globalValue._context);
	}
	
	public void onStop() {
		if (_loaded)
		/*
	     * With Activity tracking, impression counting can be handled automatically
	     * in the onStart and onStop life - cycle callbacks; 
	     * you do not need to make calls to onStart and onStop manually.
	     */
	    Chartboost.onStop((Activity) globalValue._context);
	}
	
	public void onDestroy() {
		if (_loaded)
		/*
	     * You are required to call these methods in order for impression 
	     * counting and tracking to work properly.
	     */
	    Chartboost.onDestroy((Activity) globalValue._context);
		// Only the SDK call above is guarded. This reset always runs, so a later addCharboost
		// starts the SDK again.
		_loaded = false;
	}
	
	/**
	 * Returns false when the SDK was never started, so the caller handles the back press itself.
	 * Otherwise it returns the SDK's answer.
	 */
	public Boolean onBackPressed() {
		if (!_loaded) {
			return false;
		} else {
			/*
		     * You are required to call these methods in order for impression 
		     * counting and tracking to work properly.
		     */
			return Chartboost.onBackPressed();
		}	
	}
}
