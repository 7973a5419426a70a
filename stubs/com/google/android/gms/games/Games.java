/* Stand-in for Google Play Games: leaderboards keep each id's best score, and their screen is an intent carrying it. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Games {
	public static final Api API = new Api();

	public static class Leaderboards {
		/**
		 * Scores stay in memory, not on Play Games servers.
		 */
		private static final Map<String, Long> sBest = new HashMap<String, Long>();

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = sBest.get(leaderboardId);
			if (best == null || score > best) sBest.put(leaderboardId, score);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			Long best = sBest.get(leaderboardId);
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS")
					.putExtra("leaderboardId", leaderboardId).putExtra("score", best == null ? 0L : best);
		}
	}
}
