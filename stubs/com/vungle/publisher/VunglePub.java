/* Stand-in for the Vungle SDK: an ad is playable once initialised, and playing reports its start and end. */
package com.vungle.publisher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
	private static final VunglePub sInstance = new VunglePub();
	private final List<EventListener> mListeners = new ArrayList<EventListener>();
	private boolean mInitialized;

	public static VunglePub getInstance() {
		return sInstance;
	}

	public void init(Context context, String appId) {
		mInitialized = true;
	}

	public void setEventListeners(EventListener... listeners) {
		mListeners.clear();
		mListeners.addAll(Arrays.asList(listeners));
	}

	public void clearEventListeners() {
		mListeners.clear();
	}

	public void onPause() {}
	public void onResume() {}

	public boolean isAdPlayable() {
		return mInitialized;
	}

	/**
	 * Ignores config and calls onAdStart then onAdEnd(false) at once, unlike Vungle, which first
	 * plays a video.
	 */
	public void playAd(AdConfig config) {
		for (EventListener listener : mListeners) listener.onAdStart();
		for (EventListener listener : mListeners) listener.onAdEnd(false);
	}
}
