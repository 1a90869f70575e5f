/*
 * Checks the game's network paths against GameServerStub. Web packets of each type go out as GET
 * queries and their answer is polled through GpTouchResponseHandler. The notice page is fetched
 * and stored by version, the TCP game link returns its framed answer in both read modes, push
 * registration posts its id, and GalaxyHttpTask reports progress, answers, errors and cancels.
 * Each test starts its own server before launch and closes it afterwards.
 */
package com.talrilin.zombiebubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.android.gcm.GCMRegistrar;
import com.talrilin.zombiebubble.gptouchplus.GpTouchGameInit;
import com.talrilin.zombiebubble.network.GpTouchNetwork;
import com.talrilin.zombiebubble.web.GalaxyHttpTask;
import com.talrilin.zombiebubble.web.GalaxyHttpTaskListener;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class NetworkTest extends GameTestBase {
	private static final String PHONE = "Q`?BEHKNQTW"; // 01012345678 as the game encodes it
	private GameServerStub server;

	@Override
	protected void beforeLaunch() throws Exception {
		server = new GameServerStub();
		GpTouchGameInit.SetWebUrl(server.url());
		GpTouchGameInit.SetNoticeUrl(server.url() + "banner.php?");
		GpTouchGameInit.SetPublisherUrl(server.url());
	}

	@After
	public void stopServer() throws Exception {
		server.close();
	}

	/**
	 * Sends one web packet and returns its query string after checking the handshake: the handler
	 * answers -1 right after sending, then 1 once the answer is in.
	 */
	private String webPacket(int type, int d1, int d2, int d3, int d4, String data, String path) throws Exception {
		// The canned answer is "answer" plus the type digit, seven characters, which is why the
		// receive length must be 7.
		server.answer(path, "answer" + type);
		// Cleared so that request 0 is the one this packet made.
		server.requests.clear();
		Natives.callSendWebPacket(type, d1, d2, d3, d4, data);
		assertEquals(-1, call("GpTouchResponseHandler"));
		waitUntil(() -> (Integer) call("GpTouchResponseHandler") == 1);
		assertArrayEquals(("answer" + type).getBytes(), (byte[]) call("GpTouchReceiveData"));
		assertEquals(7, call("GpTouchReceiveLength"));
		GameServerStub.Request get = server.requests.get(0);
		assertEquals("GET " + path, get.method + " " + get.path);
		return get.query;
	}

	@Test
	public void webPacketsSendEachTypesFieldsAndStoreTheAnswer() throws Exception {
		setPhoneNumber("01012345678");
		// Each type goes to its own page with its own fields. Type 0 sends d3 as s (3200) and the
		// data as f, type 3 joins d1 to d4 with colons, and type 5 sends d1 and d2 as type and b.
		assertEquals("nn=" + PHONE + "&code=1&mini=101&s=3200&f=Kim", webPacket(0, 1, 0, 3200, 0, "Kim", "/setRanks.asp"));
		assertEquals("nn=" + PHONE + "&code=1&idx=all", webPacket(1, 0, 0, 0, 0, null, "/getRanks.asp"));
		assertEquals("code=1&nn=" + PHONE + "&tt=GMT", webPacket(2, 0, 0, 0, 0, null, "/gift2.asp"));
		assertEquals("code=1&nn=" + PHONE + "&tt=GMT&gg=1:2:3:4", webPacket(3, 1, 2, 3, 4, null, "/insertgift.asp"));
		assertEquals("nn=" + PHONE + "&code=1", webPacket(4, 0, 0, 0, 0, null, "/getDaily.asp"));
		assertEquals("nn=" + PHONE + "&code=1&type=2&b=50", webPacket(5, 2, 50, 0, 0, null, "/getGaCha2.asp"));
		assertEquals("nn=" + PHONE + "&code=1", webPacket(6, 0, 0, 0, 0, null, "/getwin.asp"));
	}

	@Test
	public void webPacketFailsOnAnErrorAnswerWithNoNetworkOrWhenTheServerIsDown() throws Exception {
		setPhoneNumber("01012345678");
		Natives.callSendWebPacket(4, 0, 0, 0, 0, null); // nothing answers this page: 404
		// A 404 here, and a closed server below, both end in state 3 once the request thread gives
		// up.
		waitUntil(() -> (Integer) call("GpTouchResponseHandler") == 3);

		server.close();
		Natives.callSendWebPacket(4, 0, 0, 0, 0, null);
		waitUntil(() -> (Integer) call("GpTouchResponseHandler") == 3);

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		GpTouchGameInit.SetNetworkState(0);
		// With both radios disconnected and SetNetworkState(0), the packet fails at once, so state
		// 3 is read without waiting.
		Natives.callSendWebPacket(4, 0, 0, 0, 0, null);
		assertEquals(3, call("GpTouchResponseHandler"));
	}

	/**
	 * Reads a file from the app's private files as text.
	 */
	private String saved(String name) throws Exception {
		return new String(Files.readAllBytes(activity.getFileStreamPath(name).toPath()));
	}

	@Test
	public void noticeIsStoredWhenNewerThanTheSavedOne() throws Exception {
		server.answer("/banner.php", "15<b>notice</b>");
		// Message 0 to the activity's handler starts the notice fetch, and the test waits for the
		// version file to appear.
		activity.handler.sendEmptyMessage(0);
		waitUntil(() -> activity.getFileStreamPath("noticever").exists());
		// From the answer "15<b>notice</b>", the stored version is 5 and the page is everything
		// after the first two characters, saved with a trailing newline.
		assertEquals("5", saved("noticever"));
		assertEquals("<b>notice</b>\n", saved("notice.html"));
		// The raw answer, with its trailing newline, is also left as the received data.
		assertArrayEquals("15<b>notice</b>\n".getBytes(), (byte[]) call("GpTouchReceiveData"));
		assertEquals("gamecode=3&os=aos&area=KR", server.requests.get(0).query);
	}

	@Test
	public void noticeIsNotStoredWhenOlderThanTheSavedOne() throws Exception {
		// A saved version of 7 is newer than the answer's 5, so the page must not be written.
		FileOutputStream saved = activity.openFileOutput("noticever", 0);
		saved.write("7".getBytes());
		saved.close();
		server.answer("/banner.php", "15<b>old</b>");
		activity.handler.sendEmptyMessage(0);
		// The version file is still rewritten to 5, so the test waits for that before checking
		// that the page is absent.
		waitUntil(() -> saved("noticever").equals("5"));
		assertFalse(activity.getFileStreamPath("notice.html").exists());
	}

	private static byte[] response() throws Exception {
		List<byte[]> answer = new ArrayList<byte[]>();
		waitUntil(() -> {
			// Polled inside waitUntil. The list carries the first non-null answer out of the
			// lambda, because a lambda cannot assign a local variable.
			byte[] a = Natives.network.getResponse();
			if (a != null) answer.add(a);
			return !answer.isEmpty();
		});
		return answer.get(0);
	}

	@Test
	public void gameServerLinkSendsAndReadsTheFramedAnswer() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Mobile info is null and wifi is connected, so the link must not depend on a mobile
		// network entry.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a wifi tablet without a mobile radio
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		server.setCommand(773);
		// The answer expected over this link is the request itself, and the receive length then
		// reads 5.
		assertTrue(GpTouchNetwork.GpTouchServer("127.0.0.1", server.tcpPort()));
		byte[] request = { 4, 3, 2, 1, 9 };
		Natives.network.doSendTCP(request);
		assertArrayEquals(request, response());
		assertEquals(5, GpTouchNetwork.getRecvLength());

		// full network reads the answer right after sending its request
		GpTouchNetwork.setFullNetwork(true);
		byte[] request2 = { 7, 6, 5, 4, 3, 2, 1 };
		Natives.network.doSendTCP(request2);
		assertArrayEquals(request2, response());
		// Disconnect answers true while the link is up.
		assertTrue(GpTouchNetwork.GpTouchNetworkDisconnect());
	}

	@Test
	public void gameServerLinkGivesUpWhenTheServerIsDown() throws Exception {
		// Binding port 0 takes a free port, and closing it leaves that port with no listener.
		ServerSocket down = new ServerSocket(0);
		down.close(); // nothing listens on its port now
		Natives.network.doSendTCP(new byte[] { 1 }); // the network thread tries it too
		// The connect runs on its own thread with a 5 second limit, so a hanging connect fails the
		// test instead of stalling it.
		FutureTask<Boolean> connect = new FutureTask<Boolean>(() -> GpTouchNetwork.GpTouchServer("127.0.0.1", down.getLocalPort()));
		new Thread(connect).start();
		assertFalse(connect.get(5, TimeUnit.SECONDS));
	}

	@Test
	public void pushRegistrationPostsTheIdAndUnregisterClearsIt() throws Exception {
		setPhoneNumber("01012345678");
		server.answer("/gcm.php", "ok");
		// Registration only queues a service intent. Handling that intent with GCMIntentService
		// stores the id and posts it to gcm.php.
		Natives.set_RunGCM(true);
		Intent registration = shadowOf(activity).getNextStartedService();
		Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
		String regId = GCMRegistrar.getRegistrationId(activity);
		assertTrue(regId.startsWith("YOUR_GCM_SENDER_ID:"));
		GameServerStub.Request post = server.requests.get(0);
		assertEquals("POST /gcm.php", post.method + " " + post.path);
		// The form body is URL-encoded in EUC-KR and carries the plain phone number, the new id
		// and regflag=1.
		assertEquals("gamecode=3&os=aos&area=KR&pcs=01012345678&regid=" + regId + "&regflag=1", URLDecoder.decode(post.body, "EUC-KR"));

		Natives.set_RunGCM(false);
		// Unregistering clears the stored id to an empty string and starts a service whose intent
		// carries the unregistered extra.
		assertEquals("", GCMRegistrar.getRegistrationId(activity));
		assertTrue(shadowOf(activity).getNextStartedService().hasExtra("unregistered"));
	}

	@Test
	public void httpTaskPostsBytesAndReportsProgressAnswerErrorAndCancel() throws Exception {
		server.answer("/task", "0123456789abcdefghij");
		List<String> heard = new ArrayList<String>();
		GalaxyHttpTaskListener listener = new GalaxyHttpTaskListener() {
			// Records whether the error arrived on the main thread. The test waits for plain
			// "error", so it must arrive there.
			public void OnHttpTaskError(Exception ex) { heard.add(Looper.myLooper() == Looper.getMainLooper() ? "error" : "error off the main thread"); }
			public void OnHttpTaskCancel() { heard.add("cancel"); }
			public void OnHttpTaskProgressUpdate(int totalCount, int updateCount) { heard.add(updateCount + "/" + totalCount); }
			public void OnHttpTaskFinish(byte[] responseBuffer) { heard.add(responseBuffer == null ? "null" : new String(responseBuffer)); }
		};
		// The 4 shows up as the total in every progress report, 1/4 through 4/4, before the
		// 20-byte answer is finished.
		GalaxyHttpTask task = new GalaxyHttpTask(server.url() + "task", 4);
		task.setHttpListener(listener);
		task.execute("score=10".getBytes());
		waitUntil(() -> heard.contains("0123456789abcdefghij"));
		assertEquals("[1/4, 2/4, 3/4, 4/4, 0123456789abcdefghij]", heard.toString());
		// The bytes handed to execute become the POST body.
		assertEquals("POST score=10", server.requests.get(0).method + " " + server.requests.get(0).body);

		heard.clear();
		// Nothing answers this path, so the listener hears an error instead of a finish.
		GalaxyHttpTask missing = new GalaxyHttpTask(server.url() + "missing");
		missing.setHttpListener(listener);
		missing.execute(new byte[0]);
		waitUntil(() -> heard.contains("error"));

		heard.clear();
		GalaxyHttpTask cancelled = new GalaxyHttpTask(server.url() + "task");
		cancelled.setHttpListener(listener);
		cancelled.execute(new byte[0]);
		// Cancelling right after execute must still reach OnHttpTaskCancel.
		cancelled.cancel(true);
		waitUntil(() -> heard.contains("cancel"));
	}
}
