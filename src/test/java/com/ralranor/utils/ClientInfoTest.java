/*
 * Robolectric tests of ClientInfo: init reads version data and the channel, getSimpleUID builds an
 * id from the device id and ANDROID_ID or falls back to uid, getPhoneNumber falls back to a fixed
 * text, and genExtSignData joins the cid tail with the device part, cut to 16 characters.
 */
package com.ralranor.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class ClientInfoTest {
	private Context ct;
	private ShadowTelephonyManager phone;

	@Before
	public void setUp() {
		ct = RuntimeEnvironment.getApplication();
		// The shadow lets each test set the device id and line number that ClientInfo reads.
		phone = shadowOf((TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE));
	}

	@Test
	public void initReadsManifestAndChannelFallback() {
		ClientInfo.init(ct);
		assertEquals(2, ClientInfo.mVersionCode);
		assertEquals("1.1", ClientInfo.mVersionName);
		assertEquals("default", ClientInfo.cid);
		assertEquals(32, ClientInfo.uid.length());
	}

	@Test
	public void simpleUidAndPhoneNumberFromDeviceValues() {
		// With no device id or ANDROID_ID set, getSimpleUID returns the uid field as it stands.
		ClientInfo.uid = "fallback-uid";
		assertEquals("fallback-uid", ClientInfo.getSimpleUID(ct));
		assertEquals("不能获取到手机号码", ClientInfo.getPhoneNumber(ct));

		Settings.Secure.putString(ct.getContentResolver(), Settings.Secure.ANDROID_ID, "a1d");
		phone.setDeviceId("123456789012345");
		// A 15-digit id yields a fixed encoded part before ANDROID_ID, the 12-character id yields
		// just its last six characters, and an empty id leaves ANDROID_ID alone.
		assertEquals("z3wBXdvb" + "a1d", ClientInfo.getSimpleUID(ct));
		phone.setDeviceId("A1B2C3D4E5F6");
		assertEquals("D4E5F6" + "a1d", ClientInfo.getSimpleUID(ct));
		phone.setDeviceId("");
		assertEquals("a1d", ClientInfo.getSimpleUID(ct));

		phone.setLine1Number("13800000000");
		assertEquals("13800000000", ClientInfo.getPhoneNumber(ct));
	}

	@Test
	public void extSignDataTakesCidTailAndIsCutTo16Bytes() {
		phone.setDeviceId("123456789012345");
		Settings.Secure.putString(ct.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		ClientInfo.cid = "abc_def_12345";
		ClientInfo.genExtSignData(ct);
		// Only the part after the final underscore of cid is kept: 12345, a hyphen and the
		// eight-character device part leave room for only 01 of ANDROID_ID, while the shorter 77
		// leaves room for 01234.
		assertEquals("12345-z3wBXdvb01", ClientInfo.extSignData);
		ClientInfo.cid = "77";
		ClientInfo.genExtSignData(ct);
		assertEquals("77-z3wBXdvb01234", ClientInfo.extSignData);
	}
}
