/*
 * Drives the game's sound and vibration calls by name against Robolectric's shadow media player
 * and vibrator. It then checks GpTouchSound's static player fields through reflection.
 */
package com.talrilin.zombiebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.talrilin.zombiebubble.gptouchplus.GpTouchSound;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

public class SoundTest extends GameTestBase {
	@Override
	protected void beforeLaunch() {
		// a device has the codec for the game's sound files
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * Sound-on is static state in GpTouchSound, so it is restored after each test.
	 */
	@After
	public void soundOn() {
		GpTouchSound.setSoundON(true);
	}

	/**
	 * Passing null to get works only for static fields.
	 */
	private static Object sound(String name) throws Exception {
		Field f = GpTouchSound.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	@Test
	public void musicLoopsEffectsPlayVolumeZeroStopsMusicAndStopStopsAll() throws Exception {
		Natives.OnSoundMakeList(new String[] { "bgm.ogg", "hit.ogg" }, 2);
		GpTouchSound.setVolume(GpTouchSound.getMaxVolume() / 2);
		call("OnSoundPlay", 0, true);
		assertTrue(GpTouchSound.isBGMPlaying());
		assertTrue(((MediaPlayer) sound("mBgmPlayer")).isLooping());
		float volume = shadowOf((MediaPlayer) sound("mBgmPlayer")).getLeftVolume();
		// Half the maximum volume must map to a player volume strictly between 0 and 1.
		assertTrue(volume > 0 && volume < 1);
		call("OnSoundPlay", 1, false);
		assertTrue(GpTouchSound.isPlaying());
		call("OnSoundPlayNoLoop", 1);
		assertTrue(((MediaPlayer) sound("mPlayer2")).isPlaying());
		call("OnSoundLoad", 1, false);
		call("OnSoundPlaySfx", 1);
		// The expected value 1 boxes to Integer, so this matches only an int-typed field.
		assertEquals(1, sound("nSfxStreamID"));

		call("OnStopSound");
		assertFalse(GpTouchSound.isBGMPlaying());
		assertFalse(GpTouchSound.isPlaying());
		assertEquals(null, sound("mPlayer2"));

		call("OnSoundPlayBGMforPath", "bgm.ogg", 100, true);
		assertTrue(GpTouchSound.isBGMPlaying());
		// With volume zero, starting the music again leaves it stopped.
		GpTouchSound.setVolume(0);
		call("OnSoundPlay", 0, true);
		assertFalse(GpTouchSound.isBGMPlaying());
		call("OnSoundRelease");
	}

	@Test
	public void vibratesForTheGivenTime() throws Exception {
		call("OnVibrate", 300);
		// The shadow vibrator records the duration of the last vibrate request.
		assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}
}
