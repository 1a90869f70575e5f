/*
 * Drives touches and keys through the game's view and activity and checks what the engine hears.
 * Single and multi-pointer touches map to begin, move and end calls that carry pointer ids and
 * coordinates. Back clears touches, and the volume keys step the music stream.
 */
package com.talrilin.zombiebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;

public class InputTest extends GameTestBase {
	/**
	 * Builds a MotionEvent from x,y pairs, giving pointer i the id i, and dispatches it to the GL
	 * view found on screen.
	 */
	private void touch(int action, float... xy) throws Exception {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// The x and y precisions are 1 and the times, meta state, device, edge flags, source and
		// flags are all 0; only the action, pointers and coordinates vary.
		glView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static void engineGets(String call) throws Exception {
		// Touches reach the engine asynchronously, so this polls the engine log instead of
		// checking it once.
		waitUntil(() -> engine().contains(call)); // touches reach the engine on the GL thread
	}

	@Test
	public void touchesReachTheEngineWithTheirIdsAndCoordinates() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 10, 20);
		engineGets("nativeTouchesBegin(0, 10, 20)");
		touch(MotionEvent.ACTION_MOVE, 15, 25);
		// A move sends every pointer at once as three arrays of ids, x and y, each logged with its
		// length in brackets.
		engineGets("nativeTouchesMove([1] 0, [1] 15, [1] 25)");
		// The pointer index in the action bits picks which pointer began. Index 1 here means only
		// pointer 1 at 30,40 is reported.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 15, 25, 30, 40);
		engineGets("nativeTouchesBegin(1, 30, 40)");
		touch(MotionEvent.ACTION_MOVE, 16, 26, 31, 41);
		engineGets("nativeTouchesMove([2] 0 1, [2] 16 31, [2] 26 41)");
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 16, 26, 31, 41);
		engineGets("nativeTouchesEnd(1, 31, 41)");
		touch(MotionEvent.ACTION_UP, 16, 26);
		engineGets("nativeTouchesEnd(0, 16, 26)");
	}

	@Test
	public void backClearsTouchesAndVolumeKeysChangeTheMusicVolume() {
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertTrue(engine().contains("nativeTouchesClear(0, -8, 0)"));

		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Starting from 5, one down press gives 4 and two up presses give 6, one step per press,
		// and each press reports itself handled.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
