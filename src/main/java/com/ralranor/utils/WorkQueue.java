/*
 * Runs submitted Runnables on a fixed set of threads started in the constructor, all sharing one
 * LinkedList guarded by its own monitor. execute appends a task and wakes one waiting worker. A
 * worker takes from the front when bFIFO is true and from the back otherwise, so false gives
 * newest-first order.
 */
package com.ralranor.utils;

import java.util.LinkedList;

public class WorkQueue
{
	private final PoolWorker[] threads;
	private final LinkedList<Runnable> queue;
	private boolean m_bFIFO;

	public WorkQueue(int nThreads, boolean bFIFO)
	{
		m_bFIFO = bFIFO;
		queue = new LinkedList<Runnable>();
		threads = new PoolWorker[nThreads];

		for (int i = 0; i < nThreads; i++)
		{
			threads[i] = new PoolWorker();
			threads[i].start();
		}
	}

	public void execute(Runnable r)
	{
		synchronized (queue)
		{
			queue.addLast(r);
			queue.notify();
		}
	}

	private class PoolWorker extends Thread
	{
		@Override
		public void run()
		{
			Runnable r;

			// Workers loop forever and ignore interrupts, so the threads never stop once started.
			while (true)
			{
				synchronized (queue)
				{
					while (queue.isEmpty())
					{
						try
						{
							queue.wait();
						}
						catch (InterruptedException ignored)
						{
						}
					}

					if (m_bFIFO)
					{
						r = queue.removeFirst();
					}
					else
					{
						r = queue.removeLast();
					}

				}
				// If we don't catch RuntimeException, the pool could leak
				// threads
				try
				{
					r.run();
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
