/* Stand-in for Google Play services, not rebuilt: unlocked achievements are kept in memory. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GamesClient extends GooglePlayServicesClient {

	public static final String EXTRA_INVITATION = "invitation";

	private static final Set<String> unlockedAchievements = new LinkedHashSet<>();

	public GamesClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		super(callbacks, failedListener);
	}

	public void unlockAchievement(String id) {
		unlockedAchievements.add(id);
	}

	/**
	 * Answers synchronously with only the unlocked achievements, from a set shared by all clients;
	 * the real client loads every achievement asynchronously.
	 */
	public void loadAchievements(OnAchievementsLoadedListener listener, boolean forceReload) {
		List<Achievement> achievements = new ArrayList<>();
		for (String id : unlockedAchievements) {
			achievements.add(new Achievement(id, Achievement.STATE_UNLOCKED));
		}
		listener.onAchievementsLoaded(0, new AchievementBuffer(achievements));
	}

	public Intent getAchievementsIntent() {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}
}
