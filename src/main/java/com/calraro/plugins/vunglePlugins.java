/*
 * Wraps the VunglePub singleton. addVungle initializes it once with KEY_VUNGLE_ID and registers a
 * listener that forwards every ad event to globalValue._vungUsing. onPause and onResume pass
 * lifecycle events on to the SDK. onDestroy clears the listeners and resets _loaded, so a later
 * addVungle initializes again.
 */
package com.calraro.plugins;

import android.util.Log;

import com.calraro.user.globalValue;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class vunglePlugins {

	/**
	 * Guards initialization in addVungle and is reset by onDestroy.
	 */
	private Boolean _loaded = false;
	private final EventListener vungleListener = new EventListener() {

		@Override
		public void onVideoView(boolean isCompletedView,
				int watchedMillis, int videoDurationMillis) {
			globalValue._vungUsing.onVideoView( isCompletedView,
					watchedMillis, videoDurationMillis);
		}

		@Override
		public void onAdStart() {
			globalValue._vungUsing.onAdStart();
		}

		@Override
		public void onAdEnd(boolean wasCallToActionClicked) {
			globalValue._vungUsing.onAdEnd(wasCallToActionClicked);
		}

		@Override
		public void onAdPlayableChanged(boolean isAdPlayable) {
			globalValue._vungUsing.onAdPlayableChanged(isAdPlayable);
		}
		
		@Override
		public void onAdUnavailable(String reason) {
			globalValue._vungUsing.onAdUnavailable(reason);
		}
		
	};
	
	public static vunglePlugins getInstance() {
		if (globalValue._vungle == null)
			globalValue._vungle = new vunglePlugins();
		
		return globalValue._vungle;	
	}
	
	public void addVungle() {
		if (!_loaded) {
			_loaded = true;
			VunglePub.getInstance().init(globalValue._context, globalValue.KEY_VUNGLE_ID);
			VunglePub.getInstance().setEventListeners(vungleListener);
		}
	}

	/**
	 * Unlike addVungle, these lifecycle calls are not guarded by _loaded.
	 */
	public void onPause() {
		VunglePub.getInstance().onPause();
	}
	
	public void onResume() {
		VunglePub.getInstance().onResume();
	}
	
	public void onDestroy() {
		VunglePub.getInstance().clearEventListeners();
		_loaded = false;
	}
	
    public void showVungle() {
    	// Returns silently when no ad is ready; onAdPlayableChanged reports changes in readiness.
    	if (VunglePub.getInstance().isAdPlayable()) {
    		Log.d("adplugins", "showVungle");
    		// These settings apply only to this playback: the ad is incentivized and plays with
    		// sound.
    		final AdConfig overrideConfig = new AdConfig();
            overrideConfig.setIncentivized(true);
            overrideConfig.setSoundEnabled(true);
            
            VunglePub.getInstance().playAd(overrideConfig);
    	}
    }
}
