package com.ralranor.apk;

import java.io.Serializable;

/** An update's addresses; it travels to DownloadService as the Intent extra "updateInfo". */
public class UpdateInfo implements Serializable {
	/**
	 * Its last path segment becomes the saved file's name.
	 */
	public String fUrl; // the APK
	public String mUrl; // the market page
}
