package com.ralranor.apk;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class NetWorkClient {
	private static final int TIMEOUT = 15000;

	public interface UpdateDataPKCallBack {
		void publicprogress(int max, int progress);

		boolean Iscanceled();

		void onPostExecuteWithApk(String fName);
	}

	/**
	 * Saves the body of url in the download folder under its last path segment. The result, also
	 * handed to callBack.onPostExecuteWithApk, is the file name, "filenotfound", "timeout", or null
	 * on any other failure.
	 */
	public static String download(String url, UpdateDataPKCallBack callBack, Context ct) {
		String result = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			InputStream in = conn.getInputStream();
			String fileName = Uri.parse(url).getLastPathSegment();
			FileOutputStream out = DownLoadApkUtil.getOutputStream(fileName, ct);
			// This is -1 when the server sends no length. Progress is then never reported, but the
			// body is still saved.
			int max = conn.getContentLength();
			int progress = 0;
			byte[] buf = new byte[4096];
			int len;
			// Cancellation is checked before every read. A cancelled download keeps its partial
			// file, and result stays null.
			while (!callBack.Iscanceled() && (len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				progress += len;
				// publicprogress divides by max
				if (max > 0) {
					callBack.publicprogress(max, progress);
				}
			}
			out.close();
			in.close();
			if (!callBack.Iscanceled()) {
				result = fileName;
			}
		} catch (FileNotFoundException e) {
			result = "filenotfound";
		} catch (SocketTimeoutException e) {
			result = "timeout";
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// This runs on every outcome, including cancellation, so the callback must accept null.
		callBack.onPostExecuteWithApk(result);
		return result;
	}
}
