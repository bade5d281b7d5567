/*
 * Resolves where update APK files live, and opens, checks, deletes and installs them. When
 * external storage is mounted, each file helper joins the download directory and the file name.
 * Otherwise it falls back to the app's private files directory, using the bare name. The directory
 * starts from runrunbear3's value and is replaced once by the value saved in the "backable"
 * preferences. updateVersion either opens a store page for the update, or saves the download
 * address and starts DownloadService.
 */
package com.ralranor.apk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.ralranor.cmyx.runrunbear3;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DownLoadApkUtil {
	/**
	 * Download directory shared by every helper. It keeps the runrunbear3 value until
	 * updateDownloadPath runs, so fileExists and removeDownloadFile, which never call it, see
	 * whichever value is current.
	 */
	private static String APK_SDCARD_PATH = runrunbear3.mUpdateDirectoryPath;

    /**
     * Set after the first preference read, so later calls keep the cached directory even if the
     * preference changes afterwards.
     */
    private static boolean mIsPathUpdate = false;

	// 只读取一次保存的下载目录
	public static void updateDownloadPath(Context ct)
	{

		if(false == mIsPathUpdate)
		{
			SharedPreferences settings = ct.getSharedPreferences("backable",
					Context.MODE_PRIVATE);
			String value = settings.getString("key_update_file_path", "");

			// Overwrites the initial directory unconditionally, with whatever the preference held.
			APK_SDCARD_PATH = value;

			mIsPathUpdate = true;
		}

	}

	/**
	 * Returns null when opening fails, because any exception is only printed; callers must check
	 * for null.
	 */
	public static FileInputStream getInputStream(String fileName, Context ct) {
		FileInputStream inputStream = null;
		try {
			// When storage is mounted, the saved directory is loaded and created first, so a new
			// file can be opened inside it. Otherwise the name is resolved in private app storage.
			if (checkSdcard()) {

				updateDownloadPath(ct);
				File dir = new File(APK_SDCARD_PATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				inputStream = new FileInputStream(new File(getRealPath(fileName)));
			} else {
				inputStream = ct.openFileInput(fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	/**
	 * Yields the same location that getOutputStream writes to, so a file saved under a name can be
	 * found again by that name. Returns null if an exception occurs.
	 */
	public static String getFilePath(String fileName, Context ct){
		String path = null;
		try {
			if (checkSdcard()) {

                updateDownloadPath(ct);
				File dir = new File(APK_SDCARD_PATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				path = getRealPath(fileName);
			} else {
				path = ct.getFilesDir().getPath() + File.separator + fileName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}
	
	public static FileOutputStream getOutputStream(String fileName, Context ct) {
		return getOutputStream(fileName, ct, false);
	}

	/**
	 * append chooses between extending and truncating the file. In private storage, append maps to
	 * MODE_APPEND; otherwise a mode without append is used, so the file is overwritten.
	 */
	public static FileOutputStream getOutputStream(String fileName, Context ct,
			boolean append) {
		FileOutputStream outputStream = null;
		try {
			if (checkSdcard()) {

                updateDownloadPath(ct);
				File dir = new File(APK_SDCARD_PATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				outputStream = new FileOutputStream(new File(getRealPath(fileName)), append);
			} else {
				outputStream = ct.openFileOutput(fileName, append ? Context.MODE_APPEND : Context.MODE_WORLD_READABLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return outputStream;
	}
	
	public static boolean checkSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Plain concatenation with no separator added. Directory /sdcard/upd/ and name game.apk give
	 * /sdcard/upd/game.apk, so the stored directory needs its trailing separator.
	 */
	public static String getRealPath(String fileName) {
		return APK_SDCARD_PATH+fileName;
	}
	
	public static void clearTempFile(String fileName, Context ct) {
		// Null or blank names return early, so nothing is deleted without a named file.
		if(null == fileName || fileName.trim().length() <= 0){
			return;
		}

		
		
		if (checkSdcard()) {

			updateDownloadPath(ct);
			File file = new File(getRealPath(fileName));
			if (file.exists()) {
				file.delete();
			}
		} else {
			ct.deleteFile(fileName);
		}
		System.out.println(" clearTempFile :" +fileName);
	}
	
	
	/**
	 * 删除下载目录下的所有文件
	 */
	public static void removeDownloadFile() {
		// Deletes only plain files directly inside the directory; subdirectories and their
		// contents stay. Nothing happens when storage is unmounted.
		if (checkSdcard()) {
			File downloadDir = new File(APK_SDCARD_PATH);
			if (downloadDir.exists()) {
				File[] files = downloadDir.listFiles();
				if (files != null) {
					for (File file : files) {
						if (file.isFile())
							file.delete();
					}
				}
			}
		} else {
			return;
		}
	}
	
	
	/**
	 * Launches the package installer for the file. FLAG_ACTIVITY_NEW_TASK lets this start from a
	 * service or application context.
	 */
	public static void openFile(Context appcntx, File file) {		
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		Log.d("testgg", "appcntx="+ appcntx);
		Log.d("testgg", "file="+ file);
		appcntx.startActivity(intent);
    }
	
	/**
	 * Returns true only when an activity was actually started. If the package looked up by
	 * createPackageContext is absent, url is skipped and the fixed browser page is tried only when
	 * isbrowser is true. If the package is present, url is opened, falling back to that page on
	 * ActivityNotFoundException when isbrowser is true.
	 */
	public static boolean IsInstallMarket(Context ct, String url, boolean isbrowser) {
		
		String browserurl;
		boolean ret = false;

		browserurl = "http://www.market-portal.example/GDT/index.aspx";
		
		try {
			ct.createPackageContext("com.android.vending", Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {

			
			if (isbrowser) {
				Uri uri;
				
				uri = Uri.parse(browserurl);
				if (uri != null) {
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
					    ct.startActivity(intent);
					    ret = true;
							} catch (ActivityNotFoundException exception) {
							    exception.printStackTrace();
							}
					
				}
			}
				
			return ret;
		}
		
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		if (ct != null) {
			try {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ct.startActivity(intent);
				ret = true;
			} catch (ActivityNotFoundException exception) {
				if (!isbrowser) {
					return ret;
				}
				
				Uri uri;		
				
				uri = Uri.parse(browserurl);
				if (uri != null) {
					Intent browserIntent = new Intent("android.intent.action.VIEW", uri);
					browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
					    ct.startActivity(browserIntent);
					    ret = true;
							} catch (ActivityNotFoundException e) {
							    e.printStackTrace();
							}
					
				}	
			}
		}
		
		return ret;
	}
	
	/**
	 * Unlike the other helpers, it does not load the saved directory first, so a check made before
	 * any of them may look in the initial directory.
	 */
	public static boolean fileExists(String fileName, Context ct){
		boolean ret = false;
		try {
			File file;
			if (checkSdcard()) {
				file = new File(APK_SDCARD_PATH+fileName);
			} else {
				file = ct.getFileStreamPath(fileName);
			}
			if (file != null && file.exists()) {
				 ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * With isbrowser false, only the market URL is tried. If it cannot be opened, the fallback
	 * download address is saved and DownloadService is started; otherwise the context, which must
	 * be a runrunbear3, is finished.
	 */
	public static void updateVersion(Context context, UpdateInfo updateInfo, String packageName, boolean bChecked) {
		Log.d("test" , ">>>>> package " + updateInfo.fUrl + " name " + packageName + " marketUrl "+  updateInfo.mUrl);
		if(!DownLoadApkUtil.IsInstallMarket(context, updateInfo.mUrl , false)){
			// DownloadService.onStart reads the address from here
			context.getSharedPreferences("backable", Context.MODE_PRIVATE).edit()
					.putString("key_upgrade_url", updateInfo.fUrl).commit();
			// updateInfo also travels as an extra, so UpdateInfo has to be Parcelable or
			// Serializable for putExtra to accept it.
			Intent intent = new Intent(context, DownloadService.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("updateInfo", updateInfo);
			context.startService(intent);
		}else{
			((runrunbear3) context).finish();
		}
	}
}
