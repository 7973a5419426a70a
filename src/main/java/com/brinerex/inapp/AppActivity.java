/*
 * Hosts the Cocos2d-x game and connects it to Play Games leaderboards, Play Store billing, an
 * AdMob banner, Chartboost and Vungle. onCreate first places the activity in globalValue's
 * receiver fields, which the tests also overwrite to capture calls. It then registers the single
 * product, type 1, and starts each plugin. Lifecycle, back-key and activity-result events are
 * passed on to the plugins, and the Google client is connected in onStart and disconnected in
 * onStop. A successful type-1 purchase stores the no_ads flag that onCreate reads, so the banner
 * stays hidden on later launches as well.
 */
package com.brinerex.inapp;

import android.content.Intent;
import android.os.Bundle;

import com.calraro.inter.charboostUsing;
import com.calraro.inter.googleUsing;
import com.calraro.inter.inappUsing;
import com.calraro.inter.vungleUsing;
import com.calraro.plugins.admobPlugin;
import com.calraro.plugins.charboostPlugins;
import com.calraro.plugins.inappPlugin;
import com.calraro.plugins.vunglePlugins;
import com.calraro.struct.inappStruct;
import com.calraro.user.globalValue;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity implements inappUsing, googleUsing, charboostUsing, vungleUsing {

	/**
	 * Key in the activity's private preferences; a false or absent value means the banner is
	 * shown.
	 */
	private static final String PREF_NO_ADS = "no_ads";
	/**
	 * Every Games call below checks isConnected first; the client connects in onStart and
	 * disconnects in onStop.
	 */
	private GoogleApiClient _googleApiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalValue._context = this;
		globalValue._inappUsing = this;
		globalValue._services = this;
		globalValue._charUsing = this;
		globalValue._vungUsing = this;
		new Inapp(this);

		// onResult treats type 1 as the product that removes ads.
		globalValue.inapp_lstObject.add(new inappStruct(1, "com.brinerex.inapp.noads"));
		inappPlugin.getInstance().addInapp();

		admobPlugin.getInstance().setView(mFrameLayout);
		admobPlugin.getInstance().setAdId(globalValue.KEY_ADMOB_ID);
		admobPlugin.getInstance().addAdmob();
		// On a first launch the default false is read, so this calls setAdmobShow(true); after a
		// purchase has stored true, it calls setAdmobShow(false).
		admobPlugin.getInstance().setAdmobShow(!getPreferences(MODE_PRIVATE).getBoolean(PREF_NO_ADS, false));

		charboostPlugins.getInstance().addCharboost();
		vunglePlugins.getInstance().addVungle();
		_googleApiClient = new GoogleApiClient.Builder(this).addApi(Games.API).build();
	}

	@Override
	protected void onStart() {
		super.onStart();
		charboostPlugins.getInstance().onStart();
		_googleApiClient.connect();
	}

	@Override
	protected void onResume() {
		super.onResume();
		charboostPlugins.getInstance().onResume();
		vunglePlugins.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		charboostPlugins.getInstance().onPause();
		vunglePlugins.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		charboostPlugins.getInstance().onStop();
		_googleApiClient.disconnect();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		charboostPlugins.getInstance().onDestroy();
		vunglePlugins.getInstance().onDestroy();
		inappPlugin.getInstance().onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Chartboost gets the back key first; only when it returns false does the activity handle
		// the key itself, which can finish it.
		if (!charboostPlugins.getInstance().onBackPressed())
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing plugin is offered each result first, and the superclass gets only the
		// results the plugin does not claim.
		if (!inappPlugin.getInstance().onActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	// ==== google play games
	public void submitScore(int pScore) {
		// A score sent while the client is disconnected is dropped, not queued.
		if (_googleApiClient.isConnected())
			Games.Leaderboards.submitScore(_googleApiClient, globalValue.KEY_LEADERBOARD, pScore);
	}

	public void onShowLeaderboardsRequested() {
		// When the client is not connected, a tap only starts connecting, and the board opens on a
		// later tap.
		if (_googleApiClient.isConnected())
			startActivity(Games.Leaderboards.getLeaderboardIntent(_googleApiClient, globalValue.KEY_LEADERBOARD));
		else
			_googleApiClient.connect();
	}

	// ==== in-app billing and admob
	public void onResult(boolean isSuccess, int type) {
		// A failure changes nothing: it neither sets the flag nor reaches Inapp.callbackMoney.
		if (!isSuccess) return;
		if (type == 1) {
			getPreferences(MODE_PRIVATE).edit().putBoolean(PREF_NO_ADS, true).apply();
			admobPlugin.getInstance().setAdmobShow(false);
		}
		// Every successful type, not only type 1, is passed on with a second argument of 1.
		Inapp.callbackMoney(type, 1);
	}

	public void admobClicked() {
	}

	// ==== chartboost
	public void didDisplayInterstitial(String location) {
	}

	public void didCacheInterstitial(String location) {
	}

	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
	}

	public void didDismissInterstitial(String location) {
	}

	public void didCloseInterstitial(String location) {
	}

	public void didClickInterstitial(String location) {
	}

	public void didDisplayRewardedVideo(String location) {
	}

	public void didCacheRewardedVideo(String location) {
	}

	public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
	}

	public void didDismissRewardedVideo(String location) {
	}

	public void didCloseRewardedVideo(String location) {
	}

	public void didClickRewardedVideo(String location) {
	}

	public void didCompleteRewardedVideo(String location, int reward) {
	}

	public void willDisplayVideo(String location) {
	}

	// ==== vungle
	public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
	}

	public void onAdStart() {
	}

	public void onAdEnd(boolean wasCallToActionClicked) {
	}

	public void onAdPlayableChanged(boolean isAdPlayable) {
	}

	public void onAdUnavailable(String reason) {
	}
}
