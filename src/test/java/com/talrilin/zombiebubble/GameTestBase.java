package com.talrilin.zombiebubble;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Launches Natives as Robolectric launches the app; the engine stand-in's calls are read from its log.
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<Natives> controller;
	protected Natives activity;

	@Before
	public void launch() {
		ShadowLog.clear();
		controller = Robolectric.buildActivity(Natives.class).setup();
		activity = controller.get();
	}

	/** What the engine was handed, one line a call. */
	protected static List<String> engine() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zombiebubbleGame")) calls.add(item.msg);
		return calls;
	}

	protected void setPhoneNumber(String number) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
	}

	/** Runs the main looper until the condition holds (work on other threads included), 10 s at most. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			Thread.sleep(10);
		}
		fail("timed out");
	}
}
