/*
 * Checks the screen built at launch and the lifecycle calls the engine gets. The GL view, the
 * banner layout and the hidden notice view are in place. The engine first gets the APK path and
 * last the JNI setup, pause and resume reach it, and destroy is the final call.
 */
package com.talrilin.zombiebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.List;

public class LaunchTest extends GameTestBase {
	@Test
	public void launchBuildsTheScreenAndStartsTheEngineThenPausesResumesAndDestroys() {
		assertEquals(activity.findViewById(R.id.FrameLayout), glView().getParent());
		assertEquals(Natives.adLayout, activity.findViewById(R.id.adMobView));
		assertEquals(Natives.adLayout, Natives.adview.getParent());
		assertEquals(View.GONE, Natives.webview.getVisibility());

		List<String> calls = engine();
		assertEquals("nativeSetPaths(" + activity.getApplicationInfo().sourceDir + ")", calls.get(0));
		assertTrue(calls.contains("nativeSetAppInit(-1)"));
		assertEquals("initializeJNIGlobalRef()", calls.get(calls.size() - 1));

		controller.pause();
		assertTrue(engine().contains("nativePause()"));
		controller.resume();
		assertTrue(engine().contains("nativeResume()"));
		controller.pause().stop().destroy();
		assertEquals("nativeDestroy()", engine().get(engine().size() - 1));
	}
}
