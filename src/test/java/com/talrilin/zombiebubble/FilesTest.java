/*
 * Checks the file calls the engine makes on Natives by reflection. Assets are handed to the engine
 * or returned as bytes, text files are split into lines, strings go out encoded, and saved files
 * are read back. Missing names answer 0 or null.
 */
package com.talrilin.zombiebubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class FilesTest extends GameTestBase {
	@Test
	public void assetsAreHandedToTheEngineAndMissingOnesAnswerZeroOrNull() throws Exception {
		assertEquals(1, call("loadTextureFromImage", "tex.png"));
		// The engine log shows the byte count in brackets, then the first bytes, here the start of
		// the 8-byte PNG signature.
		assertTrue(engine().contains("nativeSetTexture([8] -119 80 78 71)"));
		assertEquals(1, call("getResFileSize", "tex.png"));
		assertTrue(engine().contains("nativeSetDataForSize([8] -119 80 78 71)"));
		// isAssetExist answers the asset's size in bytes, 8 here, and 0 when the asset is missing.
		assertEquals(8, call("isAssetExist", "tex.png"));
		assertArrayEquals(new byte[] { -119, 'P', 'N', 'G', '\r', '\n', 26, '\n' }, (byte[]) call("readAssete", "tex.png"));

		assertEquals(0, call("loadTextureFromImage", "none.png"));
		assertEquals(0, call("getResFileSize", "none.png"));
		assertEquals(0, call("isAssetExist", "none.png"));
		assertNull(call("readAssete", "none.png"));
	}

	@Test
	public void textIsReadAsEucKrLinesAndStringsGoToTheEngineAsKsc5601() throws Exception {
		// The file's two lines land in Natives.getString, and the line count is returned.
		assertEquals(2, call("readTextFile", "text.txt"));
		assertArrayEquals(new String[] { "zombie", "좀비" }, Natives.getString);
		assertEquals(0, call("readTextFile", "none.txt"));

		call("getJavaString", "좀비");
		// Two Hangul syllables become four KSC5601 bytes.
		assertTrue(engine().contains("nativeSetString([4] -63 -69 -70 -15)"));
	}

	@Test
	public void savedDataIsReadBackAndMissingFilesAnswerZeroOrNull() throws Exception {
		byte[] data = { 1, 2, 3, 0, 5 };
		call("saveFile", "save.dat", data);
		assertArrayEquals(data, (byte[]) call("loadFile", "save.dat"));
		assertEquals(5, call("isFileExist", "save.dat"));
		assertEquals(activity.getFilesDir().getAbsolutePath(), call("getAbsolueFilePath"));

		call("saveFile", "empty.dat", new byte[0]);
		// The empty file is loaded on its own thread with a 5 second limit, so a read that never
		// returns fails the test instead of hanging it.
		FutureTask<Object> load = new FutureTask<Object>(() -> call("loadFile", "empty.dat"));
		new Thread(load).start();
		assertArrayEquals(new byte[0], (byte[]) load.get(5, TimeUnit.SECONDS));

		assertNull(call("loadFile", "none.dat"));
		assertEquals(0, call("isFileExist", "none.dat"));
	}
}
