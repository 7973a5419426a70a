/*
 * Lets game code submit a score and open the leaderboard; AppActivity implements both methods.
 */
package com.calraro.inter;

public interface googleUsing {
	public void submitScore(int pScore);
	public void onShowLeaderboardsRequested();
}
