/*
 * Checks that WorkQueue with a single worker runs tasks queued behind a busy one in arrival order
 * when fifo is true and newest first when it is false.
 */
package com.ralranor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class WorkQueueTest {
	/** Holds the single worker on a first task while three more queue up, then records their order. */
	private static List<Integer> order(boolean fifo) throws InterruptedException {
		WorkQueue queue = new WorkQueue(1, fifo);
		// started proves the worker is busy before the others are queued, so all three wait
		// together; release then frees it, and done waits for the three.
		CountDownLatch started = new CountDownLatch(1);
		CountDownLatch release = new CountDownLatch(1);
		CountDownLatch done = new CountDownLatch(3);
		List<Integer> ran = new CopyOnWriteArrayList<Integer>();
		queue.execute(() -> {
			started.countDown();
			try {
				release.await();
			} catch (InterruptedException ignored) {
			}
		});
		assertTrue(started.await(5, TimeUnit.SECONDS));
		for (int i = 1; i <= 3; i++) {
			final int n = i;
			queue.execute(() -> {
				ran.add(n);
				done.countDown();
			});
		}
		release.countDown();
		// The five-second limits turn a stuck queue into a failing test rather than a hang.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		return ran;
	}

	@Test
	public void runsEveryTaskFifoOrLifo() throws InterruptedException {
		assertEquals(Arrays.asList(1, 2, 3), order(true));
		// 3, 2, 1 means the last task queued is taken first.
		assertEquals(Arrays.asList(3, 2, 1), order(false));
	}
}
