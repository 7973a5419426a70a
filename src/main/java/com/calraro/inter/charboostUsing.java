/*
 * Receives Chartboost interstitial and rewarded-video events, each tagged with the ad location.
 * The failure callbacks also carry a CBImpressionError. AppActivity implements the interface and
 * places itself in globalValue._charUsing, where the tests swap in a recording proxy to see which
 * events arrive.
 */
package com.calraro.inter;

import com.chartboost.sdk.Model.CBError;

public interface charboostUsing {
	public void didDisplayInterstitial(String location);
	public void didCacheInterstitial(String location);
	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);
	public void didDismissInterstitial(String location);
	public void didCloseInterstitial(String location);
	public void didClickInterstitial(String location);
	public void didDisplayRewardedVideo(String location);
	public void didCacheRewardedVideo(String location);
	public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error);
	public void didDismissRewardedVideo(String location);
	public void didCloseRewardedVideo(String location);
	public void didClickRewardedVideo(String location);
	public void didCompleteRewardedVideo(String location, int reward);
	public void willDisplayVideo(String location);
}
