// Stand-in for the game's servers, which can't be had here: its web server (ranking, gifts, daily
// bonus, gacha, winner, itembuy.asp), the notice page, the publisher's push page, and its TCP game
// server. Tests start it on 127.0.0.1 on free ports.
// HTTP: records each request (method, path, query, form body) and answers it with the body set for
// its path, 404 where none is set. The request line is taken as it comes (the game's encoded phone
// number puts characters such as ` and ? in its queries).
// TCP: answers each request it reads with the game's frame: a 9-byte header with the set command at
// offset 3 and the payload length at offset 5 (little-endian shorts), then the request's own bytes,
// 100 ms later and in two segments 100 ms apart, as a network may deliver it.
package com.talrilin.zombiebubble;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServerStub {
	public static class Request {
		public final String method, path, query, body;

		Request(String method, String path, String query, String body) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.body = body;
		}
	}

	public final List<Request> requests = new CopyOnWriteArrayList<Request>();
	private final Map<String, String> mAnswers = new ConcurrentHashMap<String, String>();
	private final ServerSocket mHttp;
	private final ServerSocket mTcp;
	private volatile int mCommand = 0;

	public GameServerStub() throws IOException {
		mHttp = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		mTcp = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		accept(mHttp, true);
		accept(mTcp, false);
	}

	/** http://127.0.0.1:port/ */
	public String url() {
		return "http://127.0.0.1:" + mHttp.getLocalPort() + "/";
	}

	public int tcpPort() {
		return mTcp.getLocalPort();
	}

	public void answer(String path, String body) {
		mAnswers.put(path, body);
	}

	public void setCommand(int command) {
		mCommand = command;
	}

	public void close() throws IOException {
		mHttp.close();
		mTcp.close();
	}

	private void accept(final ServerSocket server, final boolean http) {
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket s = server.accept();
						new Thread(new Runnable() {
							public void run() {
								try {
									if (http) serveHttp(s); else serveTcp(s);
								} catch (IOException e) {
								} finally {
									try { s.close(); } catch (IOException e) {}
								}
							}
						}).start();
					} catch (IOException e) {
					}
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') line.write(c);
		}
		return line.toString("ISO-8859-1");
	}

	private void serveHttp(Socket s) throws IOException {
		InputStream in = s.getInputStream();
		String[] first = readLine(in).split(" ");
		int length = 0;
		for (String h = readLine(in); h.length() > 0; h = readLine(in)) {
			if (h.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(h.substring(15).trim());
		}
		byte[] body = in.readNBytes(length);
		String target = first[1];
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		requests.add(new Request(first[0], path, q < 0 ? "" : target.substring(q + 1), new String(body, "ISO-8859-1")));

		String answer = mAnswers.get(path);
		byte[] out = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
		String status = answer == null ? "404 Not Found" : "200 OK";
		OutputStream o = s.getOutputStream();
		o.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
		o.write(out);
		o.flush();
	}

	private static void pause() {
		try { Thread.sleep(100); } catch (InterruptedException e) {}
	}

	private void serveTcp(Socket s) throws IOException {
		InputStream in = s.getInputStream();
		OutputStream o = s.getOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			byte[] frame = new byte[9 + n];
			frame[3] = (byte) mCommand;
			frame[4] = (byte) (mCommand >> 8);
			frame[5] = (byte) n;
			frame[6] = (byte) (n >> 8);
			System.arraycopy(buf, 0, frame, 9, n);
			pause();
			o.write(frame, 0, 9 + n / 2);
			o.flush();
			pause();
			o.write(frame, 9 + n / 2, n - n / 2);
			o.flush();
		}
	}
}
