/* Stand-in for Vungle's ad event listener. */
package com.vungle.publisher;

public interface EventListener {
	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
	void onAdStart();
	void onAdEnd(boolean wasCallToActionClicked);
	void onAdPlayableChanged(boolean isAdPlayable);
	void onAdUnavailable(String reason);
}
