/*
 * Single shared wrapper kept in globalValue._gameservices that forwards score submission and
 * leaderboard requests to globalValue._services.
 */
package com.calraro.plugins;

import com.calraro.user.globalValue;

public class googlePlugins{
	
	
	public static googlePlugins getInstance() {
		if (globalValue._gameservices == null)
			globalValue._gameservices = new googlePlugins(); 
		
		return globalValue._gameservices;	
	}
	
	public void submitScore(int pScore) {
		globalValue._services.submitScore(pScore);
	}
	
	public void onShowLeaderboardsRequested() {
		globalValue._services.onShowLeaderboardsRequested();
	}
}
