package com.ralranor.cmyx;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.ralranor.utils.ClientInfo;
import com.ralranor.utils.SendExceptionTask;

/**
 * The launcher activity: fills ClientInfo, saves the download folder, starts the crash-report
 * upload and shows the update progress that the downloader reports.
 */
public class runrunbear3 extends Activity {
	public static runrunbear3 S_INSTANCE = null;
	// Ends in "/", since DownLoadApkUtil.getRealPath appends the file name.
	public static String mUpdateDirectoryPath = null;

	private TextView mProgressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		S_INSTANCE = this;
		mProgressView = new TextView(this);
		setContentView(mProgressView);

		mUpdateDirectoryPath = Environment.getExternalStorageDirectory().getPath() + "/" + getPackageName() + "/";
		// commit writes synchronously, so the path is stored before the upload task starts.
		getSharedPreferences("backable", Context.MODE_PRIVATE).edit()
				.putString("key_update_file_path", mUpdateDirectoryPath).commit();

		ClientInfo.init(this);
		new SendExceptionTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the field, so only the instance still stored
		// there clears it.
		if (S_INSTANCE == this) {
			S_INSTANCE = null;
		}
		super.onDestroy();
	}

	// Called from the downloader's worker thread.
	public void ToLua_setUpdateProgress(final int percent) {
		// The text view may only be touched on the main thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mProgressView.setText(percent + "%");
			}
		});
	}
}
