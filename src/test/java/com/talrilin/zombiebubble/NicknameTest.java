/*
 * Checks the nickname edit box the engine opens. It shows and hides on request, filters typed text
 * by mode and maximum size, and hands the text back as KSC5601 bytes. Both the done action and the
 * back key report the entry to the engine.
 */
package com.talrilin.zombiebubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.talrilin.zombiebubble.spritetext.EchoEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class NicknameTest extends GameTestBase {
	@Test
	public void editBoxTakesEnglishDigitsAndHangulUpToItsSizeAndEnterGoesToTheEngine() throws Exception {
		EchoEditText box = EchoEditText.mSingleton;
		Natives.setAutomataEnable(true);
		assertEquals(View.VISIBLE, box.getVisibility());

		box.getText().append("Kim7");
		box.getText().append("좀비ㄱ");
		// Appending "a!" leaves the text unchanged.
		box.getText().append("a!");
		assertEquals("Kim7좀비ㄱ", box.getText().toString());
		assertArrayEquals("Kim7좀비ㄱ".getBytes("KSC5601"), (byte[]) call("getNickName"));

		Natives.setAutomataMode(EchoEditText.INPUT_MODE_EMAIL);
		box.setText("");
		// Email mode accepts the @ and . that the nickname mode would drop.
		box.getText().append("a@b.kr");
		assertEquals("a@b.kr", box.getText().toString());

		Natives.setAutomataMaxTextSize(3);
		box.setText("");
		box.getText().append("abcdef");
		// With a maximum of 3, six appended letters are cut to the first three.
		assertEquals("abc", box.getText().toString());

		box.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(engine().contains("nativeTextEnter(0, 0)"));
		// Cleared so that the next check proves the back key sends its own entry call.
		ShadowLog.clear();
		box.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(engine().contains("nativeTextEnter(0, 0)"));

		Natives.setAutomataEnable(false);
		assertEquals(View.INVISIBLE, box.getVisibility());
	}
}
