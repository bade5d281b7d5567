/*
 * Checks that WeakAsyncTask hands the target given to its constructor into both doInBackground and
 * onPostExecute, along with the params and the result.
 */
package com.ralranor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.AsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeakAsyncTaskTest {
	@Test
	public void handsTargetToBackgroundAndResultToPostExecute() throws Exception {
		final StringBuilder target = new StringBuilder("target");
		// Holds what onPostExecute saw, so the checks can run after the task ends.
		final Object[] posted = new Object[2];
		WeakAsyncTask<String, Void, String, StringBuilder> task = new WeakAsyncTask<String, Void, String, StringBuilder>(target) {
			@Override
			protected String doInBackground(StringBuilder t, String... params) {
				return t + ":" + params[0];
			}

			@Override
			protected void onPostExecute(StringBuilder t, String result) {
				posted[0] = t;
				posted[1] = result;
			}
		};
		task.execute("job");
		// Polling for up to about five seconds lets the background step finish, and idling
		// delivers onPostExecute on the main looper.
		for (int i = 0; i < 500 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		// assertSame proves the very object passed to the constructor arrives, not an equal one.
		assertSame(target, posted[0]);
		assertEquals("target:job", posted[1]);
	}
}
