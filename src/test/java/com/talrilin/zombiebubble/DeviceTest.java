/*
 * Checks what Natives reports about the device and how the game ends. The nation code follows the
 * current locale and the date parts match the calendar. Links and store updates start activities,
 * installed packages are looked up, a listed cheat app brings up a notice whose button finishes
 * the activity, and OnDestroyApp finishes it as well.
 */
package com.talrilin.zombiebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Locale;

public class DeviceTest extends GameTestBase {
	/**
	 * Copies the current configuration, swaps in the locale and applies it to the activity's
	 * resources, so OnGetNation reads the new locale.
	 */
	private int nation(Locale locale) {
		Resources res = activity.getResources();
		Configuration config = new Configuration(res.getConfiguration());
		config.locale = locale;
		res.updateConfiguration(config, res.getDisplayMetrics());
		return Natives.OnGetNation();
	}

	@Test
	public void nationFollowsTheLocale() {
		// Korea maps to 0, Japan to 2 and the US to 1.
		assertEquals(0, nation(Locale.KOREA));
		assertEquals(2, nation(Locale.JAPAN));
		assertEquals(1, nation(Locale.US));
	}

	@Test
	public void datePartsAreTodays() {
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR), Natives.OnGetSystemYear());
		// Calendar months count from 0, so the game's month is one more: January is 1.
		assertEquals(now.get(Calendar.MONTH) + 1, Natives.OnGetSystemMonth());
		assertEquals(now.get(Calendar.DATE), Natives.OnGetSystemDay());
		assertEquals(now.get(Calendar.DAY_OF_WEEK), Natives.OnGetSystemDayofWeek());
	}

	@Test
	public void linksOpenAViewIntent() {
		Natives.jumpToURL("http://127.0.0.1/zombie");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/zombie", view.getDataString());
		// The store update link is started with its own action rather than a plain VIEW.
		Natives.jumpToOzstoreUpdate("ozstore://update");
		assertEquals("ozstore.external.linked", shadowOf(activity).getNextStartedActivity().getAction());
	}

	/**
	 * Registers a package with the shadow package manager, so install checks and the cheat scan
	 * can find it.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void noCheatAppShowsNothingAndInstalledChecksAnswer() {
		activity.cheatAppDetect();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(Natives.checkInstallPackage("com.example.none"));
		assertFalse(Natives.getInstallApp(0));
		// Slot 0 of getInstallApp answers true once its package is installed, while slot 1 stays
		// false.
		install("com.livezen.mathcube.google.free");
		assertTrue(Natives.getInstallApp(0));
		// Only the longer package name is installed, yet checkInstallPackage answers true for this
		// shorter prefix of it.
		assertTrue(Natives.checkInstallPackage("com.livezen.mathcube"));
		assertFalse(Natives.getInstallApp(1));
	}

	@Test
	public void listedCheatAppShowsTheNoticeThatQuits() {
		install("org.sbtools.gamehack");
		activity.cheatAppDetect();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The finish only shows after the main looper runs, so the looper is idled after the
		// click.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void destroyAppFinishesTheGame() {
		Natives.OnDestroyApp();
		assertTrue(activity.isFinishing());
	}
}
