/*
 * Checks the Play Games calls the engine makes. Sign-in and sign-out flip the login states, scores
 * and unlocks are logged under the Games tag, and the leaderboard and achievement screens start
 * their activities.
 */
package com.talrilin.zombiebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PlayGamesTest extends GameTestBase {
	/**
	 * True if any log line under the Games tag equals msg exactly.
	 */
	private static boolean logged(String msg) {
		return ShadowLog.getLogsForTag("Games").stream().anyMatch(item -> item.msg.equals(msg));
	}

	@Test
	public void signInReportsStateScoresAchievementsScreensAndSignOut() {
		assertFalse(Natives.getGooglePlusLoginState());
		Natives.setGooglePlusLogin();
		assertTrue(Natives.getGooglePlusLoginState());
		assertTrue(Natives.getClientConnectState());
		assertTrue(Natives.getGplusLoginState());

		Natives.callSendScore(1200);
		assertTrue(logged("submitScore YOUR_LEADERBOARD_ID 1200"));
		Natives.callUnlockSchievement(0);
		// Achievement numbers count from 0 while the ids count from 1: 0 unlocks ID_1 and 31
		// unlocks ID_32.
		Natives.callUnlockSchievement(31);
		assertTrue(logged("unlock YOUR_ACHIEVEMENT_ID_1"));
		assertTrue(logged("unlock YOUR_ACHIEVEMENT_ID_32"));

		Natives.callLeadBoard();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(activity).getNextStartedActivity().getAction());
		Natives.callAchievement();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());

		Natives.setGooglePlusLogout();
		assertFalse(Natives.getGooglePlusLoginState());
		assertFalse(Natives.getClientConnectState());
	}
}
