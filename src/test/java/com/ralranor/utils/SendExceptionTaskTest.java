/*
 * Robolectric test of the crash-report upload. A local HttpServer is set as Config.URL_DEBUG and
 * answers each POST with a text the test controls. Report files in the app's private debug folder
 * must be sent together as one JSON array and deleted only after a success reply, while a file
 * that is not JSON must be left out of the array and stay on disk.
 */
package com.ralranor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;

import com.ralranor.cmyx.Config;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SendExceptionTaskTest {
	private static File write(File dir, String name, String text) throws Exception {
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
		return file;
	}

	private static void run(Context ct) throws Exception {
		SendExceptionTask task = new SendExceptionTask(ct);
		task.execute();
		// Up to 500 rounds of 10 ms give the background upload time to finish, and idling lets the
		// task's main-thread step run.
		for (int i = 0; i < 500 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	@Test
	public void postsJsonFilesAsOneArrayAndDeletesThemOnlyOnSuccess() throws Exception {
		final List<String> bodies = new CopyOnWriteArrayList<String>();
		// A one-element array, so the handler lambda sees the reply changed between the two runs.
		final String[] reply = {"error"};
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/debug", exchange -> {
			bodies.add(new String(FileUtils.readAll(exchange.getRequestBody()), "UTF-8"));
			byte[] answer = reply[0].getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(answer);
			}
		});
		server.start();
		// URL_DEBUG is a public static, so pointing it at this server's bound port sends the
		// upload here.
		Config.URL_DEBUG = "http://127.0.0.1:" + server.getAddress().getPort() + "/debug";
		try {
			Context ct = RuntimeEnvironment.getApplication();
			File dir = ct.getDir("debug", Context.MODE_PRIVATE);
			File first = write(dir, "a.json", "{\"crash\":\"a\"}");
			File second = write(dir, "b.json", "{\"crash\":\"b\"}");
			// Not valid JSON, so it must stay out of the array and remain on disk.
			File bad = write(dir, "c.json", "not json");

			run(ct);
			// An error reply must delete nothing.
			assertTrue(first.exists() && second.exists() && bad.exists());

			reply[0] = "success";
			run(ct);
			assertEquals(2, bodies.size());
			// Both runs posted, so the second body is the one sent with the success reply.
			JSONArray sent = new JSONArray(bodies.get(1));
			assertEquals(2, sent.length());
			// Compared as sets because the order in which the folder lists its files is not fixed.
			assertEquals(new HashSet<String>(Arrays.asList("a", "b")), new HashSet<String>(Arrays.asList(
					sent.getJSONObject(0).getString("crash"), sent.getJSONObject(1).getString("crash"))));
			assertFalse(first.exists() || second.exists());
			assertTrue(bad.exists());
		} finally {
			// The server stops even when an assertion fails.
			server.stop(0);
		}
	}
}
