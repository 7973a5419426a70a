/*
 * Receives Vungle video events: start, end, view progress in milliseconds, and changes in
 * availability.
 */
package com.calraro.inter;

public interface vungleUsing {
	public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
	public void onAdStart();
	public void onAdEnd(boolean wasCallToActionClicked);
	public void onAdPlayableChanged(boolean isAdPlayable);
	public void onAdUnavailable(String reason);
}
