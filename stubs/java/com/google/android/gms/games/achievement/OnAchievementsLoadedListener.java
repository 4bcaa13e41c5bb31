/* Stand-in for Google Play services, not rebuilt. */
package com.google.android.gms.games.achievement;

public interface OnAchievementsLoadedListener {

	void onAchievementsLoaded(int statusCode, AchievementBuffer buffer);
}
