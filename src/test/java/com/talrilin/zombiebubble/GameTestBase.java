package com.talrilin.zombiebubble;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.talrilin.zombiebubble.gptouchplus.GpTouchGLSurfaceView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Launches Natives as Robolectric launches the app; the engine stand-in's calls are read from its log.
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<Natives> controller;
	protected Natives activity;

	/** Runs before Natives is launched. */
	protected void beforeLaunch() throws Exception {
	}

	@Before
	public void launch() throws Exception {
		// The log is the engine's call record, so it is emptied before each launch. Otherwise
		// calls from a previous test would show.
		ShadowLog.clear();
		// Runs before setup, so whatever a subclass sets is already in place while the activity is
		// created.
		beforeLaunch();
		controller = Robolectric.buildActivity(Natives.class).setup();
		activity = controller.get();
	}

	/** What the engine was handed, one line a call. */
	protected static List<String> engine() {
		List<String> calls = new ArrayList<String>();
		// Only the engine's tag counts, and other log output is ignored.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zombiebubbleGame")) calls.add(item.msg);
		return calls;
	}

	/** The game's GL view, as Natives adds it to the screen. */
	protected GpTouchGLSurfaceView glView() {
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.FrameLayout);
		for (int i = 0; i < layout.getChildCount(); i++) {
			// Returns null when the layout holds no GL view.
			if (layout.getChildAt(i) instanceof GpTouchGLSurfaceView) return (GpTouchGLSurfaceView) layout.getChildAt(i);
		}
		return null;
	}

	/** Calls a static method of Natives as the engine calls it. */
	protected static Object call(String name, Object... args) throws Exception {
		for (Method m : Natives.class.getDeclaredMethods()) {
			// Matches by name and argument count only, and the first match wins. setAccessible
			// lets private methods be reached too.
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
				m.setAccessible(true);
				// The null receiver means only static methods can be called this way.
				return m.invoke(null, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	protected void setPhoneNumber(String number) {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
	}

	/** Runs the main looper until the condition holds (work on other threads included), 10 s at most. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// 1000 rounds with a 10 ms sleep give the 10 s limit. Idling each round delivers results
		// posted from other threads.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			Thread.sleep(10);
		}
		fail("timed out");
	}
}
