/*
 * Sends a StringEntity as an HTTP POST over HttpURLConnection with 15-second connect and read
 * timeouts, and reads the whole reply as UTF-8 text; any IOException is printed and turned into a
 * null result.
 */
package com.ralranor.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.entity.StringEntity;

public class NetWorkTask {
	private static final int TIMEOUT = 15000;

	/** POSTs the entity to url; returns the reply body as text, or null when the request fails. */
	public static String sendPostHttpRequest(String url, StringEntity se) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", se.getContentType().getValue());
			OutputStream out = conn.getOutputStream();
			se.writeTo(out);
			out.close();
			// readAll reads the reply stream to its end and closes it, and the finally block then
			// disconnects on both the success and the failure path.
			byte[] data = FileUtils.readAll(conn.getInputStream());
			return new String(data, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
