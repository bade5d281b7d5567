/*
 * Gathers app, device and channel details into static fields that other code reads after one call
 * to init. init fills the fields in an order that matters: cid and uid are set before
 * genExtSignData, which builds extSignData from cid and whose getSimpleUID falls back to uid.
 * Device identifiers come from TelephonyManager, Settings.Secure and Build. getUID hashes them
 * with MD5, while getSimpleUID keeps them short and getSubString cuts the combined result to 16
 * UTF-8 bytes. Channel ids are read from asset text files, with a string resource as fallback.
 */
package com.ralranor.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ralranor.cmyx.egame.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class ClientInfo {
	/**
	 * These defaults stay in place until init runs; getAllInfo reads these cached values rather
	 * than querying again.
	 */
	public static int mVersionCode = 1;
	public static String mVersionName = "";
	public static String mPlatformVersion = "";
	public static String mLanguage = "";
	public static String uid = "";
	public static String cid = "";
	public static String androidID = "";
	public static String extSignData = ""; // 生成扩展数据

	/**
	 * Returns true whenever it completes; the value carries no status.
	 */
	public static boolean init(Context ct) {
		mVersionCode = getVersionCode(ct);
		mVersionName = getVersionName(ct);
		mPlatformVersion = getSystem();
		mLanguage = getLanguage(ct);
		uid = ClientInfo.getUID(ct);
		cid = ClientInfo.getChanneID(ct);
		androidID = getAndroidID(ct);
		// Must stay after the uid and cid assignments, since extSignData is built from cid and
		// getSimpleUID may fall back to uid.
		genExtSignData(ct);
		return true;
	}

	public static void genExtSignData(Context context) {
		// 截取为16字节：cid + "-" + 简化的设备标识
		if (cid.length() > 10) {
			String[] strarray = cid.split("_");
			if (strarray.length > 1) {
				extSignData = strarray[strarray.length - 1] + "-" + ClientInfo.getSimpleUID(context);
			} else {
				extSignData = strarray[0] + "-" + ClientInfo.getSimpleUID(context);
			}
			extSignData = ClientInfo.getSubString(extSignData, 16);
		} else {
			extSignData = cid + "-" + ClientInfo.getSimpleUID(context);
			extSignData = ClientInfo.getSubString(extSignData, 16);
		}
	}

	/**
	 * Same as genExtSignData(Context), except that cidTail is added only when the whole cid is
	 * used, i.e. when cid has 10 chars or fewer or has no underscore; it is dropped when a last
	 * segment is taken.
	 */
	public static void genExtSignData(Context context, String cidTail) {
		// 截取为16字节：cid + cidTail + "-" + 简化的设备标识
		if (cid.length() > 10) {
			String[] strarray = cid.split("_");
			if (strarray.length > 1) {
				extSignData = strarray[strarray.length - 1] + "-" + ClientInfo.getSimpleUID(context);
			} else {
				extSignData = strarray[0] + cidTail + "-" + ClientInfo.getSimpleUID(context);
			}
			extSignData = ClientInfo.getSubString(extSignData, 16);
		} else {
			extSignData = cid + cidTail + "-" + ClientInfo.getSimpleUID(context);
			extSignData = ClientInfo.getSubString(extSignData, 16);
		}
	}

	/**
	 * Scans from the last char back; an empty string has no non-digit and so returns true.
	 */
	public static boolean isNumeric(String str) {
		for (int i = str.length(); --i >= 0;) {
			if (!Character.isDigit(str.charAt(i)))
				return false;
		}
		return true;
	}

	public static String getSimpleUID(Context context) {
		String simple_uid = "";
		TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
		String str = TelephonyMgr.getDeviceId();
		if (str != null) {
			// An all-digit device id is passed to NumberSystems.toAnyConversion with 62; otherwise
			// the first 6 chars are dropped when it is longer than 6, e.g. "A1B2C3D4E5" keeps
			// "D4E5".
			if (isNumeric(str)) {
				simple_uid = NumberSystems.toAnyConversion(str, 62);
			} else {
				if (str.length() > 6) {
					simple_uid = str.substring(6);
				} else {
					simple_uid = str;
				}
			}
		}
		// ANDROID_ID and the SIM serial are appended when present, so the result can be far longer
		// than 16 chars before extSignData trims it.
		str = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (str != null) {
			simple_uid += str;
		}
		str = TelephonyMgr.getSimSerialNumber();
		if (str != null) {
			simple_uid += str;
		}
		// When every source was null, falls back to the static uid, which is empty unless init has
		// already set it.
		if (simple_uid.equalsIgnoreCase("")) {
			simple_uid = uid;
		}
		return simple_uid;
	}

	/**
	 * Walks the chars, subtracting each char's UTF-8 byte count from size; when the remainder
	 * reaches 1 or 0, the first size-1 or size bytes of the whole string are decoded, and a later
	 * hit on 0 replaces a hit on 1. With size 16 and 20 ASCII chars, char 15 leaves 1 (15 bytes
	 * kept) and char 16 leaves 0, so 16 chars are returned. If the remainder never lands on 1 or
	 * 0, as with a string under 15 bytes, "" is returned.
	 */
	public static String getSubString(String str, int size) {
		String retStr = "";
		int z = size;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			try {
				int byteCnt = (String.valueOf(c).getBytes("UTF-8")).length;
				size = size - byteCnt;
				if (size == 0)
					retStr = new String(str.getBytes("UTF-8"), 0, z);
				if (size == 1)
					retStr = new String(str.getBytes("UTF-8"), 0, z - 1);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return retStr;
	}

	/**
	 * Falls back to 1 when the package lookup fails.
	 */
	public static int getVersionCode(Context ct) {
		int versionCode = 1;
		try {
			versionCode = ct.getPackageManager().getPackageInfo(ct.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getVersionName(Context ct) {
		String str = "";
		try {
			str = ct.getPackageManager().getPackageInfo(ct.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Locale.toString gives forms such as "zh_CN" or "en".
	 */
	public static String getLanguage(Context ct) {
		Locale l = ct.getResources().getConfiguration().locale;
		String language = l.toString();
		return language;
	}

	public static String getSystem() {
		return Build.VERSION.RELEASE;
	}

	public static String getMachineType() {
		return Build.MODEL;
	}

	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	/**
	 * Ignores ct and joins the values cached by init with tabs, e.g. "3\t1.2\t4.4"; before init it
	 * gives "1\t\t".
	 */
	public static String getAllInfo(Context ct) {
		return mVersionCode + "\t" + mVersionName + "\t" + mPlatformVersion;
	}

	/**
	 * Concatenates each non-null identifier in a fixed order, with Build.PRODUCT appended twice,
	 * and returns the MD5 as 32 lowercase hex chars, so the same inputs always give the same id.
	 */
	public static String getUID(Context context) {
		String uid = "";
		TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
		String str = TelephonyMgr.getDeviceId();
		if (str != null)
			uid += str;
		str = Build.PRODUCT;
		if (str != null)
			uid += str;
		str = Build.PRODUCT;
		if (str != null)
			uid += str;
		str = Build.ID;
		if (str != null)
			uid += str;
		str = Build.MANUFACTURER;
		if (str != null)
			uid += str;
		str = Build.USER;
		if (str != null)
			uid += str;
		str = Build.MODEL;
		if (str != null)
			uid += str;
		str = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (str != null)
			uid += str;
		return GetMd5String(uid);
	}

	/**
	 * Reads to the end of the stream and decodes with the platform default charset; an IOException
	 * is swallowed and whatever was read so far is returned. Content is not trimmed, so a trailing
	 * newline in the file stays in the result.
	 */
	private static String readTextFile(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int len;
		try {
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
			inputStream.close();
		} catch (IOException e) {
		}
		return outputStream.toString();
	}

	// 从assets 目录下读取渠道号
	public static String getChanneID(Context context) {
		String cid = "";
		AssetManager assets = context.getAssets();
		try {
			// A missing uid.txt falls back to the channel string resource.
			InputStream in = assets.open("uid.txt");
			cid = readTextFile(in);
		} catch (IOException e1) {
			cid = context.getResources().getString(R.string.channel);
		}
		return cid;
	}

	// 从assets 目录下读取渠道号
	public static String getSDKChanneID(Context context) {
		String cid = "";
		AssetManager assets = context.getAssets();
		try {
			// Unlike getChanneID there is no fallback: a missing sdk_uid.txt yields "".
			InputStream in = assets.open("sdk_uid.txt");
			cid = readTextFile(in);
		} catch (IOException e) {
		}
		return cid;
	}

	/**
	 * When ANDROID_ID is null, the MD5 from getUID is returned instead.
	 */
	public static String getAndroidID(Context context) {
		String str = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (str == null)
			str = ClientInfo.getUID(context);
		return str;
	}

	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
			'e', 'f' };

	/**
	 * Masks before indexing so negative bytes map correctly: 0xA7 gives "a7".
	 */
	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * Hashes the platform-default-charset bytes; if MD5 is unavailable, the input is returned
	 * unhashed.
	 */
	public static String GetMd5String(String input) {

		try {
			MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(input.getBytes());
			byte[] d = mDigest.digest();
			input = toHexString(d);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return input;
	}

	/**
	 * Returns a fixed placeholder message instead of null or blank when the line number is
	 * unavailable.
	 */
	public static String getPhoneNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber =  tm.getLine1Number();
		if (phoneNumber == null || phoneNumber.trim().equals("")) {
			phoneNumber = "不能获取到手机号码";
		}
		return phoneNumber;

	}

}
