/*
 * Robolectric test of the launcher activity's start: the static instance, the update folder saved
 * to preferences, the channel read into ClientInfo.cid, and a progress update sent from another
 * thread.
 */
package com.ralranor.cmyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralranor.utils.ClientInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Runrunbear3Test {
	@Test
	public void startSavesFolderFillsClientInfoAndShowsProgress() throws Exception {
		// Emptying cid first makes the later check prove that onCreate filled it through
		// ClientInfo.init.
		ClientInfo.cid = "";
		runrunbear3 activity = Robolectric.buildActivity(runrunbear3.class).setup().get();

		assertSame(activity, runrunbear3.S_INSTANCE);
		assertEquals(runrunbear3.mUpdateDirectoryPath, activity.getSharedPreferences("backable", Context.MODE_PRIVATE)
				.getString("key_update_file_path", null));
		assertEquals(activity.getString(com.ralranor.cmyx.egame.R.string.channel), ClientInfo.cid);

		// Calling from a separate thread exercises runOnUiThread; the label changes only after the
		// main looper is idled.
		Thread worker = new Thread(() -> activity.ToLua_setUpdateProgress(40));
		worker.start();
		worker.join();
		ShadowLooper.idleMainLooper();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals("40%", ((TextView) content.getChildAt(0)).getText().toString());
	}
}
