/*
 * Robolectric tests drive the update download end to end against a local HttpServer that serves a
 * fixed 22 MB random body. download() starts runrunbear3, calls DownLoadApkUtil.updateVersion,
 * takes the DownloadService intent it queued and starts that service, then pumps the main looper
 * until the service stops itself. The tests then check the saved bytes, the notification text, the
 * activity's progress label, the installer intent, the market branch, the private-folder fallback
 * and the failure texts. The requests counter shows whether a later start command fetched the file
 * again.
 */
package com.ralranor.apk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralranor.cmyx.egame.R;
import com.ralranor.cmyx.runrunbear3;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	private static final String APK_TYPE = "application/vnd.android.package-archive";

	// Over 21 MB, where progress * 100 leaves the int range.
	private final byte[] apk = new byte[22000000];
	private final AtomicInteger requests = new AtomicInteger();
	private HttpServer server;
	private String base;
	private ServiceController<DownloadService> controller;
	private runrunbear3 activity;

	@Before
	public void startUpdateServer() throws Exception {
		// Seed 3 makes the bytes the same on every run, so a content mismatch can be reproduced.
		new Random(3).nextBytes(apk);
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app.apk", exchange -> {
			requests.incrementAndGet();
			// Sending the exact length gives the client a positive content length, which
			// NetWorkClient needs before it reports any progress.
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(apk);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		if (controller != null) {
			controller.destroy();
		}
		// A delay of 0 closes the server at once instead of waiting for open exchanges.
		server.stop(0);
	}

	/** Starts the game, hands updateVersion the address and runs the service it starts to its end. */
	private void download(String url) throws Exception {
		activity = Robolectric.buildActivity(runrunbear3.class).setup().get();
		UpdateInfo info = new UpdateInfo();
		info.fUrl = url;
		info.mUrl = "market://details?id=" + activity.getPackageName();
		DownLoadApkUtil.updateVersion(activity, info, activity.getPackageName(), false);
		Intent started = shadowOf(app()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
		controller = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
		// Up to 1000 rounds of 10 ms, about ten seconds, while the download runs on the worker
		// thread; each round runs the progress and completion work posted to the main looper.
		for (int i = 0; i < 1000 && !shadowOf(controller.get()).isStoppedBySelf(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		// A last idle runs anything posted just before the service stopped.
		ShadowLooper.idleMainLooper();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static String notificationText() {
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads the notification posted under id 12346 and takes its body text.
		Notification n = shadowOf(nm).getNotification(12346);
		return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	@Test
	public void downloadsOpensInstallerReopensAndClearsOnPackageReplaced() throws Exception {
		// With external storage mounted, the file must land in the package folder there, as the
		// endsWith check below expects.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		download(base + "/app.apk");

		File saved = new File(DownLoadApkUtil.getFilePath("app.apk", activity));
		assertTrue(saved.getPath().endsWith(activity.getPackageName() + "/app.apk"));
		byte[] data = new byte[apk.length];
		try (FileInputStream in = new FileInputStream(saved)) {
			// One read must return every byte and the next read must hit end of file, so the saved
			// file is neither short nor long.
			assertEquals(apk.length, in.read(data));
			assertEquals(-1, in.read());
		}
		assertArrayEquals(apk, data);
		assertEquals(app().getString(R.string.app_downloaded), notificationText());
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The label must read 100%, which at this file size needs the percentage worked out
		// without leaving the int range.
		assertEquals("100%", ((TextView) content.getChildAt(0)).getText().toString());
		Intent install = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(APK_TYPE, install.getType());
		assertEquals(Uri.fromFile(saved), install.getData());

		// A second start command must open the installer again on the same file, and a request
		// count of one shows it was not downloaded twice.
		controller.startCommand(0, 2);
		assertEquals(Uri.fromFile(saved), shadowOf(app()).getNextStartedActivity().getData());
		assertEquals(1, requests.get());

		// A broadcast that this package was replaced must lead to the saved file being deleted
		// once the looper has run.
		app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app().getPackageName())));
		ShadowLooper.idleMainLooper();
		assertFalse(saved.exists());
	}

	@Test
	public void marketAppGetsMarketAddressElseBrowserPage() {
		runrunbear3 activity = Robolectric.buildActivity(runrunbear3.class).setup().get();
		// With no market app installed, IsInstallMarket still returns true but opens a browser
		// page instead of the market address.
		assertTrue(DownLoadApkUtil.IsInstallMarket(activity, "market://details?id=x", true));
		assertEquals(Uri.parse("http://www.market-portal.example/GDT/index.aspx"),
				shadowOf(app()).getNextStartedActivity().getData());

		PackageInfo market = new PackageInfo();
		market.packageName = "com.android.vending";
		// Once a market app's package is installed, updateVersion opens mUrl, finishes the
		// activity and starts no download service.
		shadowOf(app().getPackageManager()).installPackage(market);
		UpdateInfo info = new UpdateInfo();
		info.fUrl = base + "/app.apk";
		info.mUrl = "market://details?id=" + activity.getPackageName();
		DownLoadApkUtil.updateVersion(activity, info, activity.getPackageName(), false);
		assertEquals(Uri.parse(info.mUrl), shadowOf(app()).getNextStartedActivity().getData());
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(app()).getNextStartedService());
	}

	@Test
	public void privateFilesWhenUnmountedAndFailureTexts() throws Exception {
		Context ct = app();
		// External storage is not set mounted in this test, so the file must go under the app's
		// private files folder.
		try (FileOutputStream out = DownLoadApkUtil.getOutputStream("kept.apk", ct)) {
			out.write(apk);
		}
		assertEquals(new File(ct.getFilesDir(), "kept.apk").getPath(), DownLoadApkUtil.getFilePath("kept.apk", ct));
		assertTrue(DownLoadApkUtil.fileExists("kept.apk", ct));
		try (FileInputStream in = DownLoadApkUtil.getInputStream("kept.apk", ct)) {
			assertEquals(apk.length, in.available());
		}
		DownLoadApkUtil.clearTempFile("kept.apk", ct);
		assertFalse(DownLoadApkUtil.fileExists("kept.apk", ct));

		// The server has no context for this path, so the request fails with a not-found reply,
		// NetWorkClient returns "filenotfound" and the notification shows the warn2 text.
		download(base + "/missing.apk");
		assertEquals(ct.getString(R.string.Thread_updatasoft_warn2), notificationText());
		// Destroying and clearing the controller keeps the first service from staying alive into
		// the next download and stops the After method from destroying it twice.
		controller.destroy();
		controller = null;

		int freePort;
		// Binding port 0 and closing the socket gives a port with nothing listening, so the
		// connection fails and the no-network text appears.
		try (ServerSocket socket = new ServerSocket(0)) {
			freePort = socket.getLocalPort();
		}
		download("http://127.0.0.1:" + freePort + "/app.apk");
		assertEquals(ct.getString(R.string.Thread_warn_no_net), notificationText());
	}
}
