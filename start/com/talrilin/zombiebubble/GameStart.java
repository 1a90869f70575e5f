package com.talrilin.zombiebubble;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.talrilin.zombiebubble.gptouchplus.GpTouchRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

// The start (mvn -B -Pstart test): opens the game on Robolectric as a user opens it, hands the
// renderer one surface and one frame (no GPU here: GL10 is a do-nothing Proxy), delivers one touch,
// pauses and destroys, and prints what the engine stand-in was handed.
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() throws Exception {
		ActivityController<Natives> controller = Robolectric.buildActivity(Natives.class).setup();
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
		GpTouchRenderer.mRenderer.onSurfaceCreated(gl, null);
		GpTouchRenderer.mRenderer.onDrawFrame(gl);

		long now = SystemClock.uptimeMillis();
		controller.get().findViewById(R.id.FrameLayout).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
		Thread.sleep(500);
		controller.pause().stop().destroy();

		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("zombiebubbleGame")) {
			System.out.println("engine: " + item.msg);
		}
	}
}
