/*
 * Exposes static entry points that pass game UI actions to plugin singletons. Score submission and
 * the leaderboard go to googlePlugins, the no-ads button goes to inappPlugin, and interstitials go
 * to the charboost and vungle plugins. Rating and sharing read globalValue._context, so that
 * context must be assigned before either is called.
 */
package com.brinerex.inapp;

import android.app.Activity;
import android.content.Intent;

import com.calraro.plugins.charboostPlugins;
import com.calraro.plugins.googlePlugins;
import com.calraro.plugins.inappPlugin;
import com.calraro.plugins.vunglePlugins;
import com.calraro.rateapp.RateThisApp;
import com.calraro.user.globalValue;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Inapp {
	/**
	 * This field is static, so each new Inapp replaces the activity stored by any earlier
	 * instance.
	 */
	public static Cocos2dxActivity _activity;
	
	public Inapp(Cocos2dxActivity activity){
		_activity = activity;
	}
	public static native void callbackMoney(int typeCallback,int userCallback);

	// ==== inapp function
	// ====================================================================
	public static void purchase(int id) {

	}

	public static void buyItem(int item) {

	}

	public static void onFacebook() {

	}

	public static void onTwitter() {

	}

	public static void onRevive() {

	}

	public static void sendScore(int score) {
		googlePlugins.getInstance().submitScore(score);
	}

	public static void onInappClick() {

	}

	public static void onRateClick() {
		// Does nothing when no context is registered. Otherwise the dialog is posted to the UI
		// thread, because Android views must be built there.
		if (globalValue._context != null) {
			((Activity) globalValue._context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					RateThisApp.showRateDialog(globalValue._context);
				}
			});
		}
	}

	public static void onRestoreClick() {
	}

	public static void onNoAdsClick() {
		inappPlugin.getInstance().buyItemByType(1);
	}

	public static void onTopClick() {
		googlePlugins.getInstance().onShowLeaderboardsRequested();
	}
	public static void showChartboost(){
		charboostPlugins.getInstance().showInterstitial();
	}
	public static void showVungle(){
		vunglePlugins.getInstance().showVungle();
	}
	public static void onShareClick() {
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Come and play");
		i.putExtra(android.content.Intent.EXTRA_TEXT, "Having fun.....");
		// Uses _context without a null check and runs on the caller's thread. The chooser lets the
		// user pick the app that receives the shared text.
		globalValue._context.startActivity(Intent.createChooser(i, "Share via"));
	}
	

}
