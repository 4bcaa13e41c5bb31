/* Stand-in for Google Play services, not rebuilt: hears the achievements a load hands back. */
package com.google.android.gms.games.achievement;

public interface OnAchievementsLoadedListener {

	void onAchievementsLoaded(int statusCode, AchievementBuffer buffer);
}
